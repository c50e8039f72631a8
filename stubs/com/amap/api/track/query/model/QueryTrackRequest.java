package com.amap.api.track.query.model;

/**
 * Stand-in for AMap Track's QueryTrackRequest (the AMap track SDK is not served here): the tracks of
 * one terminal ({@code trackId} -1: all) with points from {@code startTime} to {@code endTime} (ms);
 * with {@code withPoints} 1 each track holds page {@code page} (from 1) of {@code pageSize} of its
 * points. Denoising, road binding and gap filling are not done here.
 */
public class QueryTrackRequest {
    private final long serviceId;
    private final long terminalId;
    private final long trackId;
    private final long startTime;
    private final long endTime;
    private final int withPoints;
    private final int page;
    private final int pageSize;

    public QueryTrackRequest(long serviceId, long terminalId, long trackId, long startTime, long endTime,
                             int denoise, int mapMatch, int threshold, int driveMode, int recoup, int gap,
                             int withPoints, int page, int pageSize) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
        this.trackId = trackId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.withPoints = withPoints;
        this.page = page;
        this.pageSize = pageSize;
    }

    public long getServiceId() {
        return serviceId;
    }

    public long getTerminalId() {
        return terminalId;
    }

    public long getTrackId() {
        return trackId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getWithPoints() {
        return withPoints;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
