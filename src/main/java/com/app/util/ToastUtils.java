package com.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具
 */
public class ToastUtils {

    /**
     * @param duration 0 短, 1 长 (同 Toast.LENGTH_SHORT / LENGTH_LONG)
     */
    public static void showToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        showToast(Toast.makeText(context, text, duration));
    }

    public static void showToast(Toast toast) {
        toast.show();
    }
}
