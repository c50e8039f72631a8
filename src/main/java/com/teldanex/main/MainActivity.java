package com.teldanex.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.model.protocol.CommomsResultP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.MenuB;
import com.app.model.protocol.bean.PosterB;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.teldanex.adapter.LeftMenuAdapter;
import com.teldanex.dialog.DialogHelper;
import com.teldanex.follow.FollowFragment;
import com.teldanex.follow.MemorialDayFragment;
import com.teldanex.follow.MyLocationFragment;
import com.teldanex.presenter.MainPresenter;
import com.teldanex.service.TrackSerVice;
import com.teldanex.view.MainView;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 主界面：关心 / 提醒 / 纪念日 三个 tab，左侧菜单显示用户信息和菜单
 */
public class MainActivity extends YWBaseActivity implements MainView {

    private static final int COLOR_SELECTED = 0xff21d4be;
    private static final int COLOR_NORMAL = 0xff888da1;

    private MainPresenter presenter;
    private final Fragment[] tabs = new Fragment[3];
    private TextView[] tabViews;
    private int currentTab = -1;

    private TextView unreadView;
    private ImageView avatarView;
    private TextView nicknameView;
    private LeftMenuAdapter menuAdapter;
    private ImageLoadPresenter imageLoader = new ImageLoadPresenter(R.drawable.img_user_photo_default);

    @Override
    protected ProtocolPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MainPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreateContent(savedInstanceState);

        unreadView = (TextView) findViewById(R.id.txt_unread_num);
        avatarView = (ImageView) findViewById(R.id.img_main_avatar);
        nicknameView = (TextView) findViewById(R.id.txt_main_nickname);
        RecyclerView menuView = (RecyclerView) findViewById(R.id.recycler_menus);
        menuView.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new LeftMenuAdapter();
        menuView.setAdapter(menuAdapter);

        tabViews = new TextView[]{(TextView) findViewById(R.id.txt_tab_follow),
                (TextView) findViewById(R.id.txt_tab_location), (TextView) findViewById(R.id.txt_tab_memorial)};
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
        selectTab(0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActions() {
        presenter.loadUserDetail();
        presenter.loadMenus();
        presenter.loadPrivacyInfo();
        presenter.loadPoster();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到主界面都重新取未读数：看过的消息不再计入
        presenter.loadCommons();
    }

    private void selectTab(int position) {
        if (position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
        }
        if (tabs[position] == null) {
            tabs[position] = position == 0 ? new FollowFragment()
                    : position == 1 ? new MyLocationFragment() : new MemorialDayFragment();
            transaction.add(R.id.layout_main_content, tabs[position]);
        } else {
            transaction.show(tabs[position]);
        }
        transaction.commitAllowingStateLoss();
        currentTab = position;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
            tabViews[i].setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("event_home_tab_position_1".equals(event)) {
            selectTab(1);
        } else if ("event_home_tab_position_2".equals(event)) {
            selectTab(2);
        } else if ("event_update_oaid".equals(event) || "event_update_user_details".equals(event)) {
            // oaid 已作为公共字段随请求发送；资料改动后也重新取用户信息
            presenter.loadUserDetail();
        }
    }

    /** 位置上报服务的每次定位结果：连同电量上报服务器 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AMapLocation location) {
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        presenter.updateLocation(location, batteryManager == null ? null
                : String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
    }

    @Override
    public void getUserSuccess(UserDetailP m) {
        nicknameView.setText(m.getNickname());
        if (!TextUtils.isEmpty(m.getAvatar_small_url())) {
            imageLoader.displayImage(m.getAvatar_small_url(), avatarView);
        }
        // 已登录：开始位置上报
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 300);
        }
        startService(new Intent(this, TrackSerVice.class));
    }

    @Override
    public void getUnreadMsg(CommomsResultP data) {
        int count = data.getUnread_num() + data.getNew_friend_num();
        unreadView.setText(String.valueOf(count));
        unreadView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getMenuList(List<MenuB> menuB) {
        menuAdapter.setMenus(menuB);
    }

    @Override
    public void getPrivacyInfosSuccess(String url) {
        if (MMKV.defaultMMKV().getBoolean("first_run", true)) {
            DialogHelper.getInstance().showPrivacyDialog(this, url);
        }
    }

    /** 首页海报：弹出海报图，点击后统计点击并按 url 跳转 */
    @Override
    public void poster(final PosterB posterB) {
        if (posterB == null || TextUtils.isEmpty(posterB.getImage_url())) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
        dialog.setContentView(R.layout.dialog_poster);
        ImageView posterView = dialog.findViewById(R.id.img_poster);
        imageLoader.displayImage(posterB.getImage_url(), posterView);
        posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ControllerAccessor.getAppHolder().reportHomeClick(posterB.getId(), new DataCallback<GeneralResultP>());
                presenter.getAppController().getUserController().setNickname(posterB.getUrl());
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
