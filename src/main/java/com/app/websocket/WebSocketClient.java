/*
 * Wraps the Java-WebSocket client. It sends heartbeat and report text, decodes each incoming JSON
 * message into MsgP, and forwards it with its raw bytes to a single WebSocketListener. The closed
 * flag records whether the connection has ended. The manager polls isClosed() to decide when to
 * build a fresh client, and closed is never reset to false.
 */
package com.app.websocket;

import android.util.Log;

import com.app.model.protocol.MsgP;
import com.app.util.MLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    private Gson parser = new Gson();
    private WebSocketListener listener;

    /**
     * Counts heartbeats logged in debug mode; it is set to -1 after 12 so that logging stops for
     * good.
     */
    private int logCount = 0;

    public boolean isClosed() {
        return closed;
    }

    /**
     * Set by onClose and onError and never cleared, so the flag only goes from false to true.
     */
    private boolean closed = false;

    private boolean ready = false;

    public WebSocketClient(URI serverUri, WebSocketListener listener, boolean needSSL) throws IOException {
        super(serverUri);
        this.listener = listener;

        // When TLS is requested, a socket from a default-initialised SSLContext is installed
        // before connecting; null key and trust managers mean the platform defaults.
        if (needSSL) {
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            try {
                // 使用系统默认的证书校验
                sslContext.init(null, null, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            SSLSocketFactory factory = sslContext.getSocketFactory();
            Socket soc = factory.createSocket();
            this.setSocket(soc);
        }
    }


    public void sendHeartbeat(ReportForm reportForm) {
        String text = reportForm.buildHeartbeat();
        try {
            this.send(text);
        } catch (Exception e) {
            MLog.w("XX", "发送心跳包: " + e.toString());
            return;
        }

        // The first 12 heartbeats are logged. The 13th logs one notice and sets -1, which fails
        // both branches from then on.
        if (MLog.debug && logCount >= 0 && logCount < 12) {
            Log.v("XX", "发送心跳包: " + text);
            logCount++;
        } else if (MLog.debug && logCount >= 12) {
            Log.v("XX", "防止日志太多刷屏，不发了");
            logCount = -1;
        }
    }

    public boolean sendText(String msg) {
        try {
            // Returns false without sending unless the socket is OPEN, and also returns false when
            // send throws; true means the text was handed to the library.
            if (getReadyState().equals(org.java_websocket.WebSocket.READYSTATE.OPEN)) {
                this.send(msg);
            } else {
                return false;
            }
        } catch (Exception e) {
            MLog.e("XX", "发送webscoket错误: " + e.toString());
            return false;
        }
        if (MLog.debug) {
            MLog.i("XX", "发送webscoket: " + msg);
        }
        return true;
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        MLog.d("XX", "opened connection:" + serverHandshake.getHttpStatus() + "," + serverHandshake.getHttpStatusMessage());
    }

    /**
     * 收到消息，解析后交给监听者
     */
    @Override
    public void onMessage(String s) {
        if (listener != null) {
            // The raw text's bytes go along so the listener can forward the message unchanged.
            listener.onMessage(parser.fromJson(s, MsgP.class), s.getBytes());
        }
    }

    /**
     * 连接关闭
     *
     * @param b 若为false ，意味着连接是本地关闭；若为true，意味着连接是远程关闭
     */
    @Override
    public void onClose(int i, String s, boolean b) {
        MLog.v("XX", i + " Connection closed by " + (b ? "remote peer" : "us") + ",原因:" + s);

        //远程关闭时通知监听者
        if (b && listener != null) {
            // Only a remote close notifies the listener; a local close still marks the client
            // closed.
            listener.onClose();
        }
        closed = true;
    }


    /**
     * 连接出错
     */
    @Override
    public void onError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
        e.printStackTrace();
        closed = true;
    }

    public interface WebSocketListener {

        /**
         * 接收到消息
         */
        void onMessage(MsgP msg, byte[] bytes);

        /**
         * 连接出错
         */
        void onError(Exception e);

        /**
         * 关闭连接
         */
        void onClose();
    }
}
