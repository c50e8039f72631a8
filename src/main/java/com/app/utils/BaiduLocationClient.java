/*
 * Wraps one Baidu LocationClient per instance. The constructor creates the client with a lazily
 * built default option, and listeners are registered directly on it. Start and stop go through a
 * per-instance lock and check isStarted, so repeated calls do nothing. Changing the option stops a
 * running client without restarting it, so callers must call start afterwards.
 */
package com.app.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocationClient
{
    private LocationClient locationClient = null;
    /**
     * This lock guards creation, start and stop; addListener, removeListener and isStarted run
     * without it.
     */
    private Object lock = new Object();
    /**
     * This stays null until setLocationOption runs, even though the constructor already applied
     * the default option.
     */
    private LocationClientOption currentOption;
    private LocationClientOption defaultOption;

    public BaiduLocationClient(Context context)
    {
        synchronized (lock)
        {
            if (locationClient == null){
                locationClient = new LocationClient(context);
                locationClient.setLocOption(createDefaultOption());
            }
        }

    }

    public boolean addListener(BDAbstractLocationListener listener){
        boolean ret = false;
        if (listener != null){
            locationClient.registerLocationListener(listener);
            ret = true;
        }
        return ret;
    }

    public void removeListener(BDAbstractLocationListener listener)
    {
        if (listener != null){
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * A running client is stopped first and then left stopped; a null option changes nothing.
     */
    public boolean setLocationOption(LocationClientOption option){
        boolean ret = false;
        if (option != null){
            if (locationClient.isStarted()){
                locationClient.stop();
            }
            currentOption = option;
            locationClient.setLocOption(option);
        }
        return ret;

    }

    public LocationClientOption getLocationOption(){
        return this.currentOption;
    }

    /**
     * The option is built once and cached, so every call returns the same object and any edit to
     * it affects later callers.
     */
    public LocationClientOption createDefaultOption()
    {
        if (this.defaultOption == null)
        {
            this.defaultOption = new LocationClientOption();
            this.defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 定位模式：高精度
            this.defaultOption.setCoorType("bd09ll");// 返回的定位结果坐标系
            // 1000 * 60 * 5 = 300000 ms, so the client gets a new fix every five minutes while it
            // is started.
            this.defaultOption.setScanSpan(1000 * 60 * 5);// 连续定位请求的间隔（毫秒）
            this.defaultOption.setIsNeedAddress(true);
            this.defaultOption.setIsNeedLocationDescribe(false);
            this.defaultOption.setNeedDeviceDirect(false);
            this.defaultOption.setLocationNotify(false);
            this.defaultOption.setIgnoreKillProcess(true);
            this.defaultOption.setIsNeedLocationDescribe(false);
            this.defaultOption.setIsNeedLocationPoiList(false);
            this.defaultOption.SetIgnoreCacheException(false);
            this.defaultOption.setIsNeedAltitude(false);
        }
        return this.defaultOption;
    }

    public void start(){
        synchronized (lock)
        {
            if(locationClient != null && (!locationClient.isStarted()))
            {
                locationClient.start();
            }
        }
    }

    public void stop()
    {
        synchronized (lock)
        {
            if(locationClient != null && locationClient.isStarted())
            {
                locationClient.stop();
            }
        }
    }

    public boolean isStarted(){
        return locationClient.isStarted();
    }
}
