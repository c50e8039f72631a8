/*
 * Wraps one MediaPlayer in a small state machine (idle, preparing, playing, paused) and passes
 * playback events to registered listeners. play resets the player, loads a path and prepares it
 * asynchronously, and the prepared callback then starts playback. Completion, errors and stop all
 * return the state to idle and report onPause or onError. The is* queries read the state field
 * rather than the MediaPlayer, so every transition must update it. getLocalDuration reuses the
 * same player synchronously, which interrupts any current playback.
 */
package com.app.service;

import android.media.MediaPlayer;

import com.app.util.MLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class AudioPlayer {
    /**
     * Created lazily by getInstance, but the public constructor can still make separate players.
     */
    private static AudioPlayer instance;

    private MediaPlayer player;

    private static final int STATE_IDLE = 0;
    /**
     * Each state is one more than the previous one, giving the values 0 to 3.
     */
    private static final int STATE_PREPARING = STATE_IDLE + 1;
    private static final int STATE_PLAYING = STATE_PREPARING + 1;
    private static final int STATE_PAUSED = STATE_PLAYING + 1;

    private int state = STATE_IDLE;
    private Set<PlaybackListener> listeners = new HashSet<PlaybackListener>();
    /**
     * Read by the prepared callback, which starts the asynchronously prepared source on its own
     * once play has set this flag.
     */
    private boolean playWhenPrepared;
    private String currentPath;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void addListener(PlaybackListener listener) {
        // Null and already registered listeners are ignored, so each listener hears an event once.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(PlaybackListener listener) {
        if (listeners != null && listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public AudioPlayer() {
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts here rather than in play because prepareAsync returns before the
                // source is ready.
                if (!playWhenPrepared) {
                    return;
                }
                player.start();
                state = STATE_PLAYING;
                if (listeners != null) {
                    for (PlaybackListener listener : listeners) {
                        listener.onPlay();
                    }
                }
            }
        });


        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A finished track is handled like a stop: the state returns to idle and listeners
                // get onPause, since there is no separate completion event.
                state = STATE_IDLE;
                if (listeners != null) {
                    for (PlaybackListener listener : listeners) {
                        listener.onPause();
                    }
                }
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = STATE_IDLE;
                if (listeners != null) {
                    for (PlaybackListener listener : listeners) {
                        listener.onError(what);
                    }
                }
                // Returning false makes MediaPlayer go on to call the completion listener, so
                // listeners then also receive onPause.
                return false;
            }
        });

    }

    /**
     * 播放
     */
    public void play(String path) {
        if (path == null) {
            return;
        }
        try {
            // Any active or pending track is stopped, and the other manager's playback is halted,
            // so only one source plays at a time.
            if (!isIdle()) {
                stop();
            }
            if (AudioPlayManager.getInstance().isPlaying()) {
                AudioPlayManager.getInstance().stopPlayback();
            }
            // reset puts the MediaPlayer back into its idle state, which setDataSource requires.
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
            playWhenPrepared = true;
            state = STATE_PREPARING;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        player.pause();
        state = STATE_PAUSED;
    }


    public void stop() {
        if (isIdle()) {
            return;
        }
        // This pause call does nothing unless the state is playing.
        pause();
        player.reset();
        state = STATE_IDLE;
        if (listeners != null) {
            for (PlaybackListener listener : listeners) {
                listener.onPause();
            }
        }
    }


    public int getLocalDuration(String path) {
        int duration = 0;
        stop();
        try {
            player.reset();
            player.setDataSource(path);
            // The synchronous prepare blocks the caller until the duration can be read. The state
            // is set to preparing so that the following stop is not skipped and resets the player.
            player.prepare();
            playWhenPrepared = true;
            state = STATE_PREPARING;
        } catch (IOException e) {
            MLog.e("XX", "AudioPlayManager:getLocalDuration:" + e.toString());
        }
        duration = player.getDuration();
        stop();
        return duration;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public int getDuration() {
        return this.player.getDuration();
    }

}
