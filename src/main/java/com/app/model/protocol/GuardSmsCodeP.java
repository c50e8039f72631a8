/*
 * Holds the sms_token value from a reply, bound by @JSONField to smsToken; it is null when the key
 * is missing.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

public class GuardSmsCodeP extends BaseProtocol{

    /**
     * sms_token : xxx
     */

    @JSONField(name = "sms_token")
    private String smsToken;

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }
}
