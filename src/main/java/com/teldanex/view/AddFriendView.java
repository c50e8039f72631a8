/*
 * Callbacks AddFriendPresenter uses to deliver a looked-up user, a sent friend request and share
 * details.
 */
package com.teldanex.view;

import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.ShareDetailsP;
import com.app.view.DataView;

/**
 * des: view of AddFriend
 */
public interface AddFriendView extends DataView {

    void checkMobile(UserP u);

    void addFrendSuccess();

    void getShareinfoSuccess(ShareDetailsP p);
}
