/*
 * Creates or edits one location reminder. The user picks a friend, picks a place, sets the arrive
 * and leave toggles and an optional note, then saves through ReminderSavePresenter. A
 * RemindFrienderB passed as the screen parameter switches to edit mode: it prefills the fields,
 * and saving sends an update instead of a new reminder. Friend and place come back through
 * onActivityResult, from AttentionActivity on request 100 and from SelectAddressActivity on
 * request 101. After a successful save the screen finishes with RESULT_OK.
 */
package com.teldanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.form.LocationInfo;
import com.app.form.TrackParams;
import com.app.model.protocol.bean.RemindFrienderB;
import com.app.model.protocol.bean.ReminderAddParms;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ProtocolPresenter;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderSavePresenter;
import com.teldanex.view.ReminderSaveView;

/**
 * 文件描述：位置约定
 */
public class LocationappointActivity extends YWBaseActivity implements View.OnClickListener, ReminderSaveView {
    private View friendNameView;
    private View addressView;
    private TextView friendNameText;
    private TextView addressText;
    private EditText noteEdit;
    private ImageView arriveToggle;
    private ImageView leaveToggle;
    /**
     * Null until a place is picked or an edited reminder supplies its address. Saving is refused
     * while it is null.
     */
    private LocationInfo selectedLocation;
    /**
     * Only its id is sent. In edit mode it is rebuilt from the reminder with just that id set.
     */
    private UserSimpleB selectedFriend;
    private ReminderSavePresenter locationPresenter;
    /**
     * Non-null only in edit mode, where its id turns the save into an update.
     */
    private RemindFrienderB editingReminder;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_locationappoint);
        super.initData(bundle);
        // initViews runs before the edit block, so an edited reminder's toggle states overwrite
        // the defaults set there.
        initViews();
        setTitle("位置约定");
        setLeftFinishIcon();
        setRightTextWithListener("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("保存");
                // The toast shows before validation, so it appears even when submitReminder then
                // rejects the input.
                submitReminder();
            }
        });

        editingReminder = (RemindFrienderB) getParam();
        if (editingReminder != null) {
            selectedFriend = new UserSimpleB();
            selectedFriend.setId(editingReminder.getRemind_user_id());
            friendNameText.setText(editingReminder.getNickname());
            // Only the address is copied, so the coordinates stay as a new LocationInfo leaves
            // them unless a place is picked again.
            selectedLocation = new LocationInfo();
            selectedLocation.address = editingReminder.getAddress();
            // The flags are ints where 1 means on, and any other value leaves the toggle off.
            leaveToggle.setSelected(editingReminder.getIs_off_destination() == 1);
            arriveToggle.setSelected(editingReminder.getIs_arrive_destination() == 1);
            noteEdit.setText(editingReminder.getName());
            addressText.setText(editingReminder.getAddress());
        }
    }

    private void initViews() {
        friendNameView = findViewById(R.id.view_friend_name);
        addressView = findViewById(R.id.view_friend_adress);
        friendNameText = (TextView) findViewById(R.id.tv_friend_name);
        addressText = (TextView) findViewById(R.id.tv_friend_adress);
        noteEdit = (EditText) findViewById(R.id.edt_note);
        arriveToggle = (ImageView) findViewById(R.id.img_arrive);
        leaveToggle = (ImageView) findViewById(R.id.img_leavel);

        friendNameView.setOnClickListener(this);
        addressView.setOnClickListener(this);

        // New reminders start with both the arrive alert and the leave alert on.
        arriveToggle.setSelected(true);
        leaveToggle.setSelected(true);

        arriveToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state is itself the toggle's value, and it is read back when
                // saving.
                arriveToggle.setSelected(!arriveToggle.isSelected());
            }
        });

        leaveToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveToggle.setSelected(!leaveToggle.isSelected());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_friend_name:
                TrackParams p = new TrackParams();
                // The same request code is also passed to AttentionActivity inside its parameter
                // object.
                p.requestCode = 100;
                goToForResult(AttentionActivity.class, p, 100);
                break;
            case R.id.view_friend_adress:
                goToForResult(SelectAddressActivity.class, 101);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A result with no Intent keeps the friend or place chosen before.
            if (data == null) {
                return;
            }
            UserSimpleB attentionF = (UserSimpleB) data.getSerializableExtra("user");

            // A missing user extra also keeps the previously chosen friend.
            if (attentionF != null) {
                friendNameText.setText(attentionF.getNickname());
                selectedFriend = attentionF;
            }
        } else if (requestCode == 101) {
            if (data == null) {
                return;
            }
            // Replaces the whole location, coordinates included, with the object
            // SelectAddressActivity returned.
            selectedLocation = (LocationInfo) data.getSerializableExtra("location");
            addressText.setText(selectedLocation.address);
        }
    }

    @Override
    protected ProtocolPresenter getPresenter() {
        if (locationPresenter == null) {
            locationPresenter = new ReminderSavePresenter(this);
        }
        return locationPresenter;
    }

    private void submitReminder() {
        if (selectedFriend == null) {
            showToast("您还未选择好友");
            return;
        }
        if (selectedLocation == null) {
            showToast("您还未选择位置");
            return;
        }
        ReminderAddParms parms = new ReminderAddParms();
        parms.setAdress(selectedLocation.address);
        // A latitude of 0 is taken to mean no coordinates, and both values are then left out.
        // Otherwise both are sent as strings, so 31.23 becomes "31.23".
        if (selectedLocation.latitude != 0) {
            parms.setLat(selectedLocation.latitude + "");
            parms.setLon(selectedLocation.longitude + "");
        }
        parms.setReminder_user_id(selectedFriend.getId());
        // A selected toggle maps to 1 and an unselected one to 0, the same encoding read back in
        // edit mode.
        parms.setIs_arrive_destination(arriveToggle.isSelected() ? 1 : 0);
        parms.setIs_off_destination(leaveToggle.isSelected() ? 1 : 0);
        // The note is sent as typed, and an empty note is allowed.
        parms.setName(noteEdit.getText().toString());

        // Edit mode adds the existing reminder's id and calls updateReminder; otherwise
        // saveReminder creates a new reminder.
        if (editingReminder != null) {
            parms.setTimed_reminder_friend_id(editingReminder.getId());
            locationPresenter.updateReminder(parms);
        } else {
            locationPresenter.saveReminder(parms);
        }
    }

    @Override
    public void savaSucess() {
        showToast("保存更改");
        // RESULT_OK tells the caller a save happened, although the list screen reloads on any
        // result.
        setResult(Activity.RESULT_OK);
        finish();
    }

}
