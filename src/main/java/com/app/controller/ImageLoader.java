/*
 * Declares image display into an ImageView in plain, sized, circular, placeholder-backed and
 * color-transformed forms, with optional DataCallback<Boolean> reports, plus bitmap loading, file
 * decoding and blurring. ControllerProvider serves ImageLoaderImpl instances, one of them built
 * with a fallback resource.
 */
package com.app.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.image.ColorTransform;

public interface ImageLoader {

    void displayImage(String url, ImageView view);

    void preloadImage(String url, ImageView view);

    void displayImageWithPlaceholder(String url, ImageView view, int placeholder, DataCallback<Boolean> callback);

    void displayImageSized(String url, ImageView view, int width, int height, DataCallback<Boolean> callback);

    void displayImageWithTransform(String url, ImageView view, int type, ColorTransform.ColorTransformOption option, int extra, DataCallback<Boolean> callback);

    void displayCircleImage(String url, ImageView view, boolean local);

    void displayImageWithFlag(String url, ImageView view, boolean localPath, int extra, DataCallback<Boolean> callback);

    void displayImageWithCallback(String url, ImageView view, boolean blur, DataCallback<Boolean> callback);

    void loadBitmap(String url, DataCallback<Bitmap> callback);

    /**
     * Returns the Bitmap directly, unlike loadBitmap, which delivers it through a callback.
     */
    Bitmap decodeBitmap(String path);

    Bitmap blurBitmap(Context context, Bitmap src, int radius);
}
