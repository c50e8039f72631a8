package com.app.model.form;

/**
 * 通知广播 "<pkg>.action.notification" 的参数。
 */
public class NotificationForm extends Form {
    private int id;
    private String client_url;
    private String pushId;
    private String pushCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getPushCode() {
        return pushCode;
    }

    public void setPushCode(String pushCode) {
        this.pushCode = pushCode;
    }
}
