/*
 * Builds and posts the one custom-layout notification for audio playback and uses it to keep a
 * service in the foreground. init must run first: it stores the context and NotificationManager
 * that every other method reads. buildRemoteViews lays out the title, the play-state icon and
 * prev/play/next buttons that broadcast to AudioPlayReceiver, and createForegroundBuilder wraps
 * that layout in a builder bound to the channel. startForeground posts at once and posts again
 * once Glide delivers the cover. updateNotification, when a cover URL exists, posts only after the
 * cover loads. Both post under NOTIFICATION_ID, and each create call replaces the shared builder
 * field.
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

import com.app.baseproduct.ResourceIds;
import com.app.model.FRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.CourseWaresB;
import com.app.presenter.ImageLoadPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MusicNotificationManager {

    /**
     * Every post and foreground start uses this one id, so each new notification replaces the
     * previous one instead of stacking.
     */
    public final static int NOTIFICATION_ID = 0x111;

    /**
     * Holds the lazily created singleton; the fields below are shared by every caller of
     * getInstance.
     */
    private static MusicNotificationManager instance;
    ImageLoadPresenter imagePresenter;

    private Context context;
    private NotificationManager notificationManager = null;
    /**
     * Defaults for the channel; init replaces both with values derived from the app config's xCode
     * when that config is present.
     */
    public String channelId = "fernwick";
    public String channelName = "MUSIC_AUDIO";
 /**
  * Last builder made by createBuilder or createForegroundBuilder; each call overwrites it.
  */
 NotificationCompat.Builder builder = null;


    /**
     * Set by init so callers can check before initialising again; nothing here resets it.
     */
    private boolean initialized = false;


    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; it has no
     * context or manager until init has run.
     */
    public static MusicNotificationManager getInstance() {
        if (instance == null) {
            instance = new MusicNotificationManager();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context service or activity context
     */
    public void init(Context context) {
        // When no app config is loaded yet, the default channel id and name stay in place; for
        // example, an xCode of abc gives channel id abc and name abcaudio.
        if(RuntimeData.getInstance().getAppConfig()!=null){
            channelName =RuntimeData.getInstance().getAppConfig().xCode+"audio";
            channelId=RuntimeData.getInstance().getAppConfig().xCode;
        }

        // Every builder and view method reads context; until this runs, createForegroundBuilder
        // returns null because notificationManager is still null.
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        imagePresenter = new ImageLoadPresenter(-1);
        initialized = true;
    }

    /**
     * Builds a fresh layout on each call: the title comes from the item's name, the play icon is
     * chosen from isPlaying, and three buttons each broadcast the same action to
     * AudioPlayReceiver, told apart only by the extra value.
     */
    public RemoteViews buildRemoteViews(CourseWaresB item,boolean isPlaying){
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), ResourceIds.LayoutIds.music_notification);//远程视图
        mRemoteViews.setTextViewText(ResourceIds.ViewIds.title,item.getName()); //第一个参数是控件id，第二个参数是设置的值
        // isPlaying true shows icon_notification_play, false shows icon_notification_stop.
        mRemoteViews.setImageViewResource(ResourceIds.ViewIds.play,isPlaying?ResourceIds.DrawableIds2.icon_notification_play:ResourceIds.DrawableIds2.icon_notification_stop);//设置初始图片

        //播放按钮事件
        Intent openAppIntent = new Intent(context.getPackageName()+".action.notifiction.audio.play");
        openAppIntent.putExtra("extra","action.music.play");
        // The explicit component delivers the broadcast straight to that receiver class in this
        // package.
        openAppIntent.setComponent(new ComponentName(context.getPackageName(),"com.app.receiver.AudioPlayReceiver"));
        // Request codes 1, 4 and 3 keep the three PendingIntents distinct. Intents that differ
        // only in extras count as the same intent, so with one shared code FLAG_UPDATE_CURRENT
        // would overwrite the extra and every button would send the same command.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                1,
                openAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        mRemoteViews.setOnClickPendingIntent(ResourceIds.ViewIds.play,pendingIntent);//播放



        //按钮下一首事件
        Intent openAppIntentNext = new Intent(context.getPackageName()+".action.notifiction.audio.play");
        openAppIntentNext.putExtra("extra","action.music.next");
        openAppIntentNext.setComponent(new ComponentName(context.getPackageName(),"com.app.receiver.AudioPlayReceiver"));

        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(
                context,
                4,
                openAppIntentNext,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        mRemoteViews.setOnClickPendingIntent(ResourceIds.ViewIds.next,pendingIntentNext);//下一首

        //按钮上一首事件
        Intent openAppIntentPrevious = new Intent(context.getPackageName()+".action.notifiction.audio.play");
        openAppIntentPrevious.putExtra("extra","action.music.previous");
        openAppIntentPrevious.setComponent(new ComponentName(context.getPackageName(),"com.app.receiver.AudioPlayReceiver"));

        PendingIntent pendingIntentPrevious = PendingIntent.getBroadcast(
                context,
                3,
                openAppIntentPrevious,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        mRemoteViews.setOnClickPendingIntent(ResourceIds.ViewIds.prev,pendingIntentPrevious);

        return mRemoteViews;
    }
    /**
     * Builds a plain low-importance builder with the app name as title and a tap action that
     * reopens the app; it reads the app config's notificationIcon, so the config must be loaded.
     */
    public NotificationCompat.Builder createBuilder() {
        // Channels exist only from Android O on; creating a channel again with an existing id
        // updates its name but keeps the importance it was first given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
         builder = new NotificationCompat.Builder(context, channelId)
                .setChannelId(channelId)
                .setContentTitle(context.getString(ResourceIds.StringIds.app_name))
                .setSmallIcon(RuntimeData.getInstance().getAppConfig().notificationIcon);




        Intent i;
        // Prefers returning to the activity tracked as current, and otherwise falls back to the
        // package's launch intent.
        if(RuntimeData.getInstance().getCurrentActivity()!=null){
            i = new Intent(context, RuntimeData.getInstance().getCurrentActivity().getClass());
        }else{
            i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        // NEW_TASK is needed to start an activity from a context that is not an activity, such as
        // a service.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        i.setAction(Intent.ACTION_VIEW);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i,
                0);

        builder.setContentIntent(contentIntent);
        return builder;
    }
    /**
     * Refreshes the notification for the current ware; when there is no current ware, nothing is
     * posted.
     */
    public void updateNotification(final boolean isPlaying){
        final CourseWaresB ware = AudioPlayManager.getInstance().getCurrentWare();
        if(ware!=null) {
            final RemoteViews views = buildRemoteViews(AudioPlayManager.getInstance().getCurrentWare(),isPlaying);
            // With a cover URL, posting waits until Glide has loaded the bitmap, then builds a
            // fresh foreground builder and notifies under NOTIFICATION_ID; without one, it posts
            // straight away with no artwork.
            if(!TextUtils.isEmpty(ware.getSurface_image_100x100_url())){
                Glide.with(context).asBitmap().load(ware.getSurface_image_100x100_url()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        views.setImageViewBitmap(ResourceIds.ViewIds.image,resource);
                        NotificationCompat.Builder foregroundBuilder = createForegroundBuilder();
                        // Null means init never ran, so there is no manager to notify through.
                        if(foregroundBuilder==null){
                            return;
                        }
                        foregroundBuilder.setCustomContentView(views);
                        notificationManager.notify(NOTIFICATION_ID,foregroundBuilder.build());
                    }
                });
            }else{
                NotificationCompat.Builder foregroundBuilder = createForegroundBuilder();
                if(foregroundBuilder==null){
                    return;
                }
                foregroundBuilder.setCustomContentView(views);
                notificationManager.notify(NOTIFICATION_ID,foregroundBuilder.build());
            }
        }
    }

    /**
     * Notification所需的Builder
     */
    public NotificationCompat.Builder createForegroundBuilder() {
        // Returns null until init has set the manager, so every caller must check for it.
        if (notificationManager == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This asks for IMPORTANCE_DEFAULT where createBuilder asks for LOW; both share
            // channelId, so whichever runs first fixes the channel's importance.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The title and text appended to the app name are fixed here; startForeground may replace
        // the text.
        builder =  new NotificationCompat.Builder(context, channelId).setChannelId(channelId)
                .setAutoCancel(false)
                .setContentTitle(context.getString(ResourceIds.StringIds.app_name)+"正在保护您的安全")
                .setContentText("关闭"+context.getString(ResourceIds.StringIds.app_name)+"会导致位置丢失，请谨慎操作")
                .setSmallIcon(RuntimeData.getInstance().getAppConfig().notificationIcon)
                .setPriority( NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL);


        Intent i;
        if(RuntimeData.getInstance().getCurrentActivity()!=null){
             i = new Intent(context, RuntimeData.getInstance().getCurrentActivity().getClass());
        }else{
            i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        i.setAction(Intent.ACTION_VIEW);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i,
                0);
        // The full-screen intent reuses the tap target with highPriority true, so the same
        // activity opens when the system launches it.
        builder.setFullScreenIntent(contentIntent,true);
        return builder;
    }

    /**
     * 取消所有通知栏
     */
    public void cancelAll() {
        // Does nothing before init; afterwards it clears every notification this app posted, not
        // only the playback one.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Puts service in the foreground with one of three notifications: live-room text when the room
     * id is positive, the playback layout when audio is playing or paused, and the plain text from
     * the builder otherwise.
     */
    public void startForeground(final Service service) {


        final NotificationCompat.Builder foregroundBuilder = createForegroundBuilder();
        if(foregroundBuilder==null){
            return;
        }
        if(FRuntimeData.getInstance().getCurrentRoomId()>0){
            foregroundBuilder.setContentText("正在收听直播");
            service.startForeground(NOTIFICATION_ID, foregroundBuilder.build());
        }else if(AudioPlayManager.getInstance().isPlaying() || AudioPlayManager.getInstance().isPaused()&&AudioPlayManager.getInstance().getCurrentWare()!=null){

            CourseWaresB ware = AudioPlayManager.getInstance().getCurrentWare();
            final RemoteViews views = buildRemoteViews(AudioPlayManager.getInstance().getCurrentWare(),AudioPlayManager.getInstance().isPlaying());
            foregroundBuilder.setCustomContentView(views);
            // Starts the foreground at once without a cover, so the service does not wait on the
            // image load.
            service.startForeground(NOTIFICATION_ID, foregroundBuilder.build());
            if(ware!=null && !TextUtils.isEmpty(ware.getSurface_image_100x100_url())){
                // The bitmap is requested at 128 by 128. When it arrives it is set on the same
                // views, and startForeground is called again with a rebuilt notification, which
                // replaces the first one under the same id.
                Glide.with(context).asBitmap().load(ware.getSurface_image_100x100_url()).into(new SimpleTarget<Bitmap>(128, 128) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        views.setImageViewBitmap(ResourceIds.ViewIds.image,resource);
                        NotificationCompat.Builder foregroundBuilder = createForegroundBuilder();
                        foregroundBuilder.setCustomContentView(views);
                        service.startForeground(NOTIFICATION_ID, foregroundBuilder.build());
                    }
                });
            }


        }else{

            service.startForeground(NOTIFICATION_ID, foregroundBuilder.build());
        }
    }

}
