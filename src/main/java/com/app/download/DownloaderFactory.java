package com.app.download;

/**
 * 为任务选下载器: 所有任务都由 {@link DownloadManager} 的下载队列下载
 */
public class DownloaderFactory {

    public static Downloader create(DownloadTask task) {
        return DownloadManager.getInstance();
    }
}
