/*
 * Defers a subclass's first data load until the fragment has a view and is marked visible through
 * setUserVisibleHint, as ViewPager pages are. onLazyLoad runs at most once between onCreate and
 * onDestroy, from whichever of onViewCreated or setUserVisibleHint first sees both conditions.
 * onVisibilityChanged then reports each visible and hidden transition. resetState restores the
 * defaults in onCreate and onDestroy.
 */
package com.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.app.activity.YWBaseActivity;
import com.app.presenter.ProtocolPresenter;

public abstract class LazyLoadFragment extends BaseNetworkFragment {

	/**
	 * 用来判断是第一次加载
	 */
	private boolean firstLoad;

	/**
	 * 用来判断是否加载过
	 */
	private boolean visibleLoaded;

	/**
	 * 是否需要重用view，默认重用
	 */
	private boolean reuseView;

	/**
	 * 缓存view
	 */
	private View cachedView;

	protected String pageName = "";

	/**
	 * 实现懒加载，
	 * 当界面可见则调用{@link #onLazyLoad}
	 *
	 * @param isVisibleToUser:界面是否可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// 如果未初始化布局，则直接返回
		if (null == cachedView) return;

		// 是否第一次加载，可见才加载
		if (firstLoad && getUserVisibleHint()) {
			onLazyLoad();
			firstLoad = false;
		}

		if (getUserVisibleHint()) {
			onVisibilityChanged(true);
			visibleLoaded = true;
		} else {
			// 如果未加载，则直接返回
			if (!visibleLoaded) return;
			visibleLoaded = false;
			onVisibilityChanged(false);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = this.getClass().getSimpleName();
		resetState();// 初始化
	}

	/**
	 * 界面可见性变化时触发
	 *
	 * @param visible
	 */
	protected void onVisibilityChanged(boolean visible) {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// 重用缓存view
		if (null == cachedView) {
			cachedView = view;
			// 如果需要默认加载，则加载。
			// 否则需要间隔一个时间界面可见时才触发加载
			if (getUserVisibleHint()) {
				if (firstLoad) {
					onLazyLoad();
					firstLoad = false;
				}
				onVisibilityChanged(true);
				visibleLoaded = true;
			}
		}
		// 重用当前view
		if (reuseView && null != cachedView) {
			// With reuseView true, the default, the base class receives the cached first view
			// instead of the new one.
			view = cachedView;
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		resetState();
	}

	/**
	 * 是否需要重用 view
	 *
	 * @param reuseView 是否重用
	 */
	protected void setReuseView(boolean reuseView) {
		this.reuseView = reuseView;
	}

	/**
	 * 是否已经加载过可见
	 *
	 * @return loaded
	 */
	protected boolean isVisibleLoaded() {
		return visibleLoaded;
	}

	/**
	 * 需要实现懒加载功能需要重写此方法。
	 */
	protected void onLazyLoad() {

	}

	/**
	 * 重置懒加载状态
	 */
	private void resetState() {
		firstLoad = true;
		visibleLoaded = false;
		cachedView = null;
		reuseView = true;
	}

	/**
	 * 获取YW封装的Activity
	 */
	public YWBaseActivity getYWActivity() {
		FragmentActivity activity = this.getActivity();
		if (activity instanceof YWBaseActivity) {
			return ((YWBaseActivity) activity);
		}
		return null;
	}

	@Override
	protected ProtocolPresenter createPresenter() {
		// Returning null makes netUnable and the network polling loop in BaseNetworkFragment do
		// nothing for these fragments.
		return null;
	}


}
