package com.teldanex.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;


import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** For the reminder screens' tests: the back-end stand-in with a logged-in user ("me"), and waiting for answers. */
public class ReminderScreens extends CareScreens {

    public ReminderScreens() throws Exception {
        super("13800000011");
    }

    /** A friend of mine (both agreed); returns the friend's id. */
    public int friend(String mobile, String nickname) {
        Map<?, ?> other = login(mobile);
        int id = server.backend().register(mobile, nickname);
        server.backend().call("POST", "/api/friends", params("sid", (String) other.get("sid"), "user_id", uid + ""));
        call("POST", "/api/friends/agree", "user_id", id + "");
        return id;
    }

    /** The id of the category of that name on the page (index position), null if it isn't there. */
    public String categoryId(int position, String name) {
        Map<?, ?> category = category(position, name);
        return category == null ? null : (String) category.get("id");
    }

    /** The category of that name as the index lists it (id, name, url...). */
    public Map<?, ?> category(int position, String name) {
        for (Object section : (List<?>) call("GET", "/api/reminders/index", "position", position + "").get("data")) {
            for (Object r : (List<?>) ((Map<?, ?>) section).get("reminders")) {
                if (name.equals(((Map<?, ?>) r).get("name"))) {
                    return (Map<?, ?>) r;
                }
            }
        }
        return null;
    }

    /** The list row at that position (laid out by the list, or made by its adapter). */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
            list.getAdapter().bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** Sets the wheels of the open time picker (in their order) and presses "确定". */
    public static void pickTime(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        find(root, NumberPicker.class, null, wheels);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(values[i]);
        }
        press("确定");
    }

    /** Clicks the view with that text in the latest dialog. */
    public static void press(String text) {
        List<View> found = new ArrayList<>();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text, found);
        assertTrue("no " + text, found.size() > 0);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void find(View view, Class<?> type, String text, List<View> found) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, text, found);
        }
    }
}
