package com.app.model.net;

import java.io.InputStream;

/**
 * 原始响应回调。onSuccess/onFailure 在主线程调用；
 * 以 stream = true 创建时，成功的响应体交给 onStream（在请求线程上，可阻塞读取）。
 */
public abstract class HttpResponseHandler {
    private boolean stream;

    public HttpResponseHandler() {
        this(false);
    }

    public HttpResponseHandler(boolean stream) {
        this.stream = stream;
    }

    public boolean isStream() {
        return stream;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public void onFailure(int statusCode, byte[] responseBody) {
    }

    public void onStream(int statusCode, InputStream inputStream) {
    }
}
