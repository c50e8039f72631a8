/*
 * Carries one int, is_reminder, bound by @JSONField to isReminder; a reply without that key leaves
 * it 0, the same as the sample value.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取省电防护的启动和关闭状态
 */
public class GuardPowerSettingP extends BaseProtocol{

    /**
     * is_reminder : 0
     */

    @JSONField(name = "is_reminder")
    private int isReminder;

    public int getIsReminder() {
        return isReminder;
    }

    public void setIsReminder(int isReminder) {
        this.isReminder = isReminder;
    }
}
