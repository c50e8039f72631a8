package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's AMapLocationClient (the AMap location SDK is not served here). The device's
 * position comes from {@link #setDeviceLocation}, which a test or the start-up code calls: a started
 * client reports the current fix on start and every new fix after, on the main thread.
 */
public class AMapLocationClient {
    private static final List<AMapLocationClient> started = new ArrayList<>();
    private static AMapLocation deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    /** Sets the device's current position (null: none) and reports it to the started clients. */
    public static void setDeviceLocation(AMapLocation location) {
        List<AMapLocationClient> clients;
        synchronized (started) {
            deviceLocation = location;
            clients = new ArrayList<>(started);
        }
        for (AMapLocationClient client : clients) {
            client.report(location);
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        AMapLocation location;
        synchronized (started) {
            if (started.contains(this)) {
                return;
            }
            started.add(this);
            location = deviceLocation;
        }
        report(location);
    }

    public void stopLocation() {
        synchronized (started) {
            started.remove(this);
        }
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        synchronized (started) {
            return started.contains(this);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(final AMapLocation location) {
        if (location == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && isStarted()) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
