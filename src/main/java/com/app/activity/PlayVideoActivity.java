/*
 * Plays a video in the layout's VideoView with a standard MediaController. The path comes from a
 * PlaybackParams passed in as the activity parameter. Playback starts immediately in onCreate; if
 * no parameters arrive, no path is set.
 */
package com.app.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.baseproduct.R;
import com.app.form.PlaybackParams;
import com.app.util.MLog;

public class PlayVideoActivity extends BaseActivity {
    private VideoView videoView;
    private MediaController mediaController;
    private MediaController.MediaPlayerControl playerControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo);
        videoView = (VideoView)findViewById(R.id.videoview);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // getParam's result is cast directly, so a parameter of another type throws
        // ClassCastException, while null just skips setVideoPath.
        PlaybackParams playbackParams = (PlaybackParams)getParam();
        if (null != playbackParams) {
            videoView.setVideoPath(playbackParams.getVideoPath());
        }
        videoView.requestFocus();
        videoView.start();
        videoView.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                MLog.d("PlayVideoActivity:", "what="+what);
                // Returning false leaves the info event unhandled, so the player's default
                // handling still runs; this listener only logs the event code.
                return false;
            }
        });
    }
}
