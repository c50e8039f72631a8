/*
 * Plain data holder for one entry in a follower list: user identity, profile text and images,
 * relation status, and the room and seat the user is currently in. Every field is private with a
 * matching getter and setter and no checks, so values go in and come out unchanged.
 */
package com.app.model.protocol.bean;

/**
 * 粉丝列表
 */
public class FollowerB {
    /**
     * 备注昵称
     */
    private String friend_note;

    /**
     * There are two separate lock flags, lock and current_room_lock, each false until set and
     * never derived from the other.
     */
    private boolean lock;

    private boolean current_room_lock;

    private String nickname;

    /**
     * sex and age are plain ints that stay zero when absent; the shown code attaches no meaning to
     * their numbers.
     */
    private int sex;

    private int age;

    private int id;

    /**
     * room_id and current_room_id are separate fields, both zero until set, and nothing here ties
     * one to the other.
     */
    private int room_id;

    private String created_at_text;

    /**
     * The numeric status has a text twin in friend_status_text. The two are set independently, so
     * nothing here keeps them in step.
     */
    private int friend_status;

    /**
     * Full and small avatar URLs are stored side by side, each null until set.
     */
    private String avatar_url;

    private String avatar_small_url;

    private String login_name;

    private String friend_status_text;

    private String monologue;

    private int current_room_id;

    /**
     * Zero until set, like current_room_id.
     */
    private int current_room_seat_id;

    private int user_role; // 用户角色

    public String getFriend_note() {
        return friend_note;
    }

    public void setFriend_note(String friend_note) {
        this.friend_note = friend_note;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /**
     * The boolean getter keeps the field's underscore name, which gives isCurrent_room_lock.
     */
    public boolean isCurrent_room_lock() {
        return current_room_lock;
    }

    public void setCurrent_room_lock(boolean current_room_lock) {
        this.current_room_lock = current_room_lock;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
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

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getFriend_status_text() {
        return friend_status_text;
    }

    public void setFriend_status_text(String friend_status_text) {
        this.friend_status_text = friend_status_text;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public int getCurrent_room_id() {
        return current_room_id;
    }

    public void setCurrent_room_id(int current_room_id) {
        this.current_room_id = current_room_id;
    }

    public int getCurrent_room_seat_id() {
        return current_room_seat_id;
    }

    public void setCurrent_room_seat_id(int current_room_seat_id) {
        this.current_room_seat_id = current_room_seat_id;
    }

    public int getUser_role() {
        return user_role;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    /**
     * The age accessors come last, although the field is declared right after sex.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
