/*
 * Callback pair: one parsed message at a time, plus a client id and its source.
 */
package com.app.msg;

public interface MessageListener<T> {

    void onMessage(T message);

    /**
     * 注册成功
     */
    public void onResult(String cid, String from);

}
