/*
 * Public-field form carrying room and user identifiers with client, tracking and reminder values,
 * read and written directly with no accessors.
 */
package com.app.form;

import com.app.model.form.Form;

public class UserForm extends Form {
    /**
     * 房间id
     */
    public int room_id;

    /**
     * Numeric user id; it reads 0 when never set.
     */
    public int user_id;

    /**
     * 客户端平台
     */
    public String src;

    /**
     * 客户端标识符
     */
    public long track_terminal_id;

    /**
     * 轨迹链id
     */
    public long track_service_id;

    /**
     * 用户的js标识
     */
    public String web_key;

    /**
     * 轨迹的出发点id
     */
    public String trid;
    public int REQUEST_CODE;
    public String user_id_str;
    public String client_url;
    public String avatar_url;
    public String timed_reminder_id;
}
