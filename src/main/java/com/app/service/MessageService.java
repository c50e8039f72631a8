/*
 * Base sticky service that hands its lifecycle to a ServiceBase supplied by subclasses. onCreate
 * creates and initializes the handler, onStartCommand forwards each non-null intent to it, and
 * onDestroy destroys it. Binding is refused.
 */
package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class MessageService extends Service {
    private ServiceBase handler = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handler.handleIntent(intent);
        }
        // A sticky service may be restarted with a null intent, and the check above skips such
        // intents.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = createHandler();
        handler.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        handler.destroy();
        super.onDestroy();
    }

    protected abstract ServiceBase createHandler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
