/*
 * Handles two sign-in paths for an AuthView. authThirdParty exchanges third-party credentials for
 * a user detail, and loginWithThirdParty signs in from a single string parameter through
 * oneTapLogin. On a successful third-party auth, it asks the user controller for a code with the
 * new sid, saves a flag and the caller's record number through SPManager, and then either routes
 * to the response's error_url or goes home. The one-tap path closes the auth screen before looking
 * at the result, then reports success, or a failure toast followed by loginFailed.
 */
package com.teldanex.presenter;

import android.text.TextUtils;

import com.app.callback.JsonCallback;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.ThirdAuthB;
import com.app.presenter.ProtocolPresenter;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.view.DataView;
import com.teldanex.view.AuthView;

public class ThirdAuthPresenter extends ProtocolPresenter {
    private AuthView view;
    private RemoteApi controller;

    public ThirdAuthPresenter(AuthView authView) {
        this.view = authView;
        this.controller = UserControllerImpl.getInstance();
    }

    @Override
    public DataView getView() {
        return view;
    }

    /**
     * authRecord is not sent to the server; it is only written to preferences after a successful
     * auth.
     */
    public void authThirdParty(final ThirdAuthB thirdAuth, final int authRecord) {
        this.controller.thirdPartyAuth(thirdAuth, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onThirdAuthResult((UserDetailP) object);
            }

            public void onThirdAuthResult(UserDetailP userDetailP) {

                // the auth data carries third-party credentials, so only the event is logged
                MLog.i("dev", "ThirdAuthB result received");
                if (handleError(userDetailP, false)) {
                    if (userDetailP.isErrorNone()) {
                        // requestCode is given a null JsonCallback, so its outcome is not observed
                        // here.
                        ThirdAuthPresenter.this.getController().getUserController().requestCode(userDetailP.getSid(), (JsonCallback) null);
                        SPManager.getInstance().putBoolean("third_auth", true);
                        SPManager.getInstance().putInt("third_auth_record", authRecord);
                        // A non-empty error_url on an error-free response takes precedence over
                        // goHome.
                        if (!TextUtils.isEmpty(userDetailP.getError_url())) {
                            ThirdAuthPresenter.this.view.routerUrl(userDetailP.getError_url());
                        } else {
                            ThirdAuthPresenter.this.view.goHome();
                            ThirdAuthPresenter.this.view.requestDataFail(userDetailP.getError_reason());
                        }
                    } else {
                        ThirdAuthPresenter.this.view.requestDataFail(userDetailP.getError_reason());
                    }
                }

            }
        });
    }

    public void loginWithThirdParty(String param) {
        this.controller.oneTapLogin(param, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onLoginResult((UserDetailP) object);
            }

            public void onLoginResult(UserDetailP userDetailP) {
                // The loading state is ended and the auth screen closed before handleError runs,
                // so both happen even when the request fails.
                ThirdAuthPresenter.this.view.requestDataFinish();
                ThirdAuthPresenter.this.view.quitAuthActivity();
                if (handleError(userDetailP, true)) {
                    if (userDetailP.getError() == 0) {
                        ThirdAuthPresenter.this.view.loginSuccess(userDetailP);
                    } else {
                        // An empty or null reason falls back to a fixed login-failure text.
                        // loginFailed is called whichever text is shown.
                        if (TextUtils.isEmpty(userDetailP.getError_reason())) {
                            ThirdAuthPresenter.this.view.showToast("登录失败");
                        } else {
                            ThirdAuthPresenter.this.view.showToast(userDetailP.getError_reason());
                        }
                        ThirdAuthPresenter.this.view.loginFailed(userDetailP);
                    }
                }

            }
        });
    }
}
