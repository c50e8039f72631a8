package com.app.widget;

import android.content.DialogInterface;

import com.app.controller.AppController;
import com.app.model.protocol.UpdateP;

/**
 * 新版本提示框（与 UpdateDialogManager 为同一对话框）
 */
public class UpdateDialog extends UpdateDialogManager {

    private static UpdateDialog instance;

    public static UpdateDialog getInstance() {
        if (instance == null) {
            instance = new UpdateDialog();
        }
        return instance;
    }

    public void show(AppController appController, UpdateP update, DialogInterface.OnDismissListener dismissListener) {
        showUpdateDialog(appController, update, dismissListener);
    }
}
