/*
 * Display callbacks HomePresenter calls with friend pages, unread counts and banners, with the id
 * of a removed friend, and with an id paired with its new note.
 */
package com.teldanex.view;

import com.app.model.protocol.CommomsResultP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.BannerB;
import com.app.view.DataView;

import java.util.List;

public interface HomeView extends DataView {

    void showUserPage(UserP data);

    void showUnreadMsg(CommomsResultP data);

    void onItemRemoved(String itemId);

    void showUpdated(String itemId, String value);

    void showBanners(List<BannerB> banners);
}
