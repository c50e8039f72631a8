/*
 * Plain data holder for reminder scheduling: recurrence settings, offset counts in months, weeks,
 * days, hours and minutes, a current-time string, the current month and day, a year and a list of
 * month days. Each field is read and written only through its own getter and setter, with no
 * checks, conversion or derived values. Callers must parse the string counts and keep related
 * fields consistent themselves. It extends Form and adds no logic of its own.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

import java.util.List;

public class ReminderCalendarB extends Form {   
	/**
	 * The rate and offset values are kept as Strings, so an unset value reads as null rather than
	 * zero, and callers must parse them before doing any arithmetic.
	 */
	private String rate; // 每个月的第多少天
	private String rate_day;// 每星期的第几天
	private String after_month_num;// 再过几个月
	private String after_week_num;// 再过几个星期
	private String after_day_num;// 再过几天
	private String after_hour_num;// 再过几个小时
	private String after_minute_num;// 再过多少分钟
	private String current_time;
	/**
	 * Holds boxed Integers and may be null; the getter returns the stored list itself, so changes
	 * made through it show up in this object.
	 */
	private List<Integer> month_day;
	/**
	 * current_month and current_day are primitives, so when never set they read as 0, unlike the
	 * String fields, which read as null.
	 */
	private int current_month;
	private int current_day;
	private String year; // 年份
	
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getRate_day() {
		return rate_day;
	}
	public void setRate_day(String rate_day) {
		this.rate_day = rate_day;
	}
	public String getAfter_month_num() {
		return after_month_num;
	}
	public void setAfter_month_num(String after_month_num) {
		this.after_month_num = after_month_num;
	}
	public String getAfter_week_num() {
		return after_week_num;
	}
	public void setAfter_week_num(String after_week_num) {
		this.after_week_num = after_week_num;
	}
	public String getAfter_day_num() {
		return after_day_num;
	}
	public void setAfter_day_num(String after_day_num) {
		this.after_day_num = after_day_num;
	}
	public String getAfter_hour_num() {
		return after_hour_num;
	}
	public void setAfter_hour_num(String after_hour_num) {
		this.after_hour_num = after_hour_num;
	}
	public String getAfter_minute_num() {
		return after_minute_num;
	}
	public void setAfter_minute_num(String after_minute_num) {
		this.after_minute_num = after_minute_num;
	}
	public String getCurrent_time() {
		return current_time;
	}
	public void setCurrent_time(String current_time) {
		this.current_time = current_time;
	}
	public List<Integer> getMonth_day() {
		return month_day;
	}
	/**
	 * Stores the caller's list without copying it, so later changes to that list are seen here.
	 */
	public void setMonth_day(List<Integer> month_day) {
		this.month_day = month_day;
	}
	public int getCurrent_month() {
		return current_month;
	}
	public void setCurrent_month(int current_month) {
		this.current_month = current_month;
	}
	public int getCurrent_day() {
		return current_day;
	}
	public void setCurrent_day(int current_day) {
		this.current_day = current_day;
	}
	
	/**
	 * A second set of offset values, also held as Strings; nothing in this class keeps them in
	 * step with the after_*_num fields above, so each one must be set on its own.
	 */
	private String after_month_int_num;
	private String after_week_int_num;
	private String after_day_int_num;
	private String after_hour_int_num;
	private String after_minute_int_num;
	
	public String getAfter_month_int_num() {
		return after_month_int_num;
	}
	public void setAfter_month_int_num(String after_month_int_num) {
		this.after_month_int_num = after_month_int_num;
	}
	public String getAfter_week_int_num() {
		return after_week_int_num;
	}
	public void setAfter_week_int_num(String after_week_int_num) {
		this.after_week_int_num = after_week_int_num;
	}
	public String getAfter_day_int_num() {
		return after_day_int_num;
	}
	public void setAfter_day_int_num(String after_day_int_num) {
		this.after_day_int_num = after_day_int_num;
	}
	public String getAfter_hour_int_num() {
		return after_hour_int_num;
	}
	public void setAfter_hour_int_num(String after_hour_int_num) {
		this.after_hour_int_num = after_hour_int_num;
	}
	public String getAfter_minute_int_num() {
		return after_minute_int_num;
	}
	public void setAfter_minute_int_num(String after_minute_int_num) {
		this.after_minute_int_num = after_minute_int_num;
	}
	
	
}
