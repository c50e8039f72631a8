package com.megvii.meglive_sdk.listener;

/**
 * Stand-in for Megvii MegLive's DetectCallback (not served here): the result of a liveness check
 * (resultCode 1000 = passed; data is the result package sent on to the server).
 */
public interface DetectCallback {

    void onDetectFinish(String bizToken, int resultCode, String resultMessage, String data);
}
