/*
 * Sends an edited UserDetailP to the server and tells UserUpdateView when the update succeeds.
 */
package com.teldanex.presenter;

import com.app.controller.DataCallback;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.protocol.UserDetailP;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.UserUpdateView;

public class UserUpdatePresenter extends ResponseChecker {

    private UserUpdateView view;
    private UserControllerImpl controller;

    public UserUpdatePresenter(UserUpdateView view) {
        super(view);
        this.view = view;
        controller = UserControllerImpl.getInstance();
    }

    public void updateUser(UserDetailP user) {
        // startRequestData here and requestDataFinish in the callback bracket every update.
        view.startRequestData();
        controller.updateUserDetail(user, new DataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP m) {
                super.dataCallback(m);
                // Success needs both handleError and isErrorNone to pass, an error reply gets no
                // message from this presenter, and loading ends either way.
                if (handleError(m, false) && m.isErrorNone()) {
                    view.updateSuccess();
                }
                view.requestDataFinish();
            }
        });
    }
}
