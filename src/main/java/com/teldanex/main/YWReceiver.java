package com.teldanex.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.controller.ClientController;
import com.app.model.form.NotificationForm;
import com.app.util.MLog;

import java.io.Serializable;

/**
 * 通知点击的接收者（"<pkg>.action.notification"，extra "param" 为 NotificationForm）：
 * 通过路由打开通知带的 client_url。
 */
public class YWReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable param = intent.getSerializableExtra("param");
        if (!(param instanceof NotificationForm)) {
            return;
        }
        NotificationForm form = (NotificationForm) param;
        MLog.d("XX", "点击通知:" + form.getClient_url());
        if (!TextUtils.isEmpty(form.getClient_url())) {
            ClientController.getInstance().openClientUrl(form.getClient_url());
        }
    }
}
