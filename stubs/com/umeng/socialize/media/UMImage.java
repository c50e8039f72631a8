package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share's UMImage (SDK not served here): an image by URL or bitmap. Only an
 * image URL can be handed on as text; a bitmap has none.
 */
public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String imageUrl) {
        this.url = imageUrl;
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
