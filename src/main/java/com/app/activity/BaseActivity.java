/*
 * Adds loading indicators and a fixed setup order to the core activity. initWidget runs
 * onCreateContent first, then the parent's widget setup, then the afterCreate hook. A data request
 * shows an iOS-style process dialog when it starts and hides progress when it finishes. The class
 * also locks portrait orientation, looks up the root view and sets a transparent status bar on API
 * 21 and 22 only.
 */
package com.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.baseproduct.ResourceIds.ColorIds;
import com.app.baseproduct.ResourceIds.LayoutIds;
import com.app.view.BaseView;
import com.app.util.MLog;

public class BaseActivity extends SimpleCoreActivity implements BaseView {

    /**
     * 显示"加载中..." （使用Loading..控件） <p>
     */
    public void showProgress() {
        // A NullPointerException from showLoading is logged and swallowed, so a screen without the
        // loading widget does not crash.
        try {
            showLoading(true);
        } catch (NullPointerException e) {
            MLog.e("XX", "BaseActivity:showProgress:" + e.toString());
        }
    }

    /**
     * 显示"加载中..." （使用ProcessDialog，IOS风格） <p>
     */
    public void showProgress(boolean flag) {
        showProcess("", LayoutIds.process_dialog_ios, flag);
    }

    /**
     * 获取rootView
     */

    protected ViewGroup getRootView() {
        // The first child of android.R.id.content is the view set through setContentView; the cast
        // requires that view to be a ViewGroup.
        return (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 5.0至6.0以下系统设置透明状态栏
     */
    protected void checkBackground() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Together with the outer check, this limits the change to SDK_INT 21 and 22; from API
            // 23 on, nothing is changed here.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                try {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // setStatusBarColor only takes effect after FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // has been added, which is why the flag is added first.
                    window.setStatusBarColor(getResources().getColor(ColorIds.transparent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        // The dialog opens after the parent's start handling, and requestDataFinish hides it
        // again.
        showProgress(true);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        this.hideProgress();
    }

    @Override
    protected void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 在 initData 之后依次执行 onCreateContent、控件初始化（onWidgetsReady）和 afterCreate
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // onCreateContent runs before the parent's widget initialisation, so content set there
        // exists when that step runs; afterCreate runs only when both are done.
        onCreateContent(savedInstanceState);
        super.initWidget(savedInstanceState);
        afterCreate();
    }

    /**
     * 创建页面内容：子类先 setContentView 再调用 super，这里重新查找标题栏控件
     */
    protected void onCreateContent(Bundle savedInstanceState) {
        // Calls the parent's initData with the same bundle, which skips this class's initData
        // override.
        super.initData(savedInstanceState);
    }

    /**
     * 页面内容和控件都创建完成后调用
     */
    protected void afterCreate() {
    }

}
