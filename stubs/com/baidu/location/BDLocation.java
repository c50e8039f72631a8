package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation (the Baidu location SDK is not served here): a position
 * fix with its location type (61 = GPS, 161 = network), city and district.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private int locType;
    private String city;
    private String district;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
