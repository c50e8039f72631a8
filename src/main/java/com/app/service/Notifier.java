/*
 * Builds and posts the single media-playback notification for the audio player. It also promotes a
 * service to the foreground with that notification. init must run first: it stores the context,
 * gets the NotificationManager and, when app config exists, takes the channel id and name from it.
 * getRemoteViews fills the custom layout and wires its three buttons to broadcasts.
 * updateNotifyStatus and startForegroundNotify put that layout on a builder from
 * getMusicNotifyBuilder and post it under NOTIFICATION_ID. When the current ware has a cover URL,
 * they post again after Glide delivers the bitmap. Each call to either builder method replaces the
 * shared builder field.
 */
package com.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.app.baseproduct.R;
import com.app.presenter.ImageLoadPresenter;
import com.app.model.FRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.CourseWaresB;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * @see：音频播放通知
 */
public class Notifier {
    /**
     * Every notify and startForeground call uses this one id, so each post replaces the same
     * notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 0x111;
    /**
     * Created lazily by get(); all callers then share this one object.
     */
    private static Notifier instance;
    private Context context;
    private NotificationManager notificationManager = null;    //通知管理器
    /**
     * Defaults used only when init finds no app config; otherwise init replaces both with values
     * built from the config's xCode.
     */
    public String CHANNEL_ID = "kangcroo";        //通知渠道ID
    public String CHANNEL_NAME = "MUSIC_AUDIO";    //通知渠道名称
    /**
     * Holds the builder made by the most recent call to either builder method.
     */
    NotificationCompat.Builder builder = null;
    ImageLoadPresenter imagePresenter;

    /**
     * Becomes true only when init runs; callers can test isInit before using methods that need the
     * context.
     */
    private boolean Isinit = false;

    public boolean isInit() {
        return Isinit;
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static Notifier get() {
        if (instance == null)
            instance = new Notifier();
        return instance;
    }

    /**
     * For example, if the config's xCode is "abc", the channel id becomes "abc" and the name
     * becomes "abcaudio". Without config, the defaults stay.
     */
    public void init(Context ctx) {
        if (RuntimeData.getInstance().getAppConfig() != null) {
            CHANNEL_NAME = RuntimeData.getInstance().getAppConfig().xCode + "audio";
            CHANNEL_ID = RuntimeData.getInstance().getAppConfig().xCode;
        }
        this.context = ctx;
        // getMusicNotifyBuilder returns null while this is still null, so posting quietly does
        // nothing until init has run.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        imagePresenter = new ImageLoadPresenter(-1);
        Isinit = true;
    }

    /**
     * Returns a fresh layout each call with the ware's name, a play or stop icon chosen by
     * isPlaying, and play, next and previous buttons.
     */
    public RemoteViews getRemoteViews(CourseWaresB audio, boolean isPlaying) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.music_notification);

        //显示标题
        remoteViews.setTextViewText(R.id.title, audio.getName());

        //播放状态
        remoteViews.setImageViewResource(R.id.play,
                isPlaying ? R.mipmap.icon_notification_play :
                        R.mipmap.icon_notification_stop);
        //播放事件
        Intent play = new Intent(context.getPackageName() + ".action.notifiction.audio.play");
        // The three intents share one action and one receiver component. Only the "extra" string
        // tells the receiver which button was pressed.
        play.putExtra("extra", "action.music.play");
        play.setComponent(new ComponentName(context.getPackageName(), "com.app.receiver.AudioPlayReceiver"));

        // The request codes differ (1, 4, 3). PendingIntent matching ignores extras, so with one
        // shared code, FLAG_UPDATE_CURRENT would merge the three into one PendingIntent holding
        // the last button's extra.
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 1, play,
                PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.play, playPendingIntent);

        //下一首事件
        Intent next = new Intent(context.getPackageName() + ".action.notifiction.audio.play");
        next.putExtra("extra", "action.music.next");
        next.setComponent(new ComponentName(context.getPackageName(), "com.app.receiver.AudioPlayReceiver"));
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 4, next,
                PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.next, nextPendingIntent);
        //上一首事件
        Intent prev = new Intent(context.getPackageName() + ".action.notifiction.audio.play");
        prev.putExtra("extra", "action.music.previous");
        prev.setComponent(new ComponentName(context.getPackageName(), "com.app.receiver.AudioPlayReceiver"));
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(context, 3, prev, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.prev, prevPendingIntent);
        return remoteViews;
    }


    /**
     * Builds a builder on a low-importance channel, titled with the app name, whose tap opens the
     * app. The small icon is read from app config, so config must be non-null here.
     */
    public NotificationCompat.Builder createAudioNotifyBuilder() {
        //适配8.0Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, creating a channel whose id already exists does not change that
            // channel's importance. Because getMusicNotifyBuilder uses the same id with a
            // different importance, the importance set by whichever runs first stays.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setChannelId(CHANNEL_ID)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(RuntimeData.getInstance().getAppConfig().notificationIcon);
        Intent intent;
        // A tap returns to the class of the activity currently tracked by RuntimeData. When none
        // is tracked, it falls back to the package's launch intent.
        if (RuntimeData.getInstance().getCurrentActivity() != null) {
            intent = new Intent(context, RuntimeData.getInstance().getCurrentActivity()
                    .getClass());
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        //设置Intent的FLAG：在新任务中启动活动，必要时重置任务
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setAction("android.intent.action.VIEW");
        // Request code 0 with flags 0 reuses any existing matching PendingIntent unchanged.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        builder.setContentIntent(pendingIntent);
        return builder;
    }


    /**
     * Re-posts the notification for the current ware, and does nothing when there is none. With a
     * cover URL, posting waits for Glide's bitmap, so nothing is posted unless the load succeeds.
     * Without a URL, it posts at once with no image.
     */
    public void updateNotifyStatus(boolean isPlaying) {

        CourseWaresB audio = AudioPlayManager.getInstance().getCurrentWare();
        if (audio == null)
            return;
        RemoteViews remoteViews = getRemoteViews(AudioPlayManager.getInstance().getCurrentWare(), isPlaying);
        if (!TextUtils.isEmpty(audio.getSurface_image_100x100_url())) {
            Glide.with(context)
                    .asBitmap()
                    .load(audio.getSurface_image_100x100_url())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // The callback runs after the method returns, so it fills the captured
                            // layout and builds a new builder at that point.
                            remoteViews.setImageViewBitmap(R.id.image, bitmap);
                            NotificationCompat.Builder builder = getMusicNotifyBuilder();
                            if (builder == null) {
                                return;
                            }
                            builder.setCustomContentView(remoteViews);
                            notificationManager.notify(NOTIFICATION_ID, builder.build());
                        }
                    });

        } else {
            NotificationCompat.Builder builder = getMusicNotifyBuilder();
            if (builder == null) {
                return;
            }
            builder.setCustomContentView(remoteViews);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Returns null before init. Otherwise returns a default-importance, non-auto-cancelling
     * builder with a fixed title and text that a custom view or startForegroundNotify can
     * override.
     */
    public NotificationCompat.Builder getMusicNotifyBuilder() {
        if (notificationManager == null)
            return null;
        //适配8.0Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setChannelId(CHANNEL_ID)
                //当设置为true时，用户点击后该通知才会被取消，当设置为false时，用户点击时通知不会被取消
                .setAutoCancel(false)
                .setContentTitle(context.getString(R.string.app_name) + "正在保护您的安全")
                .setContentText("关闭" + context.getString(R.string.app_name) + "会导致位置丢失，请谨慎操作")
                .setSmallIcon(RuntimeData.getInstance().getAppConfig().notificationIcon);
        Intent intent;
        // Uses the same tap-target choice as createAudioNotifyBuilder.
        if (RuntimeData.getInstance().getCurrentActivity() != null) {
            intent = new Intent(context, RuntimeData.getInstance().getCurrentActivity()
                    .getClass());
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        //设置Intent的FLAG：在新任务中启动活动，必要时重置任务
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setAction("android.intent.action.VIEW");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        builder.setContentIntent(pendingIntent);
        return builder;
    }

    /**
     * 移除通知
     */
    public void removeNotify() {
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    /**
     * Picks one of three forms. A live room id above 0 gets plain text. No playback, unless paused
     * with a current ware, gets the plain builder. Otherwise it gets the custom layout. Each form
     * calls startForeground before returning.
     */
    public void startForegroundNotify(final Service service) {
        NotificationCompat.Builder builder = getMusicNotifyBuilder();
        if (builder == null) {
            return;
        }
        if (FRuntimeData.getInstance().getCurrentRoomId() > 0) {
            builder.setContentText("正在收听直播");
            service.startForeground(NOTIFICATION_ID, builder.build());
            return;
        }
        // Trace: if not playing, paused and with a ware present, the condition is false and the
        // custom layout is used. If not playing and not paused, the plain builder is posted.
        if (!AudioPlayManager.getInstance().isPlaying() && (!AudioPlayManager.getInstance().isPaused() || AudioPlayManager.getInstance()
                .getCurrentWare() == null)) {
            service.startForeground(NOTIFICATION_ID, builder.build());
            return;
        }
        CourseWaresB audio = AudioPlayManager.getInstance().getCurrentWare();
        final RemoteViews remoteViews = getRemoteViews(AudioPlayManager.getInstance().getCurrentWare(),
                AudioPlayManager.getInstance().isPlaying());
        builder.setCustomContentView(remoteViews);
        // Foreground starts at once without the cover. The Glide callback later calls
        // startForeground again with the same id, replacing the notification with the image
        // version.
        service.startForeground(NOTIFICATION_ID, builder.build());
        if (audio != null && !TextUtils.isEmpty(audio.getSurface_image_100x100_url())) {
            // The target asks Glide for a 128x128 bitmap. updateNotifyStatus gives no size.
            Glide.with(context).asBitmap().load(audio.getSurface_image_100x100_url()).into(new SimpleTarget<Bitmap>(128, 128) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    remoteViews.setImageViewBitmap(R.id.image, bitmap);
                    NotificationCompat.Builder builder = getMusicNotifyBuilder();
                    builder.setCustomContentView(remoteViews);
                    service.startForeground(NOTIFICATION_ID, builder.build());
                }
            });
        }
    }

}
