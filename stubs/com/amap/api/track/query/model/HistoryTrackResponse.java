package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.HistoryTrack;

/**
 * Stand-in for AMap Track's HistoryTrackResponse (the AMap track SDK is not served here).
 */
public class HistoryTrackResponse {
    private final String errorMsg;
    private final HistoryTrack historyTrack;

    /** @param errorMsg null on success */
    public HistoryTrackResponse(String errorMsg, HistoryTrack historyTrack) {
        this.errorMsg = errorMsg;
        this.historyTrack = historyTrack;
    }

    public boolean isSuccess() {
        return errorMsg == null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public HistoryTrack getHistoryTrack() {
        return historyTrack;
    }
}
