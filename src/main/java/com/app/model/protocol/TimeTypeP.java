package com.app.model.protocol;

import com.app.model.protocol.bean.CommonB;

import java.util.List;

/**
 * Carries three separate CommonB lists (time_type, help_time_type and type) plus a boolean is_vip
 * on a BaseListProtocol response. Each list is an independent reference stored as given. Unset
 * lists read null and is_vip reads false.
 */
public class TimeTypeP extends BaseListProtocol {

    private List<CommonB> time_type;
    private List<CommonB> help_time_type;
    private List<CommonB> type;
    private boolean is_vip;

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public List<CommonB> getType() {
        return type;
    }

    public void setType(List<CommonB> type) {
        this.type = type;
    }

    public List<CommonB> getTime_type() {
        return time_type;
    }

    public void setTime_type(List<CommonB> time_type) {
        this.time_type = time_type;
    }

    public List<CommonB> getHelp_time_type() {
        return help_time_type;
    }

    public void setHelp_time_type(List<CommonB> help_time_type) {
        this.help_time_type = help_time_type;
    }
}
