package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Stand-in for AMap's SmoothMoveMarker (the AMap SDK is not served here): a marker added to the map
 * that can be taken off again.
 */
public class SmoothMoveMarker {
    private final Marker marker;

    public SmoothMoveMarker(AMap map) {
        marker = map.addMarker(new MarkerOptions());
    }

    public void removeMarker() {
        marker.remove();
    }
}
