package com.app.download;

import com.app.util.MLog;

/**
 * DownloadConfig 的默认监听: 只记日志
 */
public class DefaultDownloadListener implements DownloadListener {
    private static final String TAG = "Download";

    private static void log(String event, DownloadTask task) {
        MLog.d(TAG, event + " " + task.getUrl() + " " + task.getProgress() + "%");
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        log("start", task);
    }

    @Override
    public void onDownloadRetry(DownloadTask task) {
        log("retry", task);
    }

    @Override
    public void onDownloadResumed(DownloadTask task) {
        log("resumed", task);
    }

    @Override
    public void onDownloadUpdated(DownloadTask task) {
        log("updated", task);
    }

    @Override
    public void onDownloadSuccessed(DownloadTask task) {
        log("success", task);
    }

    @Override
    public void onDownloadPaused(DownloadTask task) {
        log("paused", task);
    }

    @Override
    public void onDownloadFailed(DownloadTask task) {
        log("failed", task);
    }

    @Override
    public void onDownloadCanceled(DownloadTask task) {
        log("canceled", task);
    }
}
