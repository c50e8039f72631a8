package com.amap.api.track.query.entity;

import java.util.ArrayList;

/**
 * Stand-in for AMap Track's Track (the AMap track SDK is not served here): one track of a terminal
 * with its points.
 */
public class Track {
    private final long trid;
    private final ArrayList<Point> points;

    public Track(long trid, ArrayList<Point> points) {
        this.trid = trid;
        this.points = points;
    }

    public long getTrid() {
        return trid;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }
}
