/*
 * Static date and duration helpers, all in the default time zone. They convert among epoch
 * milliseconds, Unix seconds, Date objects and "yyyy-MM-dd HH:mm" style strings, build Chinese
 * relative-day labels, and break second counts into day, hour, minute and second text. No state is
 * shared: every method builds its own SimpleDateFormat, and formatRelativeTime composes
 * getPeriodOfDay and format. runAfterDelay stands apart: it sleeps on a new thread and posts
 * listener callbacks to an Activity's UI thread.
 */
package com.app.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.app.util.MLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings("ALL")
public class DateUtil {



	/**
	 * 延迟执行任务
	 * @param activity 当前Activity实例，用于监测相关生命周期状态
	 * @param milliSecond 延迟时长
	 * @param listener 监听
	 */
	public static void runAfterDelay(final Activity activity, final int milliSecond, final DelayListener listener) {

		// onStart runs synchronously on the caller's thread before the worker thread exists, so it
		// precedes the other callbacks.
		listener.onStart();
		// A plain Thread does the waiting so the caller is not blocked; no reference to it is kept
		// or returned, so it cannot be cancelled from outside.
		new Thread(new Runnable() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
			@Override
			public void run() {
				try {
					Thread.sleep(milliSecond);
				} catch (InterruptedException e) {
					e.printStackTrace();
					MLog.i("XX测试","页面暂缓操作出错："+e);
					// Callbacks touch the activity only when BaseUtils.isActivityDestroyed returns
					// false; otherwise the worker just logs and ends.
					if(BaseUtils.isActivityDestroyed(activity)){
						MLog.i("XX测试","页面销毁");
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onInterrupted();
						}
					});
				}

				if(BaseUtils.isActivityDestroyed(activity)){
					MLog.i("XX测试","页面销毁");
					return;
				}
				// Posting through runOnUiThread lets listener code update views.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onFinished();
					}
				});
			}
		}).start();
	}

	/**
	 * Callbacks of runAfterDelay: onStart on the calling thread, onInterrupted and onFinished on
	 * the activity's UI thread.
	 */
	public interface DelayListener {
		void onStart();
		void onInterrupted();
		void onFinished();
	}


	/**
	 * 格式化时间戳（毫秒）为指定格式的时间字符串
	 * @param millis 时间戳（毫秒）
	 * @return 格式化后的时间字符串（yyyy-MM-dd HH:mm），时区：本地时间
	 */
	public static String formatTimestamp(long millis) {
		Date date = new Date(millis);
		
		// Uses the default time zone and locale, e.g. 0 ms prints as 1970-01-01 08:00 on a UTC+8
		// device.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return format.format(date);
	}

	/**
	 * 时间字符串转成指定格式的date
	 * @param strDate，指定格式是 "yyyy-MM-dd HH:mm"，e.g.：2016-06-22 08:28
	 */
	public static Date parseDateTime(String strDate) {
		// Text that does not match the pattern yields null; the ParseException is only printed.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = format.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 剥离时间字符串中的时分，指定格式 yyyy-MM-dd
	 */
	public static String getDatePart(String strDateTime) {
		// Null or empty input gives an empty string; any other input needs at least 10 characters
		// or substring throws, e.g. "2016-06-22 08:28" yields "2016-06-22".
		if (TextUtils.isEmpty(strDateTime)) {
			return "";
		}

		return strDateTime.substring(0, 10);
	}

	/**
	 * 剥离日期字符串中的年月日，指定格式：HH:mm
	 */
	public static String getTimePart(String strDateTime) {
		if (TextUtils.isEmpty(strDateTime)) {
			return "";
		}

		// Trims both ends, then keeps everything from index 10 on, the part after a 10-character
		// yyyy-MM-dd prefix.
		return strDateTime.trim().substring(10);
	}

	/**
	 * 日期转换时间戳（Unix秒，即GMT秒）
	 */
	public static Integer toUnixSeconds(Date date) {
		// Null passes through as null.
		if (date == null) {
			return null;
		}

		// Integer division truncates the milliseconds: 1466555280999 ms gives 1466555280.
		return (int) (date.getTime() / 1000);
	}
	
	
	
	/**
	 * 把unix时间转回时间字符串 格式：yyyy-MM-dd HH:mm
	 */
	public static  String formatUnixTime(Integer unixTime){
			// Null input yields an empty string.
			String unixSyncTime="";
			
			if(unixTime!=null){
				// Multiplying by 1000L widens to long before the product, so 1466555280 becomes
				// 1466555280000 ms without int overflow.
				long unixTimeLong = unixTime==null?0:unixTime*1000L;
				SimpleDateFormat fmt=new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try{
					if(unixTime!=null){
						unixSyncTime = fmt.format(unixTimeLong);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			return unixSyncTime;
	
		}
	
    /**
     * 把unix时间转回时间字符串 格式yyyy-MM-dd
     */
    public static  String formatUnixDate(Integer unixTime){
    	
    		String unixSyncTime="";
    		if(unixTime!=null){
    			long unixTimeLong = unixTime==null?0:unixTime*1000L;
    			// Same conversion as formatUnixTime but keeps only the date.
    			SimpleDateFormat fmt=new SimpleDateFormat("yyyy-MM-dd");
    			
    			try{
    				if(unixTime!=null){
    					unixSyncTime = fmt.format(unixTimeLong);
    				}
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    		}

    		return unixSyncTime;
	
    }


	/**
	 * 格式化成昨天/前天/yyyy-MM-dd HH:mm等形式
	 */
	public static String formatRelativeTime(long timestamp) {
		Date sistermInfoDay = new Date(timestamp);
		Date nowDay = new Date(System.currentTimeMillis());
		// Adding the zone offset before dividing makes day numbers count local midnights: in UTC+8
		// a 01:00 local time is 17:00 UTC the previous day, and the offset moves it onto the right
		// local day.
		long sistermDayFormat = (sistermInfoDay.getTime() + TimeZone.getDefault().getOffset(sistermInfoDay.getTime()))/(1000*3600*24);//起始日期天数，1天=1000（毫秒）*3600（秒）*24（小时）；具体可以算秒数。
		long nowDayFormat = (nowDay.getTime() + TimeZone.getDefault().getOffset(nowDay.getTime()))/(1000*3600*24);//当前日期
		// Difference in local calendar days, not 24-hour spans: 23:50 yesterday to 00:10 today
		// counts as 1.
		int diffDay = (int)(nowDayFormat-sistermDayFormat);//时间差天数
		String displayMsg = "";
		// 0, 1 and 2 days get a period label plus HH:mm; anything else, including negative
		// differences from future timestamps, falls to the full date.
		switch (diffDay) {
			case 0:
				displayMsg = getPeriodOfDay(sistermInfoDay) + " " + format(sistermInfoDay, "HH:mm");
				break;
			case 1:
				displayMsg = "昨天" + getPeriodOfDay(sistermInfoDay) + " " + format(sistermInfoDay, "HH:mm");
				break;
			case 2:
				displayMsg = "前天" + getPeriodOfDay(sistermInfoDay) + " " + format(sistermInfoDay, "HH:mm");
				break;
			default:
				displayMsg = format(sistermInfoDay, "yyyy-MM-dd HH:mm");
				break;
		}

		return displayMsg;
	}

	/**
	 *获取时间段
	 */
	public static String getPeriodOfDay(Date date) {
		String periodOfDay = "";
		// getHours reads the hour in the default time zone; ranges are 0-4 凌晨, 5-7 早晨, 8-11 上午,
		// 12-13 中午, 14-17 下午, 18-20 晚上, 21-23 深夜, e.g. 13 gives 中午.
		int hour = date.getHours();
		if (hour > -1 && hour < 5) {
			periodOfDay = "凌晨";
		} else if (hour > 4 && hour < 8) {
			periodOfDay = "早晨";
		} else if (hour > 7 && hour < 12) {
			periodOfDay = "上午";
		} else if (hour > 11 && hour < 14) {
			periodOfDay = "中午";
		} else if (hour > 13 && hour < 18) {
			periodOfDay = "下午";
		} else if (hour > 17 && hour < 21) {
			periodOfDay = "晚上";
		} else if (hour > 20 && hour < 24) {
			periodOfDay = "深夜";
		}

		return periodOfDay;
	}

	/**
	 * 格式化日期
	 */
	public static String format(Date date, String pattern) {
		// A new SimpleDateFormat per call means no formatter instance is shared between threads.
		return new SimpleDateFormat(pattern).format(date);
	}



	/**
	 *  得到时间差  传入一个时间  得到当前时间到该时间的距离
	 *  将时间转为 x 天 x 小时 x 分钟 前
	 *
	 * @param date 日期  注意：中间有空格   "yyyy-MM-dd HH:mm:ss"
	 */

	public static String getTimeAgo(String date){

		Date curDate = new Date();
		// Sending the current time through the same pattern and back drops milliseconds, so both
		// sides have whole-second precision.
		String cur = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = df.parse(date);
			d2 = df.parse(cur);
			// 毫秒ms
			long diff = d2.getTime() - d1.getTime();

			// Example: diff 90061000 ms gives day 1, hour 1, min 1, i.e. "1天1小时1分前"; leftover
			// seconds are discarded.
			long day = diff / (1000 * 60 * 60 * 24);
			long hour = diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
			long min = diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60);

			String s = day+"天"+hour+"小时"+min+"分前";
			return s;
		} catch (Exception e) {
		}

		// Any exception, such as a string not matching the pattern, yields null.
		return null;
	}


	/**
	 *  得到时间差  传入一个时间  得到当前时间到该时间的距离
	 *  将时间转为 x 天
	 *
	 * @param date 日期  注意：中间有空格   "yyyy-MM-dd HH:mm:ss"
	 * @return  天数
	 */

	public static long getDaysAgo(String date){

		Date curDate = new Date();
		String cur = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = df.parse(date);
			d2 = df.parse(cur);
			// 毫秒ms
			long diff = d2.getTime() - d1.getTime();

			// Whole days, truncated toward zero: 47 hours ago gives 1.
			long day = diff / (1000 * 60 * 60 * 24);
			long hour = diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
			long min = diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60);


			return day;
		} catch (Exception e) {
		}

		// Parse failures return 0, the same value as a date less than a day ago.
		return 0;
	}

	/**
	 * 让输入的秒数 转成   天数  小时数 分钟数 秒数
	 * @param seconds  现数值是秒
	 * @return 输出：   例 1天，0小时，0分，33秒
	 */
	public static String formatDuration(long seconds) {

		// 86433 s gives 1 day, 0 h, 0 min, 33 s; 3725 s has no day part and prints "1小时，2分，5秒".
		long days = seconds / (3600 * 24);// 换算天数
		long hours = seconds % (3600 * 24) / 3600;// 换算小时
		long minutes = seconds % (3600 * 24) % 3600 / 60;// 换算分
		long sencond = seconds % (3600 * 24) % 3600 % 60;// 换算秒



		// 不足一天时不输出天数
		if (0 < days) {
			return "" + days + "天，" + hours + "小时，" + minutes + "分，" + sencond + "秒";
		} else {
			return hours + "小时，" + minutes + "分，" + sencond + "秒";
		}
	}

	/**
	 * 让输入的秒数 转成   总小时数:分钟数:秒数
	 * @param seconds  现数值是秒
	 * @return 输出：   例 24:0:33
	 */
	public static String formatClock(long seconds) {

		long days = seconds / (3600 * 24);// 换算天数
		// Days fold back into hours, so the hour field is unbounded: 86433 s gives hours 24 and
		// "24:0:33"; no field is zero-padded.
		long hours = days*24 + seconds % (3600 * 24) / 3600;// 换算小时
		long minutes = seconds % (3600 * 24) % 3600 / 60;// 换算分
		long sencond = seconds % (3600 * 24) % 3600 % 60;// 换算秒



		return "" + hours + ":" + minutes + ":" + sencond ;
	}

	public static String formatSeconds(int seconds) {

		// Zero or negative input yields an empty string.
		if (seconds <= 0) {
			return "";
		}

		// Hours are not split into days, so 90000 s gives 25 hours.
		int val1 = seconds / 3600;// 换算小时

		int val2 = seconds % 3600 / 60;// 换算分

		int val3 = seconds % 60;// 换算秒



		// Zero-valued leading units are dropped: 59 gives "59秒", 125 gives "2分5秒", 3725 gives
		// "1小时2分5秒".
		if (val1 <= 0 && val2 > 0){
			return "" + val2 + "分" + val3 + "秒";
		}else if(val1 > 0){
			return "" + val1 + "小时" + val2 + "分" + val3 + "秒";
		}else if(val1 <= 0 && val2 <= 0){
			return "" + val3 + "秒";

		}else{
			return "" + val1 + "小时" + val2 + "分" + val3 + "秒";
		}
	}
}
