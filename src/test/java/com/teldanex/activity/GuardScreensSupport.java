package com.teldanex.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.List;
import java.util.Map;

/** The back-end stand-in and a signed-in user for the reminder and SOS screen tests. */
class GuardScreensSupport extends CareScreens {

    GuardScreensSupport() throws Exception {
        super("13800000001");
        server.backend().register("13800000001", "我");
    }

    /** Logs a phone number in on the server, as that person's phone would; returns the answer. */
    Map<?, ?> login(String mobile, String nickname) {
        server.backend().register(mobile, nickname);
        return login(mobile);
    }

    /** A friend of mine (asked by me, agreed on the friend's phone); returns the friend's id. */
    int friend(String mobile, String nickname) {
        Map<?, ?> friend = login(mobile, nickname);
        int id = ((Number) friend.get("id")).intValue();
        call("POST", "/api/friends", "user_id", id + "");
        server.backend().call("POST", "/api/friends/agree", params("sid", (String) friend.get("sid"), "user_id", uid + ""));
        return id;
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

    /** The next screen the given activity started for a result. */
    static Intent nextStarted(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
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
}
