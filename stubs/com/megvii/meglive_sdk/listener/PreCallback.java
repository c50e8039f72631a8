package com.megvii.meglive_sdk.listener;

/** Stand-in for Megvii MegLive's PreCallback (not served here): the start and end of the check's preparation. */
public interface PreCallback {

    void onPreStart();

    void onPreFinish(String bizToken, int resultCode, String fileSaveDir);
}
