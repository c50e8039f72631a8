/*
 * Callback interface for playback events: play, seek to a position, and pause.
 */
package com.app.service;

/**
 * 播放回调
 */
public interface PlaybackListener {

    void onPlay();

    void onSeek(int seek);

    void onPause();

}
