package com.amap.api.track;

/**
 * Stand-in for AMap Track's OnTrackLifecycleListener (the AMap track SDK is not served here): the
 * outcome of starting and stopping the track service and its gathering, on the main thread. A status
 * of 0 means done; any other comes with the reason in {@code message}.
 */
public interface OnTrackLifecycleListener {
    void onStartTrackCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);

    void onStopTrackCallback(int status, String message);
}
