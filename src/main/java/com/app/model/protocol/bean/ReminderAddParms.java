/*
 * Collects the fields sent when a reminder is added or changed: type, distance, note, time_type,
 * the remind time, the person reminded, an image, reminder ids, a preset time, a name, a place
 * with coordinates and two int destination flags. Every accessor reads or writes a single field.
 * Nothing is validated or derived, so callers must keep values in the formats given in the field
 * comments. time_type is a String here, while RemindFrienderB holds it as an int, so values need
 * converting between the two.
 */
package com.app.model.protocol.bean;

public class ReminderAddParms {
    /**
     * 增加类型
     */
    private int type;

    /**
     * distance	string	执勤距离，单位为米(.2f)
     */
    private String distance;
    /**
     * Plain int defaulting to 0, unlike the -1 start in RemindFrienderB. A request built without
     * setNote therefore sends 0.
     */
    private int note;
    /**
     * time_type	string	提醒时间类型，可选值:
     * 1默认提醒 使用约定 0
     * 2 自定义提醒
     * 3 到达目的地关闭 使用与达到目的地提醒
     */
    private String time_type;
    /**
     * remind_time_at	string	提醒时间标识（默认提醒：1、3、5，自定义提醒： 2018-02-02 11:00）
     */
    private String remind_time_at;

    /**
     * reminder_user_id	Int	被提醒人（提醒好基友的用户ID）
     */
    private String reminder_user_id;
    /**
     * img_url	string	图片链接
     */
    private String img_url;
    /**
     * timed_reminder_id	Int	提醒id
     */
    private String timed_reminder_id;

    /**
     * timed_reminder_friend_id	提醒好友id
     */
    private String timed_reminder_friend_id;

    /**
     * set_time_at	string	预提醒时间
     */
    private String set_time_at;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getRemind_time_at() {
        return remind_time_at;
    }

    public void setRemind_time_at(String remind_time_at) {
        this.remind_time_at = remind_time_at;
    }

    public String getReminder_user_id() {
        return reminder_user_id;
    }

    public void setReminder_user_id(String reminder_user_id) {
        this.reminder_user_id = reminder_user_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTimed_reminder_id() {
        return timed_reminder_id;
    }

    public void setTimed_reminder_id(String timed_reminder_id) {
        this.timed_reminder_id = timed_reminder_id;
    }

    public String getSet_time_at() {
        return set_time_at;
    }

    public void setSet_time_at(String set_time_at) {
        this.set_time_at = set_time_at;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    /**
     * 提醒名字
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * The field name adress is used as it stands. Its getter and setter follow the same spelling,
     * so any key derived from the names matches it.
     */
    private String adress;
    /**
     * lon and lat are strings, set and read with no parsing or range check.
     */
    private String lon;

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * lat is declared after its accessors. This placement has no effect on behavior.
     */
    private String lat;


    /**
     * is_arrive_destination and is_off_destination are int flags that mirror the same-named fields
     * in RemindFrienderB. Both default to 0.
     */
    private int is_arrive_destination;

    private int is_off_destination;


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

    public String getTimed_reminder_friend_id() {
        return timed_reminder_friend_id;
    }

    public void setTimed_reminder_friend_id(String timed_reminder_friend_id) {
        this.timed_reminder_friend_id = timed_reminder_friend_id;
    }

   /**
    * Returns the add type code described in the field comment. It defaults to 0 if never set.
    */
   public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
