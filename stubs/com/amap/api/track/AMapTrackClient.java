package com.amap.api.track;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.entity.TrackPoint;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AMap's track service and its AMapTrackClient (the AMap track SDK is not served
 * here): an in-memory track server for this process. Once a terminal's track is started
 * ({@link #startTrack}), gathering ({@link #startGather}) keeps each fix of the device's location
 * source (the location stand-in, {@link AMapLocationClient}) as a point of that track, until
 * stopped; the queries answer from those points. Callbacks come on the main thread.
 */
public class AMapTrackClient {
    /** The longest time range a query may cover. */
    private static final long MAX_RANGE = 24 * 60 * 60 * 1000L;
    /** Points of each terminal ("sid/tid"), by track id, in the order gathered. */
    private static final Map<String, Map<Long, List<Point>>> server = new HashMap<>();

    /** Status of a lifecycle callback: done, or not (with the reason). */
    private static final int SUCCESS = 0, FAILED = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    /** The started terminal's track; null when none is started. */
    private TrackParam track;
    /** The location source while gathering. */
    private AMapLocationClient gatherer;

    public AMapTrackClient(Context context) {
        this.context = context;
    }

    /**
     * Starts the track service for a terminal: answers {@code onStartTrackCallback}; gathering
     * waits for {@link #startGather}.
     */
    public void startTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        final boolean valid = param.getServiceId() > 0 && param.getTerminalId() > 0;
        track = valid ? param : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTrackCallback(valid ? SUCCESS : FAILED, valid ? "ok" : "invalid service or terminal id");
            }
        });
    }

    /** Gathers each fix of the device's location source into the started terminal's track. */
    public void startGather(final OnTrackLifecycleListener listener) {
        final TrackParam param = track;
        if (param != null && gatherer == null) {
            gatherer = new AMapLocationClient(context);
            gatherer.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation fix) {
                    if (fix.getErrorCode() == 0) {
                        keep(param, fix);
                    }
                }
            });
            gatherer.startLocation();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(param != null ? SUCCESS : FAILED, param != null ? "ok" : "track not started");
            }
        });
    }

    public void stopGather(final OnTrackLifecycleListener listener) {
        endGathering();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopGatherCallback(SUCCESS, "ok");
            }
        });
    }

    public void stopTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        endGathering();
        track = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTrackCallback(SUCCESS, "ok");
            }
        });
    }

    private void endGathering() {
        if (gatherer != null) {
            gatherer.onDestroy();
            gatherer = null;
        }
    }

    /** Keeps a fix as a point of the terminal's track (what the SDK's gathering uploads). */
    private static void keep(TrackParam param, Location fix) {
        Point point = new Point();
        point.setLat(fix.getLatitude());
        point.setLng(fix.getLongitude());
        point.setTime(fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis());
        point.setDirection(fix.getBearing());
        point.setAccuracy(fix.getAccuracy());
        point.setSpeed(fix.getSpeed());
        synchronized (server) {
            String key = param.getServiceId() + "/" + param.getTerminalId();
            Map<Long, List<Point>> tracks = server.get(key);
            if (tracks == null) {
                tracks = new LinkedHashMap<>();
                server.put(key, tracks);
            }
            List<Point> points = tracks.get(param.getTrackId());
            if (points == null) {
                points = new ArrayList<>();
                tracks.put(param.getTrackId(), points);
            }
            points.add(point);
        }
    }

    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        String error = check(request.getServiceId(), request.getTerminalId(), request.getStartTime(),
                request.getEndTime());
        HistoryTrack track = null;
        if (error == null) {
            List<Point> all = new ArrayList<>();
            for (List<Point> points : tracks(request.getServiceId(), request.getTerminalId()).values()) {
                all.addAll(inRange(points, request.getStartTime(), request.getEndTime()));
            }
            sortByTime(all);
            TrackPoint start = all.isEmpty() ? null : trackPoint(all.get(0));
            TrackPoint end = all.isEmpty() ? null : trackPoint(all.get(all.size() - 1));
            if (request.getOrder() == 1) {
                Collections.reverse(all);
            }
            track = new HistoryTrack(all.size(), page(all, request.getPage(), request.getPageSize()), start, end);
        }
        final HistoryTrackResponse response = new HistoryTrackResponse(error, track);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(response);
            }
        });
    }

    public void queryTerminalTrack(QueryTrackRequest request, final OnTrackListener listener) {
        String error = check(request.getServiceId(), request.getTerminalId(), request.getStartTime(),
                request.getEndTime());
        List<Track> result = null;
        if (error == null) {
            result = new ArrayList<>();
            for (Map.Entry<Long, List<Point>> e : tracks(request.getServiceId(), request.getTerminalId()).entrySet()) {
                if (request.getTrackId() != -1 && request.getTrackId() != e.getKey()) {
                    continue;
                }
                List<Point> points = inRange(e.getValue(), request.getStartTime(), request.getEndTime());
                if (!points.isEmpty()) {
                    sortByTime(points);
                    result.add(new Track(e.getKey(), request.getWithPoints() == 1
                            ? page(points, request.getPage(), request.getPageSize()) : new ArrayList<Point>()));
                }
            }
        }
        final QueryTrackResponse response = new QueryTrackResponse(error, result);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryTrackCallback(response);
            }
        });
    }

    private static String check(long serviceId, long terminalId, long start, long end) {
        if (serviceId <= 0 || terminalId <= 0) {
            return "invalid service or terminal id";
        }
        if (start > end || end - start > MAX_RANGE) {
            return "time range must be within 24 hours";
        }
        return null;
    }

    /** A copy of the terminal's tracks. */
    private static Map<Long, List<Point>> tracks(long serviceId, long terminalId) {
        Map<Long, List<Point>> copy = new LinkedHashMap<>();
        synchronized (server) {
            Map<Long, List<Point>> tracks = server.get(serviceId + "/" + terminalId);
            if (tracks != null) {
                for (Map.Entry<Long, List<Point>> e : tracks.entrySet()) {
                    copy.put(e.getKey(), new ArrayList<>(e.getValue()));
                }
            }
        }
        return copy;
    }

    private static List<Point> inRange(List<Point> points, long start, long end) {
        List<Point> found = new ArrayList<>();
        for (Point p : points) {
            if (p.getTime() >= start && p.getTime() <= end) {
                found.add(p);
            }
        }
        return found;
    }

    private static void sortByTime(List<Point> points) {
        Collections.sort(points, new Comparator<Point>() {
            @Override
            public int compare(Point a, Point b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
    }

    /** Page {@code page} (from 1) of {@code size} points. */
    private static ArrayList<Point> page(List<Point> points, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        int to = Math.min(points.size(), from + size);
        return from < to ? new ArrayList<>(points.subList(from, to)) : new ArrayList<Point>();
    }

    private static TrackPoint trackPoint(Point location) {
        TrackPoint p = new TrackPoint();
        p.setLocation(location);
        return p;
    }
}
