/*
 * Carries a payment page URL, a result URL and an int paid status on top of whatever BaseProtocol
 * already holds.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class PayWebB extends BaseProtocol{

    private String url;
    private String result_url;
    /**
     * Raw status code as received. It has no mapping to named states here.
     */
    private int paid_status;

    public String getResult_url() {
        return result_url;
    }

    public void setResult_url(String result_url) {
        this.result_url = result_url;
    }

    public int getPaid_status() {
        return paid_status;
    }

    public void setPaid_status(int paid_status) {
        this.paid_status = paid_status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
