package com.umeng.socialize.utils;

import android.app.Activity;
import android.app.Dialog;

/** Stand-in for Umeng share's SocializeUtils (SDK not served here): show / close a dialog only while its activity lives. */
public class SocializeUtils {

    public static void safeShowDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && owner.isFinishing()) {
            return;
        }
        dialog.show();
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }
}
