/*
 * Lets the user pick a spot on an AMap map and returns it with its street address. The map calls
 * activate once this activity is its location source, and the first good fix moves the camera
 * before the location client is shut down. Every time the camera stops, onCameraChangeFinish
 * stores the centre coordinates in locationInfo and starts an asynchronous reverse geocode.
 * onRegeocodeSearched then fills in the address, the label and a fresh marker. Submitting returns
 * locationInfo with result code 101, but only after an address has been resolved.
 */
package com.teldanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.activity.YWBaseActivity;
import com.app.form.LocationInfo;
import com.app.util.MLog;
import com.teldanex.main.R;

public class SelectAddressActivity extends YWBaseActivity implements
        View.OnClickListener, AMapLocationListener, AMap.OnCameraChangeListener
        , AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {

    private TextView submitText;
    private TextureMapView mapView;
    private GeocodeSearch geocodeSearch;
    private MarkerOptions markerOptions;
    /**
     * Target of the last finished camera move; showMarker places the marker here, so it is null
     * until the camera has stopped once.
     */
    private LatLng latlng;
    /**
     * Map callback handed to activate; location fixes are handled only while it is non-null, and
     * deactivate clears it.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private TextView addressText;
    /**
     * The single marker on screen, removed at each camera stop and added again when the address
     * for the new spot arrives.
     */
    private Marker marker;
    /**
     * Built up in steps: coordinates on each camera stop, then the address on each successful
     * lookup. This object is what submit hands back to the caller.
     */
    private LocationInfo locationInfo;
    private View backButton;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_point);
        super.initData(savedInstanceState);
        locationInfo = new LocationInfo();
        this.backButton = findViewById(R.id.img_back);
        this.submitText = (TextView) findViewById(R.id.tv_submit);
        this.addressText = (TextView) findViewById(R.id.tv_adress);
        mapView = (TextureMapView) findViewById(R.id.amap);
        //设置缩放单位
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(17));
        //显示地图
        mapView.onCreate(savedInstanceState);
        //设置监听
        mapView.getMap().setLocationSource(this);// 设置定位监听
        mapView.getMap().setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
        mapView.getMap().setMyLocationStyle(new MyLocationStyle().myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE));// 设置定位的类型为定位模式
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Camera stops drive the address lookup, so each pan or zoom ends in a new reverse
        // geocode.
        mapView.getMap().setOnCameraChangeListener(this);
        mapView.getMap().setOnMarkerClickListener(this);
        this.submitText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 地图移动相关
     */
    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        latlng = arg0.target;
        // Removing the old marker here keeps at most one on the map. Its replacement appears only
        // when the lookup for the new point succeeds, so a failed lookup leaves no marker.
        if (null != marker) {
            marker.remove();
        }
        latlng = arg0.target;
        // The coordinates change now, while locationInfo.address keeps the previous spot's text
        // until the new lookup returns.
        locationInfo.latitude = latlng.latitude;
        locationInfo.longitude = latlng.longitude;
        getAddress(latlng);
    }

    /**
     * Asks for the address within a 500 metre radius of the point, in AMap's own coordinate
     * system. The answer arrives later in onRegeocodeSearched, not as a return value.
     */
    private void getAddress(final LatLng latlonPoint) {
        LatLonPoint point = new LatLonPoint(latlonPoint.latitude, latlonPoint.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 绘制Marker
     */
    private void showMarker(LatLng latLng, String title, String snippet) {
        // The marker is pinned to a screen pixel rather than to a map coordinate, so it stays in
        // the middle of the view while the map moves under it. On a 1080 by 1920 display it sits
        // at x 540 and y 960 minus 80, which is 880.
        WindowManager wm = this.getWindowManager();
        int x = wm.getDefaultDisplay().getWidth() / 2;
        int y = wm.getDefaultDisplay().getHeight() / 2 - 80;  // Y offsets to bottom of marker
        markerOptions = new MarkerOptions();
        markerOptions.draggable(true);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_locaiton_maker)).anchor(0.5f, 0.7f);
        marker = mapView.getMap().addMarker(markerOptions);
        marker.setPosition(latLng);
        marker.setTitle(title);
        marker.setSnippet(snippet);
        marker.setPositionByPixels(x, y);
        mapView.invalidate();
    }

    /**
     * 点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Tapping the marker toggles its info window, which shows the city as title and the
        // address as snippet. Returning false leaves the tap unconsumed.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        return false;
    }

    /**
     * 回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 1000) {  // 返回结果成功
            // Each step of the chain is checked. On any failed check, or on a code other than
            // 1000, the label and address keep their previous values and no marker is drawn.
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                result.getRegeocodeQuery().getPoint();
                String address = result.getRegeocodeAddress().getFormatAddress();
                locationInfo.address = address;
                this.addressText.setText(address);
                // The marker goes to latlng, the latest camera target, and is labelled with the
                // city.
                showMarker(latlng, result.getRegeocodeAddress().getCity(), address);

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_submit:
                // An address exists only after a successful reverse geocode, so a pick without one
                // shows a toast and keeps the screen open.
                if (TextUtils.isEmpty(locationInfo.address)) {
                    showToast("您还未选择位置");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("location", locationInfo);
                    // The caller receives locationInfo in the "location" extra under result code
                    // 101.
                    setResult(101, intent);
                    finish();
                }
                break;
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The null check stops a second client from being created if the map activates again while
        // one is running. deactivate sets it back to null, so a later activate starts fresh.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
            mlocationClient.setLocationOption(mLocationOption);//设置定位参数
            //开始定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * A fix is handled only while activated and only for error code 0. Moving the camera to the
     * fix ends in onCameraChangeFinish, which starts the address lookup. deactivate then stops
     * further fixes, so one fix is used per activation.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                MLog.d(className, "onLocationChanged");
                showMarker(latlng, amapLocation.getCity(), amapLocation.getAddress());
                if (mapView != null) {
                    mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                }
                deactivate();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            }
        }
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The map view gets the activity's lifecycle forwarded: creation in initData, then pause,
        // resume, saving state and this destroy.
        super.onDestroy();
        mapView.onDestroy();
        // The client is still alive here only if no good fix arrived before the screen closed.
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed on so the map view stops and restarts along with the
        // activity.
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view keep its own state in the bundle that initData later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

}
