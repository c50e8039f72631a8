/*
 * Runs an SMS-code login flow for a LoginView. sendVerifyCode asks the server for a code and
 * stores the returned sms_token, and both bindAccount and login send that token back along with
 * the user's code. The token field is the state tying the steps together, so a successful
 * sendVerifyCode must come first; otherwise the other two calls send a null token. Each callback
 * ends the loading state, returns early if handleError rejects the response, and then reports
 * success or the server's error_reason to the view.
 */
package com.teldanex.presenter;

import com.app.form.BindParam;
import com.app.controller.DataCallback;
import com.app.controller.RemoteApi;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.protocol.MobileVerifyCodeP;
import com.app.model.protocol.UserDetailP;
import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;
import com.teldanex.view.LoginView;

/**
 * 登录
 **/

public class LoginPresenter extends ProtocolPresenter {
    private LoginView view;
    private RemoteApi controller;
    /**
     * Set only by an error-free sendVerifyCode response, replaced by each later one, and read by
     * bindAccount and login when they build their requests.
     */
    private String smsToken;

    public LoginPresenter(LoginView ll) {
        this.view = ll;
        this.controller = UserControllerImpl.getInstance();
    }

    @Override
    public DataView getView() {
        return view;
    }

    /***
     * 获取验证吗
     * @param mobile
     */
    public void sendVerifyCode(final String mobile) {
        view.startRequestData();

        controller.requestVerifyCode(mobile, "login", new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onVerifyCodeResult((MobileVerifyCodeP) object);
            }

            public void onVerifyCodeResult(MobileVerifyCodeP mobileVerifyCodeP) {
                view.requestDataFinish();
                if (!handleError(mobileVerifyCodeP, false)) {
                    return;
                }

                if (mobileVerifyCodeP.isErrorNone()) {
                    // The token is stored before getAuthCodeSuccess, so a view that reacts by
                    // calling login or bindAccount right away already sees it.
                    smsToken = mobileVerifyCodeP.getSms_token();
                    view.getAuthCodeSuccess();
                } else {
                    view.requestDataFail(mobileVerifyCodeP.getError_reason());
                }
            }
        });
    }

    /***
     *登录绑定
     * @param mobile
     * @param verifyCode
     * @param authCode
     */
    public void bindAccount(final String mobile, final String verifyCode, final BindParam authCode) {
        view.startRequestData();
        // A null BindParam is sent as an empty-string code, so binding can proceed without an auth
        // code object.
        controller.bindMobile(mobile, smsToken, verifyCode, authCode == null ? "" : authCode.getCode(), new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onBindResult((UserDetailP) object);
            }

            public void onBindResult(UserDetailP userDetailP) {
                view.requestDataFinish();
                if (!handleError(userDetailP, false)) {
                    return;
                }
                if (userDetailP.isErrorNone()) {
                    view.bindSuccess(userDetailP);
                } else {
                    view.requestDataFail(userDetailP.getError_reason());
                }
            }
        });
    }


    public void login(final String mobile, final String verifyCode) {
        // No startRequestData precedes this request, but the callback still calls
        // requestDataFinish before inspecting the result.
        controller.loginBySmsCode(mobile, smsToken, verifyCode, new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                onLoginResult((UserDetailP) object);
            }

            public void onLoginResult(UserDetailP userDetailP) {
                view.requestDataFinish();
                if (!handleError(userDetailP, false)) {
                    return;
                }
                if (userDetailP.isErrorNone()) {
                    view.loginSuccess(userDetailP);
                } else {
                    view.requestDataFail(userDetailP.getError_reason());
                }
            }
        });
    }
}
