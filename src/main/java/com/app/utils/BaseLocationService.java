package com.app.utils;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.c_2;

public class BaseLocationService {
    private LocationClient locationClient = null;
    private Object lock = new Object();
    private LocationClientOption options;
    private LocationClientOption defaultOptions;

    public BaseLocationService(Context context) {
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(createDefaultOptions());
            }
        }
    }

    /**
     * 注册位置监听
     */
    public boolean addListener(c_2 listener) {
        if (listener != null) {
            locationClient.a(listener);
            return true;
        } else {
            return false;
        }
    }

    public void removeListener(c_2 listener) {
        if (listener != null) {
            locationClient.b(listener);
        }
    }

    public boolean setOptions(LocationClientOption option) {
        if (option != null) {
            if (locationClient.c()) {
                locationClient.i();
            }
            options = option;
            locationClient.setLocOption(option);
        }
        return false;
    }

    public LocationClientOption getOptions() {
        return options;
    }

    public LocationClientOption createDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new LocationClientOption();
            defaultOptions.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOptions.a("");
            defaultOptions.b(300000);
            defaultOptions.a(true);
            defaultOptions.g(false);
            defaultOptions.e(false);
            defaultOptions.c(false);
            defaultOptions.l(true);
            defaultOptions.g(false);
            defaultOptions.i(false);
            defaultOptions.k(false);
            defaultOptions.h(false);
        }
        return defaultOptions;
    }


    public void start() {
        synchronized (lock) {
            if (locationClient != null && !locationClient.c()) {
                locationClient.h();
            }
        }
    }


    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.c()) {
                locationClient.i();
            }
        }
    }

    public boolean isStarted() {
        return locationClient.j();
    }
}
