/*
 * Background IntentService that runs one-time SDK setup off the main thread. start sends an intent
 * tagged with a private action, and onHandleIntent runs initSdk only for that action. initSdk
 * initializes MMKV first and then the X5 web core.
 */
package com.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.app.util.MLog;
import com.app.util.Util;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class InitializeService extends IntentService {

    private static final String INIT_ACTION = "initApplication";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(INIT_ACTION);
        if(context == null){
            return;
        }
        // When the app is in the background, no service is started and this start request is
        // dropped.
        if(Util.isApplicationBroughtToBackground(context)){
            return;
        }
        context.startService(intent);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (INIT_ACTION.equals(action)) {
                initSdk();
            }
        }
    }

    private void initSdk() {
        //初始化MMKV
        MMKV.initialize(getApplicationContext());
        //初始化x5
        HashMap<String, Object> map = new HashMap<String, Object>();
        // These settings are applied before either preInit or initX5Environment below, so they are
        // in place for whichever init runs.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5内核初始化完成的回调
                MLog.d("XX"," x5內核初始化完成的回调 "+arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // If the X5 core is not yet initialized, only preInit runs, without the callback.
        // Otherwise the full environment is set up, and cb logs when view init finishes.
        if(!QbSdk.isTbsCoreInited()){
            //x5内核没初始化.
            QbSdk.preInit(getApplicationContext(), null);
        }else{
            //x5内核初始化.
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }
        // IntentService also stops itself once its queue is empty, so this ends the service right
        // after setup.
        stopSelf();
    }
}
