/*
 * Posts one notification per push message and keeps each one's builder and form, so each can later
 * be cancelled on its own or all at once. A message becomes a NotificationForm keyed by its
 * created_at value. If it has an icon URL, the bitmap is fetched through a main-thread handler
 * first; otherwise, or if setting that up fails, it posts with the small icon as large icon. A tap
 * broadcasts the form to the package's YWReceiver. A separate ongoing progress notification lives
 * under PROGRESS_ID in the same builder map.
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

import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.form.NotificationForm;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.util.MLog;

public class NotificationHelper {

    /**
     * On Android O and later, every builder from createBuilder posts to this channel id;
     * createChannel supplies its display name.
     */
    public static final String DEFAULT_CHANNEL_ID = "channel_1";

    public static String channelName = "channel";

    private Context appContext;
    private Resources resources;
    private NotificationManager notificationManager;
    private NotificationManagerCompat compatManager;


    private int type = 0;
    private int smallIcon = -1;
    private int largeIcon = -1;
    /**
     * Both maps are keyed by notification id and kept in step: postNotification adds to both, and
     * removeNotification and clearNotifications drop from both.
     */
    private SparseArray<Notification.Builder> builders = null;
    private SparseArray<NotificationForm> forms = null;
    private Vibrator vibrator = null;
    long[] vibratePattern = {100, 300};

    private SharedPreferences preferences;
    /**
     * Raised once per message, lowered on remove without going below zero, and set back to zero by
     * clearNotifications.
     */
    private int count = 0;


    /**
     * Keeps the application context rather than the caller's. largeIcon comes from the app
     * controller's config, and a failing vibrator lookup just leaves vibrator null.
     */
    public NotificationHelper(Context context, int type, int resId) {
        appContext = context.getApplicationContext();
        builders = new SparseArray<Notification.Builder>();
        forms = new SparseArray<NotificationForm>();

        resources = context.getResources();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        compatManager = NotificationManagerCompat.from(context);
        this.type = type;
        this.smallIcon = resId;
        this.largeIcon = ControllerProvider.getAppController().getAppConfig().notificationImg;
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            vibrator = null;
        }
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public void show(NotifiesItemB msg, boolean pin) {
        showMessage(msg);

    }


    /**
     * The created_at value doubles as the notification id, so two messages with the same value
     * replace each other both in the tray and in the maps.
     */
    private void showMessage(NotifiesItemB msg) {
        count++;
        NotificationForm form = new NotificationForm();
        form.setId(msg.getCreated_at());
        form.setClient_url(msg.getClient_url());
        // Adding an empty string turns the push id into its string form.
        form.setPushId(msg.getId() + "");
        loadIconAndShow(msg, form);//加载头像并显示
    }


    /**
     * 获取头像并显示
     */
    public void loadIconAndShow(final NotifiesItemB msg, final NotificationForm form) {
        // With no icon URL there is nothing to download, so the notification is posted
        // immediately.
        if (TextUtils.isEmpty(msg.getIcon_url())) {
            postNotification(msg, null, form);
        } else {
            //异步加载头像
            try {
                // A handler on the main looper makes the image load start on the main thread even
                // when this is called from another thread; sendEmptyMessage only triggers
                // handleMessage.
                Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msgs) {

                        // The stored icon URL is passed through getURL before loading.
                        String url = RuntimeData.getInstance().getURL(msg.getIcon_url());
                        ControllerProvider.getImageLoader().loadBitmap(url, new DataCallback() {
                            @Override
                            public void dataCallback(Object obj) {
                                Bitmap icon = (Bitmap) obj;
                                showIcon(icon);
                            }

                            public void showIcon(Bitmap icon) {
                                NotificationHelper.this.postNotification(msg, icon, form);
                            }
                        });
                    }
                };
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                // If setting up the handler throws, the message is still shown, only without its
                // icon.
                if (MLog.debug) {
                    MLog.w("XX", "下载图标然后显示:" + e.toString());
                }
                postNotification(msg, null, form);
            }
        }
    }

    /**
     * 开始提示
     */
    private void postNotification(NotifiesItemB msg, Bitmap icon, NotificationForm form) {

        // The same id serves as the tray id, the PendingIntent request code and the key in both
        // maps.
        int id = form.getId();
        Notification.Builder builder = createBuilder();


        // The channel is created on every post so that it exists before notify on Android O and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = createChannel();
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intent = new Intent(appContext.getPackageName() + ".action.notification");
        // An explicit component points at the package's YWReceiver class, and
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even while it is in the
        // stopped state.
        intent.setComponent(new ComponentName(appContext.getPackageName(),appContext.getPackageName()+".YWReceiver"));
        MLog.d("ComponentName:"+new ComponentName(appContext.getPackageName(),appContext.getPackageName()+".YWReceiver").getClassName());
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        if (form != null) {
            Bundle bundle = new Bundle();
            // The form travels as a Serializable under the key param and carries the push id and
            // client URL to the receiver.
            bundle.putSerializable("param", form);
            intent.putExtras(bundle);
        }

        // Using id as the request code gives each message its own PendingIntent; with one shared
        // code, FLAG_UPDATE_CURRENT would give earlier notifications the latest form.
        builder.setContentIntent(PendingIntent.getBroadcast(appContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setSmallIcon(smallIcon);
        builder.setAutoCancel(true);
        builder.setContentTitle(msg.getTitle());
        builder.setContentText(msg.getBody());
        if (icon != null) {
            builder.setLargeIcon(icon);
        } else {
            // Without a downloaded bitmap, the small icon resource is decoded and shown as the
            // large icon.
            builder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), smallIcon));
        }
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setWhen(System.currentTimeMillis()
        );
        builders.put(id, builder);
        forms.put(id, form);
        Notification notification = builder.build();
        // Assigning flags replaces those the builder set, so the notification is ongoing and
        // removed when tapped.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, notification);
    }

    /**
     * 在通知栏显示下载进度（0-100），clearNotifications 时一起清除
     */
    public void updateProgress(int progress) {
        // The progress builder is created once and reused, so later calls only move the bar; for
        // example, progress 40 fills 40 of 100. Because it is stored in builders,
        // clearNotifications cancels it too.
        Notification.Builder builder = builders.get(PROGRESS_ID);
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(createChannel());
            }
            builder = createBuilder();
            builder.setSmallIcon(smallIcon);
            builder.setOngoing(true);
            builders.put(PROGRESS_ID, builder);
        }
        builder.setProgress(100, progress, false);
        notificationManager.notify(PROGRESS_ID, builder.build());
    }

    /**
     * Fixed tray id for the progress bar.
     */
    private static final int PROGRESS_ID = 1001;

    /**
     * Cancels the tray entry and drops its builder and form; count never goes below zero.
     */
    public void removeNotification(int id) {
        MLog.i("marlo", "删除当前消息:" + id);
        notificationManager.cancel(id);
        builders.remove(id);
        forms.remove(id);
        if (count > 0) count--;
    }

    /**
     * Cancels every id held in builders, including the progress bar, then empties both maps;
     * either sign of type takes the same steps.
     */
    public void clearNotifications(int type) {
        if (builders != null) {
            if (type >= 0) {
                for (int i = 0; i < builders.size(); i++) {
                    int id = builders.keyAt(i);
                    notificationManager.cancel(id);
                }
                builders.clear();
                forms.clear();
            } else {
                for (int i = 0; i < builders.size(); i++) {
                    int id = builders.keyAt(i);
                    notificationManager.cancel(id);
                }
                builders.clear();
                forms.clear();
            }
        }
        count = 0;

    }

    @TargetApi(26)
    private NotificationChannel createChannel() {
        // Also rewrites the static channelName from the app config's xCode; the channel id stays
        // DEFAULT_CHANNEL_ID.
        channelName = "channel_" + RuntimeData.getInstance().getAppConfig().xCode;
        NotificationChannel channel = new NotificationChannel(
                DEFAULT_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        return channel;
    }

    /**
     * Returns a bare builder; on Android O and later it is bound to DEFAULT_CHANNEL_ID, which
     * callers must create before notifying.
     */
    public Notification.Builder createBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder notification = new Notification.Builder(appContext.getApplicationContext(), DEFAULT_CHANNEL_ID);
            return notification;
        } else {
            return new Notification.Builder(appContext.getApplicationContext());
        }
    }

    /**
     * Posts a fixed sample notification under id 111123, on channel my_channel_01 for Android O
     * and later.
     */
    private void showTestNotification() {
        Notification notify1 = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel1 = new NotificationChannel(channelId, channelDisplayName, NotificationManager.IMPORTANCE_LOW);

            notificationManager.createNotificationChannel(channel1);
            notify1 = new Notification.Builder(appContext)
                    .setChannelId(channelId)     //与channelId对应
                    .setContentTitle("5 new messages")
                    .setContentText("hahaha")
                    .setSmallIcon(smallIcon)
                    .build();
        }
        else {
            // 向上兼容
            notify1 = new NotificationCompat.Builder(appContext)
                    .setContentTitle("5 new messages")
                    .setContentText("hahaha")
                    .setSmallIcon(smallIcon)
                    .setOngoing(true)
                    .build();
        }
        notificationManager.notify(111123, notify1);

    }

    String channelId = "my_channel_01";
    String channelDisplayName = "我是渠道名字";

    /**
     * Posts the same sample as showTestNotification but with literal channel values, after
     * fetching the NotificationManager again.
     */
    private void showDefaultNotification() {
        Notification notify1 = null;
        notificationManager = (NotificationManager) appContext.getSystemService(appContext.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel1 = new NotificationChannel("my_channel_01", "我是渠道名字", NotificationManager.IMPORTANCE_LOW);

            notificationManager.createNotificationChannel(channel1);
            notify1 = new Notification.Builder(appContext)
                    .setChannelId("my_channel_01")     //与channelId对应
                    .setContentTitle("5 new messages")
                    .setContentText("hahaha")
                    .setSmallIcon(smallIcon)
                    .build();
        }
        else {
            // 向上兼容
            notify1 = new NotificationCompat.Builder(appContext)
                    .setContentTitle("5 new messages")
                    .setContentText("hahaha")
                    .setSmallIcon(smallIcon)
                    .setOngoing(true)
                    .build();
        }
        notificationManager.notify(111123, notify1);

    }
}
