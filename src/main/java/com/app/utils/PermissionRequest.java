package com.app.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 运行时权限申请:
 * PermissionRequest.from(activity).permissions(...).callback(listener).request();
 * 页面的 onRequestPermissionsResult 要转给 {@link #onRequestPermissionsResult}.
 */
public class PermissionRequest {

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    private static final int BASE_CODE = 0x5000;
    private static final SparseArray<PermissionListener> pending = new SparseArray<>();
    private static int nextCode = BASE_CODE;

    private final Activity activity;
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest from(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            if (listener != null) listener.onGranted();
            return;
        }
        int code;
        synchronized (pending) {
            code = nextCode;
            nextCode = nextCode == BASE_CODE + 0xff ? BASE_CODE : nextCode + 1;
            pending.put(code, listener);
        }
        ActivityCompat.requestPermissions(activity, permissions, code);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener listener;
        synchronized (pending) {
            listener = pending.get(requestCode);
            pending.remove(requestCode);
        }
        if (listener == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }
}
