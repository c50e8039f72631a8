/*
 * Lists the users the current user has app-guard reminders for, with pull-to-refresh, paging, an
 * empty-state panel and a footer for adding more. ReminderFriendListPresenter loads pages and
 * reports each one to getDataSuccess. Page 1 refills the shared friends list, later pages are
 * appended, and requestDataFinish closes both refresh indicators. Tapping a row opens
 * AppDefendDetailsActivity with request code 101. Both add actions open AttentionActivity with
 * request code 100, and any returning screen triggers loadFriends.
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
import com.app.util.MLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teldanex.adapter.DefendFriendAdapter;
import com.teldanex.adapter.HeaderFooterAdapter;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderFriendListPresenter;
import com.teldanex.view.FriendListView;

import java.util.ArrayList;

public class AppDefendFriendActivity extends YWBaseActivity implements FriendListView {
    private SmartRefreshLayout refreshLayout;
    private ReminderFriendListPresenter presenter;
    private ArrayList<RemindFrienderB> friends = new ArrayList<>();
    private DefendFriendAdapter adapter;
    private RecyclerView recyclerView;
    private View footerAddView;
    private View emptyLayout;
    private View addActionLayout;
    private TextView emptyTitleText;
    private TextView emptyContentText, addTipText;

    /**
     * Creates the presenter on the first call and returns the same one afterwards; the rest of the
     * class uses the field.
     */
    @Override
    public ReminderFriendListPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ReminderFriendListPresenter(this);
        }
        return presenter;
    }


    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_remind);
        super.initData(bundle);
        setTitle("应用守护");
        setLeftFinishIcon();
        // An optional TrackParams carries timedReminderId, which becomes the presenter's group id;
        // both add actions send that id back as groupId.
        TrackParams params = (TrackParams) getParam();
        if (params != null) {
            presenter.setGroupId(params.timedReminderId);
        }

        initViews();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given the friends list, which getDataSuccess clears and refills on page
        // 1.
        adapter = new DefendFriendAdapter(presenter);
        adapter.setItems(friends);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadFriends();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreFriends();
            }
        });
        // The footer goes into the adapter before autoRefresh, which fires onRefresh and so calls
        // loadFriends for the first load.
        addFooter();
        refreshLayout.autoRefresh();
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                RemindFrienderB friend = (RemindFrienderB) data;
                // Request code 101. The details screen returns RESULT_OK after a delete, and
                // onActivityResult reloads on any return.
                goToForResult(AppDefendDetailsActivity.class, friend, 101);
            }
        });
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        emptyLayout = findViewById(R.id.layout_empty);
        addActionLayout = findViewById(R.id.layout_add_action);
        emptyTitleText = (TextView) findViewById(R.id.tv_empty_tip_title);
        emptyContentText = (TextView) findViewById(R.id.tv_empty_tip_content);
        addTipText = (TextView) findViewById(R.id.tv_add_tip);
        // Sends the same TrackParams as the footer's add action: the source screen name, the
        // current group id and request code 100.
        addActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackParams params = new TrackParams();
                params.fromName = AppDefendFriendActivity.class.getSimpleName();
                MLog.d("dbg", "src=" + params.fromName);
                params.groupId = presenter.getGroupId();
                params.requestCode = 100;
                goToForResult(AttentionActivity.class, params, 100);
            }
        });

        addTipText.setText("添加关心的人");

        emptyContentText.setText(
                "设置应用守护提醒后，您关心的人有非法异常应用，会提醒您。");

        emptyTitleText.setText("应用守护说明");
    }

    /**
     * Reloads whatever the request or result code is, so an add from AttentionActivity and a
     * delete from AppDefendDetailsActivity both appear.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.loadFriends();
    }

    @Override
    public void getDataSuccess(ReminderFriendListP result) {
        // An empty page 1 swaps the list for the empty panel and returns before the adapter is
        // notified. A non-empty page 1 brings the list back and replaces its rows, and later pages
        // append through addItems. Example: page 1 with 10 users clears friends and adds 10; page
        // 2 with 5 users appends 5 more.
        if (result.getCurrent_page() == 1) {
            if (result.getUsers() == null || result.getUsers().size() == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            friends.clear();
            if (result.getUsers() != null) {
                friends.addAll(result.getUsers());
                adapter.setItems(friends);
            }
        } else {
            if (result.getUsers() != null) {
                adapter.addItems(result.getUsers());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Skips the calls if this runs before initViews has set refreshLayout.
        if (null != refreshLayout) {
            // Both indicators are closed, because this one callback ends both a refresh and a
            // load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * After the presenter reports a delete, the list is loaded again.
     */
    @Override
    public void deleteSucess() {
        presenter.loadFriends();
    }

    /**
     * Inflates the footer with recyclerView as the parent for layout params but without attaching
     * it, hides its tip, and gives it to the adapter. The adapter must already exist, so this runs
     * after it is created in initData.
     */
    private void addFooter() {
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_footer_addfrieds, recyclerView, false);
        footerAddView = footer.findViewById(R.id.layout_add_user);
        TextView tipText = (TextView) footer.findViewById(R.id.tv_tip);
        tipText.setVisibility(View.GONE);
        footerAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackParams params = new TrackParams();
                params.fromName = AppDefendFriendActivity.class.getSimpleName();
                MLog.d("dbg", "src=" + params.fromName);
                params.groupId = presenter.getGroupId();
                params.requestCode = 100;
                goToForResult(AttentionActivity.class, params, 100);
            }
        });
        adapter.setFooter(footer);

    }

}
