/*
 * A fastjson JSONObject with a status field mirrored under the "status" key. The constructor puts
 * 0 there, and setStatus updates the field and the key together so they stay equal.
 */
package com.app.model;

import com.alibaba.fastjson.JSONObject;

public class WeexCallbackDataB extends JSONObject {
    final public int STATUS_SUCCESS = 0;
    final public int STATUS_ERROR = -1;

    //"status":int(0成功,-1失败),
    private int status = STATUS_SUCCESS;

    public WeexCallbackDataB() {
        put("status", status);
    }

    public void setStatus(int status) {
        this.status = status;
        put("status", status);
    }
}
