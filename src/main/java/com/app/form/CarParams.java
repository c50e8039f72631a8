package com.app.form;

import com.app.model.form.Form;

/**
 * 加油站详情页面的参数。
 */
public class CarParams extends Form {
    private int gasId;
    private String oilNo;

    public void setGasId(int gasId) {
        this.gasId = gasId;
    }

    public void setOilNo(String oilNo) {
        this.oilNo = oilNo;
    }
}
