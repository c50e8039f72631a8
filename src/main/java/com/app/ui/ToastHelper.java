/*
 * Shows short, long, centred or custom-layout toasts through one shared instance and keeps at most
 * one toast alive. Every show method first cancels the toast held in the toast field, then builds
 * a new one, stores it and hands it to ToastUtils.showToast. A null or empty message returns right
 * after the cancel, so it still clears the current toast. Custom toasts inflate a given layout,
 * fill a given text view, and can sit at the top or bottom with a cached offset.
 */
package com.app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.ToastUtils;
import com.app.util.Util;

/**
 * Toast 的提示窗口，只能有一个出现，后来的将替代之前的
 */
public class ToastHelper {

    private static ToastHelper instance = null;

    /**
     * The toast shown last; cancel() dismisses it and sets it back to null.
     */
    private Toast toast = null;

    //toast 靠顶部或底部显示时的偏移（dp）
    private final int defaultOffset = 50;
    /**
     * Pixel value of defaultOffset dp. It is computed on the first top or bottom custom toast with
     * that call's context and reused afterwards; 0 means not yet computed.
     */
    private int yOffset = 0;

    private ToastHelper() {

    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public void show(Context context, String msg) {
        cancel();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        ToastUtils.showToast(toast);
    }

    public void showCentered(Context context, int resId) {
        showCentered(context, context.getString(resId));
    }

    public void showCentered(Context context, String msg) {
        cancel();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showToast(toast);
    }

    public void showLong(Context context, int resId) {
        cancel();
        String msg = context.getString(resId);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showToast(toast);
    }

    public void showCustom(Context context, String msg, int layoutId, int textViewId) {
        showCustom(context, msg, layoutId, textViewId, Gravity.CENTER, -1, -1);
    }

    /**
     * backgroundId and textbackground are passed straight to setBackgroundColor as colour values,
     * and -1 or below leaves the layout's own background. Any exception, such as textViewId not
     * naming a TextView in the layout, is swallowed, so no toast is shown.
     */
    public void showCustom(Context context, String msg, int layoutId, int textViewId, int gravity, int backgroundId, int textbackground) {
        cancel();
        try {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            View view = View.inflate(context, layoutId, null);
            if (backgroundId > -1) {
                view.setBackgroundColor(backgroundId);
            }
            TextView textView = (TextView) view.findViewById(textViewId);
            if (textbackground > -1) {
                textView.setBackgroundColor(textbackground);
            }
            textView.setText(msg);

            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            if (gravity == Gravity.TOP) {
                if (yOffset == 0) {
                    this.yOffset = Util.dip2px(context, defaultOffset);
                }
                toast.setGravity(gravity, 0, this.yOffset);
            } else if (gravity == Gravity.BOTTOM) {
                if (yOffset == 0) {
                    this.yOffset = Util.dip2px(context, defaultOffset);
                }
                // Bottom gravity uses the negated offset, while top uses it unchanged.
                toast.setGravity(gravity, 0, -this.yOffset);
            } else {
                toast.setGravity(gravity, 0, 0);
            }
            toast.setView(view);
            ToastUtils.showToast(toast);
        } catch (Exception e) {

        }
    }

}
