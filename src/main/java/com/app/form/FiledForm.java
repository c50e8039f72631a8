/*
 * Plain form carrying a numeric gas_id and three string values, each read and written through a
 * getter and setter pair with no validation.
 */
package com.app.form;

import com.app.model.form.Form;

public class FiledForm extends Form {
    /**
     * gas_id is a primitive int, so a form where it was never set reports 0 rather than null.
     */
    private int gas_id;
    private String oil_no;
    private String sms_token;
    private String mobile;

    public String getOil_no() {
        return oil_no;
    }

    public void setOil_no(String oil_no) {
        this.oil_no = oil_no;
    }

    public int getGas_id() {
        return gas_id;
    }

    public void setGas_id(int gas_id) {
        this.gas_id = gas_id;
    }

    public String getSms_token() {
        return sms_token;
    }

    public void setSms_token(String sms_token) {
        this.sms_token = sms_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
