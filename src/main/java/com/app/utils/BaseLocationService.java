/*
 * Owns one LocationClient per instance, created in the constructor with the cached default
 * options. Listeners attach directly to the client. setOptions stops a running client before
 * applying new options, so callers must call start again afterwards. start and stop share a lock
 * and check isStarted, so repeated calls neither restart nor double-stop the client.
 */
package com.app.utils;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDAbstractLocationListener;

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
    public boolean addListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            return true;
        } else {
            return false;
        }
    }

    public void removeListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * A null option leaves the client and the stored options unchanged; the result is false in
     * both cases.
     */
    public boolean setOptions(LocationClientOption option) {
        if (option != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            options = option;
            locationClient.setLocOption(option);
        }
        return false;
    }

    /**
     * Stays null until setOptions receives a non-null option, because the constructor applies the
     * defaults without storing them here.
     */
    public LocationClientOption getOptions() {
        return options;
    }

    public LocationClientOption createDefaultOptions() {
        // Built once and cached, so every call returns the same object, and changes made to it
        // affect later callers.
        if (defaultOptions == null) {
            defaultOptions = new LocationClientOption();
            defaultOptions.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOptions.setCoorType("");
            // The client reports a fix every 300000 ms (five minutes) while started, so listeners
            // fire repeatedly until stop is called.
            defaultOptions.setScanSpan(300000);
            // Address output is required because the manager's listeners read city and district
            // from each fix.
            defaultOptions.setIsNeedAddress(true);
            defaultOptions.setIsNeedLocationDescribe(false);
            defaultOptions.setNeedDeviceDirect(false);
            defaultOptions.setLocationNotify(false);
            defaultOptions.setIgnoreKillProcess(true);
            defaultOptions.setIsNeedLocationDescribe(false);
            defaultOptions.setIsNeedLocationPoiList(false);
            defaultOptions.SetIgnoreCacheException(false);
            defaultOptions.setIsNeedAltitude(false);
        }
        return defaultOptions;
    }


    public void start() {
        synchronized (lock) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }


    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    public boolean isStarted() {
        return locationClient.isStarted();
    }
}
