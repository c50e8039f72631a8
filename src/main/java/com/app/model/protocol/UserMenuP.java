/*
 * Adds a menu_config list of MenuB entries to a BaseProtocol response. The list is kept as the
 * reference given to the setter and is null before that.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MenuB;

import java.util.List;

public class UserMenuP extends BaseProtocol {

    private List<MenuB> menu_config;

    public List<MenuB> getMenu_config() {
        return menu_config;
    }

    public void setMenu_config(List<MenuB> menu_config) {
        this.menu_config = menu_config;
    }
}
