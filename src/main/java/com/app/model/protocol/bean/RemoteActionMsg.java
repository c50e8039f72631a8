/*
 * Groups the values of a remote action: a channel key and name, a remote user id, and a tip text
 * whose showing is flagged by is_tip. It holds no logic beyond field access.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

public class RemoteActionMsg extends Form {
	private String remote_channel_key;
	private String channel_name;
	private boolean is_tip;
	private String tip;
	private String remote_user_id;
	public String getRemote_channel_key() {
		return remote_channel_key;
	}
	public void setRemote_channel_key(String remote_channel_key) {
		this.remote_channel_key = remote_channel_key;
	}
	public String getChannel_name() {
		return channel_name;
	}
	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}
	/**
	 * Reports false until setIs_tip is called, because the field is a primitive boolean.
	 */
	public boolean isIs_tip() {
		return is_tip;
	}
	public void setIs_tip(boolean is_tip) {
		this.is_tip = is_tip;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getRemote_user_id() {
		return remote_user_id;
	}
	public void setRemote_user_id(String remote_user_id) {
		this.remote_user_id = remote_user_id;
	}
	
}
