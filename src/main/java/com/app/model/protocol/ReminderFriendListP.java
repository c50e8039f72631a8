package com.app.model.protocol;

import com.app.model.protocol.bean.RemindFrienderB;

import java.util.ArrayList;

public class ReminderFriendListP extends BaseListProtocol {
    private ArrayList<RemindFrienderB> users;
    private String title;

    public ArrayList<RemindFrienderB> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<RemindFrienderB> users) {
        this.users = users;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
