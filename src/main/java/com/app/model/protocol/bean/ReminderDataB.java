/*
 * Carries a list of RemindersB entries with a title string and an int type code, using plain
 * getters and setters with no checks.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

import java.util.List;

public class ReminderDataB extends Form {   
	private List<RemindersB> reminders;
	private String big_title; //大标题
	/**
	 * type is a primitive, so an object that was never given a type reports 0.
	 */
	private int type;
	public List<RemindersB> getReminders() {
		return reminders;
	}
	public void setReminders(List<RemindersB> reminders) {
		this.reminders = reminders;
	}
	public String getBig_title() {
		return big_title;
	}
	public void setBig_title(String big_title) {
		this.big_title = big_title;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
