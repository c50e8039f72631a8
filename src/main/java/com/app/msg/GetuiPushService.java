package com.app.msg;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 个推消息中心：个推收到的 cid 和透传消息（MsgIntentService / MsgReceiver）交给这里，
 * 再分发给注册的监听者（PushService2、MessageService2、PushManager2）。
 * 还没有监听者时先存着，有监听者注册后（同一轮注册完）再交给所有监听者。
 */
public class GetuiPushService {

    private static GetuiPushService instance;

    private final Set<MessageListener<byte[]>> listeners = new LinkedHashSet<MessageListener<byte[]>>();
    private final List<byte[]> pending = new ArrayList<byte[]>();
    private String cid;
    private String from;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized GetuiPushService getInstance() {
        if (instance == null) {
            instance = new GetuiPushService();
        }
        return instance;
    }

    private GetuiPushService() {
    }

    public synchronized void addListener(MessageListener<byte[]> listener) {
        if (listener == null || !listeners.add(listener)) {
            return;
        }
        if (cid != null) {
            listener.onResult(cid, from);
        }
        if (!pending.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverPending();
                }
            });
        }
    }

    private synchronized void deliverPending() {
        List<byte[]> payloads = new ArrayList<byte[]>(pending);
        pending.clear();
        for (byte[] payload : payloads) {
            enqueue(payload);
        }
    }

    public synchronized void removeListener(MessageListener<byte[]> listener) {
        listeners.remove(listener);
    }

    /**
     * 透传消息：交给所有监听者，没有监听者时排队
     */
    public synchronized void enqueue(byte[] payload) {
        if (listeners.isEmpty()) {
            pending.add(payload);
            return;
        }
        for (MessageListener<byte[]> listener : new ArrayList<MessageListener<byte[]>>(listeners)) {
            listener.onMessage(payload);
        }
    }

    /**
     * 收到推送通道的 cid
     */
    public synchronized void onResult(String cid, String from) {
        this.cid = cid;
        this.from = from;
        for (MessageListener<byte[]> listener : new ArrayList<MessageListener<byte[]>>(listeners)) {
            listener.onResult(cid, from);
        }
    }
}
