package com.app.form;

import com.app.model.form.Form;

/**
 * 视频播放页面（PlayVideoActivity）的参数。
 */
public class PlaybackParams extends Form {
    private String videoPath;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
