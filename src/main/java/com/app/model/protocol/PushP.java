/*
 * Extends MsgP with a raw body_json string and a sid, and decodes that string into a caller-chosen
 * type on demand. It inherits every MsgP field, including the stored columns and the push_type
 * default.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.JSON;

public class PushP extends MsgP {
    /**
     * Constants to compare against the action and model values inherited from MsgP.
     */
    public static final String ACTION_SHOW = "show";
    public static final String MODEL_ROOM = "room";

    private String body_json;
    private String sid;

    /**
     * 将body_json解析为指定类型
     */
    public <T> T getBody(Class<T> c) {
        // Parses body_json anew on every call with fastjson, with no cache, so repeated calls
        // build separate objects.
        return JSON.parseObject(body_json, c);
    }

    @Override
    public String getSid() {
        return sid;
    }

    @Override
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBody_json() {
        return body_json;
    }

    public void setBody_json(String body_json) {
        this.body_json = body_json;
    }


    @Override
    public String toString() {
        // Appends sid after MsgP's text, so the output reads MsgP{...},sid:value.
        return super.toString() + ",sid:" + sid;
    }

}
