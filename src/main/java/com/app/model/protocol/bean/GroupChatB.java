/*
 * Group chat record built on Form. It holds group identity, name and description, the join rule,
 * member counts, the caller's role and chat permission. join_type starts as the review constant
 * and group_id starts non-null, while other objects and flags begin null or false. Accessors read
 * and write fields with no checks, and the join_type setter accepts any string, not only the two
 * constants.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

/**
 * 群聊
 */
public class GroupChatB extends Form {
    /**
     * 直接加入
     */
    public static final String JOIN_TYPE_ALL = "all";

    /**
     * 需要审核
     */
    public static final String JOIN_TYPE_REVIEW = "review";

    /**
     * id, uid and user_id are three separate ints, each zero until set; the shown code does not
     * relate them.
     */
    private int id;
    private int uid;
    private int user_id;
    private int status;


    private String introduce; // 描述
    private String name; // 群名称
    /**
     * Defaults to JOIN_TYPE_REVIEW, so a record whose join_type is never set reads as review.
     */
    private String join_type = JOIN_TYPE_REVIEW; // 加入类型 all/review
    private String created_at_text; // 创建时间
    /**
     * Starts non-null, unlike the other string fields.
     */
    private String group_id = "";
    private String avatar_file_small_url; // 小头像
    private int user_number; // 群成员
    private boolean is_member;
    /**
     * 群成员角色
     */
    private int role;
    private int type;
    /**
     * 管理员数量
     */
    private int manager_num;
    /**
     * 未读消息数量
     */
    private int unread_num;

    /**
     * is_invite, isSeletor and chat are independent flags, all false until set.
     */
    private boolean is_invite;

    /**
     * Because the field is named isSeletor, its accessors are isSeletor and setSeletor, unlike the
     * is_ fields, which keep the prefix, as in isIs_invite.
     */
    private boolean isSeletor;

    private int remind_type;

    private boolean chat;

    private String last_at_text;

    /**
     * The can_chat accessors appear before the field is declared; Java allows this because field
     * order in a class does not affect access from methods.
     */
    public boolean isCan_chat() {
        return can_chat;
    }

    public void setCan_chat(boolean can_chat) {
        this.can_chat = can_chat;
    }

    private boolean can_chat;
    /**
     * Free text, null until set; nothing here ties it to can_chat.
     */
    private String error_reason;

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public boolean isSeletor() {
        return isSeletor;
    }

    public void setSeletor(boolean seletor) {
        // Assigns through the bare field name, which works because the parameter is named seletor,
        // not isSeletor, so it does not shadow the field.
        isSeletor = seletor;
    }

    public boolean isIs_invite() {
        return is_invite;
    }

    public void setIs_invite(boolean is_invite) {
        this.is_invite = is_invite;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public int getManager_num() {
        return manager_num;
    }

    public void setManager_num(int manager_num) {
        this.manager_num = manager_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isIs_member() {
        return is_member;
    }

    public void setIs_member(boolean is_member) {
        this.is_member = is_member;
    }

    public int getUser_number() {
        return user_number;
    }

    public void setUser_number(int user_number) {
        this.user_number = user_number;
    }

    public String getAvatar_file_small_url() {
        return avatar_file_small_url;
    }

    public void setAvatar_file_small_url(String avatar_file_small_url) {
        this.avatar_file_small_url = avatar_file_small_url;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJoin_type() {
        return join_type;
    }

    /**
     * Stores any string; no check limits it to JOIN_TYPE_ALL or JOIN_TYPE_REVIEW.
     */
    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public String getLast_at_text() {
        return last_at_text;
    }

    public void setLast_at_text(String last_at_text) {
        this.last_at_text = last_at_text;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    /**
     * remind_type is a plain int with no named constants in this class.
     */
    public int getRemind_type() {
        return remind_type;
    }

    public void setRemind_type(int remind_type) {
        this.remind_type = remind_type;
    }
}
