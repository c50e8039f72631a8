/*
 * Base expandable-list activity that manages an optional title bar (a center title plus left and
 * right text, icons and their line views), custom toasts, and a flow for recovering the network.
 * Title views are looked up by resource id when first used and kept in fields, so show, hide and
 * style calls do nothing when the layout lacks that view. netUnable shows a dialog, and choosing
 * to open the network starts a Handler poll. The poll rechecks connectivity every 1200 ms until it
 * succeeds or reaches its cap, then shows a second dialog. onDestroy stops the poll and drops the
 * view and handler references.
 */
package com.app.activity;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerProvider;
import com.app.model.RuntimeData;
import com.app.presenter.ProtocolPresenter;
import com.app.ui.ConfirmListener;
import com.app.ui.ToastHelper;

public abstract class SimpleCoreExpandableListActivity extends CoreExpandableListActivity {
    protected View titleLayout = null;
    protected TextView leftText = null;
    protected TextView rightText = null;
    protected ImageView leftIcon = null;
    protected ImageView rightIcon = null;
    protected View leftLine = null;
    protected View rightLine = null;
    protected TextView titleText = null;
    /**
     * handler, pollRunnable and pollCount are the polling state shared by startNetPolling, its
     * runnable and checkBackground. The handler is created by the first poll, with new Handler(),
     * so it is bound to the looper of the thread that started polling.
     */
    private Handler handler = null; //用于控制循环
    private Runnable pollRunnable = null; //循环查询runable
    private int pollCount = 0;


    /**
     * Only sets the translucent status bar flag, and only on KitKat (API 19) or later, where that
     * window flag exists.
     */
    protected void cancelRetry() {
        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs before handler and pollRunnable are nulled, so any queued poll tick is removed
        // while both references still exist; otherwise a pending post could still run after the
        // activity is destroyed.
        checkBackground();
        titleLayout = null;
        leftText = null;
        rightText = null;
        leftLine = null;
        rightLine = null;
        titleText = null;
        handler = null;
        pollRunnable = null;
    }

    @Override
    protected ProtocolPresenter createPresenter() {
        // Returning null here makes both the polling runnable and netUnable do nothing in this
        // class; network checks only happen in subclasses that return a presenter.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ControllerProvider.getAppController();
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        super.setContentLayout(savedInstanceState);
        View text = findViewById(ResourceIds.ViewIds.txt_top_center);
        if (null != text) {
            titleText = (TextView) text;
        }
        View titleView = findViewById(ResourceIds.ViewIds.layout_title);
        if (null != titleView) {
            // The theme color is applied only when the title layout exists and the theme config
            // holds a non-empty color string. It is set on titleText, not on the layout.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            if (RuntimeData.getInstance().getThemeConfig() != null && !TextUtils.isEmpty(RuntimeData
                    .getInstance().getThemeConfig().getTheme().getThemeColor())) {
                titleText.setBackgroundColor(Color.parseColor(RuntimeData.getInstance().getThemeConfig()
                        .getTheme().getThemeColor()));
            }
        }
    }

    /**
     * 初始化
     */
    protected void initHandler() {
        // Finds and caches the left text view and its line view once; later calls return early
        // while leftText is set. showLeftText(String, OnClickListener) calls it before touching
        // leftText.
        if (this.leftText == null) {
            View layout = findViewById(ResourceIds.ViewIds.btn_top_left);
            if (null != layout) {
                leftText = (TextView) layout;
                leftLine = findViewById(ResourceIds.ViewIds.view_top_left);
            }
        }
    }


    protected void initRightText() {
        // Unlike the left-side initializers, this looks both views up again on every call and
        // overwrites rightText and rightLine.
        View layout = findViewById(ResourceIds.ViewIds.btn_top_right);
        if (null != layout) {
            rightText = (TextView) layout;
            rightLine = findViewById(ResourceIds.ViewIds.view_top_right);
        }
    }

    protected void initLeftIcon() {
        // Both this method and the left-text initializer fill leftLine from the same view id, so
        // icon and text share one line view.
        if (this.leftIcon == null) {
            View leftIcon = findViewById(ResourceIds.ViewIds.iv_top_left);
            if (null != leftIcon) {
                this.leftIcon = (ImageView) leftIcon;
                leftLine = findViewById(ResourceIds.ViewIds.view_top_left);
            }
        }
    }

    protected void initRightIcon() {
        View rightIcon = findViewById(ResourceIds.ViewIds.iv_top_right);
        if (null != rightIcon) {
            this.rightIcon = (ImageView) rightIcon;
            rightLine = findViewById(ResourceIds.ViewIds.view_top_right);
        }
    }

    protected void setTitleBackgroundColor(int color) {
        // The title layout is looked up once and cached; setTitleBackgroundResource shares the
        // same cached field.
        if (titleLayout == null) {
            titleLayout = findViewById(ResourceIds.ViewIds.layout_title);
        }
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(color);
        }
    }

    protected void setTitleBackgroundResource(int res) {
        if (titleLayout == null) {
            titleLayout = findViewById(ResourceIds.ViewIds.layout_title);
        }
        if (titleLayout != null) {
            titleLayout.setBackgroundResource(res);
        }
    }

    /**
     * 设置标题文字样式
     *
     * @param size：字体大小
     * @param bold：是否加粗
     */
    protected void setTitleTextStyle(float size, boolean bold) {
        // size goes through TextView.setTextSize(float), so it is read as sp. Fake bold makes the
        // paint draw a synthesized bold instead of switching typeface.
        if (titleText != null) {
            titleText.setTextSize(size);
            titleText.getPaint().setFakeBoldText(bold);
        }
    }

    @Override
    public void setTitle(int res) {
        if (titleText != null) {
            titleText.setText(res);
        }
    }


    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * 显示左侧普通关闭按扭
     */
    protected void showLeftCloseIcon(OnClickListener listener) {
        showLeftIcon(ResourceIds.DrawableIds2.close_icon_white, listener);
    }

    /**
     * 显示左侧普通返回按扭
     */
    protected void showLeftBackIcon(OnClickListener listener) {
        showLeftIcon(ResourceIds.DrawableIds2.icon_title_back, listener);
    }

    /**
     * The drawable is set as the view background, not as the image source, so it is stretched to
     * the icon's bounds. The listener goes on both the icon and the left line view so either one
     * reacts. A null listener leaves any earlier listeners in place.
     */
    protected void showLeftIcon(int resId, OnClickListener listener) {
        initLeftIcon();
        if (leftIcon != null) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setBackgroundResource(resId);
            if (listener != null) {
                leftIcon.setOnClickListener(listener);
                leftLine.setOnClickListener(listener);
            }
        }
    }

    /**
     * 显示左侧文本
     */
    protected void showLeftText(int resStr) {
        // Goes through showRetryDialog(String), which shows the text with no click listener; no
        // dialog is involved.
        this.showRetryDialog(this.getStringRes(resStr));
    }

    protected void showRetryDialog(String string) {
        showLeftText(string, null);
    }

    protected void showLeftText(int resStr, OnClickListener clickListener) {
        this.showLeftText(this.getStringRes(resStr), clickListener);
    }

    protected void showLeftText(String text, OnClickListener listener) {
        initHandler();
        if (leftText != null) {
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(text);
            if (listener != null) {
                leftText.setOnClickListener(listener);
                leftLine.setOnClickListener(listener);
            }
        }
    }

    /**
     * 显示右侧文本
     *
     * @param resStr
     */
    protected void showRightText(int resStr) {
        this.showRightText(this.getStringRes(resStr));
    }

    protected void showRightText(String text) {
        this.showRightText(text, null);
    }

    protected void showRightText(int resStr, OnClickListener listener) {
        this.showRightText(this.getStringRes(resStr), listener);
    }

    /**
     * Here color is a color resource id resolved through getResources().getColor, and textSize is
     * in dp. rightText is filled by the showRightText call just before these lines.
     */
    protected void showRightTextStyled(int resStr, int color, int textSize, OnClickListener listener) {
        this.showRightText(this.getStringRes(resStr), listener);
        rightText.setTextColor(getResources().getColor(color));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);//dp
        rightText.getPaint().setFakeBoldText(false);
    }

    protected void showRightText(String text, OnClickListener listener) {
        initRightText();
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
            if (listener != null) {
                rightText.setOnClickListener(listener);
                rightLine.setOnClickListener(listener);
            }
        }
    }

    /**
     * Unlike showRightTextStyled, textColor here is an already resolved color value and textSize
     * uses the default sp unit. rightText must already be set by an earlier showRightText call.
     */
    protected void setRightTextStyle(int textColor, float textSize) {
        rightText.setTextColor(textColor);
        rightText.setTextSize(textSize);
        rightText.getPaint().setFakeBoldText(false);
    }

    /**
     * 显示右侧刷新图标
     *
     * @param listener
     */
    protected void showRightRefreshIcon(OnClickListener listener) {
        showRightIcon(ResourceIds.DrawableIds2.refresh, listener);
    }

    public ImageView getIvRight() {
        return rightIcon;
    }

    protected void showRightIcon(int resId, OnClickListener listener) {
        initRightIcon();
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setBackgroundResource(resId);
            if (listener != null) {
                rightIcon.setOnClickListener(listener);
                rightLine.setOnClickListener(listener);
            }
        }

    }

    /**
     * 隐藏右侧文本
     */
    protected void hideRightText() {
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏左侧文本
     */
    protected void hideLeftText() {
        if (leftText != null) {
            leftText.setVisibility(View.GONE);
        }
    }

    public void setLeftBackgroudResourceId(int resId) {
        if (leftText != null) {
            leftText.setBackgroundResource(resId);
        }
    }

    public Drawable getLeftBackgroudDrawable() {
        Drawable drawable = null;
        if (leftText != null) {
            drawable = leftText.getBackground();
        }
        return drawable;
    }


    public void setRightBackgroudResourceId(int resId) {
        if (rightText != null) {
            rightText.setBackgroundResource(resId);
        }
    }

    public Drawable getRightBackgroudDrawable() {
        Drawable drawable = null;
        if (rightText != null) {
            drawable = rightText.getBackground();
        }
        return drawable;
    }

    public TextView getBtnRight() {
        return rightText;
    }

    public void setTitleBackgroudResourceId(int resId) {
        if (titleText != null) {
            titleText.setBackgroundResource(resId);
        }
    }

    public Drawable getTitleBackgroudDrawable() {
        Drawable drawable = null;
        if (titleText != null) {
            drawable = titleText.getBackground();
        }
        return drawable;
    }

    /**
     * 打开wifi设置
     */
    @Override
    protected void openWirelessSettings() {
        Intent intent;
        int sdkVersion = VERSION.SDK_INT;
        // On API level 10 and below, an explicit component of the system settings app is used;
        // above 10, the public wireless settings action is used. startActivity throws
        // ActivityNotFoundException if nothing handles the intent.
        if (sdkVersion > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
            intent.setAction(Intent.ACTION_VIEW);
        }
        startActivity(intent);
    }

    /**
     * 显示提示信息
     *
     * @param resString
     */
    @Override
    public void showToast(int resString) {
        String string = getResources().getString(resString);
        this.showToast(string);
    }

    /**
     * 显示信息
     *
     * @param message
     */
    @Override
    public void showToast(String message) {
        // Every plain toast uses the centered custom toast layout. The -1 offsets are passed to
        // ToastHelper unchanged.
        this.showCenterToast(message, -1, -1);
    }

    /**
     * 中间显示方式
     *
     * @param strMessage
     * @param yOffset    y方向偏移量
     */
    protected void showCenterToast(String strMessage, int xOffset, int yOffset) {
        ToastHelper.getInstance().showCustom(this, strMessage, ResourceIds.LayoutIds.toast_msg,
                ResourceIds.ViewIds.txt_toast_message, Gravity.CENTER, xOffset, yOffset);
    }

    /**
     * 底部显示方式
     *
     * @param strMessage
     */
    protected void showBottomToast(String strMessage) {
        showBottomToast(strMessage, -1, -1);
    }

    /**
     * 底部显示方式
     *
     * @param strMessage
     * @param yOffset    y方向偏移量
     */
    protected void showBottomToast(String strMessage, int xOffset, int yOffset) {
        ToastHelper.getInstance().showCustom(this, strMessage, ResourceIds.LayoutIds.toast_msg,
                ResourceIds.ViewIds.txt_toast_message, Gravity.BOTTOM, xOffset, yOffset);
    }

    /**
     * 顶部显示方式
     *
     * @param strMessage
     */
    protected void showTopToast(String strMessage) {
        showTopToast(strMessage, -1, -1);
    }

    /**
     * 顶部显示方式
     *
     * @param strMessage
     * @param yOffset    y方向偏移量
     */
    protected void showTopToast(String strMessage, int xOffset, int yOffset) {
        ToastHelper.getInstance().showCustom(this, strMessage, ResourceIds.LayoutIds.toast_msg,
                ResourceIds.ViewIds.txt_toast_message, Gravity.TOP, xOffset, yOffset);
    }

    /**
     * 网络请求失败
     *
     * @param errMsg
     */
    public void requestDataFail(String errMsg) {
        // Progress is hidden even when errMsg is null or empty; only the toast is skipped in that
        // case.
        hideProgress();
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }
    }

    /**
     * 停止网络轮询并重置计数
     */
    private void checkBackground() {
        // Removes only the pending tick of the current runnable and resets the attempt counter.
        // Both the success and the give-up paths of the poll call it, as do resetNetPolling and
        // onDestroy.
        if (null != handler && null != pollRunnable) {
            handler.removeCallbacks(pollRunnable);
        }
        pollCount = 0;
    }

    private void resetNetPolling() {
        // Cancels any running poll first so that two chains never post in parallel. An existing
        // Handler is reused.
        checkBackground();
        if (handler == null) {
            handler = new Handler();
        }
    }

    /**
     * messageRes：显示的消息
     * maxCount：最多轮询次数
     */
    protected void startNetPolling(final int messageRes, final int maxCount) {
        this.resetNetPolling();
        // The runnable is built only once per activity instance. The messageRes and maxCount
        // captured by the first call therefore stay in effect for every later startNetPolling
        // call.
        if (pollRunnable == null) {
            pollRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick asks a freshly created presenter. When createPresenter returns
                    // null, the tick does nothing and nothing reposts, so the chain ends.
                    ProtocolPresenter presenter = createPresenter();
                    if (presenter != null) {
                        if (presenter.checkNetwork()) {
                            // On success the poll is stopped and the counter reset before the
                            // success toast and the onNetworkRestored hook.
                            checkBackground();
                            showToast(ResourceIds.StringIds.net_unable_open_net_success);
                            onNetworkRestored();
                        } else {
                            // Example with maxCount 10: the first tick runs at 0 ms, and each
                            // failed check increments pollCount and reposts after 1200 ms. Tick k
                            // sees pollCount k, so tick 10, about 10800 ms after the start,
                            // reaches the cap and shows the dialog instead of reposting.
                            pollCount++;
                            if (pollCount >= maxCount) {
                                checkBackground();
                                cancelToast();
                                showDialogByRes(ResourceIds.StringIds.dialog_title_err_net, ResourceIds
                                                .StringIds.net_unable_prompt, ResourceIds.StringIds
                                                .net_unable_open_netsetting, ResourceIds.StringIds.btn_open_net_cancel,
                                        SimpleCoreExpandableListActivity.this, new ConfirmListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // which 0 is the positive button in showDialogByRes;
                                                // the negative button only closes the dialog.
                                                if (which == 0) {
                                                    openWirelessSettings();
                                                }
                                            }
                                        });
                            } else {
                                showToast(messageRes);
                                // Reposting this same runnable keeps a single chain running. The
                                // first tick is posted with zero delay at the end of
                                // startNetPolling.
                                handler.postDelayed(this, 1200);
                            }
                        }
                    }
                }
            };

        }
        handler.postDelayed(pollRunnable, 0);
    }

    public void netUnable() {
        ProtocolPresenter presenter = createPresenter();
        if (presenter != null) {
            // Returns silently when the network check passes, so the progress indicator stays
            // visible in that case. Otherwise progress is hidden before the dialog is shown.
            if (presenter.checkNetwork()) {
                return;
            }
            hideProgress();
            showDialogByRes(ResourceIds.StringIds.dialog_title_err_net, ResourceIds.StringIds.net_unable, ResourceIds
                            .StringIds.btn_open_net, ResourceIds.StringIds.btn_open_net_cancel,
                    SimpleCoreExpandableListActivity.this, new ConfirmListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {//打开设置
                                // A separate presenter instance is created to open the network.
                                // Polling then allows 10 failed checks while showing the
                                // opening-network message.
                                createPresenter().openNetwork();//点确定打开到重试
                                startNetPolling(ResourceIds.StringIds.net_unable_opening_net, 10);
                            }
                        }
                    });
        }
    }

    public void netUnablePrompt() {
        hideProgress();
        showToast(ResourceIds.StringIds.net_unable_prompt);
    }

    private void showDialogByRes(int titleRes, int messageRes, int positiveRes, int negativeRes, Context context,
                                 final ConfirmListener listener) {
        // Building a dialog for a finishing activity would fail when it is shown, so the call is
        // dropped in that case.
        if (isFinishing()) {
            return;
        }
        Builder builder = new Builder(context);
        builder.setMessage(messageRes);
        builder.setTitle(titleRes);
        // The dialog cannot be cancelled with back or an outside touch, so the user must choose
        // one of the two buttons.
        builder.setCancelable(false);
        // The positive button always passes 0 to the listener, whatever `which` the platform
        // supplies. Any exception the listener throws is caught and printed.
        builder.setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                try {
                    listener.onClick(dialog, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(negativeRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The negative button passes 1 to the listener.
                listener.onClick(dialog, 1);
            }
        });
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }


    /**
     * Empty default; no code in this class calls it.
     */
    public void startRequestData() {

    }

    /**
     * Called by the poll after a successful network check and after the success toast. Subclasses
     * override it to react to the restored connection.
     */
    protected void onNetworkRestored() {

    }
}
