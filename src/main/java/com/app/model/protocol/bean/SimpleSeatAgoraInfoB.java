/*
 * Describes one seat: who sits in it, its room, whether it is taken or muted, and the occupant's
 * nickname, avatars, medals, rank and music permission. Fields above the "other vars" marker
 * describe the seat itself; those after it hold local state such as who placed the user,
 * selection, message type and last update time. Everything is plain field access with no checks,
 * and onlineNum and content_type are public and can be changed without any setter.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class SimpleSeatAgoraInfoB {
	private int id;//就是用id
	/**
	 * Starts at 0; nothing here treats 0 specially, so callers decide whether it means an empty
	 * seat.
	 */
	private int user_id = 0;
	private int room_id;
	private int status;//1 代表已经占坐
	private boolean microphone;//true 禁麦
	private String segment;//人榜勋章的leve
	private String medal_image_url;//人榜勋章
	private List<String> medal_image_urls;//礼物贡献勋章，已押注勋章
	private String segment_image_small_url;//魅力勋章
	private String ornament_dynamic_image_url;//麦上装饰图
	/**
	 * The explicit false is the same as the Java default; it only makes the starting state
	 * visible.
	 */
	private boolean can_play_music = false;	// 是否可以播放音乐

	//other vars  --------------------------------
	private boolean isBySelf = false;
	private boolean isMusicPowerByHost; // 音乐权限是否是房主赋予
	private int msgType = 0;//0:用户帧  1:密码帧
	/**
	 * Starts at 0 and changes only through setLastUpdateSeatTime; nothing in this class updates it
	 * when other fields change.
	 */
	private long lastUpdateSeatTime;
	private boolean isByHost;//是否抱坐的
	private boolean isSelect;	// 是否被选中
	/**
	 * Public and starting at 0, so any code can write it directly, and no accessor sees those
	 * changes.
	 */
	public int onlineNum = 0;	// 在线人数

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isMicrophone() {
		return microphone;
	}

	public void setMicrophone(boolean microphone) {
		this.microphone = microphone;
	}

	/**
	 * This getter appears above the nickname field it reads, which Java allows because field order
	 * does not matter to methods.
	 */
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public boolean isByHost() {
		return isByHost;
	}

	public void setByHost(boolean byHost) {
		isByHost = byHost;
	}

	public boolean isUser_chat() {
		return user_chat;
	}

	public void setUser_chat(boolean user_chat) {
		this.user_chat = user_chat;
	}

	public long getLastUpdateSeatTime() {
		return lastUpdateSeatTime;
	}

	public void setLastUpdateSeatTime(long lastUpdateSeatTime) {
		this.lastUpdateSeatTime = lastUpdateSeatTime;
	}

	/**
	 * A primitive boolean, false until set, so an unset state and an explicit false look the same.
	 */
	private boolean user_chat;//是否被禁言

	private String nickname;
	private String avatar_100x100_url;//头像


	public String getAvatar_100x100_url() {
		return avatar_100x100_url;
	}

	public void setAvatar_100x100_url(String avatar_100x100_url) {
		this.avatar_100x100_url = avatar_100x100_url;
	}

	public boolean isBySelf() {
		return isBySelf;
	}

	public void setBySelf(boolean bySelf) {
		isBySelf = bySelf;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public String getSegment() {
		return segment;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public String getMedal_image_url() {
		return medal_image_url;
	}

	public void setMedal_image_url(String medal_image_url) {
		this.medal_image_url = medal_image_url;
	}

	public List<String> getMedal_image_urls() {
		return medal_image_urls;
	}

	public void setMedal_image_urls(List<String> medal_image_urls) {
		this.medal_image_urls = medal_image_urls;
	}
	public String getSegment_image_small_url() {
		return segment_image_small_url;
	}

	public void setSegment_image_small_url(String segment_image_small_url) {
		this.segment_image_small_url = segment_image_small_url;
	}
	public boolean isCan_play_music() {
		return can_play_music;
	}

	public void setCan_play_music(boolean can_play_music) {
		this.can_play_music = can_play_music;
	}
	/**
	 * rank defaults to 0 when never set.
	 */
	private int rank;	// 麦上人的排名
	private String avatar_small_url;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getOrnament_dynamic_image_url() {
		return ornament_dynamic_image_url;
	}

	public void setOrnament_dynamic_image_url(String ornament_dynamic_image_url) {
		this.ornament_dynamic_image_url = ornament_dynamic_image_url;
	}

	/**
	 * Public and without accessors, so it is read and written directly; it is null until assigned.
	 */
	public String content_type;

	public boolean isMusicPowerByHost() {
		return isMusicPowerByHost;
	}

	public void setMusicPowerByHost(boolean musicPowerByHost) {
		isMusicPowerByHost = musicPowerByHost;
	}

	public String getAvatar_small_url() {
		return avatar_small_url;
	}

	public void setAvatar_small_url(String avatar_small_url) {
		this.avatar_small_url = avatar_small_url;
	}
}
