/*
 * Shows two reminder grids and a back button. initData asks ReminderCalendarPresenter for
 * reminders, and showReminder splits the answer. Group 0 fills the safekeeper grid, and group 1
 * fills the tip grid, which gets an add card. Each grid's heading comes from its group's big
 * title. The fragment listens on the default EventBus between attach and detach, and a matching
 * string event reloads both grids. The calendar callback is left empty because this screen has no
 * calendar.
 */
package com.teldanex.follow;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseAppFragment;
import com.app.controller.ControllerAccessor;
import com.app.model.protocol.ReminderCaladerP;
import com.app.model.protocol.RemindersP;
import com.app.model.protocol.bean.ReminderDataB;
import com.app.model.protocol.bean.RemindersB;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.app.views.NoScrollGridView;
import com.teldanex.activity.CreateReminderActionActivity;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderCalendarPresenter;
import com.teldanex.view.CalendarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的位置
 */
public class MyLocationFragment extends BaseAppFragment implements CalendarView {


       private NestedScrollView scrollView;
        private NoScrollGridView safekeeperGrid;
        private NoScrollGridView tipGrid;
        //安心卫士
        private TextView safeText;
        //温馨提示
        private TextView warmTipText;
        private ImageView backButton;

        /**
         * Created by createPresenter and used by initData and onEventAction, so both rely on it
         * having been built first.
         */
        private ReminderCalendarPresenter presenter6;


      /**
       * Second reminder group; the add card in the tip grid passes it to
       * CreateReminderActionActivity.
       */
      private ReminderDataB reminderData;


        private ImageLoadPresenter imageLoader = new ImageLoadPresenter(-1);


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View  itemView = inflater.inflate(R.layout.fragment_my_location, container, false);
            safekeeperGrid = (NoScrollGridView) itemView.findViewById(R.id.gridView_safekeeper);
            tipGrid = (NoScrollGridView) itemView.findViewById(R.id.gridView_tip);
           safeText=(TextView) itemView.findViewById(R.id.txt_safe);
            warmTipText=(TextView) itemView.findViewById(R.id.txt_big_title_warm_tip);
            backButton=(ImageView) itemView.findViewById(R.id.img_back);
            setRootView(itemView);
            return itemView;
        }

        @Override
        protected void initData() {
            super.initData();
            // Only reminders are loaded, with argument 1; onEventAction reuses the same argument
            // for reloads.
            presenter6.loadReminders(1);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips finishing if the click arrives after the fragment has been detached
                    // and no longer has an activity.
                    if(isAdded()&&getActivity()!=null){
                        getActivity().finish();
                    }
                }
            });
        }

        @Override
        protected ProtocolPresenter createPresenter() {
            if (presenter6 == null) {
                presenter6 = new ReminderCalendarPresenter(this);
            }
            return presenter6;
        }

        @Override
        public void showReminder(RemindersP model) {
            if (model.getData() == null)
                return;
            // A response with only one group fills the safekeeper grid and leaves the tip grid and
            // its title as they were.
            if (model.getData().size() > 0) {
                //安心卫士
                SafekeeperAdapter adapter = new SafekeeperAdapter(model.getData().get(0).getReminders());
                safekeeperGrid.setAdapter(adapter);
                String big_title = model.getData().get(0).getBig_title();
                // An empty or null title clears the heading instead of leaving an earlier one on
                // screen.
                if (!TextUtils.isEmpty(big_title)) {
                    safeText.setText(big_title);
                } else {
                    safeText.setText("");
                }
            }
            if (model.getData().size() > 1) {
                //提醒列表
                model.getData().get(1).getReminders().add(new RemindersB());
                // The empty RemindersB appended just above is a sentinel that TipAdapter turns
                // into the add card. reminderData is set before the adapter is built, so that card
                // always has a group to pass.
                reminderData= model.getData().get(1);
                TipAdapter adapter = new TipAdapter(model.getData().get(1).getReminders());
                tipGrid.setAdapter(adapter);
                String big_title = model.getData().get(1).getBig_title();
                if (!TextUtils.isEmpty(big_title)) {
                    warmTipText.setText(big_title);
                } else {
                    warmTipText.setText("");
                }
            }

        }

        @Override
        public void showCalendar(ReminderCaladerP model) {

        }

        /**
         * Every entry here is drawn as a normal card with image, name and tag text; this grid has
         * no add card.
         */
        private class SafekeeperAdapter extends BaseAdapter {
            List<RemindersB> items;

            public SafekeeperAdapter(List<RemindersB> list) {
                this.items = list;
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

                // Recycled rows are rebound fully: image, name, tag and listener are all set again
                // below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_my_location_top, parent, false);
                }
                final RemindersB model = items.get(position);
                //名字
                TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                //显示文本
                TextView txt_content = (TextView) convertView.findViewById(R.id.txt_content);
                //卡片背景图
                ImageView imgView_bg = (ImageView) convertView.findViewById(R.id.imgView_bg);

                // Uses a bundled picture when the item has no image address, and loads the address
                // otherwise.
                if (TextUtils.isEmpty(model.getImage_url())) {
                    imgView_bg.setImageResource(R.drawable.fragment_my_location_safekeeper);
                } else {
                    imageLoader.displayImage(model.getImage_url(), imgView_bg);
                }
                txt_name.setText(model.getName());
                txt_content.setText(model.getTag());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users go through storeSetting with empty arguments, and the
                        // item's url is not used.
                        if (!ControllerAccessor.getAppHolder().isLoggedIn()) {
                            ControllerAccessor.getFunctionRouter().storeSetting("", "");
                            return;
                        }

                        // Taps from logged-in users hand the item's url to setNickname.
                        ControllerAccessor.getFunctionRouter().setNickname(model.getUrl());
                    }
                });
                return convertView;
            }
        }

    /**
     * Binds the second reminder group, whose last item is the sentinel added in showReminder.
     */
    private class TipAdapter extends BaseAdapter {
        List<RemindersB> items;

        public TipAdapter(List<RemindersB> list) {
            this.items = list;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Rows are recycled, so each branch below sets the image, label and click listener
                // again.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_my_location_tips, parent, false);
            }
            final RemindersB model = items.get(position);
            //名字
            TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            //卡片背景图
            ImageView imgView_bg = (ImageView) convertView.findViewById(R.id.imgView_bg);

            // Only the sentinel, with both id and name null, becomes the add card with its own
            // icon and label.
            if (model.getId() == null && model.getName() == null) {
                imgView_bg.setImageResource(R.drawable.item_fragment_my_location_tips_add);
                txt_name.setText("添加提醒");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ControllerAccessor.getAppHolder().isLoggedIn()) {
                            ControllerAccessor.getFunctionRouter().storeSetting("", "");
                            return;
                        }
                        // reminderData is assigned in showReminder before this adapter is created,
                        // so it is set whenever this cell exists.
                        openActivity(CreateReminderActionActivity.class,reminderData);
                    }
                });
            } else {
                // Cards without an image address fall back to a bundled icon.
                if (!TextUtils.isEmpty(model.getImage_url())) {
                    imageLoader.displayImage(model.getImage_url(), imgView_bg);
                } else {
                    imgView_bg.setImageResource(R.drawable.activity_remindertiplist_item_icon_bed);
                }
                txt_name.setText(model.getName());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ControllerAccessor.getAppHolder().isLoggedIn()) {
                            ControllerAccessor.getFunctionRouter().storeSetting("", "");
                            return;
                        }
                        // Taps on a real card hand its url to setNickname.
                        ControllerAccessor.getFunctionRouter().setNickname(model.getUrl());
                    }
                });
            }
            return convertView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The subscription lasts from attach to detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Removes every sticky event on the default bus, including any posted for other screens.
        EventBus.getDefault().removeAllStickyEvents();
    }
    @Subscribe
    public void onEventAction( String action) {
        // Only this action string triggers a reload, with the same argument 1 as initData.
        if (action.equals("EVENT_UPDATE_REMINDER_MENU")) {
            presenter6.loadReminders(1);
        }

    }
}
