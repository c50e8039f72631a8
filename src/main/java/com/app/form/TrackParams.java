package com.app.form;

import com.app.model.form.Form;

/**
 * 轨迹 / 提醒 / 好友选择页面的参数。
 */
public class TrackParams extends Form {
    public long serviceId;
    public long terminalId;
    public String trid;
    public String webKey;
    public String groupId;
    public String fromName;
    public int requestCode;
    public String timedReminderId;
    public String source;
    public int type;
    public int id;
    public String userId;
}
