/*
 * Keeps one long HTTP GET open and reads its body line by line, turning each line into a frame for
 * registered listeners. openStream starts the request, and its onStream callback pushes lines into
 * messageQueue; a separate reader thread polls that queue, parses each line as ICometB and posts
 * it through handler, so dispatch runs on the handler's looper. The status field, shared by the
 * HTTP callback, the timer and the reader, moves between idle, connected, closed and retrying and
 * gates every step. onRawMessage must be called first with the url and message class; any end of
 * stream, failure or finished response goes through scheduleReconnect, and stop tears everything
 * down.
 */
package com.app.msg;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;
import com.app.model.net.HttpConfig;
import com.app.model.net.HttpResponseHandler;
import com.app.model.protocol.bean.ICometB;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.widget.NetCallback;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 长连接====数据一行一行的取。
 */
public class CometConnection extends MessageSource {

    /**
     * Created on the first getInstance call; the constructor is public as well, so other instances
     * can still be made directly.
     */
    private static CometConnection instance;

    private final String TAG = "XX";
    /**
     * Status codes; elsewhere the literal 0 is used for STATUS_IDLE, and openStream only proceeds
     * from that value.
     */
    private final int STATUS_IDLE = 0;
    private final int STATUS_CONNECTED = 1;
    private final int STATUS_CLOSED = 2;
    private final int STATUS_RETRYING = 3;
    /**
     * Used for all three HttpConfig time values, so each is 40 seconds.
     */
    private final int TIMEOUT_SECONDS = 40;

    private String url = null;
    private int status = 0;
    private HTTPCaller httpCaller = null;
    private LinkedList<String> messageQueue = null;
    private Thread readerThread = null;
    private Class messageClass;
    /**
     * Wall-clock milliseconds of the last noop frame, written by dispatch.
     */
    private long lastNoopTime = 0;
    /**
     * Last sequence number from a data or reset frame; scheduleReconnect adds one and writes it
     * into the url's seq parameter.
     */
    private int seq = 0;
    // 重连前等待的秒数：3秒、12秒、60秒
    private final int[] retryDelays = {3, 12, 60};
    /**
     * Index into retryDelays, capped at 2; reset to 0 whenever a stream opens with status 200.
     */
    private int retryCount = 0;
    /**
     * Tag for the HTTP request, used by disconnect to cancel it; onRawMessage replaces it with the
     * url's query string.
     */
    private String connectionKey = "CoreMessage";
    private Timer timer = null;

    public static CometConnection getInstance() {
        if (instance == null) {
            instance = new CometConnection();
        }
        return instance;
    }

    public CometConnection() {
        // The stream stays open for a long time, so these limits decide how long a silent
        // connection lasts before it fails and reconnects.
        HttpConfig config = new HttpConfig();
        config.setTime(TIMEOUT_SECONDS, TIMEOUT_SECONDS, TIMEOUT_SECONDS);
        httpCaller = HTTPCaller.newInstance().setHttpConfig(config);
    }

    @Override
    public void stop() {
        // Cancelling the timer first keeps a pending retry from reopening the stream after the
        // stop.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        disconnect();
        if (readerThread != null && readerThread.isAlive()) {
            readerThread.interrupt();
        }
        readerThread = null;
        // Back to idle so a later onRawMessage can connect again.
        status = 0;
    }

    @Override
    public void onRawMessage(String url, Class messageClass) {
        // Ignored while a stream is live, so repeated calls don't open a second connection.
        if (status == STATUS_CONNECTED) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        if (url.contains("?")) {
            // Everything after the first '?' becomes the key, e.g. a url ending in ?c=1&seq=5
            // gives "c=1&seq=5"; without '?' the previous key is kept.
            connectionKey = url.substring(url.indexOf("?") + 1, url.length());
        }
        MLog.i(TAG, "CoreMessage:连接key:" + connectionKey);
        this.messageClass = messageClass;
        openStream();
    }

    protected void disconnect() {
        // Cancels the request only when connected, but always marks the state closed, which also
        // ends the read loop in onStream.
        if (status == STATUS_CONNECTED) {
            MLog.i(TAG, "CoreMessage:status:" + this.status + " connectionKey:" + connectionKey);
            httpCaller.autoCancel(connectionKey);
        }
        this.status = STATUS_CLOSED;
    }

    protected void scheduleReconnect() {
        // A retry is already waiting on the timer, so a second call from another callback is
        // dropped.
        if (status == STATUS_RETRYING) {
            return;
        }
        disconnect();
        //判断网络是否没有连接，网络不可用就不需要保持长连接了
        if (!Util.isNetworkAvailable(RuntimeData.getInstance().getContext())) {
            MLog.i(TAG, "CoreMessage:网络不可用。。。开始监听");
            RuntimeData.getInstance().registerNetCallback(connectionKey, new NetCallback() {
                @Override
                public void netCallback() {
                    MLog.i(TAG, "CoreMessage:网络连接。。。。");
                    scheduleReconnect();
                }
            });
            return;
        } else {
            this.status = STATUS_RETRYING;
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // retryCount is raised inside the task, so the delay chosen below uses its
                    // value from before this attempt.
                    retryCount++;
                    // Only the first retry after a good connection moves seq forward. Example: seq
                    // 5 from the last data frame and a url with seq=5 gives 6 and a url with
                    // seq=6; a url with an empty seq= also gets seq=6; a url with no seq gets
                    // &seq=6 appended.
                    if (retryCount == 1) {
                        seq = seq + 1;
                        Uri uri = Uri.parse(url);
                        String oldSeq = uri.getQueryParameter("seq");
                        if (TextUtils.isEmpty(oldSeq)) {
                            if (url.indexOf("seq=") > -1) {
                                url = url.replace("seq=", "seq=" + seq);
                            } else {
                                url = url + "&seq=" + seq;
                            }
                        } else {
                            url = url.replace("seq=" + oldSeq, "seq=" + seq);
                        }
                    }
                    MLog.i(TAG, "CoreMessage:url:" + url);
                    // openStream returns unless status is idle, so it is reset here before calling
                    // it.
                    status = 0;
                    openStream();
                }
            }, retryDelays[retryCount > 2 ? 2 : retryCount] * 1000);
        }
    }

    protected void openStream() {
        if (this.status != 0) {
            return;
        }
        // Locked because the reader thread polls the same queue; clearing it drops lines left over
        // from the old stream.
        synchronized (this) {
            if (this.messageQueue == null) {
                this.messageQueue = new LinkedList<String>();
            } else {
                this.messageQueue.clear();
            }
        }
        // The reader is started before the request, so it is already polling when the first line
        // arrives.
        this.startReader();
        MLog.i(TAG, "CoreMessage 连接key:" + connectionKey + "url");
        this.httpCaller.get(connectionKey, this.url, null, new HttpResponseHandler(true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MLog.i(TAG, "CoreMessage:Icomet:建立成功" + statusCode);
                // A completed response means the stream ended, so even success leads to a
                // reconnect.
                scheduleReconnect();
            }

            @Override
            public void onFailure(int statusCode, byte[] errorResponse) {
                MLog.i(TAG, "CoreMessage:onFailure status:" + statusCode);
                scheduleReconnect();
            }

            @Override
            public void onStream(int statusCode, InputStream inputStream) {
                // Only a 200 opens the read loop; other codes in onStream are ignored here.
                if (statusCode == 200) {
                    status = STATUS_CONNECTED;
                    retryCount = 0;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    try {
                        // Loops while connected; disconnect or stop changing status ends it after
                        // the current readLine returns.
                        while (status == STATUS_CONNECTED) {
                            MLog.i(TAG, "CoreMessage:开始读取消息");
                            String line = reader.readLine();
                            if (line != null) {
                                MLog.i(TAG, "CoreMessage:收到消息行:" + line);
                                enqueueMessage(line);
                            } else {
                                // A null from readLine means the server closed the stream;
                                // throwing sends that case down the same path as other read
                                // errors.
                                throw new EOFException();
                            }
                        }
                    } catch (Exception e) {
                        MLog.e(TAG, "CoreMessage:出异常了:" + e.toString());
                        // Reconnects only if nobody closed the connection on purpose; after
                        // disconnect or stop the status is no longer connected.
                        if (status == STATUS_CONNECTED) {
                            MLog.e(TAG, "CoreMessage:出异常了开始进行重连");
                            scheduleReconnect();
                        }
                    }
                }

            }
        }, false);
    }

    /**
     * Returns null when the queue is empty; the reader thread treats null as nothing to do.
     */
    private synchronized String pollMessage() {
        return this.messageQueue.poll();
    }

    private synchronized void enqueueMessage(String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        // Caps the backlog: once the queue holds more than 1000 lines, the 100 oldest are dropped,
        // e.g. 1001 becomes 901 and then 902 with the new line.
        if (this.messageQueue.size() > 1000) {
            for (int i = 0; i < 100; i++) {
                this.messageQueue.remove();
            }
        }
        this.messageQueue.add(line);
    }

    private void startReader() {
        // Only one reader thread runs at a time; a live one is reused across reconnects.
        if (this.readerThread != null && this.readerThread.isAlive()) {
            return;
        }

        this.readerThread = new Thread() {
            @Override
            public void run() {
                // Runs until interrupted by stop; it polls every 500 ms while connected and every
                // 1 s otherwise, and a line that fails to parse is printed and skipped.
                while (true) {
                    try {
                        String jsonStr = pollMessage();
                        if (jsonStr != null) {
                            ICometB message = JSON.parseObject(jsonStr, ICometB.class);
                            // Passes the frame to the main handler so dispatch and listeners run
                            // on its thread, not on the reader thread.
                            Message mes = handler.obtainMessage();
                            mes.obj = message;
                            mes.sendToTarget();
                        } else if (status == STATUS_CONNECTED) {
                            this.sleep(500);
                        } else {
                            this.sleep(1000);
                        }
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        this.readerThread.start();
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dispatch((ICometB) msg.obj);
        }
    };

    public void dispatch(ICometB message) {
        // Data and reset frames both update seq, but only data frames are parsed into messageClass
        // and sent to listeners.
        if (message.isData()) {
            seq = message.seq;
            super.parseAndDeliver(message.content, messageClass);
        } else if (message.isNoop()) {
            this.lastNoopTime = System.currentTimeMillis();
        } else if (message.isReset()) {
            seq = message.seq;
        } else if (message.isClose()) {
            MLog.i(TAG, "CoreMessage:allMessage 关闭长连接");
            // A close frame stops everything, including the timer, so no reconnect follows.
            stop();
        } else {
            MLog.e(TAG, "CoreMessage:error");
        }
    }
}
