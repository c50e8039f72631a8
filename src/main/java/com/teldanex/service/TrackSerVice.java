package com.teldanex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.trackdemo.a.a_2;
import com.app.controller.ControllerAccessor;
import com.app.model.protocol.UserDetailP;

import org.greenrobot.eventbus.EventBus;

/**
 * 位置上报服务：定位，每次定位结果发到 EventBus（首页"我自己"一栏，主界面据此上报服务器）；
 * 猎鹰轨迹服务按服务器给的 track_service_id / track_terminal_id / track_trid 开启并采集用户的轨迹；
 * action=end_lcoation_track 时停止，停止时结束采集。
 */
public class TrackSerVice extends Service implements AMapLocationListener {

    public static final String ACTION_END = "end_lcoation_track";

    private AMapLocationClient locationClient;

    private AMapTrackClient trackClient;

    private TrackParam trackParam;

    private final OnTrackLifecycleListener trackListener = new OnTrackLifecycleListener() {
        @Override
        public void onStartTrackCallback(int status, String message) {
            // 轨迹服务开启后开始采集
            trackClient.startGather(this);
        }

        @Override
        public void onStartGatherCallback(int status, String message) {
        }

        @Override
        public void onStopGatherCallback(int status, String message) {
        }

        @Override
        public void onStopTrackCallback(int status, String message) {
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_END.equals(intent.getStringExtra("action"))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (locationClient == null) {
            trackClient = new AMapTrackClient(getApplicationContext());
            UserDetailP user = ControllerAccessor.getAppHolder().getUserDetail();
            if (user != null) {
                trackParam = new TrackParam(user.getTrack_service_id(), user.getTrack_terminal_id());
                trackParam.setTrackId(TextUtils.isEmpty(user.getTrack_trid()) ? 0 : Long.parseLong(user.getTrack_trid()));
                trackClient.startTrack(trackParam, trackListener);
            }
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        a_2.c = location.getLatitude();
        a_2.d = location.getLongitude();
        EventBus.getDefault().post(location);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (trackParam != null) {
            trackClient.stopGather(trackListener);
            trackClient.stopTrack(trackParam, trackListener);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
