/*
 * Message payload on BaseProtocol: sender and receiver ids and avatars, sender name, content with
 * a numeric type, read status and creation time. The setters are grouped before the getters, and
 * each one stores or returns one field unchanged.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class ICometContent extends BaseProtocol {

    /**
     * Zero until set, like every int field here.
     */
    private int id;
    // 发送id
    private int sender_id;
    // 发送人名称
    private String sender_name;
    // 发送人头像
    private String sender_avatar;
    // 接收人id
    private int receiver_id;
    // 接收人头像
    private String receiver_avatar;
    /**
     * The numeric type and its text form are set independently, so nothing keeps them in step.
     */
    private int content_type;
    private String content_type_text;
    /**
     * Content string kept as given; the shown code does not read content_type to interpret it.
     */
    private String content;
    /**
     * Same pairing as content_type: an int and a separate text field, set on their own.
     */
    private int read_status;
    private String read_status_text;
    /**
     * Two creation time fields, both strings: created_at and a separate text version. Neither is
     * parsed here.
     */
    private String created_at_text;
    private String created_at;

    /**
     * All setters come first and all getters after, each group in field order.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setSender_avatar(String sender_avatar) {
        this.sender_avatar = sender_avatar;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public void setReceiver_avatar(String receiver_avatar) {
        this.receiver_avatar = receiver_avatar;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setContent_type_text(String content_type_text) {
        this.content_type_text = content_type_text;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public void setRead_status_text(String read_status_text) {
        this.read_status_text = read_status_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * The getters return each field as stored, with no default for a null string.
     */
    public int getId() {
        return id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSender_avatar() {
        return sender_avatar;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public String getReceiver_avatar() {
        return receiver_avatar;
    }

    public int getContent_type() {
        return content_type;
    }

    public String getContent_type_text() {
        return content_type_text;
    }

    public String getContent() {
        return content;
    }

    public int getRead_status() {
        return read_status;
    }

    public String getRead_status_text() {
        return read_status_text;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public String getCreated_at() {
        return created_at;
    }


}
