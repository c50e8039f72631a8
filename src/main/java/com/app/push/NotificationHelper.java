/*
 * Builds and posts two kinds of system notification: one media-control notification for the shared
 * audio player, and one notification for each incoming push message. A push enters through onPush,
 * which copies key fields into a NotificationForm. showPushNotification may then load an icon
 * bitmap on the main looper before buildPushNotification posts the notification under an id taken
 * from the message's creation time. Posted push builders and forms are kept in two maps under that
 * id, so removeNotification and clearNotifications can cancel the notification and drop both
 * entries together. Every media notification is posted under NOTIFICATION_ID, so each refresh
 * replaces the previous one.
 */
package com.app.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat.Builder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.RuntimeDataBase;
import com.app.model.form.NotificationForm;
import com.app.model.protocol.PushP;
import com.app.service.AudioPlayManager;
import com.app.util.MLog;

import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("NewApi")
public class NotificationHelper {
	private SharedPreferences settings;
	private Context appContext;
	private Resources resources;
	private NotificationManager notificationManager;
	/**
	 * Static id for the media notification; showMusicNotification posts under it and
	 * cancelMusicNotification removes it.
	 */
	private static int NOTIFICATION_ID = 100;
	private RemoteViews remoteViews;
	private int startCount = 0;
	private int mode = -1;
	private int imageResId = -1;
	/**
	 * Builders of posted push notifications, keyed by notification id; buildPushNotification adds
	 * entries, and removeNotification or clearNotifications drops them.
	 */
	private HashMap<Integer, Builder> builders = new HashMap<Integer, Builder>();
	/**
	 * Uses the same keys as builders and holds the form attached to each notification's click
	 * broadcast; every code path here updates both maps together.
	 */
	private HashMap<Integer, NotificationForm> forms =  new HashMap<Integer, NotificationForm>();
	private Vibrator vibrator = null;
	long[] vibratePattern = { 100, 300 };
	/**
	 * Push counter: incremented for each incoming push, decremented on each removeNotification
	 * call and reset to zero by clearNotifications.
	 */
	private int count = 0;

	/**
	 * Keeps the application context rather than the caller's context; the notification image
	 * resource id is read once from the app config here.
	 */
	public NotificationHelper(Context context, int startCount, int mode) {
		appContext = context.getApplicationContext();
		resources = context.getResources();
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.startCount = startCount;
		this.mode = mode;
		imageResId = ControllerProvider.getAppController().getAppConfig().notificationImg;
		// The vibrator lookup is guarded, and any exception leaves the field null.
		try{
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}catch(Exception e){
			vibrator = null;
		}
		// Mode 0 is Context.MODE_PRIVATE.
		settings = context.getSharedPreferences("setting", 0);
	}

	/**
	 * isClient is not used; every push goes to addNotification.
	 */
	public void onPush(PushP msg, boolean isClient) {
		addNotification(msg);
	}

	private void addNotification(PushP pushP) {
		count++;
		NotificationForm form = new NotificationForm();
		// The created_at value becomes the notification id and the PendingIntent request code, so
		// two pushes with the same created_at replace each other's notification and map entries.
		form.setId(pushP.getCreated_at());
		form.setClient_url(pushP.getClient_url());
		form.setPushId(pushP.getId());
		MLog.i("PushDebug", "过来了一条记录:"+pushP.getId());
		showPushNotification(pushP, form);
	}

	// 动态载入各view
	public void loadPlayNotification(){
		// Track image and title come from runtime data; with no image URL the notification is
		// built at once and falls back to the launcher icon.
		final String imageUrl = RuntimeDataBase.getInstance().getPlayImageUrl();
		final String title = RuntimeDataBase.getInstance().getPlayAudioTitle();
		if(TextUtils.isEmpty(imageUrl)){
			showMusicNotification(null,title);
		}else{
			try {
				// Sending an empty message to a main-looper Handler runs the image load on the
				// main thread; the loader's callback then builds the notification with the
				// delivered bitmap.
				new Handler(Looper.getMainLooper()){
					@Override
					public void handleMessage(Message msg) {
						String url = RuntimeData.getInstance().getURL(imageUrl);
						ControllerProvider.getImageLoader().loadBitmap(url, new DataCallback() {
							public void  showBitmap(Bitmap bitmap){
								showMusicNotification(bitmap, title);
							}
							@Override
							public void dataCallback(Object result) {
								showBitmap((Bitmap) result);
							}
						});
					}
				}.sendEmptyMessage(0);
			} catch (Exception e) {
				if(MLog.debug){
					MLog.w("XX", "下载图标然后显示:"+e.toString());
				}
				showMusicNotification(null,title);
			}
		}
	}

	/**
	 * Rebuilds the whole RemoteViews on each call so that the play, next and collection icons
	 * match the current player state; nothing is posted when no AudioPlayManager instance exists.
	 */
	public void showMusicNotification(Bitmap bitmap,String title) {
		/**
		 * 显示正在播放的歌曲通知信息
		 * */
		AudioPlayManager audioManager = AudioPlayManager.getInstance();
		if(audioManager == null )
			return;
		remoteViews = new RemoteViews(appContext.getPackageName(), ResourceIds.LayoutIds.music_notification);
		Builder builder = new Builder(appContext);
		// 点击notification的action
		Intent intent_cancel = null;
		intent_cancel = new Intent(appContext.getPackageName()
				+ ".action.music.notification");
		// Tapping the notification body broadcasts the .action.music.notification action;
		// FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and updates its extras.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 6, intent_cancel,
				PendingIntent.FLAG_UPDATE_CURRENT);
		//play
		Intent intent_play = new Intent(appContext.getPackageName() + ".action.music.play");
		PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(appContext, 1, intent_play,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(ResourceIds.ViewIds.play, pendingIntentPlay);
		// isPlaying and isPaused are checked separately: if neither holds, the layout's default
		// icon stays, and if both hold, the paused icon wins because it is set last.
		if (audioManager.isPlaying()) {
			remoteViews.setImageViewResource(ResourceIds.ViewIds.play, ResourceIds.DrawableIds2.icon_notification_play);
		}
		if (audioManager.isPaused()) {
			remoteViews.setImageViewResource(ResourceIds.ViewIds.play, ResourceIds.DrawableIds2.icon_notification_stop);
		}
		//next
		PendingIntent pendingIntentNext;
		// The next button gets a click intent only when there are at least two tracks and the
		// current one is not last; for example, with list size 3 and index 2 it shows the no-next
		// icon and has no click intent.
		if(audioManager.getPlayList().size() == 0 || audioManager.getPlayList().size() == 1){
			remoteViews.setImageViewResource(ResourceIds.ViewIds.next, ResourceIds.DrawableIds2.icon_notification_no_next);
		}else{
			if(audioManager.getIndex() == audioManager.getPlayList().size() -1){
				remoteViews.setImageViewResource(ResourceIds.ViewIds.next, ResourceIds.DrawableIds2.icon_notification_no_next);
			}else{
				Intent intent_next = new Intent(appContext.getPackageName() + ".action.music.next");
				pendingIntentNext = PendingIntent.getBroadcast(appContext, 4, intent_next,
						PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews
						.setOnClickPendingIntent(ResourceIds.ViewIds.next, pendingIntentNext);
				remoteViews
						.setImageViewResource(ResourceIds.ViewIds.next, ResourceIds.DrawableIds2.icon_notification_next);
			}
		}
		//collection
		PendingIntent pendingIntentCollection;
		Intent intent_collection = new Intent(appContext.getPackageName() + ".action.music.collection");
		pendingIntentCollection = PendingIntent.getBroadcast(appContext, 5,
				intent_collection, PendingIntent.FLAG_UPDATE_CURRENT);
		// The icon reflects the collection state in RuntimeDataBase, while the click intent is
		// attached in both cases.
		if(RuntimeDataBase.getInstance().isCollection()){
			remoteViews.setImageViewResource(ResourceIds.ViewIds.collection, ResourceIds.DrawableIds2.icon_notification_collection);
		}else{
			remoteViews.setImageViewResource(ResourceIds.ViewIds.collection, ResourceIds.DrawableIds2.icon_notification_no_collection);
		}
		remoteViews.setOnClickPendingIntent(ResourceIds.ViewIds.collection, pendingIntentCollection);
		//title
		remoteViews.setTextViewText(ResourceIds.ViewIds.title, title);
		//image
		if(bitmap != null){
			remoteViews.setImageViewBitmap(ResourceIds.ViewIds.image, bitmap);
		}else{
			remoteViews.setImageViewResource(ResourceIds.ViewIds.image, ResourceIds.DrawableIds2.ic_launcher);
		}
		builder.setSmallIcon(ResourceIds.DrawableIds2.ic_launcher);
		builder.setContentTitle(title);
		builder.setCustomContentView(remoteViews);
		// Not auto-cancelled, so tapping the body leaves the player controls showing.
		builder.setAutoCancel(false);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentIntent(pendingIntent);
		builder.setSmallIcon(ResourceIds.DrawableIds2.ic_launcher);
		// Android 8 and later require a channel; this one uses the package name as both id and
		// name, with low importance and lights and vibration off, so media updates stay quiet.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			NotificationChannel notificationChannel = new NotificationChannel(appContext.getPackageName(), appContext.getPackageName(), NotificationManager.IMPORTANCE_LOW);
			notificationChannel.enableLights(false);
			notificationChannel.enableVibration(false);
			notificationManager.createNotificationChannel(notificationChannel);
			builder.setChannelId(appContext.getPackageName());
		}
		notificationManager.notify(NOTIFICATION_ID,  builder.build());
	}


	/**
	 * 取消播放通知
	 */
	public void cancelMusicNotification(){
		// Skipped when no NotificationManager was obtained.
		if(notificationManager!=null)
		notificationManager.cancel(NOTIFICATION_ID);
	}

	//showPushNotification
	public void showPushNotification(final PushP pushP, final NotificationForm form){
		// Loads the push icon URL the same way loadPlayNotification loads its image; an empty URL,
		// or an exception while posting, falls back to the launcher icon.
		if(TextUtils.isEmpty(pushP.getIcon_url())){
			buildPushNotification(pushP, null, form);
		}else{
			try {
				new Handler(Looper.getMainLooper()){
					@Override
					public void handleMessage(Message msg) {
						String url = RuntimeData.getInstance().getURL(pushP.getIcon_url());
						ControllerProvider.getImageLoader().loadBitmap(url, new DataCallback() {
							public void showBitmap(Bitmap bitmap){
								buildPushNotification(pushP, bitmap, form);
							}
							@Override
							public void dataCallback(Object result) {
								showBitmap((Bitmap) result);
							}
						});
					}
				}.sendEmptyMessage(0);
			} catch (Exception e) {
				if(MLog.debug){
					MLog.w("XX", "下载图标然后显示:"+e.toString());
				}
				buildPushNotification(pushP, null, form);
			}
		}

	}

	private void buildPushNotification(PushP pushP, Bitmap bitmap, NotificationForm form){
		// The id is both the notification id and the broadcast request code, so each push carries
		// its own form; with flags 0, an existing PendingIntent with the same code and action is
		// returned unchanged.
		int id = form.getId();
		Builder builder = new Builder(appContext);
		Intent homeIntent = new Intent(appContext.getPackageName()+ ".action.notification");
		// Lets the click broadcast reach receivers in packages that are in the stopped state.
		homeIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		if (form != null) {
			Bundle b = new Bundle();
			b.putSerializable("param", form);
			homeIntent.putExtras(b);
		}
		PendingIntent contentIntent = PendingIntent.getBroadcast(appContext, id, homeIntent, 0);
		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(ResourceIds.DrawableIds2.ic_launcher);
		builder.setAutoCancel(true);
		builder.setContentTitle(pushP.getTitle());
		builder.setContentText(pushP.getBody());
		builder.setAutoCancel(true);
		if(bitmap!=null){
			builder.setLargeIcon(bitmap);
		}else{
			builder.setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(),ResourceIds.DrawableIds2.ic_launcher));
		}
		builder.setDefaults(Notification.DEFAULT_SOUND);
		// The sound comes from this package's raw notify_sound resource, addressed through an
		// android.resource URI.
		builder.setSound(Uri.parse("android.resource://"
				+ appContext.getPackageName() + "/" + ResourceIds.RawIds.notify_sound));
		builder.setDefaults(Notification.DEFAULT_VIBRATE);
		builder.setWhen(System.currentTimeMillis());
		// On Android 8 and later, pushes use a separate ".push" channel at default importance, so
		// their alert settings are independent of the quiet media channel.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			String pushChannelId = appContext.getPackageName() + ".push";
			NotificationChannel pushChannel = new NotificationChannel(pushChannelId, pushChannelId, NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(pushChannel);
			builder.setChannelId(pushChannelId);
		}
		// Stores the builder and form before posting, so removal and clearing can find this id
		// later.
		builders.put(id, builder);
		forms.put(id, form);
		notificationManager.notify(id, builder.build());
	}

	/**
	 * Cancels one notification and drops its tracking; count is decremented even when the id was
	 * not in the maps.
	 */
	public void removeNotification(int notificationId) {
		MLog.i("PushDebug", "删除当前消息:"+notificationId);
		notificationManager.cancel(notificationId);
		builders.remove(notificationId);
		forms.remove(notificationId);
		count--;
	}

	/**
	 * The sign of type only decides whether an extra log line is written: both branches cancel
	 * every tracked id and empty both maps, and count resets to zero in every case.
	 */
	public void clearNotifications(int type) {
		/**
		 * 清除所有的通知
		 * */
		if(builders != null){
			Iterator<Integer> iterator = builders.keySet().iterator();
			if(type >= 0){
				while (iterator.hasNext()) {
					int nid = iterator.next();
					notificationManager.cancel(nid);
					MLog.d("PushDebug", "清除通知:"+nid);
				}
				builders.clear();
				forms.clear();
			}else{
				MLog.d("PushDebug", "清除所有通知");
				while (iterator.hasNext()) {
					int nid = iterator.next();
					notificationManager.cancel(nid);
					MLog.d("PushDebug", "清除通知:"+nid);
				}
				builders.clear();
				forms.clear();
			}
		}
		count = 0;
	}

}
