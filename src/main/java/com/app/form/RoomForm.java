/*
 * Form with two public string fields identifying a room and a user.
 */
package com.app.form;

import com.app.model.form.Form;

public class RoomForm extends Form {
    /**
     * 房间的id
     */
    public String id;

    /**
     * 用户的id字符串
     */
    public String uid;
}
