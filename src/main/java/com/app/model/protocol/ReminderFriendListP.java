package com.app.model.protocol;

import com.app.model.protocol.bean.RemindFrienderB;

import java.util.List;

public class ReminderFriendListP extends BaseListProtocol {
    private List<RemindFrienderB> users;
    private String title;

    public List<RemindFrienderB> getUsers() {
        return users;
    }

    public void setUsers(List<RemindFrienderB> users) {
        this.users = users;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
