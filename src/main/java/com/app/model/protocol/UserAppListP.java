/*
 * Extends BaseListProtocol with an app_list of AppInfoB entries. It keeps the reference passed to
 * the setter and is null before that.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AppInfoB;

import java.util.List;

public class UserAppListP extends BaseListProtocol {

    private List<AppInfoB> app_list;

    public List<AppInfoB> getApp_list() {
        return app_list;
    }

    public void setApp_list(List<AppInfoB> app_list) {
        this.app_list = app_list;
    }
}
