/*
 * Background task that fetches the server time from url through SignUtils and converts the
 * milliseconds to whole seconds. It passes the result to an optional listener on the worker thread
 * and also returns it. An empty url or an empty response yields 0.
 */
package com.app.service;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.app.utils.SignUtils;

/**
 * @Description: 时间获取
 */
public class TimeTask extends AsyncTask<Integer, Integer, Integer> {
    private String url;
    private OnDoInBackgroundListener onDoInBackgroundListener;

    /**
     * @param url 获取时间的地址
     */
    public TimeTask(String url) {
        this.url = url;
    }

    /**
     * 这里是最终用户调用Excute时的接口，当任务执行之前开始调用此方法，可以在这里显示进度对话框。
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 接收线程任务执行结果
     */
    @Override
    protected void onPostExecute(Integer time) {
        super.onPostExecute(time);
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // Trace: a response of "12345678" gives 12345678 / 1000 = 12345.
        Integer tempTmap = 0;
        if (!TextUtils.isEmpty(url)) {
            String netTime = SignUtils.getServerTime(url);
            // 毫秒转换为秒
            tempTmap = TextUtils.isEmpty(netTime) ? 0 : (int) (Long.parseLong(netTime) / 1000);
        }
        // Read once into a local. The listener runs on the background thread, before
        // onPostExecute.
        OnDoInBackgroundListener onDoInBackgroundListener = this.onDoInBackgroundListener;
        if (onDoInBackgroundListener != null) {
            onDoInBackgroundListener.onDoInBackground(tempTmap);
        }
        return tempTmap;
    }

    public void setOnDoInBackgroundListener(OnDoInBackgroundListener onDoInBackgroundListener) {
        this.onDoInBackgroundListener = onDoInBackgroundListener;
    }

    public interface OnDoInBackgroundListener {
        public void onDoInBackground(Integer tempTmap);
    }
}
