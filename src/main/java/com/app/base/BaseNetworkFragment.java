/*
 * Adds network-failure handling, styled toasts and title-bar helpers to the base fragment.
 * netUnable asks a fresh presenter whether the network is up and, if not, shows a non-cancelable
 * dialog. Its first button asks the presenter to open the network and starts a Handler loop that
 * rechecks a set number of times, toasting between tries, then either calls onNetConnected or
 * offers the system wireless settings. The handler, retryTask and retryCount fields are shared by
 * startNetPolling, stopNetPolling and onDestroy, which cancels polling. The title-bar helpers look
 * up fixed ids inside the view passed to setRootView, so that call must come first.
 */
package com.app.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.d.AppResources;
import com.app.presenter.ProtocolPresenter;
import com.app.ui.ConfirmListener;
import com.app.ui.ToastHelper;

/**
 * 带网络连接的Fragment类
 * 
 */
public abstract class BaseNetworkFragment extends BaseFragment {
	/**
	 * Created by resetHandler on first polling. new Handler() binds to the creating thread's
	 * Looper, so polling must start on a thread that has one, such as the main thread.
	 */
	private Handler handler = null;
	/**
	 * Built once and then reused. It captures the promptRes and retryCount of the first
	 * startNetPolling call, so later calls run with those first values.
	 */
	private Runnable retryTask = null;
	/**
	 * Number of failed checks in the current polling run; stopNetPolling resets it to 0.
	 */
	private int retryCount = 0;

	private View rootView;

	public void netUnable() {
		// A new presenter is created for each check. When createPresenter returns null, as in
		// LazyLoadFragment, nothing is shown.
		ProtocolPresenter presenter = this.createPresenter();
		if (presenter != null) {
			if (presenter.checkNetwork()) {
				return;
			}
		} else {
			return;
		}

		this.dismissProgress();
		showNetDialog(
				AppResources.DownloadStringIds.dialog_title_err_net,
				AppResources.DownloadStringIds.net_unable,
				AppResources.DownloadStringIds.btn_open_net,
				AppResources.DownloadStringIds.btn_open_net_cancel,
				new ConfirmListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is 0 for the positive button and 1 for the negative one, as passed
						// by showNetDialog.
						if (which == 0) {
							BaseNetworkFragment.this.createPresenter()
									.openNetwork();
							// Example with 10 tries: the first check runs at once and the rest
							// follow every 1200 ms. If all ten fail, the settings dialog appears
							// at the tenth check, about 10.8 s after the first.
							BaseNetworkFragment
									.this
									.startNetPolling(
											AppResources.DownloadStringIds.net_unable_opening_net,
											10);
						}
					}
				});
	}

	/**
	 * 网络异常提示
	 */
	public void netUnablePrompt() {
		this.dismissProgress();
		showToast(AppResources.DownloadStringIds.net_unable_prompt);
	}

	public void requestDataFail(String msg) {
		this.dismissProgress();
		// A null or empty message only closes the progress dialog.
		if (!TextUtils.isEmpty(msg))
			showToast(msg);
	}

	/**
	 * 不可取消的 Dialog
	 */
	private void showNetDialog(int title, int msg, int yes, int no,
			final ConfirmListener listener) {
		// The dialog is not cancelable, so the user must press a button. The listener gets the
		// real dialog with which set to 0 or 1, and only exceptions from the positive path are
		// caught.
		if (this.activity.isFinishing()) {
			return;
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton(yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							listener.onClick(dialog, 0);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
		alertDialogBuilder.setNegativeButton(no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onClick(dialog, 1);
					}
				});
		Dialog dialog = alertDialogBuilder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.show();
	}

	@Override
	public void showToast(int resId) {
		// Resolves the string through the host activity, so the fragment must be attached.
		showToast(this.activity.getResources().getString(resId));
	}

	@Override
	public void showToast(final String msg) {
		// Replaces the base class's plain centred toast with the custom toast_msg layout, still
		// centred, and passes the -1 offsets to ToastHelper unchanged.
		this.showToastCenter(msg, -1, -1);
	}

	protected void showToastCenter(final String msg, int xoffset, int yoffset) {
		ToastHelper.getInstance().showCustom(this.activity, msg,
				AppResources.LayoutIds.toast_msg,
				AppResources.ViewIds.txt_toast_message, Gravity.CENTER,
				xoffset, yoffset);
	}

	protected void showToastBottom(final String msg) {
		this.showToastBottom(msg, -1, -1);
	}

	protected void showToastBottom(final String msg, int xoffset, int yoffset) {
		ToastHelper.getInstance().showCustom(this.activity, msg,
				AppResources.LayoutIds.toast_msg,
				AppResources.ViewIds.txt_toast_message, Gravity.BOTTOM,
				xoffset, yoffset);
	}

	protected void showToastTop(final String msg) {
		this.showToastTop(msg, -1, -1);
	}

	protected void showToastTop(final String msg, int xoffset, int yoffset) {
		ToastHelper.getInstance().showCustom(this.activity, msg,
				AppResources.LayoutIds.toast_msg,
				AppResources.ViewIds.txt_toast_message, Gravity.TOP, xoffset,
				yoffset);
	}

	/**
	 * 开始无网事件轮询, 等待打开网络
	 */
	protected void startNetPolling(final int promptRes, final int retryCount) {
		// Cancels any queued run and zeroes retryCount, so a repeat call restarts the count.
		this.resetHandler();

		if (this.retryTask == null) {
			this.retryTask = new Runnable() {

				@Override
				public void run() {
					ProtocolPresenter presenter = BaseNetworkFragment.this
							.createPresenter();
					// A null presenter ends the loop without rescheduling and without resetting
					// retryCount.
					if (presenter != null) {
						if (presenter.checkNetwork()) {
							// Polling stops before the success toast and the onNetConnected hook,
							// so no further check is queued.
							BaseNetworkFragment.this.stopNetPolling();
							BaseNetworkFragment.this
									.showToast(AppResources.DownloadStringIds.net_unable_open_net_success);

							BaseNetworkFragment.this.onNetConnected();
						} else {
							// The parameter retryCount shadows the field, so the field is reached
							// through BaseNetworkFragment.this, and only failed checks increment
							// it.
							BaseNetworkFragment.this.retryCount++;
							if (BaseNetworkFragment.this.retryCount >= retryCount) {
								BaseNetworkFragment.this.stopNetPolling();
								BaseNetworkFragment.this.dismissToast();
								BaseNetworkFragment.this
										.showNetDialog(
												AppResources.DownloadStringIds.dialog_title_err_net,
												AppResources.DownloadStringIds.net_unable_prompt,
												AppResources.DownloadStringIds.net_unable_open_netsetting,
												AppResources.DownloadStringIds.btn_open_net_cancel,
												activity,
												new ConfirmListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// The six-argument showNetDialog passes null here
														// after dismissing the dialog itself, so this branch
														// does not run from that path.
														if (dialog != null) {
															dialog.dismiss();
														}
														if (which == 0) {
															BaseNetworkFragment.this
																	.openNetSettings();
														}
													}
												});
							} else {
								BaseNetworkFragment.this.showToast(promptRes);
								// Reposts this same Runnable, which gives a 1200 ms gap between
								// checks.
								BaseNetworkFragment.this.handler.postDelayed(
										this, 1200);
							}
						}
					}
				}

			};
		}
		// A zero delay still runs the first check on a later pass of the message loop, not inside
		// this call.
		this.handler.postDelayed(this.retryTask, 0);
	}

	/**
	 * 网络联通
	 */
	protected void onNetConnected() {
	}

	/**
	 * 请求数据
	 */
	public void startRequestData() {

	}

	/**
	 * 停止无网事件轮询
	 */
	private void stopNetPolling() {
		// Before polling has ever started, only retryCount is touched.
		if (this.handler != null && retryTask != null) {
			this.handler.removeCallbacks(this.retryTask);
		}
		this.retryCount = 0;
	}

	@Override
	public void onDestroy() {
		// Queued checks are removed before base teardown, so none runs on a destroyed fragment.
		this.stopNetPolling();
		super.onDestroy();
	}

	private void resetHandler() {
		this.stopNetPolling();

		if (this.handler == null) {
			this.handler = new Handler();
		}
	}

	/**
	 * Unlike the five-argument form, this builds on the given context and gives the listener a
	 * null dialog.
	 */
	private void showNetDialog(int title, int msg, int yes, int no,
			Context context, final ConfirmListener listener) {
		if (this.activity.isFinishing()) {
			return;
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton(yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							listener.onClick(null, 0);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
		alertDialogBuilder.setNegativeButton(no,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onClick(null, 1);
					}
				});
		Dialog dialog = alertDialogBuilder.create();
		dialog.show();
	}

	/**
	 * 打开网络设置
	 */
	protected void openNetSettings() {
		Intent intent = null;
		// API levels above 10 use the public wireless-settings action. Older ones address the
		// Settings app's WirelessSettings component directly.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			intent = new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(component);
			intent.setAction("android.intent.action.VIEW");
		}
		startActivity(intent);
	}

	/**
	 * 设置Root View
	 */
	protected void setRootView(View view) {
		this.rootView = view;
	}

	/**
	 * 设置标题(居中)
	 */
	protected TextView setTitle(int resId) {
		// rootView must be set through setRootView and must contain txt_top_center, or this
		// throws.
		TextView titleView = (TextView) this.rootView
				.findViewById(AppResources.ViewIds.txt_top_center);
		titleView.setText(resId);
		return titleView;
	}

	/**
	 * 设置标题(居中)
	 */
	protected TextView setTitle(String title) {
		TextView titleView = (TextView) this.rootView
				.findViewById(AppResources.ViewIds.txt_top_center);
		titleView.setText(title);
		return titleView;
	}

	/**
	 * 设置左边按钮, 默认的返回箭头
	 */
	protected void setLeftButton(View.OnClickListener listener) {
		this.setLeftIcon(AppResources.DrawableIds.icon_title_back, listener);
	}

	@SuppressWarnings("deprecation")
	protected void setLeftIcon(int resId, View.OnClickListener listener) {
		ImageView iv_left_icon = (ImageView) this.rootView
				.findViewById(AppResources.ViewIds.iv_top_left);
		// A missing icon view is tolerated. Once the icon exists, though, view_top_left must exist
		// too, because the listener goes on that container rather than on the icon.
		if (iv_left_icon != null) {
			iv_left_icon.setVisibility(View.VISIBLE);
			iv_left_icon.setBackgroundResource(resId);

			if (listener != null) {
				rootView.findViewById(AppResources.ViewIds.view_top_left).setOnClickListener(listener);
			}
		}
	}

	/**
	 * 设置右边的按钮
	 */
	protected void setRightButton(View.OnClickListener listener) {
		// Unlike setRightIcon there is no null check here, and passing a null listener removes any
		// existing one.
		rootView.findViewById(AppResources.ViewIds.view_top_right).setOnClickListener(
				listener);
	}

	@SuppressWarnings("deprecation")
	protected void setRightIcon(int resId, View.OnClickListener listener) {
		ImageView iv_right_icon = (ImageView) this.rootView
				.findViewById(AppResources.ViewIds.iv_top_right);

		if (iv_right_icon != null) {
			iv_right_icon.setVisibility(View.VISIBLE);
			iv_right_icon.setBackgroundResource(resId);

			if (listener != null) {
				rootView.findViewById(AppResources.ViewIds.view_top_right)
						.setOnClickListener(listener);
			}
		}
	}

	/**
	 * 设置左侧文字按钮
	 */
	protected void setLeftText(String text, View.OnClickListener listener) {
		TextView btn_top_left = (TextView) this.rootView
				.findViewById(AppResources.ViewIds.btn_top_left);
		if (btn_top_left != null) {
			btn_top_left.setVisibility(View.VISIBLE);
			btn_top_left.setText(text);
			// A null listener keeps whatever listener is already set.
			if (listener != null) {
				btn_top_left.setOnClickListener(listener);
			}
		}
	}

	/**
	 * 设置右侧文字按钮
	 */
	protected void setRightText(String text, View.OnClickListener listener) {
		TextView btn_top_right = (TextView) this.rootView
				.findViewById(AppResources.ViewIds.btn_top_right);
		if (btn_top_right != null) {
			btn_top_right.setVisibility(View.VISIBLE);
			btn_top_right.setText(text);
			if (listener != null) {
				btn_top_right.setOnClickListener(listener);
			}
		}
	}

	/**
	 * 查找控件
	 */
	protected View findRootViewById(int id) {
		return rootView.findViewById(id);
	}
}
