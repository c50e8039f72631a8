package com.teldanex.service;

import android.app.Service;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.track.AMapTrackClient;
import com.amap.trackdemo.a.a_2;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.model.protocol.UserDetailP;

import org.greenrobot.eventbus.EventBus;

/**
 * 位置上报服务：定位，每次定位结果发到 EventBus（首页"我自己"一栏）、上报服务器，
 * 并采集到用户的猎鹰轨迹（服务器给的 track_service_id / track_terminal_id / track_trid）；
 * action=end_lcoation_track 时停止。
 */
public class TrackSerVice extends Service implements AMapLocationListener {

    public static final String ACTION_END = "end_lcoation_track";

    private AMapLocationClient locationClient;

    private AMapTrackClient trackClient;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_END.equals(intent.getStringExtra("action"))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (locationClient == null) {
            trackClient = new AMapTrackClient(getApplicationContext());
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
        upload(location);
        UserDetailP user = ControllerAccessor.getAppHolder().getUserDetail();
        if (user != null) {
            long trackId = TextUtils.isEmpty(user.getTrack_trid()) ? 0 : Long.parseLong(user.getTrack_trid());
            trackClient.gather(user.getTrack_service_id(), user.getTrack_terminal_id(), trackId, location);
        }
    }

    /** 与 MainPresenter.updateLocation 相同：电量、地址、经纬度 → /api/users/update */
    private void upload(AMapLocation location) {
        UserDetailP userDetailP = new UserDetailP();
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        if (batteryManager != null) {
            userDetailP.setDevice_batter(String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
        }
        if (location.getAddress() != null) {
            userDetailP.setAddress(location.getAddress());
            userDetailP.setLat(location.getLatitude());
            userDetailP.setLon(location.getLongitude());
        }
        // 上报结果无需处理
        ControllerAccessor.getAppHolder().updateUserDetail(userDetailP, new DataCallback<UserDetailP>());
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
