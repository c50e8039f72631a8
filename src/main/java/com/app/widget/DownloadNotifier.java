/*
 * Shows and updates Android notifications for downloads, one per AppListener id, and caches each
 * Notification.Builder so repeated progress calls reuse it. showDownloadNotification builds a
 * notification the first time it sees an id, with an icon, a channel on API 26+ and a tap intent
 * that opens the downloaded package file. It then passes the builder to
 * updateDownloadNotification, which sets text and progress from the listener's status, speed and
 * sizes and posts it. cancelDownloadNotification removes both the posted notification and the
 * cached builder, while cancelAll clears every id held in the separate push map.
 */
package com.app.widget;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;

import com.app.controller.ControllerProvider;
import com.app.d.AppResources;
import com.app.download.AppListener;
import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.app.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

public class DownloadNotifier {
    public static final String CHANNEL_ID = "channel_1";
    public static final String CHANNEL_NAME = "channel_name_1";

    /**
     * Created lazily by ensureBuilderCache and keyed by AppListener id; an entry exists from the
     * first show call until cancelDownloadNotification removes it.
     */
    private HashMap<Integer, Notification.Builder> downloadBuilders = null;
    private HashMap<Integer, Notification.Builder> pushBuilders = null;
    private NotificationManager notificationManager;
    private Context context;
    public final int baseId = 10000;
    private int idOffset = 0;
    private int iconResId = -1;
    private int notificationImgRes = -1;

    /**
     * Lazily creates the push map, then steps nextId. When idOffset is positive, ids cycle through
     * baseId+1 to baseId+idOffset: with offset 3 it returns 10001, 10002 and 10003, then resets to
     * 10000 and returns 10001 again. With offset 0 there is no reset and the ids keep growing.
     */
    private int nextNotificationId() {
        if (pushBuilders == null) {
            pushBuilders = new HashMap<Integer, Notification.Builder>();
        }
        if (idOffset > 0 && nextId >= baseId + idOffset) {
            nextId = baseId;
        }
        nextId++;
        MLog.e("push", "id" + nextId);
        return nextId;
    }


    /**
     * Starts at baseId, so the first id handed out is baseId+1.
     */
    private int nextId = baseId;

    /**
     * A null context falls back to the current activity. If that is also null the constructor
     * returns early and leaves context and notificationManager null, which the other methods
     * dereference. Only the application context is kept, so the notifier doesn't hold on to an
     * activity.
     */
    public DownloadNotifier(Context context, int offset, int smallIcon) {
        if (context == null) {
            context = RuntimeData.getInstance().getCurrentActivity();
        }

        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);


        this.idOffset = offset;
        this.iconResId = smallIcon;
        notificationImgRes = ControllerProvider.getAppController().getAppConfig().notificationImg;
        // A failed vibrator lookup just leaves vibrator null instead of failing construction.
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            vibrator = null;
        }
    }


    /**
     * Does nothing if the push map was never created; otherwise it cancels every stored id, then
     * empties the map.
     */
    public void cancelAll() {
        if (pushBuilders != null) {
            Iterator<Integer> iterator = pushBuilders.keySet().iterator();
            while (iterator.hasNext()) {
                notificationManager.cancel(iterator.next());
            }
            pushBuilders.clear();
        }
    }

    private void ensureBuilderCache() {
        if (downloadBuilders == null) {
            downloadBuilders = new HashMap<Integer, Notification.Builder>();
        }
    }

    public void showDownloadNotification(AppListener appListener) {
        ensureBuilderCache();
        // Non-null only for an id shown before and not yet cancelled; in that case setup is
        // skipped and only the update runs.
        Notification.Builder builder = downloadBuilders.get(appListener.getId());
        if (builder == null) {
            builder = createBuilder();

            // -1 means the listener has no icon of its own, so the system download icon is used.
            if (appListener.getIconResId() == -1) {
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
            } else {
                builder.setSmallIcon(appListener.getIconResId());
            }

            // On API 26+ the builder is bound to CHANNEL_ID, and the channel has to be registered
            // for the notification to appear.
            if (Build.VERSION.SDK_INT >= 26) {
                final NotificationChannel notificationChannel = createDownloadChannel();
                notificationManager.createNotificationChannel(notificationChannel);
            }


            String title = context.getString(AppResources.DownloadStringIds.notify_down) + appListener.getName();

            if (Build.VERSION.SDK_INT >= 26) {
                final NotificationChannel notificationChannel = createDownloadChannel();
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("file://" + appListener.getFilePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(appListener.getFilePath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Using the download id as the request code gives each download its own PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes one that already exists for that id.
            PendingIntent contentIntent = PendingIntent.getActivity(context, appListener.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            builder.setContentTitle(title);
            builder.setContentText("下载中请稍后");
            builder.setContentIntent(contentIntent);


            downloadBuilders.put(appListener.getId(), builder);
        }
        // Runs on every call, so the first call also posts the notification.
        updateDownloadNotification(appListener, builder);
    }

    private void updateDownloadNotification(AppListener appListener, Notification.Builder builder) {
        if (builder != null) {
            // 32: download failed, 16: download finished
            if (appListener.getStatus() == 32) {
                String title = context.getString(AppResources.DownloadStringIds.notify_down_fail) + appListener.getName();
                builder.setContentText("下载失败");
                notificationManager.notify(appListener.getId(), builder.build());
            } else {
                if (appListener.getStatus() == 16) {
                    String title = context.getString(AppResources.DownloadStringIds.notify_down_success) + appListener.getName();
                    builder.setContentText("下载完成");
                    builder.setProgress(0, 0, false);
                } else if (appListener.getSpeed() > 0) {
                    // Remaining time is the unfinished size divided by speed; the speed > 0 check
                    // prevents division by zero. For example, total 1000, finished 400 and speed
                    // 200 give time 3 and progress 400*100/1000 = 40.
                    int time = (int) ((appListener.getTotalSize() - appListener.getFinishedSize()) / appListener.getSpeed());
                    Util.formatTime(time, context.getString(AppResources.DownloadStringIds.notify_time_second), context.getString(AppResources.DownloadStringIds.notify_time_minute));
                    builder.setContentText(String.valueOf(time));
                    int progress = (int) (appListener.getFinishedSize() * 100 / appListener.getTotalSize());
                    MLog.d("DownLoad", "finish" + appListener.getFinishedSize() + "..total=" + appListener.getTotalSize());
                    builder.setProgress(100, progress, false);
                    // When less than one speed unit remains, time truncates to 0 and the bar is
                    // shown as full.
                    if (time == 0) {
                        builder.setProgress(100, 100, false);
                        builder.setContentText("下载完成");

                    }
                }

                // For any other status with zero speed, the text and progress from the previous
                // call are reposted unchanged.
                notificationManager.notify(appListener.getId(), builder.build());
            }
        }
    }

    /**
     * The map is only created by showDownloadNotification, so that must have run first. Dropping
     * the builder makes a later show rebuild the notification from scratch.
     */
    public void cancelDownloadNotification(AppListener appListener) {
        notificationManager.cancel(appListener.getId());
        downloadBuilders.remove(appListener.getId());
    }

    private Vibrator vibrator = null;
    long[] vibratePattern = new long[]{
            100, 300,
    };

    /**
     * create builder, bound to the download channel on API 26+
     */

    public Notification.Builder createBuilder() {
        // The API 26+ constructor needs a channel id. Older versions use the builder without a
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            return new Notification.Builder(context.getApplicationContext(), CHANNEL_ID);
        } else {
            return new Notification.Builder(context.getApplicationContext());
        }
    }

    /**
     * Android keeps the settings of the first registration for a channel id, so edits here only
     * take effect where the channel doesn't exist yet.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private NotificationChannel createDownloadChannel() {
        final NotificationChannel notificationChannel = new NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
        );
        notificationChannel.canBypassDnd();
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.canShowBadge();
        notificationChannel.enableVibration(true);
        notificationChannel.getAudioAttributes();
        notificationChannel.getGroup();
        notificationChannel.setBypassDnd(true);
        notificationChannel.setVibrationPattern(new long[]{100, 100, 200});
        notificationChannel.shouldShowLights();
        return notificationChannel;
    }


}
