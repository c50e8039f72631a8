package com.app.util;

import android.content.res.Resources;

/**
 * 尺寸换算 (不需要 Context, 用系统的屏幕密度)
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
