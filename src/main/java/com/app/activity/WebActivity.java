/*
 * Activity that hosts a WebWidget page, with a network error view and retry button, a title bar
 * back control and a floating back icon. onPageFinish reads open_mobile_event from each loaded URL
 * into the shared FRuntimeData. When it is 1, back and close actions first run appCloseWebView in
 * the page and decide 500 ms later whether to close through the function router or to finish. The
 * same flag controls whether shake and speaker events are forwarded to page JavaScript. The
 * activity also finishes on a local broadcast and runs ad callbacks received over EventBus.
 * onDestroy undoes these registrations.
 */
package com.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.web.WebStateHelper;
import com.app.web.WebViewCallback;
import com.app.model.BaseAppContext;
import com.app.model.FRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.model.protocol.AdReportP;
import com.app.widget.CoreWidget;
import com.app.widget.webwidget.WebWidget;
import com.app.widget.webwidget.WebWidgetView;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebActivity extends BaseCameraActivity implements WebViewCallback, WebStateHelper.Listener, WebWidgetView {
    /**
     * The only message what value CloseHandler acts on.
     */
    private final static int CLOSE_MESSAGE = 1;
    private WebWidget webWidget = null;
    private View networkErrorView = null;
    private Button retryButton = null;
    private WebStateHelper webStateHelper;
    private ImageView backIcon;
    private FinishReceiver finishReceiver;
    private AdReportP adReport;
    /**
     * Created when the activity is constructed, so it is bound to the main looper.
     */
    private CloseHandler closeHandler = new CloseHandler(this);

    /**
     * Non-static inner receiver, so finish() closes the enclosing activity. It reacts only to the
     * same action string used for its registration in initData.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("action.finish.app.activity")) {
                    //结束本页面
                    finish();
                }
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below. The receiver and the
        // EventBus subscription are registered before super.initData runs.
        setContentView(ResourceIds.LayoutIds.activity_web);
        networkErrorView = findViewById(ResourceIds.ViewIds.network_error);
        retryButton = (Button) findViewById(ResourceIds.ViewIds.btn_network_error);
        backIcon = (ImageView) findViewById(ResourceIds.ViewIds.img_web_back);
        View mLayout = findViewById(ResourceIds.ViewIds.title_details);
        webStateHelper = new WebStateHelper(this);
        webStateHelper.setListener(this);
        EventBus.getDefault().register(this);


        finishReceiver = new FinishReceiver();//注册一个关闭本页面的广播  便于首页关闭
        IntentFilter intentFilter = new IntentFilter("action.finish.app.activity");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
        super.initData(savedInstanceState);

    }

    @Override
    protected CoreWidget createWidget() {
        // findViewById returns null here unless activity_web is already the content view, which
        // initData sets.
        webWidget = (WebWidget) findViewById(ResourceIds.ViewIds.widget_web);
        webWidget.setup(this, "", true);
        return webWidget;
    }

    @Override
    protected void onWidgetsReady() {
        // One shared clickListener handles the retry button, the title bar back control and the
        // floating back icon, dispatching on view id. The back drawable depends on
        // BaseAppContext.TITLE_WHITE_STAY.
        retryButton.setOnClickListener(clickListener);
        if (BaseAppContext.TITLE_WHITE_STAY) {
            setLeftIcon(ResourceIds.DrawableIds.icon_back_white_color, clickListener);
        } else {
            setLeftIcon(ResourceIds.DrawableIds.icon_back_finish, clickListener);
        }
        backIcon.setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == ResourceIds.ViewIds.btn_network_error) {
                refresh();
            } else if (v.getId() == ResourceIds.ViewIds.view_top_left) {
                cancelRetry();
            } else if (v.getId() == ResourceIds.ViewIds.view_top_right) {
                //需要判断是否需要监听web事件
                if (FRuntimeData.getInstance().getOpen_mobile_event() == 1) {
                    webWidget.loadUrl("javascript:appCloseWebView()");
                    closeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (FRuntimeData.getInstance().isJsControl()) {
                                return;
                            }
                            if (FRuntimeData.getInstance().getCurrentRoomId() == 0) {
                                closeHandler.sendEmptyMessage(CLOSE_MESSAGE);
                            }
                        }
                    }, 500);
                } else {
                    finish();
                }
            } else if (v.getId() == ResourceIds.ViewIds.img_web_back) {
                cancelRetry();
            }
        }
    };

    public void refresh() {
        // Undoes webError's view swap before reloading the page.
        networkErrorView.setVisibility(View.GONE);
        webWidget.setVisibility(View.VISIBLE);
        webWidget.reloadPage();
    }

    /**
     * Static with a weak reference, so messages still queued after the activity is gone do not
     * keep it in memory and are ignored.
     */
    private static class CloseHandler extends Handler {
        private WeakReference<WebActivity> activityRef = null;

        public CloseHandler(WebActivity activity) {
            activityRef = new WeakReference<WebActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebActivity activity = activityRef.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case CLOSE_MESSAGE:
                    //调用房间关闭
                    ControllerAccessor.getFunctionRouter().setBirthday("app://close/web/game/local");
                    break;
            }
        }
    }

    private void cancelRetry() {
        // The back key goes to the widget first; closing logic runs only when onKeyDown returns
        // false.
        if (!webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
            if (FRuntimeData.getInstance().getOpen_mobile_event() == 1) {
                //根据后台给的值判断--open_mobile_event
                webWidget.loadUrl("javascript:appCloseWebView()");
                closeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (FRuntimeData.getInstance().isJsControl()) {
                            return;
                        }
                        // Unlike the close button path, a nonzero room id here finishes the
                        // activity directly. Room id 0 routes the close through CLOSE_MESSAGE.
                        if (FRuntimeData.getInstance().getCurrentRoomId() == 0) {
                            closeHandler.sendEmptyMessage(CLOSE_MESSAGE);
                        } else {
                            finish();
                        }
                    }
                }, 500);

            } else {
                finish();
            }
        }
    }

    @Override
    public WebForm getForm() {
        // Casts the launch parameter, which throws ClassCastException if it was not a WebForm.
        return (WebForm) getParam();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void webError() {
        // Swaps the web widget for the error view; the retry button calls refresh, which swaps
        // them back.
        networkErrorView.setVisibility(View.VISIBLE);
        webWidget.setVisibility(View.GONE);
    }

    @Override
    public void title(String title) {
        setTitle(title);
    }

    @Override
    public void getPicture(DataCallback<String> callback) {
        takePicture(callback, null, 0);
    }

    @Override
    public void onPageFinish(WebView view) {
        // 检查url 是否有open_mobile_event配置
        if (view != null) {
            // Examples: a URL ending in ?open_mobile_event=1 stores 1; open_mobile_event=abc fails
            // parseInt and stores -1; a URL without the parameter stores -1. A null URL also
            // stores -1, while a null view leaves the stored value unchanged.
            String url = view.getUrl();
            if (url != null) {
                Uri uri = null;
                try {
                    uri = Uri.parse(url);
                } catch (UnsupportedOperationException e) {
                }
                // An opaque URI such as a mailto: address has no query to read, so the flag is
                // reset to -1 and the activity finishes.
                if (uri == null || !uri.isHierarchical()) {
                    FRuntimeData.getInstance().setOpen_mobile_event(-1);
                    finish();
                    return;
                }
                String params = uri.getQueryParameter("open_mobile_event");
                if (!TextUtils.isEmpty(params)) {
                    try {
                        int param = Integer.parseInt(params);
                        FRuntimeData.getInstance().setOpen_mobile_event(param);
                    } catch (Exception e) {
                        FRuntimeData.getInstance().setOpen_mobile_event(-1);
                    }
                } else {
                    FRuntimeData.getInstance().setOpen_mobile_event(-1);
                }
            } else {
                FRuntimeData.getInstance().setOpen_mobile_event(-1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ControllerAccessor.getFunctionRouter().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // webStateHelper.onPause is also called here, not only in onPause. jsControl is reset
        // because FRuntimeData is shared and would otherwise carry over to the next page.
        ControllerAccessor.getFunctionRouter().onDestroyView();
        if (webStateHelper != null) {
            webStateHelper.onPause();
        }

        FRuntimeData.getInstance().setJsControl(false);
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        webWidget.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes every sticky event on the default EventBus, not only those this activity posted.
        EventBus.getDefault().removeAllStickyEvents();
        setResult(RESULT_OK);
        super.onDestroy();
    }

    @Override
    public void onShake() {
        // Only pages that enabled open_mobile_event=1 receive the shake callback.
        if (FRuntimeData.getInstance().getOpen_mobile_event() == 1) {
            //需要判断是否需要监听web事件
            if (webWidget != null) {
                webWidget.loadUrl("javascript:shakePhoneCallback()");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webStateHelper != null) {
            webStateHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webStateHelper != null) {
            webStateHelper.onPause();
        }
    }

    @Override
    public void onAudioVolumeIndication(List<Integer> mSpeaker) {
        if (FRuntimeData.getInstance().getOpen_mobile_event() == 1) {
            //需要判断是否需要监听web事件
            if (webWidget != null && mSpeaker != null && mSpeaker.size() > 0) {
                // Example: speakers [3, 7] are serialized by Gson to [3,7], which loads
                // javascript:listenerById([3,7]). A null or empty list sends nothing.
                String s = new Gson().toJson(mSpeaker);
                if (!TextUtils.isEmpty(s))
                    webWidget.loadUrl("javascript:listenerById(" + s + ")");
            }
        }
    }

    @Override
    public void webFullScreen() {
        // Hides the title bar and shows the floating back icon. onWidgetsReady wired that icon to
        // the same back handling as the title bar control.
        View view = findViewById(ResourceIds.ViewIds.title_details);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        backIcon.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onAdEventAction(AdReportP adReportP) {
        // A null or empty callback type ignores the event. "js" runs callback_fun as page
        // JavaScript; any other type loads the URL built from callback_url. EventBus delivers on
        // the posting thread by default, so loadUrl runs on whichever thread posted the event.
        if (TextUtils.isEmpty(adReportP.getCallback_type())) {
            return;
        }
        if (adReportP.getCallback_type().equals("js")) {
            webWidget.loadUrl("javascript:" + adReportP.getCallback_fun());
        } else {
            webWidget.loadUrl(RuntimeData.getInstance().getURL(adReportP.getCallback_url()));
        }
    }

    @Override
    public boolean onWebViewStatus(int status) {
        // Only status 2 returns true; 4 and every other value return false.
        if (status == 4) {
            return false;
        } else if (status == 2) {
            return true;
        }
        return false;
    }

}
