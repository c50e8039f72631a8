package com.app.listener;

/**
 * 与 {@link com.app.callback.DialogCallback} 为同一回调 (两处 import 的对象互相传递)
 */
public interface DialogCallback extends com.app.callback.DialogCallback {
}
