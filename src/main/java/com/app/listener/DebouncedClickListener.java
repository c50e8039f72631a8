package com.app.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点: 距上次有效点击不足 {@link #INTERVAL} 毫秒的点击被忽略
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    protected abstract void onDebouncedClick(View v);
}
