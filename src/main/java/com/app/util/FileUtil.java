package com.app.util;

import android.content.Context;
import android.os.Environment;

import com.app.model.RuntimeData;

import java.io.File;

/**
 * 存储路径与文件工具 (路径不带结尾分隔符, getSavePath 除外)
 */
public class FileUtil {

    private static Context context() {
        return RuntimeData.getInstance().getContext();
    }

    /** 缓存目录: 外部缓存, 没有外部存储时用内部缓存 */
    public static String getCachePath() {
        File dir = context().getExternalCacheDir();
        if (dir == null) {
            dir = context().getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** 应用私有文件目录 */
    public static String getPrivatePath() {
        return context().getFilesDir().getAbsolutePath();
    }

    /**
     * 保存目录, 以分隔符结尾
     * @param type 0 外部存储根目录(公共, 图库可见), 其它为私有目录
     */
    public static String getSavePath(int type) {
        String path = type == 0 ? Environment.getExternalStorageDirectory().getAbsolutePath() : getPrivatePath();
        return path + File.separator;
    }

    public static void makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
