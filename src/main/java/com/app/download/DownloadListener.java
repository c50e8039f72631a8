package com.app.download;

/**
 * 服务副本 (ServiceMain) 所用的下载回调, 在下载线程上调用; 由 {@link DownloadManager} 从 {@link DownloadListener2} 转来
 */
public interface DownloadListener {
    void onDownloadStart(DownloadTask task);

    /** 失败后重试 (本下载器不重试, 不会回调) */
    void onDownloadRetry(DownloadTask task);

    void onDownloadResumed(DownloadTask task);

    void onDownloadUpdated(DownloadTask task);

    void onDownloadSuccessed(DownloadTask task);

    void onDownloadPaused(DownloadTask task);

    void onDownloadFailed(DownloadTask task);

    void onDownloadCanceled(DownloadTask task);
}
