/*
 * Receives push messages as raw JSON bytes and routes each one by its action. Messages arrive
 * either live from GetuiPushService, which it subscribes to in onInit, or as an
 * offline_notification intent extra. Most actions are forwarded as app-wide broadcasts carrying
 * the parsed WebSocketMsgForm under "parcel", and some are posted to EventBus. Messages without a
 * routed action become an in-app popup or a notification. It runs as a lazily created singleton on
 * ServiceBase, which calls onInit, onHandleIntent and onRelease. The back flag set through
 * onHandleIntent decides how later notifications are shown.
 */
package com.app.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.model.RuntimeData;
import com.app.model.WebSocketMsgForm;
import com.app.model.form.NotificationForm;
import com.app.model.protocol.bean.Music;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.msg.GetuiPushService;
import com.app.push.PushManager2;
import com.app.util.MLog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class MessageService2 extends ServiceBase {

    /**
     * Holds the last "back" extra seen by onHandleIntent. It is passed to NotificationHelper.show
     * for every notification dispatched afterwards.
     */
    private boolean isBack=false;
    private Context context3;
    private static MessageService2 instance=null;
    private NotificationHelper notificationHelper=null;
    private AudioPlayManager musicPlayer;
    public static MessageService2 getInstance() {
        if (instance == null) {
            instance=new MessageService2();
        }
        return instance;
    }

    private MessageService2() {
    }

    @Override
    protected void onInit(Context context) {
        // ServiceBase.init only calls this when RuntimeData has an app config, so the icon lookup
        // has a config to read.
        notificationHelper=new NotificationHelper(context, 1, com.app.model.RuntimeData.getInstance().getAppConfig().notificationIcon);
        musicPlayer=AudioPlayManager.getInstance(context);
        // Subscribes this service to GetuiPushService so pushed payloads arrive in onMessage.
        // onRelease removes the subscription.
        registerListener();
        context3=context;
    }

    @Override
    public void handleIntent(Intent intent) {
        // ServiceBase first handles types 0 to 3 (shortcut, back flag, download, update check).
        // The codes below only log.
        super.handleIntent(intent);
        int type = intent.getIntExtra("type", -1);
        // The music extra is parsed for every intent, though only types 110 to 112 read it.
        Music music = new Gson().fromJson(intent.getStringExtra("music"), Music.class);
        if (type == 110) {//开始下载
            MLog.i("xxx", "开始下载url:"+music.getFile_url());
        } else if (type == 111) {//暂停下载
            MLog.i("xxx", "暂停下载url:"+music.getFile_url());
        } else if (type == 112) {//继续下载
            MLog.i("xxx", "继续下载url:"+music.getFile_url());
        }
        // An offline push delivered inside the intent goes through the same routing as a live
        // push.
        if(intent.getExtras()!=null&&intent.getExtras().getByteArray("offline_notification")!=null) {
            onMessage(intent.getExtras().getByteArray("offline_notification"));
        }
    }

    @Override
    public void onResult(String reason, String link) {
        // Stores the pair through the app holder, with reason as the key and link as the value.
        ControllerAccessor.getAppHolder().saveKeyValue(reason, link);        
    }

    @Override
    public void onMessage(byte[] message) {
        // The bytes are decoded with the platform default charset before fastjson parses them.
        String mess=new String(message);
        MLog.i("XX","个推消息:"+mess);
        // The same JSON is parsed twice: here as NotifiesItemB for popups and notifications, and
        // below as WebSocketMsgForm for broadcast and EventBus payloads.
        NotifiesItemB msg= JSON.parseObject(mess,NotifiesItemB.class);
        if (msg == null)   return;
        // Branches are tested in order and the first match wins, so each message is handled by at
        // most one branch. The last three fallbacks apply only when no named action matched.
        if(!TextUtils.isEmpty(msg.getAction())) {
            Intent intent=new Intent();
            WebSocketMsgForm s=JSON.parseObject(mess,WebSocketMsgForm.class);
            if (s == null)
               return;
            if(msg.getAction().equals("exit_room") ) {//收到退出房间通知
                intent.setAction("websocket exit_room");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if(s.getAction().equals("sink_notice")){
                showSinkingMessage(s);
            } else if (s.getAction().equals("group_chat_system_message")) {
                EventBus.getDefault().post(s);
            } else if (s.getAction().equals("unread_message_notice")) {
                EventBus.getDefault().post(s);
            } else if (s.getAction().equals("chat_message")) {
                // Only the cp_match_success type is acted on, and only by logging. Other
                // chat_message types have no effect.
                if ("cp_match_success".equals(s.type)) {//cp匹配成功
                    MLog.d("XX", "cp匹配成功:" + s.user_id);
                } else if ("relieve_cp".equals(s.type)) {//cp解除

                } else if (s.type != null && s.isGameTypeMsg(s.type)) {
                }
            } else if(msg.getAction().equals("game_notice")) {
                intent.setAction("websocket game_start_or_over");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if(msg.getAction().equals("userinfo_update_notice")) {
                // The stored profile is replaced only when user_info is present, and only then is
                // the editProflie event sent.
                if (s.getUser_info() != null) {
                    ControllerAccessor.getAppHolder().saveUserDetail(s.getUser_info());
                    ControllerAccessor.getAppController().sendEvent("editProflie");
                }
            } else if(msg.getAction().equals("hang_up")) {
                intent.setAction("websocket hand up");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else  if (msg.getAction().equals("ping")) {
            } else if (s.isVirtualAction(msg.getAction())) {
                intent.setAction("websocket_normal");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if (s.isWebAction(msg.getAction())) {
                intent.setAction("websocket_normal");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if (msg.getAction().equals("unread_message_notice")) {
                intent.setAction("unread_message_notice");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if(msg.getAction().equals("brodcast_notice")) {
                intent.setAction("websocket brodcast game notify");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if(msg.getAction().equals("room_rank_list_notice")) {
                intent.setAction("room_rank_list_notice");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if(msg.getAction().equals("light_send_gift_notice")) {
                intent.setAction("light_send_gift_notice");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if(msg.getAction().equals("match_notice")) {
                // Only the game_match and game_user_match types are broadcast. Any other
                // match_notice is dropped.
                if (s.type != null && (s.type.equals("game_match") ||
                        s.type.equals("game_user_match"))) {
                    intent.setAction("match_notice");
                    intent.putExtra("parcel", s);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                }
            } else if (msg.getAction().equals("treasure_box_draw_notice")) {//开宝箱
                intent.setAction("treasure_box_draw_notice");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if (msg.getAction().equals("continuous_send_gift_notice")) {
                intent.setAction("continuous_send_gift_notice");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if(msg.isWebSocket()) {
                intent.setAction("websocket_normal");
                intent.putExtra("parcel", s);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if (msg.getShow_type() == 1) {//弹窗
                showMessage(msg);
            } else {
                dispatchNotify(msg);
            }
        }
        else{
            // Messages without an action follow the same rule: show_type 1 means an in-app popup,
            // and any other value means a notification via dispatchNotify.
            if (msg.getShow_type() == 1) {//弹窗
                showMessage(msg);
            } else {
                dispatchNotify(msg);
            }
        }
    }
    /**
     * The popup appears only when the current activity is a YWBaseActivity. Otherwise the message
     * is dropped.
     */
    private void showMessage(NotifiesItemB msg) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof YWBaseActivity) {
            ((YWBaseActivity) activity).showMessage(msg);
        }
    }

    /**
     * Converts a sink_notice into a NotifiesItemB, mapping content to body, so it can reuse the
     * activity's popup. It then posts a synthetic unread notice on EventBus. Both steps are
     * skipped when the current activity is not a YWBaseActivity.
     */
    private void showSinkingMessage(WebSocketMsgForm s){
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof YWBaseActivity) {
            MLog.i("sink_notice:", s.toString());
            YWBaseActivity app = (YWBaseActivity) activity;
            NotifiesItemB notification = new NotifiesItemB();
            notification.setAction(s.getAction());
            notification.setTitle(s.getTitle());
            notification.setBody(s.getContent());
            notification.setClient_url(s.client_url);
            notification.setImage_url(s.image_url);
            notification.setContent_type(s.content_type);
            MLog.d("dev", "showSinkingMessage: currentActivity="+activity.getClass().getSimpleName());
            app.showMessage(notification);//沉底消息
            //更新未读数
            WebSocketMsgForm unreadNotice=new WebSocketMsgForm();
            // Uses the same action that onMessage posts to EventBus, so subscribers to pushed
            // unread notices also receive this one.
            unreadNotice.action="unread_message_notice";
            unreadNotice.type="sendorder_message";
            EventBus.getDefault().post(unreadNotice);
        }
    }

    /**
     * 发送广播到推送接收者处理
     * @param msg
     */
    private void sendNotificationBroadcast(NotifiesItemB msg)
    {
        ComponentName componentName=null;
        Context context = ControllerAccessor.getAppController().getContext();
        // created_at serves as the form id, and the numeric id is turned into a string pushId.
        NotificationForm notificationForm=new NotificationForm();
        notificationForm.setId(msg.getCreated_at());
        notificationForm.setClient_url(msg.getClient_url());
        notificationForm.setPushId(msg.getId() + "");

        Intent notifyIntent = new Intent(context.getPackageName() + ".action.notification");
        Bundle lbundle = new Bundle();
        lbundle.putSerializable("param", notificationForm);
        notifyIntent.putExtras(lbundle);

        // Android 8.0 and later no longer deliver most implicit broadcasts to manifest receivers.
        // The intent is therefore addressed explicitly to the package's YWReceiver class there.
        // Earlier versions keep a null component and rely on the action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//包含OREO版本
            componentName = new ComponentName(context.getPackageName(), context.getPackageName() + ".YWReceiver");
            MLog.d("XX", "8.0发送广播");
        } else {
            notifyIntent.setAction(context.getPackageName() + ".action.notification");
        }
        notifyIntent.addFlags(0x00000020);
        notifyIntent.setComponent(componentName);
        //发送广播触发推送弹出消息
        context.sendBroadcast(notifyIntent);
    }

    private void dispatchNotify(NotifiesItemB msg) {
        // A push_type of "notification" is sent to the receiver as a broadcast. Anything else,
        // including null, is shown by NotificationHelper with the current back flag.
        if (msg.getPush_type() != null && msg.getPush_type().equals("notification")) {
            MLog.d("XX", "个推消息:厂商推送" + msg);
            sendNotificationBroadcast(msg);
        } else {
            notificationHelper.show(msg, isBack);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Defaults to false when the extra is missing. The value is also forwarded to PushManager2
        // as its online flag.
        isBack=intent.getBooleanExtra("back", false);
        PushManager2.getInstance().setOnline(isBack);
    }

	
	private void registerListener()
	{
		GetuiPushService.getInstance().addListener(this);
	}
	
	private void unregisterListener()
	{
		GetuiPushService.getInstance().removeListener(this);
	}

	/**
	 * Before onInit creates the helper, this method and cancelProgress do nothing.
	 */
	public void updateProgress(int progress)
    {
        if(notificationHelper!=null)
            notificationHelper.updateProgress(progress);
    }

    public void cancelProgress()
    {
        if(notificationHelper!=null)
            notificationHelper.clearNotifications(-1);
    }

	@Override
	protected void onRelease() {
		// Called from ServiceBase.destroy, so GetuiPushService stops delivering to this instance.
		unregisterListener();
	}
}
