package com.app.form;

import com.app.model.form.Form;

/**
 * 绑定手机号页面的参数：code 作为 src 发给 /api/users/bind_mobile_v2。
 */
public class BindParam extends Form {
    private String code;

    public String getCode() {
        return code;
    }
}
