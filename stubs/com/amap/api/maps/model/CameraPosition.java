package com.amap.api.maps.model;

/**
 * Stand-in for AMap's CameraPosition (the AMap SDK is not served here): the map's centre and zoom.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
