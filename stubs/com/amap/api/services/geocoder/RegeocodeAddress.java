package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap search's RegeocodeAddress (the AMap search SDK is not served here).
 */
public class RegeocodeAddress {
    private final String formatAddress;
    private final String city;

    RegeocodeAddress(String formatAddress, String city) {
        this.formatAddress = formatAddress;
        this.city = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
