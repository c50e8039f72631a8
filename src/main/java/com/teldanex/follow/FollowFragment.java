package com.teldanex.follow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.app.base.LazyLoadFragment;
import com.app.controller.ControllerAccessor;
import com.app.controller.impl.UserControllerImpl;
import com.app.form.TrackParams;
import com.app.image.ColorTransform;
import com.app.model.protocol.CommomsResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.BannerB;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ImageLoadPresenter;
import com.app.presenter.ProtocolPresenter;
import com.app.util.MLog;
import com.app.utils.DateUtil;
import com.app.widget.DialogManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldanex.activity.AddFriendActvity;
import com.teldanex.activity.EmergencyActivity;
import com.teldanex.activity.MessageActivity;
import com.teldanex.activity.TrackSearchActivity;
import com.teldanex.adapter.FollowUserInfoAdapter;
import com.teldanex.adapter.FollowUserListAdapter;
import com.teldanex.dialog.DialogHelper;
import com.teldanex.main.R;
import com.teldanex.presenter.HomePresenter;
import com.teldanex.view.HomeView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 关注列表
 */
public class FollowFragment extends LazyLoadFragment implements HomeView {

    private HomePresenter homePresenter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View addUserView;
    private ImageView sosView;
    private ImageView rightIcon;
    private Banner banner;
    private Activity attachedActivity;
    private FollowUserInfoAdapter adapter;
    /**
     * Index 0 holds the self row "我自己", and friend entries follow it.
     */
    private ArrayList<UserSimpleB> friends = new ArrayList<>();
    private ImageLoadPresenter imageLoader = new ImageLoadPresenter(-1);
    private CommomsResultP commonsResult;

    /**
     * Returns the same presenter on every call.
     */
    @Override
    protected ProtocolPresenter createPresenter() {
        if (homePresenter == null) {
            homePresenter = new HomePresenter(this);
        }
        return homePresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        recyclerView = view.findViewById(R.id.recycleview);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        sosView = view.findViewById(R.id.img_sos);
        rightIcon = view.findViewById(R.id.img_right);
        banner = view.findViewById(R.id.banner);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh and load-more are off. Data is reloaded from onResume and
        // onHiddenChanged instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        setRootView(view);
        adapter = new FollowUserInfoAdapter(friends);
        adapter.setItems(friends);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FollowUserListAdapter.OnUserActionListener() {
            @Override
            public void onSettingClick(int position) {
                showFriendManageDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                // Position 0 is the self row. When logged out, it calls storeSetting with empty
                // values instead of opening track search.
                if (position == 0) {
                    if (!UserControllerImpl.getInstance()
                            .isLoggedIn()) {
                        homePresenter.getAppController()
                                .getUserController()
                                .storeSetting("", "");
                        return;
                    }
                    openActivity(TrackSearchActivity.class);
                } else {
                    // Friend rows need the cached user detail. Without it the tap is ignored, and
                    // users who are not VIP get the open-lock dialog.
                    UserDetailP userDetailP = ControllerAccessor.getAppHolder()
                            .getUserDetail();
                    if (userDetailP == null) {
                        return;
                    }
                    if (userDetailP.isIs_vip()) {//已经是vip用户
                        UserSimpleB userSimpleB = adapter.getUser(position);
                        TrackParams trackParams = new TrackParams();
                        trackParams.terminalId = userSimpleB.getTrack_terminal_id();
                        trackParams.serviceId = userSimpleB.getTrack_service_id();
                        trackParams.trid = userSimpleB.getTrack_trid();
                        trackParams.webKey = userSimpleB.getWeb_key();
                        openActivity(TrackSearchActivity.class, trackParams);
                    } else {
                        DialogHelper.getInstance()
                                .showOpenLockDialog(attachedActivity);
                    }
                }
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        sosView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(EmergencyActivity.class);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Despite its name, this inflates the add-friend footer and sets it on the adapter.
        stopNetPolling();
        //我自己的item
        UserDetailP userDetailP = ControllerAccessor.getAppHolder()
                .getUserDetail();
        // A placeholder self row shown until page 1 arrives. A missing time falls back to now, and
        // a missing address to "位置更新中".
        UserSimpleB selfItem = new UserSimpleB();
        if (userDetailP != null) {
            selfItem.setAvatar_small_url(userDetailP.getAvatar_small_url());
            selfItem.setNickname("我自己");
            selfItem.setLast_at_text(TextUtils.isEmpty(userDetailP.getLast_at_text()) ? DateUtil.formatTimestamp(System.currentTimeMillis()) : userDetailP.getLast_at_text());
            selfItem.setAddress(TextUtils.isEmpty(userDetailP.getAddress()) ? "位置更新中" : userDetailP.getAddress());
        } else {
            selfItem.setNickname("我自己");
            selfItem.setLast_at_text(DateUtil.formatTimestamp(System.currentTimeMillis()));
            selfItem.setAddress("位置更新中");
        }
        friends.add(selfItem);
        adapter.notifyDataSetChanged();
        //消息
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the read icon. commonsResult is null until showUnreadMsg has
                // run.
                rightIcon.setBackgroundResource(R.drawable.icon_mesage);
                //友谊轨迹页面-消息
                openActivity(MessageActivity.class, commonsResult);
            }
        });
    }

    @Override
    public void requestDataFail(String message) {
        super.requestDataFail(message);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Registration lasts from onStart until detach, so events still arrive while the fragment is
     * stopped. This clears every sticky event on the default bus, not only this fragment's.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        attachedActivity = null;
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.attachedActivity = activity;
    }


    /**
     * Replaces the self row at index 0, or adds it when the list is empty. Null is ignored.
     */
    public void updateSelfItem(UserSimpleB userSimpleB) {
        if (userSimpleB != null) {
            if (friends.size() > 0) {
                friends.set(0, userSimpleB);
            } else {
                friends.add(userSimpleB);
            }
            adapter.setItems(friends);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground while registration lasts until detach,
        // and EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Being sticky, this receives the last posted String on registration. It is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAction(String action) {
        MLog.d("ljx", "onEventAction");
    }

    /**
     * Runs on the posting thread because no thread mode is set. Skipped when not attached.
     * Otherwise it rebuilds the self row from the fix.
     */
    @Subscribe
    public void onLocaitonEventChange(AMapLocation action) {
        MLog.d("ljx", getClass().getSimpleName() + "onEventAction" + action.getAddress());
        if (isAdded()) {
            UserSimpleB userSimpleB = new UserSimpleB();
            userSimpleB.setNickname("我自己");
            UserDetailP userDetailP = ControllerAccessor.getAppHolder()
                    .getUserDetail();
            if (userDetailP != null) {
                userSimpleB.setAvatar_small_url(userDetailP.getAvatar_small_url());
            }
            // Uses the same formatter as the placeholder, so getTime() is read as epoch
            // milliseconds.
            userSimpleB.setLast_at_text(DateUtil.formatTimestamp(action.getTime()));
            userSimpleB.setAddress(action.getAddress());
            //更新我自己
            if (friends.size() > 0) {
                friends.set(0, userSimpleB);
            } else {
                friends.add(userSimpleB);
            }
            adapter.setItems(friends);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing once detached. The row is looked up by position when the user confirms, not
     * when this dialog opens.
     */
    private void showFriendManageDialog(final int position) {
        if (attachedActivity == null) return;
        final Dialog dialog = new Dialog(attachedActivity, R.style.myDialogTheme);
        dialog.setContentView(R.layout.dialog_friend_manage);
        dialog.setCanceledOnTouchOutside(true);
        View views = dialog.findViewById(R.id.layout_change_note);
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance()
                        .showInputDialog(attachedActivity, "温馨提示", "", "好友名字", 0, "取消", "确定",
                                new DialogManager.DialogListener() {
                                    @Override
                                    public void onConfirm() {
                                    }

                                    @Override
                                    public void onResult(Object obj) {
                                        UserSimpleB userSimpleB = adapter.getUser(position);
                                        if (userSimpleB != null) {
                                            // The entered text arrives here and is sent as the
                                            // friend note. The list changes only in showUpdated.
                                            homePresenter.updateItem(userSimpleB.getId(), (String) obj);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                dialog.dismiss();
            }
        });
        View viewDelete = dialog.findViewById(R.id.layout_delete_friend);
        viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance()
                        .showConfirmDialog(attachedActivity, "温馨提示", "确认解除好友关系", "取消", "确认", new DialogManager.DialogListener() {
                            @Override
                            public void onConfirm() {
                                UserSimpleB userSimpleB = adapter.getUser(position);
                                if (userSimpleB != null) {
                                    // The row leaves the list only in onItemRemoved, after the
                                    // presenter reports back.
                                    homePresenter.removeItem(userSimpleB.getId());
                                }
                                showToast("删除好友" + position);

                            }

                            @Override
                            public void onResult(Object obj) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showUserPage(UserP model) {
        // A response can only set the cached VIP flag; a response without VIP never clears it.
        if (model.isIs_vip() && ControllerAccessor.getAppHolder()
                .getUserDetail() != null) {
            ControllerAccessor.getAppHolder()
                    .getUserDetail()
                    .setIs_vip(true);
        }
        // Page 1 rebuilds the list with a fresh self row first, and later pages append. Here a
        // missing address stays null.
        if (model.getCurrent_page() == 1) {//刷新第一页
            friends.clear();
            UserDetailP userDetailP = ControllerAccessor.getAppHolder()
                    .getUserDetail();
            UserSimpleB selfItem = new UserSimpleB();
            if (userDetailP != null) {
                selfItem.setAvatar_small_url(userDetailP.getAvatar_small_url());
                selfItem.setNickname("我自己");
                String lastText = TextUtils.isEmpty(userDetailP.getLast_at_text()) ? DateUtil.formatTimestamp(System.currentTimeMillis()) : userDetailP.getLast_at_text();
                selfItem.setLast_at_text(lastText);
                selfItem.setAddress(userDetailP.getAddress());
            }
            friends.add(selfItem);
            if (model.getUsers() != null) {
                friends.addAll(model.getUsers());
            }
            adapter.setItems(friends);
            adapter.notifyDataSetChanged();
        } else {
            if (model.getUsers() != null) {
                friends.addAll(model.getUsers());
            }
            adapter.setItems(friends);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onLazyLoad() {
        MLog.d("ljx", "onFragmentFirstVisible==" + getClass().getSimpleName());
        homePresenter.loadBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 and the unread data on each resume while logged in.
        if (ControllerAccessor.getAppHolder()
                .isLoggedIn()) {
            homePresenter.loadFirstPage();
            homePresenter.loadCommons();
        }
    }

    @Override
    public void showUnreadMsg(CommomsResultP commonsResultP) {
        commonsResult = commonsResultP;
        // Only switches to the unread icon. Tapping the message button switches it back.
        if (commonsResultP.getUnread_num() > 0) {
            rightIcon.setBackgroundResource(R.drawable.icon_mesage_unread);
        }
    }

    @Override
    public void onItemRemoved(String id) {
        // id must be non-null. The search runs from the end and stops at the first match.
        for (int i = friends.size() - 1; i >= 0; i--) {
            if (id.equals(friends.get(i)
                    .getId())) {
                friends.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUpdated(String id, String note) {
        for (int i = friends.size() - 1; i >= 0; i--) {
            if (id.equals(friends.get(i)
                    .getId())) {
                friends.get(i)
                        .setFriend_note(note);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the reload is repeated here.
        if (!hidden && ControllerAccessor.getAppHolder()
                .isLoggedIn()) {
            homePresenter.loadFirstPage();
            homePresenter.loadCommons();
        }
    }


    /**
     * Time of the previous banner tap, used to drop repeated taps.
     */
    long lastBannerClickTime;

    @Override
    public void showBanners(final List<BannerB> bannerPS) {
        // An empty list leaves any current header in place.
        if (bannerPS.size() == 0) return;
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_header_follow, null);
        // Each call inflates a new header and points the banner field at its banner.
        banner = headerView.findViewById(R.id.banner);
        banner.setVisibility(View.VISIBLE);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        List<String> imagePaths = new ArrayList<>();
        final List<String> urls = new ArrayList<>();
        for (BannerB p : bannerPS) {
            urls.add(p.getUrl());
            imagePaths.add(p.getImage_small_url());
        }
        if (banner != null) {
            // Autoplay needs two or more images and advances every 5000 ms.
            if (imagePaths.size() > 1) {
                banner.isAutoPlay(true);
            } else {
                banner.isAutoPlay(false);
            }
            banner.setDelayTime(5000);
            banner.setImages(imagePaths);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageLoader.displayImage((String) path, imageView,
                            24, ColorTransform.ColorTransformOption.ALL,
                            R.drawable.ic_launcher, null);
                }
            });

            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Taps within 200 ms of the previous one are dropped, and every tap resets the
                    // timer. So tapping every 150 ms fires only the first. urls and bannerPS share
                    // indexes.
                    if (System.currentTimeMillis() - lastBannerClickTime > 200) {
                        homePresenter.submitSilently(bannerPS.get(position)
                                .getId());
                        homePresenter.getAppController()
                                .getUserController()
                                .setNickname(urls.get(position));
                    }
                    lastBannerClickTime = System.currentTimeMillis();
                }
            });

            banner.start();

        }
        if (adapter != null) {
            adapter.setHeader(headerView);
        }
    }

    /**
     * recyclerView is passed only for layout params and the footer is not attached. The adapter
     * must already exist, so this runs after onCreateView.
     */
    private void stopNetPolling() {
        View footView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_footer_addfrieds, recyclerView, false);
        addUserView = footView.findViewById(R.id.layout_add_user);
        TextView tipsView = footView.findViewById(R.id.tv_tip);
        tipsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_register_code, 0, 0, 0);
        addUserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AddFriendActvity.class);
            }
        });
        if (adapter != null) {
            adapter.setFooter(footView);
        }
    }

}
