/*
 * A single shared instance builds and shows the app's modal dialogs: confirmations, text input,
 * password entry, balance warnings and a one-time guide image. Each show method inflates a layout,
 * fills its title, message and button views from the arguments, and wires button clicks to the
 * caller's DialogListener or InputCallback. It then stores the new Dialog in one field that
 * getDialog exposes. Most show methods first cancel a dialog still showing in that field, so a new
 * one replaces the previous one instead of stacking on it. The secureInput flag, set beforehand
 * through setSecureInput, decides whether the password-entry and editable-input dialogs mask their
 * field.
 */
package com.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerAccessor;
import com.app.controller.ControllerProvider;
import com.app.model.RuntimeData;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.List;

public class DialogManager {

    /**
     * The most recently built dialog. Each show method that builds one overwrites it, and every
     * click handler reads this field rather than a local, so a handler acts on whatever dialog the
     * field holds at click time.
     */
    private Dialog dialog;

    /**
     * When true, the locked-room and editable-input dialogs mask their text field as a password.
     * The flag stays on the singleton until changed, so it affects every later call of those two
     * methods.
     */
    private boolean secureInput;

    public boolean getSecureInput() {
        return secureInput;
    }

    public void setSecureInput(boolean secureInput) {
        this.secureInput = secureInput;
    }

    private int pendingCode;

    private static DialogManager instance;

    /**
     * Created on the first call; every later call returns the same object, so the dialog field and
     * secureInput are shared by all callers.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * Callbacks for the button dialogs: onConfirm and onCancel come from the two buttons, while
     * onResult receives the trimmed text of the field in the input and editable-input dialogs.
     */
    public interface DialogListener {
        public void onConfirm();

        public void onCancel();

        public void onResult(Object returnData);
    }

    public interface ListCallback {
        public void onList(List<String> code);
    }

    /**
     * Receives the trimmed text typed into the locked-room dialog.
     */
    public interface InputCallback {
        public void onInput(String code);
    }

    /**
     * Shows a confirm dialog from the common layout. It is not cancelable, so the back key does
     * nothing and only the two buttons close it.
     */
    public void showConfirmDialog(final Context context, String title, String message, String cancel, String sure, final DialogListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        // A new Dialog and view tree are built on every call; nothing from the previous dialog is
        // reused.
        dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_common_layout, null);
        TextView txt_center_message = (TextView) view.findViewById(ResourceIds.ViewIds.txt_center_message);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle_event);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure_event);
        TextView txt_top_title = (TextView) view.findViewById(ResourceIds.ViewIds.txt_top_title);
        // An empty or null title removes the title view instead of leaving a blank line, while
        // message and button labels simply fall back to empty text.
        if (TextUtils.isEmpty(title)) {
            txt_top_title.setVisibility(View.GONE);
        } else {
            txt_top_title.setText(title);
        }
        txt_center_message.setText(TextUtils.isEmpty(message) ? "" : message);
        bt_cancle.setText(TextUtils.isEmpty(cancel) ? "" : cancel);
        bt_sure.setText(TextUtils.isEmpty(sure) ? "" : sure);

        // Cancel closes the dialog before notifying, while confirm notifies first and closes
        // after. Because the cancel after onConfirm reads the shared field, it reaches whatever
        // dialog the field holds once onConfirm returns.
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.onCancel();
            }
        });

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // When the context is an Activity that is finishing, the dialog is built and stored but
        // not shown; any other context shows it.
        if (context instanceof Activity) {
            if (!((Activity)context).isFinishing()) {
                dialog.show();
            }

        } else {
            dialog.show();
        }

    }

    /**
     * Follows the same flow as showConfirmDialog but inflates the caller's layout id. That layout
     * must contain the title, message and both button ids used here, since each found view is used
     * without a null check. An empty title sets empty text rather than hiding the view.
     */
    public void showCustomLayoutDialog(final Context context, String title, String message, String cancel, String sure, int customId, final DialogListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(customId, null);
        TextView txt_center_message = (TextView) view.findViewById(ResourceIds.ViewIds.txt_center_message);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle_event);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure_event);
        TextView txt_top_title = (TextView) view.findViewById(ResourceIds.ViewIds.txt_top_title);
        txt_top_title.setText(TextUtils.isEmpty(title) ? "" : title);
        txt_center_message.setText(TextUtils.isEmpty(message) ? "" : message);
        bt_cancle.setText(TextUtils.isEmpty(cancel) ? "" : cancel);
        bt_sure.setText(TextUtils.isEmpty(sure) ? "" : sure);
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.onCancel();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        if (context instanceof Activity) {
            if (!((Activity)context).isFinishing()) {
                dialog.show();
            }

        } else {
            dialog.show();
        }
    }

    /**
     * Title-and-buttons dialog with no message view, using the same button order as the confirm
     * dialog. It shows without the finishing-activity check the two methods above perform.
     */
    public void showTwoButtonDialog(final Context context, String title, String cancel, String sure, final DialogListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_common_layout2, null);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle_event);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure_event);
        TextView txt_top_title = (TextView) view.findViewById(ResourceIds.ViewIds.txt_top_title);
        txt_top_title.setText(TextUtils.isEmpty(title) ? "" : title);
        bt_cancle.setText(TextUtils.isEmpty(cancel) ? "" : cancel);
        bt_sure.setText(TextUtils.isEmpty(sure) ? "" : sure);
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.onCancel();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Cancelable dialog with a text field. Confirming passes the trimmed text to onResult. Closing
     * it with the back key calls no listener method.
     */
    public void showInputDialog(Context context, String title, String message, String hint, int backReason, String cancel, String sure, final DialogListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_input_layout, null);
        TextView txt_center_message = (TextView) view.findViewById(ResourceIds.ViewIds.txt_center_message);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle_event);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure_event);
        final EditText et_input = (EditText) view.findViewById(ResourceIds.ViewIds.edit_input_message);
        TextView txt_top_title = (TextView) view.findViewById(ResourceIds.ViewIds.txt_top_title);
        // An empty title falls back to a fixed default caption.
        txt_top_title.setText(TextUtils.isEmpty(title) ? "提示" : title);
        txt_center_message.setText(TextUtils.isEmpty(message) ? "" : message);
        bt_cancle.setText(TextUtils.isEmpty(cancel) ? "" : cancel);
        bt_sure.setText(TextUtils.isEmpty(sure) ? "" : sure);
        et_input.setHint(TextUtils.isEmpty(hint) ? "" : hint);
        // Plain text input is forced here, so this dialog never masks its field whatever
        // secureInput holds.
        et_input.setInputType(InputType.TYPE_CLASS_TEXT);
        // A positive backReason removes the cancel button and widens the confirm button to the
        // screen width with 40-pixel side margins. That leaves confirm and the back key as the
        // only exits.
        if (backReason > 0) {
            bt_cancle.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(40, 0, 40, 0);
            bt_sure.setLayoutParams(params);

        }
        // Here cancel notifies before closing, the reverse of the confirm dialog's cancel order.
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onCancel();
                dialog.cancel();
            }
        });

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed, so an all-space entry reaches onResult as an empty
                // string.
                String string = et_input.getText().toString().trim();

                listener.onResult(string);
                dialog.cancel();

            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示房间加锁界面
     */
    public void showLockedRoomDialog(final InputCallback callback) {
        // The activity RuntimeData reports as current supplies both the dialog and the inflater,
        // instead of a context argument.
        dialog = new Dialog(RuntimeData.getInstance().getCurrentActivity(), ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(RuntimeData.getInstance().getCurrentActivity());
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_input_layout, null);
        TextView txt_center_message = (TextView) view.findViewById(ResourceIds.ViewIds.txt_center_message);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle_event);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure_event);
        final EditText et_input = (EditText) view.findViewById(ResourceIds.ViewIds.edit_input_message);
        TextView txt_top_title = (TextView) view.findViewById(ResourceIds.ViewIds.txt_top_title);
        // Title, button captions and hint are fixed here rather than passed in.
        txt_top_title.setText("房间已加锁");
        txt_center_message.setText("");
        bt_cancle.setText("取消");
        bt_sure.setText("进入");
        et_input.setHint("请输入密码");
        // Masking applies only when secureInput is true; otherwise the field keeps the input type
        // from the layout.
        if (getSecureInput()) {
            et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Cancel only closes the dialog; the callback hears nothing when the user backs out.
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onInput runs. A dialog opened from inside the callback
                // is therefore not cancelled by this handler.
                dialog.cancel();
                callback.onInput(et_input.getText().toString().trim());
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Non-cancelable input dialog with an extra close view. The caller's TextWatcher is attached
     * to the field so it can react to each edit.
     */
    public void showChangeDialog(final Context context, String title, String message, String hint, int hideCancelable, String cancel, String sure, final DialogListener listener, TextWatcher watcher) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_change_layout, null);
        TextView txt_center_message = (TextView) view.findViewById(ResourceIds.ViewIds.txt_center_message);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle_event);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure_event);
        View iv_close = view.findViewById(ResourceIds.ViewIds.iv_close);
        final EditText et_input = (EditText) view.findViewById(ResourceIds.ViewIds.edit_input_message);
        TextView txt_top_title = (TextView) view.findViewById(ResourceIds.ViewIds.txt_top_title);
        // Same fallbacks as the input dialog, written with the condition negated: a fixed default
        // title, and empty text for the rest.
        txt_top_title.setText(!TextUtils.isEmpty(title) ? title : "提示");
        txt_center_message.setText(!TextUtils.isEmpty(message) ? message : "");
        bt_cancle.setText(!TextUtils.isEmpty(cancel) ? cancel : "");
        bt_sure.setText(!TextUtils.isEmpty(sure) ? sure : "");
        et_input.setHint(!TextUtils.isEmpty(hint) ? hint : "");
        if (getSecureInput()) {
            et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // A positive hideCancelable removes the cancel button. Unlike the input dialog, confirm
        // keeps the size the layout gives it.
        if (hideCancelable > 0) {
            bt_cancle.setVisibility(View.GONE);

        }

        // The close view is the one exit that bypasses the listener: it cancels without calling
        // onCancel or onResult.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onCancel();
                dialog.cancel();
            }
        });

        // Confirm passes the trimmed field text to onResult, then closes.
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = et_input.getText().toString().trim();

                listener.onResult(string);
                dialog.cancel();

            }
        });
        // Nothing sets the field's text earlier in this method, so the watcher sees only the
        // user's edits.
        et_input.addTextChangedListener(watcher);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Confirm dialog from the group layout whose confirm label can be recolored. It is not
     * cancelable, and both buttons notify the listener before closing.
     */
    public void showGroupDialog(final Context context, String title, String message, String cancel, String sure, String textColor, final DialogListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_group_layout, null);
        TextView txt_center_message = (TextView) view.findViewById(ResourceIds.ViewIds.txt_center_message);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle_event);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure_event);
        TextView txt_top_title = (TextView) view.findViewById(ResourceIds.ViewIds.txt_top_title);
        txt_top_title.setText(TextUtils.isEmpty(title) ? "提示" : title);
        txt_center_message.setText(TextUtils.isEmpty(message) ? "" : message);
        bt_cancle.setText(TextUtils.isEmpty(cancel) ? "" : cancel);
        bt_sure.setText(TextUtils.isEmpty(sure) ? "" : sure);
        // A non-empty textColor must be a string Color.parseColor accepts, such as "#FF0000";
        // otherwise parseColor throws IllegalArgumentException before the dialog is shown.
        if (!TextUtils.isEmpty(textColor)) {
            bt_sure.setTextColor(Color.parseColor(textColor));
        }
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dialog.cancel();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Balance-warning dialog keyed by type, which must be non-null because equals is called on it.
     * "diamond" and "gold" each set an icon, a fixed message and an action label. Any other value
     * shows a fixed fallback message and hides the action button, leaving only cancel.
     */
    public void showNoPowerDialog(Context context, final String type, final String link) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_no_power, null);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure);
        TextView txt_center_message = (TextView) view.findViewById(ResourceIds.ViewIds.txt_show_msg);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle);
        ImageView icon_logo = (ImageView) view.findViewById(ResourceIds.ViewIds.icon_logo);
        if (type.equals("diamond")) {
            icon_logo.setImageResource(ResourceIds.DrawableIds.icon_nopower_dimond);
            txt_center_message.setText("您的钻石余额不足，请充值后再赠送");
            bt_sure.setText("去充值");
        } else if (type.equals("gold")) {
            icon_logo.setImageResource(ResourceIds.DrawableIds.icon_nopower_money);
            txt_center_message.setText("您的金币余额不足，请赚取金币后再赠送");
            bt_sure.setText("赚金币");
        } else {
            txt_center_message.setText("你没有足够的背包礼物！");
            bt_sure.setVisibility(View.GONE);
        }
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("diamond")) {
                    if (!TextUtils.isEmpty(link)) {
                        if (link.startsWith("url")) {
                            ControllerProvider.getAppController().getUserController().setNickname(link);
                        } else {
                            ControllerProvider.getAppController().getUserController().setOption(link, true);
                        }
                    }
                } else if (type.equals("gold")) {
                    ControllerProvider.getAppController().getUserController().setNickname("url://m/users/works");
                }
                // Both buttons close with dismiss. The back key still closes the dialog because it
                // is cancelable.
                dialog.dismiss();
            }
        });
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Same layout and type switch as showNoPowerDialog, but the caller's message replaces the
     * fixed text for "diamond" and "gold". Other types still get the fixed fallback and ignore
     * message.
     */
    public void showNoPowerDialogWithMessage(Context context, @NonNull final String message, final String type, final String link) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_no_power, null);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure);
        TextView txt_center_message = (TextView) view.findViewById(ResourceIds.ViewIds.txt_show_msg);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle);
        ImageView icon_logo = (ImageView) view.findViewById(ResourceIds.ViewIds.icon_logo);
        if (type.equals("diamond")) {
            icon_logo.setImageResource(ResourceIds.DrawableIds.icon_nopower_dimond);
            txt_center_message.setText(message);
            bt_sure.setText("去充值");
        } else if (type.equals("gold")) {
            icon_logo.setImageResource(ResourceIds.DrawableIds.icon_nopower_money);
            txt_center_message.setText(message);
            bt_sure.setText("赚金币");
        } else {
            txt_center_message.setText("你没有足够的背包礼物！");
            bt_sure.setVisibility(View.GONE);
        }
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("diamond")) {
                    if (!TextUtils.isEmpty(link)) {
                        if (link.startsWith("url")) {
                            ControllerProvider.getAppController().getUserController().setNickname(link);
                        } else {
                            ControllerProvider.getAppController().getUserController().setOption(link, true);
                        }
                    }
                } else if (type.equals("gold")) {
                    // For "gold", this variant passes the page from getEarnGoldPage, with null, to
                    // saveKeyValue, instead of the fixed path used in showNoPowerDialog.
                    ControllerProvider.getAppController().getUserController().saveKeyValue(ControllerAccessor.getFunctionRouter().getEarnGoldPage(), null);
                }
                dialog.dismiss();
            }
        });
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Returns the last dialog built, which may already be closed, or null before any dialog has
     * been built.
     */
    public Dialog getDialog() {
        return dialog;
    }


    /**
     * One-time full-screen guide image, remembered per guideName through SPManager.
     */
    public void showGuideDialog(Context context, String guideName, int guideImageRes) {
        // Only a version code of exactly 26 continues; every other value returns without reading
        // or writing the stored flag.
        if (Util.getVersionCode(context) != 26) {
            return;
        }
        final boolean isShowed = SPManager.getInstance().getBoolean(guideName);
        if (!isShowed) {
            // Since isShowed is false here, this writes true. The flag is set before the dialog
            // appears, so a second call with the same name returns without a dialog even if the
            // first was never looked at.
            SPManager.getInstance().putBoolean(guideName, !isShowed);
            dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(ResourceIds.LayoutIds.dialog_guide_view, null);

            ImageView img_guide = (ImageView) view.findViewById(ResourceIds.ViewIds.img_guide);

            // A resource id of zero or less keeps the image from the layout.
            if (guideImageRes > 0)
                img_guide.setImageResource(guideImageRes);
            // Tapping the image closes the guide; the back key also works because the dialog is
            // cancelable.
            img_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(true);
            dialog.setContentView(view);

            dialog.show();
            // The window size is applied after show(), stretching the dialog to the full screen
            // width and height reported by Util.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = Util.getScreenWidth(context);
            attributes.height = Util.getScreenHeight(context);
            dialog.getWindow().setAttributes(attributes);
        }
    }


    /**
     * Message-only confirm dialog with no title view. Its buttons follow the confirm dialog's
     * order.
     */
    public void showFansCallupDialog(final Context context, String message, String cancel,
                                 String sure, final DialogListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = new Dialog(context, ResourceIds.StyleIds.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(ResourceIds.LayoutIds.dialog_fans_callup, null);
        TextView txt_center_message = (TextView) view.findViewById(ResourceIds.ViewIds.txt_center_message);
        Button bt_cancle = (Button) view.findViewById(ResourceIds.ViewIds.btn_cancle_event);
        Button bt_sure = (Button) view.findViewById(ResourceIds.ViewIds.btn_sure_event);

        txt_center_message.setText(TextUtils.isEmpty(message) ? "" : message);
        bt_cancle.setText(TextUtils.isEmpty(cancel) ? "" : cancel);
        bt_sure.setText(TextUtils.isEmpty(sure) ? "" : sure);

        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.onCancel();
            }
        });

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                listener.onConfirm();
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        // Back and an outside touch both close it here, and neither calls any listener method.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
