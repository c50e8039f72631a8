package com.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.util.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.c_2;

public class BaseLocationManager {
    public c_2 locationListener = null;
    private Context context = null;
    private BaseLocationService locationService;
    private DataCallback<double[]> coordinateCallback = null;
    private DataCallback<String> addressCallback = null;
    private c_2 addressListener = new c_2() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.e("onReceiveLocation", "location=" + location.K() +
                    "getDistrict==" +
                    location.P() +
                    "loctype=" +
                    location.A());
            if (TextUtils.isEmpty(location.K()) || location.K().equals("null") || TextUtils.isEmpty(location.P()) || location.P().equals("null")) {
                addressCallback.dataCallback(null);
                return;
            }
            String city = location.K();
            String district = location.P();
            GlobalData.locationAddress = city + district;
            addressCallback.dataCallback(GlobalData.locationAddress);
        }
    };


    private c_2 coordinateListener = new c_2() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Logger.e("onReceiveLocation", "xxx");
            double[] location = new double[2];
            location[0] = bdLocation.q();
            location[1] = bdLocation.r();
            coordinateCallback.dataCallback(location);
            if (TextUtils.isEmpty(bdLocation.K()) || bdLocation.K().equals("null") || TextUtils.isEmpty(bdLocation.P()) || bdLocation.P().equals("null")) {
                return;
            }
            String city = bdLocation.K();
            String district = bdLocation.P();
            RuntimeData.getInstance().updateLocation(location);
            GlobalData.locationAddress = city + district;
        }
    };

    public BaseLocationManager(Context context) {
        this.context = context;
    }

    public void requestCoordinates(DataCallback<double[]> callback) {
        coordinateCallback = callback;
        try {
            if (locationService == null) {
                locationService = new BaseLocationService(context);
            }
            locationService.addListener(coordinateListener);
            locationService.setOptions(locationService.createDefaultOptions());
            locationService.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void requestAddress(DataCallback<String> callback) {
        addressCallback = callback;
        try {
            if (locationService == null) {
                locationService = new BaseLocationService(context);
            }
            locationService.addListener(addressListener);
            locationService.setOptions(locationService.createDefaultOptions());
            locationService.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        if (addressListener != null && locationService != null) {
            locationService.removeListener(addressListener);
        }
        if (coordinateListener != null && locationService != null) {
            locationService.removeListener(coordinateListener);
        }
        if (locationService != null) {
            locationService.stop();
        }
    }

}
