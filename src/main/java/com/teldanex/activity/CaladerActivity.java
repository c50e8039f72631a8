/*
 * Shows one year as a grid of day dots along with the remaining-time counts, from a
 * ReminderCaladerP passed as the launch parameter. onCreateContent finishes at once without that
 * parameter. Otherwise fillData writes the year, rates and remaining counts and builds
 * DayDotAdapter, which lays out twelve blocks of 31 slots and marks each slot as past, today,
 * future or padding. The switch toggles the remaining-time fields between two sets of values from
 * the same data, and the first set is shown on open.
 */
package com.teldanex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.model.protocol.ReminderCaladerP;
import com.app.model.protocol.bean.ReminderCalendarB;
import com.app.views.NoScrollGridView;
import com.suke.widget.SwitchButton;
import com.teldanex.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历
 */

public class CaladerActivity extends YWBaseActivity {
    private NoScrollGridView dotGrid;
    private TextView yearView, progressView, percentView, monthView, weekView, dayView, hourView, minuteView;
    private SwitchButton switchButton;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calader);
        super.onCreateContent(savedInstanceState);
        dotGrid = (NoScrollGridView) findViewById(R.id.gridView_dot);
        yearView = (TextView) findViewById(R.id.txt_year);
        progressView = (TextView) findViewById(R.id.txt_progress);
        percentView = (TextView) findViewById(R.id.txt_percent);
        monthView = (TextView) findViewById(R.id.tv_month);
        weekView = (TextView) findViewById(R.id.tv_week);
        dayView = (TextView) findViewById(R.id.tv_day);
        hourView = (TextView) findViewById(R.id.tv_hour);
        minuteView = (TextView) findViewById(R.id.tv_minute);
        switchButton = (SwitchButton) findViewById(R.id.switchbutton);
        // Declared final so the switch listener below can read it.
        final ReminderCaladerP caladerP = (ReminderCaladerP) getParam();
        if (caladerP == null) {
            finish();
        } else {
            fillData(caladerP);
            setTitle(caladerP.getData().getYear() + "剩余");
        }
        setLeftFinishIcon();
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked shows the after_*_num values that fillData also shows on open; unchecked
                // shows the after_*_int_num values.
                if (isChecked) {
                    monthView.setText(caladerP.getData().getAfter_month_num());
                    weekView.setText(caladerP.getData().getAfter_week_num());
                    dayView.setText(caladerP.getData().getAfter_day_num());
                    hourView.setText(caladerP.getData().getAfter_hour_num());
                    minuteView.setText(caladerP.getData().getAfter_minute_num());
                } else {
                    monthView.setText(caladerP.getData().getAfter_month_int_num());
                    weekView.setText(caladerP.getData().getAfter_week_int_num());
                    dayView.setText(caladerP.getData().getAfter_day_int_num());
                    hourView.setText(caladerP.getData().getAfter_hour_int_num());
                    minuteView.setText(caladerP.getData().getAfter_minute_int_num());
                }
            }
        });
    }

    private void fillData(ReminderCaladerP caladerP) {
        yearView.setText(caladerP.getData().getYear());
        percentView.setText(caladerP.getData().getRate());
        progressView.setText(caladerP.getData().getRate_day());
        DayDotAdapter adapter = new DayDotAdapter(caladerP.getData());
        dotGrid.setAdapter(adapter);
        monthView.setText(caladerP.getData().getAfter_month_num());
        weekView.setText(caladerP.getData().getAfter_week_num());
        dayView.setText(caladerP.getData().getAfter_day_num());
        hourView.setText(caladerP.getData().getAfter_hour_num());
        minuteView.setText(caladerP.getData().getAfter_minute_num());
    }

    private class DayDotAdapter extends BaseAdapter {
        /**
         * One code per grid slot: 0 for a past day, 1 for a future day, 450 for today and 2 for
         * padding after a month's last day.
         */
        List<Integer> dots = new ArrayList<>();

        public DayDotAdapter(ReminderCalendarB data) {
            // Each entry of month_day is a month's day count. Every month gets exactly 31 slots,
            // so a slot's index is (month - 1) * 31 + (day - 1); for example, March 5 is 2 * 31 +
            // 4 = 66.
            for (int i = 0; i < data.getMonth_day().size(); i++) {
                int monthDay = (Integer) data.getMonth_day().get(i);
                for (int j = 0; j < 31; j++) {
                    // Slots past the month's length become padding; with February at 28 days,
                    // slots j = 28 to 30 get code 2.
                    if (monthDay >= j + 1) {
                        int month = i + 1;
                        // Example with current month 3 and day 5: every February day is past (0),
                        // March 5 is today (450), and March 6 onward and all of April are future
                        // (1).
                        if (month == data.getCurrent_month() && j + 1 == data.getCurrent_day()) {
                            // 当天
                            dots.add(450);
                        } else if (month > data.getCurrent_month()) {
                            // 未来
                            dots.add(1);
                        } else {
                            if (month == data.getCurrent_month() && j + 1 > data.getCurrent_day()) {
                                // 未来
                                dots.add(1);
                            } else {
                                // 过去
                                dots.add(0);
                            }
                        }
                    } else {
                        // 额外
                        dots.add(2);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // Fixed at 372 slots, so month_day must list twelve months for dots to reach that
            // size.
            return 12 * 31;
        }

        @Override
        public Object getItem(int position) {
            return dots.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void startBlink(View target) {
            if (target == null) {
                return;
            }
            // Fades between full and 40% opacity over 300 ms, reversing each time and repeating
            // indefinitely (-1), so one full cycle takes 600 ms.
            Animation anim = new AlphaAnimation(1.0f, 0.4f);
            anim.setDuration(300);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(-1);
            anim.setRepeatMode(Animation.REVERSE);
            target.startAnimation(anim);
        }

        private void stopBlink(View target) {
            // There is nothing to clear when no animation is attached.
            if (target == null || target.getAnimation() == null) {
                return;
            }
            target.clearAnimation();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Grid cells are recycled, so a view may still carry the previous slot's background
            // and blink.
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_remindmemorialday_dots, parent, false);
            }
            View textView = convertView.findViewById(R.id.txt_name);
            int integer = dots.get(position);
            if (integer == 1) {
                // 未来
                // 设置后面样式
                textView.setBackgroundResource(R.drawable.item_fragment_remindmemorialday_dots_gray);
                textView.setVisibility(View.VISIBLE);
            } else if (integer == 2) {
                //多余
                textView.setVisibility(View.INVISIBLE);
                // Calling stopBlink here and for past days clears a blink left over from a
                // recycled today cell.
                stopBlink(textView);
            } else if (integer == 450) {
                //当天
                textView.setBackgroundResource(R.drawable.item_fragment_remindmemorialday_dots_blink);
                startBlink(textView);
                textView.setVisibility(View.VISIBLE);
            } else {
                //今天之前
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.item_fragment_remindmemorialday_dots);
                stopBlink(textView);
            }
            return convertView;
        }
    }
}
