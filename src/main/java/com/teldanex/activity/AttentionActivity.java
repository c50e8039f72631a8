/*
 * Lists the user's contacts page by page in an XRecyclerView, then either adds the selected one as
 * a contact or hands the selection back to the screen that opened it. onCreateContent reads the
 * TrackParams passed in. A positive requestCode switches the adapter to checkable mode and records
 * the caller's name, and afterCreate wires pull-to-refresh and load-more to the presenter. Each
 * page arrives in dataSuccess: page 1 replaces the list and later pages append to it. The confirm
 * button in onClick then sends the chosen user to the presenter or back to the caller, depending
 * on those recorded parameters.
 */
package com.teldanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.form.TrackParams;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ProtocolPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.teldanex.adapter.AttentionListAdapter;
import com.teldanex.main.R;
import com.teldanex.presenter.EmergencyContactPresenter;
import com.teldanex.view.EmergencyContactView;

import java.util.List;

public class AttentionActivity extends YWBaseActivity implements View.OnClickListener, EmergencyContactView {

    private XRecyclerView recyclerView;
    private AttentionListAdapter adapter;
    private EmergencyContactPresenter presenter;
    private TextView confirmAddView, emptyView;
    /**
     * True only when launched with a positive requestCode; it decides whether a "我自己" row is
     * prepended and how the confirm button delivers the choice.
     */
    private boolean hasResultRequest;
    private TrackParams param;
    /**
     * Simple class name of the launching activity, copied from TrackParams.fromName; onClick
     * compares it with BatteryRemindActivity and AppDefendFriendActivity to pick the presenter
     * call.
     */
    private String callerName;
    private String callerTitle;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attention);
        super.onCreateContent(savedInstanceState);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view_attention_list);
        confirmAddView = (TextView) findViewById(R.id.tv_attention_confirm_add);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        setLeftIcon(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("关心的人");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AttentionListAdapter(this);
        recyclerView.setAdapter(adapter);
        param = (TrackParams) getParam();
        // Without params, or with a requestCode of 0 or below, the screen stays in plain add mode
        // with a non-checkable adapter.
        if (param != null && param.requestCode > 0) {
            adapter.setCheckable(true);
            hasResultRequest = true;
            callerTitle = param.groupId;
            callerName = param.fromName;
        }
        // presenter is assigned only in getPresenter, so that method must already have run by this
        // point; true asks for the first page.
        presenter.loadContacts(true);
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        confirmAddView.setOnClickListener(this);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // true restarts at the first page, which dataSuccess treats as a replacement;
                // false below fetches the next page to append.
                presenter.loadContacts(true);
            }

            @Override
            public void onLoadMore() {
                presenter.loadContacts(false);
            }
        });
    }

    @Override
    protected ProtocolPresenter getPresenter() {
        if (presenter == null) {
            presenter = new EmergencyContactPresenter(this);
        }
        return presenter;
    }


    @Override
    public void requestDataFail(String errorReason) {
        super.requestDataFail(errorReason);
        // The list state is reset on both failure and completion, so the refresh and load-more
        // indicators stop in either case.
        recyclerView.reset();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        recyclerView.reset();
    }

    @Override
    public void dataSuccess(UserP data) {
        List<UserSimpleB> users = data.getUsers();
        // There is nothing to show without a user list, and the adapter is null only before
        // onCreateContent builds it.
        if (users == null || adapter == null) {
            return;
        }
        // Page 1 comes from the initial load or a pull-to-refresh, so it replaces the adapter's
        // items; any other page is appended.
        if (data.getCurrent_page() == 1) {
            // 填充我自己数据
            UserSimpleB userSimpleB = new UserSimpleB();
            UserDetailP userDetailInfo = ControllerAccessor.getAppHolder().getUserDetail();
            if (userDetailInfo != null) {
                userSimpleB.setNickname("我自己");
                userSimpleB.setAvatar_small_url(userDetailInfo.getAvatar_small_url());
                userSimpleB.setId(userDetailInfo.getId() + "");
                userSimpleB.setAddress(userDetailInfo.getAddress());
                userSimpleB.setMobile("我自己");
            }
            // The "我自己" row appears only when picking for a caller, inserted at index 0 so it is
            // listed first. Its fields are copied from the stored user detail when that detail is
            // present.
            if (hasResultRequest) {
                if (users.size() == 0) {
                    users.add(userSimpleB);
                } else {
                    users.add(0, userSimpleB);
                }
            }
            adapter.setItems(users);
        } else {
            adapter.addItems(users);
        }
    }

    @Override
    public void addSuccess() {
        showToast("添加成功");
        // Reports RESULT_OK to the screen that started this one for a result, then closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_attention_confirm_add) {
            if (adapter == null) {
                return;
            }
            // -1 from the adapter means no row is checked.
            if (adapter.getSelectedPosition() == -1) {
                showToast("请选择关心的人");
                return;
            }
            int selectedPosition = adapter.getSelectedPosition();
            if (hasResultRequest) {
                // Positions index into the list set in dataSuccess, so in result mode position 0
                // is the "我自己" row.
                UserSimpleB user = (UserSimpleB) adapter.getItems().get(selectedPosition);
                if (!TextUtils.isEmpty(callerName)) {
                    // Each known caller gets its own presenter call; a non-empty name matching
                    // neither class sends nothing and leaves the screen open.
                    if(callerName.equals(BatteryRemindActivity.class.getSimpleName())) {
                        presenter.confirmContact(user.getId());
                    } else if(callerName.equals(AppDefendFriendActivity.class.getSimpleName())) {
                        presenter.verifyContact(user.getId());
                    }
                } else {
                    // With no caller name, the chosen user is returned in the "user" extra, using
                    // the original requestCode as the result code rather than RESULT_OK.
                    Intent data = new Intent();
                    data.putExtra("user", user);
                    setResult(param.requestCode, data);
                    finish();
                }
            } else {
                presenter.addContact(((UserSimpleB) adapter.getItems().get(selectedPosition)).getId());
            }
        }
    }
}
