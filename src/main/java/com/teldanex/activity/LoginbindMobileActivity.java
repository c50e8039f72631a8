/*
 * Drives a phone-number screen that either logs in or binds a phone to an account, chosen by an
 * action_type value read from the app controller when listeners are set up. Typing in either field
 * enables submit only when both are filled. Requesting a code goes to the LoginPresenter, whose
 * getAuthCodeSuccess callback starts a 60-second resend countdown. Submit calls login or
 * bindAccount on the presenter, and the loginSuccess or bindSuccess callback either opens the main
 * screen or passes the returned error URL on. One lazily created presenter serves all of these
 * steps.
 */
package com.teldanex.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.form.BindParam;
import com.app.listener.DebouncedClickListener;
import com.app.model.protocol.UserDetailP;
import com.app.receiver.ActivityStack;
import com.umeng.analytics.MobclickAgent;
import com.teldanex.main.MainActivity;
import com.teldanex.main.R;
import com.teldanex.presenter.LoginPresenter;
import com.teldanex.view.LoginView;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class LoginbindMobileActivity extends YWBaseActivity implements TextWatcher, View.OnClickListener, LoginView {

    private ImageButton clearButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button submitButton;
    private TextView getCodeText, titleText;
    /**
     * Replaced on each successful code request; while it runs the get-code text is not clickable.
     */
    private CountDownTimer countDownTimer;
    private LoginPresenter presenter;
    /**
     * Holds "login" or, for any other non-empty value, selects the bind flow; it is overwritten
     * from the app controller in initListeners, so this default only holds until then.
     */
    private String actionType = "login";

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_bindmobile);
        initViews();
        super.onCreateContent(savedInstanceState);
    }


    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.edt_bind_phone);
        codeEdit = (EditText) findViewById(R.id.edt_bind_code);
        getCodeText = (TextView) findViewById(R.id.txt_get_code);
        submitButton = (Button) findViewById(R.id.btn_bind_submit);
        clearButton = (ImageButton) findViewById(R.id.img_bind_phone_clear);
        titleText = (TextView) findViewById(R.id.tv_title_name);

        // Both terms links share this activity's onClick, which picks the agreement by view id.
        findViewById(R.id.txt_yinsi_terms).setOnClickListener(this);
        findViewById(R.id.txt_third_terms).setOnClickListener(this);
        initListeners();
    }

    private void initListeners() {
        // Submit starts disabled because both fields are empty here and afterTextChanged only runs
        // once the user edits a field.
        submitButton.setClickable(false);
        submitButton.setOnClickListener(this);
        // Sending a code uses this separate listener: a non-empty phone field sends the trimmed
        // number and logs an analytics event, and an empty one shows a prompt instead.
        getCodeText.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onDebouncedClick(View v) {
                if (phoneEdit.getText().toString().length() > 0) {
                    presenter.sendVerifyCode(phoneEdit.getText().toString().trim());

                    Map<String, String> map = new HashMap<>();
                    map.put("src", "获取验证码");
                    MobclickAgent.onEvent(getActivity(), "10001", map);
                } else {
                    showToast("请输入手机号！");
                }
            }
        });
        clearButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);

        // The presenter must already exist through getPresenter before this line; a null or empty
        // value falls back to "login".
        actionType = (String) presenter.getAppController().getValue("action_type", true);
        if (TextUtils.isEmpty(actionType)) {
            actionType = "login";
        }

        // Any value other than "login" shows the bind tip and the bind labels.
        if (actionType.equals("login")) {
            submitButton.setText("登录");
            titleText.setText("登录更精彩");
        } else {
            findViewById(R.id.tv_bind_tip).setVisibility(View.VISIBLE);
            submitButton.setText("绑定手机");
            titleText.setText("绑定手机号");
        }
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_bind_submit) {

            // Login sends the raw field text; the bind path also passes the BindParam this
            // activity was started with.
            if (actionType.equals("login")) {
                presenter.login(phoneEdit.getText().toString(), codeEdit.getText().toString());
            } else {//绑定流程
                BindParam param = (BindParam) getParam();
                presenter.bindAccount(phoneEdit.getText().toString(), codeEdit.getText().toString(), param);
            }

        } else if (v.getId() == R.id.txt_get_code) {
            if (phoneEdit.getText().toString().length() > 0) {
                presenter.sendVerifyCode(phoneEdit.getText().toString().trim());

                Map<String, String> map = new HashMap<>();
                map.put("src", "获取验证码");
                MobclickAgent.onEvent(getActivity(), "10001", map);
            } else {
                showToast("请输入手机号！");
            }
        } else if (v.getId() == R.id.img_bind_phone_clear) {
            phoneEdit.setText("");
        } else if (v.getId() == R.id.txt_yinsi_terms) {
            // Each terms link hands its agreement path to the user controller with the flag true.
            presenter.getAppController().getUserController().setOption("/m/product_channels/privacy_agreement", true);
        } else if (v.getId() == R.id.txt_third_terms) {
            presenter.getAppController().getUserController().setOption("/m/product_channels/reg_agreement", true);
        }
    }

    public void countTimer() {
        // Runs 60,000 ms with a tick every 1,000 ms; the label shows whole seconds by integer
        // division, so 42,300 ms left reads 42.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeText.setText("重发(" + millisUntilFinished / 1000 + ")秒");
                getCodeText.setClickable(false);
                getCodeText.setBackground(getResources().getDrawable(R.drawable.shape_maincolor_butoon_press));
                getCodeText.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onFinish() {
                // Restores the clickable, unpressed look once the countdown ends so a new code can
                // be requested.
                getCodeText.setText("获取验证码");
                getCodeText.setClickable(true);
                getCodeText.setBackground(getResources().getDrawable(R.drawable.shape_maincolor_butoon));
                getCodeText.setTextColor(Color.parseColor("#282C37"));
            }
        };
        countDownTimer.start();

    }

    /**
     * Emptying both fields triggers afterTextChanged, which disables submit and hides the clear
     * button.
     */
    public void clear() {
        phoneEdit.setText("");
        codeEdit.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void selectLoginUser() {
        finish();
    }

    @Override
    public void loginSuccess(UserDetailP userDetailP) {
        // 清除栈中除本页面外所有activity
        Stack<Activity> activityStack = ActivityStack.getActivities();
        // Walks from the last index down to 0 and finishes every activity of another class; this
        // screen finishes itself at the end of the method.
        if (activityStack != null) {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (!(activityStack.get(i) instanceof LoginbindMobileActivity)) {
                    activityStack.get(i).finish();
                }
            }
        }
        // With no error URL the main screen opens; otherwise the URL goes to the function router
        // and the main screen is not opened.
        if (TextUtils.isEmpty(userDetailP.getError_url())) {
            goTo(MainActivity.class);
        } else {
            ControllerAccessor.getFunctionRouter().setNickname(userDetailP.getError_url());
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void bindSuccess(UserDetailP userDetailP) {
        if (TextUtils.isEmpty(userDetailP.getError_url())) {
            goTo(MainActivity.class);
        } else {
            ControllerAccessor.getFunctionRouter().setNickname(userDetailP.getError_url());
        }
        // Unlike loginSuccess, this sets the result but leaves this screen open and the activity
        // stack untouched.
        setResult(RESULT_OK);
    }


    @Override
    public void getAuthCodeSuccess() {
        // The resend countdown starts only once the presenter reports that the code was sent.
        countTimer();
        showToast("验证码下发成功");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Both fields share this watcher, so every edit re-checks both: phone "138" with an empty
        // code keeps submit disabled with the pressed background.
        if (phoneEdit.length() > 0 && codeEdit.length() > 0) {
            submitButton.setBackground(getResources().getDrawable(R.drawable.shape_maincolor_butoon));
            submitButton.setClickable(true);
        } else {
            submitButton.setBackground(getResources().getDrawable(R.drawable.shape_maincolor_butoon_press));
            submitButton.setClickable(false);
        }
        // The clear button shows only while the phone field has text.
        if (phoneEdit.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public LoginPresenter getPresenter() {
        // Creates one presenter on first call and reuses it; initListeners and the click handlers
        // read the field directly, so this has to run before them.
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        return presenter;
    }

}
