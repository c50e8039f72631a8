package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;
import com.app.utils.SpManager;

/**
 * SharedPreferences 封装的单例: 在 {@link SpManager} (同一个 xCode_sp 文件) 上加按类型的存取
 */
public class SPManager extends SpManager {
    private static SPManager instance;
    private final SharedPreferences prefs;

    private SPManager() {
        // 同名文件, Context 返回的是 SpManager 所用的同一个 SharedPreferences
        prefs = RuntimeData.getInstance().getContext().getSharedPreferences(
                RuntimeData.getInstance().getAppConfig().xCode + "_sp", Context.MODE_MULTI_PROCESS);
    }

    public static synchronized SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager();
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
