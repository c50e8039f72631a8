package com.app.model.protocol;

import com.app.model.form.Form;

/**
 * 所有接口响应的状态信封：error 为 0 表示成功（-100 会话失效，-101 被挤下线，-102 账号冻结）。
 * 是 Form，可作为页面参数传递。
 */
public class BaseProtocol extends Form {
    private int error = -1;
    private String error_reason;
    private String error_url;
    private String sid;
    private int android_stable_version;
    private String pay_url;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public boolean isErrorNone() {
        return error == 0;
    }

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public String getError_url() {
        return error_url;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getAndroid_stable_version() {
        return android_stable_version;
    }

    public void setAndroid_stable_version(int android_stable_version) {
        this.android_stable_version = android_stable_version;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
