package com.app.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 音频播放地址: 缓存目录里已有该音频时用本地文件, 否则用网络地址
 */
public class AudioUrlUtils {
    private static AudioUrlUtils instance;
    private final UriFileNameResolver nameResolver = new UriFileNameResolver();

    public static synchronized AudioUrlUtils getInstance() {
        if (instance == null) {
            instance = new AudioUrlUtils();
        }
        return instance;
    }

    public String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        File cached = new File(AudioCache.getAudioCacheFile(AudioCache.AUDIO_DIR), nameResolver.generate(url));
        return cached.isFile() ? cached.getAbsolutePath() : url;
    }
}
