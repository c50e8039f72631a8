/*
 * Builds the screen for creating, editing or deleting a memorial-style reminder sent to a
 * cared-for person, driven by a RemindFrienderB passed in as the page parameter. A non-empty id on
 * that object marks an existing record: its fields are copied into reminderParams and the views,
 * and the delete button stays visible. Otherwise the page works in create mode and the delete
 * button is hidden. After the presenter delivers the option lists to getDataSucceed, the type and
 * time-type popups write the user's choice into reminderParams, and the date picker sets the
 * reminder date. Save checks that a person and a date are present, then calls the presenter's add
 * or edit method. Both success and deletion return RESULT_OK and close the page. The presenter is
 * created lazily in getPresenter, and onCreateContent and initActions call it directly, so they
 * rely on getPresenter having run first.
 */
package com.teldanex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.form.TrackParams;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.TimeTypeP;
import com.app.model.protocol.bean.CommonB;
import com.app.model.protocol.bean.RemindFrienderB;
import com.app.model.protocol.bean.ReminderAddParms;
import com.app.model.protocol.bean.RemindersB;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.app.util.Util;
import com.app.widget.DialogManager;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderAddPresenter;
import com.teldanex.view.TimeTypeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 纪念日提醒设置页
 */
public class RemindMemorialSettingActivity extends YWBaseActivity
        implements View.OnClickListener, TimeTypeView {

    /**
     * Option lists from the last time-type response, as index/value pairs; both stay null until
     * getDataSucceed runs, and showPopup does nothing until both are set.
     */
    private List<CommonB> timeTypes;
    private List<CommonB> types;
    private PopupWindow popupWindow;
    private TextView settingView;
    private TextView typeView;
    private ImageView settingArrowView;
    private ImageView typeArrowView;
    private TextView friendNameView;
    /**
     * Never null after onCreateContent: a missing page parameter is replaced by an empty instance,
     * so later code can call its getters without a null check.
     */
    private RemindFrienderB friendReminder;          //关心人返回数据
    /**
     * Deletes the reminder records named by recordIds through the app holder. A null response is
     * ignored and leaves the page open; an error response shows the server's reason. On success
     * the page returns RESULT_OK so the caller can refresh.
     */
    public void delReminderFriendRecoder(String recordIds) {

        ControllerAccessor.getAppHolder()
                .deleteReminder(recordIds, new DataCallback() {
                    @Override
                    public void dataCallback(Object object) {
                        GeneralResultP result = (GeneralResultP) object;

                        if (result != null) {
                            if (result.isErrorNone()) {
                                setResult(RESULT_OK);

                                finish();
                            } else {
                                showToast(result.getError_reason());
                            }
                        }
                    }
                });
    }
    private ImageView pictureView;
    /**
     * Image loader used both for the reminder picture passed in and for the one chosen from the
     * reminder list.
     */
    private ImageLoadPresenter imageLoader = new ImageLoadPresenter(-1);
    private ReminderAddPresenter presenter = null;
    /**
     * Request body shared by every handler on this page; each picker, popup and activity result
     * writes one field, and save sends the whole object.
     */
    private ReminderAddParms reminderParams = new ReminderAddParms();
    private UserSimpleB selectedUser;
    private EditText nameEdit;
    private TextView deleteView;
    private TextView timeView;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remindersetting_memorial);
        super.onCreateContent(savedInstanceState);
        friendNameView = (TextView) findViewById(R.id.txt_friend_name);
        pictureView = (ImageView) findViewById(R.id.txt_picture);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        timeView = (TextView) findViewById(R.id.txt_time);

        settingView = (TextView) findViewById(R.id.txt_setting);
        settingArrowView = (ImageView) findViewById(R.id.imgView_right_setting);

        typeView = (TextView) findViewById(R.id.txt_type);
        deleteView = (TextView) findViewById(R.id.txt_delete);

        typeArrowView = (ImageView) findViewById(R.id.imgView_right_type);
        // The parameter decides the mode: null or an empty id means a new reminder, and any id
        // means edit.
        friendReminder = (RemindFrienderB) getParam();

        if (friendReminder == null) {

            deleteView.setVisibility(View.GONE);

            friendReminder = new RemindFrienderB();
        } else {
            if (TextUtils.isEmpty(friendReminder.getId())) {
                deleteView.setVisibility(View.GONE);
            } else {
                // Time type is stored as a string, so the numeric value is concatenated with an
                // empty string, whereas type is copied as-is.
                reminderParams.setType(friendReminder.getType());
                reminderParams.setTime_type(friendReminder.getTime_type() + "");
                reminderParams.setName(friendReminder.getName());
                reminderParams.setReminder_user_id(friendReminder.getRemind_user_id());
                // The server's display text for the remind time doubles as the request value, so
                // an untouched edit sends back the same text.
                reminderParams.setSet_time_at(friendReminder.getUser_remind_time_at_text());
                reminderParams.setTimed_reminder_friend_id(friendReminder.getId());

                nameEdit.setText(friendReminder.getName());
                // Puts the cursor after the last character of the name so that typing appends to
                // it.
                nameEdit.setSelection(friendReminder.getName().length());

                if (!TextUtils.isEmpty(friendReminder.getImage_small_url())) {
                    imageLoader.displayImage(friendReminder.getImage_small_url(), pictureView);
                }
                friendNameView.setText(friendReminder.getNickname());
                timeView.setText(friendReminder.getUser_remind_time_at_text());

            }
            // Copied whenever a parameter object exists, even in create mode, so a new reminder
            // can start from a template chosen on an earlier screen.
            reminderParams.setTimed_reminder_id(friendReminder.getTimed_reminder_id());
        }

        presenter.loadTimeTypes();

    }

    @Override
    public void getDataSucceed(TimeTypeP timeType) {
        // Each list gets a default. If the reminder already has display text, its stored value is
        // kept; otherwise the first option is shown and its index is sent. For example, an empty
        // time-type text and a first option with index 3 produce time_type "3" and show that
        // option's value.
        timeTypes = timeType.getTime_type();
        if (TextUtils.isEmpty(friendReminder.getTime_type_text())) {
            if (timeTypes != null && timeTypes.size() > 0) {
                settingView.setText(timeTypes.get(0).getValue() + "");
                reminderParams.setTime_type(timeTypes.get(0).getIndex() + "");
            }

        } else {
            reminderParams.setTime_type(friendReminder.getTime_type() + "");
            settingView.setText(friendReminder.getTime_type_text());
        }

        types = timeType.getType();
        if (TextUtils.isEmpty(friendReminder.getType_text())) {
            if (types != null && types.size() > 0) {
                typeView.setText(types.get(0).getValue() + "");
                reminderParams.setType(types.get(0).getIndex());
            }
        } else {
            reminderParams.setType(friendReminder.getType());
            typeView.setText(friendReminder.getType_text());
        }

        // The type listeners are attached only here, after the options exist, while the time-type
        // listeners are set in initActions and are guarded by showPopup's null check.
        typeView.setOnClickListener(this);
        typeArrowView.setOnClickListener(this);
    }

    @Override
    public void saveSucess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initActions() {
        super.initActions();
        // The title uses the reminder's name when one exists; the empty instance made for a new
        // reminder falls back to the fixed add-reminder title when its name is null.
        if (friendReminder != null && friendReminder.getName() != null) {
            setTitle(friendReminder.getName() + "");
        } else {
            setTitle("新增提醒");
        }
        setLeftClickListener(this);
        presenter.load();
        settingView.setOnClickListener(this);
        findViewById(R.id.layout_friend_name).setOnClickListener(this);
        findViewById(R.id.imgView_right_setting).setOnClickListener(this);
        findViewById(R.id.layout_time).setOnClickListener(this);
        findViewById(R.id.txt_save).setOnClickListener(this);
        deleteView.setOnClickListener(this);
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
                // Request code 100 is put both in the track parameters and in the launch call;
                // onActivityResult reads the chosen user back under the same code.
                TrackParams trackParams = new TrackParams();
                trackParams.requestCode = 100;
                goToForResult(AttentionActivity.class, trackParams, 100);
                break;
            case R.id.layout_picture:
                goToForResult(RemindersTiplistActivity.class, 450);
                break;
            case R.id.layout_time:
                showTimePicker();
                break;
            case R.id.imgView_right_setting:
            case R.id.txt_setting:
                showPopup(settingArrowView, false);
                break;
            case R.id.imgView_right_type:
            case R.id.txt_type:
                showPopup(typeArrowView, true);
                break;
            case R.id.txt_delete:
                // Deletion runs only after the user confirms; cancelling or dismissing the dialog
                // does nothing.
                DialogManager.getInstance().showConfirmDialog(this, "温馨提示", "删除后，你关心的人将收不到此提醒通知，确认删除吗？", "再想想", "删除", new DialogManager.DialogListener() {
                    @Override
                    public void onConfirm() {
                        if (friendReminder != null) {
                            delReminderFriendRecoder(friendReminder.getId());
                        }
                    }

                    @Override
                    public void onResult(Object object) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case R.id.txt_save:
                // Only null is rejected here: an empty person id or date string passes through to
                // the server. The name is read from the edit box at save time, so typed changes
                // are not tracked as they are entered.
                if (reminderParams.getReminder_user_id() == null) {
                    showToast("请先选择关心的人");
                    return;
                }
                if (reminderParams.getSet_time_at() == null) {
                    showToast("请选择时间");
                    return;
                }
                reminderParams.setName(nameEdit.getText().toString());
                // The mode is decided by the id of the original record, not by reminderParams, so
                // choosing a different person still edits the same record.
                if (TextUtils.isEmpty(friendReminder.getId())) {

                    presenter.addImportReminder(reminderParams);
                } else {
                    presenter.editImportReminder(reminderParams);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 returns the chosen person, whose nickname is shown and whose id becomes the
        // recipient. Code 450 returns a reminder template, whose picture is shown and whose id
        // replaces timed_reminder_id.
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
     * Builds a fresh list popup for either the types or the time types and opens it at the anchor
     * arrow's screen position, offset upward by the window's configured height. It is 128dp wide,
     * takes focus, and has a background drawable set so that touches outside can dismiss it.
     */
    private void showPopup(View anchor, boolean isType) {
        if (timeTypes == null || types == null) {
            return;
        }
        final ListView popupRootView = (ListView) LayoutInflater.from(this)
                .inflate(R.layout.activity_remindersetting_memorial_popupwindow_root, null);

        if (isType) {
            popupRootView.setAdapter(new TypeOptionAdapter(types));
        } else {
            popupRootView.setAdapter(new TimeTypeOptionAdapter(timeTypes));
        }
        // The field keeps only the latest popup; the row click handlers dismiss it through this
        // field and then clear it.
        popupWindow = new PopupWindow(popupRootView, Util.dip2px(this, 128), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());

    }

    /**
     * Lists the reminder types; tapping a row stores that option's index as the type, shows its
     * value in typeView and closes the popup.
     */
    private class TypeOptionAdapter extends BaseAdapter {

        List<CommonB> items;

        public TypeOptionAdapter(List<CommonB> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_remindersetting_memorial_popupwindow, parent, false);
            }
            final CommonB item = items.get(position);
            ((TextView) convertView.findViewById(R.id.txt_name)).setText(String.valueOf(item.getValue()));
            // The listener is set again on every bind because rows are recycled, so a reused row
            // must capture the item now at its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reminderParams.setType(item.getIndex());
                    typeView.setText(String.valueOf(item.getValue()));
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Same as the type adapter, but the chosen index is written as a string time_type and its
     * value is shown in settingView.
     */
    private class TimeTypeOptionAdapter extends BaseAdapter {

        List<CommonB> items;

        public TimeTypeOptionAdapter(List<CommonB> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_remindersetting_memorial_popupwindow, parent, false);
            }
            final CommonB item = items.get(position);
            ((TextView) convertView.findViewById(R.id.txt_name)).setText(String.valueOf(item.getValue()));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reminderParams.setTime_type(item.getIndex() + "");
                    settingView.setText(String.valueOf(item.getValue()));
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Opens a year-month-day picker that starts on today, with a range from the first day of 1970
     * to the first day of 2100; months are zero-based in Calendar, so 0 is January. A pick both
     * shows a readable date and stores the request date: day 5 of month 3 displays as yyyy年03月05日
     * and is sent as yyyy-03-05.
     */
    private void showTimePicker() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 0, 1);
        // 时间选择器
        com.bigkoo.pickerview.TimePickerView.Builder dialog = new com.bigkoo.pickerview.TimePickerView.Builder(this, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
                String time = format1.format(date);
                timeView.setText(time);
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                String requestTime = format2.format(date);
                reminderParams.setSet_time_at(requestTime);
            }
        });
        // Six labels are given, but with the YEAR_MONTH_DAY type only the first three columns are
        // shown.
        dialog.setType(com.bigkoo.pickerview.TimePickerView.Type.YEAR_MONTH_DAY).setTitleColor(Color.DKGRAY).setContentSize(20)
                .setDate(mCalendar)
                .setRangDate(startDate, endDate).
                setLabel("年", "月", "日", "时", "分", "")
                .setTitleText("选择提醒时间")
                .build()
                .show();  //显示时间选择器对话框
    }

}
