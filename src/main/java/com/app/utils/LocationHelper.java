package com.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.baidu.location.BDLocation;
import com.baidu.location.c_2;

/**
 * 
 * 定位封装类
 * 
 */
public class LocationHelper {

    private BaiduLocationClient client;
    public c_2 defaultListener = null;
    private Context context = null;
    // 回调数据
    private DataCallback<double[]> coordinateCallback = null;
    private DataCallback<String> addressCallback = null;
    private c_2 addressListener = new c_2() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            MLog.d("onReceiveLocation", "location=" + location.K() + "getDistrict==" + location.P() + "loctype="
                    + location.A());
            if (TextUtils.isEmpty(location.K()) || location.K().equals("null") || TextUtils.isEmpty(location.P())
                    || location.P().equals("null")) {
                addressCallback.dataCallback(null);
            } else {
                String address = location.K() + location.P();
                AppConstants.locationText = address;
                addressCallback.dataCallback(address);
            }
        }

    };
    private c_2 coordinateListener = new c_2() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            MLog.d("onReceiveLocation", "xxx");
            double[] coordinates = new double[2];
            coordinates[0] = location.q();
            coordinates[1] = location.r();
            coordinateCallback.dataCallback(coordinates);
            if (!TextUtils.isEmpty(location.K()) && !location.K().equals("null")
                    && !TextUtils.isEmpty(location.P()) && !location.P().equals("null")) {
                String address = location.K() + location.P();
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
