/*
 * Progress dialog that shows a custom layout with one text line instead of the stock content. It
 * cannot be dismissed by back or by an outside touch, and its window is sized to fit the layout.
 */
package com.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.d.AppResources;

public class LoadingDialog extends ProgressDialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the custom content view replaces the one the base class set
        // up.
        initView(this.getContext());
    }

    private void initView(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(AppResources.LayoutIds.layout_custom_progress_dialog);
        messageView =  (TextView) findViewById(AppResources.ViewIds.message);
        // 窗口宽高随内容自适应
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Before the dialog is first created, messageView is null, so text set here is dropped.
     */
    public void setMessage(String message) {
        if(messageView != null) {
            messageView.setText(message);
        }
    }
}
