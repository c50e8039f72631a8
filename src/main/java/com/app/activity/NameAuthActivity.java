/*
 * Collects a real name and ID number, submits them through IdCardAuthPresenter, and shows the
 * account's verification status on screen. initView sets up the layout, title bar and fields, then
 * asks the presenter for the current auth info; getAuthInfoSuccess locks the form when the status
 * is 1 or 3. The next-step button is enabled only while both fields hold text. It is disabled on
 * each submission and turned back on by requestDataFail, onRestart or a new edit. Presenter
 * results arrive through the IdCardAuthView callbacks, and face-detection results through
 * onDetectFinish, which sends a "live" auth request.
 */
package com.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.protocol.IdCardsAuthP;
import com.app.presenter.IdCardAuthPresenter;
import com.app.presenter.ProtocolPresenter;
import com.app.utils.BaseUtils;
import com.app.view.IdCardAuthView;
import com.app.widget.DialogManager;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

/**
 * 说明 :实名认证
 */
public class NameAuthActivity extends YWBaseActivity implements OnClickListener, IdCardAuthView, DetectCallback, PreCallback {
    private static final int REQUEST_CODE_FIRST = 100;
    private static final int REQUEST_CODE_SECOND = 101;
    private EditText nameEdit;
    private EditText idNumberEdit;
    private CheckBox protocolCheckBox;
    private TextView nextButton;
    /**
     * Null until getPresenter runs; the methods here that use it dereference it without a null
     * check.
     */
    private IdCardAuthPresenter presenter = null;

    @Override
    protected ProtocolPresenter getPresenter() {
        // Created on the first call only, so every later call returns the same presenter instance.
        if (null == presenter) {
            presenter = new IdCardAuthPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nameauth);
        super.initView(savedInstanceState);
        startRequestData();
        initTitleBar();
        // initViews must run before loadAuthInfo, because the reply handler getAuthInfoSuccess
        // writes into nameEdit, idNumberEdit and nextButton.
        initViews();
        presenter.loadAuthInfo();
    }

    protected void initTitleBar() {
        // The checkbox is looked up here rather than in initViews, which registers its click
        // listener, so this method has to run first.
        protocolCheckBox = findViewById(R.id.check_now);
        setTitle("实名认证");
        setLeftIcon(R.drawable.icon_back_finish, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initViews() {
        nameEdit = findViewById(R.id.et_auth_name);
        idNumberEdit = findViewById(R.id.et_auth_id_number);
        nextButton = findViewById(R.id.tv_next_step);
        nextButton.setOnClickListener(this);
        // Both watchers re-check the button after every edit, so clearing either field disables it
        // again.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
        idNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });
        protocolCheckBox.setOnClickListener(this);
        findViewById(R.id.txt_protocol).setOnClickListener(this);
    }

    /**
     * Both fields must be non-empty by BaseUtils.isViewTextEmpty; for example, a filled name with
     * a blank ID number leaves the button disabled.
     */
    private void updateNextButton() {
        if (BaseUtils.isViewTextEmpty(nameEdit) || BaseUtils.isViewTextEmpty(idNumberEdit)) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_protocol) {
            presenter.getController().getUserController().setNickname("/m/id_card_auths/agreement?code=yuewan");
        } else if (id == R.id.check_now) {
        } else if (id == R.id.tv_next_step) {
            // Without the agreement ticked, tapping only shows a toast and the button stays
            // enabled, so the user can tick the box and try again.
            if (!protocolCheckBox.isChecked()) {
                showToast("请阅读并同意《实名认证协议》");
                return;
            }
            submitIdCardAuth();
            // Disabled right after submitting so a second tap cannot send a duplicate request;
            // requestDataFail and onRestart enable it again.
            nextButton.setEnabled(false);
        }
    }

    public void checkPermissions() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            submitIdCardAuth();
        } else {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                setOnRequestPermissionInterface(new CoreActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        submitIdCardAuth();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            } else {
                submitIdCardAuth();
            }
        }
    }

    @Override
    public void getBizTokenSuccess(IdCardsAuthP idCardAuthInfo) {
        UserControllerImpl.getInstance().getUserDetail().setId_card_auth(idCardAuthInfo.getAuth_status());
        if (!TextUtils.isEmpty(idCardAuthInfo.getError_reason())) {
            showToast(idCardAuthInfo.getError_reason());
            finish();
        }
    }

    @Override
    public void authSuccess(IdCardsAuthP idCardAuthInfo) {
        if (!TextUtils.isEmpty(idCardAuthInfo.getError_reason())) {
            showToast(idCardAuthInfo.getError_reason());
        }
        UserControllerImpl.getInstance().getUserDetail().setId_card_auth(idCardAuthInfo.getAuth_status());
        finish();
    }

    @Override
    public void getAuthInfoSuccess(IdCardsAuthP idCardAuthInfo) {
        // Status 1 shows the verified values read-only, detaches the click handler and labels the
        // button "已认证". Status 3 also disables the button and labels it "审核中". Status 2 and any
        // other value leave the form editable.
        if (idCardAuthInfo.getAuth_status() == 1) {
            nameEdit.setEnabled(false);
            idNumberEdit.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.shape_button_maincolor_round_pressed);
            nextButton.setText("已认证");
            nextButton.setOnClickListener(null);
            // Concatenating with "" makes the argument a String whatever the getter returns, and a
            // null value becomes the text "null".
            nameEdit.setText(idCardAuthInfo.getId_name() + "");
            idNumberEdit.setText(idCardAuthInfo.getId_no() + "");
        } else if(idCardAuthInfo.getAuth_status() == 2) {

        } else if (idCardAuthInfo.getAuth_status() == 3) {
            nameEdit.setEnabled(false);
            idNumberEdit.setEnabled(false);
            nextButton.setEnabled(false);
            nextButton.setOnClickListener(null);
            nextButton.setBackgroundResource(R.drawable.shape_button_maincolor_round_pressed);
            nameEdit.setText(idCardAuthInfo.getId_name() + "");
            idNumberEdit.setText(idCardAuthInfo.getId_no() + "");
            nextButton.setText("审核中");
        }
    }

    @Override
    public void showDialog(String message) {
        // Asks for confirmation before resubmitting with use_ormosia set to 1. Confirming disables
        // the button first so the request is not sent twice; cancelling does nothing.
        DialogManager.getInstance().showConfirmDialog(this,
                "温馨提示", message, "取消", "确认", new DialogManager.DialogListener() {
                    @Override
                    public void onResult(Object object) {

                    }

                    @Override
                    public void onConfirm() {
                        nextButton.setEnabled(false);
                        submitIdCardAuthWithOrmosia();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onPreStart() {
        // The progress indicator covers the SDK's preparation step: it is shown here and hidden in
        // onPreFinish whatever the result code.
        showProgress("");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity from another one enables the button again; the null check
        // covers a restart before initViews has assigned it.
        if (nextButton != null) {
            nextButton.setEnabled(true);
        }
    }

    @Override
    public void onPreFinish(String bizToken, int resultCode, String fileSaveDir) {
        hideProgress();
    }

    @Override
    public void onDetectFinish(String bizToken, int resultCode, String resultMessage, String data) {
        // 1000 means the face detection succeeded
        if (resultCode == 1000) {
            // A success code with empty data still counts as a failure, since there is nothing to
            // send as meglive_data.
            if (TextUtils.isEmpty(data)) {
                showToast("人脸识别失败，请重新认证");
                return;
            }
            IdCardsAuthP idCardAuthInfo = new IdCardsAuthP();
            idCardAuthInfo.setAuth_type("live");
            idCardAuthInfo.setBiz_token(bizToken);
            idCardAuthInfo.setMeglive_data(data);
            presenter.requestAuthStatus(idCardAuthInfo);
        } else {
            showToast("人脸识别失败，请重新认证");
        }
    }

    /**
     * Sends the trimmed name and ID number as an "idcard" auth, so a value typed with leading or
     * trailing spaces is submitted without them.
     */
    private void submitIdCardAuth() {
        IdCardsAuthP idCardAuthInfo = new IdCardsAuthP();
        idCardAuthInfo.setAuth_type("idcard");
        idCardAuthInfo.setId_name(nameEdit.getText().toString().trim());
        idCardAuthInfo.setId_no(idNumberEdit.getText().toString().trim());
        presenter.submitAuth(idCardAuthInfo);
    }
    /**
     * Same payload as submitIdCardAuth plus use_ormosia = 1, sent through submitAuthWithToast
     * instead of submitAuth.
     */
    private void submitIdCardAuthWithOrmosia() {
        IdCardsAuthP idCardAuthInfo = new IdCardsAuthP();
        idCardAuthInfo.setAuth_type("idcard");
        idCardAuthInfo.setId_name(nameEdit.getText().toString().trim());
        idCardAuthInfo.setId_no(idNumberEdit.getText().toString().trim());
        idCardAuthInfo.setUse_ormosia(1);
        presenter.submitAuthWithToast(idCardAuthInfo);
    }


    @Override
    public void requestDataFail(String error) {
        // A failed request enables the button again so the user can retry after reading the error
        // toast.
        nextButton.setEnabled(true);
        showToast(error);
    }
}
