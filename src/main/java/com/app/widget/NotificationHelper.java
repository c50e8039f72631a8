/*
 * Posts two kinds of notifications built from custom RemoteViews layouts: push messages and
 * download progress. A push starts in showPushNotification, which takes a rolling id and creates
 * the Notification. loadAvatarThenNotify then chooses the avatar image and may wait on a
 * background download. Finally postPushNotification fills in text, sound, vibration, lights and a
 * broadcast click intent, and posts it. Downloads keep one Notification per download id in
 * downloadNotifications: showDownloadNotification sets it up once, and updateDownloadNotification
 * rewrites its view and reposts it on every call. cancelAll clears the push ids and then
 * everything the manager holds for the app.
 */
package com.app.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.download.AppListener;
import com.app.params.ExtraParams;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.util.MLog;
import com.app.util.Util;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class NotificationHelper {
    private HashMap<Integer, Notification> downloadNotifications = null;
    private HashMap<Integer, Notification> pushNotifications = null;
    private NotificationManager notificationManager;
    private Context context;
    public final int baseId = 10000;
    private ExtraParams extraParams=null;
    /**
     * When positive, ids wrap within the range baseId+1 to baseId+idOffset.
     */
    private int idOffset = 0;
    private int smallIcon = -1;
    private int notificationImgRes = -1;

    /**
     * Increments before returning, so the first id is 10001. With idOffset 2 the ids run 10001,
     * 10002, then 10001 again, because nextId is reset to baseId once it reaches 10002. Also
     * creates pushNotifications, which showPushNotification reads right after this call.
     */
    private int nextNotificationId() {
        if (pushNotifications == null) {
            pushNotifications = new HashMap<Integer, Notification>();
        }
        if (idOffset > 0 && nextId >= baseId + idOffset) {
            nextId = baseId;
        }
        nextId++;
        MLog.e("push","id"+nextId);
        return nextId;
    }


    /**
     * Set with the field initializers before the constructor body runs, though declared after its
     * use.
     */
    private int nextId = baseId;

    public NotificationHelper(Context context, int offset, int smallIcon) {
        // context must not be null; only its application context is kept.
        this.context = context.getApplicationContext();

        notificationManager =(NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.idOffset = offset;
        this.smallIcon = smallIcon;
        notificationImgRes = ControllerProvider.getAppController().getAppConfig().notificationImg;
        try {
            // The vibrator is looked up on the passed context. A failed lookup leaves it null,
            // which later stops the vibration default from being set.
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            vibrator = null;
        }
    }

    public void showPushNotification(int layoutId, String title, String content, String ticker,
                                     String avatar, boolean enableSound, boolean enableVibration, boolean enableLight) {
        ensureDownloadCache();
        // The id must be taken before the map lookup, because this call creates pushNotifications.
        int id = nextNotificationId();
        // A fresh id normally finds no entry. After the ids wrap, the Notification cached for that
        // id is reused along with its earlier settings.
        Notification notification = pushNotifications.get(id);
        if (notification == null) {
            notification = new Notification();
            notification.icon = smallIcon;
            // A layoutId of -1 selects the default push layout.
            if (layoutId == -1) {
                notification.contentView = new RemoteViews(context.getPackageName(), ResourceIds.LayoutIds.push_notify);
            } else {
                notification.contentView = new RemoteViews(context.getPackageName(), layoutId);
            }
            pushNotifications.put(id, notification);
        }
        loadAvatarThenNotify(title, content, ticker, avatar, id, notification, enableSound, enableVibration, enableLight);
    }

    public void loadAvatarThenNotify(final String title, final String content, final String ticker, String avatar, final int id, final Notification notification, final boolean enableSound, final boolean enableVibration, final boolean enableLight) {

        // Avatar preference is the configured notification image, then the avatar URL, then the
        // app icon; every branch ends in exactly one postPushNotification call.
        if (notificationImgRes > -1) {
            notification.contentView.setImageViewResource(ResourceIds.ViewIds.img_push_notify_avatar, notificationImgRes);
            postPushNotification(title, content, ticker, id, notification, enableSound, enableVibration, enableLight);
        } else if (!TextUtils.isEmpty(avatar)) {
            try {
                // A relative avatar path is resolved to a full URL before downloading.
                avatar = RuntimeData.getInstance().getURL(avatar);
                // The task downloads off the main thread and calls back on it, so the notification
                // is posted only after the image arrives or fails. A null bitmap falls back to the
                // app icon.
                new BitmapLoadTask(avatar, new BitmapCallback() {

                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        if (bitmap == null)
                            notification.contentView.setImageViewResource(ResourceIds.ViewIds.img_push_notify_avatar, ControllerProvider.getAppController().getAppConfig().iconResourceId);
                        else
                            notification.contentView.setImageViewBitmap(ResourceIds.ViewIds.img_push_notify_avatar, bitmap);
                        postPushNotification(title, content, ticker, id, notification, enableSound, enableVibration, enableLight);
                    }
                }).execute();
            } catch (Exception e) {
                // If resolving the URL or starting the download throws, the app icon is used and
                // the notification is posted immediately.
                if (MLog.debug) {
                    e.printStackTrace();
                }
                notification.contentView.setImageViewResource(ResourceIds.ViewIds.img_push_notify_avatar, ControllerProvider.getAppController().getAppConfig().iconResourceId);
                postPushNotification(title, content, ticker, id, notification, enableSound, enableVibration, enableLight);
            }
        } else {
            notification.contentView.setImageViewResource(ResourceIds.ViewIds.img_push_notify_avatar, ControllerProvider.getAppController().getAppConfig().iconResourceId);
            postPushNotification(title, content, ticker, id, notification, enableSound, enableVibration, enableLight);
        }
    }

    private void postPushNotification(String title, String content, String ticker, int id, Notification notification, boolean enableSound, boolean enableVibration, boolean enableLight) {

        // Without both a title and content nothing is posted, though the Notification stays in
        // pushNotifications.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) return;
        // Title and content are parsed as HTML, so they may carry markup.
        Spanned titleText = Html.fromHtml(title);
        Spanned contentText = Html.fromHtml(content);
        notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_push_notify_title, titleText);
        notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_push_notify_desc, contentText);

        if (!TextUtils.isEmpty(ticker))
            notification.tickerText = ticker;

        // Plays the app's raw notify_sound through an android.resource URI.
        if (enableSound)
            notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + ResourceIds.RawIds.notify_sound);
        // Vibration is requested only when a vibrator was found. Defaults are OR-ed, so flags from
        // an earlier post of a reused Notification remain.
        if (enableVibration && vibrator != null)
            notification.defaults |= Notification.DEFAULT_VIBRATE;

        if (enableLight)
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.when = System.currentTimeMillis();

        // Tapping sends a broadcast with the action <package>.action.notification rather than
        // opening an activity.
        Intent clickIntent = new Intent(context.getPackageName() + ".action.notification");

        // The extras are added under the key param only when extraParams has been set.
        if (extraParams != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", extraParams);
            clickIntent.putExtras(bundle);
        }
        // Using id as the request code gives each push its own PendingIntent; FLAG_UPDATE_CURRENT
        // replaces the extras of an earlier one with the same id.
        notification.contentIntent = PendingIntent.getBroadcast(context, id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Posting failures are swallowed and printed only in debug builds.
        try {
            MLog.e("push","id==="+id);
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            if (MLog.debug)
                e.printStackTrace();
        }
    }

    public void cancelAll() {
        if (pushNotifications != null) {
            Iterator<Integer> iterator = pushNotifications.keySet().iterator();
            while (iterator.hasNext()) {
                notificationManager.cancel(iterator.next());
            }
            pushNotifications.clear();
        }
        // Also removes every other notification of the app, including downloads, while
        // downloadNotifications keeps its entries, so a later update for a download reposts it.
        notificationManager.cancelAll();
    }

    private void ensureDownloadCache() {
        if (downloadNotifications == null) {
            downloadNotifications = new HashMap<Integer, Notification>();
        }
    }

    public void showDownloadNotification(AppListener appListener) {
        ensureDownloadCache();
        // Holds one Notification per download id; the setup below runs only the first time an id
        // is seen.
        Notification notification = downloadNotifications.get(appListener.getId());
        if (notification == null) {
            notification = new Notification();

            // An icon id of -1 falls back to the system download icon, both in the status bar and
            // in the layout.
            if (appListener.getIconResId() == -1) {
                notification.icon = android.R.drawable.stat_sys_download;
            } else {
                notification.icon = appListener.getIconResId();
            }
            final RemoteViews view = new RemoteViews(context.getPackageName(), ResourceIds.LayoutIds.notification_down);

            if (appListener.getIconResId() == -1) {
                view.setImageViewResource(ResourceIds.ViewIds.img_icon, android.R.drawable.stat_sys_download);
            } else {
                view.setImageViewResource(ResourceIds.ViewIds.img_icon, appListener.getIconResId());
            }

            // The icon bitmap loads asynchronously and is written into the RemoteViews without
            // posting, so it appears with the next progress update.
            if (!TextUtils.isEmpty(appListener.getIconUrl())) {
                ControllerProvider.getImageLoader().loadBitmap(appListener.getIconUrl(), new DataCallback() {
                    @Override
                    public void dataCallback(Object returnObj) {
                        applyBitmap((Bitmap)returnObj);
                    }

                    public void applyBitmap(Bitmap bitmap) {
                        view.setImageViewBitmap(ResourceIds.ViewIds.img_icon, bitmap);
                    }
                });
            }


            String title = context.getString(ResourceIds.StringIds.notify_down)+ appListener.getName();
            view.setTextViewText(ResourceIds.ViewIds.txt_download_name, title);
            notification.contentView = view;
            notification.tickerText = title;


            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(RuntimeData.getInstance().getContext(), RuntimeData.getInstance().getContext().getPackageName() + ".fileprovider", new File(appListener.getFilePath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }else{
                uri = Uri.parse("file://" + appListener.getFilePath());
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Using the download id as the request code keeps one PendingIntent per download.
            PendingIntent contentIntent = PendingIntent.getActivity(context, appListener.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = contentIntent;
            downloadNotifications.put(appListener.getId(), notification);
        }
        updateDownloadNotification(appListener, notification);
    }

    /**
     * Posts nothing when the Notification has no contentView.
     */
    private void updateDownloadNotification(AppListener appListener, Notification notification) {
        if (notification.contentView != null) {
            // 32: download failed, 16: download finished
            if (appListener.getStatus() == 32) {

                // On failure the title turns red, the time and speed fields are emptied, and the
                // progress bar is left as it was.
                String title = context.getString(ResourceIds.StringIds.notify_down_fail) + appListener.getName();
                notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_download_name, title);
                notification.contentView.setTextColor(ResourceIds.ViewIds.txt_download_name, Color.RED);
                notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_update_notification_remaining_time, "");
                notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_update_notification_speed, "");
            } else {
                if (appListener.getStatus() == 16) {
                    String title = context.getString(ResourceIds.StringIds.notify_down_success) + appListener.getName();
                    notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_download_name, title);
                    // On success the install prompt appears in the time field.
                    notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_update_notification_remaining_time, context.getString(ResourceIds.StringIds.notify_down_install));
                    notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_update_notification_speed, "");
                } else if (appListener.getSpeed() > 0) {
                    // Remaining time truncates: total 10,000,000, finished 4,000,000 and speed
                    // 500,000 give 12. When speed is 0, the old time and speed text stay.
                    int time = (int) ((appListener.getTotalSize() - appListener.getFinishedSize()) / appListener.getSpeed());
                    String timeString = Util.formatTime(time, context.getString(ResourceIds.StringIds.notify_time_second), context.getString(ResourceIds.StringIds.notify_time_minute));
                    notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_update_notification_remaining_time, timeString);
                    String speed = Util.formatSpeed(appListener.getSpeed());
                    notification.contentView.setTextViewText(ResourceIds.ViewIds.txt_update_notification_speed, speed);
                }
                // Progress is recomputed on every non-failure call. Finished 4,999,999 of
                // 10,000,000 gives 49, because integer division truncates.
                int progress = (int) (appListener.getFinishedSize() * 100 / appListener.getTotalSize());
                notification.contentView.setProgressBar(ResourceIds.ViewIds.pgb_update_notification, 100, progress, false);
            }

            notificationManager.notify(appListener.getId(), notification);
        }
    }

    /**
     * Needs downloadNotifications to exist, which showDownloadNotification creates; removing the
     * entry makes the next show rebuild it.
     */
    public void cancelDownloadNotification(AppListener appListener) {
        notificationManager.cancel(appListener.getId());
        downloadNotifications.remove(appListener.getId());
    }

    public void onNotifiesItem(NotifiesItemB notifiesItem, int notifyId) {

    }

    /**
     * Receives the decoded bitmap, or null when the download failed.
     */
    interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    private Vibrator vibrator = null;
    long[] vibratePattern = new long[]{
            100, 300,
    };

    /**
     * Started with execute() and no arguments, so the URL comes from the url field, not from
     * params.
     */
    class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        private String url;
        BitmapCallback callback;

        public BitmapLoadTask(String url, BitmapCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadBitmap(params);
        }

        /**
         * Runs on the main thread, so the callback can update the RemoteViews and post.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            deliverBitmap(result);
        }

        /**
         * Sends a GET with 5-second connect and read timeouts. Only an HTTP 200 response is
         * decoded; any other response or an exception returns null.
         */
        protected Bitmap downloadBitmap(String... params) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(5000);
                connection.connect();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    Log.i("", "网络请求成功");
                } else {
                    Log.v("tag", "网络请求失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void deliverBitmap(Bitmap bitmap) {
            callback.onBitmapReady(bitmap);
        }

    }
}
