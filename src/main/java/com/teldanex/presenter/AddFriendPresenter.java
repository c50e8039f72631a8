/*
 * Drives an add-friend screen: checkMobile looks a user up by phone number and keeps the result,
 * addFriend sends a request to that stored user, and loadShareInfo and reportShareResult fetch and
 * report invitation-share data. Each call goes through the RemoteApi and reports back through the
 * AddFriendView, and handleError screens every response first. currentUser is the only state the
 * calls share, so a successful checkMobile must come before addFriend.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.ShareParmes;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.ShareDetailsP;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;
import com.teldanex.view.AddFriendView;

public class AddFriendPresenter extends ProtocolPresenter {

    @Override
    public DataView getView() {
        return view;
    }

    private AddFriendView view;
    private RemoteApi controller;
    /**
     * Set by checkMobile to the matched user on success and to null on an error reply. It is left
     * unchanged when handleError rejects the response.
     */
    private UserP currentUser;

    public AddFriendPresenter(AddFriendView view) {
        this.view = view;
        controller = ControllerAccessor.getAppHolder() ;
    }

    public void checkMobile(String mobile) {
        controller.checkUserByMobile(mobile, new DataCallback<UserP>() {
            @Override
            public void dataCallback(UserP m) {
                // requestDataFinish below runs whether or not handleError accepts the response, so
                // the view's loading state ends either way.
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.checkMobile(m);
                        currentUser = m;
                    } else {
                        view.requestDataFail(m.getError_reason());
                        currentUser = null;
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void addFriend() {
        String mobile = "";
        // Reads the user id from currentUser, so this relies on an earlier successful checkMobile;
        // the mobile argument is always the empty string.
        controller.addFriend(currentUser.getUser_id(), mobile, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.addFrendSuccess();
                        view.requestDataFail("已经发送好友请求");
                    } else {
                        view.requestDataFail(m.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void loadShareInfo() {
        ShareParmes parmes = new ShareParmes();
        // The share request is tagged with source add_friend and type 1.
        parmes.share_source = "add_friend";
        parmes.type = 1;
        controller.fetchShareDetails(parmes, new DataCallback<ShareDetailsP>() {
            @Override
            public void dataCallback(ShareDetailsP m) {
                if (handleError(m, false)) {
                    if (m.isErrorNone()) {
                        view.getShareinfoSuccess(m);
                    } else {
                        view.requestDataFail(m.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    public void reportShareResult(int shareHistoryId, int type, int status) {
        // Passes null as the fourth argument, and the callback calls no view method, so this
        // report gives the screen no feedback.
        controller.reportShareResult(shareHistoryId, type, status, null, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP m) {
                if (handleError(m, false)) {
                    m.isErrorNone();
                }
            }
        });
    }

}
