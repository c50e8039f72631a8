/*
 * Envelope for a real-time message: an integer message_type taken from the constants below, plus
 * optional room, user, remote-action and guard payloads. Nothing here ties a type to a payload, so
 * a reader must check message_type and then null-check the payload it expects.
 */
package com.app.model.protocol.bean;

public class RtmMsg {
	/**
	 * The codes run from 0 to 15 with no gaps; a new code must not reuse any of these values.
	 */
	public static final int MESSAGE_TYPE_SEND_LOCATION = 0;
	public static final int MESSAGE_TYPE_SHAPE_LOCATION = 1;
	public static final int MESSAGE_TYPE_UPDATE_ROOM_INFO = 2;
	public static final int MESSAGE_TYPE_KICK_USER = 3;
	public static final int MESSAGE_TYPE_SHAPE_LOCATION_EXIT = 4;
	public static final int MESSAGE_TYPE_DELETE_CHANNEL = 5;
	public static final int MESSAGE_TYPE_NO_USER_SHARE = 6;
	public static final int MESSAGE_TYPE_TAKE_PHOTO = 7;
	public static final int MESSAGE_TYPE_SCREEN_SHARE = 8;
	public static final int MESSAGE_TYPE_RECORDER_VOICE = 9;
	public static final int MESSAGE_TYPE_LIVE_VIDEO = 10;
	public static final int MESSAGE_TYPE_REMOTE_REFUSE = 11; 
	public static final int MESSAGE_TYPE_REMOTE_TAKE_PHOTO_SUCCESS = 12;
	public static final int MESSAGE_TYPE_SWITCH_CAMERA = 13; // 对方切换摄像头
	public static final int MESSAGE_TYPE_CALL_END = 14; // 通话结束
	public static final int MESSAGE_TYPE_SEND_GUARD_REQUEST = 15;		//关注
	

	/**
	 * Starts at -1, which none of the constants use, so a message whose type was never set can be
	 * told apart from MESSAGE_TYPE_SEND_LOCATION (0).
	 */
	private int message_type = -1;
	private RoomB room;
	private Member user;
	private RemoteActionMsg remote;
	private GuardMessageB guardMessageB;	//关注广播
	
	public GuardMessageB getGuardMessageB() {
		return guardMessageB;
	}

	public void setGuardMessageB(GuardMessageB guardMessageB) {
		this.guardMessageB = guardMessageB;
	}

	public Member getUser() {
		return user;
	}

	public void setUser(Member user) {
		this.user = user;
	}

	public RoomB getRoom() {
		return room;
	}

	public void setRoom(RoomB room) {
		this.room = room;
	}

	public int getMessage_type() {
		return message_type;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public RemoteActionMsg getRemote() {
		return remote;
	}

	public void setRemote(RemoteActionMsg remote) {
		this.remote = remote;
	}

}
