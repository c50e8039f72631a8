/*
 * Shows the people who get a low-battery reminder for one reminder group and lets the user add
 * more. The group id comes from the launch TrackParams and is kept by the presenter. The presenter
 * also goes to the adapter, loads pages on refresh and load-more, and reports back through
 * getDataSuccess, requestDataFinish and deleteSucess. Adding opens AttentionActivity for a result,
 * with this class's simple name as fromName, which makes that screen call confirmContact. Whatever
 * comes back, onActivityResult reloads the first page, and an empty first page swaps the list for
 * an explanatory empty layout.
 */
package com.teldanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.form.TrackParams;
import com.app.model.protocol.ReminderFriendListP;
import com.app.model.protocol.bean.RemindFrienderB;
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.teldanex.adapter.BatteryFriendAdapter;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderFriendListPresenter;
import com.teldanex.view.FriendListView;

import java.util.ArrayList;

/**
 * @ Description: 低电量提醒
 */
public class BatteryRemindActivity extends YWBaseActivity implements FriendListView{
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ReminderFriendListPresenter presenter;
    private BatteryFriendAdapter adapter;
    /**
     * A single list shared with the adapter: page 1 clears and refills it and later pages append
     * to it. The adapter is only ever given this instance.
     */
    private ArrayList<RemindFrienderB> reminders = new ArrayList<>();
    private View emptyLayout, addActionView;
    private TextView emptyTitleView, emptyContentView, addTipView;
    private View addUserView;

    @Override
    public ReminderFriendListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ReminderFriendListPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remind);
        super.onCreateContent(savedInstanceState);
        setTitle("低电量提醒");
        setLeftFinishIcon();
        TrackParams param = (TrackParams) getParam();
        if (param != null) {
            // The group id must be set before the first load, which autoRefresh triggers at the
            // end of this method.
            presenter.setGroupId(param.timedReminderId);
        }
        initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built before initFooter runs, because initFooter attaches its footer to
        // it.
        adapter = new BatteryFriendAdapter(presenter);
        adapter.setItems(reminders);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.loadFriends();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadMoreFriends();
            }
        });
        refreshLayout.setRefreshHeader((RefreshHeader) new BezierCircleHeader(this));
        initFooter();
        // autoRefresh runs the refresh listener registered above, so the first page loads through
        // presenter.loadFriends just like a manual pull.
        refreshLayout.autoRefresh();
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        emptyLayout = findViewById(R.id.layout_empty);
        addActionView = findViewById(R.id.layout_add_action);
        emptyTitleView = (TextView) findViewById(R.id.tv_empty_tip_title);
        emptyContentView = (TextView) findViewById(R.id.tv_empty_tip_content);
        addTipView = (TextView) findViewById(R.id.tv_add_tip);
        addActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both add entry points build the same params. fromName makes AttentionActivity
                // confirm the chosen contact for this group, and the positive requestCode 100 puts
                // it in selection mode.
                TrackParams params = new TrackParams();
                params.fromName = BatteryRemindActivity.class.getSimpleName();
                params.groupId = presenter.getGroupId();
                params.requestCode = 100;
                goToForResult(AttentionActivity.class, params, 100);
            }
        });
        addTipView.setText("添加关心的人");
        emptyContentView.setText("设置低电量提醒后，您关心的人电量低于20%时，会及时通知您。");
        emptyTitleView.setText("低电量提醒说明");
    }

    private void initFooter() {
        // Inflated with the RecyclerView as parent but not attached, so layout params resolve
        // while the adapter decides where the footer goes.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer_addfrieds, recyclerView, false);
        addUserView = footerView.findViewById(R.id.layout_add_user);
        TextView tipView = (TextView) footerView.findViewById(R.id.tv_tip);
        tipView.setText("电量低于20%提醒我");
        tipView.setTextColor(0xFF333333);
        tipView.setTextSize(16f);
        addUserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackParams params = new TrackParams();
                params.fromName = BatteryRemindActivity.class.getSimpleName();
                params.groupId = presenter.getGroupId();
                params.requestCode = 100;
                goToForResult(AttentionActivity.class, params, 100);
            }
        });
        adapter.setFooter(footerView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return whatever the request or result code, so a cancelled pick also
        // refreshes the list.
        presenter.loadFriends();
    }

    @Override
    public void getDataSuccess(ReminderFriendListP data) {
        // Page 1 means a fresh load. An empty one hides the refresh layout and shows the empty
        // explanation, whose add action is then the way to add someone, and returns before the
        // adapter is notified.
        if (data.getCurrent_page() == 1) {
            if (data.getUsers() == null || data.getUsers().size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Cleared before refilling, so a reload after an addition or deletion does not
            // duplicate entries.
            reminders.clear();
            if (data.getUsers() != null) {
                reminders.addAll(data.getUsers());
                adapter.setItems(reminders);
            }
        } else {
            if (data.getUsers() != null) {
                reminders.addAll(data.getUsers());
                adapter.setItems(reminders);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (refreshLayout != null) {
            // The same finish callback serves both refresh and load-more, so both are ended; the
            // null check covers a call before initViews.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    public void deleteSucess() {
        // After a delete the list restarts from page 1, so the removed person disappears.
        presenter.loadFriends();
    }
}
