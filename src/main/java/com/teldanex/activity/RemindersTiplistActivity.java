/*
 * Shows a four-column grid of reminder images and lets the user pick exactly one of them,
 * returning that pick to the caller when the screen closes. The presenter supplies image URLs
 * through getDataSucess, which wraps each one in an unchecked RemindersB in the shared reminders
 * list. ImageAdapter renders that list and hands a tapped tile to the presenter. onBackPressed,
 * reached from the back key, the left title button or the confirm button, reads the presenter's
 * stored reminder into the result Intent.
 */
package com.teldanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.activity.YWBaseActivity;
import com.app.model.protocol.bean.RemindersB;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderImagesPresenter;
import com.teldanex.view.StringListView;

import java.util.ArrayList;
import java.util.List;

public class RemindersTiplistActivity extends YWBaseActivity implements View.OnClickListener,StringListView {
    /**
     * Assigned only in getPresenter. initView, the tile click handler and onBackPressed all
     * dereference it, so getPresenter must have run before any of them.
     */
    private ReminderImagesPresenter presenter = null;
    private ImageAdapter adapter;
    private RecyclerView recyclerView;
    private ImageLoadPresenter imageLoader = new ImageLoadPresenter(-1);
    private RemindersB selectedReminder = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remindertiplist);
        super.initView(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // Four tiles per row, so ten images fill rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new RemindersTiplistActivity.ImageAdapter();
        recyclerView.setAdapter(adapter);
        presenter.loadImages();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitle("选择提醒类型");
        setLeftClickListener(this);
        // The confirm button ends the screen through onBackPressed, the same path as back, so the
        // selection is returned either way.
        setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
    }

    @Override
    protected ProtocolPresenter getPresenter() {
        if (null == presenter) {
            presenter = new ReminderImagesPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_top_left){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Result code 1 is sent rather than RESULT_OK, so a caller has to compare against 1 to
        // read this extra.
        intent.putExtra("timed_reminder_id", presenter.getReminder());
        setResult(1, intent);
        super.onBackPressed();
    }

    @Override
    public void getDataSucess(List<String> list) {
        // A null list is ignored and leaves the grid unchanged.
        if (null == list){
            return;
        }
        // Entries are appended, so a further callback adds tiles after those already shown.
        for (String item : list){
            RemindersB reminder = new RemindersB();
            reminder.setChecked(false);
            reminder.setImage_small_url(item);
            reminders.add(reminder);
        }
        // If data arrives before initView creates the adapter, it is still stored and appears once
        // the adapter is attached.
        if (null != adapter){
            adapter.notifyDataSetChanged();
        }
    }

    private List<RemindersB> reminders = new ArrayList<>();
    class ImageAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = createItemHolder(parent, viewType);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ImageViewHolder)holder, position);
        }

        public ImageViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_remindertiplist_item, parent, false));
        }
        public void bindItem(ImageViewHolder viewHolder, int position) {
            final RemindersB reminder = reminders.get(position);
            if (reminder.isChecked()) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: tapping the tile that is already checked does nothing.
                    // Tapping another tile clears every flag, checks that tile and stores it in
                    // the presenter. With tile 2 checked, tapping tile 0 leaves only tile 0
                    // checked.
                    if (!reminder.isChecked()) {
                        for (int i = 0; i < reminders.size(); i++) {
                            reminders.get(i).setChecked(false);
                        }
                        reminder.setChecked(true);
                        presenter.setReminder(reminder);
                        // The whole grid is rebound because the old check mark may be on any tile.
                        notifyDataSetChanged();
                    }
                }
            });
            // Tiles with an empty URL make no image request.
            if (!TextUtils.isEmpty(reminder.getImage_small_url())) {
                imageLoader.displayImage(reminder.getImage_small_url(), viewHolder.nameView);
            }

        }

        @Override
        public int getItemCount() {
            return reminders.size();
        }

    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView nameView;
        private ImageView checkView;

        public ImageViewHolder(View view) {
            super(view);
            nameView = (ImageView) view.findViewById(R.id.imageView_name);
            checkView = (ImageView) view.findViewById(R.id.imageView_check);
        }
    }
}
