package com.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.app.util.MLog;

/**
 * 取设备 OAID (移动安全联盟的匿名设备标识), 在工作线程上回调.
 * 没有接入 MSA SDK, 这里直接读系统提供 OAID 的接口: 小米 (IdProviderImpl) 和 vivo (IdProvider);
 * 其它机型回调空串.
 */
public class OaidHelper {

    public interface OaidCallback {
        /**
         * @param id       OAID, 取不到为空串
         * @param tracking 上报用的 OAID, 取不到为空串
         */
        void onOaid(String id, String tracking);
    }

    private final OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    public void init(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = readXiaomi(context);
                if (TextUtils.isEmpty(oaid)) {
                    oaid = readVivo(context);
                }
                if (oaid == null) {
                    oaid = "";
                }
                if (callback != null) {
                    callback.onOaid(oaid, oaid);
                }
            }
        }, "oaid").start();
    }

    private static String readXiaomi(Context context) {
        try {
            Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = clazz.newInstance();
            return (String) clazz.getMethod("getOAID", Context.class).invoke(provider, context);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readVivo(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            MLog.w("OaidHelper", "readVivo: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
