package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.baseproduct.ResourceIds;

/**
 * 标题、内容加“取消/确定”两个按钮的确认框，按钮事件交给 ConfirmDialogListener（由它关闭对话框）
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleText;
    private TextView messageText;
    private TextView cancelText;
    private TextView confirmText;
    private ConfirmDialogListener listener;

    public ConfirmDialog(@NonNull Context context, boolean cancelable, String title, String message,
                         String cancel, String confirm) {
        super(context);
        setCancelable(cancelable);
        setText(titleText, title);
        setText(messageText, message);
        setText(cancelText, cancel);
        setText(confirmText, confirm);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.dialog_confirm;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(ResourceIds.ViewIds.txt_confirm_title);
        messageText = (TextView) findViewById(ResourceIds.ViewIds.txt_confirm_message);
        cancelText = (TextView) findViewById(ResourceIds.ViewIds.txt_confirm_cancel);
        confirmText = (TextView) findViewById(ResourceIds.ViewIds.txt_confirm_ok);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    private void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirmListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == confirmText) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }

    public interface ConfirmDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
