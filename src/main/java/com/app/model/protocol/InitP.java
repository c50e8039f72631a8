/*
 * Holds start-up settings from the server: flags for first recharge, first registration and a
 * recharge activity, a software mode string, and transfer settings. Boolean flags the reply omits
 * read as false. The two transfer fields carry string defaults, so they are never null unless a
 * setter passes null.
 */
package com.app.model.protocol;

public class InitP extends BaseProtocol {

    private boolean first_recharge;//是否首充
    private boolean first_register;//是否首次注册
    private boolean recharge_activity;//是否启动充值送钻活动
    /**
     * Unlike the two transfer fields below, software_mode has no default and stays null when not
     * sent.
     */
    private String software_mode;//审核模式
    /**
     * A string flag starting at "0", so without the key the getter returns "0" rather than null.
     */
    private String can_user_transfer = "0";//能否转账
    /**
     * Starts as an empty string, so a reply without user_transfer_url still yields "" from the
     * getter.
     */
    private String user_transfer_url= "";//转账跳转链接

    public String getCan_user_transfer() {
        return can_user_transfer;
    }

    public void setCan_user_transfer(String can_user_transfer) {
        this.can_user_transfer = can_user_transfer;
    }

    public String getUser_transfer_url() {
        return user_transfer_url;
    }

    public void setUser_transfer_url(String user_transfer_url) {
        this.user_transfer_url = user_transfer_url;
    }

    public boolean isFirst_recharge() {
        return first_recharge;
    }

    public void setFirst_recharge(boolean first_recharge) {
        this.first_recharge = first_recharge;
    }

    public boolean isFirst_register() {
        return first_register;
    }

    public void setFirst_register(boolean first_register) {
        this.first_register = first_register;
    }

    public String getSoftware_mode() {
        return software_mode;
    }

    public void setSoftware_mode(String software_mode) {
        this.software_mode = software_mode;
    }

    public boolean isRecharge_activity() {
        return recharge_activity;
    }

    public void setRecharge_activity(boolean recharge_activity) {
        this.recharge_activity = recharge_activity;
    }
}
