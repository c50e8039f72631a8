/*
 * Holds one friend reminder record: ids, names and images, a location as string coordinates, int
 * flags for arrival and leaving, display texts for times, and the type and time_type codes
 * explained in the field comments. Only note has a non-default start value, -1. Every getter and
 * setter reads or writes a single field, with no checks and no derived values. Dates, distances
 * and coordinates stay strings, so callers must parse them.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

/**
 * Extends Form, so Form's own fields come along with the ones declared here.
 */
public class RemindFrienderB extends Form {

    private String id;
    private String address;
    private String nickname;
    private String image_small_url;
    private String image_url;
    /**
     * is_arrive_destination, is_off_destination and is_reminder are int flags, not booleans, so
     * callers compare them to numbers.
     */
    private int is_arrive_destination;
    private int is_off_destination;
    private int is_reminder;
    /**
     * Coordinates as strings. Parse both before placing the point on a map, and expect null if
     * they were never set.
     */
    private String latitude;
    private String longitude;
    private String timed_reminder_id;
    private String timed_reminder_base_image;
    private String name;
    //提醒时间
    private String remind_time_at_text;
    //根据Distance_reminder 来判断几天前( 大于0 顺序  是 几天前 小于 0 倒叙是几天后)
    private String distance_remind_time_day;
    //区分提醒和申请时间修改
    private String apply_update_time_at_text;
    //提醒时间的修改时间
    private String user_remind_time_at_text;
    /**
     * Kept as a string. The day offset in distance_remind_time_day is read in relation to it, as
     * its comment says.
     */
    private String distance_reminder;
    /**
     * remind_user_id is a separate field from user_id, which is declared at the end of the class.
     * The two are never linked here.
     */
    private String remind_user_id;
    private String reminder_avatar_url;
    private String timed_reminder_image;
    private String title;
            /*1 一般提醒
            2 车主提醒
            3 亲情提醒
            4 分享事件
            对应 時間提醒只有一般事件提醒   2 3 4 只有到达目的地事件提醒*/
    private int type;
    /**
     * Display text that goes with the type code, stored separately. Setting one does not update
     * the other.
     */
    private String type_text;
    /*
    1默认提醒 2 自定义提醒 3 到达目的地关闭
    * */
    private int time_type;
    /**
     * Display text for time_type, set on its own like type_text.
     */
    private String time_type_text;
    /**
     * Stored as a string with no format enforced here.
     */
    private String set_time_at;
    /**
     * Starts at -1, so a record whose note was never set differs from one set to 0.
     */
    private int note = -1;
    /**
     * Distance as a string, with no unit fixed in this class.
     */
    private String distance;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Local flag with an is-prefixed name. Its accessors follow the boolean bean style,
     * isGuardEntrance and setGuardEntrance.
     */
    private boolean isGuardEntrance;

    public boolean isGuardEntrance() {
        return isGuardEntrance;
    }

    public void setGuardEntrance(boolean guardEntrance) {
        isGuardEntrance = guardEntrance;
    }

    public String getUser_remind_time_at_text() {
        return user_remind_time_at_text;
    }

    public void setUser_remind_time_at_text(String user_remind_time_at_text) {
        this.user_remind_time_at_text = user_remind_time_at_text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime_type() {
        return time_type;
    }

    public void setTime_type(int time_type) {
        this.time_type = time_type;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getTime_type_text() {
        return time_type_text;
    }

    public void setTime_type_text(String time_type_text) {
        this.time_type_text = time_type_text;
    }

    public String getTimed_reminder_id() {
        return timed_reminder_id;
    }

    public void setTimed_reminder_id(String timed_reminder_id) {
        this.timed_reminder_id = timed_reminder_id;
    }

    public String getTimed_reminder_base_image() {
        return timed_reminder_base_image;
    }

    public void setTimed_reminder_base_image(String timed_reminder_base_image) {
        this.timed_reminder_base_image = timed_reminder_base_image;
    }

    public String getRemind_time_at_text() {
        return remind_time_at_text;
    }

    public void setRemind_time_at_text(String remind_time_at_text) {
        this.remind_time_at_text = remind_time_at_text;
    }

    public String getDistance_remind_time_day() {
        return distance_remind_time_day;
    }

    public void setDistance_remind_time_day(String distance_remind_time_day) {
        this.distance_remind_time_day = distance_remind_time_day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns -1 unless setNote was called.
     */
    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public String getSet_time_at() {
        return set_time_at;
    }

    public void setSet_time_at(String set_time_at) {
        this.set_time_at = set_time_at;
    }

    public String getDistance_reminder() {
        return distance_reminder;
    }

    public void setDistance_reminder(String distance_reminder) {
        this.distance_reminder = distance_reminder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage_small_url() {
        return image_small_url;
    }

    public void setImage_small_url(String image_small_url) {
        this.image_small_url = image_small_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getIs_arrive_destination() {
        return is_arrive_destination;
    }

    public void setIs_arrive_destination(int is_arrive_destination) {
        this.is_arrive_destination = is_arrive_destination;
    }

    public int getIs_off_destination() {
        return is_off_destination;
    }

    public void setIs_off_destination(int is_off_destination) {
        this.is_off_destination = is_off_destination;
    }

    public int getIs_reminder() {
        return is_reminder;
    }

    public void setIs_reminder(int is_reminder) {
        this.is_reminder = is_reminder;
    }

    /**
     * Returns the user_id declared at the end of the class. Declaration order does not affect
     * access.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRemind_user_id() {
        return remind_user_id;
    }

    public void setRemind_user_id(String remind_user_id) {
        this.remind_user_id = remind_user_id;
    }

    public String getReminder_avatar_url() {
        return reminder_avatar_url;
    }

    public void setReminder_avatar_url(String reminder_avatar_url) {
        this.reminder_avatar_url = reminder_avatar_url;
    }

    public String getTimed_reminder_image() {
        return timed_reminder_image;
    }

    public void setTimed_reminder_image(String timed_reminder_image) {
        this.timed_reminder_image = timed_reminder_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApply_update_time_at_text() {
        return apply_update_time_at_text;
    }

    public void setApply_update_time_at_text(String apply_update_time_at_text) {
        this.apply_update_time_at_text = apply_update_time_at_text;
    }

    /**
     * Declared after its accessors. It is still an ordinary field, kept apart from remind_user_id.
     */
    private String user_id;

}
