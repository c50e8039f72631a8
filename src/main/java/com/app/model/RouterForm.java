package com.app.model;

import com.app.model.form.Form;

/**
 * 消息路由事件：来源用户、类型、要打开的地址和未读消息数，转发给网页的 messageRouter 事件。
 */
public class RouterForm extends Form {
    private String uid;
    private String type;
    private String url;
    private int msgNumber;

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getMsgNumber() {
        return msgNumber;
    }
}
