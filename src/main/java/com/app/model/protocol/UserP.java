/*
 * Extends BaseListProtocol with three UserSimpleB lists (emergency contacts, timed-reminder
 * friends and a general users list), two friend counts, a user id and nickname, a status code, a
 * notice tag, a VIP flag and a click_from string. Each accessor reads or writes one field without
 * checks or copying. Counts are not derived from the list sizes, and unset lists read null.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

public class UserP extends BaseListProtocol {

    private List<UserSimpleB> emergency_contacts; //紧急联系人列表
    private List<UserSimpleB> timed_reminder_friends;//定时播报好友列表
    /**
     * This is a third list, separate from emergency_contacts and timed_reminder_friends. The same
     * user may appear in more than one of them, since nothing here removes duplicates.
     */
    private List<UserSimpleB> users;
    /**
     * friend_num and new_friend_num are stored as received. Nothing ensures new_friend_num is at
     * most friend_num or that either matches the size of users.
     */
    private int friend_num;
    private int new_friend_num;
    /**
     * The user id is kept as a String, so it may be null or non-numeric, and any numeric use needs
     * parsing.
     */
    private String user_id;     //用户id
    private String nickname;    //昵称
    private int status;
    private String notice_tag;
    private boolean is_vip;
    private String click_from;

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getClick_from() {
        return click_from;
    }

    public void setClick_from(String click_from) {
        this.click_from = click_from;
    }

    public List<UserSimpleB> getEmergency_contacts() {
        return emergency_contacts;
    }

    public void setEmergency_contacts(List<UserSimpleB> emergency_contacts) {
        this.emergency_contacts = emergency_contacts;
    }

    public List<UserSimpleB> getTimed_reminder_friends() {
        return timed_reminder_friends;
    }

    public void setTimed_reminder_friends(List<UserSimpleB> timed_reminder_friends) {
        this.timed_reminder_friends = timed_reminder_friends;
    }

    public List<UserSimpleB> getUsers() {
        return users;
    }

    public void setUsers(List<UserSimpleB> users) {
        this.users = users;
    }

    public int getFriend_num() {
        return friend_num;
    }

    public void setFriend_num(int friend_num) {
        this.friend_num = friend_num;
    }

    public int getNew_friend_num() {
        return new_friend_num;
    }

    public void setNew_friend_num(int new_friend_num) {
        this.new_friend_num = new_friend_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNotice_tag() {
        return notice_tag;
    }

    public void setNotice_tag(String notice_tag) {
        this.notice_tag = notice_tag;
    }
}
