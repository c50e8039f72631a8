package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's Projection (the AMap SDK is not served here): converts between screen pixels
 * of the map view and coordinates, with the Web Mercator tiling (256 px tiles) around the camera.
 */
public class Projection {
    private final View view;
    private final CameraPosition camera;

    Projection(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = worldSize(camera.zoom);
        double x = worldX(camera.target.longitude) + (point.x - view.getWidth() / 2.0) / scale;
        double y = worldY(camera.target.latitude) + (point.y - view.getHeight() / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = worldSize(camera.zoom);
        double x = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale + view.getWidth() / 2.0;
        double y = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale + view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** Width of the whole world in pixels at a zoom level. */
    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** Longitude as a fraction (0..1) of the world's width. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction (0..1) of the world's height, from the top. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
