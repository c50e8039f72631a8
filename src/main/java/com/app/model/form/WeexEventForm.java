package com.app.model.form;

import java.util.HashMap;

/**
 * 全局网页事件广播（action.weex.global.event）的参数。
 */
public class WeexEventForm extends Form {
    public String name;
    public HashMap<String, Object> params;
}
