package com.amap.api.track.query.entity;

/**
 * Stand-in for AMap Track's Point (the AMap track SDK is not served here): one gathered position
 * with its time (ms), direction, accuracy (m) and speed.
 */
public class Point {
    private double lat;
    private double lng;
    private long time;
    private double direction;
    private double accuracy;
    private double speed;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
