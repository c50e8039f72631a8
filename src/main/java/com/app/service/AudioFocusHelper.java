/*
 * Connects Android audio focus changes to the shared AudioQueuePlayer singleton. requestFocus
 * registers this object as the listener for music-stream focus, and the system then calls
 * onAudioFocusChange. A transient loss pauses playback and sets a flag, so the next gain resumes
 * it. A permanent loss pauses without setting that flag. Ducking halves the volume, and any gain
 * restores it to full.
 */
package com.app.service;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener{

    private AudioManager audioManager;
    /**
     * Set only on a transient loss and cleared on every gain, so at most one resume happens per
     * interruption.
     */
    private boolean pausedByFocusLoss;
    
    public AudioFocusHelper(Context context){
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns true only when the system answers with an immediate grant; any other result reads as
     * false.
     */
    public boolean requestFocus(){
        //请求全局音频
        return audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, 
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
    public void abandonFocus(){
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange){
            case AudioManager.AUDIOFOCUS_GAIN:
                if(pausedByFocusLoss){
                    AudioQueuePlayer.getInstance().resume();
                }
                // Volume goes back to full on every gain, which undoes the 0.5 duck below.
                AudioQueuePlayer.getInstance().getPlayer().setVolume(1,1);
                pausedByFocusLoss = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                AudioQueuePlayer.getInstance().pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                AudioQueuePlayer.getInstance().pausePlayback(false);
                pausedByFocusLoss = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                AudioQueuePlayer.getInstance().getPlayer().setVolume(0.5f, 0.5f);
                break;
        }
    }
}
