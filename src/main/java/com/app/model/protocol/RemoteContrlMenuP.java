/*
 * Carries a response built on BaseProtocol: a list of RemoteControlMenuB entries, three int flags,
 * one boolean flag and a URL string. Each accessor reads or writes one field with no checks. Ints
 * that were never set read 0, the boolean reads false, and the list and URL read null.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RemoteControlMenuB;

import java.util.List;

public class RemoteContrlMenuP extends BaseProtocol {

    private int is_no_dominate;
    /**
     * This is the only boolean among the flags, so it is read through isIs_remote_vip(). The other
     * is_ fields are ints, so their meaning depends on their value, not on true or false.
     */
    private boolean is_remote_vip;
    private int is_on_line_remind;
    private String remote_product_url;
    private int is_remote_no_dominate;

    public List<RemoteControlMenuB> getMenus() {
      return menus;
    }

    public void setMenus(List<RemoteControlMenuB> menus) {
      this.menus = menus;
    }

    /**
     * The field sits below its accessors, which changes nothing. The setter stores the caller's
     * list reference without copying it, so both sides share it.
     */
    private List<RemoteControlMenuB> menus;

    public boolean isIs_remote_vip() {
        return is_remote_vip;
    }

    public void setIs_remote_vip(boolean is_remote_vip) {
        this.is_remote_vip = is_remote_vip;
    }

    public int getIs_on_line_remind() {
        return is_on_line_remind;
    }

    public void setIs_on_line_remind(int is_on_line_remind) {
        this.is_on_line_remind = is_on_line_remind;
    }

    public int getIs_no_dominate() {
        return is_no_dominate;
    }

    public void setIs_no_dominate(int is_no_dominate) {
        this.is_no_dominate = is_no_dominate;
    }

    public String getRemote_product_url() {
        return remote_product_url;
    }

    public void setRemote_product_url(String remote_product_url) {
        this.remote_product_url = remote_product_url;
    }

    public int getIs_remote_no_dominate() {
        return is_remote_no_dominate;
    }

    public void setIs_remote_no_dominate(int is_remote_no_dominate) {
        this.is_remote_no_dominate = is_remote_no_dominate;
    }
}
