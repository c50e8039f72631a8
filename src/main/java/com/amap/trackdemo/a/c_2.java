package com.amap.trackdemo.a;

import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTrackResponse;

/**
 * 轨迹查询回调的空实现，使用时只覆写需要的回调。
 */
public abstract class c_2 implements OnTrackListener {
    @Override
    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    @Override
    public void onQueryTrackCallback(QueryTrackResponse response) {
    }
}
