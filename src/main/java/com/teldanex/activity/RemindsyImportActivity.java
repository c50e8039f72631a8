/*
 * Shows the same list-and-manage screen as for ordinary reminder groups, with the same layouts and
 * presenter, but its add and row-tap actions depend on the group's type_local. For the import day
 * list type, adding opens RemindMemorialSettingActivity and a row opens RemindMemorialDayActivity.
 * For any other type, adding sends the group itself to ReminderSettingActivity and tapping a row
 * does nothing. The presenter owns the friend list, the adapter binds from it by position, and
 * RESULT_OK from any launched screen triggers a fresh search by group id. manageMode, toggled from
 * the title bar, shows per-row delete icons and turns the bottom button into whole-group deletion.
 */
package com.teldanex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.model.protocol.ReminderFriendListP;
import com.app.model.protocol.bean.RemindFrienderB;
import com.app.model.protocol.bean.RemindersB;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.app.util.MLog;
import com.app.widget.CircleImageView;
import com.app.widget.DialogManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.teldanex.adapter.HeaderFooterAdapter;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderFriendManagePresenter;
import com.teldanex.view.GroupListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RemindsyImportActivity extends YWBaseActivity implements View.OnClickListener, GroupListView {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView addButton;
    /**
     * Drives both the per-row delete icon visibility and the meaning of the bottom button.
     * updateManageButton must be called after each change so the texts match.
     */
    private boolean manageMode = false;
    /**
     * Only getPresenter creates this, and initViews already uses it, so getPresenter has to run
     * before initViews.
     */
    private ReminderFriendManagePresenter presenter = null;
    /**
     * Screen parameter naming the group. Its id drives searches and group deletion, and its
     * type_local chooses which screens the add button and rows open.
     */
    private RemindersB reminder;
    private ImportFriendAdapter adapter;
    private ImageLoadPresenter imageLoader = new ImageLoadPresenter(-1);
    private TextView emptyView;
    private View emptyHeaderView;

    private void initViews() {
        addButton = findViewById(R.id.txt_add);
        emptyView = findViewById(R.id.tv_empty);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh searches from the group id again. Paging goes through loadMore,
                // which takes no arguments here.
                presenter.search(reminder.getId());
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadMore();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ImportFriendAdapter(this);
        adapter.setItems((ArrayList<? extends Object>) presenter.getFriends());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initHeader();
        addButton.setOnClickListener(this);
    }

    public void initHeader() {
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remindsy);
        super.initView(savedInstanceState);
        // If no RemindersB was passed, the activity finishes immediately and skips wiring views
        // and the manage button.
        reminder = (RemindersB) getParam();
        if (null != reminder) {
            MLog.d("dev", "remindersB type:=" + reminder.getType());
            setTitle(reminder.getName());
        } else {
            finish();
            return;
        }
        initViews();
        setRightButton("管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the mode just rebinds rows and relabels buttons. Deletion still needs a
                // separate tap.
                manageMode = !manageMode;
                adapter.notifyDataSetChanged();
                updateManageButton();
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Requires refreshLayout, which initViews assigns. autoRefresh triggers the onRefresh
        // listener and so the first search.
        refreshLayout.autoRefresh();
        setLeftImage(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The null check covers a request ending before initViews has run. Both the refresh and
        // load-more indicators are closed because either may be showing.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected ProtocolPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ReminderFriendManagePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.txt_add) {
            // Manage mode turns this button into whole-group deletion behind a confirmation
            // dialog.
            if (manageMode) {
                showDeleteDialog();
            } else {
                // The group type decides the target. The import day list type gets a new bean
                // carrying only the group id and name for the memorial settings screen, while any
                // other type passes the group object unchanged to ReminderSettingActivity.
                if (null != reminder && reminder.getType_local().equals("app://api/reminder/import_day_list")) {
                    RemindFrienderB remindFrienderB = new RemindFrienderB();
                    remindFrienderB.setTimed_reminder_id(reminder.getId());
                    remindFrienderB.setName(reminder.getName());
                    // Request code 1000 is not checked on return; any RESULT_OK re-runs the
                    // search.
                    goToForResult(RemindMemorialSettingActivity.class, remindFrienderB, 1000);
                } else {
                    goToForResult(ReminderSettingActivity.class, reminder, 1000);
                }
            }
        }

    }

    @Override
    public void getDataSucess(ReminderFriendListP reminderFriendListP) {
        // Only an empty but non-null user list on the first page reveals the empty label. A
        // missing list or a later page keeps it hidden, so 0 users on page 3 leaves the label off.
        if (reminderFriendListP.getCurrent_page() == 1) {
            if (null != reminderFriendListP.getUsers() && reminderFriendListP.getUsers().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        // The response title overrides the group name shown since initView.
        setTitle(reminderFriendListP.getTitle());
    }

    @Override
    public void deleteSucess() {
        adapter.notifyDataSetChanged();
        // Deleting the last row switches manage mode off and shows the empty label, so the bottom
        // button offers adding again.
        if (adapter.getItemCount() == 0) {
            manageMode = false;
            emptyView.setVisibility(View.VISIBLE);
            updateManageButton();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            presenter.search(reminder.getId());
        }
    }

    @Override
    public void deleteGroupSuccess() {
        // Sends a String event through the default EventBus to whatever subscribes to it, then
        // finishes since the whole group was deleted.
        EventBus.getDefault().post("EVENT_UPDATE_REMINDER_MENU");
        finish();

    }

    private void showDeleteDialog() {
        // Only onConfirm acts, deleting the group by id if one is present. Cancelling leaves
        // manage mode on.
        DialogManager.getInstance().showConfirmDialog(this, "温馨提示", "删除后，你关心的人将收不到此提醒通知，确认删除吗？", "再想想", "删除", new DialogManager.DialogListener() {
            @Override
            public void onResult(Object object) {

            }

            @Override
            public void onConfirm() {

                if (null != reminder) {
                    presenter.deleteGroup(reminder.getId());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void requestDataFail(String error) {
        showToast(error);
    }

    /**
     * Swaps the bottom button's background and label and the right title text between manage and
     * normal states.
     */
    private void updateManageButton() {
        if (manageMode) {
            addButton.setBackgroundResource(R.drawable.shape_drawable_reminder_delete_all);
            addButton.setText("删除整个分类");
            setRightText("取消");
        } else {
            addButton.setBackgroundResource(R.drawable.shape_maincolor_butoon);
            addButton.setText("添加提醒");
            setRightText("管理");
        }
    }

    /**
     * A single instance listens for clicks on all rows and delete icons. It recovers the bean from
     * each view's tag and branches on the view id.
     */
    public class ImportFriendAdapter extends HeaderFooterAdapter implements View.OnClickListener {
        private Context context;
        private LayoutInflater inflater;

        public ImportFriendAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            ImportFriendViewHolder viewHolder = null;
            // An IndexOutOfBoundsException while inflating is logged, and the holder returned is
            // null.
            try {
                viewHolder = new ImportFriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_remindsy, parent, false));
            } catch (IndexOutOfBoundsException e) {
                MLog.w("XX", "RecyclerView.ViewHolder:" + e.toString());
            }
            return viewHolder;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position, Object object) {
            ImportFriendViewHolder viewHolder = (ImportFriendViewHolder) holder;
            // The row data comes from the presenter's list at this position; the object argument
            // is not used.
            RemindFrienderB remindFrienderB = presenter.getFriends().get(position);
            // An empty avatar URL falls back to the launcher icon, overwriting whatever a recycled
            // row showed.
            if (TextUtils.isEmpty(remindFrienderB.getReminder_avatar_url())) {
                viewHolder.avatarView.setImageResource(R.mipmap.ic_launcher);
            } else {
                imageLoader.displayImage(remindFrienderB.getReminder_avatar_url(), viewHolder.avatarView);
            }
            viewHolder.nameView.setText("" + remindFrienderB.getNickname());
            // This screen shows the day-based distance value, where the ordinary group screen
            // shows a different field.
            viewHolder.timeView.setText("" + remindFrienderB.getDistance_remind_time_day());
            viewHolder.deleteView.setVisibility(manageMode ? View.VISIBLE : View.GONE);
            // The activity_main layout id is used only as a tag key, matched by getTag in onClick.
            viewHolder.rootView.setTag(R.layout.activity_main, remindFrienderB);
            viewHolder.rootView.setOnClickListener(this);
            viewHolder.deleteView.setTag(R.layout.activity_main, remindFrienderB);
            viewHolder.deleteView.setOnClickListener(this);
            viewHolder.titleView.setText(remindFrienderB.getTitle());
        }

        @Override
        public void onClick(View v) {
            RemindFrienderB remindFrienderB = (RemindFrienderB) v.getTag(R.layout.activity_main);
            if (null == remindFrienderB) {
                return;
            }
            // Unlike the ordinary group screen, the tapped bean is passed on without copying the
            // group's id, name or image onto it.
            int id = v.getId();
            if (id == R.id.layout_root) {
                // Row taps open the memorial day screen only for the import day list type; for any
                // other type a tap has no effect.
                if (null != reminder && reminder.getType_local().equals("app://api/reminder/import_day_list")) {
                    goToForResult(RemindMemorialDayActivity.class, remindFrienderB, 1000);
                }
            } else if (id == R.id.imgView_delete) {
                presenter.deleteFriend(remindFrienderB);
            }
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they shift when earlier rows are removed.
            return position;
        }
    }

    private class ImportFriendViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView titleView;
        private CircleImageView avatarView;
        private View rootView;
        private ImageView deleteView;

        public ImportFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_name);
            avatarView = itemView.findViewById(R.id.imgView_avatar);
            avatarView.a(44, 44);
            rootView = itemView.findViewById(R.id.layout_root);
            deleteView = itemView.findViewById(R.id.imgView_delete);
            timeView = itemView.findViewById(R.id.txt_time);
            titleView = itemView.findViewById(R.id.tv_reminder_content_title);
        }
    }

}
