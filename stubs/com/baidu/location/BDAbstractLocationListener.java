package com.baidu.location;

/**
 * Stand-in for Baidu location's BDAbstractLocationListener (the Baidu location SDK is not served
 * here): receives the fixes of a {@link LocationClient}.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
