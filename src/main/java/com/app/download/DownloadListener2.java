package com.app.download;

/**
 * 下载任务的进度回调, 在下载线程上调用
 */
public interface DownloadListener2 {
    /** 已排队等待下载 */
    void onQueued(AppListener task);

    void onStart(AppListener task);

    void onProgress(AppListener task);

    void onPaused(AppListener task);

    void onSuccess(AppListener task);

    /** 任务被 remove 中止 */
    void onCancel(AppListener task);

    void onFailed(AppListener task);

    void onStopped(AppListener task);
}
