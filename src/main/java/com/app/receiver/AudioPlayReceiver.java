package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.service.AudioPlayManager;

/**
 * 音乐通知栏按钮 (播放/暂停, 下一首, 上一首), 见 MusicNotificationManager
 */
public class AudioPlayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extra = intent.getStringExtra("extra");
        if ("action.music.play".equals(extra)) {
            AudioPlayManager.getInstance().togglePlayPause();
        } else if ("action.music.next".equals(extra)) {
            AudioPlayManager.getInstance().skipTrack(AudioPlayManager.NEXT_ACTION);
        } else if ("action.music.previous".equals(extra)) {
            AudioPlayManager.getInstance().skipTrack(AudioPlayManager.PREVIOUS_ACTION);
        }
    }
}
