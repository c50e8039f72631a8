/*
 * Plain data holder for one user as seen from the current user: identity, avatar links, nickname,
 * friend note and status, contact details, tracking ids and a few UI flags, each read and written
 * through its own getter and setter. getShowName picks the label to display by falling back from
 * friend note to nickname to mobile, and equals treats two instances as the same user when their
 * id strings match, ignoring every other field.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.form.Form;

import java.util.Objects;

/**
 * Inherits from Form; every field here is set through a setter or the one-argument constructor,
 * and nothing in this class validates or links the values.
 */
public class UserSimpleB extends Form {

    private String id;
    private int sex;
    private int friend_status;
    private String avatar_url;
    private String avatar_small_url;
    private String nickname;
    private String friend_note;
    private String last_at_text;
    private String friend_status_text;
    private String mobile;
    private String address;
    private String friend_remark;
    private int emergency_contact_status;
    /**
     * These two int flags are public, yet they also have a getter and setter pair, so code may
     * read or write them either way with the same effect.
     */
    public int is_on_line_remind;
    public int is_no_dominate;
    private String product_channel_code;

    /**
     * Tracking ids default to 0 and the trid and web key to null until a setter fills them.
     */
    private long track_service_id;
    private long track_terminal_id;
    private String track_trid;
    private String web_key;
    /**
     * Plain boolean flag, false by default; isDelete and setDelete only read and write it.
     */
    private boolean delete;

    public String getRemind_user_id() {
        return remind_user_id;
    }

    public void setRemind_user_id(String remind_user_id) {
        this.remind_user_id = remind_user_id;
    }

    /**
     * Declared after its accessors; Java allows fields to be used before their declaration, so the
     * order has no effect.
     */
    private String remind_user_id;
    /**
     * Starts at -1 rather than the int default of 0, so 0 can be stored as a real value distinct
     * from never set.
     */
    private int defaultType = -1;
    /**
     * UI selection flag, false for a new instance; it plays no part in equals.
     */
    private boolean checked = false;

    public UserSimpleB() {
    }

    /**
     * Sets only the id, which is all equals compares, so this builds a lookup key that matches any
     * full instance with the same id.
     */
    public UserSimpleB(String uid) {
        this.id = uid;
    }

    public String getProduct_channel_code() {
        return product_channel_code;
    }

    public void setProduct_channel_code(String product_channel_code) {
        this.product_channel_code = product_channel_code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getEmergency_contact_status() {
        return emergency_contact_status;
    }

    public void setEmergency_contact_status(int emergency_contact_status) {
        this.emergency_contact_status = emergency_contact_status;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * 获取friendNote和name的综合
     */
    public String getShowName() {
        // Example: friend_note "Boss", nickname "Tom" gives "Boss"; friend_note empty or null with
        // nickname "Tom" gives "Tom"; both empty gives mobile, which may itself be null.
        String showName = friend_note;
        if (TextUtils.isEmpty(showName)) {
            // TextUtils.isEmpty treats null and "" alike, so an empty string never wins over the
            // next fallback.
            showName = !TextUtils.isEmpty(nickname) ? nickname : mobile;
        }
        return showName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getFriend_status() {
        return friend_status;
    }

    public void setFriend_status(int friend_status) {
        this.friend_status = friend_status;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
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

    public String getFriend_note() {
        return friend_note;
    }

    public void setFriend_note(String friend_note) {
        this.friend_note = friend_note;
    }

    public String getLast_at_text() {
        return last_at_text;
    }

    public void setLast_at_text(String last_at_text) {
        this.last_at_text = last_at_text;
    }

    public String getFriend_status_text() {
        return friend_status_text;
    }

    public void setFriend_status_text(String friend_status_text) {
        this.friend_status_text = friend_status_text;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getTrack_service_id() {
        return track_service_id;
    }

    public void setTrack_service_id(long track_service_id) {
        this.track_service_id = track_service_id;
    }

    public long getTrack_terminal_id() {
        return track_terminal_id;
    }

    public void setTrack_terminal_id(long track_terminal_id) {
        this.track_terminal_id = track_terminal_id;
    }

    public String getFriend_remark() {
        return friend_remark;
    }

    public void setFriend_remark(String friend_remark) {
        this.friend_remark = friend_remark;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public String getTrack_trid() {
        return track_trid;
    }

    public void setTrack_trid(String track_trid) {
        this.track_trid = track_trid;
    }

    public String getWeb_key() {
        return web_key;
    }

    public void setWeb_key(String web_key) {
        this.web_key = web_key;
    }

    public int getIs_on_line_remind() {
        return is_on_line_remind;
    }

    public void setIs_on_line_remind(int is_on_line_remind) {
        this.is_on_line_remind = is_on_line_remind;
    }

    public int getIs_no_dominate() {
        return is_no_dominate;
    }

    public void setIs_no_dominate(int is_no_dominate) {
        this.is_no_dominate = is_no_dominate;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses and returns false for null, so null never needs a
        // separate check.
        if (!(o instanceof UserSimpleB)) return false;
        UserSimpleB userSimpleB = (UserSimpleB) o;
        // Objects.equals makes two instances whose ids are both null equal to each other.
        return Objects.equals(id, userSimpleB.id);
    }
}
