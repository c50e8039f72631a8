/*
 * Hosts a web page inside a widget: it loads the URL from the host's WebForm and reports page
 * events back to a WebWidgetView host. Callers must supply the host through setWidgetView and
 * create the presenter through getPresenter before initWebView runs, because that method reads
 * both. setup then registers a local broadcast receiver that can later request a reload or a new
 * URL. The page client keeps currUrl current, and onKeyDown reads it for back handling. The chrome
 * client sends file-chooser requests through selectPicture, which answers the one pending file
 * callback. onDestroy unregisters the receiver and clears the main references.
 */
package com.app.widget.webwidget;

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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.model.FRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.presenter.ProtocolPresenter;
import com.app.util.MLog;
import com.app.view.DataView;
import com.app.widget.CoreWidget;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileNotFoundException;

@SuppressWarnings({"unchecked", "deprecation", "SpellCheckingInspection"})
public class WebWidget extends CoreWidget
{

    private WebForm form = null;
    private ProgressBar progressBar = null;
    protected CustomWebView webView = null;
    private WebWidgetView widgetView = null;
    private WebWidgetPresenter presenter = null;
    // When false, the progress bar is never shown or updated; page start, progress and finish
    // touch the bar only when this is set.
    private boolean showProgress = false;
    // Name under which the data manager is exposed to page JavaScript; setup replaces it only with
    // a non-empty value.
    protected String jsInterfaceName = "JsCallback";
    // Copied from the form in initWebView; when set, onKeyDown asks the user controller whether
    // currUrl is enabled.
    private boolean checkBack = false;
    // Last URL seen by onPageStarted or shouldOverrideUrlLoading; starts empty.
    private String currUrl = "";
    private TextView textView;
    // Pending single-file chooser callback; selectPicture answers it once and then sets it to
    // null.
    @SuppressWarnings("unchecked")
    private ValueCallback<Uri> fileCallback;
    // Pending multi-file callback from onShowFileChooser; when both callbacks are set,
    // selectPicture answers this one instead of fileCallback.
    private ValueCallback<Uri[]> fileCallbackArray;
    // Image URL from the last long press on an image; other hit types leave it unchanged.
    private String longClickUrl;
    private LoadReceiver receiver = null;
    // Set by loadUrlWithClear and reset by the next onPageFinished after it clears history.
    private boolean clearHistoryOnFinish = false;

    public WebWidget(Context context)
    {
        super(context);
    }

    public WebWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WebWidget(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化
     * @param widgetView view
     * @param jsInterfaceName Javascript 接口名称
     * @param showProgress showProgress
     */
    public void setup(DataView widgetView, String jsInterfaceName, boolean showProgress)
    {
        // Both values must be in place before initWebView registers the JavaScript bridge under
        // jsInterfaceName.
        this.showProgress = showProgress;
        if (!TextUtils.isEmpty(jsInterfaceName)) { this.jsInterfaceName = jsInterfaceName; }
        initWidget(widgetView);
        // The receiver listens only on the local broadcast manager for the load action; onDestroy
        // unregisters the receiver stored here.
        receiver = new LoadReceiver();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.com.google.web.load");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initWebView()
    {
        // Relies on setWidgetView and getPresenter having been called first: widgetView supplies
        // the form and the presenter supplies the bridge object.
        this.form = (WebForm) widgetView.getForm();
        setContentView(R.layout.web_widget);
        progressBar = (ProgressBar) findViewById(R.id.pgb_web_widget_load);
        this.webView = (CustomWebView) findViewById(R.id.cwebview_main);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Cache and history are wiped on each initialisation, so the page starts without cached
        // resources or back history.
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setScrollBarStyle(0);
        webView.setSoundEffectsEnabled(true);
        webView.setNetworkAvailable(true);
        // Exposes the user controller to page scripts; the same object also receives downloads,
        // hasToken checks and finished URLs.
        webView.addJavascriptInterface(presenter.getDataManager(), jsInterfaceName);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 可以运行JS
        webSettings.setDomStorageEnabled(true);//dom storage
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);//启用H5应用缓存功能
        webSettings.setAppCachePath(RuntimeData.getInstance().getContext().getCacheDir()
                .getAbsolutePath());

        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕大小
        webSettings.setSavePassword(false);
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Without a form the defaults above stay: the default cache mode, no cache-directory
        // cleanup, and checkBack left false.
        if (form != null)
        {
            if (!form.isUserCache())
            {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            // Deletes files in the app cache directory itself, not only the WebView cache; see
            // deleteOldFiles.
            if (form.isClearCache()) { clearCache(getContext()); }
            checkBack = form.isCheckBack();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Lets an HTTPS page load some plain HTTP content instead of blocking all of it; the
            // setting exists only from Lollipop on.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // Lets media start playing without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    public boolean isAllowed()
    {
        return presenter.getController().isLoggedIn();
    }

    @Override
    public void setWidgetView(DataView view)
    {
        this.widgetView = (WebWidgetView) view;
    }

    @Override
    protected void loadForm()
    {
        // A missing form or empty URL ends the host page instead of showing a blank view.
        if (this.form == null || TextUtils.isEmpty(this.form.getUrl()))
        {
            widgetView.onFinish(); // 结束页面
            return;
        }
        if (!TextUtils.isEmpty(this.form.getTitle())) { widgetView.title(this.form.getTitle()); }
        // A URL carrying web_view_show_all=1 switches the host to full screen before loading;
        // onPageStarted repeats the check for later navigations.
        if (isFullScreenUrl(form.getUrl())) { widgetView.webFullScreen(); }
        webView.loadUrl(this.form.getUrl());
    }

    @Override
    protected void bindListeners()
    {
        this.webView.setWebChromeClient(new WebChromeHandler());
        this.webView.setWebViewClient(new WebPageClient());
        this.webView.setDownloadListener(new DownloadHandler());
        webView.setOnLongClickListener(new View.OnLongClickListener()
        {

            @Override
            public boolean onLongClick(View view)
            {
                // Only image hits record a URL; returning true consumes every long press.
                WebView.HitTestResult result = webView.getHitTestResult();
                switch (result.getType())
                {
                    case WebView.HitTestResult.IMAGE_TYPE://长按图片
                        longClickUrl = result.getExtra();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public ProtocolPresenter getPresenter()
    {
        if (presenter == null) { presenter = new WebWidgetPresenter(); }
        return this.presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        MLog.i("ansen", "onKeyDown canGoBack:" + webView.canGoBack());
        // Only Back with page history is handled here; every other key, and Back with no history,
        // goes to the host as its raw key code.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK)
        {
            boolean isCross = false;
            MLog.i("ansen", "checkBack:" + checkBack + " 当前url:" + currUrl);
            // With checkBack set, isCross becomes true when the user controller reports currUrl as
            // not enabled; a stored sdk_result of "success" then forces it back to false.
            if (checkBack)
            {
                isCross = !presenter.getController().getUserController().isEnabled(currUrl);
                MLog.i("ansen", "3333 result:" + isCross);
            }
            String sdk_result = (String) presenter.getController().getValue
                    ("sdk_result", true);
            if (!TextUtils.isEmpty(sdk_result) && sdk_result.equals("success"))
            {
                MLog.i("ansen", "1222 result:" + false);
                isCross = false;
            }
            MLog.i("ansen", "11 result:" + isCross);
            // The WebView steps back itself only when isCross is true. The host gets status 2
            // either way, and its answer is returned. Example: checkBack on, currUrl not enabled,
            // no sdk_result, so the page goes back and the host sees 2.
            if (isCross) { webView.goBack(); }
            return widgetView.onWebViewStatus(2);
        }
        return widgetView.onWebViewStatus(keyCode);
    }

    public boolean tryGoBack()
    {
        // With no history it reports status 1 and returns false; with history it returns true but
        // does not navigate.
        if (!webView.canGoBack())
        {
            widgetView.onWebViewStatus(1);
            return false;
        }
        return true;
    }

    /**
     * @param delayMillis 延迟清除历史记录
     */
    public void clearHistoryDelayed(int delayMillis)
    {
        webView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // onDestroy may have cleared webView before the delay ends, hence the null check.
                if (webView != null) { webView.clearHistory(); }
            }
        }, delayMillis);
    }

    public void loadUrl(String url)
    {
        // Empty or null URLs are ignored.
        if (!TextUtils.isEmpty(url)) { webView.loadUrl(url); }
    }

    public void loadUrlWithClear(String url, boolean clear)
    {
        // onPageFinished consumes the flag, clearing history once the new page finishes so Back
        // cannot return to earlier pages; the URL is not checked for emptiness here.
        this.clearHistoryOnFinish = clear;
        webView.loadUrl(url);
    }

    public void loadHtml(String html)
    {
        // Loads the string as UTF-8 HTML with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * 重新加载
     */
    public void reloadPage()
    {
        webView.reload();
    }

    public void selectPicture()
    {
        // The host picks an image and returns its file path. The path is inserted into the media
        // store to get a content Uri, which goes to whichever chooser callback is pending.
        widgetView.getPicture(new DataCallback()
        {
            @Override
            public void dataCallback(Object object)
            {
                handlePicture((String) object);
            }

            public void handlePicture(String result)
            {
                super.dataCallback(result);
                // Nothing to do when the page has no open file chooser.
                if (fileCallback == null && fileCallbackArray == null)
                {
                    return;
                }
                Uri uri = null;
                if (result != null)
                {
                    //存到相册
                    try
                    {
                        // insertImage stores the file in the gallery and returns the new content
                        // URI as a string, or null; a missing file raises FileNotFoundException
                        // and leaves uri null.
                        String inserted = MediaStore.Images.Media.insertImage(RuntimeData.getInstance().getContext()
                                .getContentResolver(), result, null, null);
                        if (inserted != null) { uri = Uri.parse(inserted); }
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (uri != null)
                {
                    // The array callback is answered when both are pending; each callback is
                    // answered once and then cleared, so a later pick cannot reach a finished
                    // chooser.
                    if (fileCallbackArray != null)
                    {
                        Uri[] uris = new Uri[1];
                        uris[0] = uri;
                        fileCallbackArray.onReceiveValue(uris);
                        fileCallbackArray = null;
                    }
                    else
                    {
                        fileCallback.onReceiveValue(uri);
                        fileCallback = null;
                    }
                    return;
                }
                // When no Uri could be produced, the chooser still receives null, which ends its
                // request with no file, and the callback is cleared the same way.
                if (fileCallbackArray != null)
                {
                    fileCallbackArray.onReceiveValue(null);
                    fileCallbackArray = null;
                }
                else
                {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
            }
        });
    }

    public void clearCache(Context context)
    {
        // Using the current time as the cutoff deletes every cache entry last modified before now.
        deleteOldFiles(context.getCacheDir(), System.currentTimeMillis());
    }

    private int deleteOldFiles(File path, long time)
    {
        int deletedFiles = 0;
        // A null path or a non-directory deletes nothing and returns 0.
        if (path == null || !path.isDirectory())
        {
            return deletedFiles;
        }
        try
        {
            for (File child : path.listFiles())
            {
                if (child.isDirectory())
                {
                    // A subdirectory's contents are deleted first, so the directory is empty when
                    // its own delete is tried below. Example: a directory with two old files gives
                    // 2 from the recursion, then 1 more when it goes. A directory left non-empty
                    // fails to delete and is not counted.
                    deletedFiles += deleteOldFiles(child, time);
                }
                if (child.lastModified() < time)
                {
                    if (child.delete())
                    {
                        deletedFiles++;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, including a null result from listFiles, stops the scan of this
            // directory and the count so far is returned.
            e.printStackTrace();
        }
        return deletedFiles;
    }

    @Override
    public void onResume()
    {
        webView.onResume();
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    public void onStart()
    {
        // onStart resumes the WebView and its timers the same way onResume does.
        webView.onResume();
        webView.resumeTimers();
        super.onStart();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (webView != null)
        {
            // Child views are removed before destroy. The fields are nulled afterwards; the
            // runnable from clearHistoryDelayed checks for that.
            webView.removeAllViews();
            webView.destroy();
        }
        removeAllViews();
        if (receiver != null)
        {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance
                    (getContext());
            localBroadcastManager.unregisterReceiver(receiver);
        }
        form = null;
        progressBar = null;
        webView = null;
        widgetView = null;
        presenter = null;
    }

    public String getCurrUrl()
    {
        return currUrl;
    }

    public void evaluateJs(String script, ValueCallback callback)
    {
        // Runs the script in the current page and passes its result to callback.
        this.webView.evaluateJavascript(script, callback);
    }

    private class LoadReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A form with an empty URL reloads the current page, a non-empty one is loaded, and a
            // missing form is ignored.
            if (intent.getAction().equals("action.com.google.web.load"))
            {
                WebForm form = (WebForm) ControllerProvider.getAppController().getIntentValue(intent);
                if (form != null)
                {
                    if (TextUtils.isEmpty(form.getUrl()))
                    {
                        reloadPage();
                    }
                    else
                    {
                        loadUrl(form.getUrl());
                    }
                }
            }
        }
    }

    /* 下载处理相关类 */
    private class DownloadHandler implements DownloadListener
    {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            if (MLog.debug)
            {
                System.out.println("url= " + url);
                System.out.println("userAgent= " + userAgent);
                System.out.println("contentDisposition= " + contentDisposition);
                System.out.println("mimetype= " + mimetype);
                System.out.println("contentLength= " + contentLength);
            }
            // Nothing is saved here; the URL and content disposition go to the data manager's
            // bindAccount.
            presenter.getDataManager().bindAccount(url, contentDisposition, "", true);
        }
    }

    /* Web Page 处理相关事件 */
    private class WebPageClient extends WebViewClient
    {

        public void onFormResubmission(WebView view, Message dontResend, Message resend)
        {
            if (MLog.debug)
            {
                MLog.e("NativeWebViewClient onFormResubmission", "");
            }
            super.onFormResubmission(view, dontResend, resend);
        }

        public void onPageFinished(WebView webView, String url)
        {
            // The bar is hidden only when progress display is on; after that, any pending one-time
            // history clear from loadUrlWithClear runs.
            if (showProgress && progressBar != null) { progressBar.setVisibility(View.GONE); }
            if (clearHistoryOnFinish)
            {
                // Uses the outer field because the parameter named webView hides it.
                WebWidget.this.webView.clearHistory();
                clearHistoryOnFinish = false;
            }
            // The finished URL goes to the data manager before the host is told the page is done.
            presenter.getDataManager().setBirthday(url);
            widgetView.onPageFinish(webView);
            super.onPageFinished(webView, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            if (showProgress && progressBar != null)
            {
                progressBar.setVisibility(View.VISIBLE);
            }
            MLog.i("XX", "请求: " + url);
            // currUrl follows every started page, including loads that never pass through
            // shouldOverrideUrlLoading, so onKeyDown checks the page being loaded.
            currUrl = url;
            if (isFullScreenUrl(url)) { widgetView.webFullScreen(); }
        }

        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl)
        {
            if (MLog.debug)
            {
                System.err.println("<<<<<<<<onReceivedError>>>>>> ");
                System.out.println("errorCode= " + errorCode);
                System.out.println("description= " + description);
                System.out.println("failingUrl= " + failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The host is told of each error reported through this callback, after the default
            // handling.
            widgetView.webError();
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
        {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Every SSL error cancels the load; there is no prompt to proceed.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s)
        {
            currUrl = s;
            // URLs for which the data manager's hasToken returns true are consumed here and never
            // loaded; others get the default handling, and currUrl is updated in both cases.
            if (presenter.getDataManager().hasToken(s))
            {
                MLog.d("XX", "拦截请求: " + s);
                return true;
            }
            MLog.i("XX", "不拦截请求: " + s);
            return super.shouldOverrideUrlLoading(view, s);
        }
    }

    /* Web Chrome 消息处理相关事件 */
    private class WebChromeHandler extends WebChromeClient
    {

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            if (showProgress && progressBar != null)
            {
                // The WebView reports progress from 0 to 100.
                progressBar.setProgress(newProgress);
            }
        }

        public void setFileCallback(ValueCallback<Uri> filePathCallback)
        {
            fileCallback = filePathCallback;
            selectPicture();
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType,
                                    String capture)
        {
            // Single-file chooser entry point; the stored callback waits until selectPicture
            // answers it.
            fileCallback = filePathCallback;
            selectPicture();
        }

        @Override
        @SuppressWarnings("unused")
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams)
        {
            // Returning true tells the WebView the chooser is handled and that filePathCallback
            // will be answered later by selectPicture.
            fileCallbackArray = filePathCallback;
            selectPicture();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage)
        {
            if (MLog.debug)
            {
                MLog.i("console", consoleMessage.message() + " -- From line " +
                        consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            try
            {
                // The result is confirmed right after the dialog is shown, so page script goes on
                // without waiting for the button; the dialog cannot be cancelled and its key
                // listener consumes every key.
                AlertDialog.Builder buider = new AlertDialog.Builder(view.getContext());
                buider.setMessage(message).setPositiveButton("确定", null);
                buider.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent)
                    {
                        if (MLog.debug)
                        {
                            MLog.v("onJsAlert", "keyCode==" + i + "event=" + keyEvent);
                        }
                        return true;
                    }
                });
                buider.setCancelable(false);
                buider.create().show();
                result.confirm();
            }
            catch (Exception e)
            {
                if (MLog.debug)
                { MLog.e(getClass().getName(), e.getMessage()); }
                return true;
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result)
        {
            // OK confirms and Cancel or a dialog cancel cancels, so the page's confirm() gets true
            // or false; the key listener consumes every key, so keys alone cannot close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.confirm();
                        }
                    });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    result.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener()
            {

                @Override
                public void onCancel(DialogInterface dialog)
                {
                    result.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent)
                {
                    if (MLog.debug)
                    {
                        MLog.v("onJsConfirm", "keyCode==" + i + "event=" + keyEvent);
                    }
                    return true;
                }
            });
            builder.create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message);
            // The single-line field starts with the page's default value; OK returns its text to
            // prompt(), while the neutral button cancels and the page gets null.
            final EditText input = new EditText(view.getContext());
            input.setSingleLine();
            input.setText(defaultValue);
            builder.setView(input);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.confirm(input.getText().toString());
                        }
                    });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    result.cancel();
                }
            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    if (MLog.debug)
                    {
                        MLog.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                    }
                    return true;
                }
            });
            builder.create().show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
            // Titles are applied only when the form allows it; a title starting with "http" is
            // replaced with fixed loading text.
            if (form != null && form.isAllowSetTitle())
            {
                if (title.startsWith("http"))
                {
                    widgetView.title("正在加载...");
                }
                else
                {
                    widgetView.title(title);
                }
            }
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed)
        {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    private boolean isFullScreenUrl(String url)
    {
        // Reads web_view_show_all from the query. Example: "...?web_view_show_all=1" gives true,
        // while "=0" or no parameter gives false.
        Uri uri = null;
        try
        {
            uri = Uri.parse(url);
        }
        catch (UnsupportedOperationException exception)
        {
            //忽略无法解析的URL
        }
        if (uri != null && uri.isHierarchical())
        {
            String webFullScreen = uri.getQueryParameter("web_view_show_all");
            if (!TextUtils.isEmpty(webFullScreen))
            {
                return (Integer.parseInt(webFullScreen) == 1);
            }
            else
            {
                return false;
            }
        }
        else
        {
            // A URL that is not hierarchical, such as "mailto:x", sets the runtime
            // open_mobile_event value to -1 and is never full screen.
            FRuntimeData.getInstance().setOpen_mobile_event(-1);
            return false;
        }
    }
}
