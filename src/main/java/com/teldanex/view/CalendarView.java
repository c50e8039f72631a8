/*
 * BaseView callbacks that display calendar reminder data and a reminder list.
 */
package com.teldanex.view;

import com.app.model.protocol.ReminderCaladerP;
import com.app.model.protocol.RemindersP;
import com.app.view.BaseView;

public interface CalendarView extends BaseView {
    void showCalendar(ReminderCaladerP reminderCaladerP);
    void showReminder(RemindersP reminders);
}
