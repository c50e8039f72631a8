package com.teldanex.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.model.RuntimeData;
import com.teldanex.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The back-end stand-in and a signed-in user for the reminder and SOS screen tests. */
class GuardScreensSupport {
    final BackendServer server = BackendServer.start(0);
    String sid;
    int myId;

    GuardScreensSupport() {
        RuntimeData.getInstance().getAppConfig().ip = server.url();
        RuntimeData.getInstance().setCurrentActivity(null);   // a screen of an earlier test is gone
        Map<?, ?> me = login("13800000001", "我");
        sid = (String) me.get("sid");
        myId = ((Number) me.get("id")).intValue();
        RuntimeData.getInstance().setSid(sid);
    }

    /** Logs a phone number in on the server, as that person's phone would; returns the answer. */
    Map<?, ?> login(String mobile, String nickname) {
        server.backend().register(mobile, nickname);
        server.backend().call("POST", "/api/users/send_auth", params("mobile", mobile));
        return (Map<?, ?>) server.backend().call("POST", "/api/users/login",
                params("mobile", mobile, "auth_code", server.backend().lastSmsCode(mobile)));
    }

    /** A friend of mine (asked by me, agreed on the friend's phone); returns the friend's id. */
    int friend(String mobile, String nickname) {
        Map<?, ?> friend = login(mobile, nickname);
        int id = ((Number) friend.get("id")).intValue();
        call("POST", "/api/friends", "user_id", id + "");
        server.backend().call("POST", "/api/friends/agree", params("sid", (String) friend.get("sid"), "user_id", myId + ""));
        return id;
    }

    /** Calls the server as me. */
    Map<?, ?> call(String method, String path, String... keyValues) {
        Map<String, String> p = params(keyValues);
        p.put("sid", sid);
        return (Map<?, ?>) server.backend().call(method, path, p);
    }

    /** The id of a reminder category from the guard section, e.g. "power_low_list". */
    String category(String list) {
        String id = null;
        for (Object section : (List<?>) call("GET", "/api/reminders/index", "position", "1").get("data")) {
            for (Object r : (List<?>) ((Map<?, ?>) section).get("reminders")) {
                String url = String.valueOf(((Map<?, ?>) r).get("url"));
                if (url.contains("/" + list + "?")) {
                    id = url.substring(url.indexOf("timed_reminder_id=") + 18).split("&")[0];
                }
            }
        }
        assertNotNull(list, id);
        return id;
    }

    /** The reminders of mine listed under a category. */
    List<?> reminderFriends(String categoryId) {
        return (List<?>) call("POST", "/api/reminders/reminder_friend_list", "timed_reminder_id", categoryId).get("users");
    }

    /** The next screen the app started; it must be of the given class. */
    static Intent nextStarted(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    /** The next screen the given activity started for a result. */
    static Intent nextStarted(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    /** Runs the main looper until the condition holds (answers come from a worker thread). */
    static void until(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        assertTrue("timed out", condition.call());
    }

    /** The on-screen view showing exactly this text, or null. */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays out the screen's lists (they have no size under the test), then finds the text on screen. */
    static TextView shown(Activity activity, String text) {
        layOutLists(activity.getWindow().getDecorView());
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static void layOutLists(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 10000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The list row (the RecyclerView's child) that shows this text. */
    static View row(Activity activity, String text) {
        View view = shown(activity, text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of the latest toast (plain, or in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            String text = firstText(toast.getView());
            if (text != null) {
                return text;
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    void stop() {
        server.stop();
        RuntimeData.getInstance().setSid("");
        RuntimeData.getInstance().setCurrentActivity(null);
    }

    static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
