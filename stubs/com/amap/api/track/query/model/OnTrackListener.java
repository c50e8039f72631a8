package com.amap.api.track.query.model;

/**
 * Stand-in for AMap Track's OnTrackListener (the AMap track SDK is not served here): the answers to
 * the track client's queries, on the main thread.
 */
public interface OnTrackListener {
    void onHistoryTrackCallback(HistoryTrackResponse response);

    void onQueryTrackCallback(QueryTrackResponse response);
}
