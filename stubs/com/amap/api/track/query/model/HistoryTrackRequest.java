package com.amap.api.track.query.model;

/**
 * Stand-in for AMap Track's HistoryTrackRequest (the AMap track SDK is not served here): the points
 * of one terminal from {@code startTime} to {@code endTime} (ms), sorted by time ({@code order} 0:
 * oldest first, 1: newest first), page {@code page} (from 1) of {@code pageSize} points. Road
 * binding and gap filling ({@code correction}, {@code recoup}, {@code gap}) are not done here.
 */
public class HistoryTrackRequest {
    private final long serviceId;
    private final long terminalId;
    private final long startTime;
    private final long endTime;
    private final int order;
    private final int page;
    private final int pageSize;

    public HistoryTrackRequest(long serviceId, long terminalId, long startTime, long endTime, int correction,
                               int recoup, int gap, int order, int page, int pageSize, String reserved) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.order = order;
        this.page = page;
        this.pageSize = pageSize;
    }

    public long getServiceId() {
        return serviceId;
    }

    public long getTerminalId() {
        return terminalId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOrder() {
        return order;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
