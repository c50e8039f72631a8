/*
 * Base activity that drives a shared title bar (title text, left and right text or icon buttons,
 * background), shows custom toasts through ToastHelper, and runs a network recovery flow. View
 * references are looked up by id on first use, and most setters do nothing when a view is absent
 * from the layout. When getPresenter returns a presenter that reports no network, netUnable shows
 * a non-cancelable dialog. Confirming it asks the presenter to open the network and starts a
 * Handler poll that rechecks every 1200 ms until the network returns or the retry limit is
 * reached, and then offers the wireless settings screen. The handler, runnable and retry counter
 * are shared state, and checkBackground resets them.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.controller.ControllerProvider;
import com.app.d.AppResources;
import com.app.model.RuntimeData;
import com.app.presenter.ProtocolPresenter;
import com.app.ui.ConfirmListener;
import com.app.ui.ToastHelper;

@SuppressLint("Override")
public abstract class SimpleCoreActivity extends CoreActivity {

	protected View titleLayout = null;

	protected TextView leftTextView = null;
	protected TextView rightTextView = null;

	protected ImageView leftImageView = null;
	protected ImageView rightImageView = null;

	/**
	 * Clickable container around the left button; the text and icon initializers both assign it,
	 * so it holds whichever lookup ran last.
	 */
	protected View leftView = null;
	protected View rightView = null;

	protected TextView titleTextView = null;

	/**
	 * The handler is created on the first startNetCheck call and reused afterwards.
	 */
	private Handler netCheckHandler = null;
	/**
	 * Built once and reused, so it keeps the loadingHint and retryCount passed to the first
	 * startNetCheck call.
	 */
	private Runnable netCheckRunnable = null;
	/**
	 * Counts consecutive failed checks since the last checkBackground reset.
	 */
	private int netCheckRetryCount = 0;

	public TextView getBtnRight() {
		return rightTextView;
	}

    public ImageView getIvRight() {
        return rightImageView;
    }

    @Override
	protected ProtocolPresenter getPresenter() {
		// With this default, netUnable and the polling runnable do nothing unless a subclass
		// supplies a presenter.
		return null;
	}

	/**
	 * 设置状态栏透明
	 */
	protected void makeStatusBarTranslucent() {
		// 设置状态栏透明
		if (Build.VERSION.SDK_INT >= 19) {
			// Setting the flag in both the value and the mask arguments turns on only the
			// translucent status bar flag and leaves the other window flags as they are.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

    /**
     *  获取状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's own dimen resource; getIdentifier returns 0 when it is not
        // found, so the method then returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels any queued network check before the handler and runnable are cleared below; if
		// they were cleared first, removeCallbacks would be skipped and the poll could still run
		// on a destroyed activity.
		checkBackground();

		titleLayout = null;

		leftTextView = null;
        rightTextView = null;

		rightView = null;
		leftView = null;
		titleTextView = null;

		netCheckHandler = null;
		netCheckRunnable = null;

	}

	public void startRequestData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The returned controller is not used here.
		ControllerProvider.getAppController();
	}

    @Override
    protected void initData(Bundle bundleData) {
        super.initData(bundleData);

        View view = findViewById(AppResources.ViewIds.txt_top_center);
        if (view != null) {
            titleTextView = (TextView) view;
        }

        // 设置主题色，如果有主题色，优先显示主题色
        View titleLayoutView = findViewById(AppResources.ViewIds.layout_title);
        // Applies the theme color only when the layout has a title bar and a theme config with a
        // non-empty color string; Color.parseColor then turns that string into the color value.
        if (titleLayoutView != null) {
            if (RuntimeData.getInstance().getThemeConfig() != null) {
                if (!TextUtils.isEmpty(RuntimeData.getInstance().getThemeConfig().getTheme().getThemeColor())) {
                    titleTextView.setBackgroundColor(Color.parseColor(RuntimeData.getInstance().getThemeConfig().getTheme().getThemeColor()));
                }
            }
        }
    }

	protected void initLeftTextButton() {
		// The lookup is done only once; later calls keep the cached view.
		if (leftTextView == null) {
			View view = findViewById(AppResources.ViewIds.btn_top_left);
			if (view != null) {
				leftTextView = (TextView) view;
				leftView = findViewById(AppResources.ViewIds.view_top_left);
			}
		}
	}

	protected void initRightTextButton() {

        // Unlike the left-side initializers, this looks the view up again on every call.
        View view = findViewById(AppResources.ViewIds.btn_top_right);
        if (view != null) {
            rightTextView = (TextView) view;
            rightView = findViewById(AppResources.ViewIds.view_top_right);
        }
	}

	protected void initLeftIconButton() {
		if (leftImageView == null) {
			View view = findViewById(AppResources.ViewIds.iv_top_left);
			if (view != null) {
				leftImageView = (ImageView) view;
				leftView = findViewById(AppResources.ViewIds.view_top_left);
			}
		}
	}

	protected void initRightIconButton() {

		View view = findViewById(AppResources.ViewIds.iv_top_right);
		if (view != null) {
			rightImageView = (ImageView) view;
			rightView = findViewById(AppResources.ViewIds.view_top_right);
		}
	}

	/**
	 * The argument goes straight to setBackgroundColor, so it must be a color value, not a
	 * resource id.
	 */
	protected void setTitleBarColor(int colorId) {
		if (titleLayout == null) {
			titleLayout = findViewById(AppResources.ViewIds.layout_title);
		}
		if (titleLayout != null) {
			titleLayout.setBackgroundColor(colorId);
		}
	}

	protected void setTitleBarBackground(int resId) {
		if (titleLayout == null) {
			titleLayout = findViewById(AppResources.ViewIds.layout_title);
		}
		if (titleLayout != null) {
			titleLayout.setBackgroundResource(resId);
		}
	}

	protected void setTitleTextStyle(float textSize, boolean isBold) {
		if (titleTextView != null) {
			// TextView.setTextSize(float) treats the value as scaled pixels (sp).
			titleTextView.setTextSize(textSize);
			titleTextView.getPaint().setFakeBoldText(isBold);
		}
	}

	@Override
	public void setTitle(int resId) {
		if (titleTextView != null) {
			titleTextView.setText(resId);
		}
	}

	public void setTitle(String resId) {
		if (titleTextView != null) {
			titleTextView.setText(resId);
		}
	}

	@Override
	public void setTitleColor(int color) {
		if (titleTextView != null) {
			titleTextView.setTextColor(color);
		}
	}

	protected void setLeftCloseIcon(android.view.View.OnClickListener listener) {
		setLeftIcon(
				AppResources.DrawableIds.close_icon_white,
				listener);
	}

	protected void setLeftBackIcon(android.view.View.OnClickListener listener) {
		setLeftIcon(
				AppResources.DrawableIds.icon_title_back,
				listener);
	}

	/**
	 * @Description: 设置标题栏左边按钮图标
	 */
	protected void setLeftIcon(int resId, android.view.View.OnClickListener listener) {
		initLeftIconButton();
		if (leftImageView != null) {
			leftImageView.setVisibility(View.VISIBLE);
			leftImageView.setBackgroundResource(resId);
			if (listener != null) {
				leftImageView.setOnClickListener(listener);
				// The listener is also put on the surrounding container, so taps around the icon
				// fire the same action.
				leftView.setOnClickListener(listener);
			}
		}
	}

	protected void setLeftTextRes(int resId) {
		// showRetryDialog only sets the left text, with no listener; no dialog is shown.
		showRetryDialog(getStringRes(resId));
	}

	protected void showRetryDialog(String text) {
		setLeftTextWithListener(text, null);
	}

	protected void setLeftTextResWithListener(int resId,
			android.view.View.OnClickListener listener) {

		setLeftTextWithListener(getStringRes(resId), listener);
	}

	protected void setLeftTextWithListener(String text,
			android.view.View.OnClickListener listener) {
		initLeftTextButton();
		if (leftTextView != null) {
			leftTextView.setVisibility(View.VISIBLE);
			leftTextView.setText(text);
			if (listener != null) {
				leftTextView.setOnClickListener(listener);
				leftView.setOnClickListener(listener);
			}
		}
	}

	protected void setRightTextRes(int resId) {
		setRightText(getStringRes(resId));
	}

	protected void setRightText(String text) {
		setRightTextWithListener(text, null);
	}

	protected void setRightTextResWithListener(int resId,
			android.view.View.OnClickListener listener) {

		setRightTextWithListener(getStringRes(resId), listener);
	}

    protected void setRightTextStyled(final int resId, final int colorId, final int textSizeDp, android.view.View.OnClickListener listener) {
        setRightTextWithListener(getStringRes(resId), listener);
        // The color is resolved from a resource id, and the size is in dp, unlike
        // setRightTextStyle, which takes a raw color and sp.
        rightTextView.setTextColor(getResources().getColor(colorId));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        rightTextView.getPaint().setFakeBoldText(false);
    }

    protected void setRightTextWithListener(String text,
			android.view.View.OnClickListener listener) {
		initRightTextButton();
		if (rightTextView != null) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(text);

			if (listener != null) {
				rightTextView.setOnClickListener(listener);
				rightView.setOnClickListener(listener);
			}
		}
	}

	protected void setRightTextStyle(int color, float textSize) {
		// Assumes the right text view was already found, for example by an earlier setRightText
		// call.
		rightTextView.setTextColor(color);
		rightTextView.setTextSize(textSize);
		rightTextView.getPaint().setFakeBoldText(false);
	}

	public void netUnable() {
	    ProtocolPresenter presenter = getPresenter();
	    if(presenter != null){
        	// If the network is already available, no progress change or dialog happens.
        	if (presenter.checkNetwork()) {
    			return;
    		}
    		hideProgress();
    		showConfirmDialog(
    				AppResources.DownloadStringIds.dialog_title_err_net,
    				AppResources.DownloadStringIds.net_unable,
    				AppResources.DownloadStringIds.btn_open_net,
					AppResources.DownloadStringIds.btn_open_net_cancel,
    				this, new ConfirmListener() {

    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    						// showConfirmDialog maps the positive button to 0 and the negative
    						// button to 1, so 0 means the user confirmed opening the network.
    						if (which == 0) {
    						    getPresenter().openNetwork();
    							// Polls up to 10 times: the first check runs at once and later
    							// checks every 1200 ms, so the settings dialog appears about 10.8
    							// s later if the network stays down.
    							startNetCheck(
    								AppResources.DownloadStringIds.net_unable_opening_net, 10);
    						}
    					}
    				});
        }
	}

	public void netUnablePrompt() {
		hideProgress();
		showToast(AppResources.DownloadStringIds.net_unable_prompt);
	}

	private void showConfirmDialog(int title, int content, int confirm, int cancel,
			Context context, final ConfirmListener listener) {

		// Skips showing a dialog on an activity that is finishing, since its window is about to go
		// away.
		if (isFinishing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(content);
		builder.setTitle(title);
		// Not cancelable, so the user must choose one of the two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton(confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						try {
							// Passes 0 rather than the platform's button constant, so listeners
							// can test for 0 and 1.
							listener.onClick(dialog, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		builder.setNegativeButton(cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onClick(dialog, 1);
					}
				});

		Dialog alertDialog = builder.create();

		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		alertDialog.show();
	}

	public void requestDataFail(String error) {
		hideProgress();
		// For a null or empty error, only the progress indicator is hidden.
		if (!TextUtils.isEmpty(error)) {
			showToast(error);
		}
	}

	protected void hideRightText() {
		if (rightTextView != null) {
			rightTextView.setVisibility(View.GONE);
		}
	}

	protected void setRightRefreshIcon(android.view.View.OnClickListener listener) {
		setRightIcon(AppResources.DrawableIds.refresh,
				listener);
	}

	protected void setRightIcon(int resId, android.view.View.OnClickListener listener) {
		initRightIconButton();
		if (rightImageView != null) {
			rightImageView.setVisibility(View.VISIBLE);
			rightImageView.setBackgroundResource(resId);
			if (listener != null) {
				rightImageView.setOnClickListener(listener);
				rightView.setOnClickListener(listener);
			}
		}
	}

	protected void hideLeftText() {
		if (leftTextView != null) {
			leftTextView.setVisibility(View.GONE);
		}
	}

	public void setLeftBackgroudResourceId(int resId) {
		if (leftTextView != null) {
			leftTextView.setBackgroundResource(resId);
		}
	}

	public Drawable getLeftBackgroudDrawable() {
		if (leftTextView != null) {
			return leftTextView.getBackground();
		}
		return null;
	}

	public void setRightBackgroudResourceId(int resId) {
		if (rightTextView != null) {
			rightTextView.setBackgroundResource(resId);
		}
	}

	public Drawable getRightBackgroudDrawable() {
		if (rightTextView != null) {
			return rightTextView.getBackground();
		}
		return null;
	}

	public void setTitleBackgroudResourceId(int resId) {
		if (titleTextView != null) {
			titleTextView.setBackgroundResource(resId);
		}
	}

	public Drawable getTitleBackgroudDrawable() {
		if (titleTextView != null) {
			return titleTextView.getBackground();
		}
		return null;
	}

	@Override
	protected void openWirelessSettings() {
		Intent intent;
		// Above API 10 the standard wireless settings action is used; older releases start the
		// Settings app's wireless screen by explicit component.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.VIEW");
		}
		startActivity(intent);
	}

	@Override
	public void showToast(int resId) {
		this.showToast(getResources().getString(resId));
	}

	@Override
	public void showToast(String text) {
		// All toasts routed through showToast appear centered, with -1 offsets passed to
		// ToastHelper.
		this.showCenterToast(text, -1, -1);
	}

	protected void showCenterToast(String msg, int offX, int offY) {
		ToastHelper.getInstance().showCustom(this, msg, AppResources.LayoutIds.toast_msg,
                AppResources.ViewIds.txt_toast_message, Gravity.CENTER, offX, offY);
	}

	protected void showBottomToast(String msg) {
		this.showBottomToastWithOffset(msg, -1, -1);
	}

	protected void showBottomToastWithOffset(String msg, int offX, int offY) {
		ToastHelper.getInstance().showCustom(this, msg, AppResources.LayoutIds.toast_msg,
                AppResources.ViewIds.txt_toast_message, Gravity.BOTTOM, offX, offY);
	}

	protected void showTopToast(String msg) {
		this.showTopToastWithOffset(msg, -1, -1);
	}

	protected void showTopToastWithOffset(String msg, int offX, int offY) {
		ToastHelper.getInstance().showCustom(this, msg, AppResources.LayoutIds.toast_msg,
                AppResources.ViewIds.txt_toast_message, Gravity.TOP, offX, offY);
	}

	/**
	 * Stops any pending network check and resets the retry counter.
	 */
	private void checkBackground() {
		if (netCheckHandler != null && netCheckRunnable != null) {
			// Both references must exist, which is only true after startNetCheck has run.
			netCheckHandler.removeCallbacks(netCheckRunnable);
		}
		// Resetting here gives each new poll, and each stop, a fresh budget of failed attempts.
		netCheckRetryCount = 0;
	}

	private void initHandler() {
		// Cancels any poll already queued, so restarting never leaves two chains of checks running
		// on the handler.
		checkBackground();
		if (netCheckHandler == null) {
			netCheckHandler = new Handler();
		}
	}

	protected void onNetConnected() {
	}

	protected void startNetCheck(final int loadingHint, final int retryCount) {
		initHandler();
		if (netCheckRunnable == null) {
			netCheckRunnable = new Runnable() {
				@Override
				public void run() {
				    ProtocolPresenter presenter = getPresenter();
				    if(presenter != null){
        				// On success the poll stops without re-posting, shows the success toast
        				// and calls the onNetConnected hook for subclasses.
        				if (presenter.checkNetwork()) {
        					checkBackground();
        					showToast(AppResources.DownloadStringIds.net_unable_open_net_success);
        					onNetConnected();
        				} else {
        					++netCheckRetryCount;
        					// Example with retryCount 10: runs 1 to 9 each show the hint and
        					// re-post; run 10 brings the count to 10, stops polling and shows the
        					// settings dialog.
        					if (netCheckRetryCount >= retryCount) {
        						checkBackground();
        						// Hides the last hint toast before the dialog appears.
        						dismissToast();
        						showConfirmDialog(
        								AppResources.DownloadStringIds.dialog_title_err_net,
        								AppResources.DownloadStringIds.net_unable_prompt,
        								AppResources.DownloadStringIds.net_unable_open_netsetting,
										AppResources.DownloadStringIds.btn_open_net_cancel,
        								SimpleCoreActivity.this,
        								new ConfirmListener() {

        									@Override
        									public void onClick(
        											DialogInterface dialog, int which) {
        										dialog.dismiss();
        										if (which == 0) {
        											openWirelessSettings();
        										}
        									}
        								});
        					} else {
        						showToast(loadingHint);
        						// Re-posts the same runnable, which keeps the chain going until
        						// success or the limit is reached.
        						netCheckHandler.postDelayed(this, 1200);
        					}
        				}
                    }
				}
			};
		}

		// A delay of 0 queues the first check on the handler's message queue instead of running it
		// inside this call.
		netCheckHandler.postDelayed(netCheckRunnable, 0);
	}

}
