/*
 * Holds a list of ReminderDataB under data together with an is_vip flag, and extends
 * FRBaseProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ReminderDataB;

import java.util.List;

/**
 * 提醒record
 */
public class RemindersP extends FRBaseProtocol {

    /**
     * Null when the reply has no data key, while is_vip below reads false when absent.
     */
    private List<ReminderDataB> data;
    private boolean is_vip;//是否是vip才可以编辑

    public List<ReminderDataB> getData() {
        return data;
    }

    public void setData(List<ReminderDataB> data) {
        this.data = data;
    }


    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

}
