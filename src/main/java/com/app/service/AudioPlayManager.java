/*
 * Singleton that plays course-ware audio through one Android MediaPlayer and reports progress to
 * registered listeners. A ware is chosen by playWare, playFromList or skipTrack; startPlayback
 * then resets the player, sets its source and prepares it asynchronously, and onPrepared calls
 * startPlaying. startPlaying starts the player, marks it playing, notifies listeners, starts the
 * progress ticker and applies any pending seek. Play state lives in its own int field rather than
 * being queried from MediaPlayer, so isPlaying and isPaused are only right if every path updates
 * that field. A Wi-Fi lock is held while playing and released on pause and stop.
 */
package com.app.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import com.app.activity.BaseActivity;
import com.app.activity.CoreActivity;
import com.app.controller.ControllerAccessor;
import com.app.push.NotificationHelper;
import com.app.model.FRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.RuntimeDataBase;
import com.app.model.protocol.bean.CourseWaresB;
import com.app.util.MLog;
import com.app.utils.AudioUrlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AudioPlayManager implements
		OnBufferingUpdateListener, OnCompletionListener,
		OnPreparedListener, OnErrorListener
{
	/**
	 * 播放监听器
	 */
	public interface PlayManagerListener
	{
		/**
		 * 正在加载播放数据
		 */
		void onBuffering(MediaPlayer mp, int percent);

		/**
		 * 播放状态已经改变
		 */
		void onWareChanged(CourseWaresB ware);
		/**
		 * 播放进度改变了
		 * 
		 * @param currentPosition
		 */
		void onProgressUpdate(int currentPosition);

		/*
		 * 播放完成，自动切换至下一首歌
		 */
		void onCompleted();

		/*
		 * 播放失败
		 */
		void onError2(int message);

		/**
		 * 播放停止了
		 */
		void onStopped();

	}

	private final String TAG = "XX";
	private String audioUrl = "";
	/**
	 * Values accepted by skipTrack; any other action value is ignored there.
	 */
	public static int NEXT_ACTION = 1, PREVIOUS_ACTION = 2;
	private BaseActivity activity = null;
	private Context context;
	private Set<PlayManagerListener> listeners = null;
	private static AudioPlayManager instance;
	private List<String> urlList = new ArrayList<>();
	private MediaPlayer player;
	private WifiLock wifiLock;
	/**
	 * Position in milliseconds applied once by the next startPlaying and then reset to 0; only
	 * values above 0 trigger a seek.
	 */
	private int pendingSeek = 0;
	private List<CourseWaresB> playList = new ArrayList<>();
	private CourseWaresB currentWare = null;
	/**
	 * Position of currentWare in playList; setPlayList and startPlayback realign it with indexOf,
	 * and playFromList falls back to 0 when it is out of range.
	 */
	private int index = 0;
	/**
	 * Holds one of the four state constants below; every isXxx check reads this field, not the
	 * MediaPlayer.
	 */
	private int state = 0;
	private final int idleState = 0;
	private final int preparingState = 1;
	private final int playingState = 2;
	private final int pausedState = 3;
	private static final long PROGRESS_INTERVAL_MS = 500;
	/**
	 * Bound to the main looper, so progressTicker and the listener callbacks it makes run on the
	 * UI thread.
	 */
	private Handler handler;
	private NotificationHelper foregroundNotification = null;

	public static AudioPlayManager getInstance(Context context)
	{

		// Creates the one shared instance on first use, using the context held by RuntimeData.
		if (instance == null)
		{
			instance = new AudioPlayManager(
					RuntimeData.getInstance().getContext());
		}
		return instance;
	}

	public static AudioPlayManager getInstance()
	{
		if (instance == null)
		{
			instance = new AudioPlayManager(
					RuntimeData.getInstance().getContext());
		}
		return instance;
	}

	private  AudioPlayManager(Context context)
	{
		this.context = context;

		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnBufferingUpdateListener(this);
		player.setOnPreparedListener(this);
		player.setOnErrorListener(this);
		player.setOnCompletionListener(this);
		player.setLooping(true);
		foregroundNotification = new NotificationHelper(context,
				1, RuntimeData
						.getInstance().getAppConfig().notificationIcon);

		// Wake mode keeps the CPU awake while the player runs; network activity is covered
		// separately by the Wi-Fi lock created below.
		player.setWakeMode(this.context, PowerManager.PARTIAL_WAKE_LOCK);
		WifiManager wifiManager = (WifiManager) this.context
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");

		handler = new Handler(Looper.getMainLooper());
	}

	public void addListener(PlayManagerListener listener)
	{
		// The set is created lazily, so every notify loop first checks it for null; a listener
		// added twice is kept once.
		if (listeners == null)
		{
			listeners = new HashSet<PlayManagerListener>();
		}
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public int getIndex()
	{
		return index;
	}

	public CourseWaresB getCurrentWare()
	{
		return currentWare;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void removeListener(PlayManagerListener listener)
	{
		if (listeners != null)
		{
			listeners.remove(listener);
		}
	}

	public List<CourseWaresB> getPlayList()
	{
		return playList;
	}

	public void setPlayList(List<CourseWaresB> playList)
	{
		// Keeps the caller's list itself, so later clear() calls in stopPlayback also empty the
		// caller's list.
		this.playList = playList;

		if (currentWare != null && this.playList != null
				&& !this.playList.isEmpty())
		{
			// Realigns index to the current ware; if the ware is not in the new list, index keeps
			// its old value.
			int pos = this.playList.indexOf(currentWare);
			if (pos >= 0)
			{
				setIndex(pos);
			}
		}
	}

	public String getAudioUrl()
	{
		return audioUrl;
	}

	public int getCurrentPosition()
	{
		// Returns -1 both when there is no player and when MediaPlayer throws, for example in a
		// state where the position cannot be read.
		if (player == null)
			return -1;

		try
		{
			return player.getCurrentPosition();
		} catch (Exception e)
		{
			MLog.e(TAG, "AudioPlayManager:MediaPlayer:getCurrentPosition:" + e.toString());
		}

		return -1;
	}

	/**
	 * 播放时间总长度
	 */
	public int getDuration()
	{
		// Reports 0 unless the state field says playing or paused, so a preparing or idle player
		// never has its duration queried.
		if (player == null)
			return 0;

		if (!isPlaying() && !isPaused())
			return 0;

		return player.getDuration();
	}

	/**
	 * 重新创建播放器
	 */
	public void resetPlayer()
	{
		// Rebuilds a player with the same callbacks after release() has set it to null, and
		// creates a new Wi-Fi lock; the state field is left unchanged.
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnBufferingUpdateListener(this);
		player.setOnPreparedListener(this);
		player.setOnErrorListener(this);
		player.setOnCompletionListener(this);
		player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
		WifiManager wifiManager = (WifiManager) context
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
	}

	public void playFromList(List<CourseWaresB> playList)
	{

		// A null or empty list returns early and leaves the current list and index untouched.
		if (playList != null && playList.size() > 0)
		{
			this.playList = playList;
		} else
		{
			return;
		}

		// An index that no longer fits falls back to the first ware; for example, index 5 with a
		// three-item list plays item 0.
		if (index < 0 || index >= playList.size())
			index = 0;
		playWare(playList.get(index));
	}

	public void togglePlayPause()
	{
		// Does nothing while idle or preparing.
		if (isPlaying())
		{
			pause();
		} else if (isPaused())
		{
			resume();
		}
	}

	public void playWare(CourseWaresB ware)
	{
		if (ware == null || TextUtils.isEmpty(ware.getAudio_url()))
			return;

		this.currentWare = ware;

		// The same URL as the last call only resumes a paused player; if it is already playing,
		// nothing changes. onError and stopPlayback clear audioUrl, so a retry of the same ware
		// restarts it.
		if (ware.getAudio_url().equals(audioUrl))
		{
			resumeIfPaused(); // if same ware, just resume
		} else
		{
			startPlayback(ware);
		}

		audioUrl = ware.getAudio_url();
	}

	/**
	 * 播放URL
	 * 
	 * @param urlString
	 */
	public void playUrl(String urlString)
	{
		if (player == null)
		{
			resetPlayer();
		}

		try
		{
			// stopPlayback clears playList and currentWare and saves progress before the new
			// source is set; stopPlayer inside it returns the player to idle so setDataSource is
			// allowed.
			RuntimeDataBase.getInstance().setPlayAudioUrl("");
			stopPlayback();

			player.setDataSource(context, Uri.parse(urlString));
			// Playback starts later in onPrepared. The state field is not set to preparing here,
			// unlike startPlayback.
			player.prepareAsync();
			wifiLock.acquire();

		}
		catch (IllegalArgumentException e)
		{
			MLog.e("XX","AudioPlayManager:MediaPlayer IllegalArgumentException:" + e.toString());
		}
		catch (IllegalStateException e)
		{
			MLog.e("XX","AudioPlayManager:MediaPlayer IllegalStateException:" + e.toString());
			if (listeners != null)
			{
				for (PlayManagerListener i : listeners)
				{
					// Only an IllegalStateException is reported to listeners, with code 1; the
					// other failures are only logged.
					i.onError2(1);
				}
			}
		}
		catch (IOException e)
		{
			MLog.e("XX","AudioPlayManager:MediaPlayer IOException:" + e.toString());
		} finally
		{
			MLog.d(TAG, "AudioPlayManager:mediaPlayer:播放音乐:" + urlString);
		}
	}

	public void skipTrack(int action)
	{
		// Moves only within the list bounds and never wraps: NEXT on the last ware and PREVIOUS on
		// the first do nothing.
		if (playList.size() <= 0)
			return;
		if (action == NEXT_ACTION)
		{
			if (index < playList.size() - 1)
			{
				// Pausing first saves the old ware's position and sends onStopped before the new
				// ware is loaded.
				pause();
				index++;
				playWare(playList.get(index));
			}
		} else if (action == PREVIOUS_ACTION)
		{
			if (index > 0)
			{
				index--;
				pause();
				playWare(playList.get(index));
			}

		}

	}

	public void resume()
	{
		startPlaying();
	}

	public void stopPlayback()
	{
		if (playList != null)
		{
			playList.clear();
		}

		// 每次停止时，保存一次进度
		if (currentWare != null && player != null)
		{
			// Saves the position before pause() runs; pause saves again, but only if the state was
			// playing.
			savePlayRecord(RuntimeDataBase.getInstance().getPlayAudioID(),
					currentWare.getId(), player.getCurrentPosition(),
					currentWare.getType());
		}

		pause();
		audioUrl = "";
		currentWare = null;
		stopPlayer();
	}

	/**
	 * Does nothing in this class; it is protected and non-final, so an override receives every
	 * progress save made here.
	 */
	protected void savePlayRecord(String audioID, String warId,
								  int playProgress, String type)
	{
	}

	public void startPlayback(CourseWaresB ware)
	{
		if (player == null)
		{
			resetPlayer();
		}

		try
		{
			// Stops the other AudioPlayer and leaves any active room channel, where a room id
			// above 0 means one is open, before this player takes over.
			AudioPlayer.getInstance().stop();

			int roomid = FRuntimeData.getInstance().getCurrentRoomId();
			if (roomid > 0)
			{
				ControllerAccessor.getFunctionRouter().leaveChannel();
			}

			this.currentWare = ware;

			// Returns the player to idle so a new data source may be set after earlier playback.
			player.reset();

			// AudioUrlUtils maps the ware's URL to the path actually played, which is also stored
			// in RuntimeDataBase.
			String audioCacheFile = AudioUrlUtils.getInstance().getPlayUrl(ware.getAudio_url());
			// 播放音乐
			player.setDataSource(audioCacheFile);
			RuntimeDataBase.getInstance().setPlayAudioUrl(audioCacheFile);
			player.prepareAsync();
			// 设置当前播放的音乐索引
			if (playList != null && !playList.isEmpty())
			{
				int pos = playList.indexOf(ware);
				if (pos >= 0)
				{
					setIndex(pos);
				} else
				{
					setIndex(0);
				}
			} else
			{
				setIndex(0);
			}
			// Set only after prepareAsync succeeds; if an exception is thrown earlier, the state
			// keeps its previous value.
			state = preparingState;


			// Records the start with a fixed progress value of 100 rather than the player
			// position.
			savePlayRecord(RuntimeDataBase.getInstance().getPlayAudioID(),
					ware.getId(), 100, ware.getType());
		} catch (IllegalArgumentException e)
		{
			MLog.e("XX","AudioPlayManager:MediaPlayer IllegalArgumentException:" + e.toString());
		} catch (IllegalStateException e)
		{
			MLog.e("XX","AudioPlayManager:MediaPlayer IllegalStateException:" + e.toString());
			if (listeners != null)
			{
				for (PlayManagerListener i : listeners)
				{
					i.onError2(1);
				}
			}
		} catch (IOException e)
		{
			MLog.e("XX","AudioPlayManager:MediaPlayer IOException:" + e.toString());
		}
	}

	public void resumeIfPaused()
	{
		if (isPaused())
		{
			startPlaying();
		}
	}

	public void pause()
	{
		// Acts only when the state field is playing.
		if (player == null || !isPlaying())
			return;

		player.pause();


		if (wifiLock.isHeld())
			wifiLock.release();

		// Stops progress callbacks until startPlaying posts the ticker again.
		handler.removeCallbacks(progressTicker);

		if (listeners != null)
		{
			for (PlayManagerListener i : listeners)
			{
				i.onStopped();
			}
		}

		state = pausedState;

		if (currentWare != null)
		{
			savePlayRecord(RuntimeDataBase.getInstance().getPlayAudioID(),
					currentWare.getId(), player.getCurrentPosition(),
					currentWare.getType());
		}

		// Passes false here, while startPlaying passes true.
		MusicNotificationManager.getInstance().updateNotification(false);
	}

	public void release()
	{
		MLog.d("ljx","audioplaymannager  release");
		if (player != null)
		{
			// Setting player to null makes playUrl, startPlayback and playLocal rebuild it through
			// resetPlayer.
			stopPlayer();
			player.release();
			player = null;
			state = idleState;
		}
		// Cancels the notifications even when there was no player to release.
		MusicNotificationManager.getInstance().cancelAll();
	}

	public int getLocalDuration(String urlString)
	{
		// Interrupts any current playback, because the same MediaPlayer is used to read the file's
		// length.
		stopPlayer();

		// Returns 0 after release(), since stopPlayer does not create a player.
		if (player == null)
			return 0;

		try
		{
			player.setDataSource(urlString);
			// Synchronous prepare, so the call blocks until the file's header is read; the player
			// is reset again before returning.
			player.prepare();
		} catch (IOException e)
		{
			MLog.e("XX","AudioPlayManager:getLocalDuration:" + e.toString());
		}
		int du = player.getDuration();

		stopPlayer();
		return du;
	}

	public void playLocal(String urlString)
	{
		if (player == null)
		{
			resetPlayer();
		}

		try
		{
			// The state field stays idle after stopPlayer, so isPlaying() is false during local
			// playback and pause() ignores it.
			stopPlayer();
			player.setDataSource(urlString);
			player.prepare();
			player.start();
		} catch (Exception e)
		{
			MLog.e("XX","AudioPlayManager:playLocal:" + e.toString());
			if (listeners != null)
			{
				for (PlayManagerListener i : listeners)
				{
					// Any failure is reported to listeners with code 2.
					i.onError2(2);
				}
			}
		}
	}

	public void setCurrentWare(CourseWaresB ware)
	{
		this.currentWare = ware;
	}

	private void stopPlayer()
	{
		if (player != null)
		{
			// stop then reset puts the MediaPlayer back in its idle state, ready for
			// setDataSource.
			player.stop();
			state = idleState;
			player.reset();

			if (wifiLock.isHeld())
				wifiLock.release();
		}
	}

	public void setPendingSeek(int progress)
	{
		pendingSeek = progress;
	}

	public void seekTo(int progress)
	{
		if (player == null)
			return;
		try
		{
			// Positions are in milliseconds; a target past the duration is ignored rather than
			// clamped.
			if (progress > player.getDuration())
				return;
			player.seekTo(progress);
		} catch (Exception e)
		{
			MLog.e("XX","AudioPlayManager:seekTo:" + e.toString());
		}
	}

	// ///// helpers

	public boolean isPlaying()
	{
		return state == playingState;
	}

	public boolean isPaused()
	{
		return state == pausedState;
	}

	public boolean isPreparing()
	{
		return state == preparingState;
	}

	public boolean isIdle()
	{
		return state == idleState;
	}

	public void markIdle()
	{
		state = idleState;
	}

	public MediaPlayer getPlayer()
	{
		return player;
	}

	// ///// audio player events

	@Override
	public void onPrepared(MediaPlayer player)
	{
		// start playback now that we're done preparing
		startPlaying();
	}

	private void startPlaying()
	{
		// The lock is taken before the null check, so it can be held even if no player exists.
		if (!wifiLock.isHeld())
			wifiLock.acquire();

		if (player == null)
			return;
		player.start();
		state = playingState;

		if (listeners != null)
		{
			for (PlayManagerListener i : listeners)
			{
				// Listeners receive currentWare as soon as playback starts, including a resume
				// after pause.
				i.onWareChanged(currentWare);
			}
		}
		handler.post(progressTicker);

		if (activity != null)
			activity.hideProgress();

		// seek to pending position, if asked
		if (pendingSeek > 0)
		{
			// seekTo runs after start(), since seeking needs a prepared player.
			seekTo(pendingSeek);
			pendingSeek = 0;
		}

		MusicNotificationManager.getInstance().updateNotification(true);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		MLog.d(TAG, percent + "% buffer");

		if (listeners != null)
		{
			for (PlayManagerListener i : listeners)
			{
				i.onBuffering(mp, percent);
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// The names built here only feed the log line below.
		String whatStr = "" + what, extraStr = "" + extra;
		switch (what)
		{
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			whatStr = "MEDIA_ERROR_UNKNOWN";
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			whatStr = "MEDIA_ERROR_SERVER_DIED";
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			whatStr = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
			break;
		case MediaPlayer.MEDIA_ERROR_IO:
			whatStr = "MEDIA_ERROR_IO";
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			whatStr = "MEDIA_ERROR_MALFORMED";
			break;
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			whatStr = "MEDIA_ERROR_TIMED_OUT";
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			whatStr = "MEDIA_ERROR_UNSUPPORTED";
			break;
		}
		switch (extra)
		{
		case MediaPlayer.MEDIA_INFO_UNKNOWN:
			extraStr = "MEDIA_INFO_UNKNOWN";
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			extraStr = "MEDIA_INFO_VIDEO_RENDERING_START";
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			extraStr = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			extraStr = "MEDIA_INFO_METADATA_UPDATE";
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			extraStr = "MEDIA_INFO_BUFFERING_END";
			break;
		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			extraStr = "MEDIA_INFO_BAD_INTERLEAVING";
			break;
		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			extraStr = "MEDIA_INFO_NOT_SEEKABLE";
			break;
		case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
			extraStr = "MEDIA_INFO_METADATA_UPDATE";
			break;
		default:
			 extraStr = "MEDIA_INFO_PlAY_ERROR";
			break;
		}
		MLog.w(TAG, "AudioPlayManager:MediaPlayer错误:" + whatStr + ","
				+ extraStr);

		if (player == null)
			return false;

		// Resets the player so it can be loaded again, stops the ticker and clears audioUrl; the
		// next playWare with the same ware then restarts instead of resuming.
		player.reset();
		handler.removeCallbacks(progressTicker);

		if (listeners != null)
		{
			for (PlayManagerListener i : listeners)
			{
				i.onStopped();
			}
		}

		if (RuntimeData.getInstance().getCurrentActivity() != null)
		{
			((CoreActivity)RuntimeData.getInstance().getCurrentActivity()).showToast("errorExtra");
		}

		state = idleState;
		audioUrl = "";
		// Returning false makes MediaPlayer also call onCompletion; that call returns early
		// because the state is now idle.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		MLog.d(TAG, "播放完成onCompletion:position" + index);
		// Ignores completions that arrive in any state other than playing, such as the one that
		// follows onError.
		if (!isPlaying())
			return;

		if (listeners != null)
		{
			for (PlayManagerListener i : listeners)
			{
				i.onCompleted();
			}
		}
		if (playList.size() > 0)
		{
			// Advances only when a later ware exists; the last ware does not wrap to the first.
			if (index < playList.size() - 1)
			{
				skipTrack(NEXT_ACTION);
			}
		}

		PushService2.initUpdateCallback().showNotification();
	}

	final private Runnable progressTicker = new Runnable()
	{
		public void run()
		{
			// Listeners get the position only while playing, but the ticker reposts itself every
			// 500 ms until pause or onError removes it.
			if (isPlaying() && listeners != null)
			{
				for (PlayManagerListener i : listeners)
				{
					i.onProgressUpdate(player.getCurrentPosition());
				}
			}

			handler.postDelayed(this, PROGRESS_INTERVAL_MS);
		}
	};
}
