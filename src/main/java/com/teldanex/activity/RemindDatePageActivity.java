/*
 * Shows the memorial-day reminder list: lays out an empty container, sets the title and a
 * finishing left icon, then adds a MemorialDayFragment.
 */
package com.teldanex.activity;

import android.os.Bundle;

import com.app.activity.YWBaseActivity;
import com.teldanex.follow.MemorialDayFragment;
import com.teldanex.main.R;

//纪念日列表
public class RemindDatePageActivity extends YWBaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_empty_content);
        super.onCreateContent(savedInstanceState);
        setTitle("纪念日提醒");
        setLeftFinishIcon();
        // Adds the fragment only when the container is empty, so a recreated activity with
        // restored state does not stack a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MemorialDayFragment()).commitAllowingStateLoss();
        }
    }

}
