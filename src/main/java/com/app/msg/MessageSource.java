/*
 * Base class for message sources: it holds a set of listeners, and subclasses feed messages in
 * through onMessage or parseAndDeliver, which both pass each message to every registered listener.
 * stop, release and onRawMessage are empty hooks for subclasses to override.
 */
package com.app.msg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.app.util.MLog;

import java.util.HashSet;
import java.util.Set;

public abstract class MessageSource<T> {

    /**
     * Null until the first addListener; because it is a set, the same listener is never added
     * twice.
     */
    private Set<MessageListener<T>> listeners;

    public MessageSource() {
        this.listeners = null;
    }

    public void stop() {}

    public void release() {}

    public void onMessage(T message) {
        this.notifyListeners(message);
    }

    public void onRawMessage(String message, Class<T> messageClass) {
    }

    public void parseAndDeliver(String message, Class<T> messageClass) {
        try {
            // If parsing fails, the raw text is logged and no listener is called.
            this.notifyListeners(JSON.parseObject(message, messageClass));
        } catch (JSONException e) {
            MLog.e("消息MsgBase:com.alibaba.fastjson.JSONException:" + message);
        }
    }

    public void addListener(MessageListener<T> listener) {
        if (null == this.listeners) {
            this.listeners = new HashSet<MessageListener<T>>();
        }
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(MessageListener<T> listener) {
        if (null != this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public void notifyListeners(T message) {
        if (null != this.listeners) {
            // HashSet gives no order; adding or removing a listener from inside onMessage can
            // throw ConcurrentModificationException during this loop.
            for (MessageListener<T> listen : this.listeners) {
                listen.onMessage(message);
            }
        }
    }

    public boolean hasListeners() {
        if (this.listeners == null || this.listeners.size() == 0) {
            return false;
        }
        return true;
    }

}
