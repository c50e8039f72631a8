/*
 * Base logic that a concrete service delegates to. onStartCommand routes each intent by its
 * integer "type" extra to one of four actions: shortcut notification, aroundChange, a file
 * download, or an update check. init must pass its checks first, because it sets appController and
 * ctx, which those actions use. Download progress, auto-install and update results go through a
 * Handler that updates the progress notification, opens the APK or shows the update dialog.
 * Subclasses supply initService, onDestroyService and aroundChange.
 */
package com.app.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.activity.CoreActivity;
import com.app.controller.AppController;
import com.app.controller.DataCallback;
import com.app.controller.ControllerProvider;
import com.app.download.DownloadListener;
import com.app.download.DownloadManager;
import com.app.download.DownloadTask;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.protocol.UpdateP;
import com.app.msg.MessageListener;
import com.app.util.Logger;
import com.app.util.ToastUtils;
import com.app.util.Util;
import com.app.widget.DownloadNotification;
import com.app.widget.UpdateDialog;

import java.io.Serializable;

/**
 * 主要服务基类
 */
public abstract class ServiceMain implements MessageListener<byte[]> {
    /**
     * Message codes that handleMessage switches on.
     */
    private final int HANDLER_SHOW_UPDATE_DIALOG = 0;    //显示升级窗口
    private final int HANDLER_NOTIFICATION_UPDATE = 1;    //更新下载进度通知
    private final int HANDLER_INSTALL_APK = 2;        //安装APK
    /**
     * Created on the first download start that asks for a notification; every later download
     * reuses it.
     */
    private DownloadNotification notification = null;
    private AppController appController = null;

    protected Context ctx = null;

    /**
     * A new callback object is made for each update request.
     */
    private DataCallback<UpdateP> updateCallback;

    /**
     * Set by each update request's "isshow" extra. The callback reads this field when it fires,
     * not the value from its own request.
     */
    private boolean isShow = false;

    /**
     * A missing "type" gives -1, which matches no case, so the intent is ignored. Type 0 shows the
     * shortcut notification and then runs aroundChange; type 1 runs aroundChange alone.
     */
    public void onStartCommand(Intent intent) {
        switch (intent.getIntExtra("type", -1)) {
            case 0:
                this.messageStart(intent);
                break;
            case 1:
                this.aroundChange(intent);
                break;
            case 2:
                this.messageDown(intent);
                break;
            case 3:
                this.messageUpdate(intent);
            default:
                break;
        }
    }

    /**
     * Returns without setting anything when ctx or app config is null. In that case appController
     * and ctx stay null, and initService is not called.
     */
    public void init(Context ctx) {
        if (ctx == null) {
            return;
        }

        if (RuntimeData.getInstance().getAppConfig() == null) {
            return;
        }

        // Stores the application context globally so it outlives the passed context.
        RuntimeData.getInstance().setContext(ctx.getApplicationContext());
        RuntimeData.getInstance().initLazy();
        ControllerProvider.getAppController().getUserController().refreshUser();
        appController = ControllerProvider.getAppController();
        this.ctx = ctx;
        this.initService(ctx);
    }

    protected abstract void initService(Context ctx);

    public void onDestroy() {
        Logger.e("dev", "sevicemain destory");
        this.onDestroyService();
    }

    protected abstract void onDestroyService();

    /**
     * A progress message appears only for a user-requested check ("isshow" true) while a core
     * activity exists.
     */
    private void messageUpdate(Intent intent) {
        initUpdateCallback();
        isShow = intent.getBooleanExtra("isshow", false);
        if (isShow && appController != null) {
            CoreActivity activity = appController.getCoreActivity();
            if (activity != null) {
                activity.showProgress("正在检查更新...");
            }
        }
        if (appController == null) {
            return;
        }

        appController.getUserController().checkUpdate(isShow, updateCallback);
    }

    //用户检查更新
    private void initUpdateCallback() {
        // On a successful result it records has_new_version and then either queues the update
        // dialog or shows error_reason as a toast. A failed result shows error_reason as a toast,
        // but only when a current activity exists.
        updateCallback = new DataCallback<UpdateP>() {

            @Override
            public void dataCallback(UpdateP obj) {
                if (isShow) {
                    CoreActivity ab = appController.getCoreActivity();
                    if (ab != null) {
                        ab.hideProgress();
                    }
                }
                if (obj != null) {
                    if (obj.isErrorNone()) {
                        RuntimeData.getInstance().setHasNewVersion(obj.has_new_version);
                        // Trace: a user check with an empty file_url shows a toast. A silent check
                        // (isShow false) queues the dialog even when file_url is empty.
                        if (!TextUtils.isEmpty(obj.file_url) || !isShow) {
                            // Sent through the Handler so the dialog opens on the Handler's
                            // thread, not the callback's thread.
                            Message msg = handler.obtainMessage();
                            msg.what = HANDLER_SHOW_UPDATE_DIALOG;
                            msg.obj = obj;
                            handler.sendMessage(msg);
                        } else {
                            // The current activity is cast to CoreActivity, so it must be one.
                            CoreActivity ActiBase = (CoreActivity) RuntimeData
                                    .getInstance().getCurrentActivity();
                            if (ActiBase == null) {
                                return;
                            }
                            ActiBase.showToast(obj.getError_reason());
                        }
                    } else {
                        CoreActivity ActiBase = null;
                        if (RuntimeData.getInstance().getCurrentActivity() != null) {
                            ActiBase = (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
                        }
                        if (ActiBase == null) {
                            return;
                        }
                        ToastUtils.showToast(RuntimeData.getInstance().getCurrentActivity(), obj.getError_reason(), 1);
                    }
                }
            }
        };
    }

    //下载任务
    private void messageDown(Intent intent) {
        // Expects a DownloadTask stored as a Serializable under "down", and returns silently when
        // it is absent.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Serializable down = extras.getSerializable("down");
        if (down == null) {
            return;
        }
        DownloadTask downloadTask = (DownloadTask) down;
        DownloadManager.getInstance().start(downloadTask, new DownloadListener() {

            @Override
            public void onDownloadStart(DownloadTask task) {
                // Only the first start that wants a notification creates it; later tasks share it.
                if (task.isShowNotification() && notification == null) {
                    notification = new DownloadNotification(ctx, 0, -1);
                }
            }

            @Override
            public void onDownloadRetry(DownloadTask task) {
            }

            @Override
            public void onDownloadResumed(DownloadTask task) {
            }

            @Override
            public void onDownloadUpdated(DownloadTask task) {
                if (Logger.debug) {
                    Logger.log("update", task.getCompletedSize() + " " + task.getTotalSize());
                }
                // Progress messages are sent only once getProgress() is above 10, and only for
                // tasks that show a notification.
                if (task.isShowNotification() && task.getProgress() > 10) {
                    Message msg = new Message();
                    msg.what = HANDLER_NOTIFICATION_UPDATE;
                    msg.obj = task;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onDownloadSuccessed(DownloadTask task) {
                Logger.log("update", "download success");
                // Install is handed to the Handler. The task is then removed from the manager at
                // once, while msg.obj still holds it for the install step.
                if (task.isAutoInstall()) {
                    Message msg = new Message();
                    msg.what = HANDLER_INSTALL_APK;
                    msg.obj = task;
                    handler.sendMessage(msg);
                }

                DownloadManager.getInstance().remove(task);
            }

            @Override
            public void onDownloadPaused(DownloadTask task) {
            }

            @Override
            public void onDownloadFailed(DownloadTask task) {
                if (task.isShowNotification()) {
                    notification.update(task);
                }
                DownloadManager.getInstance().remove(task);
            }

            @Override
            public void onDownloadCanceled(DownloadTask task) {
                if (task.isShowNotification()) {
                    notification.finish(task);
                }
                DownloadManager.getInstance().remove(task);
            }
        });
    }

    /**
     * The shortcut notification is shown only when iconResourceId is above -1 and
     * shortcutClassName is non-empty. aroundChange runs in either case.
     */
    private void messageStart(Intent intent) {
        AppConfig appConfig = RuntimeData.getInstance().getAppConfig();
        if (appConfig.iconResourceId > -1 && !TextUtils.isEmpty(appConfig.shortcutClassName)) {
            appController.showNotification(ctx, appConfig.iconResourceId,
                    appConfig.shortcutClassName);
        }
        this.aroundChange(intent);
    }

    protected abstract void aroundChange(Intent intent);

    /**
     * The dialog is shown only when an activity is current. Otherwise the result is kept only as
     * the has-new-version flag.
     */
    private void showUpdateDialog(UpdateP data) {

        if (appController.getCurrentActivity() != null) {
            UpdateDialog.getInstance().show(appController, data, null);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * every message below runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_SHOW_UPDATE_DIALOG:
                    if (msg.obj != null) {
                        UpdateP data = (UpdateP) msg.obj;
                        showUpdateDialog(data);
                    }
                    break;
                case HANDLER_NOTIFICATION_UPDATE:
                    if (msg.obj != null) {
                        DownloadTask task = (DownloadTask) msg.obj;
                        notification.update(task);
                    }
                    break;
                case HANDLER_INSTALL_APK:
                    if (msg.obj != null) {
                        DownloadTask task = (DownloadTask) msg.obj;
                        // Opens the downloaded file at its save path, then closes the progress
                        // notification if the task had one.
                        Util.openAPK(ServiceMain.this.ctx,
                                task.getSavePath());
                        if (task.isShowNotification()) {
                            notification.finish(task);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
