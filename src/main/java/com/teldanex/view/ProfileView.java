/*
 * BaseView callbacks that display share details, the user's detail record and a list of menu
 * entries.
 */
package com.teldanex.view;

import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.MenuB;
import com.app.model.protocol.bean.ShareDetailsP;
import com.app.view.BaseView;

import java.util.List;

public interface ProfileView extends BaseView {
    void showShareDetails(ShareDetailsP details);

    void showUserDetail(UserDetailP details);

    void showMenus(List<MenuB> menus);
}
