/*
 * Holds only a users list of RemindFrienderB, each with user_id and nick_name in the sample;
 * unlike its neighbours it extends no base class, so it has no inherited fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RemindFrienderB;

import java.util.List;

public class ReminderUserP {

    /**
     * users : [{"user_id":"2","nick_name":"xxx"}]
     */

    private List<RemindFrienderB> users;

    public List<RemindFrienderB> getUsers() {
        return users;
    }

    public void setUsers(List<RemindFrienderB> users) {
        this.users = users;
    }

}
