/*
 * Shows a track on a map for a chosen time range, either the signed-in user's own or one described
 * by a TrackParams parameter. onCreateContent sets up the map, defaults the range to the last
 * three hours and fills the service, terminal and track ids. Picker taps rewrite startTime and
 * endTime. The search button, after a location permission check, calls queryTrack. A history query
 * that returns points feeds drawTrack; an empty or failed one goes to showSimulatedTrack, which
 * either shows a notice or draws generated points around the values held in a_2. The overlays
 * drawTrack adds are recorded in polylines and markers so clearOverlays can remove them before the
 * next query.
 */
package com.teldanex.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.TrackPoint;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.amap.trackdemo.a.a_2;
import com.amap.trackdemo.a.c_2;
import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.controller.impl.UserControllerImpl;
import com.app.form.TrackParams;
import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;
import com.app.model.net.HttpResponseHandler;
import com.app.util.MLog;
import com.app.utils.BaseUtils;
import com.app.utils.DateUtil;
import com.app.widget.DialogManager;
import com.bigkoo.pickerview.TimePickerView;
import com.teldanex.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 轨迹查询展示页面
 */
public class TrackSearchActivity extends YWBaseActivity implements View.OnClickListener {

	private final static String TAG = "TrackSearchActivity";
	private TextureMapView mapView;
	/**
	 * Each polyline added by drawTrack; clearOverlays removes them from the map and empties the
	 * list.
	 */
	private List<Polyline> polylines = new LinkedList<>();
	/**
	 * Start, end and moving markers from drawTrack; clearOverlays removes them all before a new
	 * query draws.
	 */
	private List<Marker> markers =  new LinkedList<>();
	private List<SmoothMoveMarker> smoothMarkers =  new LinkedList<>();

	private ImageView zoomInView;
	private ImageView zoomOutView;
	private View startTimeLayout;
	private View endTimeLayout;
	private TextView startTimeView; //起始时间
	private TextView endTimeView;       //结束时间
	/**
	 * Range bounds used by queries; they may be picked in either order, since queryTrack,
	 * showSimulatedTrack and queryTrackPoints take the smaller value as the start.
	 */
	private Date startTime; //起始
	private Date endTime;                   //结束时间

	private com.amap.api.track.AMapTrackClient trackClient;
	/**
	 * These stay 0, and trackId and webKey stay null, when no TrackParams is passed and no user
	 * detail exists, because onCreateContent then only shows a toast.
	 */
	private long serviceId;
	private long terminalId;
	private String trackId;
	private String webKey;

	private float zoomLevel = 14.0f;
	/**
	 * Animates a marker along the drawn track; clearOverlays stops it so it does not keep moving
	 * after its marker is removed.
	 */
	private MovingPointOverlay movingOverlay; //轨迹平滑移动对象

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_track_search_map);
		super.onCreateContent(savedInstanceState);

		mapView = findViewById(R.id.activity_track_map);
		zoomInView = (ImageView) findViewById(R.id.img_zoom_add);
		zoomOutView = (ImageView) findViewById(R.id.img_zoom_minus);
		startTimeLayout = findViewById(R.id.layout_start_time);
		endTimeLayout = findViewById(R.id.layout_end_time);
		startTimeView = findViewById(R.id.tv_start_time);
		endTimeView = findViewById(R.id.tv_end_time);


		endTimeView.setText(formatTime(System.currentTimeMillis()));
		// The offset is 3 * 60 * 60 * 1000 = 10,800,000 ms, so the labels and the Date fields
		// below both start at the last three hours.
		startTimeView.setText(formatTime(System.currentTimeMillis() - 3 * 60 * 60 * 1000L));

		//默认查询最近三个小时
		startTime = new Date(System.currentTimeMillis() - 3 * 60 * 60 * 1000L);
		endTime = new Date();
		mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(19.0f));
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		mapView.getMap().setMyLocationEnabled(true);// 可触发定位并显示当前位置
		mapView.getMap().showIndoorMap(true);
		mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
		// Locates every 5000 ms with the person icon, a faint fill and a transparent outline.
		MyLocationStyle myLocationStyle = new MyLocationStyle().interval(5000).myLocationType(
				MyLocationStyle.LOCATION_TYPE_LOCATE).myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.icon_person_location)).showMyLocation(true).radiusFillColor(0x0B2FCCFF)
				.strokeColor(Color.TRANSPARENT).strokeWidth(2f);
		mapView.getMap().setMyLocationStyle(myLocationStyle);

		// A null parameter means the page shows the signed-in user's own track; otherwise the ids
		// and key come from the passed TrackParams.
		TrackParams trackParams = (TrackParams) this.getParam();
		if (trackParams == null) {
			setTitle("我的轨迹");
			if(ControllerAccessor.getAppHolder().getUserDetail()!=null){
				terminalId = ControllerAccessor.getAppHolder().getUserDetail().getTrack_terminal_id();
				serviceId = ControllerAccessor.getAppHolder().getUserDetail().getTrack_service_id();
				trackId =ControllerAccessor.getAppHolder().getUserDetail().getTrack_trid();
				webKey = ControllerAccessor.getAppHolder().getUserDetail().getWeb_key();
			}else{
				showToast("您还未登录，无法使用此功能");
			}
		}else{
			terminalId = trackParams.terminalId;
			serviceId = trackParams.serviceId;
			trackId =trackParams.trid;
			webKey = trackParams.webKey;
			setTitle("好友轨迹");
		}

		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		zoomInView.setOnClickListener(this);
		zoomOutView.setOnClickListener(this);
		findViewById(R.id.tv_track_search).setOnClickListener(this);

		setLeftFinishIcon();
		
	}



	/**
	 * 查询服务端请求某一段时间内的走迹
	 *
	 */
	private void queryTrack() {
		// A new client is built for each search. Overlays are cleared before the 24-hour check, so
		// a rejected range leaves the map empty.
		trackClient = new com.amap.api.track.AMapTrackClient(getApplicationContext());//构造客户端对象

		//清除之前运动轨迹
		clearOverlays();
		// Rejects spans over 24 * 60 * 60 * 1000 = 86,400,000 ms in either order; e.g. 24 h 1 min
		// is 86,460,000 ms and is refused.
		if (Math.abs(endTime.getTime() - startTime.getTime()) > 24 * 60 * 60 * 1000L) {
			showToast("轨迹查询间隔必须在24小时内");
			return;
		}

		DateUtil.formatTimestamp(endTime.getTime());
		DateUtil.formatTimestamp(startTime.getTime());
		DateUtil.formatTimestamp(System.currentTimeMillis());
		// The two time arguments are the min and max of startTime and endTime, so a start picked
		// after the end still queries a forward range.
		HistoryTrackRequest request = new HistoryTrackRequest(
				serviceId,//sid
				terminalId,
				startTime.getTime() >= endTime.getTime() ? endTime.getTime() : startTime.getTime(),
				startTime.getTime() >= endTime.getTime() ? startTime.getTime() : endTime.getTime(),
				0,
				0,
				1000,
				0,
				1,
				999,
				""
		);

		trackClient.queryHistoryTrack(request, new c_2() {
			@Override
			public void onHistoryTrackCallback(HistoryTrackResponse result) {
				// Only a successful result with a non-null history and a non-zero count reaches
				// drawTrack; a zero count, a null history or a failed query all fall back to
				// showSimulatedTrack.
				if (result.isSuccess()) {
					HistoryTrack response = result.getHistoryTrack();
					//解析response获取轨迹点列表
					if(response == null || response.getCount() == 0){
						showSimulatedTrack();
					}else{
						ArrayList<Point> items = response.getPoints();
						drawTrack(items, response.getStartPoint(), response.getEndPoint());
					}
				} else {
					//查询失败时尝试显示当前位置附近的轨迹
					showSimulatedTrack();

				}
			}
		});
	}

	/**
	 * 整理轨迹点信息，绘制轨迹
	 */
	private void drawTrack(List<Point> tracePoints,
												 TrackPoint startPoint, TrackPoint endPoint) {

		// Adds start and end markers, then a polyline through the start point, the trace points
		// more than 20 m from the start and the end point, fits the camera to them and animates a
		// marker along the same list. The start-to-end distance is only logged.
		LatLng point = new LatLng(startPoint.getLocation().getLat(), startPoint.getLocation().getLng());
		float distance = AMapUtils.calculateLineDistance(point, new LatLng(endPoint.getLocation().getLat(),
				endPoint.getLocation().getLng()));
		MLog.d(TAG, "distance start  to end==" + distance);
		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
		PolylineOptions polylineOptions = new PolylineOptions();

		polylineOptions.color(getResources().getColor(R.color.mainColor)).width(15);
		MarkerOptions startMarkerOptions = null;
		MarkerOptions endMarkerOptions = null;

		if (startPoint.getLocation() != null) {
			LatLng startLatLng = new LatLng(startPoint.getLocation().getLat(), startPoint.getLocation().getLng());
			startMarkerOptions = new MarkerOptions().position(startLatLng).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.start));
			markers.add(mapView.getMap().addMarker(startMarkerOptions));
		}

		if (endPoint.getLocation() != null) {
			LatLng endLatLng = new LatLng(endPoint.getLocation().getLat(), endPoint.getLocation().getLng());
			endMarkerOptions = new MarkerOptions().position(endLatLng).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.end));
			markers.add(mapView.getMap().addMarker(endMarkerOptions));
		}


		// The list is built first and reused both for the polyline and for the moving marker, so
		// both follow the same points.
		List<Point> points = new ArrayList<Point>();

		points.add(startPoint.getLocation());
		for (int i = 0; i < tracePoints.size(); i++) {
			LatLng current = new com.amap.api.maps.model.LatLng(tracePoints.get(i).getLat(), tracePoints.get(i).getLng());
			double currentDistance = AMapUtils.calculateLineDistance(point, current);
			//只保留距起点超过20米的点
			if(currentDistance > 20){
				points.add(tracePoints.get(i));
				MLog.d(TAG, "方向direction=" + tracePoints.get(i).getDirection() +
						"精度accuracy=" + tracePoints.get(i).getAccuracy() + "speed" + tracePoints.get(i).getSpeed());
			}
		}
		points.add(endPoint.getLocation());
		// Each kept point extends the polyline and widens the bounds used to fit the camera.
		for (Point trace : points) {
			LatLng latLng = new com.amap.api.maps.model.LatLng(trace.getLat(), trace.getLng());
			polylineOptions.add(latLng);
			boundsBuilder.include(latLng);
		}
		//绘制轨迹
		Polyline polyline = mapView.getMap().addPolyline(polylineOptions);
		polylines.add(polyline);
		// Fits every kept point on screen with 50 px padding.
		mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));


		List<LatLng> traceList = toLatLngList(points);
		MarkerOptions ooA = new MarkerOptions();
		ooA.setFlat(true);
		ooA.anchor(0.5f, 0.5f);
		ooA.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_track_running_hisoty));
		// This marker is added without a position; the moving overlay places it on traceList, and
		// it is tracked in markers so clearOverlays removes it.
		Marker marker = mapView.getMap().addMarker(ooA);
		markers.add(marker);

		movingOverlay = new MovingPointOverlay(mapView.getMap(),marker);
		movingOverlay.setPoints(traceList);
		// The whole path is traversed over a total duration of 10, however many points it has.
		movingOverlay.setTotalDuration(10);
		movingOverlay.startSmoothMove();
	}


	/**
	 * 清除地图上轨迹与图标
	 */
	private void clearOverlays() {

		// Each overlay is removed from the map before the lists are emptied, so a later call does
		// not remove it again.
		for (Polyline polyline : polylines) {
			polyline.remove();
		}
		for (Marker marker : markers) {
			marker.remove();
		}
		for (SmoothMoveMarker marker : smoothMarkers) {
			marker.removeMarker();
		}

		markers.clear();
		polylines.clear();
		if(movingOverlay != null){
			movingOverlay.stopMove();
		}

	}

	/**
	 * 类型转换
	 */
	private List<LatLng> toLatLngList(List<Point> traceList) {

		// Copies each point's lat and lng into a LatLng in the same order; an empty input gives an
		// empty list.
		List<LatLng> list = new ArrayList<>();
		for (int i = 0 ; i<traceList.size();i++) {
			list.add(new LatLng(traceList.get(i).getLat(), traceList.get(i).getLng()));
		}
		return list;
	}


	private void showTimePicker(final int viewId) {

		// The picker opens at the current time; its range runs from startDate to endDate, and
		// endDate keeps the current hour and minute because only year, month and day are set.
		Calendar selectedDate = Calendar.getInstance();
		selectedDate.setTime(new Date());
		Calendar startDate = Calendar.getInstance();
		Date start = new Date();
		startDate.set(2020, 0, 1);
		Calendar endDate = Calendar.getInstance();
		endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
		new TimePickerView.Builder(TrackSearchActivity.this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// Only the field for the tapped layout changes, label and Date together; no query
				// starts until the search button is pressed.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				if (viewId == R.id.layout_start_time) {
					startTimeView.setText(sdf.format(date));
					startTime = date;
				} else if (viewId == R.id.layout_end_time) {
					endTimeView.setText(sdf.format(date));
					endTime = date;
				}
			}
		})
				.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).setTitleColor(0xFF444444).setContentSize(20)
				.setDate(selectedDate).setRangDate(startDate, endDate)
				.setLabel("年", "月", "日", "时", "分", "").setTitleText("设置时间").build()
				.show();


	}

	private String formatTime(long date) {
		// Same pattern as the picker labels, so default and chosen times read alike.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return simpleDateFormat.format(new Date(date));
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs the activity's lifecycle calls; the null check covers calls made
		// before onCreateContent assigned it.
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
	 * 需要定位权限
	 */
	private void showLocationPermissionDialog() {

		// Confirming opens the system app-details settings screen for this package; cancelling
		// does nothing.
		DialogManager.getInstance().showConfirmDialog(this,"温馨提示", "使用此功能需要先打开定位权限", "暂不", "去开启", new DialogManager.DialogListener() {
			@Override
			public void onConfirm() {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package",getPackageName(),null));
				startActivity(intent);
			}

			@Override
			public void onResult(Object result) {

			}

			@Override
			public void onCancel() {

			}
		});
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_track_search:
				// Runtime permission checks exist only from API 23 on; older versions grant
				// location at install, so the search runs directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
							PackageManager.PERMISSION_GRANTED) {
						queryTrack();
					} else {
						showLocationPermissionDialog();
					}
				} else {
					queryTrack();
				}
				break;
			case R.id.layout_start_time:
			case R.id.layout_end_time:
				showTimePicker(v.getId());
				break;
			case R.id.img_zoom_add:
				// Zooms in one level per tap, with no upper cap here.
				float zoomInLevel = mapView.getMap().getCameraPosition().zoom + 1;
				mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(zoomInLevel));
				break;
			case R.id.img_zoom_minus:
				float zoomOutLevel = mapView.getMap().getCameraPosition().zoom;
				// Zooms out one level only while zoom is at least 4; e.g. 4.0 becomes 3.0, but 3.5
				// stays 3.5.
				if (zoomOutLevel >= 4) {
					zoomOutLevel--;
				}
				mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(zoomOutLevel));
				break;
		}
	}


	private Date parseDate(String time) {
		Date date = null;
		try {
			// Parses only the date part; on a parse error the stack trace is printed and null is
			// returned.
			date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;

	}

	private void showSimulatedTrack() {

		// Reached when the history query yields no points. Orders the range and tests whether it
		// covers now; if the terminal is the user's own, the range covers now and a_2.c is
		// positive, it builds points around a_2.c and a_2.d and passes them to drawTrack;
		// otherwise it shows a notice.
		ControllerAccessor.getAppHolder().getUserDetail();
		long startTime,endTime;
		if(this.startTime.getTime() >= this.endTime.getTime() ){
			startTime = this.endTime.getTime();
			endTime = this.startTime.getTime();
		}else{
			startTime = this.startTime.getTime();
			endTime = this.endTime.getTime();
		}
		long curTime = System.currentTimeMillis();
		// True when now lies inside the range; e.g. a range ending 2 minutes ago fails here but
		// passes the 3 * 60 * 1000 = 180,000 ms check below.
		boolean timeSame = curTime >= startTime && System.currentTimeMillis() <= endTime;
		if(!timeSame){
			long cur = System.currentTimeMillis();
			if(Math.abs(cur -endTime) < 3 * 60 * 1000){  //结束时间与当前时间相差不到3分钟，也视为包含当前时间
				timeSame = true;
			}
		}
		//查询的是自己且时段包含当前时间时，围绕自己当前位置绘制轨迹，否则提示无位置信息
		boolean useMySelfLoc = UserControllerImpl.getInstance().getUserDetail() != null
				&& terminalId == UserControllerImpl.getInstance().getUserDetail().getTrack_terminal_id() && timeSame;
		if (a_2.c <= 0 || !useMySelfLoc) {

			// Confirming reports an event for a help guide path; cancelling only closes the
			// dialog.
			DialogManager.getInstance().showConfirmDialog(this,"当前时段未收录位置信息", "请查看其它时段或等几分钟", "知道了", "查看教程", new DialogManager.DialogListener() {
				@Override
				public void onConfirm() {
					BaseUtils.reportEvent("/m/help/guide");
				}

				@Override
				public void onResult(Object result) {

				}

				@Override
				public void onCancel() {

				}
			});

			return;
		}
		// The same TrackPoint is used as both start and end, so both markers sit on one spot.
		TrackPoint currentPoint = new TrackPoint();
		Point location = new Point();
		location.setLat(a_2.c);
		location.setLng(a_2.d);
		currentPoint.setLocation(location);

		List<Point> tracePoints = new ArrayList<>();
		// i from 0 to 10 gives 11 points: i%3==0 (0,3,6,9) adds random offsets to both values,
		// i%3==1 (1,4,7,10) subtracts from both, and i%3==2 (2,5,8) adds to lat and subtracts from
		// lng; each offset is below 0.0001.
		for (int i = 0; i <= 10; i ++) {
			Point point = new Point();
			if(i%3 == 0){
				point.setLat(a_2.c + Math.random() * 0.0001);
				point.setLng(a_2.d + Math.random() * 0.0001);
				tracePoints.add(point);
			}else if(i%3 == 1){
				point.setLat(a_2.c - Math.random() * 0.0001);
				point.setLng(a_2.d - Math.random() * 0.0001);
				tracePoints.add(point);
			}else{
				point.setLat(a_2.c + Math.random() * 0.0001);
				point.setLng(a_2.d - Math.random() * 0.0001);
				tracePoints.add(point);
			}
		}

		drawTrack(tracePoints, currentPoint, currentPoint);



	}

	private void queryTrackPoints() {
		// Queries terminal tracks for the same ordered range and only reports how many were
		// returned, in a toast; nothing is drawn.
		trackClient = new com.amap.api.track.AMapTrackClient(getApplicationContext());
		QueryTrackRequest request = new QueryTrackRequest(
				serviceId,
				terminalId,
				-1,
				startTime.getTime() >= endTime.getTime() ? endTime.getTime() : startTime.getTime(),
				startTime.getTime() >= endTime.getTime() ? startTime.getTime() : endTime.getTime(),
				0,
				0,
				1,
				2,
				1,
				1000,
				1,
				1,
				500
		);
		trackClient.queryTerminalTrack(request, new c_2() {
			@Override
			public void onQueryTrackCallback(QueryTrackResponse result) {
				if (result.isSuccess()) {
					List tracePoints = result.getTracks();
					showToast("Track.size==" + tracePoints.size());
				}
			}
		});
	}

	private void fetchTrackFromServer(){
		StringBuilder url = new StringBuilder();

		// Builds a GET query for a track search, page 1 with up to 500 results; the response body
		// is only logged.
		url.append("https://tsapi.amap.com/v1/track/terminal/trsearch?")
				.append("key=").append("YOUR_AMAP_WEB_KEY")
				.append("&sid=").append("YOUR_SERVICE_ID")
				.append("&trid=").append("0")
				.append("&tid=").append("YOUR_TERMINAL_ID")
				.append("&starttime=").append("1532432593000")
				.append("&endtime=").append("1532518993000")
				.append("&correction=denoise=1,mapmatch=0,attribute=0,threshold=0,mode=driving")
				.append("&page=").append("1")
				.append("&pagesize=").append("500");
		HTTPCaller.Instance().get(url.toString(), null,new HttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				MLog.d(TAG, new String(binaryData));

			}

			@Override
			public void onFailure(int statusCode, byte[] binaryData) {
				super.onFailure(statusCode, binaryData);
				// The failure body is logged like a success body; a null body would make this
				// String constructor throw.
				MLog.d(TAG, new String(binaryData));
			}
		});


	}


}
