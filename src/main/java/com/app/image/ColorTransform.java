package com.app.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 图片变换：按给定半径给图片切圆角（ColorTransformOption 指定哪些角）。
 */
public class ColorTransform extends BitmapTransformation {
    private static final String ID = "com.app.image.ColorTransform";

    public enum ColorTransformOption {
        /** 四个角 */
        ALL
    }

    private final int radius;
    private final ColorTransformOption option;

    public ColorTransform(int radius, ColorTransformOption option) {
        this.radius = radius;
        this.option = option;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + option).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorTransform && ((ColorTransform) o).radius == radius
                && ((ColorTransform) o).option == option;
    }

    @Override
    public int hashCode() {
        return (ID + radius + option).hashCode();
    }
}
