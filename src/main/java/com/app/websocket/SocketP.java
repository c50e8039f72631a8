/*
 * Holds the websocket endpoint and ping interval from the address request. The interval stays -1
 * until set, and the connection loop then uses its default of 12.
 */
package com.app.websocket;

import com.app.model.protocol.BaseProtocol;

/**
 * 获取Websocket地址协议
 * **/
public class SocketP extends BaseProtocol {
	private String end_point = "";
	private int ping_interval = -1;

	public String getEnd_point() {
		return end_point;
	}

	public void setEnd_point(String end_point) {
		this.end_point = end_point;
	}

	public int getPing_interval() {
		return ping_interval;
	}

	public void setPing_interval(int ping_interval) {
		this.ping_interval = ping_interval;
	}
}
