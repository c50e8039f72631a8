package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap search's GeocodeResult (the AMap search SDK is not served here): the answer to
 * an address-to-point search, which the code only receives in a callback it leaves unused.
 */
public class GeocodeResult {
}
