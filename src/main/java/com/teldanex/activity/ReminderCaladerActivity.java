/*
 * Loads the reminder calendar from the app holder and draws it as one row per month with one
 * square per day. Days before the server's current date use the selected circle, and today and
 * later days use the unselected circle. Rendering happens only for a non-null, error-free
 * response, and a failed load leaves the calendar empty.
 */
package com.teldanex.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.model.protocol.ReminderCaladerP;
import com.app.model.protocol.bean.ReminderCalendarB;
import com.app.util.Util;
import com.teldanex.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒日历
 */
public class ReminderCaladerActivity extends YWBaseActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reminder_calader);

        super.onCreateContent(savedInstanceState);
        getData();
    }

    /**
     * Fetches the calendar asynchronously; the callback forwards the response to an inner helper
     * that filters out null and error responses before rendering.
     */
    public void getData(){
        ControllerAccessor.getAppHolder()
                .loadReminderCalendar(new DataCallback() {
                    @Override
                    public void dataCallback(Object object) {
                        ReminderCaladerP reminderCaladerP = (ReminderCaladerP) object;
                        onDataLoaded(reminderCaladerP);
                    }

                    public void onDataLoaded(ReminderCaladerP reminderCaladerP) {
                        if (reminderCaladerP != null && reminderCaladerP.isErrorNone()) {
                            renderCalendar(reminderCaladerP);
                        }
                    }
                });
    }

    private void renderCalendar(ReminderCaladerP reminderCaladerP) {
        ReminderCalendarB reminderCalendarB = reminderCaladerP.getData();
        int currentMonth = reminderCalendarB.getCurrent_month();// 当前日期月
        int currentDay = reminderCalendarB.getCurrent_day();    // 当前日期日

        // The screen width less 40dp is divided by 31 so that the longest month fits in one row.
        // For example, a 1080px screen at density 3 loses 120px, leaving 960 / 31 = 30px per
        // square.
        int width=(Util.getScreenWidth(this)- Util.dip2px(this,40))/31; //日历格子单位宽度

        List<View> views=new ArrayList<>();
        // getMonth_day holds one day count per month, in order; both loop indexes are zero-based,
        // so they are shifted by one before being compared with the one-based current month and
        // day.
        for (int i = 0; i < reminderCalendarB.getMonth_day().size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);

            for (int j = 0; j < reminderCalendarB.getMonth_day().get(i); j++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,width);
                imageView.setLayoutParams(layoutParams);

                // Whole months before the current one are filled. In the current month only
                // earlier days are filled: with a current day of 10, days 1 to 9 are selected and
                // day 10 onward are not.
                if(i + 1 < currentMonth){
                    imageView.setBackgroundResource(R.drawable.shape_day_circle_select);
                }else if(i + 1 == currentMonth){
                    if(j + 1 < currentDay){
                        imageView.setBackgroundResource(R.drawable.shape_day_circle_select);
                    }else{
                        imageView.setBackgroundResource(R.drawable.shape_day_circle_unselect);
                    }
                }else{
                    imageView.setBackgroundResource(R.drawable.shape_day_circle_unselect);
                }

                linearLayout.addView(imageView);
            }

            views.add(linearLayout);
        }
        // Rows are appended, so calling getData again would add a second set of months under the
        // first.
        LinearLayout calendarLayout = findViewById(R.id.layout_calendar);
        for (View view : views) {
            calendarLayout.addView(view);
        }
    }

}
