/*
 * Singleton push-message service that receives payloads from the Getui push service, decides
 * whether to show them, and owns the notification helper and audio manager. initService creates
 * both helpers and registers this object as a Getui listener; onDestroyService removes it. Each
 * incoming payload is parsed as JSON into PushP, kept only for the "user" and "room" models, and
 * then sent to the function router when its push type is "notification", or shown in the
 * notification bar only while the app is in the background. aroundChange keeps the background flag
 * in step with the intent it receives.
 */
package com.app.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.app.controller.ControllerAccessor;
import com.app.push.PushManager2;
import com.app.push.NotificationHelper;
import com.app.model.RuntimeData;
import com.app.model.protocol.PushP;
import com.app.msg.GetuiPushService;
import com.app.util.Logger;

public class BaseServiceMain extends ServiceMain {
    private Context context;

    private static BaseServiceMain _instance;

    /**
     * Lazily builds the single instance on first call; the constructor is private so this is the
     * only way to get one.
     */
    public static BaseServiceMain instance() {
        if (_instance == null)
            _instance = new BaseServiceMain();
        return _instance;
    }

    private BaseServiceMain() {

    }

    private AudioPlayManager audioManager;

    @Override
    protected void initService(Context context) {
        this.context = context;
        // The helper exists only after initService runs, which is why every notification method
        // below checks it for null.
        notificationBarManager = new NotificationHelper(context, 1, RuntimeData.getInstance().getAppConfig().notificationIcon);
        audioManager = AudioPlayManager.getInstance(context);
        regMsg();
        Logger.i("mirel", "监听推送");
    }

    /**
     * Passes the push client identifiers to the app holder as a key and value.
     */
    @Override
    public void onResult(String cid, String clientId) {
        ControllerAccessor.getAppHolder().saveKeyValue(cid, clientId);
    }

    @Override
    public void onMessage(byte[] msgByte) {
        Logger.d("mirel", "msgByte:" + new String(msgByte).toString());
        // The raw bytes are decoded to a String and parsed into PushP; a null result drops the
        // message.
        PushP push = JSON.parseObject(new String(msgByte), PushP.class);
        if (null == push)
            return;
        Logger.d("mirel", "msgByte:addMessage(msg)" + new String(msgByte).toString());
        addMessage(push);
    }

    private void addMessage(PushP msg) {
        Logger.w("mirel", "msg.getBody_json()" + msg.getBody_json());
        // Messages for any other model are only logged.
        if (msg.getModel().equals("user") || msg.getModel().equals("room")) {
            upDataBase(msg);
            if (msg.getPush_type().equals("notification")) {
                Logger.i("mirel", "个推消息: 通知推送");
                // 通知推送
                ControllerAccessor.getFunctionRouter().showPushNotification(msg);
            } else {
                // Non-notification pushes reach the notification bar only in the background; in
                // the foreground they are logged and dropped.
                if (isBack) {
                    notificationBarManager.onPush(msg, isBack);
                } else {
                    Logger.d("mirel", "消息在前台不显示通知栏处理");
                }
            }
        } else {
            Logger.d("mirel", "Model:" + msg.getModel() + "不进行处理");
        }
    }

    private void upDataBase(PushP msg) {
    }

    /**
     * Starts true, so messages arriving before the first aroundChange call are handled as if the
     * app were in the background.
     */
    private boolean isBack = true;

    @Override
    protected void aroundChange(Intent intent) {
        // A missing "back" extra counts as foreground, and the same value is passed on to
        // PushManager2 and RuntimeData.
        isBack = intent.getBooleanExtra("back", false);
        PushManager2.getInstance().setOnline(isBack);
        RuntimeData.getInstance().setBack(isBack);
        Logger.i("mirel", "是否切换到后台:" + isBack);
    }

    private void regMsg() {
        GetuiPushService.getInstance().addListener(this);
    }

    private void unRegMsg() {
        GetuiPushService.getInstance().removeListener(this);
    }

    /**
     * Removes this listener so Getui stops delivering messages once the service is destroyed.
     */
    @Override
    protected void onDestroyService() {
        Logger.i("mirel", "被销毁");
        unRegMsg();
    }

    @Override
    public void onStartCommand(Intent intent) {
        intent.getIntExtra("type", -1);
        super.onStartCommand(intent);
    }

    /*************************************通知栏处理************************************************/
    private NotificationHelper notificationBarManager = null;

    /**
     * Forwards to the helper's removeNotification; nothing happens if initService has not yet run.
     */
    public void removeOneNotification(int id) {
        if (notificationBarManager != null)
            notificationBarManager.removeNotification(id);
    }

    public void removeAllNotification() {
        if (notificationBarManager != null)
            notificationBarManager.clearNotifications(-1);
    }

    public void setMusicNotification() {
        if (notificationBarManager != null)
            notificationBarManager.loadPlayNotification();
    }

    public void closeMusicNotification() {
        if (notificationBarManager != null)
            notificationBarManager.cancelMusicNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
