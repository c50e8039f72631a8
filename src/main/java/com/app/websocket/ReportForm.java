/*
 * Builds the JSON text sent over the websocket. A heartbeat holds action, online_token, sid and
 * timestamp; a report adds user_id and, when positive, status. Each keeps its fields in a fixed
 * order, computes BaseUtils.md5 over exactly those fields wrapped in braces, and appends that hash
 * as sign.
 */
package com.app.websocket;

import android.text.TextUtils;

import com.app.model.form.Form;
import com.app.util.MLog;
import com.app.utils.BaseUtils;

/**
 * websocket上报包
 */
public class ReportForm extends Form {

    /**
     * 业务
     */
    public String action = "ping";

    /**
     * 令牌
     */
    public String onlineToken = "";

    /**
     * 用户标识
     */
    public String sid = "";

    /**
     * 时间戳，不主动设置的话就取当前时间
     */
    public String timestamp = "";

    /**
     * 用户id
     */
    public int userId;

    /**
     * 上报状态，大于0时才加入上报包
     */
    public int status = 0;

    public ReportForm(String onlineToken, String timestamp) {
        // A null or empty timestamp falls back to the current epoch milliseconds as a decimal
        // string.
        if (TextUtils.isEmpty(timestamp)) {
            //不传时间戳的话就取当前时间
            this.timestamp = System.currentTimeMillis() + "";
        } else {
            this.timestamp = timestamp;
        }
        this.onlineToken = onlineToken;
    }

    /**
     * 构建一个发送心跳包的格式
     */
    public String buildHeartbeat() {
        //加密部分
        String encryptContent = "\"action\":\"" + action
                + "\",\"online_token\":\"" + onlineToken + "\",\"sid\":\"" + sid
                + "\",\"timestamp\":\"" + timestamp + "\"";

        // For action ping, token t, sid s and timestamp 100, this signs
        // {"action":"ping","online_token":"t","sid":"s","timestamp":"100"}, and the result is that
        // same object plus a sign field.
        String encryptContentToSend = "{" + encryptContent + "}";

        MLog.v("XX", "心跳包加密部分" + ":" + encryptContentToSend);

        //签名加密部分，转 json
        return "{" +
                encryptContent +
                ",\"sign\":\"" + BaseUtils.md5(encryptContentToSend) + "\"}";

    }

    /**
     * 构建一个上报包发送的格式
     */
    public String buildReport() {
        //加密部分
        String encryptContent = "\"action\":\"" + action
                + "\",\"online_token\":\"" + onlineToken + "\",\"sid\":\"" + sid
                + "\",\"timestamp\":\"" + timestamp + "\",\"user_id\":\"" + userId + "\"";

        // A zero or negative status leaves the key out of both the signed text and the output.
        if (status > 0) {
            encryptContent += ",\"status\":\"" + status + "\"";
        }

        String encryptContentToSend = "{" + encryptContent + "}";
        MLog.v("XX", "上报包加密部分" + ":" + encryptContentToSend);
        //签名加密部分，转 json
        return "{" +
                encryptContent +
                ",\"sign\":\"" + BaseUtils.md5(encryptContentToSend) + "\"}";
    }
}
