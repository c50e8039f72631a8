/*
 * Shows the details of one reminder, a RemindFrienderB passed in as the start parameter.
 * onCreateContent binds the views, then onAfterCreate fills in the name, days left, date and
 * background and starts the presenter's load. The right icon opens the settings screen for a
 * result, and an OK result from it is passed back to this screen's caller before it closes.
 */
package com.teldanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.model.protocol.bean.RemindFrienderB;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderSettingsPresenter;
import com.teldanex.view.DataLoadView;

//提醒详情
public class RemindMemorialDayActivity extends YWBaseActivity implements View.OnClickListener, DataLoadView {

    private ReminderSettingsPresenter presenter = null;
    private ImageView bgImage;
    private TextView nameText, dayText, dateText;

    private RemindFrienderB remindFriend;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remindmemorialday);
        super.onCreateContent(savedInstanceState);

        nameText = (TextView) findViewById(R.id.txt_name);
        dayText = (TextView) findViewById(R.id.txt_day);
        dateText = (TextView) findViewById(R.id.txt_date);
        bgImage = (ImageView) findViewById(R.id.imgView_bg);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // Without a reminder there is nothing to show, so the screen closes before any view is
        // filled.
        remindFriend = (RemindFrienderB) getParam();
        if (remindFriend == null) {
            finish();
            return;
        }
        nameText.setText(remindFriend.getNickname());
        dayText.setText(remindFriend.getDistance_remind_time_day());
        dateText.setText(remindFriend.getRemind_time_at_text());
        ImageLoadPresenter loadPresenter = new ImageLoadPresenter(-1);
        // The background loads the base image, and only when the timed reminder image is set.
        if (!TextUtils.isEmpty(remindFriend.getTimed_reminder_image())) {
            loadPresenter.displayImage(remindFriend.getTimed_reminder_base_image(), bgImage);
        }
        setTopLeftClickListener(this);
        // Uses the presenter field directly, so getPresenter must have created it before this
        // runs.
        presenter.load();
        setTitle(remindFriend.getName());
        setRightIcon(R.drawable.activity_remindsy_icon_add_setting, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens settings for the same reminder with request code 1000.
                goToForResult(RemindMemorialSettingActivity.class, remindFriend, 1000);
            }
        });
    }


    @Override
    protected ProtocolPresenter getPresenter() {
        // Creates the presenter on first call and returns the same instance afterwards.
        if (presenter == null) {
            presenter = new ReminderSettingsPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_top_left) {
            finish();
        }
    }

    @Override
    public void getDataSucceed() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen returning OK closes this one with
        // OK.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
