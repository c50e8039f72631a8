/*
 * Holds another user's public profile: an int id, sex, age, a nickname, a monologue text and three
 * avatar URLs of different sizes, each behind plain accessors. Nothing is validated or derived.
 */
package com.app.model.protocol.bean;

public class OtherUserB {

    private int other_user_id;
    /**
     * sex is a raw int code. What each value means is not defined in this class.
     */
    private int sex;
    /**
     * Three avatar URLs are kept side by side. The caller picks the size it needs, and any of them
     * may be null if not set.
     */
    private String avatar_small_url;
    private String avatar_100x100_url;
    private String avatar_60x60_url;
    private String nickname;
    /**
     * Free text returned as stored.
     */
    private String monologue;
    private int age;

    public int getOther_user_id() {
        return other_user_id;
    }

    public void setOther_user_id(int other_user_id) {
        this.other_user_id = other_user_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar_small_url() {
        return avatar_small_url;
    }

    public void setAvatar_small_url(String avatar_small_url) {
        this.avatar_small_url = avatar_small_url;
    }

    public String getAvatar_100x100_url() {
        return avatar_100x100_url;
    }

    public void setAvatar_100x100_url(String avatar_100x100_url) {
        this.avatar_100x100_url = avatar_100x100_url;
    }

    public String getAvatar_60x60_url() {
        return avatar_60x60_url;
    }

    public void setAvatar_60x60_url(String avatar_60x60_url) {
        this.avatar_60x60_url = avatar_60x60_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMonologue() {
        return monologue;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
