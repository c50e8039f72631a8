/*
 * Lets the signed-in user change their nickname and avatar and save them through
 * UserUpdatePresenter. initData fills the nickname field and avatar from the detail cached by
 * UserControllerImpl. Edits are collected in a separate UserDetailP, which the save button sends.
 * Tapping the photo or its caption opens the picture and crop flow, and the returned path becomes
 * the avatar file. The clear icon empties the nickname, and on success a toast appears and a
 * string event is posted on the default EventBus.
 */
package com.teldanex.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.CropActivity;
import com.app.activity.DefaultCameraActivity;
import com.app.controller.DataCallback;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.protocol.UserDetailP;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.app.views.CircleImageView;
import com.teldanex.presenter.UserUpdatePresenter;
import com.teldanex.view.UserUpdateView;
import com.teldanex.main.R;

/**
 * 文件描述：编辑个人信息界面
 */
public class EditProfileActivity extends DefaultCameraActivity implements View.OnClickListener, UserUpdateView {

    private CircleImageView photoView;
    private TextView changePhotoText;
    private EditText nicknameInput;
    private ImageView clearButton;

    private UserUpdatePresenter editPresenter;
    /**
     * Loads the avatar URL from the cached detail, and is used only once, when the screen opens.
     */
    private ImageLoadPresenter avatarLoader = new ImageLoadPresenter(-1);

    /**
     * Holds only what this screen will send: the nickname copied in at save time and any avatar
     * file path chosen in the picker.
     */
    private UserDetailP userDetail;

    @Override
    protected void initData(Bundle bundle) {
        // The layout is set first so the findViewById calls below resolve against it.
        setContentView(R.layout.activity_edit_profile);
        super.initData(bundle);
        photoView = (CircleImageView) findViewById(R.id.iv_edit_profile_photo);
        changePhotoText = (TextView) findViewById(R.id.tv_edit_profile_change_photo);
        nicknameInput = (EditText) findViewById(R.id.et_edit_profile_user_name);
        clearButton = (ImageView) findViewById(R.id.iv_edit_profile_clean);

        setTitle("个人资料");
        setRightTextWithListener("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing without a detail object. An empty nickname is rejected with a
                // toast before anything is sent.
                if (userDetail == null) return;
                if (TextUtils.isEmpty(nicknameInput.getText().toString())) {
                    showToast("昵称不能为空");
                    return;
                }
                // The field text is copied in only when save is pressed, so typing alone changes
                // nothing on the server side.
                userDetail.setNickname(nicknameInput.getText().toString());
                editPresenter.updateUser(userDetail);
            }
        });
        setRightTextStyle(Color.parseColor("#333333"), 16f);
        setLeftIcon(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This is a fresh, empty object rather than the cached detail, so an update carries only
        // what this screen sets. The cached detail only seeds the UI below.
        userDetail = new UserDetailP();
        UserDetailP detailP = UserControllerImpl.getInstance().getUserDetail();
        if (detailP != null) {
            // Blank values leave the field empty and the avatar at its layout default, instead of
            // showing an empty name or loading an empty URL.
            if (!TextUtils.isEmpty(detailP.getNickname())) {
                nicknameInput.setText(detailP.getNickname());
            }
            if (!TextUtils.isEmpty(detailP.getAvatar_url())) {
                avatarLoader.displayImage(detailP.getAvatar_url(), photoView);
            }
        }
    }

    @Override
    protected ProtocolPresenter getPresenter() {
        // Created lazily and then reused, so the save handler always calls this same instance.
        if (editPresenter == null) editPresenter = new UserUpdatePresenter(this);
        return editPresenter;
    }

    @Override
    protected void onWidgetsReady() {
        photoView.setOnClickListener(this);
        changePhotoText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nicknameInput.setCursorVisible(true);
                // The clear icon shows only while the field has text. For example, typing one
                // character shows it and deleting back to empty hides it again.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void updateSuccess() {
        showToast("保存成功");
        // Other screens learn of the change only through this plain string event on the default
        // EventBus.
        org.greenrobot.eventbus.EventBus.getDefault().post("event_update_user_details");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_profile_photo:
            case R.id.tv_edit_profile_change_photo:
                // This callback is handed to the picture flow, which passes back the picked image
                // as an Object that is cast to a path String.
                DataCallback callback = new DataCallback() {
                    @Override
                    public void dataCallback(Object obj) {
                        onPhotoPicked((String) obj);
                    }

                    public void onPhotoPicked(String path) {
                        // An empty path or a missing view skips the update, leaving the current
                        // avatar as it is.
                        if (userDetail == null || TextUtils.isEmpty(path) || photoView == null)
                            return;
                        // The path is kept for the next save and the image is shown at once from
                        // the local URI.
                        userDetail.setAvatar_file(path);
                        Uri uri = Uri.parse(path);
                        photoView.setImageURI(uri);
                    }
                };
                takePicture(callback, CropActivity.class, 0);
                break;
            case R.id.iv_edit_profile_clean:
                // Emptying the text fires onTextChanged, which hides the clear icon again.
                nicknameInput.setText("");
                break;
        }
    }
}
