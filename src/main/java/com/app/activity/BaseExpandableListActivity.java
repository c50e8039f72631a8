/*
 * Gives an expandable-list activity the same loading behaviour as the regular base activity: an
 * iOS-style process dialog appears when a data request starts and progress is hidden when it
 * finishes. After the content layout is set, it asks for a dark status bar on API 21 and above and
 * logs the device model; lockPortrait fixes the orientation.
 */
package com.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.app.baseproduct.ResourceIds.LayoutIds;
import com.app.view.BaseView;
import com.app.util.MLog;
import com.app.utils.StatusBarUtil;

public class BaseExpandableListActivity extends SimpleCoreExpandableListActivity implements BaseView{

	/**
	 * 显示"加载中..." （使用Loading..控件）
	 */
	public void showProgress() {
		try {
			// A NullPointerException from setLoading is logged and swallowed instead of crashing
			// the screen.
			setLoading(true);
		} catch (NullPointerException e) {
			MLog.e("XX", "BaseActivity:showProgress:" + e.toString());
		}
	}


	/**
	 * 显示"加载中..." （使用ProcessDialog，IOS风格）
	 */
	public void showProgress(boolean flag) {
		showProcess("", LayoutIds.process_dialog_ios, flag);
	}

	/**
	 * 获取rootView
	 */

	protected ViewGroup getRootView(){
		// Returns the view set as content; the cast requires it to be a ViewGroup.
		return (ViewGroup)((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress(true);
	}

	@Override
	protected void setContentLayout(Bundle savedInstanceState) {
		super.setContentLayout(savedInstanceState );
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			StatusBarUtil.setDarkStatusBar(this, true);
		}
		MLog.i("XX","手机型号:"+android.os.Build.MODEL);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		this.hideProgress();
	}
	@Override
    protected void lockPortrait(){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
