/*
 * Base ExpandableListActivity that drives the app start-up sequence and forwards lifecycle, key
 * and new-intent events to a set of CoreWidget helpers, an optional presenter and an optional
 * fragment. onCreate hides the title bar, locks portrait and finds its layout by reflecting on the
 * app's generated layout class with a name built from the class name. It then creates the widget,
 * whose presenter replaces the one from createPresenter. Start-up runs checkPermissions, then
 * appStart, an optional status request, loadData and finally enterApp, with retry dialogs and a
 * handler-driven network poll when the network is down. The static isBack flag is shared by all
 * instances and is reported to a configured service when the app moves between foreground and
 * background.
 */
package com.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.base.ActivityProvider;
import com.app.base.BaseFragment;
import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.d.AppResources;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.presenter.ProtocolPresenter;
import com.app.ui.ConfirmListener;
import com.app.ui.ToastHelper;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.util.WeexUtil;
import com.app.view.ActivityResultListener;
import com.app.widget.CoreWidget;
import com.app.widget.NetCallback;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * ExpandableListActivity基类
 */
public abstract class CoreExpandableListActivity extends ExpandableListActivity implements ActivityProvider, NetCallback {
	/** log标签 */
	protected String tag = "";

	/** XML文件名 **/
	protected String layoutName = null;

	/** Presenter业务代理 */
	private ProtocolPresenter presenter = null;

	/** 加载框 */
	private ProgressDialog progressDialog = null;

	/**
	 * Widget returned by createWidget; stays null until initWidget runs, and remains null when the
	 * subclass supplies none.
	 */
	private CoreWidget widget = null;
	/**
	 * Widgets that receive lifecycle, key and intent callbacks; a HashSet, so dispatch order is
	 * not insertion order; created lazily and set to null in onDestroy so later loops skip it.
	 */
	private Set<CoreWidget> widgets = null;

	/**
	 * Optional listener told about activity results before the presenter is.
	 */
	private ActivityResultListener activityResult = null;
	/**
	 * Compared in onRequestPermissionsResult to recognise the storage and phone-state request made
	 * by checkPermissions.
	 */
	private final int permissionRequestCode = 200;//这里可以随便写,区分每次请求的唯一性即可
	private PermissionCallback permissionCallback = null;
	/**
	 * Main-thread handler created once by initHandler; it receives the network poll's messages
	 * with what 1, 2 or 3.
	 */
	private Handler handler = null;
	/**
	 * Polling task created only on the first startRetry, so later calls reuse the max, message and
	 * callback captured by that first call.
	 */
	private Runnable retryRunnable = null;
	/**
	 * Failed polls since the last cancelRetry, compared against the max passed to startRetry.
	 */
	private int retryCount = 0;
	/** 当前应用用户是否按home或recent键 */
	public static boolean isBack = true;
	/**
	 * Set in setContentLayout and used to locate the R$layout class; static, so every instance
	 * shares the last value written.
	 */
	public static String packageName;//R资源文件包名

	/**
	 * Re-attaches this activity to the app controller after the system restores its state.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ControllerProvider.getAppController().attachActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tag and layout name are set first because setContentLayout and error logging read them.
		tag = this.getClass().getName();
		// A window feature must be requested before any content view is set, so this runs before
		// super.onCreate and setContentLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full class name in lower case, e.g. "com.app.activity.mainactivity"; setContentLayout
		// trims it down to a resource name.
		layoutName = getClass().getName().toLowerCase();

		initPresenter(savedInstanceState);

		super.onCreate(savedInstanceState);

		lockPortrait();
		// The content view is set before initWidget so the widget's onInit can work with the
		// inflated views.
		setContentLayout(savedInstanceState);

		initWidget(savedInstanceState);
	}

	/**
	 * Subclasses override this to allow other orientations; it is called once from onCreate.
	 */
	protected void lockPortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 初始化控制器
	 */
	protected void initPresenter(Bundle savedInstanceState) {
		// createPresenter returns null unless a subclass overrides it.
		presenter = createPresenter();
		if (widget != null) {
			presenter = widget.getPresenter();
		}
	}

	/**
	 * Runs after the layout is set; a non-null widget's presenter replaces the one from
	 * createPresenter, and onInitFinished runs whether or not a widget exists.
	 */
	protected void initWidget(Bundle savedInstanceState) {
		widget = createWidget();
		addWidget(widget);
		if (widget != null) {
			presenter = widget.getPresenter();
			widget.onInit(getIntent());
		}
		onInitFinished();
	}

	public void appStart() {
		// When dynamic tabs come from a zip: a missing app.json sets theme version "0" and
		// start-up continues, while an unparsed app.json shows a progress dialog and defers
		// start-up.
		if (RuntimeData.getInstance().getAppConfig().isDynamicTab() && RuntimeData.getInstance().getAppConfig().isUseZip()) {
			String zipAppJsonPath = WeexUtil.getWeexJsPath() + "/dist/app.json";//zip包路径
			if (!FileUtil.fileExists(zipAppJsonPath)) {
				RuntimeData.getInstance().setThemeVersion("0");
			} else if (Util.getAnalysisZipJson() == null) {
				showProgress("正在解析数据");
				// Re-runs appStart on a later pass of the UI message queue, repeating until
				// getAnalysisZipJson returns non-null or the activity is finishing.
				getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing()) {
							appStart();
						}
					}
				});
				return;
			}
		}
		// Online and already activated goes straight to loadData(true); otherwise the app status
		// request must succeed first, which marks the device active, requests a code with the
		// returned sid and calls loadData(false).
		if (RuntimeData.getInstance().isNetUsable) {
			if (RuntimeData.getInstance().isAct()) {
				loadData(true);
			} else {
				ControllerProvider.getAppController().requestAppStatus(new DataCallback() {
					@Override
					public void dataCallback(Object result) {
						handleResult((GeneralResultP) result);
					}

					public void handleResult(GeneralResultP result) {
						if (result != null) {
							if (result.isErrorNone()) {
								RuntimeData.getInstance().setAct(true);
								ControllerProvider.getAppController().getUserController().requestCode(result.getSid(), null);
								loadData(false);
							} else {
								showRetryDialog(result.getError_reason());
							}
						} else {
							showRetryDialog("请检查网络后点击重试");
						}
					}
				});
			}
		} else {
			// Offline with no function router shows the open-network dialog; with a router the app
			// is entered from cached state unless the zip's app.json is missing.
			if (ControllerProvider.getAppController().getUserController().getFunctionRouter() == null) {
				netUnable(this);
			} else {
				if (RuntimeData.getInstance().getAppConfig().isDynamicTab() && RuntimeData.getInstance().getAppConfig().isUseZip() && !FileUtil.fileExists(WeexUtil.getWeexJsPath() + "/dist/app.json")) {
					showRetryDialog("请检查网络后点击重试");
					return;
				}
				enterApp(RuntimeData.getInstance().isAct());
			}
		}
	}

	/**
	 * 重试对话框
	 */
	private void showRetryDialog(String message) {
		// Button 0 re-runs the whole start-up; button 1 exits through the controller and then ends
		// the process.
		showMessageDialog("提示", message,
				"重试", "退出", this, new ConfirmListener() {

					@Override
					public void onClick(DialogInterface dialog, int number) {
						dialog.dismiss();
						if (0 == number) {
							appStart();
						} else {
							ControllerProvider.getAppController().exit();
							System.exit(0);
						}
					}
				});
	}

	private void loadData(final boolean isAct) {
		// With no function router there is nothing to fetch, so the app is entered at once.
		if (ControllerProvider.getAppController().getUserController().getFunctionRouter() == null) {
			enterApp(isAct);
		} else {
			// The protocol URL request only stores its result and does not gate entry; the
			// permission check below alone decides between enterApp and the retry dialog.
			ControllerProvider.getAppController().getProtocolUrls(new DataCallback() {

				@Override
				public void dataCallback(Object result) {
					handleUrlList((ProtocolUrlListP) result);
				}

				public void handleUrlList(ProtocolUrlListP result) {
					super.dataCallback(result);
					if (result != null && result.isErrorNone()) {
						RuntimeData.getInstance().getWeexAdapter().saveProtocolUrls(result.getProtocol_urls());
					}
				}
			});
			ControllerProvider.getAppController().getUserController().checkPermission(true, new DataCallback() {
				@Override
				public void dataCallback(Object result) {
					handleResult((Boolean) result);
				}

				public void handleResult(final Boolean result) {
					super.dataCallback(result);
					if (result) {
						enterApp(isAct);
					} else {
						showMessageDialog("提示", "网络不给力,请重试",
								"重试", "", CoreExpandableListActivity.this, new ConfirmListener() {

									@Override
									public void onClick(DialogInterface dialog, int number) {
										dialog.dismiss();
										// Retries only the data load, not the app status request,
										// keeping the original isAct value.
										loadData(isAct);
									}
								});
					}
				}
			});
		}
	}

	public void checkPermissions() {
		// SDK_INT above 22 means runtime permissions; if either permission is missing both are
		// requested and onRequestPermissionsResult continues the start-up, otherwise appStart runs
		// directly.
		if (Build.VERSION.SDK_INT > 22) {// 6.0才用动态权限
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
					|| checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, permissionRequestCode);
			} else {
				appStart();
			}
		} else {
			appStart();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == permissionRequestCode) {//判断是否是我们的请求
			// Stays false unless every permission was granted and appStart has run; any other
			// outcome leads to the settings dialog.
			boolean started = false;
			// An empty result array, which Android delivers when the request is interrupted, is
			// treated as a denial.
			if (grantResults.length > 0) { // 申请权限(数组)回调
				boolean isGranted = true;
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
						isGranted = false;
						break;
					}
				}
				if (isGranted) { // 同意权限
					if (permissionCallback != null) {
						permissionCallback.onGranted();
					}
					appStart();
					started = true;
				} else {
					MLog.e("6.0获取权限失败!");
					if (permissionCallback != null) {
						permissionCallback.onDenied();
					}
				}
			} else {
				if (permissionCallback != null) {
					permissionCallback.onDenied();
				}
			}
			if (!started) { // 拒绝权限
				// Names each permission that is still denied, e.g. both denied gives
				// "未获取您的存储卡和电话权限,"; if neither is denied the prefix stays empty and only the
				// generic sentence is shown.
				String permission = "";
				if (Build.VERSION.SDK_INT > 22) {
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
						permission = permission + "存储卡";
					}
					if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
						if (!TextUtils.isEmpty(permission)) {
							permission = permission + "和";
						}
						permission = permission + "电话";
					}
				}
				if (!TextUtils.isEmpty(permission)) {
					permission = "未获取您的" + permission + "权限,";
				}
				showMessageDialog("申请权限失败", permission + "应用无法开启。请前往应用权限设置打开权限。", "去打开", "", this, new ConfirmListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Flags the return trip so onResume runs checkPermissions again once the
						// user comes back from the app details screen.
						returnedFromSettings = true;
						Intent intent = new Intent();
						intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * 请求权限回调
	 */
	public interface PermissionCallback {
		public void onGranted();//同意权限

		public void onDenied();//拒绝权限
	}

	/**
	 * 请求权限
	 */
	public void setOnRequestPermissionInterface(PermissionCallback permissionCallback) {
		// The callback is told about the outcome before appStart runs on a grant.
		this.permissionCallback = permissionCallback;
	}

	/**
	 * 显示或隐藏加载框
	 */
	protected void setLoading(boolean isLoading) {
		if (isLoading) {
			// Uses the custom dialog layout and lets the user cancel it.
			showProcess("正在加载...", AppResources.LayoutIds.process_dialog_ios, true);
		} else {
			hideProgress();
		}
	}

	protected void onProgressDismissed(String msg) {
		hideProgress();
	}

	/**
	 * 添加组件
	 */
	protected void addWidget(CoreWidget w) {
		// The set is created on first use; null widgets and widgets already present are ignored.
		if (widgets == null) {
			widgets = new HashSet<CoreWidget>();
		}
		if (w != null && !widgets.contains(w)) {
			widgets.add(w);
		}
	}

	/**
	 * 设置控制器
	 * 
	 * @param presenter
	 *            控制器
	 */
	public void setPresenter(ProtocolPresenter presenter) {
		// The presenter set here receives onActivityResult and onDestroy.
		this.presenter = presenter;
	}

	public void goTo(Class<? extends Activity> activity) {
		goTo(activity, (Form) null);
	}

	public void goTo(Class<? extends Activity> activity, int resultCode) {
		goTo(activity, (Form) null, resultCode);
	}

	public void goTo(Class<? extends Activity> activity, Form form) {
		// Passes -1 as the request code.
		goTo(activity, form, -1);
	}

	/**
	 * 界面跳转
	 * 
	 * @param activity
	 *            界面类
	 * @param form
	 *            传递参数列表
	 */
	public void goTo(Class<? extends Activity> activity, Form form, int requestCode) {
		// Every goTo overload ends here, delegating the launch to the app controller.
		ControllerProvider.getAppController().openActivityForResult(this, activity, form, false, requestCode);
	}

	/**
	 * 有返回值的界面跳转
	 * 
	 * @param activity
	 * @param params
	 * @param requestCode
	 */
	public void goToForResult(Class<? extends Activity> activity, Form params, int requestCode) {
		Intent intent = new Intent();
		if (params != null) {
			Bundle bundle = new Bundle();
			// The form is stored as a Serializable under "param"; getParam reads the launching
			// intent through the controller.
			bundle.putSerializable("param", params);
			intent.putExtras(bundle);
		}
		intent.setClass(this, activity);
		startActivityForResult(intent, requestCode);
	}

	public void goToForResult(Class<? extends Activity> activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, activity);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 界面跳转--返回值无form
	 */
	public void goToForResult(Class<? extends Activity> activity, String str, int requestCode) {
		Intent intent = new Intent();
		// A null or empty string adds no extra, so the target receives an intent with no "param".
		if (str != null && !str.equals("")) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("param", str);
			intent.putExtras(bundle);
		}
		intent.setClass(this, activity);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 获取启动界面的参数
	 * 
	 * @return Serializable
	 */
	public <T> T getParam() {
		Intent it = getIntent();
		// The generic type is not checked here; the caller's expected type decides the cast.
		T param = ControllerProvider.getAppController().getIntentValue(it);
		return param;
	}

	/**
	 * 设置Content内容
	 */
	protected void setContentLayout(Bundle savedInstanceState) {
		try {
			// Uses the app's own package, not this class's package, to find the generated
			// resources.
			packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			Class<?> cls = Class.forName(packageName + ".R$layout");
			// Example: class com.app.activity.MainActivity gives "mainactivity" after the last
			// dot, "main" once every "activity" is removed, and finally "activity_main".
			layoutName = "activity_" + layoutName.substring(layoutName.lastIndexOf(".") + 1).replace("activity", "");
			MLog.d("XX", "XMLName:" + layoutName);
			Field field = cls.getDeclaredField(layoutName);
			int layoutID = field.getInt(null);
			setContentView(layoutID);
		} catch (Exception e) {
			MLog.e(tag, "onCreateContent error : " + e.toString());
			// 资源R丢失
		}
	}

	protected String getStringRes(int resId) {
		return getString(resId);
	}

	public void showProcess(String msg, int layout, boolean canCel) {
		// Skipped while finishing; otherwise any open dialog is dismissed first, so at most one is
		// tracked.
		if (!isFinishing()) {
			hideProgress();
			progressDialog = new ProgressDialog(this, AppResources.StyleIds.advancedDialog);
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(canCel);
			progressDialog.show();
			// Layout -1 keeps the stock ProgressDialog; any other id swaps in that layout with a
			// transparent window background and copies the message into its message view, if the
			// layout has one.
			if (layout != -1 && progressDialog != null) {
				progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
				progressDialog.setContentView(layout);
				if (!TextUtils.isEmpty(msg)) {
					TextView tipTextView = (TextView) progressDialog.findViewById(AppResources.ViewIds.message);
					if (tipTextView != null) {
						tipTextView.setText(msg);
						tipTextView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	protected void showProgressRes(int messageRes) {
		String message = getStringRes(messageRes);
		showProgress(message);
	}

	protected void showProgressRes(int messageRes, boolean backable) {
		String message = getStringRes(messageRes);
		showProgress(message, backable);
	}

	/**
	 * 显示等待框
	 */
	public void showProgress(String message) {
		// Callers of this overload get a dialog that the back key cannot cancel.
		showProcess(message, -1, false);
	}

	public void showProgress(String message, boolean backable) {
		showProcess(message, -1, backable);
	}

	/**
	 * 隐藏等待框
	 */
	public void hideProgress() {
		// Dismissal is skipped once the activity is finishing, but the reference is cleared in
		// every case.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				if (!isFinishing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			} catch (Exception e) {
				if (MLog.debug) {
					e.printStackTrace();
				}

			}
		}
		progressDialog = null;
	}

	/**
	 * cancel progressDialog
	 */
	public void cancelProgress() {
		// Lets each widget stop whatever work the dismissed dialog stood for.
		if (widgets != null) {
			for (CoreWidget widget : widgets) {
				widget.onCancelProgress();
			}
		}
	}

	/**
	 * 处理界面返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		MLog.i("ansen", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
		// The listener set through setActivityResult is told first, then the presenter.
		super.onActivityResult(requestCode, resultCode, intent);
		if (activityResult != null) {
			activityResult.onActivityResult(requestCode, resultCode, intent);
		}
		if (presenter != null) {
			presenter.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent so later getIntent and getParam calls see the new one, then
		// passes it to the widgets and the fragment.
		setIntent(intent);
		if (widgets != null) {
			for (CoreWidget widget : widgets) {
				widget.onNewIntent(intent);
			}
		}
		if (fragment != null) {
			fragment.dispatchNewIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelToast();
		// Page timing uses the class name from getActivityTAG as the page name.
		MobclickAgent.onPageEnd(getActivityTAG()); // 统计时长
		MobclickAgent.onPause(this);
		hideProgress();
		if (widgets != null) {
			for (CoreWidget widget : widgets) {
				widget.onPause();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity as the current one in the shared runtime data.
		RuntimeData.getInstance().setCurrentActivity(this);
		MobclickAgent.onPageStart(getActivityTAG());
		MobclickAgent.onResume(this);
		// On a background thread: if the shared flag says the app was in the background, as it
		// does at first start, the flag is cleared and the service is told the app is in the
		// foreground.
		new Thread() {
			@Override
			public void run() {
				if (isBack) {
					isBack = false;
					sendBackIntentToService(false);
				}
			}
		}.start();

		if (widgets != null) {
			for (CoreWidget widget : widgets) {
				widget.onResume();
			}
		}
		// Only set by the permission-denied dialog, so this re-check runs once per trip to the
		// settings screen.
		if (returnedFromSettings) {
			returnedFromSettings = false;
			checkPermissions();
		}
	}

	@Override
	public void finish() {
		// Must run before super.finish, because hideProgress does not dismiss once isFinishing is
		// true.
		hideProgress();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any pending network poll so its task does not run after destruction.
		cancelRetry();
		if (presenter != null) {
			presenter.onDestroy();
		}
		presenter = null;
		// Each stop and destroy re-checks whether the app has left the foreground.
		checkBackground();
		hideProgress();
		if (widgets != null) {
			for (CoreWidget widget : widgets) {
				widget.onDestroy();
			}
			widgets.clear();
			widgets = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		checkBackground();
		hideProgress();
		if (widgets != null) {
			for (CoreWidget widget : widgets) {
				widget.onStop();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (widgets != null) {
			for (CoreWidget widget : widgets) {
				widget.onRestart();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (widgets != null) {
			for (CoreWidget widget : widgets) {
				widget.onStart();
			}
		}
	}

	/**
	 * dispatch key down event from the widgets
	 */
	protected boolean dispatchKeyDownWidgets(int keyCode, KeyEvent event) {
		// Every widget receives the event even after one has handled it; the result is true if any
		// widget returned true.
		if (widgets == null) {
			return false;
		}
		boolean handled = false;
		for (CoreWidget widget : widgets) {
			if (!handled) {
				handled = widget.onKeyDown(keyCode, event);
			} else {
				widget.onKeyDown(keyCode, event);
			}
		}
		return handled;
	}

	/**
	 * dispatch key up event from the widgets
	 */
	protected boolean dispatchKeyUpWidgets(int keyCode, KeyEvent event) {
		// Same rules as dispatchKeyDownWidgets, for key-up events.
		if (widgets == null) {
			return false;
		}
		boolean handled = false;
		for (CoreWidget widget : widgets) {
			if (!handled) {
				handled = widget.onKeyUp(keyCode, event);
			} else {
				widget.onKeyUp(keyCode, event);
			}
		}
		return handled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// widgets should have the priority when dispatch key event.
		handled = dispatchKeyDownWidgets(keyCode, event);
		if (!handled && fragment != null) {
			handled = fragment.dispatchKeyDown(keyCode, event);
		}
		handled = handled ? handled : super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// handle progress dialog first.
		if (progressDialog != null) {
			hideProgress();
			cancelProgress();
			handled = true;
		}
		// widgets and fragment should have priority
		if (!handled) {
			handled = dispatchKeyUpWidgets(keyCode, event);
		}
		if (!handled && fragment != null) {
			handled = fragment.dispatchKeyUp(keyCode, event);
		}
		handled = handled ? handled : super.onKeyUp(keyCode, event);
		return handled;
	}

	/**
	 * 是否退到后台,确保System.exit(0)的时候isBack为true
	 */
	private void checkBackground() {
		// Only checks when the app is marked as in the foreground; on a switch to the background
		// the flag is set and the service is told.
		if (!isBack) {
			isBack = Util.isApplicationBroughtToBackground(this);
			if (isBack) {
				sendBackIntentToService(isBack);
			}
		}
		if (MLog.debug) {
			MLog.i("back", Boolean.toString(isBack));
		}
	}

	/*
	 * 发意图给Service,是否退至后台(isBack)
	 */
	public void sendBackIntentToService(boolean isBack) {
		// Without an app config nothing is sent.
		if (RuntimeData.getInstance().getAppConfig() == null) {
			return;
		}
		Intent serviceIntent = new Intent();
		// The target service class comes from the app config; extras carry the background flag and
		// type 1.
		serviceIntent.setClass(this, RuntimeData.getInstance().getAppConfig().service);
		serviceIntent.putExtra("back", isBack);
		serviceIntent.putExtra("type", 1);
		// The service is started only when isApplicationBroughtToBackground returns false at the
		// moment of the call.
		if (!Util.isApplicationBroughtToBackground(this)) {
			startService(serviceIntent);
		}
	}

	public void showToast(int resId) {
		String msg = getStringRes(resId);
		showToast(msg);
	}

	/**
	 * showToast
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		// Shown centered through the shared toast helper, which onPause also uses to cancel it.
		ToastHelper.getInstance().showCentered(this, msg);
	}

	protected void cancelToast() {
		ToastHelper.getInstance().cancel();
	}

	public ActivityResultListener getActivityResult() {
		return activityResult;
	}

	public void setActivityResult(ActivityResultListener activityResult) {
		this.activityResult = activityResult;
	}

	public void requestDataFinish() {
		// Called when a request ends, so the loading dialog closes.
		hideProgress();
	}

	/**
	 * 加载布局并初始化后调用
	 */
	protected void onInitFinished() {

	}

	/**
	 * 初始化控制器，用来实现回调
	 */
	protected ProtocolPresenter createPresenter() {
		// Default is no presenter; subclasses return one to receive activity results and
		// onDestroy.
		return null;
	}

	/**
	 * 初始化交互组件
	 */
	protected CoreWidget createWidget() {
		// Default is no widget, which leaves the widget set empty.
		return null;
	}

	public String getActivityTAG() {
		// Also used as the page name for analytics timing.
		return getClass().getName();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Gets new intents and key events after the widgets have had them.
	 */
	private BaseFragment fragment;

	public BaseFragment getFragment() {
		return fragment;
	}

	public void setFragment(BaseFragment fragment) {
		// Links the fragment back to this activity as its provider.
		this.fragment = fragment;
		if (this.fragment != null) {
			this.fragment.setActivityProvider(this);
		}
	}

	public void netUnable(final NetCallback call) {
		// With a working network the callback runs immediately; otherwise a dialog offers to turn
		// the network on.
		if (ControllerProvider.getAppController().isNetworkAvailable()) {
			if (call != null) {
				call.netCallback();
			}
		} else {
			hideProgress();
			showDialogByRes(AppResources.DownloadStringIds.dialog_title_err_net, AppResources.DownloadStringIds.net_unable,
					AppResources.DownloadStringIds.btn_open_net, AppResources.DownloadStringIds.btn_open_net_cancel, this,
					new ConfirmListener() {

						@Override
						public void onClick(DialogInterface dialog, int number) {
							dialog.dismiss();
							if (0 == number) {// 立即开启
								// After asking the controller to open the network, the
								// availability poll runs up to 10 times.
								ControllerProvider.getAppController().openNetwork();
								startRetry(AppResources.DownloadStringIds.net_unable_opening_net, 10, call);
							}
						}
					});
		}
	}

	/**
	 * 当前只在网络不可用时使用重新设置网络、显示提示语句
	 */
	@Override
	public void netCallback() {
		// Network recovery from netUnable restarts the whole start-up.
		appStart();
	}

	/**
	 * 取消重新连接网络
	 */
	private void cancelRetry() {
		// Removes a pending poll and resets the failure count to 0.
		if (handler != null && retryRunnable != null) {
			handler.removeCallbacks(retryRunnable);
		}
		retryCount = 0;
	}

	private void initHandler() {
		// Any poll already in progress is cancelled first, so each startRetry begins counting from
		// 0.
		cancelRetry();
		if (handler == null) {
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					// Network is back: stop polling, confirm with a toast and run the callback
					// passed to startRetry.
					case 1:
						cancelRetry();
						showToast(AppResources.DownloadStringIds.net_unable_open_net_success);
						if (msg.obj != null && msg.obj instanceof NetCallback) {
							((NetCallback) msg.obj).netCallback();
						}
						break;
					// Poll limit reached: offer the wireless settings screen.
					case 2:
						cancelRetry();
						cancelToast();
						showDialogByRes(AppResources.DownloadStringIds.dialog_title_err_net, AppResources.DownloadStringIds.net_unable_prompt,
								AppResources.DownloadStringIds.net_unable_open_netsetting, AppResources.DownloadStringIds.btn_open_net_cancel,
								CoreExpandableListActivity.this,
								new ConfirmListener() {
									@Override
									public void onClick(DialogInterface dialog, int number) {
										dialog.dismiss();
										if (0 == number) {// 打开网络超时设置
											openWirelessSettings();
										}
									}
								});
						break;
					// One failed poll: arg1 holds the message resource shown as a long toast.
					case 3:
						ToastHelper.getInstance().showLong(CoreExpandableListActivity.this, msg.arg1);
						break;
					}
				}
			};
		}
	}

	/**
	 * Polls at once and then every 3000 ms while offline; with max 10 the polls at 0 to 24 s each
	 * send a toast, and the tenth failure at 27 s sends what 2 and stops rescheduling.
	 */
	protected void startRetry(final int messageRes, final int max, final NetCallback call) {
		initHandler();
		if (retryRunnable == null) {
			retryRunnable = new Runnable() {

				@Override
				public void run() {
					if (ControllerProvider.getAppController().isNetworkAvailable()) {
						Message message = handler.obtainMessage();
						message.what = 1;

						message.obj = call;
						handler.sendMessage(message);

					} else {
						retryCount++;
						Message message = handler.obtainMessage();
						if (retryCount >= max) {
							message.what = 2;
						} else {
							message.what = 3;
							message.arg1 = messageRes;
							// The next poll is scheduled before the toast message is sent; the
							// final failure schedules nothing.
							handler.postDelayed(this, 3000);
						}

						handler.sendMessage(message);
					}
				}
			};
		}
		handler.postDelayed(retryRunnable, 0);
	}

	protected void openWirelessSettings() {
		Intent intent;
		// SDK_INT above 10 uses the standard wireless settings action; older versions name the
		// settings component directly.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		startActivity(intent);
	}

	/**
	 * Set when the user is sent to app settings from the permission dialog and cleared in
	 * onResume.
	 */
	private boolean returnedFromSettings = false;//是否是从权限页面返回的 

	/**
	 * 自定义message类的提示对话框
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            提示
	 * @param btnPos
	 *            确定按钮
	 * @param btnNeg
	 *            取消按钮
	 * @param listener
	 *            确定and取消的回调
	 */
	public void showMessageDialog(final String title, final String message, final String btnPos, final String btnNeg, final Context context, final ConfirmListener listener) {
		// Does nothing once finishing; the dialog cannot be cancelled, so the user must press a
		// button.
		if (isFinishing()) {
			return;
		}
		final AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setMessage(message);
		b.setTitle(title);
		b.setCancelable(false);

		// Both buttons are added only when btnPos is non-empty; the positive button reports 0 and
		// the negative reports 1.
		if (!TextUtils.isEmpty(btnPos)) {
			b.setPositiveButton(btnPos, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						// 将mShowing变量设为true，使对话框点击按钮后不自动关闭
						field.set(dialog, true);

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Because the dialog stays open after a click, each listener here calls
					// dialog.dismiss() itself before acting.
					listener.onClick(dialog, 0);
				}
			});
		}
		if (!TextUtils.isEmpty(btnPos)) {
			b.setNegativeButton(btnNeg, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						// 将mShowing变量设为true，使对话框点击按钮后不自动关闭
						field.set(dialog, true);

					} catch (Exception e) {
						e.printStackTrace();
					}
					listener.onClick(dialog, 1);
				}
			});
		}

		// From API 17 the dialog is shown directly; on older versions the show is posted through
		// runOnUiThread.
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			b.create().show();
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					b.create().show();
				}
			});
		}
	}

	/**
	 * Text is resolved through the given context rather than through this activity.
	 */
	private void showDialogByRes(int titleRes, int messageRes, int btnPos, int btnNeg, final Context context, final ConfirmListener listener) {
		String title = context.getString(titleRes);
		String message = context.getString(messageRes);
		// A negative button id means no text, e.g. -1 becomes "".
		String pos = btnPos > -1 ? context.getString(btnPos) : "";
		String neg = btnNeg > -1 ? context.getString(btnNeg) : "";
		showMessageDialog(title, message, pos, neg, context, listener);
	}

	/**
	 * 数据加载结束后的回调
	 */
	protected void enterApp(boolean isAct) {

	}
}
