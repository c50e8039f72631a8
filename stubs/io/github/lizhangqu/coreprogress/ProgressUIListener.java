package io.github.lizhangqu.coreprogress;

/**
 * Stand-in for CoreProgress's ProgressUIListener (io.github.lizhangqu:coreprogress, not served
 * here; the first commit had it under the shrunk name a.a.a.a.i): the progress callback of a
 * download made through HTTPCaller. Its users override only these two.
 */
public interface ProgressUIListener {
    /** 下载进度 */
    void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    /** 下载完成 */
    void onUIProgressFinish();
}
