package com.amap.api.maps.model;

/**
 * Stand-in for AMap's BitmapDescriptorFactory (the AMap SDK is not served here).
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
