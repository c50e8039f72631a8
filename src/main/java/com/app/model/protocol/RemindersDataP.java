/*
 * Holds the timed_reminders list of RemindersB and extends BaseListProtocol; the list is null if
 * the key is missing.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RemindersB;

import java.util.List;

/**
 * 提醒接口
 */
public class RemindersDataP extends BaseListProtocol {


    private List<RemindersB> timed_reminders;

    public List<RemindersB> getTimed_reminders() {
        return timed_reminders;
    }

    public void setTimed_reminders(List<RemindersB> timed_reminders) {
        this.timed_reminders = timed_reminders;
    }


}
