package com.app.utils;

import android.text.TextUtils;

import com.app.util.MLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 签名与服务器时间
 */
public class SignUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** websocket 包签名, 同 {@link BaseUtils#md5} */
    public static String sign(String content) {
        return BaseUtils.md5(content);
    }

    /** 服务器时间 (响应头 Date, 毫秒的文字); 取不到返回 null */
    public static String getServerTime(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("HEAD");
            long date = conn.getDate();
            conn.disconnect();
            return date > 0 ? String.valueOf(date) : null;
        } catch (IOException e) {
            MLog.e("SignUtils", "getServerTime: " + e);
            return null;
        }
    }
}
