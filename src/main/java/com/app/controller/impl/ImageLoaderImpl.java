package com.app.controller.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.app.controller.DataCallback;
import com.app.controller.ImageLoader;
import com.app.image.ColorTransform;
import com.app.model.RuntimeData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于 Glide 的图片加载。每个默认图（占位/出错图）一个实例，默认图 <= 0 表示不用。
 */
public class ImageLoaderImpl implements ImageLoader {
    private static final Map<Integer, ImageLoaderImpl> instances = new HashMap<Integer, ImageLoaderImpl>();

    private final int defaultRes;

    private ImageLoaderImpl(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public static ImageLoader getInstance() {
        return getInstanceWithPlaceholder(-1);
    }

    public static synchronized ImageLoader getInstanceWithPlaceholder(int defaultRes) {
        ImageLoaderImpl loader = instances.get(defaultRes);
        if (loader == null) {
            loader = new ImageLoaderImpl(defaultRes);
            instances.put(defaultRes, loader);
        }
        return loader;
    }

    @Override
    public void displayImage(String url, ImageView view) {
        load(view, url, defaultRes, null).into(view);
    }

    @Override
    public void preloadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).preload();
    }

    @Override
    public void displayImageWithPlaceholder(String url, ImageView view, int placeholder, DataCallback<Boolean> callback) {
        load(view, url, placeholder, callback).into(view);
    }

    @Override
    public void displayImageSized(String url, ImageView view, int width, int height, DataCallback<Boolean> callback) {
        load(view, url, defaultRes, callback).apply(RequestOptions.overrideOf(width, height)).into(view);
    }

    @Override
    public void displayImageWithTransform(String url, ImageView view, int radius, ColorTransform.ColorTransformOption option,
                                          int placeholder, DataCallback<Boolean> callback) {
        load(view, url, placeholder, callback).apply(RequestOptions.bitmapTransform(new ColorTransform(radius, option))).into(view);
    }

    @Override
    public void displayCircleImage(String url, ImageView view, boolean local) {
        load(view, local ? new File(url) : url, defaultRes, null).apply(RequestOptions.circleCropTransform()).into(view);
    }

    @Override
    public void displayImageWithFlag(String url, ImageView view, boolean localPath, int placeholder, DataCallback<Boolean> callback) {
        load(view, localPath ? new File(url) : url, placeholder, callback).into(view);
    }

    @Override
    public void displayImageWithCallback(String url, ImageView view, boolean blur, DataCallback<Boolean> callback) {
        RequestBuilder<Drawable> request = load(view, url, defaultRes, callback);
        if (blur) {
            request = request.apply(RequestOptions.bitmapTransform(new BlurTransform(view.getContext())));
        }
        request.into(view);
    }

    /** 下载成 Bitmap；失败回调 null */
    @Override
    public void loadBitmap(String url, final DataCallback<Bitmap> callback) {
        Glide.with(RuntimeData.getInstance().getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                callback.dataCallback(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.dataCallback(null);
            }
        });
    }

    @Override
    public Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** 高斯模糊（半径 1..25） */
    @Override
    public Bitmap blurBitmap(Context context, Bitmap src, int radius) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, out);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(Math.max(1, Math.min(25, radius)));
        script.setInput(input);
        script.forEach(output);
        output.copyTo(out);
        rs.destroy();
        return out;
    }

    private RequestBuilder<Drawable> load(ImageView view, Object model, int placeholder, final DataCallback<Boolean> callback) {
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(model);
        if (placeholder > 0) {
            request = request.apply(RequestOptions.placeholderOf(placeholder).error(placeholder));
        }
        if (callback != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                    callback.dataCallback(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    callback.dataCallback(true);
                    return false;
                }
            });
        }
        return request;
    }

    private class BlurTransform extends BitmapTransformation {
        private final Context context;

        BlurTransform(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return blurBitmap(context, toTransform, 25);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update("com.app.controller.impl.ImageLoaderImpl.BlurTransform".getBytes(CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransform;
        }

        @Override
        public int hashCode() {
            return BlurTransform.class.hashCode();
        }
    }
}
