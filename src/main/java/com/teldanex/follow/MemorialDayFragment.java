/*
 * Shows a grid of reminder cards and a year of calendar dots. createPresenter builds the
 * ReminderCalendarPresenter; initData asks it for reminders and for the calendar. The presenter
 * answers through showReminder and showCalendar, which build the grid adapters and keep the last
 * responses in reminderData and calendarData. The click handlers read those fields, so they do
 * nothing until data has arrived. The fragment listens on the default EventBus between attach and
 * detach, and a matching string event reloads the reminder grid.
 */
package com.teldanex.follow;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseAppFragment;
import com.app.controller.ControllerAccessor;
import com.app.model.protocol.ReminderCaladerP;
import com.app.model.protocol.RemindersP;
import com.app.model.protocol.bean.ReminderCalendarB;
import com.app.model.protocol.bean.ReminderDataB;
import com.app.model.protocol.bean.RemindersB;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.app.util.MLog;
import com.app.views.NoScrollGridView;
import com.teldanex.activity.CaladerActivity;
import com.teldanex.activity.CreateReminderActionActivity;
import com.teldanex.main.R;
import com.teldanex.presenter.ReminderCalendarPresenter;
import com.teldanex.view.CalendarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 各种纪念日
 */
public class MemorialDayFragment extends BaseAppFragment implements CalendarView {


    private View itemView;
    private NoScrollGridView gridView;
    private com.app.views.NoScrollGridView gridView_dot;
    private TextView txt_year;
    private TextView txt_progress;
    private TextView txt_percent;
    private View layout_calader;
    private NestedScrollView scrollView;
    /**
     * Created lazily by createPresenter and used by initData and onEventAction, so both rely on
     * createPresenter having run before them.
     */
    private ReminderCalendarPresenter presenter5;
    /**
     * Last calendar response. It stays null until showCalendar gets data, and the dot and header
     * click listeners do nothing while it is null.
     */
    private ReminderCaladerP calendarData;
    /**
     * First reminder group from showReminder; the add card passes it to
     * CreateReminderActionActivity.
     */
    private ReminderDataB reminderData;


    private ImageLoadPresenter imageLoader;

    public MemorialDayFragment() {
        super();
        imageLoader=new ImageLoadPresenter(-1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        itemView = inflater.inflate(R.layout.fragment_remindmemorialday, container, false);
        gridView = (NoScrollGridView) itemView.findViewById(R.id.gridView_memorial);
        layout_calader = itemView.findViewById(R.id.layout_calader);
        gridView_dot = (NoScrollGridView) itemView.findViewById(R.id.gridView_dot);
        txt_year = (TextView) itemView.findViewById(R.id.txt_year);
        txt_progress = (TextView) itemView.findViewById(R.id.txt_progress);
        txt_percent = (TextView) itemView.findViewById(R.id.txt_percent);
        setRootView(itemView);
        return itemView;
    }

    @Override
    protected void initData() {
        super.initData();
        // The same argument 2 is reused by onEventAction, so a reload fetches the same reminder
        // list. Both results come back through showReminder and showCalendar, not here.
        presenter5.loadReminders(2);
        presenter5.loadCalendar();

        // Tapping any dot, or the calendar header below, opens CaladerActivity with the whole
        // calendar response.
        gridView_dot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MLog.d("ljx", "gridView_dot onclick");
                if (calendarData != null)
                    openActivity(CaladerActivity.class, calendarData);
            }
        });

        layout_calader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.d("ljx", "layout_calader onclick");
                if (calendarData != null)
                    openActivity(CaladerActivity.class, calendarData);
            }
        });
    }

    @Override
    protected ProtocolPresenter createPresenter() {
        // Reuses an existing presenter, so repeated calls hand back the same instance that
        // initData and onEventAction use.
        if (presenter5 == null) {
            presenter5 = new ReminderCalendarPresenter(this);
        }
        return presenter5;
    }

    @Override
    public void showReminder(RemindersP model) {
        // Only the first group is shown. An empty list leaves the grid and reminderData unchanged.
        if (model.getData() == null)
            return;
        if (model.getData().size() > 0) {
           reminderData= model.getData().get(0);
            // Appends an empty RemindersB as a sentinel. ReminderAdapter detects it by its null id
            // and name and draws the add button, so the grid always ends with that cell. The
            // append changes the response's own list.
            model.getData().get(0).getReminders().add(new RemindersB());
            ReminderAdapter adapter = new ReminderAdapter(model.getData().get(0).getReminders());
            gridView.setAdapter(adapter);

        }


    }

    @Override
    public void showCalendar(ReminderCaladerP model) {
        if (model.getData() == null)
            return;
        // Stored before binding so that the click listeners set up in initData can open the
        // calendar screen.
        calendarData = model;
        txt_year.setText(model.getData().getYear());
        txt_percent.setText(model.getData().getRate());
        txt_progress.setText(model.getData().getRate_day());
        // The dot grid is rebuilt from the whole response on each call.
        CalendarDotAdapter adapter = new CalendarDotAdapter(model.getData());
        gridView_dot.setAdapter(adapter);
    }


    /**
     * Binds each reminder to a card. The list is held by reference, including the sentinel added
     * in showReminder.
     */
    private class ReminderAdapter extends BaseAdapter {
        List<RemindersB> items;

        public ReminderAdapter(List<RemindersB> list) {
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

            // Rows are recycled, so every branch below sets the image, text and click listener
            // again rather than relying on what the reused view showed.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_remindmemorialday, parent, false);
            }
            final RemindersB model = items.get(position);
            //卡片名字
            TextView txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            //背景图
            ImageView imgView_bg = (ImageView) convertView.findViewById(R.id.imgView_bg);

            // Only the sentinel, with both id and name null, becomes the add button; an item with
            // just one of them set is still drawn as a normal card.
            if (model.getId() == null && model.getName() == null) {
                //最后一项，设置为添加按钮
                imgView_bg.setImageResource(R.drawable.icon_add_reminder_date_action);
                txt_name.setText("添加分类");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users go through storeSetting with empty arguments and
                        // nothing is opened.
                        if (!ControllerAccessor.getAppHolder().isLoggedIn()) {
                            ControllerAccessor.getFunctionRouter().storeSetting("", "");
                            return;
                        }
                        // reminderData is assigned in showReminder before this adapter is built,
                        // so it is normally set by the time this cell is tapped.
                        if (reminderData != null)
                            openActivity(CreateReminderActionActivity.class,reminderData);
                    }
                });
            } else {
                // Falls back to a bundled icon when the item has no image address, whether null or
                // empty.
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

                        // Taps on a real card hand the item's url to setNickname.
                        ControllerAccessor.getFunctionRouter().setNickname(model.getUrl());
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Builds a year grid of 31 cells per month from the month lengths and the current month and
     * day, then maps each cell code to a dot style.
     */
    private class CalendarDotAdapter extends BaseAdapter {
        /**
         * Cell codes: 0 for a past day, 1 for a later day (gray), 2 for padding past the month's
         * last day (hidden), 450 for today (blinking).
         */
        List<Integer> dayStates = new ArrayList<Integer>();

        public CalendarDotAdapter(ReminderCalendarB model) {

            // Month index i is compared with getCurrent_month as i + 1, and day index j with
            // getCurrent_day as j + 1.
            for (int i = 0; i < model.getMonth_day().size(); i++) {
                int value = model.getMonth_day().get(i);
                // Example: for a 30-day month, j runs 0 to 30 and only j = 30 has value < j + 1.
                // That gives one padding cell, so every month still fills exactly 31 cells.
                for (int j = 0; j < 31; j++) {
                    //过滤多余的天数 用于填充
                    if (value < j + 1) {
                        dayStates.add(2);
                        continue;
                    }

                    // Example with current month 3 and day 5: i = 2, j = 4 gives 450; i = 2, j = 5
                    // gives 1; any i below 2 gives 0; any i above 2 gives 1.
                    if (i + 1 == model.getCurrent_month() && j + 1 == model.getCurrent_day()) {
                        //当天的点
                        dayStates.add(450);
                    } else {
                        if (i + 1 > model.getCurrent_month()) {
                            //当前时间以后的月份，显示灰色
                            dayStates.add(1);
                        } else if (i + 1 == model.getCurrent_month() && j + 1 > model.getCurrent_day()) {
                            //当前时间以后的天数，显示灰色
                            dayStates.add(1);
                        } else {
                            //以前的天数
                            dayStates.add(0);
                        }
                    }

                }
            }
        }

        @Override
        public int getCount() {
            // 372 cells, which matches dayStates only when getMonth_day lists twelve months, since
            // each month adds 31 entries.
            return 12 * 31;
        }

        @Override
        public Object getItem(int position) {
            return dayStates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //开始闪烁动画
        private void startBlinkAnimation(View view) {
            if (view == null) {
                return;
            }
            // Blink
            AlphaAnimation blink = new AlphaAnimation(1.0f, 0.4f);
            blink.setDuration(300);
            blink.setInterpolator(new LinearInterpolator());
            blink.setRepeatCount(Animation.INFINITE);
            blink.setRepeatMode(Animation.REVERSE);
            view.startAnimation(blink);
        }

        //停止闪烁动画
        private void stopBlinkAnimation(View view) {
            if (view == null || view.getAnimation() == null) {
                return;
            }
            // A recycled cell that once showed today would otherwise keep blinking in its new
            // position.
            view.clearAnimation();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_remindmemorialday_dots, parent, false);
            }

            View itemView = convertView.findViewById(R.id.txt_name);
            int dayState = dayStates.get(position);
            // Each branch sets visibility explicitly because the cell may come from a recycled
            // view in another state. Padding uses INVISIBLE, which hides the dot but keeps its
            // space.
            if (dayState == 1) {
                //灰色
                itemView.setBackgroundResource(R.drawable.item_fragment_remindmemorialday_dots_gray);
                itemView.setVisibility(View.VISIBLE);
            } else if (dayState == 2) {
                //用于填充的空白
                itemView.setVisibility(View.INVISIBLE);
                stopBlinkAnimation(itemView);
            } else if (dayState == 450) {
                //当天的点，闪烁
                itemView.setBackgroundResource(R.drawable.item_fragment_remindmemorialday_dots_blink);
                startBlinkAnimation(itemView);
                itemView.setVisibility(View.VISIBLE);
            } else {
                //以前的天数
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.drawable.item_fragment_remindmemorialday_dots);
                stopBlinkAnimation(itemView);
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
        // Registered on attach and unregistered on detach, so string events arrive only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, not just ones meant for this fragment.
        EventBus.getDefault().removeAllStickyEvents();
    }
    @Subscribe
    public void onEventAction( String action) {
        // Any String posted on the default bus arrives here. Only this action reloads the reminder
        // grid, using the same argument as initData.
        if (action.equals("EVENT_UPDATE_REMINDER_MENU")) {
            presenter5.loadReminders(2);
        }

    }

}
