/*
 * Builds the signed JSON text sent over the websocket. getValue yields the heartbeat object and
 * getReportValue the report object. Callers set the public fields before calling either method.
 */
package com.app.websocket;

import android.text.TextUtils;

import com.app.model.form.Form;
import com.app.util.Logger;
import com.app.utils.SignUtils;

/**
 * <p/>
 * action:ping
 * online_token:"校验码",
 * sid:"用户登录ID"
 * timestamp:""//当前系统时间
 */
public class SendMsgB extends Form {

	public String action = "ping";
	public String online_token = "";
	public String sid = "";
	public String timestamp = "";
	public int user_id;
	public int status = 0;

	/**
	 * An empty or null time falls back to the current epoch milliseconds, so the message is
	 * stamped at construction.
	 */
	public SendMsgB(String token, String time) {
		if (TextUtils.isEmpty(time)) {
			timestamp = System.currentTimeMillis() + "";
		} else {
			timestamp = time;
		}
		online_token = token;
	}

	public String getValue() {
		String value = "\"action\":\"" + action + "\",\"online_token\":\""
				+ online_token + "\",\"sid\":\"" + sid
				+ "\",\"timestamp\":\"" + timestamp + "\"";
		// The signed text is the object without its sign field, so field order and quoting decide
		// what gets signed.
		String sign = "{" + value + "}";
		Logger.debug("XX", "心跳包加密部分:" + sign);
		sign = SignUtils.sign(sign);
		return "{" + value + ",\"sign\":\"" + sign + "\"}";
	}

	public String getReportValue() {
		String value = "\"action\":\"" + action + "\",\"online_token\":\""
				+ online_token + "\",\"sid\":\"" + sid
				+ "\",\"timestamp\":\"" + timestamp + "\",\"user_id\":\""
				+ user_id + "\"";
		// A status of 0 or below is left out of both the object and the signed text.
		if (status > 0) {
			value += ",\"status\":\"" + status + "\"";
		}
		String sign = "{" + value + "}";
		Logger.debug("XX", "上报包加密部分:" + sign);
		sign = SignUtils.sign(sign);
		return "{" + value + ",\"sign\":\"" + sign + "\"}";
	}
}
