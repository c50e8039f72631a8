/*
 * A confirm-or-cancel dialog for leaving a live room, created only through its Builder, which
 * binds a required OnExitListener before the dialog can be shown. Confirming sends the finish
 * event, dismisses and then notifies the listener; cancelling only dismisses.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerProvider;
import com.app.utils.BaseUtils;

public class RoomExitDialog extends Dialog {
    private OnExitListener listener;
    private TextView promptText;

    /**
     * Private, so the Builder is the only way to create one. The layout is set and the views are
     * wired during construction, which lets setPrompt reach promptText before show.
     */
    private RoomExitDialog(@NonNull Context context) {
        super(context, ResourceIds.StyleIds.dialog);
        setContentView(ResourceIds.LayoutIds.layout_dialog_in_room);
        initViews();
    }

    private void initViews() {
        promptText = (TextView) findViewById(ResourceIds.ViewIds.tv_prompt);
        findViewById(ResourceIds.ViewIds.tv_exit_room_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent and the dialog dismissed before onConfirm runs. The listener
                // is always assigned by the Builder, so it is called without a null check.
                ControllerProvider.getAppController().sendEvent("action.finish.liveroom");
                dismiss();
                listener.onConfirm();
            }
        });
        findViewById(ResourceIds.ViewIds.tv_exit_room_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnExitListener {
        void onConfirm();
    }

    public static class Builder {
        RoomExitDialog dialog;

        public Builder(Context context, @NonNull OnExitListener listener) {
            dialog = new RoomExitDialog(context);
            dialog.listener = listener;
        }

        public void show() {
            if (!BaseUtils.isNull(dialog)) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (!BaseUtils.isNull(dialog)) {
                dialog.dismiss();
            }
        }

        /**
         * Returns the builder so the prompt can be chained before show().
         */
        public Builder setPrompt(String text) {
            if (!BaseUtils.isNull(dialog)) {
                dialog.promptText.setText(text);
            }
            return this;
        }
    }

}
