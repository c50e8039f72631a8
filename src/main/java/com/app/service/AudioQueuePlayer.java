/*
 * Keeps one shared queue of course wares and plays their audio URLs through a single MediaPlayer.
 * The queue position lives in MMKV under one key, not in a field, so getCurrentIndex reads it back
 * and resets it to 0 when it falls outside the list. Playback moves through idle, loading, playing
 * and paused states: playIndex resets the player and prepares asynchronously, the prepared
 * callback starts playback and seeks to a saved time, and completion advances to the next item. A
 * main-thread Handler reports progress to listeners while playing, and init must run before any
 * playback call.
 */
package com.app.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.app.model.protocol.bean.CourseWaresB;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放列表管理
 */
public class AudioQueuePlayer {

    /**
     * Created lazily on the first getInstance call.
     */
    private static AudioQueuePlayer instance;

    private Context context;
    private MediaPlayer player;
    private Handler handler;
    private MMKV store;
    private AudioFocusHelper audioFocus;
    /**
     * Holds one of the state constants below and starts idle.
     */
    private int state = 0;
    private List<CourseWaresB> playlist = new ArrayList<>();
    private List<QueuePlayerListener> listeners = new ArrayList<>();

    private static final int stateIdle = 0;
    private static final int stateLoading = 1;
    private static final int statePlaying = 2;
    private static final int statePaused = 3;
    /**
     * Gives listeners roughly three progress reports per second (1000 / 300).
     */
    private static final long progressIntervalMs = 300L;

    private final String sortOrder = "asc";

    public static AudioQueuePlayer getInstance() {
        if (instance == null) {
            instance = new AudioQueuePlayer();
        }
        return instance;
    }


    public void init(Context context) {
        this.context = context;

        player = new MediaPlayer();
        audioFocus = new AudioFocusHelper(context);
        handler = new Handler(Looper.getMainLooper());
        store = MMKV.defaultMMKV();

        // State becomes playing only here. Removing the ticker before posting keeps a single
        // progress loop queued, and the saved play time is applied after the state change because
        // seekTo only acts when playing or paused.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
                state = statePlaying;
                handler.removeCallbacks(progressTicker);
                handler.post(progressTicker);
                if (getCurrentWare().getCurrent_play_time() > 0) {
                    // seek播放进度
                    seekTo(getCurrentWare().getCurrent_play_time());
                }
            }
        });

        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });

        // At the last item playIndex wraps the next index to 0, so the queue loops.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNext();
            }
        });

    }

    public void playWare(CourseWaresB ware) {
        // A ware not found by indexOf is appended and played as the last entry.
        int audioIndex = playlist.indexOf(ware);

        if (audioIndex < 0) {
            playlist.add(ware);
            audioIndex = playlist.size() - 1;
        }

        playIndex(audioIndex);
    }

    /**
     * 加载数据并播放
     */
    public void setPlaylistAndPlay(List<CourseWaresB> wares, CourseWaresB firstWare) {
        // If firstWare is already queued, the list is kept and only the index changes; otherwise
        // wares replaces it. If firstWare is missing from wares too, indexOf gives -1 and
        // playIndex wraps it to the last item.
        int audioIndex = playlist.indexOf(firstWare);

        if (audioIndex < 0) {
            playlist.clear();
            playlist.addAll(wares);
            audioIndex = playlist.indexOf(firstWare);
        }

        playIndex(audioIndex);
    }

    /**
     * 切换播放列表排序
     */
    public void toggleSortOrder(String sort) {
        if (isPaused() || isPlaying()) {
            // 暂停和播放时，反转后更新当前索引
            if (!playlist.isEmpty()) {
                CourseWaresB current = getCurrentWare();
                // Reversing moves items, so the current ware is looked up again and its new index
                // stored; with 5 items, index 1 becomes 3. When idle the stored index is kept and
                // now points at another ware.
                Collections.reverse(playlist);
                int index = playlist.indexOf(current);
                if (index >= 0) {
                    saveIndex(index);
                }
            }
        } else {
            if (!playlist.isEmpty()) {
                Collections.reverse(playlist);
            }
        }
    }

    public void playIndex(int index) {
        if (playlist.isEmpty()) return;

        // Wrapping turns -1 into the last index and size into 0, which is how playNext and
        // playPrevious loop.
        if (index < 0) {
            index = playlist.size() - 1;
        } else if (index >= playlist.size()) {
            index = 0;
        }

        // Saved first because getCurrentWare reads the index back from the store.
        saveIndex(index);

        CourseWaresB ware = getCurrentWare();

        try {
            player.reset();
            player.setDataSource(ware.getAudio_url());
            // State stays loading until onPrepared runs. An IOException is only printed and leaves
            // state and listeners untouched.
            player.prepareAsync();
            state = stateLoading;

            for (QueuePlayerListener listener : listeners) {
                listener.onWareChanged(ware);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void removeAt(int index) {
        // Read before removal, while the stored index still matches the old list size.
        int currentIndex = getCurrentIndex();
        CourseWaresB ware = playlist.remove(index);

        // Removing an item before the current one shifts it down; current 3 with index 1 removed
        // stores 2.
        if (currentIndex > index) {
            currentIndex--;
            saveIndex(currentIndex);
        } else if (currentIndex == index) {
            // If the removed item was current but not active, listeners get the ware now at that
            // index, index 0 if it ran past the end, or null if the list is empty.
            if (!isPlaying() && !isPreparing()) {
                stop();
                for (QueuePlayerListener listener : listeners) {
                    listener.onWareChanged(getCurrentWare());
                }
            } else {
                // the ware removed was playing: play the one that takes its place
                playIndex(currentIndex);
            }
        }
    }

    public void togglePlayPause() {
        // A press while loading cancels it, and a press when idle replays the stored item.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPaused()) {
            resume();
        } else {
            playIndex(getCurrentIndex());
        }
    }

    public void resume() {
        // Acts only when loading or paused, and nothing changes if audio focus is refused.
        if (!isPreparing() && !isPaused()) return;

        if (audioFocus.requestFocus()) {
            player.start();
            state = statePlaying;
            handler.post(progressTicker);
            for (QueuePlayerListener listener : listeners) {
                listener.onStarted();
            }
        }
    }

    public void pause() {
        pausePlayback(true);
    }

    /**
     * Acts only while playing; removing the ticker stops progress reports, and abandonFocus
     * decides whether audio focus is also released.
     */
    public void pausePlayback(boolean abandonFocus) {
        if (!isPlaying()) return;

        player.pause();
        state = statePaused;
        handler.removeCallbacks(progressTicker);
        if (abandonFocus) {
            audioFocus.abandonFocus();
        }
        for (QueuePlayerListener listener : listeners) {
            listener.onPaused();
        }
        CourseWaresB ware = getCurrentWare();
    }


    public void stop() {
        if (isIdle())
            return;

        // pause only acts while playing, so from paused or loading this goes straight to reset.
        pause();
        player.reset();
        state = stateIdle;
    }


    public void playNext() {
        if (playlist.isEmpty()) return;

        CourseWaresB ware = getCurrentWare();

        playIndex(getCurrentIndex() + 1);
    }

    public void playPrevious() {
        if (playlist.isEmpty()) return;

        playIndex(getCurrentIndex() - 1);
    }

    public void seekTo(int pos) {
        // Listeners get the new position at once rather than on the next tick.
        if (isPlaying() || isPaused()) {
            player.seekTo(pos);
            for (QueuePlayerListener listener : listeners) {
                listener.onProgress(pos);
            }
        }
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    /**
     * Returns 0 when idle or loading.
     */
    public long getCurrentPosition() {
        if (isPlaying() || isPaused()) {
            return player.getCurrentPosition();
        } else {
            return 0L;
        }
    }

    public CourseWaresB getCurrentWare() {
        return playlist.isEmpty() ? null : playlist.get(getCurrentIndex());
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public List<CourseWaresB> getPlaylist() {
        return playlist;
    }

    public boolean isPlaying() {
        return state == statePlaying;
    }

    public boolean isPaused() {
        return state == statePaused;
    }

    public boolean isPreparing() {
        return state == stateLoading;
    }

    public boolean isIdle() {
        return state == stateIdle;
    }

    public int getCurrentIndex() {
        // MMKV returns 0 when nothing is stored. A saved 7 with a 5-item list is reset to 0 and
        // written back.
        int index = store.decodeInt("audio play index");
        // the stored index is out of range
        if (index < 0 || index >= playlist.size()) {
            index = 0;
            saveIndex(0);
        }

        return index;
    }

    private void saveIndex(int index) {
        store.encode("audio play index", index);
    }

    /**
     * 播放监听器
     */
    public interface QueuePlayerListener {

        /**
         * Also sent after removing the inactive current item, when ware can be null.
         */
        void onWareChanged(CourseWaresB ware);

        /**
         * 播放进度改变了
         */
        void onProgress(int position);

        void onTrackRemoved(int index);

        /**
         * 播放停止了
         */
        void onPaused();

        /**
         * 继续播放
         */
        void onStarted();
    }

    /**
     * Reposts itself every interval until removed, but reports only while playing.
     */
    private Runnable progressTicker = new Runnable() {
        public void run() {
            if (isPlaying()) {
                for (QueuePlayerListener listener : listeners) {
                    listener.onProgress(player.getCurrentPosition());
                }
            }

            handler.postDelayed(this, progressIntervalMs);
        }
    };
}
