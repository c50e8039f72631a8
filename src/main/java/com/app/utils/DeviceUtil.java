/*
 * Android device queries through ActivityManager and reflection on hidden system properties, plus
 * a countdown formatter that fills mm and ss in a caller's pattern.
 */
package com.app.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class DeviceUtil {

	/**
	 * 检测当前栈顶任务中的Activity是否有多个
	 */
	public static boolean hasMultipleActivitiesOnTop(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is requested; the list must be non-empty, since get(0) is read without
		// a check.
		List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
		if (rti.get(0).numActivities > 1) {
			return true;
		}
		return false;
	}

	/**
	 * 判断service是否已经运行
	 */
	public static boolean isServiceRunning(Context context, Class<? extends Service> className) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

		for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
			// Matches on the fully qualified class name of the service component.
			if (className.getName().equals(runningServiceInfo.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否是flyme系统
	 */
	public static boolean isFlyme() {
		String s = getSystemProperty("ro.build.display.id");
		return !TextUtils.isEmpty(s) && s.toLowerCase().contains("flyme");
	}

	/**
	 * 访问系统属性
	 * @param propName 属性名
	 * @return 属性值
	 */
	private static String getSystemProperty(String propName) {
		try {
			Class systemProperties = Class.forName("android.os.SystemProperties");
			// SystemProperties.get is static, so the receiver passed to invoke is ignored; any
			// Throwable yields null, which makes isFlyme return false.
			return (String) systemProperties.getDeclaredMethod("get", String.class).invoke(systemProperties, propName);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}



	/**
	 * 时分秒  计时器     格式 mm:ss
	 * @param pattern 含 mm 与 ss 的格式
	 * @param second 时长，单位毫秒
	 */
	public static String formatCountdown(String pattern,long second){

		// Input is milliseconds and minutes are not capped: 125000 gives "02:05" for "mm:ss",
		// 3661000 gives "61:01"; replace substitutes every occurrence.
		int m = (int) (second / 60 /1000);
		int s = (int) (second / 1000 % 60);
		String min = String.format(Locale.getDefault(), "%02d",m);
		String sed = String.format(Locale.getDefault(), "%02d",s);
		pattern =pattern.replace("mm",min);
		pattern = pattern.replace("ss",sed);
		return pattern;
	}
}
