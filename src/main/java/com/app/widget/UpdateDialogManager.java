package com.app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.app.controller.AppController;
import com.app.download.AppListener;
import com.app.model.protocol.UpdateP;

/**
 * 新版本提示框：显示版本号和更新说明，点“立即更新”后下载安装包（强制更新时不能取消）
 */
public class UpdateDialogManager {

    private static UpdateDialogManager instance;

    public static UpdateDialogManager getInstance() {
        if (instance == null) {
            instance = new UpdateDialogManager();
        }
        return instance;
    }

    public void showUpdateDialog(final AppController appController, final UpdateP update,
                                 DialogInterface.OnDismissListener dismissListener) {
        Activity activity = appController.getCurrentActivity();
        if (activity == null || activity.isFinishing() || update == null || TextUtils.isEmpty(update.file_url)) {
            return;
        }
        boolean force = update.force_update == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.version_name)
                .setMessage(update.feature)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppListener task = new AppListener();
                        task.setUrl(update.file_url);
                        task.setName(update.version_name);
                        task.setAutoOpen(true);
                        task.setShowProgress(true);
                        appController.setListener(task);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}
