package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Stand-in for Getui's PushManager (SDK not served here). There is no Getui server: the client id
 * and pass-through messages it would send are handed in with {@link #deliverClientId(String)} and
 * {@link #deliverPayload(byte[])}, which call the callbacks of the intent service registered with
 * {@link #registerPushIntentService(Context, Class)} (a new instance each time, as the system starts
 * the service), on the calling thread, with the context given at registration. There is no Getui
 * app id here, so messages carry none.
 */
public class PushManager {
    private static PushManager instance;

    private Context context;
    private Class<? extends GTIntentService> intentServiceClass;
    private String clientId;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context.getApplicationContext();
        this.intentServiceClass = serviceClass;
    }

    /** 下发 client id；没有注册 intent service 时返回 false */
    public boolean deliverClientId(String clientId) {
        GTIntentService service = newService();
        if (service == null) {
            return false;
        }
        this.clientId = clientId;
        service.onReceiveClientId(context, clientId);
        return true;
    }

    /** 下发透传消息；没有注册 intent service 时返回 false */
    public boolean deliverPayload(byte[] payload) {
        GTIntentService service = newService();
        if (service == null) {
            return false;
        }
        String id = UUID.randomUUID().toString();
        service.onReceiveMessageData(context, new GTTransmitMessage(null, id, id,
                context.getPackageName(), clientId, payload));
        return true;
    }

    private GTIntentService newService() {
        if (intentServiceClass == null || context == null) {
            return null;
        }
        try {
            return intentServiceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + intentServiceClass.getName(), e);
        }
    }
}
