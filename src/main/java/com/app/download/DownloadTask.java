package com.app.download;

/**
 * 服务副本 (ServiceMain) 所用的下载任务, 即 {@link AppListener} 换了几个取值的名字
 */
public class DownloadTask extends AppListener {

    public long getCompletedSize() {
        return getFinishedSize();
    }

    /** 下载文件的完整路径 */
    public String getSavePath() {
        return getFilePath();
    }
}
