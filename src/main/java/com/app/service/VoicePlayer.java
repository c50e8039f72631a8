/*
 * Single MediaPlayer wrapper for playing voice clips by URL. It tracks its own idle, preparing,
 * playing and pause state and notifies registered listeners. playUrl stops the current clip and
 * any AudioPlayManager playback, then prepares asynchronously; onPrepared starts playback.
 * Completion, error and stop return the state to idle and notify listeners. getLocalDuration
 * reuses the same player, so it ends whatever clip is playing.
 */
package com.app.service;

import android.media.MediaPlayer;

import com.app.util.Logger;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class VoicePlayer {

    /**
     * The isPlaying, isPausing, isPreparing and isIDLE methods each compare state against one of
     * these.
     */
    private static final int STATE_IDIE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static VoicePlayer instance;
    private int state = STATE_IDIE;
    /**
     * onPrepared starts playback only when this is true. Both prepare paths set it to true.
     */
    private boolean needPlay;
    private String currentAudioUrl;
    private MediaPlayer mediaPlayer;


    public static VoicePlayer get() {
        if (instance == null)
            instance = new VoicePlayer();
        return instance;
    }

    /**
     * A HashSet holds each listener at most once; null is refused at registration.
     */
    private Set<OnVoicePlayerListener> listeners = new HashSet<>();

    //注册语音播放监听
    public void registListener(OnVoicePlayerListener listener) {
        if (listener == null || listeners.contains(listener))
            return;
        listeners.add(listener);
    }

    //取消注册语音播放监听
    public void unRegistListener(OnVoicePlayerListener listener) {
        if (listeners != null && listener != null && listeners.contains(listener))
            listeners.remove(listener);
    }

    public VoicePlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!needPlay)
                    return;
                mediaPlayer.start();
                state = STATE_PLAYING;
                if (listeners != null) {
                    for (OnVoicePlayerListener l : listeners)
                        l.onVoicePlayStart();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_IDIE;
                if (listeners != null) {
                    for (OnVoicePlayerListener l : listeners)
                        l.onVoicePlayStop();
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                // Returning false makes MediaPlayer call the completion listener as well.
                // Listeners therefore get onVoicePlayError with the "what" code and then
                // onVoicePlayStop.
                state = STATE_IDIE;
                if (listeners != null) {
                    for (OnVoicePlayerListener l : listeners)
                        l.onVoicePlayError(arg1);
                }
                return false;
            }
        });
    }

    /**
     * Ignores a null url. If setDataSource throws, the exception is only printed, and the state
     * stays as stop() left it.
     */
    public void playUrl(String url) {

        if (url == null)
            return;
        try {
            if (this.isIDLE() == false)
                this.stop();
//停止正在播放的音频
            if (AudioPlayManager.getInstance().isPlaying()) {
                AudioPlayManager.getInstance().stopPlayback();
            }
            // reset returns the player to its Idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url); //设置播放文件源
            mediaPlayer.prepareAsync();
            this.needPlay = true;    //准备完成直接播放
            this.state = STATE_PREPARING;
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    public void pause() {
        if (this.isPlaying() == false)
            return;
        mediaPlayer.pause();
        this.state = STATE_PAUSE;

    }

    /**
     * Does nothing when already idle. Otherwise it pauses only if playing, resets the player and
     * tells every listener playback stopped.
     */
    public void stop() {
        if (this.isIDLE())
            return;
        this.pause();
        mediaPlayer.reset();
        this.state = STATE_IDIE;
        if (listeners != null) {
            for (OnVoicePlayerListener l : listeners) {
                l.onVoicePlayStop();
            }
        }
    }

    /**
     * Prepares synchronously, so it blocks until the source is ready. State is set to preparing so
     * the final stop() passes its idle check and resets the player. After an IOException the state
     * stays idle, so that final stop() does nothing.
     */
    public int getLocalDuration(String url) {
        this.stop();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url); //设置播放文件源
            mediaPlayer.prepare();
            this.needPlay = true;    //准备完成直接播放
            this.state = STATE_PREPARING;
        } catch (IOException e1) {
            Logger.d("XX", "AudioPlayManager:getLocalDuration:" + e1.toString());
        }

        int duration = mediaPlayer.getDuration();

        this.stop();
        return duration;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isIDLE() {
        return state == STATE_IDIE;
    }

    /**
     * Returns the duration of whatever source the player currently holds.
     */
    public int getDuaration() {
        return mediaPlayer.getDuration();
    }

}
