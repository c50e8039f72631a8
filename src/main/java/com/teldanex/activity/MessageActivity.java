package com.teldanex.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.model.protocol.CommomsResultP;
import com.flyco.tablayout.CommonTabLayout;
import com.teldanex.follow.FriendFragment;
import com.teldanex.follow.SystemNotifyFragment;
import com.teldanex.main.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab index and pager page are the same number. Index 0 is system messages and index 1 is friend
 * messages.
 */
public class MessageActivity extends YWBaseActivity {

    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private SystemNotifyFragment systemFragment;
    private FriendFragment friendFragment;

    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreateContent(savedInstanceState);

        // Registered here and unregistered in onDestroy. These two calls must stay paired or the
        // bus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);

        tabLayout = (CommonTabLayout) findViewById(R.id.tl_6);

        viewPager = findViewById(R.id.viewpager);
        // The adapter's page count is fixed at 2, independent of tabTitles. Both must stay in
        // step.
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        tabTitles.add("系统消息");
        tabTitles.add("好友消息");

        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            final int position = i;
            // Text-only tabs: both icon ids are 0.
            mTabEntities.add(new com.flyco.tablayout.listener.CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles.get(position);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        tabLayout.setTabData(mTabEntities);
        // A tab click moves the pager. The pager listener then syncs the tab and hides its dot, so
        // opening a page clears its badge.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                tabLayout.hideMsg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);

        // The dots first come from the counts passed in. loadUnreadStatus then overwrites them
        // with fresh counts.
        CommomsResultP param = (CommomsResultP) getParam();
        if (param != null) {
            if (param.getUnread_num() > 0)
                tabLayout.showDot(0);
            if (param.getNew_friend_num() > 0)
                tabLayout.showDot(1);
        }
        setTitle("消息通知");
        setLeftIcon(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadUnreadStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
        // This clears every sticky event on the default bus, not only the ones this activity used.
        EventBus.getDefault().removeAllStickyEvents();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTread(String data) {
        if ("app://friends/new".equals(data)) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 加载未读消息提示
     */
    private void loadUnreadStatus() {
        ControllerAccessor.getAppHolder().loadCommons(new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                updateTabs((CommomsResultP) object);
            }

            public void updateTabs(CommomsResultP data) {
                // A null result or an error response leaves the current dots unchanged.
                if (data != null) {
                    if (data.isErrorNone()) {
                        // The callback may arrive after the views are gone, hence the tabLayout
                        // check.
                        if (tabLayout != null) {
                            // Fresh counts both show and hide each dot: a count above 0 shows it,
                            // 0 or less hides it.
                            if (data.getNew_friend_num() > 0) {
                                tabLayout.showDot(1);
                            } else {
                                tabLayout.hideMsg(1);
                            }

                            if (data.getUnread_num()>0){
                                tabLayout.showDot(0);
                            }else {
                                tabLayout.hideMsg(0);
                            }
                        }
                    }
                }
            }

        });
    }

    //消息页，FragmentAdapter，提供系统消息页和好友消息页
    class MessagePagerAdapter extends FragmentPagerAdapter {

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the two tab entries built in onCreateContent.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // The fragments are cached in activity fields. FragmentPagerAdapter calls getItem
                // only when the fragment for that position is not already in the manager.
                if (systemFragment == null) {
                    systemFragment = new SystemNotifyFragment();
                }
                return systemFragment;
            } else {
                if (friendFragment == null) {
                    friendFragment = new FriendFragment();
                }
                return friendFragment;
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "系统消息" : "好友消息";
        }
    }
}
