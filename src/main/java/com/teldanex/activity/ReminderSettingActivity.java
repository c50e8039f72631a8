/*
 * Builds the screen for a time-of-day reminder sent to a cared-for person, including a "no prompt"
 * switch saved as note 1 or 0. A RemindFrienderB page parameter prefills reminderParams and the
 * views. A non-empty timed_reminder_friend_id in reminderParams makes save call the presenter's
 * edit method instead of its add method, and also locks the choice of person. The time picker,
 * person picker and template picker each write one field of reminderParams. The presenter's
 * saveSucess returns RESULT_OK and closes the page. The presenter is created lazily in
 * getPresenter, and initActions uses it directly, so it relies on getPresenter having run first.
 */
package com.teldanex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.form.TrackParams;
import com.app.model.protocol.TimeTypeP;
import com.app.model.protocol.bean.RemindFrienderB;
import com.app.model.protocol.bean.ReminderAddParms;
import com.app.model.protocol.bean.RemindersB;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderAddPresenter;
import com.teldanex.view.TimeTypeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 提醒设置页
 */
public class ReminderSettingActivity extends YWBaseActivity
        implements View.OnClickListener, TimeTypeView {

    private TextView friendNameView;
    private RemindFrienderB remindFriend;
    private ImageLoadPresenter imageLoader = new ImageLoadPresenter(-1);
    private ImageView pictureView;
    /**
     * Declared as a TextView, so the name is read through getText at save time like any text view.
     */
    private TextView nameEdit;
    private TextView timeView;
    private ImageView noPromptView;
    private ReminderAddPresenter presenter = null;
    private ReminderAddParms reminderParams = new ReminderAddParms();
    private UserSimpleB selectedUser;



    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remindersetting);
        super.onCreateContent(savedInstanceState);
        friendNameView = (TextView) findViewById(R.id.txt_friend_name);
        pictureView = (ImageView) findViewById(R.id.txt_picture);
        nameEdit = (TextView) findViewById(R.id.edt_name);
        timeView = (TextView) findViewById(R.id.txt_time);
        noPromptView = (ImageView) findViewById(R.id.imgView_right_no_prompt);
        // The switch starts selected, so a new reminder is saved with note 1 unless the user turns
        // it off.
        noPromptView.setSelected(true);
        remindFriend = (RemindFrienderB) getParam();
        if (remindFriend != null) {
            reminderParams.setTimed_reminder_id(remindFriend.getTimed_reminder_id());
            reminderParams.setName(remindFriend.getName());
            reminderParams.setTimed_reminder_friend_id(remindFriend.getId());
            reminderParams.setReminder_user_id(remindFriend.getRemind_user_id());
            reminderParams.setNote(remindFriend.getNote());
            // The stored time string is used both as the request value and as the displayed text,
            // so an untouched edit sends it back unchanged.
            reminderParams.setSet_time_at(remindFriend.getSet_time_at());

            // A placeholder label is shown when the record has no nickname.
            friendNameView.setText(TextUtils.isEmpty(remindFriend.getNickname()) ? "关心人的昵称" : remindFriend.getNickname());
            nameEdit.setText(remindFriend.getName());
            if (!TextUtils.isEmpty(remindFriend.getImage_small_url())) {
                imageLoader.displayImage(remindFriend.getImage_small_url(), pictureView);
            }
            // Note 1 selects the switch; any other value clears it.
            noPromptView.setSelected(remindFriend.getNote() == 1 ? true : false);
            timeView.setText(remindFriend.getSet_time_at());
        }

    }

    /**
     * Intentionally empty: this page shows no type options, so the time-type response is not used.
     */
    @Override
    public void getDataSucceed(TimeTypeP timeType) {
    }

    @Override
    public void saveSucess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initActions() {
        super.initActions();
        setTitle("提醒设置");
        setLeftClickListener(this);

        presenter.load();
        findViewById(R.id.layout_friend_name).setOnClickListener(this);
        findViewById(R.id.layout_time).setOnClickListener(this);
        findViewById(R.id.txt_save).setOnClickListener(this);
        findViewById(R.id.layout_no_prompt).setOnClickListener(this);
    }


    @Override
    protected ProtocolPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ReminderAddPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top_left:
                finish();
                break;
            case R.id.layout_friend_name:
                // The person can be picked only while no record id is set; an existing reminder
                // keeps its recipient.
                if (TextUtils.isEmpty(reminderParams.getTimed_reminder_friend_id())) {
                    TrackParams trackParams = new TrackParams();
                    trackParams.requestCode = 100;
                    goToForResult(AttentionActivity.class, trackParams, 100);
                }
                break;
            case R.id.layout_picture:
                goToForResult(RemindersTiplistActivity.class, 450);
                break;
            case R.id.layout_time:
                showTimePicker();
                break;
            case R.id.layout_no_prompt:
                // Only the view's selected state changes here; it is copied into note when the
                // user saves.
                noPromptView.setSelected(!noPromptView.isSelected());
                break;
            case R.id.txt_save:
                // Only null values are rejected; the recipient and the time come from the page
                // parameter or from the pickers.
                if (reminderParams.getReminder_user_id() == null) {
                    showToast("请先选择关心的人");
                    return;
                }
                if (reminderParams.getSet_time_at() == null) {
                    showToast("请选择时间");
                    return;
                }
                reminderParams.setName(nameEdit.getText().toString());
                // The switch maps to note: selected sends 1, cleared sends 0.
                reminderParams.setNote(noPromptView.isSelected() ? 1 : 0);

                // The mode follows the record id copied from the page parameter, so a parameter
                // with an empty id still creates a new reminder.
                if (!TextUtils.isEmpty(reminderParams.getTimed_reminder_friend_id())) {
                    presenter.editReminder(reminderParams);
                } else {
                    presenter.addReminder(reminderParams);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 returns the chosen person, whose nickname is shown and whose id becomes the
        // recipient. Code 450 returns a reminder template, whose picture is shown and whose id is
        // used as timed_reminder_id.
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            UserSimpleB user = (UserSimpleB) data.getSerializableExtra("user");
            if (user != null) {
                friendNameView.setText(user.getNickname());
                this.selectedUser = user;
                reminderParams.setReminder_user_id(user.getId());
            }
        } else if (requestCode == 450) {
            RemindersB timed_reminder = (RemindersB) data.getSerializableExtra("timed_reminder_id");
            imageLoader.loadImage(timed_reminder.getImage_url(), pictureView);
            reminderParams.setTimed_reminder_id(timed_reminder.getId());
        }
    }



    /**
     * Opens an hour-and-minute picker that starts at the current time. The date range runs from a
     * fixed start year to today, and the endDate.set call rewrites today's date onto itself. The
     * chosen time is formatted in 24-hour HH:mm and used both as the displayed text and as the
     * request value, so 2:30 pm becomes "14:30" and 7:05 am becomes "07:05".
     */
    private void showTimePicker() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        startDate.set(2020, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        // 时间选择器
        com.bigkoo.pickerview.TimePickerView.Builder dialog = new com.bigkoo.pickerview.TimePickerView.Builder(this, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
                String time = format1.format(date);
                timeView.setText(time);
                reminderParams.setSet_time_at(time);
            }
        });
        // With the HOURS_MINS type only the hour and minute columns appear, so only the last two
        // meaningful labels are visible.
        dialog.setType(com.bigkoo.pickerview.TimePickerView.Type.HOURS_MINS).setTitleColor(Color.DKGRAY).setContentSize(20)
                .setDate(mCalendar)
                .setRangDate(startDate, endDate).
                setLabel("年", "月", "日", "点", "分", "")
                .setTitleText("选择提醒时间")
                .build()
                .show();  //显示时间选择器对话框
    }

}
