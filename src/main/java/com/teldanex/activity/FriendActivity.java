/*
 * Hosts a single FollowFragment under the title 关心的人 in a generic container layout.
 */
package com.teldanex.activity;

import android.os.Bundle;

import com.app.activity.YWBaseActivity;
import com.teldanex.follow.FollowFragment;
import com.teldanex.main.R;

/**
 * 文件描述：关心的人列表
 */
public class FriendActivity extends YWBaseActivity {
    private FollowFragment friendFragment = null;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_empty_content);
        super.initData(bundle);

        setTitle("关心的人");
        setLeftFinishIcon();
        // Adding is skipped when the container already holds a fragment, such as one restored
        // after recreation, so it is not added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            friendFragment = new FollowFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, friendFragment).commitAllowingStateLoss();
        }

    }
}
