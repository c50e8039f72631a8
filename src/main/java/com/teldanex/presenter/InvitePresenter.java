/*
 * Drives an invite and profile screen: each public method starts one request on the RemoteApi
 * taken in the constructor and hands the parsed response to a ProfileView through an anonymous
 * DataCallback. Every callback first passes the response to the inherited handleError, and only a
 * response it accepts is checked with isErrorNone to choose between a success call on the view and
 * an error path. The four requests are independent, and no data is kept between them beyond the
 * view and controller references.
 */
package com.teldanex.presenter;

import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.model.ShareParmes;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserMenuP;
import com.app.model.protocol.bean.ShareDetailsP;
import com.app.presenter.ResponseChecker;
import com.teldanex.view.ProfileView;

public class InvitePresenter extends ResponseChecker {
    private ProfileView view;
    private RemoteApi controller;

    public InvitePresenter(ProfileView profileView) {
        super(profileView);
        view = profileView;
        this.controller = ControllerAccessor.getAppHolder();

    }

    public void loadUserInfo() {
        // The loading state opened here is closed by requestDataFinish at the top of the callback,
        // before any outcome reaches the view.
        view.startRequestData();

        controller.loadCurrentUser(new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onUserInfo((UserDetailP) object);
            }

            public void onUserInfo(UserDetailP userDetailP) {
                super.dataCallback(userDetailP);
                view.requestDataFinish();

                // When handleError rejects the response, the view receives showUserDetail(null). A
                // response that passes handleError but carries an error only shows its reason as a
                // toast and leaves the user detail untouched.
                if (handleError(userDetailP, false)) {

                    if (userDetailP.isErrorNone()) {

                        view.showUserDetail(userDetailP);
                    } else {
                        view.showToast(userDetailP.getError_reason());
                    }

                } else {
                    view.showUserDetail(null);
                }

            }
        });

    }

    public void loadShareInfo() {
        // Fixed share parameters are sent unchanged on every call: source tag "invite" and type 1.
        ShareParmes shareParmes = new ShareParmes();
        shareParmes.share_source = "invite";
        shareParmes.type = 1;

        controller.fetchShareDetails(shareParmes, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onShareLoaded((ShareDetailsP) object);
            }

            public void onShareLoaded(ShareDetailsP shareDetailsP) {
                if (handleError(shareDetailsP, false)) {
                    if (shareDetailsP.isErrorNone()) {
                        view.showShareDetails(shareDetailsP);
                    } else {
                        view.requestDataFail(shareDetailsP.getError_reason());
                    }
                }
                // requestDataFinish runs after whichever outcome applies, including when
                // handleError rejects the response and nothing else reaches the view.
                view.requestDataFinish();
            }
        });

    }

    public void reportShareResult(int shareHistoryId, int type, int status) {
        // The fourth argument is always null. An error-free result triggers no view update, so
        // only what handleError does with the response has any effect.
        controller.reportShareResult(shareHistoryId, type, status, null, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onShareResult((GeneralResultP) object);
            }

            public void onShareResult(GeneralResultP generalResultP) {
                if (handleError(generalResultP, false)) {

                    if (generalResultP.isErrorNone()) {

                    }
                }

            }
        });


    }

    public void loadMenu() {
        controller.loadUserMenu(new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onMenuLoaded((UserMenuP) object);
            }

            public void onMenuLoaded(UserMenuP userMenuP) {
                if (handleError(userMenuP, false)) {
                    // The menu is shown only when the response is error-free and its menu_config
                    // is non-null. In every other case nothing reaches the view, not even an error
                    // message.
                    if (userMenuP.isErrorNone() && userMenuP.getMenu_config() != null) {
                        view.showMenus(userMenuP.getMenu_config());
                    }
                }
            }
        });

    }

}
