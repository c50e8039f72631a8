/*
 * Builds and tracks system notifications for push items. addMessage turns an item into a
 * NotificationForm keyed by its created_at value, and showNotify then shows it either at once or
 * after loading the item's icon bitmap on the main thread. showPushNotify builds the notification
 * on the shared channel, attaches a broadcast PendingIntent that carries the form to the package's
 * YWReceiver, stores the builder and form under the same id and posts the notification with that
 * id. The remove methods cancel by those ids, drop the stored entries and keep a running count of
 * shown notifications.
 */
package com.app.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.controller.DataCallback;
import com.app.controller.ControllerProvider;
import com.app.model.RuntimeData;
import com.app.model.form.NotificationForm;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.util.Logger;

public class NotificationBarManager {
    private Context context;
    /**
     * On Android O and above both createNotificationChannel and getNotification use this id, so
     * the channel and the builders agree.
     */
    public static final String channelID = "channel_1";
    /**
     * Overwritten with "channel_" plus the app's xCode each time a channel is created.
     */
    public static String channelName = "channel";
    private int maxShowCount = 0;

    private int notificationIcon = -1;
    private int notificationImg = -1;

    // 推送通知
    private SparseArray<Notification.Builder> pushNotifications = null;
    /**
     * Both arrays are keyed by the notification id, so a builder and its form are added and
     * removed together.
     */
    private SparseArray<NotificationForm> notificationFormHashMap = null;

    private Resources resources;
    private SharedPreferences sharedPreferences;
    private Vibrator vibrator = null;
    /**
     * Counts notifications shown minus those removed one at a time; removeNotification resets it
     * to zero.
     */
    private int numCnacel = 0;
    private NotificationManager notificationManager;
    private NotificationManagerCompat managerCompat;
    long[] pattern = {100, 300};

    /**
     * The application context is kept so the manager does not hold on to the caller's context.
     */
    public NotificationBarManager(Context context, int showCount, int notificationIcon) {
        this.context = context.getApplicationContext();
        pushNotifications = new SparseArray<Notification.Builder>();
        notificationFormHashMap = new SparseArray<NotificationForm>();
        resources = context.getResources();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        managerCompat = NotificationManagerCompat.from(context);

        this.maxShowCount = showCount;
        this.notificationIcon = notificationIcon;

        notificationImg = ControllerProvider.getAppController().getAppConfig().notificationImg;

        try {
            this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            this.vibrator = null;
        }
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public void addMessage(NotifiesItemB msg, boolean isBack) {
        onNotication(msg);
    }

    private void onNotication(NotifiesItemB msgp) {
        // Incremented for each shown item and decremented by removeOneNotification, but never
        // below zero.
        numCnacel++;
        NotificationForm form = new NotificationForm();
        // created_at becomes the notification id and the PendingIntent request code, so two items
        // with the same value replace each other.
        form.setId(msgp.getCreated_at());
        form.setClient_url(msgp.getClient_url());
        form.setPushId(""+msgp.getId());

        showNotify(msgp, form);
    }

    // 根据信息显示通知
    public void showNotify(final NotifiesItemB msgP, final NotificationForm form) {
        // Items without an icon URL are shown at once with the default large icon.
        if (TextUtils.isEmpty(msgP.getIcon_url())) {
            showPushNotify(msgP, null, form);
        } else {

            try {
                // The anonymous Handler on the main looper runs handleMessage on the main thread,
                // so the image loader is called there and the notification is posted from its
                // callback.
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        String url = RuntimeData.getInstance().getURL(msgP.getIcon_url());
                        ControllerProvider.getImageLoader().loadBitmap(url,new DataCallback<Bitmap>(){
                            @Override
                            public void dataCallback(Bitmap obj) {
                                showPushNotify(msgP, obj, form);
                            }
                        });

                    }
                }.sendEmptyMessage(0);
            } catch (Exception e) {
                // This catch only covers creating and sending the message; handleMessage runs
                // later on the main thread, outside it.
                if (Logger.debug) {
                    Logger.e("XX", "下载图标然后显示:" + e.toString());
                }
                showPushNotify(msgP, null, form);
            }
        }
    }

    private void showPushNotify(NotifiesItemB msgP, Bitmap pushImg, NotificationForm form) {
        // The id is used four times below: as the PendingIntent request code, as the key in both
        // arrays and as the notify id.
        int fromId = form.getId();

        Notification.Builder builder = getNotification();
        NotificationChannel channel = null;
        // Android O and above requires a channel before a notification can be posted on it;
        // recreating the same id each time is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O 开始使用该属性
            channel = createNotificationChannel();
            notificationManager.createNotificationChannel(channel);
        }

        // The explicit component routes the broadcast to the package's YWReceiver, and
        // FLAG_INCLUDE_STOPPED_PACKAGES lets it reach that receiver even when the app is stopped.
        Intent intent = new Intent(context.getPackageName() + ".action.notification");
        intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".YWReceiver"));
        Logger.i("ComponentName:"+new ComponentName(context.getPackageName(), context.getPackageName() + ".YWReceiver").getClassName());
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        if (null != form) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", form);
            intent.putExtras(bundle);
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a repeated id carries the newest form.
        PendingIntent pit = PendingIntent.getBroadcast(this.context, fromId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pit);
        builder.setSmallIcon(notificationIcon);
        builder.setAutoCancel(true);

        builder.setContentTitle(msgP.getTitle());
        builder.setContentText(msgP.getBody());
        if (null != pushImg) {
            builder.setLargeIcon(pushImg);
        } else {
            // Without a downloaded bitmap, the small-icon resource is decoded and reused as the
            // large icon.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notificationIcon));
        }
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setWhen(System.currentTimeMillis());


        // Stored so that removeNotification can later find every id this manager posted.
        pushNotifications.put(fromId, builder);
        notificationFormHashMap.put(fromId, form);

        Notification notification = builder.build();

        // Assigning flags replaces whatever the builder set; ONGOING_EVENT keeps the notification
        // from being swiped away, while AUTO_CANCEL removes it when tapped.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        // 向notification发送消息
        notificationManager.notify(fromId, notification);

    }


    /**
     * 移除一个通知
     *
     * @param index
     */
    public void removeOneNotification(int index) {
        // Cancels one id and forgets its builder and form; ids this manager never posted are
        // simply not found.
        Logger.d("mirel", "删除当前消息:" + index);
        notificationManager.cancel(index);
        pushNotifications.remove(index);
        notificationFormHashMap.remove(index);
        if (numCnacel > 0) {
            numCnacel--;
        }
    }

    /**
     * 取消通知
     */
    public void removeNotification(int index) {
        // Both branches cancel every id held in pushNotifications and clear both arrays, so the
        // sign of index does not change the outcome.
        if (pushNotifications != null) {
            if (index >= 0) {
                for (int i = 0; i < pushNotifications.size(); i++) {
                    int id = pushNotifications.keyAt(i);
                    notificationManager.cancel(id);
                }
                pushNotifications.clear();
                notificationFormHashMap.clear();
            } else {
                for (int i = 0; i < pushNotifications.size(); i++) {
                    int id = pushNotifications.keyAt(i);
                    notificationManager.cancel(id);
                }
                pushNotifications.clear();
                notificationFormHashMap.clear();
            }
        }
        numCnacel = 0;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel createNotificationChannel() {
        // The channel always uses channelID and low importance; only the display name comes from
        // the app config.
        channelName = "channel_" + RuntimeData.getInstance().getAppConfig().xCode;
        return new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_LOW);
    }


    /**
     * On Android O and above a builder needs a channel id for the notification to be shown; older
     * versions use the constructor without one.
     */
    public Notification.Builder getNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context.getApplicationContext(), channelID);
        } else {
            return new Notification.Builder(context.getApplicationContext());
        }
    }

    private void showtestNotify() {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O 开始使用该属性
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(context).setChannelId(id).setContentTitle("5 new messages").setContentText("hahaha").setSmallIcon(notificationIcon).build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle("5 new messages").setContentText("hahaha").setSmallIcon(notificationIcon).setOngoing(true);
            notification = builder.build();
        }

        notificationManager.notify(111123, notification);
    }

    String id = "my_channel_01";
    String name = "我是渠道名字";

    private void pushtest() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O 开始使用该属性
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(context).setChannelId(id).setContentTitle("5 new messages").setContentText("hahaha").setSmallIcon(notificationIcon).build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle("5 new messages").setContentText("hahaha").setSmallIcon(notificationIcon).setOngoing(true);
            notification = builder.build();
        }

        notificationManager.notify(111123, notification);
    }

}
