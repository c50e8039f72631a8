package com.amap.api.maps.model;

/**
 * Stand-in for AMap's Circle (the AMap SDK is not served here): a circle kept by the map.
 */
public final class Circle {
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private boolean removed;

    public Circle(CircleOptions options) {
        center = options.getCenter();
        radius = options.getRadius();
        fillColor = options.getFillColor();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
