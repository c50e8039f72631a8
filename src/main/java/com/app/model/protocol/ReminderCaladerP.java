/*
 * Wraps one ReminderCalendarB under the data key; the sample gives sleep and wake as short text
 * values.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ReminderCalendarB;

/**
 * 提醒record
 */
public class ReminderCaladerP extends BaseProtocol {

    /**
     * data : {"sleep":"05-28","wake":"05-29"}
     */

    private ReminderCalendarB data;

    public ReminderCalendarB getData() {
        return data;
    }

    public void setData(ReminderCalendarB data) {
        this.data = data;
    }


}
