/*
 * Holds the sms_token string from a verification code reply; the field name is the key, and it is
 * null if absent.
 */
package com.app.model.protocol;

/**
 * 验证码接口
 */
public class MobileVerifyCodeP extends BaseProtocol {

    /**
     * sms_token : xxx
     */

    private String sms_token;

    public String getSms_token() {
        return sms_token;
    }

    public void setSms_token(String sms_token) {
        this.sms_token = sms_token;
    }

}
