/*
 * Receives push payloads from the push listener and from offline-notification intents, decodes
 * each one as JSON and routes it by its action. Room, game, call and gift events go out as app
 * broadcasts carrying the decoded form under "parcel". Chat and unread notices go to EventBus.
 * Plain notices become either an in-app banner on the current activity or a status-bar or vendor
 * notification. initService must run first, because it creates the notification manager and
 * registers the push listener that onDestroyService later removes.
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
import com.app.push.PushManager2;
import com.app.msg.GetuiPushService;
import com.app.util.Logger;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class YYServiceMain extends ServiceMain {
    private static YYServiceMain _instance = null;
    /**
     * Holds the last "back" extra delivered to aroundChange; it is false until the first call and
     * is passed unchanged to the notification manager with each status-bar message.
     */
    private boolean isBack = false;
    private NotificationBarManager pmnm = null; //状态栏的消息通知
    private AudioPlayManager audioManager;//音频播放管理
    private Context context;

    private YYServiceMain() {
    }

    /**
     * Creates the single shared instance on first call; later calls return that same object, so
     * state set in initService, such as the notification manager, is seen by every caller.
     */
    public static YYServiceMain instance() {
        if (_instance == null) {
            _instance = new YYServiceMain();
        }
        return _instance;
    }

    @Override
    protected void initService(Context context) {
        // Created here rather than in the constructor because it needs a context and the
        // configured notification icon; the removal methods below check it for null so calls made
        // before this runs do nothing.
        pmnm = new NotificationBarManager(context, 1, RuntimeData
                .getInstance().getAppConfig().notificationIcon);

        audioManager = AudioPlayManager.getInstance(context);
        // Registers with the push listener list so pushed payloads reach onMessage; unRegMsg in
        // onDestroyService undoes this.
        regMsg();
        this.context = context;
    }

    @Override
    public void onStartCommand(Intent intent) {
        super.onStartCommand(intent);
        // The command defaults to -1 when the extra is absent, which matches none of the logged
        // cases; the music extra is parsed for every intent, and only commands 110, 111 and 112
        // log its file URL.
        int command = intent.getIntExtra("type", -1);
        String musicJson = intent.getStringExtra("music");
        Gson gson = new Gson();
        Music music = gson.fromJson(musicJson, Music.class);
        if (command == 110) {
            Logger.log("", "" + (music.getFile_url()));
        } else if (command == 111) {
            Logger.log("", "" + (music.getFile_url()));
        } else if (command == 112) {
            Logger.log("", "" + (music.getFile_url()));
        }


        // An intent carrying an offline_notification byte array is handled exactly like a live
        // push by passing the bytes through onMessage.
        if (intent.getExtras() != null) {
            if (intent.getExtras().getByteArray("offline_notification") != null) {
                onMessage(intent.getExtras().getByteArray("offline_notification"));
            }
        }
    }

    @Override
    public void onResult(String cid, String account) {
        ControllerAccessor.getAppHolder().saveKeyValue(cid, account);

    }

    @Override
    public void onMessage(byte[] data) {
        // Bytes are decoded with the platform default charset before being parsed as JSON.
        String message = new String(data);
        Logger.log("", "" + message);
        NotifiesItemB form = JSON.parseObject(message, NotifiesItemB.class);
        // If the JSON parses to null, processing ends here with nothing shown or sent.
        if (form == null) return;
        if (!TextUtils.isEmpty(form.getAction())) {
            Intent intent = new Intent();
            // The same text is parsed a second time into the broadcastable form that every
            // broadcast and EventBus post below carries; routing stops if that parse yields null.
            WebSocketMsgForm webSocketMsgForm = JSON.parseObject(message, WebSocketMsgForm.class);
            if (webSocketMsgForm == null) return;
            // Branches are tested in order and the first match wins, so an action named here never
            // reaches the generic virtual/web action checks in the final else.
            if (form.getAction().equals("exit_room")) {
                intent.setAction("websocket exit_room");
                intent.putExtra("parcel", webSocketMsgForm);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if (webSocketMsgForm.getAction().equals("sink_notice")) {
                showSinkingMessage(webSocketMsgForm);
            } else if (webSocketMsgForm.getAction().equals("group_chat_system_message")) {
                EventBus.getDefault().post(webSocketMsgForm);
            } else if (webSocketMsgForm.getAction().equals("unread_message_notice")) {
                EventBus.getDefault().post(webSocketMsgForm);
            } else if (webSocketMsgForm.getAction().equals("chat_message")) {
                // A cp_match_success chat message is only logged; relieve_cp and messages with no
                // type are ignored, and any other type is passed to isGameTypeMsg.
                if ("cp_match_success".equals(webSocketMsgForm.type)) {
                    Logger.e("XX", webSocketMsgForm.user_id + "");
                } else if (webSocketMsgForm.type != null && !webSocketMsgForm.type.equals("relieve_cp")) {
                    webSocketMsgForm.isGameTypeMsg(webSocketMsgForm.type);
                }
            } else if (form.getAction().equals("game_notice")) {
                intent.setAction("websocket game_start_or_over");
                intent.putExtra("parcel", webSocketMsgForm);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if (form.getAction().equals("userinfo_update_notice")) {
                if (webSocketMsgForm.getUser_info() != null) {
                    ControllerAccessor.getAppHolder().saveUserDetail(webSocketMsgForm.getUser_info());
                    ControllerAccessor.getAppController().sendEvent("editProflie");
                }
            } else if (form.getAction().equals("hang_up")) {//挂断
                intent.setAction("websocket hand up");
                intent.putExtra("parcel", webSocketMsgForm);
                ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
            } else if (form.getAction().equals("ping")) {//保持心跳包
            } else {
                // Actions recognised by isVirtualAction or isWebAction are relayed as
                // "websocket_normal" before any named action below is checked, so a name that
                // passes those tests takes this route.
                if (webSocketMsgForm.isVirtualAction(form.getAction())) {
                    intent.setAction("websocket_normal");
                    intent.putExtra("parcel", webSocketMsgForm);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                } else if (webSocketMsgForm.isWebAction(form.getAction())) {
                    intent.setAction("websocket_normal");
                    intent.putExtra("parcel", webSocketMsgForm);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                } else if (form.getAction().equals("unread_message_notice")) {//未读消息通知
                    intent.setAction("unread_message_notice");
                    intent.putExtra("parcel", webSocketMsgForm);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                } else if (form.getAction().equals("brodcast_notice")) {
                    // The broadcast action string differs from the incoming action here, so
                    // receivers must listen for this exact text.
                    intent.setAction("websocket brodcast game notify");
                    intent.putExtra("parcel", webSocketMsgForm);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                } else if (form.getAction().equals("room_rank_list_notice")) {
                    intent.setAction("room_rank_list_notice");
                    intent.putExtra("parcel", webSocketMsgForm);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                } else if (form.getAction().equals("light_send_gift_notice")) {
                    intent.setAction("light_send_gift_notice");
                    intent.putExtra("parcel", webSocketMsgForm);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                } else if (form.getAction().equals("match_notice")) {
                    // A match_notice whose type is missing, or is anything other than game_match
                    // or game_user_match, is dropped with no broadcast and no notification.
                    if (webSocketMsgForm.type != null && (webSocketMsgForm.type.equals("game_match") || webSocketMsgForm.type.equals("game_user_match"))) {
                        intent.setAction("match_notice");
                        intent.putExtra("parcel", webSocketMsgForm);
                        ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                    }
                } else if (form.getAction().equals("treasure_box_draw_notice")) {
                    intent.setAction("treasure_box_draw_notice");
                    intent.putExtra("parcel", webSocketMsgForm);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                } else if (form.getAction().equals("continuous_send_gift_notice")) {//连送暴击
                    intent.setAction("continuous_send_gift_notice");
                    intent.putExtra("parcel", webSocketMsgForm);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                } else if (form.isWebSocket()) {
                    intent.setAction("websocket_normal");
                    intent.putExtra("parcel", webSocketMsgForm);
                    ControllerAccessor.getAppController().getContext().sendBroadcast(intent, null);
                } else {
                    if (form.getShow_type() == 1) {
                        showSinkingMessage(form);
                    } else {
                        addMessage(form);
                    }
                }
            }
        } else {
            // show_type 1 shows an in-app banner on the current activity, and any other value goes
            // to addMessage; for example, show_type 0 with push_type "notification" ends in
            // manageNotification.
            if (form.getShow_type() == 1) {
                showSinkingMessage(form);
            } else {
                addMessage(form);
            }
        }

    }

    /**
     * Displays the item only when the foreground activity is a YWBaseActivity; otherwise the
     * message is dropped rather than queued.
     */
    private void showSinkingMessage(NotifiesItemB notifiesItemB) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof YWBaseActivity) {
            ((YWBaseActivity) activity).showMessage(notifiesItemB);
        }
    }

    /**
     * Copies action, title, content, client URL, image URL and content type into a NotifiesItemB
     * so the activity's single showMessage path can display it.
     */
    private void showSinkingMessage(WebSocketMsgForm webSocketMsgForm) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof YWBaseActivity) {
            Logger.log("", webSocketMsgForm.toString());
            YWBaseActivity baseActivity = (YWBaseActivity) activity;
            NotifiesItemB item = new NotifiesItemB();
            item.setAction(webSocketMsgForm.getAction());
            item.setTitle(webSocketMsgForm.getTitle());
            item.setBody(webSocketMsgForm.getContent());
            item.setClient_url(webSocketMsgForm.client_url);
            item.setImage_url(webSocketMsgForm.image_url);
            item.setContent_type(webSocketMsgForm.content_type);
            Logger.e("", "showSinkingMessage: currentActivity=" + activity.getClass().getSimpleName());
            baseActivity.showMessage(item);
            // After showing the banner, posts an unread_message_notice of type sendorder_message
            // on EventBus; nothing is posted when no suitable activity is in front.
            WebSocketMsgForm sendorderMsg = new WebSocketMsgForm();
            sendorderMsg.action = "unread_message_notice";
            sendorderMsg.type = "sendorder_message";
            EventBus.getDefault().post(sendorderMsg);
        }
    }

    /**
     * Turns a notice into a NotificationForm wrapped in a broadcast to the app's own receiver,
     * using the notice's created_at value as the id and its id, converted to a string, as the push
     * id.
     */
    private void manageNotification(NotifiesItemB form) {
        Context context = ControllerAccessor.getAppController().getContext();
        NotificationForm notificationForm = new NotificationForm();
        notificationForm.setId(form.getCreated_at());
        notificationForm.setClient_url(form.getClient_url());
        notificationForm.setPushId(form.getId() + "");
        Intent intent = null;

        // The action is the package name plus ".action.notification"; for package com.example it
        // becomes com.example.action.notification.
        intent = new Intent(context.getPackageName() + ".action.notification");
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", notificationForm);
        intent.putExtras(bundle);
        // From Android 8.0, implicit broadcasts no longer reach manifest-declared receivers, so
        // the intent is made explicit by naming the package's YWReceiver class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".YWReceiver"));
            Logger.e("XX", "");
        } else {
            intent.setAction(context.getPackageName() + ".action.notification");
        }
        intent.addFlags(32);
        context.sendBroadcast(intent);


    }

    private void addMessage(NotifiesItemB form) {
        // Messages with push_type "notification" go through the broadcast path in
        // manageNotification; all others, including those with a null push_type, go to the
        // status-bar manager together with the current isBack flag.
        if (form.getPush_type() != null && form.getPush_type().equals("notification")) {
            Logger.e("XX", "个推消息:厂商推送" + form);
            manageNotification(form);
        } else {
            pmnm.addMessage(form, isBack);
        }

    }

    @Override
    protected void aroundChange(Intent intent) {
        // A missing "back" extra reads as false; the value is stored for later addMessage calls
        // and also forwarded to PushManager2's online state.
        isBack = intent.getBooleanExtra("back", false);
        PushManager2.getInstance().setOnline(isBack);
    }


    private void regMsg() {
        GetuiPushService.getInstance().addListener(this);
    }

    private void unRegMsg() {
        GetuiPushService.getInstance().removeListener(this);
    }

    public void removeOneNotification(int id) {
        if (pmnm != null) {
            pmnm.removeOneNotification(id);
        }
    }

    /**
     * Both removal methods do nothing if initService has not yet created the notification manager.
     */
    public void removeAllNotification() {
        if (pmnm != null)
            pmnm.removeNotification(-1);
    }

    @Override
    protected void onDestroyService() {
        // Removes the listener added in initService so pushes stop reaching this object after the
        // service ends.
        unRegMsg();
    }

}
