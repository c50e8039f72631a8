/*
 * Holds the login or registration reply: a numeric user id, an update flag, and the messaging and
 * signaling credentials im_password, app_id, signaling_key and agora_rtm_token. Every key matches
 * its field name, and string fields the reply omits stay null.
 */
package com.app.model.protocol;

/**
 * 登录界面
 */
public class LoginRegistP extends BaseProtocol {

    /**
     * status : 0
     * id : 1
     */

    private int id;
    private boolean need_update_tag;//正式上线时，ture为需要更新
    private String im_password;//即时通讯密码
    private String app_id;
    private String signaling_key; // 声网
    private String agora_rtm_token;

    public boolean isNeed_update_tag() {
        return need_update_tag;
    }

    public void setNeed_update_tag(boolean need_update_tag) {
        this.need_update_tag = need_update_tag;
    }

    public int getId() {
        return id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIm_password() {
        return im_password;
    }

    public void setIm_password(String im_password) {
        this.im_password = im_password;
    }

    public String getSignaling_key() {
        return signaling_key;
    }

    public void setSignaling_key(String signaling_key) {
        this.signaling_key = signaling_key;
    }

    public String getAgora_rtm_token() {
        return agora_rtm_token;
    }

    public void setAgora_rtm_token(String agora_rtm_token) {
        this.agora_rtm_token = agora_rtm_token;
    }
}
