package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for AMap's CameraUpdate (the AMap SDK is not served here): a change of the camera, made
 * by {@link CameraUpdateFactory} and applied by {@link AMap#moveCamera}.
 */
public final class CameraUpdate {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this change, for a map view of the given size. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds != null) {
            return fit(current, width, height);
        }
        float z = zoom != null ? Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)) : current.zoom;
        return new CameraPosition(target != null ? target : current.target, z);
    }

    private CameraPosition fit(CameraPosition current, int width, int height) {
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        int w = width - 2 * padding;
        int h = height - 2 * padding;
        if (w <= 0 || h <= 0) {
            return new CameraPosition(center, current.zoom);
        }
        // the largest zoom at which the box fits in the padded view
        double z = Math.min(Math.log(w / ((east - west) * 256)), Math.log(h / ((south - north) * 256))) / Math.log(2);
        return new CameraPosition(center, (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)));
    }
}
