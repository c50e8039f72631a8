/*
 * Lets the user create a reminder category from a typed name and an image chosen on
 * RemindersTiplistActivity. The reminder type comes from the ReminderDataB launch parameter.
 * Tapping the picture row opens the picker for a result, and onActivityResult stores the returned
 * RemindersB and previews its image. Save checks the image, then the name, and passes both with
 * the type to addReminderCategory. On success it posts the string event EVENT_UPDATE_REMINDER_MENU
 * on the default EventBus and closes.
 */
package com.teldanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.model.protocol.bean.ReminderActionP;
import com.app.model.protocol.bean.ReminderDataB;
import com.app.model.protocol.bean.RemindersB;
import com.app.presenter.ImageLoadPresenter;
import com.teldanex.main.R;

import org.greenrobot.eventbus.EventBus;

public class CreateReminderActionActivity extends YWBaseActivity implements View.OnClickListener {

    private View nameLayout, picLayout;
    private TextView saveView, picHint;
    private EditText nameEdit;
    private ImageView picView;
    /**
     * Stays 0 when no ReminderDataB is passed, and is sent unchanged to addReminderCategory.
     */
    private int reminderType;
    private RemindersB selectedReminder;
    private ImageLoadPresenter imageLoader = new ImageLoadPresenter(-1);

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_reminder_action);
        super.onCreateContent(savedInstanceState);
        setTitle("添加提醒");
        setLeftFinishIcon();
        ReminderDataB param = (ReminderDataB) getParam();
        if (param != null) {
            reminderType = param.getType();
        }
        nameLayout = findViewById(R.id.layout_name);
        picLayout = findViewById(R.id.layout_pic);
        nameEdit = (EditText) findViewById(R.id.tv_reminder_name);
        picHint = (TextView) findViewById(R.id.tv_pic_hint);
        picView = (ImageView) findViewById(R.id.img_pic);
        saveView = (TextView) findViewById(R.id.tv_save);
        saveView.setOnClickListener(this);
        picLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {
            // The image is checked before the name, so with both missing only the image prompt
            // shows.
            if (selectedReminder == null) {
                showToast("您还未选择提醒图片");
            } else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                showToast("您还未选择提醒名称");
            } else {
                save();
            }
        } else if (id == R.id.layout_pic) {
            goToForResult(RemindersTiplistActivity.class, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No Intent means nothing was returned; request and result codes are not checked, so any
        // returned Intent is read.
        if (data == null) {
            return;
        }
        // Replaced on every result that carries an Intent, so a result without this extra resets
        // the choice to null and save will ask for an image again.
        selectedReminder = (RemindersB) data.getSerializableExtra("timed_reminder_id");
        if (selectedReminder != null && selectedReminder.getImage_small_url() != null) {
            imageLoader.displayImage(selectedReminder.getImage_small_url(), picView);
            // Clearing the hint leaves only the preview in the picture row.
            picHint.setText("");
        }
    }

    public void save() {
        ControllerAccessor.getAppHolder().addReminderCategory(nameEdit.getText().toString(), selectedReminder.getImage_small_url(), reminderType, new DataCallback() {
            @Override
            public void dataCallback(Object result) {
                // The result is cast to ReminderActionP; a null result is ignored without any
                // message.
                handleResult((ReminderActionP) result);
            }

            public void handleResult(ReminderActionP action) {
                if (action != null) {
                    if (action.isErrorNone()) {
                        showToast("创建成功");
                        // Posted as a plain string on the default bus before finish, so
                        // subscribers to String events can react to the new category.
                        EventBus.getDefault().post("EVENT_UPDATE_REMINDER_MENU");
                        finish();
                    } else {
                        showToast(action.getError_reason());
                    }
                }
            }
        });
    }
}
