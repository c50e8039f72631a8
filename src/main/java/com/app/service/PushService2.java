/*
 * Singleton push service that receives push messages and turns them into notifications. onInit
 * builds the notification helper and the audio manager and registers with GetuiPushService, and
 * onRelease unregisters. Each payload is parsed from JSON into PushP and handled only for the user
 * and room models. Notification-type pushes go to the function router; all others are shown
 * through the helper only while the app is in the background. onHandleIntent keeps that background
 * flag in step with PushManager2 and RuntimeData.
 */
package com.app.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.app.controller.ControllerAccessor;
import com.app.push.PushManager2;
import com.app.model.RuntimeData;
import com.app.model.protocol.PushP;
import com.app.msg.GetuiPushService;
import com.app.util.MLog;

public class PushService2 extends ServiceBase {
    private AudioPlayManager musicPlayer;

    /**
     * app是否在后台
     */
    private boolean isBackground = true;
    private com.app.push.NotificationHelper notifier = null;
    private Context context2;

    private static PushService2 instance;

    /**
     * Creates the one instance on the first call; the private constructor stops any other from
     * being made.
     */
    public static PushService2 initUpdateCallback() {
        if (instance == null) {
            instance = new PushService2();
        }
        return instance;
    }

    private PushService2() {
    }

    @Override
    protected void onInit(Context context) {
        context2 = context;
        notifier = new com.app.push.NotificationHelper(context, 1,
                RuntimeData.getInstance().getAppConfig().notificationIcon);
        musicPlayer = AudioPlayManager.getInstance(context);
        registerListener();
        MLog.d("marlo", "监听推送");

    }

    @Override
    public void onResult(String method, String data) {
        // Stores each result string under its method name as the key.
        ControllerAccessor.getAppHolder().saveKeyValue(method, data);
    }


    @Override
    public void onMessage(byte[] msgByte) {
        MLog.i("marlo", "msgByte:" + new String(msgByte).toString());
        // The payload bytes are decoded with the platform's default charset and parsed as JSON; a
        // null parse result ends handling.
        PushP msg = JSON.parseObject(new String(msgByte), PushP.class);
        if (msg == null) {
            return;
        }
        MLog.i("marlo", "msgByte:addMessage(msg)" + new String(msgByte).toString());
        handlePush(msg);
    }


    /**
     * 处理推送消息
     */
    private void handlePush(PushP msg) {
        MLog.e("marlo", "msg.getBody_json()" + msg.getBody_json());
        if (msg.getModel().equals("user") || msg.getModel().equals("room")) {
            onPushReceived(msg);
            if (msg.getPush_type().equals("notification")) {
                MLog.d("marlo", "个推消息: 通知推送");
                ControllerAccessor.getFunctionRouter().showPushNotification(msg);
            } else {
                // isBackground starts as true, so pushes that arrive before the first intent are
                // shown.
                if (isBackground) {
                    notifier.onPush(msg, isBackground);
                } else {
                    MLog.i("marlo", "消息在前台不显示通知栏处理");
                }
            }
        } else {
            MLog.i("marlo", "Model:" + msg.getModel() + "不进行处理");
        }

    }


    private void onPushReceived(PushP paramsMsg) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without the back extra counts as the app being in the foreground.
        isBackground = intent.getBooleanExtra("back", false);//app是否切换到后台
        PushManager2.getInstance().setOnline(isBackground);
        RuntimeData.getInstance().setBack(isBackground);
        MLog.d("marlo", "是否切换到后台:" + isBackground);
    }


    /**
     * 监听推送
     */
    private void registerListener() {
        GetuiPushService.getInstance().addListener(this);
    }

    /**
     * 注销监听
     */
    private void unregisterListener() {
        GetuiPushService.getInstance().removeListener(this);
    }


    public void cancelNotification(int id) {
        if (notifier != null) {
            notifier.removeNotification(id);
        }
    }

    public void clearNotifications() {
        if (notifier != null) {
            // Passes -1 to cancel every tracked notification.
            notifier.clearNotifications(-1);
        }
    }

    /**
     * 在通知栏显示播放的状态
     */
    public void showNotification() {
        if (notifier != null) {
            notifier.loadPlayNotification();
        }
    }


    /**
     * 隐藏播放状态的状态栏通知
     */
    public void hideNotification() {
        if (notifier != null) {
            notifier.cancelMusicNotification();
        }
    }

    @Override
    protected void onRelease() {
        MLog.d("marlo","被销毁");
        unregisterListener();
    }

    @Override
    public void handleIntent(Intent intent) {

        intent.getIntExtra("type", -1);
        super.handleIntent(intent);
    }


    @Override
    public void destroy() {

        super.destroy();
    }
}
