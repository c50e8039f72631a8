/*
 * Holds a list of RemindersB timed reminders and a boolean is_vip alongside the BaseListProtocol
 * fields. The list stays null and is_vip false until their setters run.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RemindersB;

import java.util.List;

public class TiplistP extends BaseListProtocol {

    private List<RemindersB> timed_reminders;

    private boolean is_vip;

    public List<RemindersB> getTimed_reminders() {
        return timed_reminders;
    }

    public void setTimed_reminders(List<RemindersB> timed_reminders) {
        this.timed_reminders = timed_reminders;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }
}
