/*
 * Push receiver that keeps the MsgIntentService base behaviour and also logs each new client id
 * and each transmitted message payload.
 */
package com.app.service;

import android.content.Context;

import com.app.msg.MsgIntentService;
import com.app.util.MLog;
import com.igexin.sdk.message.GTTransmitMessage;

public class PushService extends MsgIntentService {

    public PushService() {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Base handling runs first, then the log line.
        super.onReceiveClientId(context, clientid);
        MLog.d("XX", "PushService:收到cid:" + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        super.onReceiveMessageData(context, msg);
        MLog.i("XX", "PushService:推送内容:" + msg.getPayload());
    }

}
