/*
 * Watches the accelerometer and calls a registered callback when a strong jolt along x or y is
 * seen, at most once per second. The constructor registers with the sensor service at game rate,
 * and each reading reaches handleSensorEvent, which checks fixed limits and the time since the
 * last reported shake. Callers set the callback with setOnShakeListener and stop readings with
 * unregisterSensor.
 */
package com.app.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class ShakeListener implements SensorEventListener {
	
	private static final int SHAKE_THRESHOLD = 70;

	private static final int SHAKE_TIMEOUT = 3000;

	private Context context;	
	
	private SensorManager sensorManager;

	private Sensor sensor;	
	
	private OnShakeListener shakeListener;

	private float lastX, lastY, lastZ;

	private long lastUpdateTime;

	private long lastShakeTime;
	
	private int shakeDirection = 0;

	public ShakeListener(Context context) {
		this.context = context;
		this.registerSensor();
	}

	public void registerSensor() {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// If the sensor service or the accelerometer is missing, nothing is registered and no
		// events ever arrive.
		if (sensor != null) {	
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		} 
	}

	public void unregisterSensor() {
		sensorManager.unregisterListener(this);
	}
	
	public void setOnShakeListener(OnShakeListener listener) {
		this.shakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		handleSensorEvent(event);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void handleSensorEvent(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// Readings are in m/s², so for example x=13 passes, while x=-11 with y=10 does not.
			if(Math.abs(x)>12 || Math.abs(y)>14){
				Log.i("XYZ", Float.toString(x)+"  "+Float.toString(y)+" "+Float.toString(z));
				// direction taken from the sign of x
				if(x>0){
					shakeDirection = 4;
				}else{
					shakeDirection = 3;
				}
				// A reading 1500 ms after the last reported shake fires the callback; one at 800
				// ms is dropped and leaves lastShakeTime unchanged.
				if((System.currentTimeMillis() - lastShakeTime) > 1000){
					lastShakeTime = System.currentTimeMillis();
					shakeListener.onShake();
				}
			}
		}
	}

	public interface OnShakeListener {
		public void onShake();
	}

	public void release(){
		
	}

}
