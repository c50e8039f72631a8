package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Stand-in for Tencent's MMKV (com.tencent:mmkv-static): its native libmmkv.so does not load on
 * these machines. The values are kept for real in the SharedPreferences "mmkv.default" of the
 * context given to {@link #initialize(Context)}.
 */
public class MMKV {
    private static final String STORE_NAME = "mmkv.default";
    private static Context context;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** 初始化，返回存储目录 */
    public static String initialize(Context context) {
        synchronized (MMKV.class) {
            MMKV.context = context;
            defaultInstance = null;
        }
        return new File(context.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        synchronized (MMKV.class) {
            if (context == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            if (defaultInstance == null) {
                defaultInstance = new MMKV(context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE));
            }
            return defaultInstance;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int decodeInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
