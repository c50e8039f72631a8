/*
 * Wraps one lazily created BaseLocationService to answer two kinds of request through
 * DataCallback: a latitude/longitude pair, or a city-plus-district text. Each request stores its
 * callback, registers the matching listener, reapplies the default options and starts the client;
 * stopLocation removes both listeners and stops it. Both listeners write the shared
 * AppConstants.locationText, and the coordinate listener also updates RuntimeData.
 */
package com.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.util.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;

public class BaseLocationManager {
    public BDAbstractLocationListener locationListener = null;
    private Context context = null;
    private BaseLocationService locationService;
    private DataCallback<double[]> coordinateCallback = null;
    private DataCallback<String> addressCallback = null;
    private BDAbstractLocationListener addressListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.e("onReceiveLocation", "location=" + location.getCity() +
                    "getDistrict==" +
                    location.getDistrict() +
                    "loctype=" +
                    location.getLocType());
            // A city or district that is empty or the literal text "null" sends a null result to
            // the callback instead of a partial address.
            if (TextUtils.isEmpty(location.getCity()) || location.getCity().equals("null") || TextUtils.isEmpty(location.getDistrict()) || location.getDistrict().equals("null")) {
                addressCallback.dataCallback(null);
                return;
            }
            String city = location.getCity();
            String district = location.getDistrict();
            // City and district are joined with no separator: city "Hangzhou" and district "Xihu"
            // give "HangzhouXihu".
            AppConstants.locationText = city + district;
            addressCallback.dataCallback(AppConstants.locationText);
        }
    };


    private BDAbstractLocationListener coordinateListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Logger.e("onReceiveLocation", "xxx");
            double[] location = new double[2];
            location[0] = bdLocation.getLatitude();
            location[1] = bdLocation.getLongitude();
            // The coordinate pair reaches the callback on every fix, before the address check
            // below and whatever its outcome; RuntimeData and locationText change only when both
            // city and district are present.
            coordinateCallback.dataCallback(location);
            if (TextUtils.isEmpty(bdLocation.getCity()) || bdLocation.getCity().equals("null") || TextUtils.isEmpty(bdLocation.getDistrict()) || bdLocation.getDistrict().equals("null")) {
                return;
            }
            String city = bdLocation.getCity();
            String district = bdLocation.getDistrict();
            RuntimeData.getInstance().updateLocation(location);
            AppConstants.locationText = city + district;
        }
    };

    public BaseLocationManager(Context context) {
        this.context = context;
    }

    public void requestCoordinates(DataCallback<double[]> callback) {
        // The callback field is replaced, so a second request made before a fix arrives sends
        // results only to the newest callback.
        coordinateCallback = callback;
        try {
            if (locationService == null) {
                locationService = new BaseLocationService(context);
            }
            locationService.addListener(coordinateListener);
            // Applying options stops a running client inside setOptions, which is why start is
            // called right after.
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

    /**
     * Each step is skipped when no request has created the service yet.
     */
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
