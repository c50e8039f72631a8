/*
 * Server settings for the websocket: the url, to which the manager appends a sid query, and the
 * heartbeat interval in loop ticks, where -1 means unset.
 */
package com.app.websocket;

import com.app.model.protocol.BaseProtocol;

public class SocketConfig extends BaseProtocol {
    /**
     * 地址
     */
    private String url = "";

    /**
     * 间隔时间
     */
    private int interval = -1;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

}
