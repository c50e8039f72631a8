/*
 * Tracks how long the screen has gone untouched and, once the idle limit passes, sets a shared
 * flag asking for the lock password screen. On creation the flag is cleared. Unless MMKV marks a
 * password as being set, a Timer then checks once a second against the last touch time, which
 * dispatchTouchEvent refreshes. The check cancels the timer after raising the flag once, and
 * onDestroy cancels it as well.
 */
package com.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.app.model.RuntimeData;
import com.tencent.mmkv.MMKV;

import java.util.Timer;
import java.util.TimerTask;

public class BaseLockActivity extends YWBaseActivity{

    /**
     * 60000 ms; the strict greater-than check raises the flag on the first one-second tick after
     * more than a minute idle.
     */
    private static final int IDLE_TIMEOUT_MS = 1 * 60 * 1000;  //1分钟无操作则显示锁屏密码界面

    private Timer idleTimer;
    /**
     * Written by touch dispatch and read on the Timer's own thread.
     */
    private long lastTouchTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MMKV kv = MMKV.defaultMMKV();
        RuntimeData.getInstance().setShowLockPasswordUi(false);

        boolean isSettingPassword = kv.getBoolean("GUARD_IS_SETTING_PASSWORD", false);
        if (!isSettingPassword) {
            startIdleTimer();
        }
    }

    private void startIdleTimer() {

        idleTimer = new Timer();
        IdleCheckTask task = new IdleCheckTask();
        // Reset before scheduling, because the first run has no delay and would otherwise compare
        // against zero and fire at once.
        lastTouchTime = System.currentTimeMillis();
        idleTimer.schedule(task, 0,  1000);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastTouchTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopIdleTimer();
    }

    private void stopIdleTimer() {
        if (idleTimer != null) idleTimer.cancel();
    }

    private class IdleCheckTask extends TimerTask {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTouchTime > IDLE_TIMEOUT_MS) {
                stopIdleTimer();
                Log.i("BaseLockActivity", "2分钟无操作");
                RuntimeData.getInstance().setShowLockPasswordUi(true);
            }
        }
    }
}
