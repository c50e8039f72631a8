package com.app.download;

import android.net.Uri;
import android.text.TextUtils;

import com.app.util.FileUtil;

import java.io.File;
import java.io.Serializable;

/**
 * 一个下载任务 (名字沿用旧称): 地址, 名称, 保存目录, 是否显示进度/下完自动打开, 以及进度和状态.
 * 经 Intent extra "down" 传给 service, 所以可序列化.
 */
public class AppListener implements Serializable {
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_CANCELED = 8;
    /** 下载完成 (DownloadNotifier 判断 16) */
    public static final int STATUS_SUCCESS = 16;
    /** 下载失败 (DownloadNotifier 判断 32) */
    public static final int STATUS_FAILED = 32;

    private int id;
    private String url;
    private String name;
    private String savePath;
    private boolean autoOpen;
    private boolean showProgress;
    private int iconResId = -1;
    private String iconUrl;
    private volatile int status;
    private volatile long totalSize;
    private volatile long finishedSize;
    /** 字节/秒 */
    private volatile long speed;

    public int getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
        this.id = url == null ? 0 : url.hashCode() & 0x7fffffff;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadUrl(String url) {
        setUrl(url);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileName(String name) {
        setName(name);
    }

    public String getName() {
        return name;
    }

    /** 保存目录; 为空时用缓存目录下的 download */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** 下载文件的完整路径: 保存目录 + 地址的最后一段 */
    public String getFilePath() {
        String dir = TextUtils.isEmpty(savePath) ? FileUtil.getCachePath() + "/download" : savePath;
        String fileName = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "download_" + id;
        }
        return dir + File.separator + fileName;
    }

    /** 下完后自动打开 (apk 即安装) */
    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    public void setInstall(boolean install) {
        setAutoOpen(install);
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public boolean isAutoInstall() {
        return autoOpen;
    }

    /** 在通知栏显示下载进度 */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setNotify(boolean notify) {
        setShowProgress(notify);
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean isShowNotification() {
        return showProgress;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getTotal() {
        return totalSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public long getCurrentSize() {
        return finishedSize;
    }

    void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public long getSpeed() {
        return speed;
    }

    void setSpeed(long speed) {
        this.speed = speed;
    }

    /** 0-100 */
    public int getProgress() {
        return totalSize > 0 ? (int) (finishedSize * 100 / totalSize) : 0;
    }
}
