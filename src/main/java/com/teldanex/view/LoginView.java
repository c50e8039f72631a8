/*
 * DataView callbacks for sending an auth code, choosing a login user, logging in and binding.
 */
package com.teldanex.view;

import com.app.model.protocol.UserDetailP;
import com.app.view.DataView;

public interface LoginView extends DataView {
    void getAuthCodeSuccess();
    void selectLoginUser();
    void loginSuccess(UserDetailP m);
    void bindSuccess(UserDetailP u);
}
