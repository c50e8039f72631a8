/*
 * Callbacks for an authentication screen: login success or failure with user details, leaving the
 * screen, going home and routing a content string.
 */
package com.teldanex.view;

import com.app.model.protocol.UserDetailP;
import com.app.view.DataView;

/**
 * des: view of AuthActivity
 */
public interface AuthView extends DataView {
    void loginSuccess(UserDetailP user);
    void loginFailed(UserDetailP user);
    void quitAuthActivity();
    void goHome();
    void routerUrl(String content);
}
