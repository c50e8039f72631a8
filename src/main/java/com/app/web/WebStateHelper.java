package com.app.web;

import android.app.Activity;

import com.app.listener.ShakeListener;

/**
 * 网页页面状态：页面可见（onResume）时监听摇一摇，onPause 时停止
 */
public class WebStateHelper implements ShakeListener.OnShakeListener {

    public interface Listener {
        void onShake();
    }

    private final Activity activity;
    private ShakeListener shakeListener;
    private Listener listener;

    public WebStateHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onResume() {
        if (shakeListener == null) {
            shakeListener = new ShakeListener(activity);
            shakeListener.setOnShakeListener(this);
        } else {
            shakeListener.registerSensor();
        }
    }

    public void onPause() {
        if (shakeListener != null) {
            shakeListener.unregisterSensor();
        }
    }

    @Override
    public void onShake() {
        if (listener != null) {
            listener.onShake();
        }
    }
}
