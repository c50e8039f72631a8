package com.amap.api.track;

/**
 * Stand-in for AMap Track's TrackParam (the AMap track SDK is not served here): which terminal of
 * which track service gathers, and into which track.
 */
public class TrackParam {
    private final long serviceId;
    private final long terminalId;
    private long trackId;

    public TrackParam(long serviceId, long terminalId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    long getServiceId() {
        return serviceId;
    }

    long getTerminalId() {
        return terminalId;
    }

    long getTrackId() {
        return trackId;
    }
}
