package com.app.presenter;

import android.widget.ImageView;

import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.controller.ImageLoader;
import com.app.image.ColorTransform;

/**
 * 图片加载：交给 ImageLoader，加载中和失败时显示 defaultImageRes。
 */
public class ImageLoadPresenter {
    private int defaultImageRes;
    private ImageLoader imageLoader;

    public ImageLoadPresenter(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
        this.imageLoader = ControllerProvider.getImageLoaderFor(defaultImageRes);
    }

    public void displayImage(String url, ImageView view) {
        imageLoader.displayImage(url, view);
    }

    public void loadImage(String url, ImageView view) {
        imageLoader.displayImage(url, view);
    }

    /** 切圆角显示（radius 像素，option 指定哪些角），placeholder 为占位图 */
    public void displayImage(String url, ImageView view, int radius, ColorTransform.ColorTransformOption option,
                             int placeholder, DataCallback<Boolean> callback) {
        imageLoader.displayImageWithTransform(url, view, radius, option, placeholder, callback);
    }

    public void displayImageWithOptions(String url, ImageView view, int radius, ColorTransform.ColorTransformOption option,
                                        DataCallback<Boolean> callback) {
        imageLoader.displayImageWithTransform(url, view, radius, option, defaultImageRes, callback);
    }
}
