/*
 * Callbacks MainPresenter calls with the current user, unread counts, the menu list, the privacy
 * agreement string and the big poster, each only after an accepted, error-free reply.
 */
package com.teldanex.view;

import com.app.model.protocol.CommomsResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.MenuB;
import com.app.model.protocol.bean.PosterB;
import com.app.view.DataView;

import java.util.List;

/**
 * des: view of main
 */
public interface MainView extends DataView {
    void getUserSuccess(UserDetailP m);
    void getUnreadMsg(CommomsResultP data);
    public void getMenuList(List<MenuB> menuB);
    public void getPrivacyInfosSuccess(String url);
    public void poster(PosterB posterB);
}
