/*
 * Holds the settings for a download: target directory, thread count, retry count, downloader and
 * listener. The private constructor fills in defaults, and the nested Builder overwrites them on
 * the one instance it owns. Unless a downloader is set through the builder, it is resolved lazily
 * from the first task passed to getDownloader.
 */
package com.app.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadConfig {
    private Downloader downloader;
    private int threadCount;
    private int maxRetries;
    private String downloadPath;
    private DownloadListener listener;

    /**
     * The default directory depends on storage state. When external storage reports mounted, the
     * path is its root plus a download folder; otherwise it is the data directory plus the same
     * folder.
     */
    private DownloadConfig() {
        // 默认
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            downloadPath =
                Environment.getExternalStorageDirectory().getPath() + File.separator + "download";
        }
        else {
            downloadPath = Environment.getDataDirectory() + File.separator + "download";
        }

        // The defaults are two threads and two retries, matching the defaults stated on the
        // builder setters.
        threadCount = 2;
        maxRetries = 2;
        listener = new DefaultDownloadListener();
    }

    /**
     * 下载路径
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * 下载线程数
     */
    public int getThreadCount() {
        return threadCount;
    }

    /**
     * 失败重试次数
     */
    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * 指定下载器
     */
    public Downloader getDownloader(DownloadTask task) {
        // 没有指定下载器时，根据提交的任务创建
        if (downloader == null) {
            // The downloader is cached on first use, so every later call returns the one built for
            // the first task, whatever task is passed then.
            downloader = DownloaderFactory.create(task);
        }

        return downloader;
    }

    /**
     * 下载监听者
     */
    public DownloadListener getListener() {
        return listener;
    }

    public static DownloadConfig newInstance(DownloadTask task) {
        return new DownloadConfig();
    }

    public static class Builder {
        /**
         * Setters write into this single instance and build returns it without copying, so setter
         * calls made after build still change the returned config.
         */
        private DownloadConfig config = new DownloadConfig();

        public Builder(Context context) {
        }

        public DownloadConfig build() {
            return config;
        }

        /**
         * 设置下载路径， 默认 SD卡/download
         *
         * @param downloadPath 下载路径
         */
        public Builder setDownloadPath(String downloadPath) {
            config.downloadPath = downloadPath;
            return this;
        }

        /**
         * 设置下载线程数,默认2
         *
         * @param threadCount 下载线程数
         */
        public Builder setThreadCount(int threadCount) {
            config.threadCount = threadCount;
            return this;
        }

        /**
         * 设置下载出错尝试次数，默认2次
         *
         * @param maxRetries 次数
         */
        public Builder setMaxRetries(int maxRetries) {
            config.maxRetries = maxRetries;
            return this;
        }

        /**
         * 自定义下载器, 如果指定，将忽略任务中的下载器设置
         */
        public Builder setDownloader(Downloader downloader) {
            config.downloader = downloader;
            return this;
        }

        /**
         * 设置监听
         */
        public Builder setListener(DownloadListener listener) {
            config.listener = listener;
            return this;
        }
    }
}
