package com.app.download;

/**
 * 下载器 (DownloadConfig 所配置的); 现在只有 {@link DownloadManager} 这一种, 见 {@link DownloaderFactory}
 */
public interface Downloader {
}
