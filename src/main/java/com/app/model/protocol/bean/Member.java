/*
 * Member record built on Form whose identity is its string id. equals compares ids, update copies
 * most fields from another instance, and toString serializes the whole object to JSON with Gson.
 */
package com.app.model.protocol.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.app.model.form.Form;
import com.google.gson.Gson;

/**
 * 成员信息
 */
public class Member extends Form {

    public Member() {
    }

    /**
     * Builds a member known only by its id, which is enough for equals checks because equality
     * looks at id alone.
     */
    public Member(String id) {
        this.id = id;
    }

    private String avatar_small_url;

    private String nickname;

    private String id;

    private double lat; // 纬度

    private double lon; // 经度

    private long service_time; // 服务时间

    private String address;

    private int user_role;

    /**
     * Starts at 1 rather than zero, so a member that is never given a status reads 1.
     */
    private int online_status = 1;
    /**
     * update does not touch this flag, so it keeps its own value when another member's data is
     * copied in.
     */
    private boolean need_brodcast = false;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    private String image_url;

    /**
     * Copies nickname, small avatar, id, role, online status, position and address from member,
     * replacing this object's values even when the source holds null or zero. service_time,
     * image_url and need_brodcast stay as they were. A null argument throws NullPointerException.
     */
    public void update(Member member) {
        this.nickname = member.nickname;
        this.avatar_small_url = member.avatar_small_url;
        this.id = member.id;
        this.user_role = member.user_role;
        this.online_status = member.online_status;
        this.lat = member.getLat();
        this.lon = member.getLon();

        this.address = member.getAddress();

    }

    /**
     * Two Members are equal when TextUtils.equals finds their ids equal, so two null ids count as
     * equal. Any other object falls back to the parent's equals.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Member) {
            return TextUtils.equals(id, ((Member) obj).id);
        } else {
            return super.equals(obj);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar_small_url() {
        return avatar_small_url;
    }

    public void setAvatar_small_url(String avatar_small_url) {
        this.avatar_small_url = avatar_small_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUser_role() {
        return user_role;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public long getService_time() {
        return service_time;
    }

    public void setService_time(long service_time) {
        this.service_time = service_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isNeed_brodcast() {
        return need_brodcast;
    }

    public void setNeed_brodcast(boolean need_brodcast) {
        this.need_brodcast = need_brodcast;
    }

    @Override
    public String toString() {
        // Creates a new Gson on each call and serializes every field, including any inherited from
        // Form.
        return new Gson().toJson(this);
    }
}
