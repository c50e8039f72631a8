package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's TextureMapView (the AMap SDK is not served here): a plain view holding an
 * {@link AMap} that keeps what the code sets (camera, overlays); it renders no map tiles. A tap on a
 * marker reaches the map's marker-click listener.
 */
public class TextureMapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.camera";

    private final AMap map;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by {@link #onSaveInstanceState(Bundle)}. */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            map.moveCamera(new CameraUpdate(new LatLng(camera[0], camera[1]), (float) camera[2], null, 0));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom});
    }

    /** Nothing to resume: the stand-in does not render. */
    public void onResume() {
    }

    /** Nothing to pause: the stand-in does not render. */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int slop = (int) (24 * getResources().getDisplayMetrics().density);
            if (map.onTap((int) event.getX(), (int) event.getY(), slop)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
