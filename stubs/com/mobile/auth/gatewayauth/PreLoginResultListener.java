package com.mobile.auth.gatewayauth;

/** Stand-in for Aliyun number authentication's PreLoginResultListener (SDK not served here). */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
