/*
 * Holds the notification home list of NotifiesItemB groups and gives it an empty list from
 * construction.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.NotifiesItemB;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知主页
 */
public class NotifiesP extends FRBaseProtocol {

    /**
     * 消息里面的title
     */
    private List<NotifiesItemB> message_groups;

    /**
     * The field is null when the constructor runs, so this always sets an empty ArrayList;
     * getMessage_groups then returns a list until null is passed to the setter.
     */
    public NotifiesP() {
        if (message_groups == null) {
            message_groups = new ArrayList<>();
        }
    }

    public List<NotifiesItemB> getMessage_groups() {
        return message_groups;
    }

    public void setMessage_groupsee(List<NotifiesItemB> message_groups) {
        this.message_groups = message_groups;
    }

}
