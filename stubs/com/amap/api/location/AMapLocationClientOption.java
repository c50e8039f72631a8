package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationClientOption (the AMap location SDK is not served here): the
 * settings of a location client, kept as set.
 */
public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
