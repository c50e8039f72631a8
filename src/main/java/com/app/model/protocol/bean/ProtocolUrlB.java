/*
 * Holds a protocol link record with an id, an app URL, a script URL and a suffix that getJs_url
 * appends to the script URL.
 */
package com.app.model.protocol.bean;

public class ProtocolUrlB {


    private int id;
    private String app_url;
    private String js_url;
    /**
     * Starts as "" so that getJs_url appends nothing when no param has been set.
     */
    private String param="";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Returns js_url followed by param. Example: js_url "a.js" and param "?x=1" give "a.js?x=1".
     * With the default param, "a.js" comes back unchanged.
     */
    public String getJs_url() {
        return js_url+param;
    }

    public void setJs_url(String js_url) {
        this.js_url = js_url;
    }

    /**
     * Prints js_url and param as separate fields, not the joined value that getJs_url returns.
     */
    @Override
    public String toString() {
        return "ProtocolUrlB{" +
                "id=" + id +
                ", app_url='" + app_url + '\'' +
                ", js_url='" + js_url + '\'' +
                ", param='" + param + '\'' +
                '}';
    }
}
