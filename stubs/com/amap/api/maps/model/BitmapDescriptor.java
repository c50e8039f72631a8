package com.amap.api.maps.model;

/**
 * Stand-in for AMap's BitmapDescriptor (the AMap SDK is not served here): names the drawable an
 * overlay is drawn with.
 */
public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** The drawable resource id. */
    public int getResId() {
        return resId;
    }
}
