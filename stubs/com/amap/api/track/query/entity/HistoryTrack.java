package com.amap.api.track.query.entity;

import java.util.ArrayList;

/**
 * Stand-in for AMap Track's HistoryTrack (the AMap track SDK is not served here): the points of a
 * terminal in a time range; {@link #getCount()} counts them all, {@link #getPoints()} holds the
 * asked page.
 */
public class HistoryTrack {
    private final int count;
    private final ArrayList<Point> points;
    private final TrackPoint startPoint;
    private final TrackPoint endPoint;

    public HistoryTrack(int count, ArrayList<Point> points, TrackPoint startPoint, TrackPoint endPoint) {
        this.count = count;
        this.points = points;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    public TrackPoint getStartPoint() {
        return startPoint;
    }

    public TrackPoint getEndPoint() {
        return endPoint;
    }
}
