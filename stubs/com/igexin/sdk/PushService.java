package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Getui's PushService (SDK not served here), the service the app extends and hands to
 * PushManager.initialize(). The stand-in keeps no connection to a push server, so it binds nothing.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
