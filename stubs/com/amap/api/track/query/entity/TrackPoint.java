package com.amap.api.track.query.entity;

/**
 * Stand-in for AMap Track's TrackPoint (the AMap track SDK is not served here): a point of a track,
 * e.g. its start or end.
 */
public class TrackPoint {
    private Point location;

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }
}
