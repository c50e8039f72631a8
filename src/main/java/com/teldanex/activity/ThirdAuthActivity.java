/*
 * Login screen that tries one-tap login with the phone's own number through PhoneNumberAuthHelper.
 * It falls back to binding a mobile number in LoginbindMobileActivity, started with request code
 * 451. initData finds the views, then checks the auth environment, registers the token listener
 * and pre-fetches and configures the auth page, and only then wires clicks, so initResult and
 * authHelper exist before any tap. A token with code 8000 goes to
 * ThirdAuthPresenter.loginWithThirdParty, which answers through the AuthView methods here, and
 * loginSuccess closes every other activity and opens MainActivity. Any code other than 8000 or
 * 6000, a failed token, a null parse or a failed login sends the user to the bind screen instead.
 */
package com.teldanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.listener.DebouncedClickListener;
import com.app.model.RuntimeData;
import com.app.model.protocol.UserDetailP;
import com.app.presenter.ProtocolPresenter;
import com.app.receiver.ActivityStack;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.utils.BaseUtils;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.umeng.loginshare.ThirdManager;
import com.teldanex.main.FunctionRouter;
import com.teldanex.main.MainActivity;
import com.teldanex.main.R;
import com.teldanex.presenter.ThirdAuthPresenter;
import com.teldanex.view.AuthView;

import java.util.Stack;

public class ThirdAuthActivity extends YWBaseActivity implements View.OnClickListener, AuthView {


    private Button loginButton;
    private ThirdAuthPresenter presenter;
    private CheckBox checkBox;
    private TextView privacyTermsText;
    private TextView thirdTermsText;
    private InitResult initResult;
    private View thirdTagView;

    /**
     * Auth SDK instance set in initAuthHelper. loginSuccess removes its listener, and onDestroy
     * closes its page.
     */
    private PhoneNumberAuthHelper authHelper;
    private int authRecord = 0;
    /**
     * Time in milliseconds of the last token request, 0 before the first one; taps within 2500 ms
     * of it are dropped.
     */
    private long lastAuthTime = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        makeStatusBarTranslucent();
        setContentView(R.layout.activity_thirdauth);
        super.initData(savedInstanceState);
        initViews();
        initAuthHelper();
        setClickListeners();
    }

    /**
     * The "action_type" value "login" is stored on the controller before the bind screen opens.
     * Request code 451 is what onActivityResult checks for.
     */
    private void goToBindMobile() {
        presenter.getController().putValue("action_type", (Object) "login");
        goToForResult(LoginbindMobileActivity.class, 451);
    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.btn_login);
        thirdTermsText = (TextView) findViewById(R.id.txt_third_terms);
        checkBox = (CheckBox) findViewById(R.id.check_box);
        privacyTermsText = (TextView) findViewById(R.id.txt_yinsi_terms);
        thirdTagView = findViewById(R.id.txt_third_tag);
        authRecord = SPManager.getInstance().getInt("third_auth_record");
    }

    private void setClickListeners() {
        loginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // 调用该函数唤起授权页
                if (initResult != null && initResult.isCan4GAuth()) {
                    // For example, a request at 10,000 ms and a tap at 12,000 ms differ by 2,000,
                    // which is within 2,500, so the tap is ignored; a tap at 12,600 goes ahead.
                    if (lastAuthTime != 0 && (System.currentTimeMillis() - lastAuthTime) <= 2500) {
                        return;
                    }
                    if (authHelper != null) {
                        // The progress indicator is hidden again by the token listener on success
                        // or failure, and the request times out after 5000 ms.
                        showProgress("", false);
                        authHelper.getLoginToken(5000);
                    }
                    // The timestamp is taken after the request and is updated even when authHelper
                    // is null.
                    lastAuthTime = System.currentTimeMillis();
                } else {
                    // When 4G auth is unavailable, or the environment check gave no result, the
                    // login button goes straight to the bind screen.
                    goToBindMobile();
                }
            }
        });
        thirdTagView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        privacyTermsText.setOnClickListener(this);
        thirdTermsText.setOnClickListener(this);
    }

    private void initAuthHelper() {
        authHelper = PhoneNumberAuthHelper.getInstance();
        // The instance kept is the one from this two-argument call. Its listener is empty; the
        // listener that acts is the one set by setAuthListener below.
        authHelper = PhoneNumberAuthHelper.getInstance(this, new com.mobile.auth.gatewayauth.TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
            }

            @Override
            public void onTokenFailed(String s) {
            }
        });
        if (MLog.debug) {
            authHelper.setDebugMode(true);
        }
        // Checked once here; the login button reads isCan4GAuth from this stored result on every
        // tap.
        initResult = authHelper.checkAuthEnvEnable();
        authHelper.setAuthListener(new com.mobile.auth.gatewayauth.TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                MLog.d("dev,", "onTokenSuccess==" + token);
                // While the device keyguard is locked the result is ignored.
                if (BaseUtils.isKeyguardLocked(ThirdAuthActivity.this)) {
                    return;
                }
                // View work and navigation are posted with runOnUiThread, so they run on the main
                // thread whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // The token string is parsed from JSON into TokenRet with fastjson; if
                        // that gives null, the user goes to the bind screen and the auth page is
                        // closed.
                        TokenRet tokenRet = JSON.parseObject(token, TokenRet.class);
                        MLog.d("dev", "onTokenSuccess" + token);
                        if (tokenRet == null) {
                            goToBindMobile();
                            authHelper.quitAuthActivity();
                            return;
                        }
                        // Code 8000 carries a token for the presenter's third-party login. Code
                        // 6000 only shows a toast in debug builds, and any other code falls back
                        // to binding.
                        if (tokenRet.getCode().equals("8000")) {
                            presenter.loginWithThirdParty(tokenRet.getToken());
                        } else if (tokenRet.getCode().equals("6000")) {
                            if (MLog.debug) {
                                showToast("唤起一键登录：成功！");
                            }
                        } else {
                            goToBindMobile();
                            authHelper.quitAuthActivity();
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(String s) {
                MLog.d("dev", "onTokenFailed" + s);
                if (BaseUtils.isKeyguardLocked(ThirdAuthActivity.this)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // A failed token closes the auth page before the bind screen opens.
                        authHelper.quitAuthActivity();
                        goToBindMobile();
                    }
                });
            }
        });
        if (authHelper != null) {
            // The pre-fetch result is only logged; the login button does not wait for it.
            authHelper.preLogin(5, new PreLoginResultListener() {
                @Override
                public void onTokenSuccess(final String token) {
                    if (BaseUtils.isKeyguardLocked(ThirdAuthActivity.this)) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MLog.d("dev", "预取号成功" + token);
                        }
                    });
                }

                @Override
                public void onTokenFailed(final String error, final String s1) {
                    MLog.d("dev", "onTokenFailed" + s1);

                }
            });
        }


        // The UI config is applied last, after the listener and the pre-fetch, and before any tap
        // can open the page.
        configAuthUi();
    }

    private void configAuthUi() {
        // The logo's width and height both come from logIvWidth, so the logo is square at 100 by
        // 100 and shifted down by offsetY. Both agreement links are the runtime URL for their path
        // followed by "?" and the common field string.
        int logIvWidth = 100;
        int offsetY = 40;
        AuthUIConfig.Builder mUiConfig = new AuthUIConfig.Builder()
                .setNavReturnImgPath("icon_back_finish")
                .setNavColor(Color.WHITE)
                .setNavText("")
                .setLogoImgPath("ic_launcher")
                .setLogoWidth(logIvWidth)
                .setLogoHeight(logIvWidth)
                .setLogoOffsetY(offsetY)
                .setSloganTextColor(Color.WHITE)
                .setSloganText("  ")
                .setSloganTextSize(14)
                .setLogBtnBackgroundPath("shape_maincolor_butoon")
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xff282c37)
                .setLogBtnTextSize(16)
                .setAppPrivacyOne("用户协议",
                        RuntimeData.getInstance().getURL("/m/product_channels/reg_agreement") + "?" + RuntimeData.getInstance().getCommonFieldString())
                .setAppPrivacyTwo("隐私政策", RuntimeData.getInstance().getURL("/m/product_channels/privacy_agreement") + "?" + RuntimeData.getInstance().getCommonFieldString())
                .setAppPrivacyColor(0xff969696, 0xffeaa019)
                .setPrivacyOffsetY_B(25);
        // The checkbox is shown with one image resource for each of its two states, and
        // setPrivacyState is passed true.
        mUiConfig.setCheckboxHidden(false)
                .setSwitchAccText("")
                .setSwitchAccTextSize(14)
                .setSwitchAccTextColor(0xff333333)
                .setNumberSize(20)
                .setCheckedImgPath("img_auth_check_true")
                .setUncheckedImgPath("img_auth_check_false")
                .setPrivacyState(true);


        authHelper.setAuthUIConfig(mUiConfig.create());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void onAuthEvent(String Code,
                             String Msg) {
    }

    @Override
    protected ProtocolPresenter getPresenter() {
        // presenter is assigned only here, so the uses of it in onClick and goToBindMobile need
        // this method to have run first.
        if (presenter == null) {
            presenter = new ThirdAuthPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // 调用该函数唤起授权页
                if (initResult != null && initResult.isCan4GAuth()) {
                    if (lastAuthTime != 0 && (System.currentTimeMillis() - lastAuthTime) <= 2500) {
                        return;
                    }
                    if (authHelper != null) {
                        showProgress("", false);
                        authHelper.getLoginToken(5000);
                    }
                    lastAuthTime = System.currentTimeMillis();
                } else {
                    goToBindMobile();
                }

                break;
            // The tag view skips one-tap login and opens the bind screen directly.
            case R.id.txt_third_tag:
                goToBindMobile();
                break;

            case R.id.txt_yinsi_terms:
                // Each agreement label hands its own page path to the user controller, together
                // with true.
                presenter.getController().getUserController().setOption("/m/product_channels/privacy_agreement", true);
                break;
            case R.id.txt_third_terms:
                presenter.getController().getUserController().setOption("/m/product_channels/reg_agreement", true);
                break;
        }
    }


    @Override
    public void goHome() {
        // The ThirdManager dialog is hidden first with showDialog(false).
        ThirdManager.getInstance().showDialog(false);
        // NEW_TASK together with CLEAR_TASK empties the current task, so MainActivity starts as
        // the root of a fresh task.
        goTo(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }


    @Override
    public void routerUrl(String url) {
        // The URL is passed to the router's setNickname, and the screen then closes.
        ControllerAccessor.getFunctionRouter().setNickname(url);
        finish();
    }

    @Override
    public void loginSuccess(UserDetailP userDetailP) {

        if (authHelper != null) {
            // Clearing the listener before closing the auth page keeps any later token callback
            // from sending the user to the bind screen.
            authHelper.setAuthListener(null);
            authHelper.quitAuthActivity();
        }

        Stack<Activity> stack = ActivityStack.getActivities();
        if (stack != null) {
            // Walks the stack from the top down and finishes every activity that is not an
            // instance of this class. Counting down keeps the lower indices valid if an entry
            // leaves the stack during the loop. For example, with a stack of A, B and this screen,
            // it skips this screen, then finishes B, then A.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (!(stack.get(i) instanceof ThirdAuthActivity)) {
                    stack.get(i).finish();
                }
            }
        }

        // MainActivity opens and this screen then finishes, so none of the earlier screens are
        // left behind.
        goTo(MainActivity.class);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the bind screen returns RESULT_OK, this screen closes. Every other result, including
        // a cancelled bind, goes to ThirdManager.LoginResult.
        if (requestCode == 451 && resultCode == Activity.RESULT_OK) {
            finish();
        } else {
            ThirdManager.getInstance().LoginResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The auth page and ThirdManager are released whether the activity is finishing or being
        // recreated.
        if (authHelper != null) {
            authHelper.quitAuthActivity();
        }
        ThirdManager.getInstance().releaseManager(this);
        if (isFinishing()) { // 旋转屏幕重建时仍然打开
            ((FunctionRouter) ControllerAccessor.getFunctionRouter()).signInOpen = false; // 再被拒时重新打开
        }
    }

    @Override
    public void requestDataFail(String message) {
        // The message is shown as a toast and the ThirdManager dialog is hidden; the user stays on
        // this screen.
        showToast(message);
        ThirdManager.getInstance().showDialog(false);
    }

    @Override
    public void quitAuthActivity() {
        if (authHelper != null) {
            authHelper.quitAuthActivity();
        }
    }

    @Override
    public void loginFailed(UserDetailP userDetailP) {
        goToBindMobile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes the login button clickable again.
        loginButton.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Touch handler for a TextView whose text carries links. It finds the link under the finger,
     * highlights it while pressed and opens it on release. It consumes the event only when a link
     * is under the touch.
     */
    public class SpanTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView textView = (TextView) v;
            boolean res = false;
            CharSequence text = textView.getText();
            // Spannable.Factory makes a new copy of the text, so span changes appear only once
            // setText is called with the copy.
            Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // The touch point becomes a layout coordinate by removing the padding and adding
                // the scroll; with x at 120, left padding of 20 and no scroll, x becomes 100.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();

                if (layout != null) {
                    // The vertical position picks the line, and the horizontal position picks the
                    // character offset on that line.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        res = true;
                        if ((action == MotionEvent.ACTION_DOWN)) {
                            // The cast to Spanned is reached only after a ClickableSpan was found
                            // in the copy, which requires the original text to carry spans.
                            int start = ((Spanned) text).getSpanStart(link[0]);
                            int end = ((Spanned) text).getSpanEnd(link[0]);
                            stext.setSpan(
                                    new BackgroundColorSpan(
                                            v.getResources().getColor(
                                                    R.color.cantaloupeColor)), start,
                                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(stext); // 刷新
                        }

                        if (action == MotionEvent.ACTION_UP) {
                            // Only a highlight covering the release offset is removed here. If the
                            // finger moved, the sweep at the end of the method removes the first
                            // highlight found anywhere in the text.
                            BackgroundColorSpan[] array = stext.getSpans(off, off,
                                    BackgroundColorSpan.class);
                            if (array.length != 0) {
                                stext.removeSpan(array[0]);
                                textView.setText(stext);
                            }

                            URLSpan[] url = stext.getSpans(off, off, URLSpan.class);

                            // A URLSpan's address goes to the router's setNickname. Other
                            // clickable spans run their own onClick, and any exception thrown
                            // there is logged rather than passed on.
                            if (url.length > 0) {
                                ControllerAccessor.getFunctionRouter().setNickname(url[0].getURL());
                            } else {
                                MLog.d("XX", "SysnotifyAdapter:超链接为空");
                                try {
                                    link[0].onClick(v);
                                } catch (Exception e) {
                                    MLog.w("XX", "SysnotifyAdapter:超链接为空:" + e.toString());
                                }
                            }
                        }
                    }
                }
            }

            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                // On cancel or release, the first highlight found anywhere in the text is removed,
                // so a press that slides off a link does not leave that highlight coloured.
                BackgroundColorSpan[] array = stext.getSpans(0, text.length(),
                        BackgroundColorSpan.class);
                if (array.length != 0) {
                    stext.removeSpan(array[0]);
                    textView.setText(stext);
                }
            }

            return res;
        }
    }
}
