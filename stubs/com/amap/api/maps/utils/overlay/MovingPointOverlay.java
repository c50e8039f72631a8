package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's MovingPointOverlay (the AMap SDK is not served here): moves a marker along a
 * list of points, one point per step, spreading the steps evenly over the total duration.
 */
public class MovingPointOverlay {
    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private int totalDuration = 10;
    private int index;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            marker.setPosition(points.get(index));
            if (++index < points.size()) {
                handler.postDelayed(this, totalDuration * 1000L / (points.size() - 1));
            }
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        index = 0;
        if (!points.isEmpty()) {
            marker.setPosition(points.get(0));
        }
    }

    /** @param seconds time for the whole way */
    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public void startSmoothMove() {
        handler.removeCallbacks(step);
        if (index < points.size()) {
            handler.post(step);
        }
    }

    public void stopMove() {
        handler.removeCallbacks(step);
    }
}
