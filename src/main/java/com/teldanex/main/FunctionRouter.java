package com.teldanex.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.callback.JsonCallback;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.impl.BaseFunctionRouterImpl;
import com.app.form.CarParams;
import com.app.form.LocationInfo;
import com.app.form.TrackParams;
import com.app.model.RouterForm;
import com.app.model.RuntimeData;
import com.app.model.ShareParmes;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PushP;
import com.app.model.protocol.bean.RemindersB;
import com.app.model.protocol.bean.ShareDetailsP;
import com.app.receiver.ActivityStack;
import com.app.ui.ToastHelper;
import com.umeng.loginshare.ShareListener;
import com.umeng.loginshare.ThirdManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldanex.activity.AddFriendActvity;
import com.teldanex.activity.AppDefendFriendActivity;
import com.teldanex.activity.BatteryRemindActivity;
import com.teldanex.activity.EmergencyActivity;
import com.teldanex.activity.FriendActivity;
import com.teldanex.activity.LocationAppointFriendActivity;
import com.teldanex.activity.MessageActivity;
import com.teldanex.activity.RemindDatePageActivity;
import com.teldanex.activity.ReminderAndDefendActivity;
import com.teldanex.activity.RemindsyActivity;
import com.teldanex.activity.RemindsyImportActivity;
import com.teldanex.activity.SetUpActivity;
import com.teldanex.activity.ThirdAuthActivity;
import com.teldanex.activity.TrackSearchActivity;
import com.teldanex.activity.UserLocationActivity;
import com.teldanex.dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Stack;

public class FunctionRouter extends BaseFunctionRouterImpl {

    /** 登录页已打开或正在打开（到它关闭为止）：几个请求同时被拒、下线推送、登录链接时只打开一个 */
    public boolean signInOpen;

    @Override
    public void setNickname(String nickname) {
        super.setNickname(nickname);
    }

    /**
     * Nothing happens while signInOpen is set. Otherwise the login activity is started and every
     * activity read from ActivityStack that is not a ThirdAuthActivity is finished, which leaves
     * the login screen on its own.
     */
    @Override
    public void openLogin() {
        if (signInOpen) {
            return;
        }
        // The flag is set before the launch, so any later call returns at the check above until
        // something clears it.
        signInOpen = true;
        Stack<Activity> main_activity = ActivityStack.getActivities();
        startActivity(ThirdAuthActivity.class);
        // With a null stack nothing is finished and only the login activity is started.
        if (main_activity != null) {
            for (Activity activity1 : main_activity) {
                if (!(activity1 instanceof ThirdAuthActivity)) {
                    activity1.finish();
                }
            }
        }

    }

    /**
     * Exact equals is used for fixed routes and startsWith for routes that carry a query string,
     * so the first matching branch wins and an unmatched scheme does nothing here. A null scheme
     * throws at the first equals. After any branch that does not throw, the same arguments go on
     * to super.handleAppScheme.
     */
    @Override
    public void handleAppScheme(String scheme, String message, JsonCallback jsonCallback) {
        if (scheme.equals("app://friends/new")) { //新好友请求
            // When MessageActivity is already the current activity, it gets the scheme string as
            // an EventBus event rather than having a second instance started.
            if (RuntimeData.getInstance().getCurrentActivity() != null && RuntimeData.getInstance().getCurrentActivity() instanceof MessageActivity) {
                EventBus.getDefault().post("app://friends/new"); //即时通知
            } else {
                startActivity(MessageActivity.class); //进入消息列表页
            }
        } else if (scheme.equals("app://system_messages")) { //系统消息
            if (RuntimeData.getInstance().getCurrentActivity() != null && RuntimeData.getInstance().getCurrentActivity() instanceof MessageActivity) {
                EventBus.getDefault().post("app://system_messages"); //即时通知
            } else
                startActivity(MessageActivity.class);
        } else if (scheme.equals("app://my_track")) { //我的足迹
            // Logged-out users go through storeSetting with the current sid, and in this class
            // that opens the login screen.
            if (ControllerAccessor.getAppHolder().isLoggedIn()) {
                startActivity(TrackSearchActivity.class);
            } else {
                storeSetting(RuntimeData.getInstance().getSid(), "");
            }
        } else if (scheme.equals("app://friends/add")) { //添加好友页
            startActivity(AddFriendActvity.class);
        } else if (scheme.equals("app://set_up")) { //设置
            if (ControllerAccessor.getAppHolder().isLoggedIn()) {
                startActivity(SetUpActivity.class);
            } else {
                // The same login redirect as the footprint route, but here both values passed are
                // empty strings.
                storeSetting("", "");
            }
        } else if (scheme.equals("app://set_permission")) {//设置定位服务
            // This needs a non-null current activity, because the settings intent is started from
            // it directly.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
        } else if (scheme.equals("app://sos")) { //SOS紧急呼救
            startActivity(EmergencyActivity.class);
        } else if (scheme.equals("app://api/gases/list")) {
            // The tab event is posted only when RuntimeData reports isCheckVersion; otherwise this
            // scheme does nothing here.
            if (RuntimeData.getInstance().isCheckVersion()) {
                //在首页
                //跳转到第二个Tab
                EventBus.getDefault().post("event_home_tab_position_1");

            }
        } else if (scheme.equals("app://shares/detail")) {
            // The request is fixed to share_source "invite" and type 1. The reply arrives later in
            // dataCallback, after handleAppScheme has already returned.
            ShareParmes shareParmes = new ShareParmes();
            shareParmes.share_source = "invite";
            shareParmes.type = 1;

            ControllerAccessor.getAppHolder().fetchShareDetails(shareParmes, new DataCallback<ShareDetailsP>() {

                @Override
                public void dataCallback(ShareDetailsP shareDetailsP) {
                    handleShareDetails(shareDetailsP);
                }

                public void handleShareDetails(ShareDetailsP shareDetailsP) {

                    // A null reply is ignored. Of the error replies, only -100 is acted on, and
                    // the others are dropped.
                    if (shareDetailsP != null) {
                        if (shareDetailsP.isErrorNone()) {
                            // Sharing needs the WEIXIN app; without it, a centered toast asks the
                            // user to install it and nothing is shared.
                            if (!ThirdManager.getInstance().installApp(RuntimeData.getInstance().getCurrentActivity(), SHARE_MEDIA.WEIXIN)) {
                                ToastHelper.getInstance().showCentered(RuntimeData.getInstance().getCurrentActivity(), "请先安装此app!");
                            } else {
                                ThirdManager.getInstance().shareInfo(RuntimeData.getInstance().getCurrentActivity(), SHARE_MEDIA.WEIXIN, shareDetailsP, new ShareListener() {

                                    @Override
                                    public void shareReport(int pf, int type, int errorCode) {
                                        reportShareResult(pf, type, errorCode);
                                    }
                                });
                            }
                        } else {
                            // Error -100 sends the reply's sid to storeSetting, which opens the
                            // login screen.
                            if (shareDetailsP.getError() == -100) {
                                storeSetting(shareDetailsP.getSid(), "");
                            }
                        }
                    }
                }
            });
        } else if (scheme.startsWith("app://cars/detail?gas_id=")) {

            // Integer.parseInt throws NumberFormatException when gas_id is absent or not an
            // integer, for example gas_id=abc. The exception then leaves handleAppScheme before
            // super is called.
            Uri uri = Uri.parse(scheme);
            String gas_id = uri.getQueryParameter("gas_id");
            String oil_no = uri.getQueryParameter("oil_no");
            CarParams p = new CarParams();
            p.setGasId(Integer.parseInt(gas_id));
            p.setOilNo(oil_no);
        } else if (scheme.equals("app://api/gases/order_list")) {


        } else if (scheme.equals("app://api/gases/privilege")) {
            // This uses the same isCheckVersion gate as the gases/list branch, but posts the
            // index-2 tab event.
            if (RuntimeData.getInstance().isCheckVersion()) {
                //在首页
                //跳转到第三个Tab
                EventBus.getDefault().post("event_home_tab_position_2");
            }
        } else if (scheme.startsWith("app://api/reminder/apply_user_list")) {
            // The prefix match accepts the route with or without a query. If timed_reminder_id is
            // absent, getQueryParameter returns null and timedReminderId stays null.
            TrackParams trackParams = new TrackParams();
            Uri uri = Uri.parse(scheme);
            String timed_reminder_id = uri.getQueryParameter("timed_reminder_id");
            trackParams.timedReminderId = timed_reminder_id;
            startActivity(AppDefendFriendActivity.class, trackParams);
        } else if (scheme.startsWith("app://api/reminder/power_low_list?timed_reminder_id=")) {
            TrackParams trackParams = new TrackParams();
            Uri uri = Uri.parse(scheme);
            String timed_reminder_id = uri.getQueryParameter("timed_reminder_id");
            trackParams.timedReminderId = timed_reminder_id;
            startActivity(BatteryRemindActivity.class, trackParams);
        } else if (scheme.startsWith("app://api/reminder/position_list?timed_reminder_id=")) {
            TrackParams trackParams = new TrackParams();
            Uri uri = Uri.parse(scheme);
            String timed_reminder_id = uri.getQueryParameter("timed_reminder_id");
            trackParams.timedReminderId = timed_reminder_id;
            startActivity(LocationAppointFriendActivity.class, trackParams);
        } else if (scheme.startsWith("app://api/reminder/tip_list?timed_reminder_id")) {
            Uri uri = Uri.parse(scheme);
            String timed_reminder_id = uri.getQueryParameter("timed_reminder_id");
            String image = uri.getQueryParameter("image");
            String name = uri.getQueryParameter("name");
            String type = uri.getQueryParameter("type");
            RemindersB remindersB = new RemindersB();
            remindersB.setId(timed_reminder_id);
            remindersB.setName(name);
            remindersB.setImage_small_url(image);
            remindersB.setType(type);
            startActivity(RemindsyActivity.class, remindersB);
        } else if (scheme.startsWith("app://reminder/warm_tip")) {
            startActivity(ReminderAndDefendActivity.class);
        } else if (scheme.startsWith("app://reminder/commemoration_day")) {
            startActivity(RemindDatePageActivity.class);
        } else if (scheme.startsWith("app://api/reminder/import_day_list")) {
            Uri uri = Uri.parse(scheme);
            String timed_reminder_id = uri.getQueryParameter("timed_reminder_id");
            String image = uri.getQueryParameter("image");
            String name = uri.getQueryParameter("name");
            String type = uri.getQueryParameter("type");
            RemindersB remindersB = new RemindersB();
            remindersB.setId(timed_reminder_id);
            remindersB.setName(name);
            remindersB.setType(type);
            remindersB.setImage_small_url(image);
            remindersB.setType_local("app://api/reminder/import_day_list");
            startActivity(RemindsyImportActivity.class, remindersB);
        } else if (scheme.equals("app://friends")) {
            startActivity(FriendActivity.class);
        } else if (scheme.startsWith("app://friend/current_position?")) {
            Uri uri = Uri.parse(scheme);
            LocationInfo locationInfo = new LocationInfo();
            try {
                if (!TextUtils.isEmpty(uri.getQueryParameter("lat"))) {
                    locationInfo.latitude = Double.parseDouble(uri.getQueryParameter("lat"));
                    locationInfo.longitude = Double.parseDouble(uri.getQueryParameter("lon"));
                    locationInfo.nickname = uri.getQueryParameter("nickname"); //用户昵称
                }
                startActivity(UserLocationActivity.class, locationInfo);
            } catch (Exception e) {
            }
        }
        super.handleAppScheme(scheme, message, jsonCallback);
    }


    /**
     * This and the following empty overrides accept the base router's callbacks and ignore them.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void goHome() {
    }

    @Override
    public void onPageReady() {

    }


    @Override
    public void saveObject(Object message) {

    }

    @Override
    public void onMediaEvent(String eventId, String eventSubId, int eventType, String message) {

    }

    @Override
    public void onNetworkChanged() {
    }

    @Override
    public void setGender(String gender) {

    }


    @Override
    public void clearSession() {
    }

    @Override
    public void onInitView() {
    }

    @Override
    public void onBindEvents() {

    }

    /**
     * Returns null. The main activity class is set separately through AppConfig.mainActivity in
     * LTrackApp.
     */
    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return null;
    }


    @Override
    public void onRouterForm(RouterForm routerForm) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void stopService() {

    }

    /**
     * Returns false for every push without inspecting it.
     */
    @Override
    public boolean onPushReceived(PushP pushP) {

        return false;
    }

    /**
     * This runs the same install check and WEIXIN share as the shares/detail callback. It starts
     * from details the caller already has and does not look at error codes.
     */
    @Override
    public void onShareDetails(ShareDetailsP shareDetailsP) {
        if (shareDetailsP != null) {
            if (!ThirdManager.getInstance().installApp(RuntimeData.getInstance().getCurrentActivity(), SHARE_MEDIA.WEIXIN)) {
                ToastHelper.getInstance().showCentered(RuntimeData.getInstance().getCurrentActivity(), "请先安装此app!");
            } else {
                ThirdManager.getInstance().shareInfo(RuntimeData.getInstance().getCurrentActivity(), SHARE_MEDIA.WEIXIN, shareDetailsP, new ShareListener() {
                    @Override
                    public void shareReport(int pf, int type, int errorCode) {
                        reportShareResult(pf, type, errorCode);
                    }
                });
            }
        }
    }

    @Override
    public void resetState() {
        // Finishes every activity in ActivityStack, MainActivity and any login screen included,
        // and leaves signInOpen unchanged.
        Stack<Activity> main_activity = ActivityStack.getActivities();
        if (main_activity != null) {
            for (Activity activity : main_activity) {
                activity.finish();
            }
        }
    }

    @Override
    public void setRemember(boolean remember) {
    }

    @Override
    public void setAvatar(String avatar) {
    }

    /**
     * The base class stores the values first, even when the login screen is already open. Under
     * the same signInOpen guard as openLogin, the login screen is then opened, but the filter here
     * spares MainActivity rather than ThirdAuthActivity.
     */
    @Override
    public void storeSetting(String id, String value) {
        super.storeSetting(id, value);
        if (signInOpen) {
            return;
        }
        signInOpen = true;
        Stack<Activity> main_activity = ActivityStack.getActivities();
        startActivity(ThirdAuthActivity.class);
        if (main_activity != null) {
            for (Activity activity : main_activity) {
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void resumeState() {

    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onReset() {
        // The current activity is passed straight to DialogHelper, which shows the open-lock
        // dialog on it.
        DialogHelper.getInstance().showOpenLockDialog(RuntimeData.getInstance().getCurrentActivity());
    }

    @Override
    public void onLogout() {

    }

    /**
     * Sends the share outcome through the app holder, with null as the fourth argument and a fresh
     * DataCallback whose result is not read here.
     */
    private void reportShareResult(int pfType, int errorCode, int type) {
        ControllerAccessor.getAppHolder().reportShareResult(pfType, errorCode, type, null, new DataCallback<GeneralResultP>());
    }

}
