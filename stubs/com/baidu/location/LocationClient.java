package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location's LocationClient (the Baidu location SDK is not served here). The
 * device's position comes from {@link #setDeviceLocation}, which a test or the start-up code calls:
 * a started client reports the current fix on start and every new fix after to its registered
 * listeners, on the main thread.
 */
public class LocationClient {
    private static final List<LocationClient> started = new ArrayList<>();
    private static BDLocation deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    /** Sets the device's current position (null: none) and reports it to the started clients. */
    public static void setDeviceLocation(BDLocation location) {
        List<LocationClient> clients;
        synchronized (started) {
            deviceLocation = location;
            clients = new ArrayList<>(started);
        }
        for (LocationClient client : clients) {
            client.report(location);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isStarted() {
        synchronized (started) {
            return started.contains(this);
        }
    }

    public void start() {
        BDLocation location;
        synchronized (started) {
            if (started.contains(this)) {
                return;
            }
            started.add(this);
            location = deviceLocation;
        }
        report(location);
    }

    public void stop() {
        synchronized (started) {
            started.remove(this);
        }
        handler.removeCallbacksAndMessages(null);
    }

    private void report(final BDLocation location) {
        if (location == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStarted()) {
                    return;
                }
                List<BDAbstractLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (BDAbstractLocationListener listener : copy) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
