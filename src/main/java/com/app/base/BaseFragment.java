/*
 * Shared base for fragments. It holds the host Activity captured in onAttach, a presenter made in
 * onCreate, and a set of CoreWidget helpers built in onActivityCreated, and it passes each
 * lifecycle callback, new intent and key event on to those widgets. It also gives subclasses
 * helpers that start activities with a Serializable Form under the "param" extra, read that extra
 * back, and show or dismiss a progress dialog and toasts. These helpers use the activity field, so
 * the fragment must be attached first. Page start and end are reported to Umeng analytics under
 * getPageName on resume, pause and hide changes.
 */
package com.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.d.AppResources;
import com.app.model.form.Form;
import com.app.presenter.ProtocolPresenter;
import com.app.ui.ToastHelper;
import com.app.util.MLog;
import com.app.widget.CoreWidget;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
	/** 业务逻辑 */
	private ProtocolPresenter presenter = null;
	/** 系统进度窗口 */
	private ProgressDialog progressDialog = null;
	/**
	 * Host captured in onAttach and null before then; the navigation, dialog, toast and param
	 * helpers all read it.
	 */
	protected Activity activity = null;
	/** 核心控件 */
	private CoreWidget coreWidget = null;
	/** 控件列表 */
	private Set<CoreWidget> widgets = null;
	/** Activity Provider */
	private ActivityProvider activityProvider = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initPresenter(savedInstanceState);
	}

	/**
	 * @category Activity生命周期
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initWidgets(savedInstanceState);
	}
	
	public String getPageName(){
		return this.getClass().getName();
	}

	/**
	 * 初始化 Presenter
	 * 
	 * @category overridable
	 */
	protected void initPresenter(Bundle savedInstanceState) {
		// coreWidget is only assigned in initWidgets, which runs later from onActivityCreated. So
		// on a first onCreate this check is false and the presenter from createPresenter is kept.
		presenter = createPresenter();
		if(coreWidget != null)
		{
			presenter = coreWidget.getPresenter();
		}
	}

	/**
	 * 创建 Presenter
	 * 
	 * @category override
	 */
	protected abstract ProtocolPresenter createPresenter();
	
	/**
	 * 创建 CoreWidget
	 * 
	 * @category override
	 */
	protected CoreWidget createWidget()
	{
		return null;
	}
	/**
	 * 初始化Widgets
	 * 
	 * @category overridable
	 */
	protected void initWidgets(Bundle savedInstanceState) {
		// createWidget may return null, which addWidget ignores. The widget is initialised from
		// the host Activity's launching intent, not from fragment arguments.
		coreWidget = createWidget();
		addWidget(coreWidget);
		if (coreWidget != null)
			coreWidget.initWidget(this.getActivity().getIntent());
		// initData runs last so subclasses can rely on the core widget already being initialised.
		this.initData();
	}
	
	/**
	 * 初始化Data
	 * @category override
	 */
	protected void initData()
	{
		
	}

	/**
	 * 打开Activity
	 */
	public void openActivity(Class<? extends Activity> activityClass) {
		openActivity(activityClass, null);
	}

	/**
	 * 打开Activity, (单独设置参数的重载方法
	 * 
	 * @param activityClass
	 *            目标Activity Class
	 * @param param
	 *            Form 参数
	 */
	public void openActivity(Class<? extends Activity> activityClass, Form param) {
		// -1 is the "no flags" marker checked in the three-argument overload.
		openActivity(activityClass, param, -1);
	}

	/**
	 * 打开Activity,(可增加flag的重载方法
	 * 
	 * @param activityClass
	 *            目标Activity Class
	 * @param param
	 *            传递的 Form 参数
	 * @param flag
	 *            (可选 Intent.FLAG_ACTIVITY_CLEAR_TOP
	 */
	public void openActivity(Class<? extends Activity> activityClass,
			Form param, int flag) {
		Intent intent = new Intent();

		if (param != null) {
			Bundle bundle = new Bundle();
			// The key "param" must match the one getParamFrom reads.
			bundle.putSerializable("param", param);
			intent.putExtras(bundle);
		}
		// Any flag of 0 or above replaces the intent's flags, so 0 clears them, while -1 leaves
		// the intent untouched.
		if (flag > -1)
			intent.setFlags(flag);
		// The Context here is the activity captured in onAttach, so the fragment must be attached.
		intent.setClass(activity, activityClass);
		this.startActivity(intent);
	}
	/**
	 * 打开Activity, 带回传的方法
	 * @param activityClass
	 *            目标Activity Class
	 * @param param
	 *            传递的 Form 参数
	 */
	public void openActivityForResult(Class<? extends Activity> activityClass, Form param, int requestCode) {
		Intent intent = new Intent();

		if (param != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("param", param);
			intent.putExtras(bundle);
		}
		intent.setClass(activity, activityClass);
		this.startActivityForResult(intent, requestCode);
	}
	/**
	 * 获取Intent中的Form数据
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam() {
		// Reads the host Activity's intent, not the fragment's arguments. The unchecked cast means
		// a wrong T shows up as a ClassCastException where the caller assigns the result.
		Intent intent = this.activity.getIntent();
		return (T) getParamFrom(intent);
	}

	/**
	 * 获取Intent中的Form数据
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParamFrom(Intent intent) {
		// Returns null when the intent has no extras or no "param" entry.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Serializable param = bundle.getSerializable("param");
			if (param != null)
				return (T) param;
		}
		return null;
	}

	protected String getResString(int id) {
		return getString(id);
	}

	@SuppressWarnings("deprecation")
	public void showProgress(String msg, int layoutId, boolean cancelable) {
		final Activity activity = this.activity;
		// Does nothing when the host is finishing, so no dialog window is attached to a closing
		// Activity.
		if (activity.isFinishing()) {
			return;
		}

		// Any dialog already shown is closed first, so progressDialog holds at most one dialog.
		dismissProgress();
		this.progressDialog = new ProgressDialog(activity,
				AppResources.StyleIds.customProgreesDialog);
		this.progressDialog.setMessage(msg);
		this.progressDialog.setCancelable(cancelable);
		this.progressDialog.show();
		// The custom layout is applied after show() because ProgressDialog builds its own content
		// when first shown, which would replace an earlier setContentView. A layoutId of -1 keeps
		// the stock look.
		if (layoutId != -1) {
			
			// A ColorDrawable with no colour is transparent, so only the custom layout's own
			// background shows.
			progressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable());
			progressDialog.setContentView(layoutId);
			// The message view is filled only for a non-empty message. The layout must then
			// contain a TextView with the id message, or this throws.
			if (!TextUtils.isEmpty(msg)) {
				final View tv = progressDialog
						.findViewById(AppResources.ViewIds.message);
				TextView messageView = (TextView) tv;
				messageView.setText(msg);
				messageView.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void showProgress(int resId) {
		showProgress(getResString(resId));
	}

	protected void showProgress(int resId, boolean cancelable) {
		showProgress(getResString(resId), cancelable);
	}

	public void showProgress(String msg) {
		// Defaults: stock dialog look (-1) and not cancelable.
		showProgress(msg, -1, false);
	}

	public void showProgress(String msg, boolean cancelable) {
		showProgress(msg, -1, cancelable);
	}

	/**
	 * 关闭进度条
	 */
	public void dismissProgress() {
		ProgressDialog dialog = this.progressDialog;
		if (dialog != null && dialog.isShowing()) {
			try {
				// While the host is finishing, dismiss is skipped but the reference is still
				// dropped below. Exceptions from dismiss are printed only when MLog.debug is set.
				if (!this.activity.isFinishing()) {
					this.progressDialog.dismiss();
					this.progressDialog = null;
				}
			} catch (Exception ex) {
				if (MLog.debug) {
					ex.printStackTrace();
				}
			}
		}
		// The field is cleared in every path, so a later showProgress always builds a new dialog.
		this.progressDialog = null;
	}

	/**
	 * onDestroy calls this and then onDestroy on each widget, so every widget gets destroy first
	 * and onDestroy second.
	 */
	public void destroyWidgets()
	{
			if(this.widgets != null)
			{
				for(CoreWidget w : this.widgets)
				{
					w.destroy();
				}
			}	
	}
	
	/**
	 * 页面暂停时暂停
	 * 
	 * @category Activity生命周期
	 */
	@Override
	public void onPause() {
		super.onPause();
		dismissToast();
		if (this.presenter != null) {
			this.presenter.onPause();
		}
		
		// Paired with the onPageStart calls in onResume and onHiddenChanged under the same
		// getPageName key.
		MobclickAgent.onPageEnd(getPageName());

		if (this.widgets != null) {
			for (CoreWidget w : this.widgets) {
				w.onPause();
			}
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
		// Hiding or showing a fragment through a transaction does not trigger onPause or onResume,
		// so page analytics are also reported here.
		if(hidden){
			MobclickAgent.onPageEnd(getPageName());
		}else{
			MobclickAgent.onPageStart(getPageName());
		}
	}

	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}
	
	/**
	 * 页面恢复时恢复
	 * 
	 * @category Activity生命周期
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if (this.presenter != null) {
			this.presenter.onResume();
		}

		MobclickAgent.onPageStart(getPageName());
		if (this.widgets != null) {
			for (CoreWidget w : this.widgets) {
				w.onResume();
			}
		}
	}

	/**
	 * 页面销毁时释放
	 * 
	 * @category Activity生命周期
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter is released and dropped before the widgets get their destroy and onDestroy
		// calls.
		if (this.presenter != null) {
			this.presenter.onDestroy();
			this.presenter = null;
		}
		this.destroyWidgets();
		if (this.widgets != null) {
			for (CoreWidget w : this.widgets) {
				w.onDestroy();
			}
		}
	}

	/**
	 * 分发 Intent
	 */
	public void dispatchNewIntent(Intent intent) {
		// Does nothing until initWidgets has created the widget set.
		if (this.widgets != null) {
			for (CoreWidget w : this.widgets) {
				w.onNewIntent(intent);
			}
		}
	}

	/**
	 * 页面结束时停止
	 * 
	 * @category Activity生命周期
	 */
	@Override
	public void onStop() {
		super.onStop();
		
		if (this.widgets != null) {
			for (CoreWidget w : this.widgets) {
				w.onStop();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The only assignment of activity in this class; every helper that uses it depends on this
		// having run.
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();

		if (this.widgets != null) {
			for (CoreWidget w : this.widgets) {
				w.onStart();
			}
		}
	}

    /**
     * 显示Toast
     */
    public void showToast(int resId) {
        showToast(getResString(resId));
    }

    /**
     * 添加CoreWidget
     */
    protected void addWidget(CoreWidget w) {
        // The set is created on the first add. Null and duplicate widgets are ignored. HashSet
        // iteration gives widgets their lifecycle and key calls in no fixed order.
        if (null == this.widgets)
            this.widgets = new HashSet<CoreWidget>();

        if (w != null && !this.widgets.contains(w))
            this.widgets.add(w);
    }

    /**
     * 显示Toast
     */
    public void showToast(String msg) {
        // Goes through the ToastHelper singleton, whose cancel() is what dismissToast and onPause
        // use.
        ToastHelper.getInstance().showCentered(this.activity, msg);
    }

    /**
     * 关闭Toast
     */
    protected void dismissToast() {
        ToastHelper.getInstance().cancel();
    }

    /**
     * 进度条触发
     */
    public void requestDataFinish() {
        // Completion hook that only hides the progress dialog.
        this.dismissProgress();
    }

    public void setActivityProvider(ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    /**
     * 事件分发
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (this.widgets == null)
            return false;

        // Every widget sees the event even after one has handled it. The result is true if any
        // widget returned true, and later widgets' results are ignored once that happens. With no
        // widget set the method returns false.
        for (CoreWidget w : this.widgets) {

            if (handled) {
                w.onKeyDown(keyCode, event);
            } else {
                handled = w.onKeyDown(keyCode, event);
            }
        }

        return handled;
    }

    /**
     * 事件分发
     */
    public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (this.widgets == null)
            return false;

        // Same rule as dispatchKeyDown: every widget is called, and the result is true if any of
        // them handled the event.
        for (CoreWidget w : this.widgets) {
            if (handled) {
                w.onKeyUp(keyCode, event);
            } else {
                handled = w.onKeyUp(keyCode, event);
            }
        }

        return handled;
    }

}
