/*
 * Describes one message as both a JSON reply and an ORMLite table row. Only fields marked
 * @DatabaseField are stored: id, created_at, title, body, user_id, icon_url and client_url. model,
 * action, online_token, room_id, app_push_id, push_code and push_type live only in memory. id and
 * user_id are indexed for lookups, most strings start as "" rather than null, and push_type starts
 * as TRANSMISSION.
 */
package com.app.model.protocol;

import com.j256.ormlite.field.DatabaseField;

public class MsgP extends BaseProtocol {
    /**
     * The two values push_type is set to through these constants; it starts as TRANSMISSION, so
     * code that needs NOTIFICATION must set it explicitly.
     */
    public static final String NOTIFICATION = "notification";//系统通知
    public static final String TRANSMISSION = "transmission";//透传通知

    /**
     * Indexed column; it starts as "", so a fresh object has a non-null id before any data is set.
     */
    @DatabaseField(index = true)
    private String id = "";
    private String model = "";
    @DatabaseField
    private int created_at = 0;
    @DatabaseField
    private String title = "";
    @DatabaseField
    private String body = "";
    /**
     * Indexed but with no default, so unlike most strings here it is null until set.
     */
    @DatabaseField(index = true)
    private String user_id;
    private String action = "";
    @DatabaseField
    private String icon_url = "";
    private String online_token = "";
    private String room_id = "";
    /**
     * Stored but with no default, so it reads null when the reply or row lacks it.
     */
    @DatabaseField
    private String client_url;
    private String app_push_id;//消息推送平台返回的消息id
    private String push_code;//推送类型
    /**
     * Not a database column, so an object read back from the table carries the TRANSMISSION
     * default instead of the value it held when saved.
     */
    private String push_type = TRANSMISSION;// 初始化为透传

    public String getId() {
        return id;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getOnline_token() {
        return online_token;
    }

    public void setOnline_token(String online_token) {
        this.online_token = online_token;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getApp_push_id() {
        return app_push_id;
    }

    public void setApp_push_id(String app_push_id) {
        this.app_push_id = app_push_id;
    }

    public String getPush_code() {
        return push_code;
    }

    public void setPush_code(String push_code) {
        this.push_code = push_code;
    }

    /**
     * Lists every field except push_type, quoting strings in single quotes; PushP appends its sid
     * to this text.
     */
    @Override
    public String toString() {
        return "MsgP{" +
                "id='" + id + '\'' +
                ", model='" + model + '\'' +
                ", created_at=" + created_at +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", user_id='" + user_id + '\'' +
                ", action='" + action + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", online_token='" + online_token + '\'' +
                ", room_id='" + room_id + '\'' +
                ", client_url='" + client_url + '\'' +
                ", app_push_id='" + app_push_id + '\'' +
                ", push_code='" + push_code + '\'' +
                '}';
    }
}
