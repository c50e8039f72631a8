package com.app.callback;

/**
 * saveSid(String, SidCallback) 的回调类型; 调用方都传 null, 没有用到的方法
 */
public interface SidCallback {
}
