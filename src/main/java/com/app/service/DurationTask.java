/*
 * Computes a media file's duration in whole seconds on an AsyncTask background thread and hands it
 * to an optional DurationCallback. The path is fixed at construction, and the execute parameters
 * are copied but never used.
 */
package com.app.service;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.Arrays;

public class DurationTask extends AsyncTask{
    private String path;
    public  DurationTask(String s){
        this.path=s;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return this.parseDuration(Arrays.copyOf(objects, objects.length, Integer[].class)) ;
    }


    @Override
    protected void onPostExecute(Object o) {
        this.notifyResult((Integer) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void notifyResult(Integer result) {
        super.onPostExecute(result);
    }

    protected Integer parseDuration(Integer... params) {
        int duration = 0;
        if (!TextUtils.isEmpty(this.path)) {
            String durationStr = com.app.utils.BaseUtils.getMediaDurationText(this.path);
            // The text is read as milliseconds and truncated to seconds: "125400" gives 125. A
            // missing path or empty text gives 0.
            duration = !TextUtils.isEmpty(durationStr) ? Integer.parseInt(durationStr) / 1000 : 0;
        }

        // This runs inside doInBackground, so the callback runs on the background thread and must
        // be set before execute.
        if (callback != null) {
            callback.onDuration(duration);
        }
        return duration;
    }

    private DurationCallback callback;

    public void setCallback(DurationCallback callback) {
        this.callback = callback;
    }

    public interface DurationCallback {
        void onDuration(Integer event);
    }
}
