package com.app.model.net;

/**
 * HTTPCaller 的超时设置（秒）。
 */
public class HttpConfig {
    int connectTimeout = 30;
    int writeTimeout = 30;
    int readTimeout = 30;

    public void setTime(int connectTimeout, int writeTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.writeTimeout = writeTimeout;
        this.readTimeout = readTimeout;
    }
}
