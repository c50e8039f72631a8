package com.app.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.app.controller.DataCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 日期、时间选择对话框，结果以 "yyyy-MM-dd" / "HH:mm" 字符串回调
 */
public class PickerDialogs {

    public static void showDatePicker(Activity activity, HashMap<String, Object> options,
                                      final DataCallback callback) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                callback.dataCallback(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showTimePicker(Activity activity, HashMap<String, Object> options,
                                      final DataCallback callback) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                callback.dataCallback(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }
}
