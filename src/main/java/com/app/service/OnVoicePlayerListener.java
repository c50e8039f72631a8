/*
 * Callbacks that VoicePlayer sends to registered listeners on start, stop and error.
 */
package com.app.service;

/**
 * @see：在线语音播放监听
 */
public interface OnVoicePlayerListener {

    public void onVoicePlayError(int errorCode);

    public void onVoicePlayStart();

    public void onVoicePlayStop();

}
