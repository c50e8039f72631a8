/*
 * Holds one user from a search result: ids, a sex code, province and city names, avatar URLs,
 * nickname, current room, seat and channel, a room id, a mobile number and a monologue. Access is
 * through plain getters and setters with no validation.
 */
package com.app.model.protocol.bean;

public class UserSearchB {
	/**
	 * id and uid are separate int fields, both 0 until set.
	 */
	private int id;
	private int uid;
	// 1为男2为女
	private int sex;
	private String province_name; // 所在省份
	private String city_name; // 所在市份
	private String avatar_url; // 大头像
	private String avatar_small_url;
	private String nickname;
	/**
	 * current_room_id, current_room_seat_id and current_channel_name are independent fields, so
	 * they may be set separately and nothing keeps them consistent.
	 */
	private int current_room_id;
	private int current_room_seat_id;
	private String current_channel_name;
	/**
	 * room_id is stored apart from current_room_id, and no code here relates the two.
	 */
	private int room_id;
	/**
	 * Kept as a String, so leading zeros or a plus sign are kept as given.
	 */
	private String mobile;
	private String monologue; // 独白内容


	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	public String getCity_name() {
		return city_name;
	}
	
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getAvatar_url() {
		return avatar_url;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public String getAvatar_small_url() {
		return avatar_small_url;
	}
	public void setAvatar_small_url(String avatar_small_url) {
		this.avatar_small_url = avatar_small_url;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getRoom_id() {
		return room_id;
	}
	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}
	public int getCurrent_room_id() {
		return current_room_id;
	}
	public void setCurrent_room_id(int current_room_id) {
		this.current_room_id = current_room_id;
	}
	public int getCurrent_room_seat_id() {
		return current_room_seat_id;
	}
	public void setCurrent_room_seat_id(int current_room_seat_id) {
		this.current_room_seat_id = current_room_seat_id;
	}
	public String getCurrent_channel_name() {
		return current_channel_name;
	}
	public void setCurrent_channel_name(String current_channel_name) {
		this.current_channel_name = current_channel_name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMonologue() {
		return monologue;
	}
	public void setMonologue(String monologue) {
		this.monologue = monologue;
	}
}
