package com.app.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 一像素保活页: 亮屏/解锁时关闭该页面
 */
public class KeepAliveHelper {

    public void register(final Activity activity) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        final Context appContext = activity.getApplicationContext();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                appContext.unregisterReceiver(this);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }, filter);
    }
}
