package com.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.Locale;

/**
 * 各厂商 ROM 的权限设置页与电池优化白名单
 */
public class RomType {
    private static RomType instance;

    public static synchronized RomType getInstance() {
        if (instance == null) {
            instance = new RomType();
        }
        return instance;
    }

    /** 打开本应用的权限设置页 (小米/魅族有自己的页面, 其它用系统的应用详情页) */
    public void openPermissionSettings(Activity activity) {
        String brand = Build.MANUFACTURER.toLowerCase(Locale.US);
        Intent intent = null;
        if (brand.contains("xiaomi")) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        } else if (brand.contains("meizu")) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", activity.getPackageName());
        }
        if (intent != null) {
            try {
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // 没有厂商页面, 用系统页
            }
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** 需 Android 6.0 以上 (调用方已判断) */
    public boolean isIgnoringBatteryOptimizations(Activity activity) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    /** 请求加入电池优化白名单 */
    public void requestIgnoreBatteryOptimizations(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
