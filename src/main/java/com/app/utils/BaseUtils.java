package com.app.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.app.controller.ControllerAccessor;
import com.app.model.RuntimeData;
import com.app.util.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 常用工具
 */
public class BaseUtils {

    /** 32 位小写 md5 (websocket 包的 sign) */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 把 base64 图片数据写成文件 */
    public static void saveBase64Image(String base64, String path) {
        try {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException | IllegalArgumentException e) {
            MLog.e("BaseUtils", "saveBase64Image: " + e);
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /** 是否锁屏中 */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static void copyToClipboard(String text, Activity activity) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** 输入框内容为空 (只有空白也算空) */
    public static boolean isViewTextEmpty(TextView view) {
        return TextUtils.isEmpty(view.getText().toString().trim());
    }

    /** 媒体文件时长, 毫秒的文字; 读不出时返回 null */
    public static String getMediaDurationText(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            MLog.e("BaseUtils", "getMediaDurationText: " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                MLog.e("BaseUtils", "release: " + e);
            }
        }
    }

    /** 打开服务器上的页面 (如 "/m/help/guide"), 同路由对 "/m/" 地址的处理 */
    public static void reportEvent(String path) {
        ControllerAccessor.getFunctionRouter().setOption(RuntimeData.getInstance().getURL(path), true);
    }
}
