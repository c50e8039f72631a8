/*
 * Hosts a MyLocationFragment in fragment_container. It adds the fragment only when the container
 * is empty, so recreating the activity does not stack a second copy.
 */
package com.teldanex.activity;

import android.os.Bundle;

import com.app.activity.YWBaseActivity;
import com.teldanex.follow.MyLocationFragment;
import com.teldanex.main.R;

public class ReminderAndDefendActivity extends YWBaseActivity {

    private MyLocationFragment fragment ;


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reminder_and_defend);

        super.onCreateContent(savedInstanceState);

        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            fragment = new MyLocationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

}
