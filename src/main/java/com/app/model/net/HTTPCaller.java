package com.app.model.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.github.lizhangqu.coreprogress.ProgressUIListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP 客户端（OkHttp）。
 * 带 Class 的请求把响应体按 fastjson 解析成该类，在主线程交给 DataCallback；请求或解析失败时交 null。
 * 这类请求都带上 RuntimeData 的公共参数（会话 sid 等）和 addCommonField 登记的字段（作为 URL 查询参数）。
 * key 是请求的标记，autoCancel(key) 取消它；带 boolean 的重载为 true 时先取消同一 URL 上未完成的请求。
 */
public class HTTPCaller {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static HTTPCaller instance = null;

    private OkHttpClient client;
    private final Map<String, String> commonFields = new LinkedHashMap<String, String>();
    private final Map<String, Call> calls = new HashMap<String, Call>();

    public static synchronized HTTPCaller Instance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    public static HTTPCaller newInstance() {
        return new HTTPCaller();
    }

    private HTTPCaller() {
        setHttpConfig(new HttpConfig());
    }

    public HTTPCaller setHttpConfig(HttpConfig config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .build();
        return this;
    }

    /** 登记一个随每个接口请求发送的公共字段 */
    public void addCommonField(String key, String value) {
        synchronized (commonFields) {
            commonFields.put(key, value);
        }
    }

    public void autoCancel(String key) {
        Call call;
        synchronized (calls) {
            call = calls.remove(key);
        }
        if (call != null) {
            call.cancel();
        }
    }

    // ---------------- GET ----------------

    public <T> void get(Class<T> clazz, String url, DataCallback<T> callback) {
        get(clazz, url, url, null, callback);
    }

    public <T> void get(Class<T> clazz, String url, DataCallback<T> callback, boolean autoCancel) {
        if (autoCancel) {
            autoCancel(url);
        }
        get(clazz, url, url, null, callback);
    }

    public <T> void get(Class<T> clazz, String key, String url, Header[] headers, DataCallback<T> callback) {
        Request.Builder builder = newBuilder(apiUrl(url), headers);
        if (builder == null) {
            deliver(callback, 0, null, null);
            return;
        }
        enqueue(key, builder.get().build(), clazz, callback);
    }

    public void get(String url, Header[] headers, HttpResponseHandler responseHandler) {
        get(url, url, headers, responseHandler, false);
    }

    public void get(String key, String url, Header[] headers, HttpResponseHandler responseHandler, boolean autoCancel) {
        if (autoCancel) {
            autoCancel(key);
        }
        Request.Builder builder = newBuilder(HttpUrl.parse(url), headers);
        if (builder == null) {
            failure(responseHandler, 0, null);
            return;
        }
        enqueue(key, builder.get().build(), responseHandler);
    }

    // ---------------- POST ----------------

    public <T> void post(Class<T> clazz, String url, List<NameValuePair> params, DataCallback<T> callback) {
        post(clazz, url, url, null, params, callback);
    }

    public <T> void post(Class<T> clazz, String url, List<NameValuePair> params, DataCallback<T> callback, boolean autoCancel) {
        if (autoCancel) {
            autoCancel(url);
        }
        post(clazz, url, url, null, params, callback);
    }

    public <T> void post(Class<T> clazz, String key, String url, Header[] headers, List<NameValuePair> params, DataCallback<T> callback) {
        Request.Builder builder = newBuilder(apiUrl(url), headers);
        if (builder == null) {
            deliver(callback, 0, null, null);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair p : params) {
                form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
            }
        }
        enqueue(key, builder.post(form.build()).build(), clazz, callback);
    }

    /** multipart 上传：isFile 的参数作为文件块 */
    public <T> void postFile(Class<T> clazz, String url, List<NameValuePair> params, DataCallback<T> callback) {
        postFile(clazz, url, params, null, null, callback, false);
    }

    /** multipart 上传，另加一个名为 partName 的二进制块 */
    public <T> void postFile(Class<T> clazz, String url, List<NameValuePair> params, String partName, byte[] data,
                             DataCallback<T> callback, boolean autoCancel) {
        if (autoCancel) {
            autoCancel(url);
        }
        Request.Builder builder = newBuilder(apiUrl(url), null);
        if (builder == null) {
            deliver(callback, 0, null, null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        if (params != null) {
            for (NameValuePair p : params) {
                String value = p.getValue() == null ? "" : p.getValue();
                if (p.isFile()) {
                    File file = new File(value);
                    body.addFormDataPart(p.getName(), file.getName(), RequestBody.create(OCTET, file));
                } else {
                    body.addFormDataPart(p.getName(), value);
                }
                parts++;
            }
        }
        if (partName != null && data != null) {
            body.addFormDataPart(partName, partName, RequestBody.create(OCTET, data));
            parts++;
        }
        // 没有任何块时 multipart 无法构造，发空表单
        RequestBody requestBody = parts > 0 ? body.build() : new FormBody.Builder().build();
        enqueue(url, builder.post(requestBody).build(), clazz, callback);
    }

    // ---------------- DELETE ----------------

    public <T> void delete(Class<T> clazz, String key, String url, Header[] headers, DataCallback<T> callback) {
        Request.Builder builder = newBuilder(apiUrl(url), headers);
        if (builder == null) {
            deliver(callback, 0, null, null);
            return;
        }
        enqueue(key, builder.delete().build(), clazz, callback);
    }

    // ---------------- 下载 ----------------

    public void downloadFile(String url, String savePath, ProgressUIListener listener) {
        download(url, savePath, 0, listener);
    }

    /** 从 startPosition 字节处续传到 savePath */
    public void downloadFileWithRange(String url, String savePath, String startPosition, ProgressUIListener listener) {
        long start = 0;
        try {
            start = Long.parseLong(startPosition);
        } catch (NumberFormatException e) {
            start = 0;
        }
        download(url, savePath, start, listener);
    }

    public void downloadFilePause(String url) {
        autoCancel(url);
    }

    private void download(final String url, final String savePath, final long start, final ProgressUIListener listener) {
        Request.Builder builder = newBuilder(HttpUrl.parse(url), null);
        if (builder == null) {
            return;
        }
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        final Call call = client.newCall(builder.build());
        register(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                unregister(url, c);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    long offset = response.code() == 206 ? start : 0;
                    long length = body.contentLength();
                    final long total = length < 0 ? -1 : offset + length;
                    File file = new File(savePath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    RandomAccessFile out = new RandomAccessFile(file, "rw");
                    InputStream in = body.byteStream();
                    try {
                        out.setLength(offset);
                        out.seek(offset);
                        byte[] buf = new byte[8192];
                        long current = offset;
                        long begin = System.currentTimeMillis();
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            if (listener != null) {
                                long ms = Math.max(1, System.currentTimeMillis() - begin);
                                final long cur = current;
                                final float speed = (current - offset) * 1000f / ms;
                                final float percent = total > 0 ? (float) current / total : 0;
                                mainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onUIProgressChanged(cur, total, percent, speed);
                                    }
                                });
                            }
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    if (listener != null) {
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUIProgressFinish();
                            }
                        });
                    }
                } catch (IOException e) {
                    // 取消或中断：已写入的部分留给续传
                } finally {
                    response.close();
                    unregister(url, c);
                }
            }
        });
    }

    // ---------------- 内部 ----------------

    /** 接口 URL：加上 RuntimeData 的公共参数（sid 等）与 addCommonField 登记的字段 */
    private HttpUrl apiUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return null;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        String fields = RuntimeData.getInstance().getCommonFieldString();
        if (!TextUtils.isEmpty(fields)) {
            for (String pair : fields.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && eq < pair.length() - 1) {
                    builder.setEncodedQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        synchronized (commonFields) {
            for (Map.Entry<String, String> e : commonFields.entrySet()) {
                builder.setQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    private Request.Builder newBuilder(HttpUrl url, Header[] headers) {
        if (url == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Header h : headers) {
                if (h != null && h.getName() != null && h.getValue() != null) {
                    builder.addHeader(h.getName(), h.getValue());
                }
            }
        }
        return builder;
    }

    private void register(String key, Call call) {
        if (key == null) {
            return;
        }
        synchronized (calls) {
            calls.put(key, call);
        }
    }

    private void unregister(String key, Call call) {
        if (key == null) {
            return;
        }
        synchronized (calls) {
            if (calls.get(key) == call) {
                calls.remove(key);
            }
        }
    }

    private <T> void enqueue(final String key, Request request, final Class<T> clazz, final DataCallback<T> callback) {
        Call call = client.newCall(request);
        register(key, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                unregister(key, c);
                if (!c.isCanceled()) {
                    deliver(callback, 0, null, null);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                unregister(key, c);
                int code = response.code();
                byte[] raw = null;
                T result = null;
                try {
                    ResponseBody body = response.body();
                    raw = body == null ? null : body.bytes();
                    if (raw != null && raw.length > 0) {
                        result = JSON.parseObject(new String(raw, "UTF-8"), clazz);
                    }
                } catch (Exception e) {
                    result = null;
                } finally {
                    response.close();
                }
                if (!c.isCanceled()) {
                    deliver(callback, code, result, raw);
                }
            }
        });
    }

    private void enqueue(final String key, Request request, final HttpResponseHandler responseHandler) {
        Call call = client.newCall(request);
        register(key, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                unregister(key, c);
                if (!c.isCanceled()) {
                    failure(responseHandler, 0, null);
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                final int code = response.code();
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && responseHandler.isStream() && body != null) {
                        responseHandler.onStream(code, body.byteStream());
                        success(responseHandler, code, headers(response), new byte[0]);
                    } else {
                        byte[] raw = body == null ? new byte[0] : body.bytes();
                        if (response.isSuccessful()) {
                            success(responseHandler, code, headers(response), raw);
                        } else {
                            failure(responseHandler, code, raw);
                        }
                    }
                } catch (IOException e) {
                    if (!c.isCanceled()) {
                        failure(responseHandler, code, null);
                    }
                } finally {
                    response.close();
                    unregister(key, c);
                }
            }
        });
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    private static Header[] headers(Response response) {
        okhttp3.Headers h = response.headers();
        Header[] result = new Header[h.size()];
        for (int n = 0; n < h.size(); n++) {
            result[n] = new Header(h.name(n), h.value(n));
        }
        return result;
    }

    private <T> void deliver(final DataCallback<T> callback, final int code, final T result, final byte[] raw) {
        if (callback == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.dataCallback(code, result, raw);
            }
        });
    }

    private void success(final HttpResponseHandler h, final int code, final Header[] headers, final byte[] body) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                h.onSuccess(code, headers, body);
            }
        });
    }

    private void failure(final HttpResponseHandler h, final int code, final byte[] body) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                h.onFailure(code, body == null ? new byte[0] : body);
            }
        });
    }
}
