/*
 * Shows one person's location, passed in as LocationInfo: the map is centred on it, a 500 m circle
 * and a marker are drawn, and an asynchronous reverse geocode fills the address text. Its result
 * arrives in onRegeocodeSearched through the listener set in onCreateContent, and the locate
 * button recentres on the stored location. Without a parameter the activity finishes at once.
 */
package com.teldanex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.activity.YWBaseActivity;
import com.app.form.LocationInfo;
import com.app.util.MLog;
import com.teldanex.main.R;

/**
 * 用户地点展示界面
 */
public class UserLocationActivity extends YWBaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
	private TextureMapView mapView;
	private TextView addressView;
	private MarkerOptions markerOptions;
	private Marker marker;

	private GeocodeSearch geocodeSearch;
	private ImageView locationButton;
	/**
	 * The point taken from the parameter; the locate button recentres the camera on it.
	 */
	private LatLng location;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_location);
		super.onCreateContent(savedInstanceState);
		mapView = (TextureMapView) findViewById(R.id.amap);
		addressView = (TextView) findViewById(R.id.tv_adress);
		locationButton = (ImageView) findViewById(R.id.img_location);
		
		mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(15f));

		mapView.onCreate(savedInstanceState);// 此方法必须调用
		mapView.getMap().getUiSettings().setZoomControlsEnabled(false);

		// The return after finish stops the later reads of targetLocation's fields;
		// mapView.onCreate has already run, so the lifecycle methods still forward to it.
		final LocationInfo targetLocation = (LocationInfo) getParam();
		if (targetLocation == null) {
			finish();
			return;
		}
		setLeftFinishIcon();
		setTitle(targetLocation.nickname);
		location = new LatLng(targetLocation.latitude,targetLocation.longitude);
		mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(targetLocation.latitude,targetLocation.longitude)));

		//添加人的点，加个大概500米圆圈
		mapView.getMap().addCircle(new CircleOptions().center(
				location)
				.radius(500)
				.fillColor(0x4D37B7FF)
				.strokeColor(Color.TRANSPARENT)
				.strokeWidth(2));

		MarkerOptions options = new MarkerOptions().position(location)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_locaiton_maker));
		mapView.getMap().addMarker(options);

		// The listener is set before getFromLocationAsyn, since the result arrives only through
		// onRegeocodeSearched; the query searches within 500 using GeocodeSearch.AMAP coordinates.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);

		LatLonPoint latLonPoint = new LatLonPoint(targetLocation.latitude, targetLocation.longitude);
		RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);

		geocodeSearch.getFromLocationAsyn(regeocodeQuery);

		locationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.latitude,location.longitude)));
			}
		});


	}


	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

		// Only code 1000 counts as success; any other code or a null result, address or formatted
		// address leaves the address text unchanged.
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				result.getRegeocodeQuery().getPoint();
				String addressName = result.getRegeocodeAddress().getFormatAddress();
				addressView.setText(addressName);

			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

		// No forward geocode is requested here, so this callback only logs the code.
		MLog.d(tag,"code=" + rCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs the activity's lifecycle calls; the null check covers calls before
		// onCreateContent assigned it.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	/**
	 * 在屏幕中心显示marker
	 */
	private void showMarker(LatLng latlng, String title, String detail) {

		// Pins a new marker to a screen pixel rather than a map coordinate: half the display width
		// and half the height minus 80 px, e.g. 1080x1920 gives (540, 880). Anchor 0.5/0.7 puts
		// the point 70% down the icon there, and the new marker replaces the marker field.
		WindowManager manager = getWindowManager();

		// 屏幕中心位置（像素）
		int width = manager.getDefaultDisplay().getWidth() / 2;
		int height = manager.getDefaultDisplay().getHeight() / 2 - 80;

		markerOptions = new MarkerOptions();
		markerOptions.draggable(false);//设置Marker不可拖动
		MarkerOptions icon = markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_map_locaiton_maker)).anchor(0.5f, 0.7f);
		Marker marker = mapView.getMap().addMarker(icon);
		this.marker = marker;
		marker.setPosition(latlng);
		marker.setTitle(title);
		marker.setSnippet(detail);

		// 设置marker位置
		marker.setPositionByPixels(width, height);
		mapView.invalidate();
	}


}
