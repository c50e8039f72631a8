package com.app.model.form;

import java.util.HashMap;

/**
 * 打开主页面某个 tab（tabbar://）的参数。
 */
public class TabbarForm extends Form {
    private HashMap<String, Object> params;

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
}
