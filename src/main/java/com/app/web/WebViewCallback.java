package com.app.web;

import java.util.List;

/**
 * 网页页面的回调：说话音量提示
 */
public interface WebViewCallback {
    void onAudioVolumeIndication(List<Integer> speakers);
}
