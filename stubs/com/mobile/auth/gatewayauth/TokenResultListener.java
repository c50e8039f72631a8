package com.mobile.auth.gatewayauth;

/** Stand-in for Aliyun number authentication's TokenResultListener (SDK not served here). */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
