/*
 * Receives callbacks from the push SDK's intent service and routes them. A client id goes to
 * GetuiPushService.onResult tagged "getui", and the bytes of a transmitted message go to
 * GetuiPushService.enqueue. Command results are either logged, for the set-tag and feedback
 * actions, or for any other action used to start the app's launcher activity. Notification arrival
 * and click events are only logged, and isServiceRunning is a standalone check for a running
 * service by class name.
 */
package com.app.msg;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import java.util.List;

public class MsgIntentService extends GTIntentService {

    private static final String TAG = "MsgIntentService";

    private boolean initialized;

    @Override
    public void onReceiveClientId(Context context, String cid) {
        MLog.d(TAG, " -------> " + "clientid" + cid);
        // An empty or null client id is dropped, so onResult only ever sees a real id.
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        GetuiPushService.getInstance().onResult(cid, "getui");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // The payload is decoded with the platform's default charset only for this log line; the
        // raw bytes are what gets passed on.
        MLog.i(TAG, "推送内容:" + (payload != null ? new String(payload) : null));
        if (payload != null) {

            String className = null;
            // The class name is built from the app config's service component and only logged; it
            // stays null when no config has been set.
            if (RuntimeData.getInstance().getAppConfig() != null) {
                className = new ComponentName(context.getPackageName(), RuntimeData.getInstance().getAppConfig().service.getName()).getClassName();
            }
            MLog.d(TAG, "className：" + className);
            // The raw payload bytes go to GetuiPushService unchanged; parsing them is left to that
            // class.
            GetuiPushService.getInstance().enqueue(payload);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * Checks at most 100 running services and needs an exact, fully qualified class name.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(100);
        // An empty service list returns false straight away.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                MLog.i(TAG, "runningservice==" + serviceList.get(i).service.getClassName());
                break;
            }
        }
        return isRunning;
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        MLog.d(TAG, "onReceiveOnlineState -> " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        MLog.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
        // The action picks a branch; the two codes come from the SDK's command message types.
        int action = cmdMessage.getAction();
        // 10009：设置标签结果，10006：第三方回执
        if (action == 10009) {
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            logFeedback((FeedbackCmdMessage) cmdMessage);
        } else {
            // Any other action brings the app up through its launcher intent.
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            Intent launcherIntent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(launcherIntent);// 启动应用
            MLog.d(TAG, "启动应用");
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();

        MLog.d(TAG, "onNotificationMessageArrived -> " + "appid = " + appid
                + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title
                + "\ncontent = " + content);
    }

    /*
     * 接收通知点击事件，和通知自定义内容
     *
     * @see
     * com.igexin.sdk.GTIntentService#onNotificationMessageClicked(android.
     * content.Context, com.igexin.sdk.message.GTNotificationMessage)
     */
    @Override
    public void onNotificationMessageClicked(Context context,
                                             GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        String title = msg.getTitle();
        String content = msg.getContent();

        MLog.d(TAG, "onNotificationMessageClicked -> " + "appid = " + appid
                + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title
                + "\ncontent = " + content);
    }

    private void logSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();
        String text = "设置标签失败, 未知异常";
        // Integer.valueOf throws NumberFormatException for a null or non-numeric code, which ends
        // this method before anything is logged.
        int parseInt = Integer.valueOf(code);
        // Maps the SDK's result code to a readable text; any code not listed keeps the default
        // unknown-error text.
        switch (parseInt) {
            case 0:
                text = "设置标签成功";
                break;
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                text = "设置标签失败, 未知异常";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登陆成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
            default:
                break;
        }

        MLog.d(TAG, "settag result sn = " + sn + ", code = " + code
                + ", text = " + text);
    }

    /**
     * Only logs the feedback fields; nothing is stored or passed on.
     */
    private void logFeedback(FeedbackCmdMessage feedbackCmdMessage) {
        String appid = feedbackCmdMessage.getAppid();
        String taskid = feedbackCmdMessage.getTaskId();
        String actionid = feedbackCmdMessage.getActionId();
        String result = feedbackCmdMessage.getResult();
        long timestamp = feedbackCmdMessage.getTimeStamp();
        String cid = feedbackCmdMessage.getClientId();

        MLog.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid
                + "\ntaskid = " + taskid + "\nactionid = " + actionid
                + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = "
                + timestamp);
    }

    private void postMessage(String text, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = text;
    }
}
