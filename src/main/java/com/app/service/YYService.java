/*
 * MessageService whose handler is the MessageService2 singleton. On creation it also initializes
 * MusicNotificationManager with itself, and on destruction it removes any foreground notification.
 * createNotificationChannel builds a low-importance channel with a fixed id and a name derived
 * from the app config's xCode.
 */
package com.app.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.app.model.RuntimeData;
import com.app.util.MLog;

public class YYService extends MessageService{

    public static final String CHANNEL_ID = "music or Live";
    /**
     * Static and shared, so every createNotificationChannel call overwrites it for all users.
     */
    public static String channelName = "default";

    @Override
    protected ServiceBase createHandler() {
        return MessageService2.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MusicNotificationManager.getInstance().init(YYService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy has destroyed the handler; passing true also removes the
        // notification.
        stopForeground(true);
        MLog.d(getClass().getSimpleName(), "yyservice..onStartCommand");
    }

    /**
     * Needs API 26, where NotificationChannel exists. For example, an xCode of 7 gives the name
     * "channel_7".
     */
    @TargetApi(26)
    private NotificationChannel createNotificationChannel() {
        channelName = "channel_" + RuntimeData.getInstance().getAppConfig().xCode;
        NotificationChannel notificationChannel =
                new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        return notificationChannel;
    }
}
