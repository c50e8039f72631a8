/*
 * Gets a city-and-district address, or latitude and longitude, through BaiduLocationClient.
 * requestAddress and requestCoordinates each store their callback, create the client on first use,
 * and register the matching listener. They then reapply the default option, which stops a running
 * client, and start it. The listener answers on every fix and also publishes results to
 * AppConstants.locationText and RuntimeData. stopLocation unregisters both listeners and stops the
 * client.
 */
package com.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;

/**
 * 
 * 定位封装类
 * 
 */
public class LocationHelper {

    private BaiduLocationClient client;
    public BDAbstractLocationListener defaultListener = null;
    private Context context = null;
    // 回调数据
    private DataCallback<double[]> coordinateCallback = null;
    private DataCallback<String> addressCallback = null;
    private BDAbstractLocationListener addressListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            MLog.d("onReceiveLocation", "location=" + location.getCity() + "getDistrict==" + location.getDistrict() + "loctype="
                    + location.getLocType());
            // Empty values and the literal string "null" both count as missing. In that case the
            // callback gets null and locationText keeps its old value.
            if (TextUtils.isEmpty(location.getCity()) || location.getCity().equals("null") || TextUtils.isEmpty(location.getDistrict())
                    || location.getDistrict().equals("null")) {
                addressCallback.dataCallback(null);
            } else {
                String address = location.getCity() + location.getDistrict();
                AppConstants.locationText = address;
                addressCallback.dataCallback(address);
            }
        }

    };
    private BDAbstractLocationListener coordinateListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            MLog.d("onReceiveLocation", "xxx");
            // Index 0 is latitude and index 1 is longitude. The callback gets them on every fix,
            // but RuntimeData and locationText update only when city and district are both
            // present.
            double[] coordinates = new double[2];
            coordinates[0] = location.getLatitude();
            coordinates[1] = location.getLongitude();
            coordinateCallback.dataCallback(coordinates);
            if (!TextUtils.isEmpty(location.getCity()) && !location.getCity().equals("null")
                    && !TextUtils.isEmpty(location.getDistrict()) && !location.getDistrict().equals("null")) {
                String address = location.getCity() + location.getDistrict();
                RuntimeData.getInstance().updateLocation(coordinates);
                AppConstants.locationText = address;
            }
        }
    };

    public LocationHelper(Context context) {
        this.context = context;
    }

    /**
     * 获取坐标
     * 
     * @param callback
     */
    public void requestCoordinates(DataCallback<double[]> callback) {
        coordinateCallback = callback;
        try {
            if (client == null) {
                client = new BaiduLocationClient(context);
            }
            client.addListener(coordinateListener);
            // The default option repeats fixes every five minutes, so the listener keeps firing
            // until stopLocation is called.
            client.setLocationOption(client.createDefaultOption());
            client.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 获取地址
     * 
     * @param callback
     */
    public void requestAddress(DataCallback<String> callback) {
        addressCallback = callback;
        try {
            if (client == null) {
                client = new BaiduLocationClient(context);
            }
            client.addListener(addressListener);
            client.setLocationOption(client.createDefaultOption());
            client.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Before any request the client is null, so this does nothing.
     */
    public void stopLocation() {
        if (addressListener != null && client != null) {
            client.removeListener(addressListener);
        }
        if (coordinateListener != null && client != null) {
            client.removeListener(coordinateListener);
        }
        if (client != null) {
            client.stop();
        }
    }
}
