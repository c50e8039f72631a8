/*
 * Single shared audio player that plays a list of course-ware items one at a time through one
 * MediaPlayer and reports progress to registered listeners. A call to play(index) stores the index
 * in MMKV, resets the player and prepares it asynchronously. When preparation finishes, the player
 * starts, resumes from the item's saved play time and begins a 300 ms progress loop; when an item
 * completes, the next one plays, wrapping to the first. The state field (idle, preparing, playing,
 * paused) gates every public control, and the current index is always read back from MMKV through
 * getPlayPosition rather than kept in a field.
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

public class AudioPlayerControl {
    /**
     * Lazily created on the first get() call; every caller shares this one instance.
     */
    private static AudioPlayerControl intance;
    private Context context;
    private MediaPlayer mediaPlayer;
    private AudioFocusHelper audioFocusManager;
    private Handler handler;
    private MMKV mmkv;
    /**
     * Holds one of the four STATE_ constants below; play, startPlayer, pausePlayer, stopPlayer and
     * onPrepared are the only places that change it.
     */
    private int state = STATE_IDLE;

    /**
     * Playback queue; the index of the current item is kept in MMKV under "audio play index", not
     * here.
     */
    private List<CourseWaresB> courseWaresBList = new ArrayList<>();
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * Interval in milliseconds between progress callbacks posted by mPublishRunnable.
     */
    private static final long TIME_UPDATE = 300L;

    /**
     * Every listener in this list receives progress, item-change, start and pause events, in list
     * order.
     */
    private List<OnPlayerEventListener> listeners = new ArrayList<>();

    public static AudioPlayerControl get() {
        if (intance == null) {
            intance = new AudioPlayerControl();
        }
        return intance;
    }

    /**
     * Must run before any other method, because mediaPlayer, handler, mmkv and the focus helper
     * stay null until here; the handler is bound to the main looper, so progress callbacks arrive
     * on the main thread.
     */
    public void init(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        audioFocusManager = new AudioFocusHelper(context);
        handler = new Handler(Looper.getMainLooper());
        mmkv = MMKV.defaultMMKV();
        // 设置监听
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 监听预加载，一加载完成就开始播放
                startPlayer();
                // Runs after startPlayer, so the state is already PLAYING and seekTo will act;
                // called in PREPARING state, seekTo ignores the request.
                if (getCurrentPlayInfo().getCurrent_play_time() > 0) {
                    seekTo(getCurrentPlayInfo().getCurrent_play_time());
                }
                // Sets PLAYING even when startPlayer returned early because focus was refused.
                state = STATE_PLAYING;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
        // next() wraps past the last item to index 0, so the queue loops until it is stopped.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 监听完成，开始播放下一首
                next();
            }
        });
    }

    private final String sort = "asc";

    /**
     * indexOf uses equals, so an item already queued is replayed at its existing position rather
     * than added twice; a new item goes to the end and plays from there.
     */
    public void addAndPlay(CourseWaresB berft) {
        int index = courseWaresBList.indexOf(berft);
        if (index < 0) {
            courseWaresBList.add(berft);
            index = courseWaresBList.size() - 1;
        }
        play(index);
    }

    /**
     * The queue is only replaced when berft is not already in it. If berft is absent from the new
     * list too, index stays -1 and play() wraps it to the last item.
     */
    public void addAndPlayList(List<CourseWaresB> list, CourseWaresB berft) {
        int index = courseWaresBList.indexOf(berft);
        if (index < 0) {
            courseWaresBList.clear();
            courseWaresBList.addAll(list);
            index = courseWaresBList.indexOf(berft);
        }
        play(index);
    }

    //更改排序
    public void sortPlayList(String sort) {
        // When playing or paused, the stored index follows the current item after the reversal, so
        // playback is not disturbed; e.g. with 3 items and index 0 playing, the index becomes 2.
        if (isPausing() || isPlaying()) {
            if (!courseWaresBList.isEmpty()) {
                CourseWaresB current = getCurrentPlayInfo();
                Collections.reverse(courseWaresBList);
                int index = courseWaresBList.indexOf(current);
                if (index >= 0) {
                    setPlayPosition(index);
                }
            }
        } else {
            if (!courseWaresBList.isEmpty()) {
                Collections.reverse(courseWaresBList);
            }
        }
    }

    /**
     * 播放指定位置
     */

    public void play(int playPosition) {
        if (courseWaresBList.isEmpty()) {
            return;
        }
        // Out-of-range positions wrap: with 3 items, play(-1) plays index 2 and play(3) plays
        // index 0, which is what lets prev() and next() cycle.
        if (playPosition < 0) {
            playPosition = courseWaresBList.size() - 1;
        } else if (playPosition >= courseWaresBList.size()) {
            playPosition = 0;
        }
        setPlayPosition(playPosition);
        CourseWaresB item = getCurrentPlayInfo();
        try {
            // reset() is needed before setDataSource, because a MediaPlayer only accepts a new
            // source in its idle state.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(item.getAudio_url());
            // Returns at once; playback actually starts in the OnPreparedListener set in init.
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
            for (OnPlayerEventListener listener : listeners) {
                listener.onChange(item);
            }
        } catch (IOException e) {
            // On failure the state and listeners are untouched, but the new position has already
            // been written to MMKV.
            e.printStackTrace();
        }
    }

    /**
     * 播放列表删除指定位置
     */
    public void delete(int position) {
        // Positions after the removed one shift down by one, so a stored index above position is
        // decremented to keep pointing at the same item; removing an item before the current one
        // needs no other change.
        int playPosition = getPlayPosition();
        CourseWaresB musicItem = courseWaresBList.remove(position);
        if (playPosition > position) {
            playPosition--;
            setPlayPosition(playPosition);
        } else if (playPosition == position) {
            // While active, the index is stepped back one so that next() lands on the item that
            // moved into the removed slot; e.g. A,B,C with B playing, delete(1) leaves A,C and
            // plays C.
            if (isPlaying() || isPreparing()) {
                playPosition--;
                setPlayPosition(playPosition);
                next();
            } else {
                // When the current item is removed while paused or idle, playback stops and
                // listeners get the item now at that index, or null if the queue is empty.
                stopPlayer();
                for (OnPlayerEventListener listener : listeners) {
                    listener.onChange(getCurrentPlayInfo());
                }
            }
        }
    }

    /**
     * 播放暂停
     */
    public void playPause() {
        // Toggles by state: cancels a pending prepare, pauses while playing, resumes while paused,
        // and from idle replays the stored position.
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            play(getPlayPosition());
        }
    }

    public void startPlayer() {
        // Only valid from PREPARING (the first start after prepare) or PAUSE (resume); other
        // states leave the player untouched.
        if (!isPreparing() && !isPausing()) {
            return;
        }
        // Without audio focus nothing starts and no listener is told.
        if (audioFocusManager.requestFocus()) {
            mediaPlayer.start();
            state = STATE_PLAYING;
            // Starts the progress loop; pausePlayer removes it again.
            handler.post(mPublishRunnable);
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        }
    }

    public void pausePlayer() {
        pausePlayer(true);
    }

    /**
     * 暂停播放
     *
     * @param abandonAudioFocus 是否放弃audio focus
     */
    public void pausePlayer(boolean abandonAudioFocus) {
        // Only a playing player is paused, so calling this while preparing or idle does nothing.
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        // Stops the 300 ms progress loop until startPlayer posts it again.
        handler.removeCallbacks(mPublishRunnable);
        if (abandonAudioFocus) {
            audioFocusManager.abandonFocus();
        }
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerPause();
        }
        getCurrentPlayInfo();
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (isIdle()) {
            return;
        }
        // Releases focus and notifies pause listeners first if playing; a prepare in progress is
        // cancelled by reset() alone.
        pausePlayer();
        mediaPlayer.reset();
        state = STATE_IDLE;
    }

    /**
     * 播放下一首
     */
    public void next() {
        if (courseWaresBList.isEmpty()) {
            return;
        }
        getCurrentPlayInfo();
        play(getPlayPosition() + 1);
    }

    /**
     * 播放上一首
     */
    public void prev() {
        if (courseWaresBList.isEmpty()) {
            return;
        }
        play(getPlayPosition() - 1);
    }

    /**
     * 定位播放
     */
    public void seekTo(int msec) {
        // Listeners are told the new position straight away, without waiting for the next 300 ms
        // tick.
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            for (OnPlayerEventListener listener : listeners) {
                listener.onPublish(msec);
            }
        }
    }

    /**
     * 获取audioSessionId，用于均衡器
     */
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    //    获取本地音频进度
    public long getAudioPosition() {
        // Reports 0 while idle or preparing, because the player then has no valid position.
        if (isPlaying() || isPausing()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns null on an empty queue; otherwise getPlayPosition guarantees an in-range index.
     */
    public CourseWaresB getCurrentPlayInfo() {
        if (courseWaresBList.isEmpty()) {
            return null;
        }
        return courseWaresBList.get(getPlayPosition());
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Returns the live queue, so changes made by callers shift the stored play position as well.
     */
    public List<CourseWaresB> getMusicList() {
        return courseWaresBList;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * 是否正在暂停
     */
    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    /**
     * 是否在加载中
     */
    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    /**
     * 是否空闲中
     */
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    /**
     * 获取播放位置
     */
    public int getPlayPosition() {
        // An out-of-range stored index, for instance after the queue shrank, is reset to 0 and
        // written back, so the result always fits the current queue once the queue is non-empty.
        int playPosition = mmkv.decodeInt("audio play index");
        if (playPosition < 0 || playPosition >= courseWaresBList.size()) {
            playPosition = 0;
            setPlayPosition(playPosition);
        }
        return playPosition;
    }

    /**
     * 设置播放位置
     */
    private void setPlayPosition(int position) {
        mmkv.encode("audio play index", position);
    }

    /**
     * 每300毫秒更新进度的意思
     */
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (OnPlayerEventListener listener : listeners) {
                    listener.onPublish(mediaPlayer.getCurrentPosition());
                }
            }
            // Reposts itself whatever the state; only pausePlayer removes it, and ticks outside
            // PLAYING publish nothing.
            handler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * Callbacks fired on the main thread by the player; onBufferingUpdate is never called in this
     * file.
     */
    public interface OnPlayerEventListener {
        /**
         * 更新播放进度
         */
        void onPublish(int progress);

        /**
         * 切换歌曲，刷新封面、歌名、歌词等信息
         */
        void onChange(CourseWaresB musicItem);

        /**
         * 播放
         */
        void onPlayerStart();

        /**
         * 暂停
         */
        void onPlayerPause();
        void onBufferingUpdate(int percent);

    }
}
