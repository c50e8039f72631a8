/*
 * Service whose creation sets up the AudioPlayManager singleton with this service and initializes
 * MusicNotificationManager. Binding returns a new PlayerBinder that declares no members.
 */
package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class PlayerSeivice extends Service{
    
    public class PlayerBinder extends Binder {
        
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The return value is discarded; the call is made only to create the instance with this
        // context.
        AudioPlayManager.getInstance(this);
        MusicNotificationManager.getInstance().init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
