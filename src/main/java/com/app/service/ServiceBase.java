/*
 * Base for app services driven by intents. handleIntent switches on the integer "type" extra to
 * create a shortcut notification, pass the intent to the subclass, start a download or check for
 * an app update. init must run first: it prepares RuntimeData and the app controller, then calls
 * the subclass's onInit, and destroy hands over to onRelease. Download and update results are
 * posted to a Handler, which shows progress notifications, the update dialog or the APK installer
 * on its own thread.
 */
package com.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.activity.CoreActivity;
import com.app.controller.AppController;
import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.download.AppListener;
import com.app.download.DownloadListener2;
import com.app.download.DownloadManager;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.protocol.UpdateP;
import com.app.msg.MessageListener;
import com.app.util.MLog;
import com.app.util.ToastUtils;
import com.app.util.Util;
import com.app.widget.DownloadNotifier;
import com.app.widget.UpdateDialogManager;

import java.io.Serializable;

public abstract class ServiceBase implements MessageListener<byte[]> {
	/**
	 * what codes for the handler's three message kinds.
	 */
	private final int msgUpdate=0;
	private final int msgProgress=1;
	private final int msgInstall=2;

	private DownloadNotifier downloadNotification=null;
	private AppController appController=null;

	protected Context context=null;
	private boolean showProgress=false;
	private DataCallback<UpdateP> updateCallback;
	/**
	 * Created without a Looper argument, so it is bound to the thread that constructs the service
	 * and runs handleMessage there.
	 */
	private Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case msgUpdate:
					if(msg.obj!=null)
					{
						UpdateP update= (UpdateP) msg.obj;
						showUpdate(update);
					}
					break;
				case msgProgress:
					if(msg.obj!=null)
					{
						AppListener task=(AppListener) msg.obj;
						downloadNotification.showDownloadNotification(task);
					}
					break;
				case msgInstall:
					if(msg.obj!=null)
					{
						AppListener task=(AppListener) msg.obj;
						Util.openAPK(context, task.getFilePath());
						if(downloadNotification!=null)
							downloadNotification.cancelDownloadNotification(task);

					}
					break;

				default:
					break;
			}
		}
	};
	public void handleIntent(Intent intent)
	{
		// A missing type reads as -1 and, like any value outside 0 to 3, is ignored.
		int type=intent.getIntExtra("type",-1);
		switch (type)
		{
			case 0:
				createShortcut(intent);
				break;
			case 1:
				onHandleIntent(intent);
				break;
			case 2:
				startDownload(intent);
				break;
			case 3:
				checkUpdate(intent);
				break;
			default:
				break;
		}
	}
	protected abstract void onHandleIntent(Intent intent);

	protected abstract void onInit(Context context);
	protected abstract void onRelease();

	public void init(Context context) {
		// Without a context or an app config nothing is set up, appController stays null and
		// onInit is never called.
		if(context==null||RuntimeData.getInstance().getAppConfig()==null)
		{
			return;
		}
		// RuntimeData is prepared before onInit because subclasses read it there.
		RuntimeData.getInstance().setContext(context.getApplicationContext());
		RuntimeData.getInstance().initLazy();
		ControllerProvider.getAppController().getUserController().refreshUser();
		appController=ControllerProvider.getAppController();
		this.context=context;
		this.onInit(context);
	}
	
	public void destroy() {
		MLog.d("dev", "sevicemain destory");
		this.onRelease();
	}
	
	private void checkUpdate(Intent intent)
	{
		initUpdateCallback();
		// Kept in a field so the callback, which runs later, knows whether to close the progress
		// dialog and whether to report an empty result.
		showProgress= intent.getBooleanExtra("isshow",false);
		if(showProgress&&appController!=null)
		{
			CoreActivity activity=appController.getCoreActivity();
			if(activity!=null)
			{
				activity.showProgress("正在检查更新...");
			}
		}
		// If init never ran there is no controller to ask, so no check starts.
		if(appController==null)
		{
			return;
		}
		appController.getUserController().checkUpdate(showProgress,updateCallback);
	}
	private void initUpdateCallback()
	{
		updateCallback=new DataCallback() {
			@Override
			public void dataCallback(Object data) {
				handleResult((UpdateP) data);
			}

			public void handleResult(UpdateP obj) {
				if(showProgress)
				{
					CoreActivity activity=appController.getCoreActivity();
					if(activity!=null)
					{
						activity.hideProgress();
					}
				}
				if(obj==null)
				{
					return;
				}
				if(obj.isErrorNone())
				{
					RuntimeData.getInstance().setHasNewVersion(obj.has_new_version);
					// For a check the user asked for, a result without a file URL is shown as a
					// toast and no dialog follows. A silent check still posts the update message.
					if(TextUtils.isEmpty(obj.file_url)&&showProgress)
					{
						CoreActivity activity= (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
						if(activity!=null)
						{
							activity.showToast(obj.getError_reason());
						}
						return;
					}
					// The dialog is shown through the handler rather than directly inside the
					// callback.
					Message msg=handler.obtainMessage();
					msg.what=msgUpdate;
					msg.obj=obj;
					handler.sendMessage(msg);
				}
				else
				{
					CoreActivity activity= (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
					if(activity!=null)
					{
						ToastUtils.showToast(RuntimeData.getInstance().getCurrentActivity(), obj.getError_reason(), 1);
					}
				}

			}
		};
	}
	
	private void startDownload(Intent intent)
	{
		// The "down" extra must hold an AppListener. Without a bundle or that extra, nothing is
		// downloaded.
		Bundle bundle=intent.getExtras();
		if(bundle==null)
		{
			return;
		}
		Serializable serializable=bundle.getSerializable("down");
		if(serializable==null)
		{
			return;
		}
		AppListener task=(AppListener) serializable;
		DownloadManager.getInstance().download(task, new DownloadListener2() {
			
			@Override
			public void onStopped(AppListener task) {
				
			}
			
			@Override
			public void onFailed(AppListener task) {
				if(task.isShowNotification())
					downloadNotification.showDownloadNotification(task);
				// Each finished, failed or cancelled task is removed from DownloadManager.
				// onStopped, onPaused and onQueued leave the task in place.
				DownloadManager.getInstance().removeTask(task);
			}
			
			@Override
			public void onCancel(AppListener task) {
				if(task.isShowNotification())
					downloadNotification.cancelDownloadNotification(task);
				DownloadManager.getInstance().removeTask(task);
			}
			
			@Override
			public void onSuccess(AppListener task) {
				MLog.i("update", "download success");
				// Auto-install is posted to the handler, which opens the APK from the task's file
				// path and then clears its notification.
				if(task.isAutoInstall())
				{
					Message msg=new Message();
					msg.what=msgInstall;
					msg.obj=task;
					handler.sendMessage(msg);
				}
				DownloadManager.getInstance().removeTask(task);
			}
			
			@Override
			public void onPaused(AppListener task) {
				
			}
			
			@Override
			public void onQueued(AppListener task) {
				
			}
			
			@Override
			public void onProgress(AppListener task) {
				if(MLog.debug) MLog.i("update", task.getCurrentSize()+" "+task.getTotalSize());
				if(task.isShowNotification())
				{

					// No notification is posted until progress passes 10: a task at 10 is skipped,
					// and one at 11 is shown.
					if(task.getProgress()>10)
					{
						Message msg=new Message();
						msg.what=msgProgress;
						msg.obj=task;
						handler.sendMessage(msg);
					}
				}
			}
			
			@Override
			public void onStart(AppListener task) {
					// One DownloadNotifier is created for the first download that shows
					// notifications and is shared by later ones.
					if(task.isShowNotification()&&downloadNotification==null)
					{
						downloadNotification=new DownloadNotifier(context, 0, -1);
					}
					
			}
		});
	}
	
	private void createShortcut(Intent intent)
	{
		AppConfig config= RuntimeData.getInstance().getAppConfig();
		// The shortcut notification needs both an icon id above -1 and a class name.
		// onHandleIntent runs whether or not it is shown.
		if(config.iconResourceId>-1)
		{
			if(!TextUtils.isEmpty(config.shortcutClassName))
			{
				appController.showNotification(context, config.iconResourceId, config.shortcutClassName);
			}
		}
		onHandleIntent(intent);
	}

	private void showUpdate(UpdateP update)
	{
		// The update dialog is skipped when the controller has no current activity.
		if(appController.getCurrentActivity()!=null)
		{
			UpdateDialogManager.getInstance().showUpdateDialog(appController, update, null);
		}
	}

}
