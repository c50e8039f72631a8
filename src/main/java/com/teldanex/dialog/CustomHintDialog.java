/*
 * Shows a hint dialog with a message and confirm and cancel choices. setHintText sets the message,
 * and setCallback supplies the DialogCallback that confirm reports to. The constructor binds the
 * views itself right after the BaseDialog constructor and leaves initViews empty, so the ids must
 * already be findable at that point. Tapping the outer layout or the cancel text closes the
 * dialog; confirm reports code 0 with null data.
 */
package com.teldanex.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.callback.DialogCallback;
import com.app.dialog.BaseDialog;
import com.teldanex.main.R;

public class CustomHintDialog extends BaseDialog implements View.OnClickListener {

    // 提示内容
    private String hintText;
    private FrameLayout hintLayout;
    private TextView descView;
    private TextView cancelView;
    private TextView confirmView;

    private DialogCallback callback;

    public CustomHintDialog(@NonNull Context context) {
        super(context);
        hintLayout = findViewById(R.id.fl_custom_hint);
        descView = findViewById(R.id.tv_custom_hint_desc);
        cancelView = findViewById(R.id.tv_custom_hint_cancel);
        confirmView = findViewById(R.id.tv_custom_hint_confirm);
        hintLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_custom_hint_confirm: {
                // Confirm reports and closes only when a callback is set; with no callback,
                // tapping confirm leaves the dialog open.
                if (callback != null) {
                    callback.onCallback(0, null);
                    cancel();
                }
            }
            break;
            case R.id.fl_custom_hint:
            case R.id.tv_custom_hint_cancel: {
                cancel();
            }
            break;
            default:
                break;
        }
    }


    public void setHintText(String name) {
        this.hintText = name;
        // The text is shown at once on the description view, and the field keeps a copy of the
        // same string.
        descView.setText(name);
    }

    public void setCallback(DialogCallback callback) {
        // The callback is read when confirm is clicked, so setting it any time before that tap is
        // enough.
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_hint;
    }

    @Override
    protected void initViews() {
    }
}
