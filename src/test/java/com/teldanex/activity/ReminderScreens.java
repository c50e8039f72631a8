package com.teldanex.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.app.model.RuntimeData;
import com.teldanex.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** For the reminder screens' tests: the back-end stand-in with a logged-in user ("me"), and waiting for answers. */
public class ReminderScreens {
    public final BackendServer server = BackendServer.start(0);
    public final String sid;
    public final int uid;

    public ReminderScreens() {
        RuntimeData.getInstance().getAppConfig().ip = server.url();
        RuntimeData.getInstance().setCurrentActivity(null); // screens of earlier tests are gone
        Map<?, ?> me = login("13800000011");
        sid = (String) me.get("sid");
        uid = (Integer) me.get("id");
        RuntimeData.getInstance().setSid(sid);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
    }

    public void stop() {
        server.stop();
        RuntimeData.getInstance().setSid("");
    }

    private Map<?, ?> login(String mobile) {
        server.backend().call("POST", "/api/users/send_auth", params("mobile", mobile));
        return (Map<?, ?>) server.backend().call("POST", "/api/users/login",
                params("mobile", mobile, "auth_code", server.backend().lastSmsCode(mobile)));
    }

    /** A friend of mine (both agreed); returns the friend's id. */
    public int friend(String mobile, String nickname) {
        Map<?, ?> other = login(mobile);
        int id = server.backend().register(mobile, nickname);
        server.backend().call("POST", "/api/friends", params("sid", (String) other.get("sid"), "user_id", uid + ""));
        call("POST", "/api/friends/agree", "user_id", id + "");
        return id;
    }

    /** Calls the stand-in as my own phone would, to see what it holds. */
    public Map<?, ?> call(String method, String path, String... keyValues) {
        Map<String, String> p = params(keyValues);
        p.put("sid", sid);
        return (Map<?, ?>) server.backend().call(method, path, p);
    }

    /** My reminders of one category, as the stand-in keeps them. */
    public List<?> reminderFriends(String categoryId) {
        return (List<?>) call("POST", "/api/reminders/reminder_friend_list", "timed_reminder_id", categoryId).get("users");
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

    public static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Runs the main looper until the condition holds (answers of the stand-in arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        assertTrue("timed out", condition.call());
    }

    /** The text of the last toast shown (plain or with the framework's own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The next screen started, which must be of the given class. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(screen.getSimpleName() + " was not started", intent);
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
