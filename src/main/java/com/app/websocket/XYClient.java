/*
 * Wraps the websocket client so WSManager can send heartbeats and reports, and can hear about
 * incoming messages, errors and closes through XYSocketListener. Each text message is parsed with
 * Gson into MsgP and passed on together with its raw bytes. Errors and closes set a closed flag
 * that WSManager polls to decide when to reconnect. Nothing here clears that flag, so a flagged
 * client is replaced rather than reused.
 */
package com.app.websocket;

import android.util.Log;

import com.app.model.protocol.MsgP;
import com.app.util.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.WebSocket;

public class XYClient extends WebSocketClient {

    private XYSocketListener listener;
    private Gson gson = new Gson();
    private int logCount = 0;
    private boolean connectClosed = false;
    private boolean isOnline = false;

    public boolean isConnectClosed() {
        return connectClosed;
    }

    /**
     * When isSSL is set, a socket from a TLS SSLContext is created up front and installed with
     * setSocket, so the connection runs over it.
     */
    public XYClient(URI serverUri, XYSocketListener listener, boolean isSSL) throws IOException {
        super(serverUri);
        this.listener = listener;
        if (isSSL) {
            SSLContext sc = null;
            try {
                sc = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            try {
                // default trust managers: server certificates are validated
                sc.init(null, null, new java.security.SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            setSocket(sc.getSocketFactory().createSocket());
        }
    }

    /**
     * 发送数据(维持心跳)
     */
    public void sendHeartbeat(SendMsgB sendMsg) {
        // Send failures are logged and swallowed, so the caller cannot tell whether the heartbeat
        // went out.
        String sendData = sendMsg.getValue();
        try {
            send(sendData);
        } catch (Exception e) {
            Logger.warn("XX", "发送心跳包: " + e.toString());
            return;
        }
        if (Logger.debug) {
            // In debug builds only the first 12 heartbeats are logged. logCount then becomes -1,
            // which matches neither branch, so logging stops for the life of this client.
            if (logCount >= 0 && logCount < 12) {
                Log.v("XX", "发送心跳包: " + sendData);
                logCount++;
            } else if (logCount >= 12) {
                Log.v("XX", "防止日志太多刷屏，不发了");
                logCount = -1;
            }
        }
    }

    /**
     * 发送数据
     */
    public boolean sendData(String data) {
        try {
            // Returns false without sending unless the socket is OPEN; a send exception also
            // yields false.
            if (getReadyState().equals(WebSocket.READYSTATE.OPEN)) {
                send(data);
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.error("XX", "发送webscoket错误: " + e.toString());
            return false;
        }
        if (Logger.debug) {
            Logger.info("XX", "发送webscoket: " + data);
        }
        return true;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Logger.verbose("XX", "opened connection:" + handshakedata.getHttpStatus() + "," + handshakedata.getHttpStatusMessage());
    }

    @Override
    public void onMessage(String message) {
        if (listener != null) {
            // Each message is parsed as MsgP before the listener sees it, and the raw bytes go
            // along for forwarding.
            MsgP msgP = gson.fromJson(message, MsgP.class);
            listener.onWSMessage(msgP, message.getBytes());
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger.debug("XX", code + " Connection closed by " + (remote ? "remote peer" : "us") + ",原因:" + reason);
        // Only closes started by the remote side reach the listener, but every close marks the
        // client closed.
        if (remote && listener != null) {
            listener.onClose();
        }
        connectClosed = true;
    }

    @Override
    public void onError(Exception ex) {
        if (listener != null) {
            listener.onError(ex);
        }
        ex.printStackTrace();
        // Errors also mark the client closed, so WSManager's loop can replace it on a later tick.
        connectClosed = true;
    }

    /**
     * WSManager implements this; the callbacks run on the websocket client's own thread.
     */
    public static interface XYSocketListener {

        public void onError(Exception ex);

        public void onClose();

        public void onWSMessage(MsgP msgP, byte[] msgContext);

    }
}
