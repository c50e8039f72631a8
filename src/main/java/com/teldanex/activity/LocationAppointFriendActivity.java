/*
 * Shows the user's location-reminder entries in a paged list backed by
 * ReminderFriendListPresenter, with an empty-state layout when there are none. Pull-to-refresh
 * reloads from the first page and load-more appends; both fill the shared friends list that the
 * adapter shows. Tapping an entry opens LocationappointActivity with that entry for editing, while
 * the footer and empty-state add buttons open it blank. Any return from that screen, and any
 * successful delete, reloads the list.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldanex.adapter.HeaderFooterAdapter;
import com.teldanex.adapter.RemindFriendAdapter;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderFriendListPresenter;
import com.teldanex.view.FriendListView;

import java.util.ArrayList;

/**
 * 文件描述：位置约定列表界面
 */
public class LocationAppointFriendActivity extends YWBaseActivity implements FriendListView {
    private SmartRefreshLayout refreshLayout;

    private View addUserView;
    private RecyclerView friendRecyclerView;
    private ReminderFriendListPresenter remindPresenter;
    private RemindFriendAdapter friendAdapter;
    /**
     * One list shared with the adapter. Page 1 clears and refills it, and later pages append to
     * it.
     */
    private ArrayList<RemindFrienderB> friends = new ArrayList<>();


    private View emptyLayout;
    private TextView emptyTitleText;
    private TextView emptyContentText;
    private TextView addTipText;
    private View addActionLayout;

    @Override
    public ReminderFriendListPresenter getPresenter() {
        if (remindPresenter == null) remindPresenter = new ReminderFriendListPresenter(this);
        return remindPresenter;
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_remind);
        super.initData(bundle);

        setTitle("位置约定");
        setLeftFinishIcon();

        TrackParams tp = (TrackParams) getParam();
        // This uses remindPresenter before any assignment here, so it relies on the presenter
        // having already been created through getPresenter by this point.
        if (tp != null) remindPresenter.setGroupId(tp.timedReminderId);

        // Views must be found before the layout manager, adapter and listeners below are attached
        // to them.
        initViews();

        friendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new RemindFriendAdapter(remindPresenter);
        friendAdapter.setItems(friends);
        friendRecyclerView.setAdapter(friendAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                remindPresenter.loadFriends();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                remindPresenter.loadMoreFriends();
            }
        });

        // Must follow the adapter's creation, because addFooter hands the footer to friendAdapter.
        // autoRefresh then fires onRefresh for the first load.
        addFooter();
        refreshLayout.autoRefresh();

        friendAdapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                RemindFrienderB friend = (RemindFrienderB) object;
                // Request code 100 is shared with both add buttons, and onActivityResult reloads
                // no matter which one returned.
                goToForResult(LocationappointActivity.class, friend, 100);
            }
        });
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);
        friendRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        emptyLayout = findViewById(R.id.layout_empty);
        addActionLayout = findViewById(R.id.layout_add_action);

        emptyTitleText = (TextView) findViewById(R.id.tv_empty_tip_title);
        emptyContentText = (TextView) findViewById(R.id.tv_empty_tip_content);
        addTipText = (TextView) findViewById(R.id.tv_add_tip);

        addTipText.setText("添加位置");
        addActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToForResult(LocationappointActivity.class, 100);
            }
        });

    }


    @Override
    public void getDataSuccess(ReminderFriendListP p) {
        // Page 1 chooses between the list and the empty state. With no users it hides the list and
        // returns without notifying the adapter; with any users it replaces the whole list.
        if (p.getCurrent_page() == 1) {
            if (p.getUsers() == null || p.getUsers().size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                friends.clear();
                if (p.getUsers() != null) {
                    friends.addAll(p.getUsers());
                    friendAdapter.setItems(friends);

                }
            }
        } else {
            // Later pages only append. An empty or null later page changes nothing but still
            // triggers a notify.
            if (p.getUsers() != null) {
                friends.addAll(p.getUsers());
                friendAdapter.setItems(friends);
            }

        }
        friendAdapter.notifyDataSetChanged();
    }


    private void addFooter() {
        // Inflated with the RecyclerView as parent but not attached to it, so its layout params
        // apply when the adapter places it as the footer.
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_footer_addfrieds, friendRecyclerView, false);
        addUserView = footer.findViewById(R.id.layout_add_user);
        TextView tipText = (TextView) footer.findViewById(R.id.tv_tip);
        TextView addText = (TextView) footer.findViewById(R.id.tv_add_user);

        addText.setText("添加位置");
        tipText.setText("到达/离开某个位置提醒我");


        addUserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToForResult(LocationappointActivity.class, 100);
            }
        });

        friendAdapter.setFooter(footer);
    }

    @Override
    public void deleteSucess() {
        remindPresenter.loadFriends();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Both indicators are stopped, since this callback does not say whether a refresh or a
        // load-more just ended.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads on every result, whatever the request or result code, so even leaving the editor
        // without saving triggers a reload.
        remindPresenter.loadFriends();
    }

}
