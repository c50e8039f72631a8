package com.mobile.auth.gatewayauth.model;

/** Stand-in for Aliyun number authentication's InitResult (SDK not served here): whether one-tap login can run. */
public class InitResult {
    private boolean can4GAuth;

    public InitResult(boolean can4GAuth) {
        this.can4GAuth = can4GAuth;
    }

    public boolean isCan4GAuth() {
        return can4GAuth;
    }
}
