package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.Track;

import java.util.List;

/**
 * Stand-in for AMap Track's QueryTrackResponse (the AMap track SDK is not served here).
 */
public class QueryTrackResponse {
    private final String errorMsg;
    private final List<Track> tracks;

    /** @param errorMsg null on success */
    public QueryTrackResponse(String errorMsg, List<Track> tracks) {
        this.errorMsg = errorMsg;
        this.tracks = tracks;
    }

    public boolean isSuccess() {
        return errorMsg == null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
