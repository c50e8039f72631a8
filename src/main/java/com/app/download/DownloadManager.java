package com.app.download;

import com.app.util.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载队列: 任务按提交顺序在一个工作线程上逐个下载, 回调在该线程上.
 * 任务以 id (由地址得出) 区分, 同一地址排队中或下载中时不重复提交.
 */
public class DownloadManager implements Downloader {
    private static final String TAG = "DownloadManager";
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** 排队中或下载中的任务: id → 这次提交的标记 */
    private final Map<Integer, Object> tokens = new HashMap<>();
    /** 当前下载任务的提交标记, 仅工作线程访问 */
    private Object running;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void start(final AppListener task, final DownloadListener2 listener) {
        final Object token = new Object();
        synchronized (tokens) {
            if (tokens.containsKey(task.getId())) {
                return;
            }
            tokens.put(task.getId(), token);
        }
        task.setStatus(AppListener.STATUS_WAITING);
        listener.onQueued(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(task, token)) {
                    running = token;
                    runTask(task, listener);
                }
            }
        });
    }

    /** 服务副本 (ServiceMain) 的入口: 同 {@link #start(AppListener, DownloadListener2)}, 回调转成 DownloadListener */
    public void start(final DownloadTask task, final DownloadListener listener) {
        start(task, new DownloadListener2() {
            @Override
            public void onQueued(AppListener t) {
            }

            @Override
            public void onStart(AppListener t) {
                listener.onDownloadStart(task);
            }

            @Override
            public void onProgress(AppListener t) {
                listener.onDownloadUpdated(task);
            }

            @Override
            public void onPaused(AppListener t) {
                listener.onDownloadPaused(task);
            }

            @Override
            public void onSuccess(AppListener t) {
                listener.onDownloadSuccessed(task);
            }

            @Override
            public void onCancel(AppListener t) {
                listener.onDownloadCanceled(task);
            }

            @Override
            public void onFailed(AppListener t) {
                listener.onDownloadFailed(task);
            }

            @Override
            public void onStopped(AppListener t) {
                listener.onDownloadCanceled(task);
            }
        });
    }

    public void download(AppListener task, DownloadListener2 listener) {
        start(task, listener);
    }

    /** 移出队列; 正在下载的任务会中止并回调 onCancel */
    public void remove(AppListener task) {
        synchronized (tokens) {
            tokens.remove(task.getId());
        }
    }

    public void removeTask(AppListener task) {
        remove(task);
    }

    private boolean isCurrent(AppListener task, Object token) {
        synchronized (tokens) {
            return tokens.get(task.getId()) == token;
        }
    }

    private void runTask(AppListener task, DownloadListener2 listener) {
        task.setStatus(AppListener.STATUS_RUNNING);
        listener.onStart(task);
        File file = new File(task.getFilePath());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            task.setTotalSize(conn.getContentLength());
            task.setFinishedSize(0);
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            boolean canceled = false;
            try {
                byte[] buf = new byte[8192];
                long finished = 0, windowStart = System.currentTimeMillis(), windowBytes = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (!isCurrent(task, running)) {
                        canceled = true;
                        break;
                    }
                    out.write(buf, 0, n);
                    finished += n;
                    windowBytes += n;
                    task.setFinishedSize(finished);
                    long now = System.currentTimeMillis();
                    if (now - windowStart >= PROGRESS_INTERVAL_MS) {
                        task.setSpeed(windowBytes * 1000 / (now - windowStart));
                        windowStart = now;
                        windowBytes = 0;
                        listener.onProgress(task);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (canceled) {
                file.delete();
                task.setStatus(AppListener.STATUS_CANCELED);
                listener.onCancel(task);
                return;
            }
            task.setStatus(AppListener.STATUS_SUCCESS);
            listener.onProgress(task);
            listener.onSuccess(task);
        } catch (IOException e) {
            MLog.e(TAG, "download " + task.getUrl() + ": " + e);
            file.delete();
            task.setStatus(AppListener.STATUS_FAILED);
            listener.onFailed(task);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            synchronized (tokens) {
                if (tokens.get(task.getId()) == running) {
                    tokens.remove(task.getId());
                }
            }
        }
    }
}
