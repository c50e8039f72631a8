package com.app.widget.webwidgetoriginal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.model.FRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.presenter.ProtocolPresenter;
import com.app.util.MLog;
import com.app.view.DataView;
import com.app.widget.CoreWidget;

import java.io.File;
import java.io.FileNotFoundException;

public class WebWidget extends CoreWidget {

    private WebForm webForm = null;

    private ProgressBar progressBar = null;
    protected CustomWebView webView = null;
    private WebWidgetView widgetView = null;
    private WebWidgetPresenter presenter = null;

    private boolean showProgress = false;

    protected String jsInterfaceName = "JsCallback";

    private TextView titleText;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    private boolean checkBack = false;
    private String currentUrl = "";
    private String longPressUrl;
    private LoadReceiver loadReceiver = null;
    private boolean clearHistoryOnLoad = false;

    public WebWidget(Context context) {
        super(context);
    }

    public WebWidget(Context context, AttributeSet set) {
        super(context, set);
    }

    public WebWidget(Context context, AttributeSet set, int id) {
        super(context, set, id);
    }

    public void setUp(DataView dataView, String jsInterfaceName, boolean showLoadingProgress) {
        this.showProgress = showLoadingProgress;
        if (!TextUtils.isEmpty(jsInterfaceName)) {
            this.jsInterfaceName = jsInterfaceName;
        }
        this.init(dataView);
        loadReceiver = new LoadReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loadReceiver,
                new IntentFilter("action.com.google.web.load"));
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViews() {
        webForm = widgetView.getWebForm();
        setContentView(ResourceIds.LayoutIds.web_widget_old);
        progressBar = (ProgressBar) findViewById(ResourceIds.ViewIds.pgb_web_widget_load);
        webView = (CustomWebView) findViewById(ResourceIds.ViewIds.cwebview_main);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setSoundEffectsEnabled(true);
        webView.setNetworkAvailable(true);
        webView.addJavascriptInterface(presenter.getUserController(), jsInterfaceName);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(RuntimeData.getInstance().getContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (webForm != null) {
            if (!webForm.isUserCache()) {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            if (webForm.isClearCache()) {
                this.clearCache(getContext());
            }
            checkBack = webForm.isCheckBack();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    public boolean checkPermission() {
        return presenter.getController().isLoggedIn();
    }

    @Override
    public void setWidgetView(DataView dataView) {
        widgetView = (WebWidgetView) dataView;
    }

    @Override
    protected void loadPageContent() {
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus();
        if (webForm != null && !TextUtils.isEmpty(webForm.getUrl())) {
            if (!TextUtils.isEmpty(webForm.getTitle())) {
                widgetView.setTitle(webForm.getTitle());
            }
            if (isShowAllUrl(webForm.getUrl())) {
                widgetView.hideActionBar();
            }
            webView.loadUrl(webForm.getUrl());
        } else {
            widgetView.showEmptyPage();
        }
    }

    @Override
    protected void bindListeners() {
        webView.setWebChromeClient(new FileChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
        webView.setDownloadListener(new DownloadStartListener());
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult hit = webView.getHitTestResult();
                int tag = hit.getType();
                switch (tag) {
                    case WebView.HitTestResult.IMAGE_TYPE: {
                        longPressUrl = hit.getExtra();
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ProtocolPresenter getPresenter() {
        if (presenter == null) presenter = new WebWidgetPresenter();
        return presenter;
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        MLog.i("ansen", "onKeyDown canGoBack:" + webView.canGoBack());
        if (webView.canGoBack() && code == KeyEvent.KEYCODE_BACK) {
            boolean result = false;
            MLog.i("ansen", "checkBack:" + checkBack + " 当前url:" + currentUrl);
            if (checkBack) {
                result = !presenter.getController().getUserController().isEnabled(currentUrl);
                MLog.i("ansen", "3333 result:" + result);
            }
            String sdk_result = (String) presenter.getController().getValue("sdk_result", true);
            if (!TextUtils.isEmpty(sdk_result) && sdk_result.equals("success")) {
                result = false;
                MLog.i("ansen", "1222 result:" + result);
            }
            MLog.i("ansen", "11 result:" + result);
            if (result) {
                webView.goBack();
            }
            return widgetView.handleKey(2);
        }
        return widgetView.handleKey(code);
    }

    public boolean canGoBackOrNotify() {
        if (webView.canGoBack()) {
            return true;
        } else {
            widgetView.handleKey(1);
            return false;
        }
    }

    public void clearHistoryDelayed(int msecond) {
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView != null) webView.clearHistory();
            }
        }, msecond);
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    public void loadUrlAndClearHistory(String url, boolean clearHistory) {
        clearHistoryOnLoad = clearHistory;
        webView.loadUrl(url);
    }

    public void loadData(String data) {
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    public void reloadPage() {
        webView.reload();
    }

    public void pickImage() {
        widgetView.requestImage(new DataCallback<String>() {
            @Override
            public void dataCallback(String data) {
                super.dataCallback(data);
                if (uploadMessage == null && uploadMessageArray == null)
                    return;
                Uri result = null;
                if (data != null) {
                    try {
                        String inserted = MediaStore.Images.Media.insertImage(RuntimeData.getInstance().getContext().getContentResolver(), data, null, null);
                        if (inserted != null) result = Uri.parse(inserted);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (result != null) {
                    if (uploadMessageArray != null) {
                        uploadMessageArray.onReceiveValue(new Uri[]{result});
                        uploadMessageArray = null;
                    } else {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                } else {
                    if (uploadMessageArray != null) {
                        uploadMessageArray.onReceiveValue(null);
                        uploadMessageArray = null;
                    } else {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }
            }
        });
    }

    public void clearCache(Context context) {
        this.deleteOldFiles(context.getCacheDir(), System.currentTimeMillis());
    }

    private int deleteOldFiles(File dir, long lasttime) {
        int i = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                File[] arrayOfFile;
                int k = (arrayOfFile = dir.listFiles()).length;
                int j = 0;
                while (j < k) {
                    File childFile = arrayOfFile[j];
                    if (childFile.isDirectory()) {
                        i += deleteOldFiles(childFile, lasttime);
                    }
                    if (childFile.lastModified() < lasttime && childFile.delete()) {
                        i++;
                    }
                    j++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    @Override
    public void onStart() {
        webView.onResume();
        webView.resumeTimers();
        super.onStart();
    }

    @Override
    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        this.removeAllViews();
        if (loadReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loadReceiver);
        }
        webForm = null;
        progressBar = null;
        webView = null;
        widgetView = null;
        presenter = null;
    }

    public String getCurrUrl() {
        return currentUrl;
    }

    private boolean isShowAllUrl(String current_url) {
        Uri mUri = null;
        try {
            mUri = Uri.parse(current_url);
        } catch (UnsupportedOperationException e) {
        }
        if (mUri == null || !mUri.isHierarchical()) {
            FRuntimeData.getInstance().setOpen_mobile_event(-1);
            return false;
        }
        String web_view_show_all = mUri.getQueryParameter("web_view_show_all");
        if(!TextUtils.isEmpty(web_view_show_all)){
            return Integer.parseInt(web_view_show_all) == 1;
        }else{
            return false;
        }
    }

    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            if (MLog.debug) {
                System.out.println("url= " + url);
                System.out.println("userAgent= " + userAgent);
                System.out.println("contentDisposition= " + contentDisposition);
                System.out.println("mimetype= " + mimetype);
                System.out.println("contentLength= " + contentLength);
            }
            presenter.getUserController().bindAccount(url, contentDisposition, "", true);
        }
    }

    private class FileChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (showProgress && progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        public void openFileChooser(ValueCallback<Uri> val) {
            uploadMessage = val;
            pickImage();
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            uploadMessage = filePathCallback;
            pickImage();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams chooserParams) {
            uploadMessageArray = filePathCallbacks;
            pickImage();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (MLog.debug) {
                MLog.i("console", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            try {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
                localBuilder.setMessage(message).setPositiveButton("确定", null);
                localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (MLog.debug)
                            MLog.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });
                localBuilder.setCancelable(false);
                localBuilder.create().show();
                result.confirm();
                return true;
            } catch (Exception e) {
                if (MLog.debug)
                    MLog.e(this.getClass().getName(), e.getMessage());
            }
            return true;
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {

            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view
                    .getContext());
            localBuilder.setMessage(message);

            localBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    result.confirm();
                }
            });

            localBuilder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            result.cancel();
                        }
                    });

            localBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    result.cancel();
                }
            });

            localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (MLog.debug)
                        MLog.v("onJsConfirm", "keyCode==" + keyCode + "event="
                                + event);
                    return true;
                }
            });

            localBuilder.create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {

            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view
                    .getContext());
            localBuilder.setMessage(message);
            final EditText input = new EditText(view.getContext());
            input.setSingleLine();
            input.setText(defaultValue);
            localBuilder.setView(input);
            localBuilder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            result.confirm(input.getText().toString());
                        }
                    });

            localBuilder.setNeutralButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            result.cancel();
                        }
                    });
            localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (MLog.debug)
                        MLog.v("onJsPrompt", "keyCode==" + keyCode + "event="
                                + event);
                    return true;
                }
            });
            localBuilder.create().show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webForm != null && webForm.isAllowSetTitle()) {
                if (title.startsWith("http") || title.length() > 20) {
                    widgetView.setTitle("");
                } else {
                    widgetView.setTitle(title);
                }
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }


    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (MLog.debug) MLog.e("NativeWebViewClient onFormResubmission", "");
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (showProgress && progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (clearHistoryOnLoad) {
                webView.clearHistory();
                clearHistoryOnLoad = false;
            }
            presenter.getUserController().setBirthday(url);
            widgetView.onPageLoaded(view);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (showProgress && progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            MLog.i("XX", "请求: " + url);
            currentUrl = url;
            if (isShowAllUrl(url)) {
                widgetView.hideActionBar();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            if (MLog.debug) {
                System.err.println("<<<<<<<<onReceivedError>>>>>> ");
                System.out.println("errorCode= " + errorCode);
                System.out.println("description= " + description);
                System.out.println("failingUrl= " + failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            widgetView.showError();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            currentUrl = url;
            if (presenter.getUserController().hasToken(url)) {
                MLog.d("XX", "拦截请求: " + url);
                return true;
            } else {
                MLog.i("XX", "不拦截请求: " + url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class LoadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.com.google.web.load")) {
                WebForm response = (WebForm) ControllerProvider.getAppController().getIntentValue(intent);
                if (response != null) {
                    if (TextUtils.isEmpty(response.getUrl())) {
                        reloadPage();
                    } else {
                        loadUrl(response.getUrl());
                    }
                }
            }
        }
    }
}
