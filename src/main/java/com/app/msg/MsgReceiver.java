/*
 * Broadcast receiver for push events carried in intent extras. It reads an int "action": 10001
 * hands the payload bytes to GetuiPushService.enqueue, and 10002 hands a non-empty client id to
 * GetuiPushService.onResult tagged "getui". 10007 and any other action are ignored, and every log
 * line is printed only when MLog.debug is on.
 */
package com.app.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.util.MLog;

/**
 * 接受透传消息
 */
public class MsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MLog.debug) {
            Log.v("XX", "接受推送:onReceive");
        }
        Bundle bundle = intent.getExtras();
        // A broadcast with no extras is ignored.
        if (null == bundle)
            return;

        // getInt returns 0 when the key is missing, and 0 matches no case below.
        int action = bundle.getInt("action");
        if (MLog.debug) {
            Log.i("XX", "获取推送 action=" + action);
        }
        switch (action) {
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                // A null payload is only logged; nothing is queued.
                if (payload != null) {
                    if (MLog.debug) {
                        MLog.d("XX", "获取透传数据:" + new String(payload));
                    }

                    GetuiPushService.getInstance().enqueue(payload);

                } else {
                    if (MLog.debug) {
                        MLog.e("XX", "获取透传数据 payload==null");
                    }
                }
                break;
            case 10007:
                break;
            case 10002:
                String cid = bundle.getString("clientid");
                // An empty or null client id is logged and not forwarded.
                if (!TextUtils.isEmpty(cid)) {
                    if (MLog.debug) {
                        MLog.d("XX", "收到cid:" + cid);
                    }
                    GetuiPushService.getInstance().onResult(cid, "getui");
                } else {
                    if (MLog.debug) {
                        MLog.e("XX", "收到cid为空!");
                    }
                }
                break;

        }
    }

}
