/*
 * Returns a File for the given name under FileUtil's cache path, after calling FileUtil.makeDir on
 * that full path.
 */
package com.app.utils;

import com.app.util.FileUtil;

import java.io.File;

public class AudioCache {
	public static final String AUDIO_DIR = "audio";
	
	public static File getAudioCacheFile(String name) {
        String cachePath = FileUtil.getCachePath() + "/" + name;
        FileUtil.makeDir(cachePath);
        return new File(cachePath);
	}
}
