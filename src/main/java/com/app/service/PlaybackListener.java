/*
 * Callback contract for play, pause and error events, errors carrying an integer code.
 */
package com.app.service;

/**
 * 播放回调
 */
public interface PlaybackListener {

    void onPlay();

    void onError(int what);

    void onPause();

}
