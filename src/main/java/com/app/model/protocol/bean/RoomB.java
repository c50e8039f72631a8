/*
 * Describes a room: its ids and name, three image URL sizes, a user id with three avatar URL
 * sizes, and integer status, role and user-count fields. Values pass through the getters and
 * setters untouched, so any formatting or checking is left to the caller.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

public class RoomB extends Form {
	/**
	 * id and uid are both Strings and are stored separately; no method here derives one from the
	 * other.
	 */
	private String id;
	private String uid;
	private String name;
	private String image_small_url;
	private String image_url;
	private String image_big_url;
	/**
	 * user_id is a String here, while SimpleSeatAgoraInfoB and UserSearchB hold user ids as int,
	 * so values moved between them need converting.
	 */
	private String user_id;
	private String avatar_small_url;
	private String avatar_url;
	private String avatar_big_url;
	/**
	 * The three int fields default to 0, so these getters cannot tell a real 0 from a value that
	 * was never set.
	 */
	private int online_status;
	private int user_role;
	private int user_num;
	
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage_small_url() {
		return image_small_url;
	}
	public void setImage_small_url(String image_small_url) {
		this.image_small_url = image_small_url;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getImage_big_url() {
		return image_big_url;
	}
	public void setImage_big_url(String image_big_url) {
		this.image_big_url = image_big_url;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getAvatar_small_url() {
		return avatar_small_url;
	}
	public void setAvatar_small_url(String avatar_small_url) {
		this.avatar_small_url = avatar_small_url;
	}
	public String getAvatar_url() {
		return avatar_url;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public String getAvatar_big_url() {
		return avatar_big_url;
	}
	public void setAvatar_big_url(String avatar_big_url) {
		this.avatar_big_url = avatar_big_url;
	}
	public int getOnline_status() {
		return online_status;
	}
	public void setOnline_status(int online_status) {
		this.online_status = online_status;
	}
	public int getUser_role() {
		return user_role;
	}
	public void setUser_role(int user_role) {
		this.user_role = user_role;
	}
	public int getUser_num() {
		return user_num;
	}
	public void setUser_num(int user_num) {
		this.user_num = user_num;
	}
	



	
	
	
}
