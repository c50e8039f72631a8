/*
 * Feeds a calendar screen with two independent loads from the RemoteApi: a reminder list filtered
 * by an integer type, and a calendar summary. Both callbacks end the loading state first and pass
 * the response to handleError with true. They then either hand the whole protocol object to the
 * CalendarView or, when getError() is non-zero, show its error_reason as a toast.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.protocol.ReminderCaladerP;
import com.app.model.protocol.RemindersP;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.CalendarView;

/**
 * 提醒日历
 **/

public class ReminderCalendarPresenter extends ResponseChecker {
    private RemoteApi controller;
    private CalendarView view = null;

    public ReminderCalendarPresenter(CalendarView dataLoadView) {
        super(dataLoadView);
        this.view = dataLoadView;
        this.controller = ControllerAccessor.getAppHolder();

    }

    /**
     * The type is passed to loadReminders unchanged. Neither loader calls startRequestData, though
     * both callbacks call requestDataFinish.
     */
    public void loadReminders(int type) {
        controller.loadReminders(type, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onRemindersLoaded((RemindersP) object);
            }

            public void onRemindersLoaded(RemindersP remindersP) {
                view.requestDataFinish();

                if (handleError(remindersP, true)) {

                    if (remindersP.getError() == 0) {

                        view.showReminder(remindersP);
                    } else {
                        view.showToast(remindersP.getError_reason());
                    }
                }


            }
        });

    }

    public void loadCalendar() {

        controller.loadReminderCalendar(new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onCalendarLoaded((ReminderCaladerP) object);
            }

            public void onCalendarLoaded(ReminderCaladerP reminderCaladerP) {
                view.requestDataFinish();

                if (handleError(reminderCaladerP, true)) {

                    if (reminderCaladerP.getError() == 0) {

                        view.showCalendar(reminderCaladerP);
                    } else {
                        view.showToast(reminderCaladerP.getError_reason());
                    }
                }

            }
        });

    }

}
