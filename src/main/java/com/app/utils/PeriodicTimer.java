/*
 * Repeating counter. A java.util.Timer thread fires a task that posts a message to TickHandler,
 * which reports the count to the listener on the handler's thread and wraps it. Once the activity
 * is reported destroyed, the handler cancels the Timer and the task. start may be called only once
 * per instance, since a TimerTask cannot be rescheduled and stop cancels the Timer for good.
 */
package com.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class PeriodicTimer {

	private int tickCount = 0; // 计时数
	private int tickLimit; // 计数上限
	private Timer timer; // 计时器
	private TimerTask timerTask; //定时任务
	private Activity activity;	//当前页面，用于判断页面生命周期状态
	/**
	 * Created during field initialization, so the handler binds to the Looper of the thread
	 * constructing this object.
	 */
	private TickHandler handler = new TickHandler(activity);	//用于计时任务涉及的UI线程操作
	private TickListener listener;	//监听

	/**
	 * 周期性计时器
	 * @param initialTickCount 起始的计数器
	 * @param tickLimit 计数上限
	 * @param thisActivity 页面实例，用于判断页面生命周期状态
	 * @param tickListener 周期性回调
	 */
	public PeriodicTimer(int initialTickCount, int tickLimit, Activity thisActivity, TickListener tickListener) {
	this.activity = thisActivity;
	this.tickCount = initialTickCount;
	this.tickLimit = tickLimit;
	this.listener = tickListener;
	timer = new Timer();
	timerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
	}

	/**
	 * 启动timer
	 * @param delay 暂缓执行的时长
	 * @param period 每次间隔的时长
	 */
	public void start (long delay, long period) {
	timer.schedule(timerTask, delay, period);
	}

	/**
	 * 停止timer 和 timerTask
	 */
	public void stop() {
	timer.cancel();
	timerTask.cancel();
	}

	public interface TickListener {
	void onTick(int currentCount, int limitCount);
	}

	private class TickHandler extends Handler {

	//使用弱引用WeakReference持有,防止内存泄漏
	private WeakReference<Activity> activityRef;

	TickHandler(Activity thisActivity) {
		activityRef = new WeakReference<>(thisActivity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (BaseUtils.isActivityDestroyed(activity)) { //当前Activity已销毁,取消Timer和TimerTask
		timer.cancel();
		timerTask.cancel();
		return;
		}

		//计数到达倒数第二个时，重新从0开始
		if (tickCount >= tickLimit-1) {
		tickCount = 0;
		}

		//回调当前计数
		listener.onTick(tickCount, tickLimit);

		//指向下一个
		tickCount++;
	}
	}

}
