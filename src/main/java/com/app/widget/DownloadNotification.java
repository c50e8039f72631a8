package com.app.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.app.download.DownloadTask;
import com.app.model.RuntimeData;

import java.io.File;

/**
 * 下载进度通知：每个下载任务一条带进度条的通知，完成后移除
 */
public class DownloadNotification {

    private final Context context;
    private final NotificationManager notificationManager;
    private final int idOffset;
    private final int smallIcon;

    public DownloadNotification(Context context, int offset, int smallIcon) {
        if (context == null) {
            context = RuntimeData.getInstance().getContext();
        }
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.idOffset = offset;
        this.smallIcon = smallIcon;
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(DownloadNotifier.CHANNEL_ID,
                    DownloadNotifier.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
    }

    private int notificationId(DownloadTask task) {
        return idOffset + String.valueOf(task.getSavePath()).hashCode();
    }

    /** 显示或更新任务的下载进度 */
    public void update(DownloadTask task) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, DownloadNotifier.CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(smallIcon == -1 ? android.R.drawable.stat_sys_download : smallIcon);
        builder.setContentTitle(new File(String.valueOf(task.getSavePath())).getName());
        builder.setContentText(task.getProgress() + "%");
        builder.setProgress(100, task.getProgress(), false);
        builder.setOngoing(task.getProgress() < 100);
        notificationManager.notify(notificationId(task), builder.build());
    }

    /** 移除任务的通知 */
    public void finish(DownloadTask task) {
        notificationManager.cancel(notificationId(task));
    }
}
