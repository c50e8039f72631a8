/*
 * Hosts a WebView set up from a WebForm and sends its page, chrome and download events to a
 * WebWidgetView host and to a presenter's user controller. attach stores the script bridge name
 * and progress flag, runs init and registers a local broadcast receiver that loads a form's URL or
 * reloads the page. setupClients installs the page, chrome and download handlers, and
 * loadInitialUrl starts loading or shows the empty state. The handlers share currentUrl,
 * clearHistoryOnLoad and the pending file-chooser callbacks with the outer methods. onDestroyView
 * destroys the WebView, unregisters the receiver and nulls the fields, so methods that touch
 * webView must not run after it.
 */
package com.app.webwidget;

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
import android.webkit.GeolocationPermissions;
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

import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.presenter.ProtocolPresenter;
import com.app.util.MLog;
import com.app.view.DataView;
import com.app.widget.CoreWidget;
import com.base.core.res.R;

import java.io.File;
import java.io.FileNotFoundException;

public class WebWidget extends CoreWidget {

	/**
	 * Read from the host in initViews. When it is null, the cache, title and back-check options
	 * are skipped, and loadInitialUrl shows the empty state.
	 */
	private WebForm form = null;
	private ProgressBar progressBar = null;
	protected CustomWebView webView = null;

	private WebWidgetView widgetView = null;

	private WebWidgetPresenter presenter = null;

	/**
	 * When false, the page and chrome clients never show, hide or advance the progress bar.
	 */
	private boolean showProgress = false;

	/**
	 * Name under which the user controller is exposed to page scripts. attach replaces it only
	 * with a non-empty value.
	 */
	protected String jsInterfaceName = "JsCallback";
	/**
	 * Copied from the form. When true, onKeyDown asks the user controller whether the current URL
	 * allows a back step.
	 */
	private boolean checkBack = false;
	/**
	 * Last URL seen by onPageStarted or shouldOverrideUrlLoading. It starts empty.
	 */
	private String currentUrl = "";
	private LoadReceiver loadReceiver = null;
	/**
	 * One-shot flag. loadUrlClearingHistory sets it, and the next onPageFinished consumes it and
	 * resets it.
	 */
	private boolean clearHistoryOnLoad = false;
	/**
	 * 长按了的图片链接。（网页的图片）
	 */
	private String longClickUrl;
    /**
     * Pending chooser callbacks, from onShowFileChooser (array form) or the older openFileChooser
     * overloads. openFileChooser's data callback answers each one once and then nulls it, checking
     * the array form first.
     */
    private ValueCallback<Uri[]> uriArrayCallback;
    private ValueCallback<Uri> uriCallback;
    private TextView titleView;

	public WebWidget(Context context) {
		super(context);
	}


	public WebWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}
	
	/**
	 * jsInterfaceName keeps its default unless a non-empty name is passed. Both values are stored
	 * before init(widgetView) runs.
	 */
	public void attach(DataView widgetView,String jsInterfaceName,boolean showProgress){
		this.showProgress = showProgress;
		if(!TextUtils.isEmpty(jsInterfaceName))
		this.jsInterfaceName = jsInterfaceName;
		init(widgetView);
		loadReceiver = new LoadReceiver();
		LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getContext());
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.com.google.web.load");
		// Unregistered in onDestroyView. Without that, the shared LocalBroadcastManager would keep
		// this receiver and the widget alive.
		instance.registerReceiver(loadReceiver,filter);
	}

	/**
	 * Needs widgetView (from setWidgetView) and presenter (from getPresenter) to be set, because
	 * it reads the form and registers the presenter's user controller as the script bridge.
	 */
	@Override
	@SuppressLint("JavascriptInterface")
	protected void initViews() {
		form = widgetView.getForm();
		// 控件初始化
		setContentView(R.layout.web_widget);
		progressBar = (ProgressBar) findViewById(R.id.pgb_web_widget_load);
		webView = (CustomWebView) findViewById(R.id.cwebview_main);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setSoundEffectsEnabled(true);
		webView.setNetworkAvailable(true);
		webView.addJavascriptInterface(presenter.getJsController(), jsInterfaceName);
		/*** web settings ***/
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 1024 * 1024 * 8 = 8,388,608 bytes, kept in the app's cache directory.
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCacheDir = RuntimeData.getInstance().getContext().getCacheDir().getAbsolutePath();
		settings.setAppCachePath(appCacheDir);
		settings.setAppCacheEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setDisplayZoomControls(false);
		settings.setAllowFileAccess(true);
		// 用户是否能够在WebView里使用它们内置的显示放大器和缩放器
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);

		// 不保存WebView中的密码
        settings.setSavePassword(false);
		// 支持JS定位经纬度
        settings.setGeolocationEnabled(true);
		// 在js中调用window.open，所需要的设置。
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The form decides three things: caching (LOAD_NO_CACHE when its cache flag is false), an
        // up-front cache wipe, and whether back presses are checked.
        WebForm form = this.form;
		if (form != null) {
			if (!form.isUserCache()) {
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
			// 如果需要在加载url之前清除该页面缓存
			if (this.form.isClearCache()) {
				// Walks the whole app cache directory, not only WebView data, through
				// deleteExpiredFiles.
				clearCache(getContext());
			}
			// 用于在进行浏览器回退功能时的判断条件
			this.checkBack = this.form.isCheckBack();
		}

		// 考虑Android 5.0以上，Https 与 Http 混合的问题
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets media start playing without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//Android 4.4以后才有
			webView.evaluateJavascript(jsInterfaceName, new ValueCallback(){

				@Override
				public void onReceiveValue(Object o) {
					handleValue((String) o);
				}

				public void handleValue(String value){


				}

			});
		}


	}


    /**
     * Answers from the controller's logged-in state. WebView history is queried separately in
     * onKeyDown and tryGoBack.
     */
    public boolean canGoBack() {
		return presenter.getController().isLoggedIn();
    }


    @Override
	public void setWidgetView(DataView widgetView) {
		this.widgetView = (WebWidgetView) widgetView;
	}

	@Override
	protected void loadInitialUrl() {
		// Needs a form with a non-empty URL. A form title is shown before loading; page titles
		// arrive later through onReceivedTitle, and only if the form allows them.
		if (form != null && !TextUtils.isEmpty(form.getUrl())) {

			if (!TextUtils.isEmpty(form.getTitle())) {
				widgetView.setTitle(form.getTitle());
			}

			webView.loadUrl(form.getUrl());
		} else {
			widgetView.showEmpty();
		}
	}

	@Override
	protected void setupClients() {
		webView.setWebChromeClient(new WebChromeHandler());
		webView.setWebViewClient(new WebPageClient());
		webView.setDownloadListener(new DownloadHandler());
		//长按图片时记录图片链接
		webView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final WebView.HitTestResult result = webView.getHitTestResult();
				int type = result.getType();
				switch (type) {
					case WebView.HitTestResult.IMAGE_TYPE: {
						longClickUrl = result.getExtra();
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ProtocolPresenter getPresenter() {
		if (presenter == null)
			presenter = new WebWidgetPresenter();
		return presenter;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MLog.i("WebWidget","onKeyDown canGoBack:"+webView.canGoBack());
		boolean result = false;
		// Only a back key with WebView history reaches the checks. Any other case sets back state
		// 1 and returns false, leaving the key to the host.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
				MLog.i("WebWidget", "checkBack:" + checkBack + " 当前url:" + currentUrl);
				// Example: checkBack is true and isEnabled(currentUrl) is false. Then result is
				// true, so the WebView steps back and the key is consumed.
				if(checkBack){
					result = !presenter.getController().getUserController().isEnabled(currentUrl);
					MLog.i("WebWidget","3333 result:"+result);
				}
			// A stored sdk_result of "success" overrides the check and leaves the key to the host.
			String value  = (String) presenter.getController().getValue("sdk_result", true);
				if(!TextUtils.isEmpty(value)&&value.equals("success")){
					result = false;
					MLog.i("WebWidget","1222 result:"+result);
				}
			MLog.i("WebWidget","11 result:"+result);
			if (result) {
					webView.goBack();
					result = true;
			}
			// State 2 is set whether or not the WebView stepped back.
			widgetView.setBackState(2);
		} else {
			widgetView.setBackState(1);
		}
		return result;

	}

	/**
	 * Only reports whether history exists and does not step back itself. Sets back state 1 when
	 * there is none.
	 */
	public boolean tryGoBack() {
		boolean canGoBack = webView.canGoBack();
		if(!canGoBack){
			widgetView.setBackState(1);
		}
		return canGoBack;
	}

	/**
	 * Clears history after the delay. Skips the clear if onDestroyView has nulled webView in the
	 * meantime.
	 */
	public void clearHistoryDelayed(int delayMillis) {
		webView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (webView != null) {
					webView.clearHistory();
				}
			}
		}, delayMillis);
	}
	
	public void loadUrl(String url){
        // Null or empty URLs are ignored here. loadUrlClearingHistory passes its URL through
        // unchecked.
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
	}

	/**
	 * Example: with clearHistory true, the URL loads, and when its page finishes every earlier
	 * entry is dropped, so back cannot return past it.
	 */
	public void loadUrlClearingHistory(String url, boolean clearHistory) { 
		clearHistoryOnLoad = clearHistory;
		webView.loadUrl(url);
	}
	public void loadHtml(String htmlStr){ 
		// Null base and history URLs. The string is read as UTF-8 text/html.
		webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
	}

	public void reload(){
		webView.reload();
	}

	/* 网页文件选择框：请求选取图片并回传给网页 */
	public void openFileChooser() {

        // Asks the host for a picture path, copies the picture into the media store and answers
        // whichever chooser callback is pending.
        widgetView.requestData(new DataCallback() /*Select picture*/{

            @Override
            public void dataCallback(Object url) {
                super.dataCallback(url);

                // A result that arrives with no pending callback is dropped.
                if (uriCallback != null || uriArrayCallback != null) {
                    if (url != null) {

                        Uri fileUri = null;
                        try {
                            // Copies the file at the given path into the media store and returns a
                            // content URI string, or null. A missing file throws
                            // FileNotFoundException.
                            String inserted = MediaStore.Images.Media.insertImage(RuntimeData.getInstance().getContext().getContentResolver(),
                                    (String) url, null, null);
                            if (inserted != null) {
                                fileUri = Uri.parse(inserted);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        if (fileUri != null) {
                            if (uriArrayCallback != null) {
                                Uri[] uris = new Uri[]{fileUri};
                                uriArrayCallback.onReceiveValue(uris);
                                uriArrayCallback = null;
                            } else {
                                uriCallback.onReceiveValue(fileUri);
                                uriCallback = null;
                            }
                            return;
                        }
                    }

                    // Every failure path (null path, missing file, failed insert) still answers
                    // the page with null, so the pending callback is always consumed.
                    if (uriArrayCallback != null) {
                        uriArrayCallback.onReceiveValue(null);
                        uriArrayCallback = null;
                    } else {
                        uriCallback.onReceiveValue(null);
                        uriCallback = null;
                    }
                }
            }
        });

	}


	/**
	 * 清除WebView缓存
	 */
	public void clearCache(Context context)
	{
		// System.currentTimeMillis() as the cutoff makes every entry modified before this call
		// count as expired.
		File webviewCacheDir = context.getCacheDir();
		
		//删除webview 缓存目录中过期的文件
		deleteExpiredFiles(webviewCacheDir, System.currentTimeMillis());
	}
	
	/**
	 * 递归删除所有过期的文件和文件夹
	 * @param systemTime 系统时间
	 * @return 删除的文件总数
	 */
	private int deleteExpiredFiles(File path, long systemTime)
	{
		int count = 0;
		if(null != path && path.isDirectory())
		{
			try 
			{
				File[] files = path.listFiles();
				int total = files.length;
				for (int i = 0; i < total; i++) 
				{
					if(files[i].isDirectory())
					{
						count += deleteExpiredFiles(files[i], systemTime);
					}
					
					if(files[i].lastModified() < systemTime)
					{
						if(files[i].delete()) count++;
					}
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		return count;
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 回收View
		removeAllViews();
		// Child views are removed before destroy() is called on the WebView.
		webView.removeAllViews();
		webView.destroy();
		if (loadReceiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loadReceiver);
		}

		// Nulling the fields drops references to the host and presenter. Later calls that touch
		// webView would fail, except the delayed history clear, which checks for null.
		this.form = null;
		this.progressBar = null;
		this.webView = null;

		this.widgetView = null;

		this.presenter = null;

	}


	/**
	 * Tracks the current URL, toggles the progress bar, applies the one-shot history clear and
	 * reports page state to the host.
	 */
	private class WebPageClient extends WebViewClient {
		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			if (MLog.debug) {
				MLog.e("NativeWebViewClient onFormResubmission", "");
			}
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (showProgress && progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			// Clearing only after the new page finishes leaves that page as the sole remaining
			// entry.
			if (clearHistoryOnLoad) {
				webView.clearHistory();
				clearHistoryOnLoad = false;
			}
			// Passes every finished URL to the user controller before the host is told the page
			// loaded.
			presenter.getJsController().setBirthday(url);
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
		}


		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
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
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { // 接收证书错误
			// Any certificate error cancels the load, whatever its kind.
			handler.cancel(); // 停止加载页面
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// 记录目标连接
			currentUrl = url;
            // When the user controller matches the URL, returning true keeps the WebView from
            // loading it. Other URLs take the default path. Either way, currentUrl already holds
            // the target.
            if(presenter.getJsController().hasToken(url)){
				MLog.d("XX","拦截请求: "+url);
				return true;
			}else {
				MLog.i("XX","不拦截请求: "+url);
				return super.shouldOverrideUrlLoading(view, url);

			}
		}


	}

	private class WebChromeHandler extends WebChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(
				String origin,
				GeolocationPermissions.Callback callback)
		{
			MLog.i("WebWidget","获得经纬度"+origin);
			// The dialog cannot be cancelled. The third invoke argument, false, means the choice
			// is not retained, so the same origin is asked again next time.
			super.onGeolocationPermissionsShowPrompt(origin, callback);
			AlertDialog.Builder b = new AlertDialog.Builder(getContext());
			b.setMessage(origin + " 请求获取您的位置");
			b.setPositiveButton("允许", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.invoke(origin, true, false);
				}
			});
			b.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.invoke(origin, false, false);
				}
			});
			b.setCancelable(false);
			b.create().show();
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (showProgress && progressBar != null) {
				// newProgress runs from 0 to 100.
				progressBar.setProgress(newProgress);
			}

		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			uriCallback = uploadMsg;
			WebWidget.this.openFileChooser();
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			uriCallback = uploadMsg;
			WebWidget.this.openFileChooser();
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			uriArrayCallback = filePathCallback;
			WebWidget.this.openFileChooser();
			return true;
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

			if (MLog.debug) {
				MLog.i("console", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of "  + consoleMessage.sourceId());
			}
			return super.onConsoleMessage(consoleMessage);
		}


		// 以下是WebChromeClient的onJsAlert，onJsConfirm及onJsPrompt，JS弹出这些提示之后，会回调到这里来。

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

			// The result is confirmed as soon as the dialog is shown, so the script resumes
			// without waiting for OK. The key listener swallows every key, back included, and the
			// dialog cannot be cancelled.
			try {
				AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
				b.setMessage(message).setPositiveButton("确定", null);
				b.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (MLog.debug) {
							MLog.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
						}
						return true;
					}
				});
				b.setCancelable(false);
				b.create().show();
				result.confirm();
			} catch (Exception e) {
				if (MLog.debug) {
					MLog.e(getClass().getName(), e.getMessage());
				}
			}

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// OK confirms; Cancel or a cancel event cancels. Keys are swallowed, so back does not
			// close the dialog.
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setMessage(message);
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});
			b.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (MLog.debug) {
						MLog.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
					}
					return true;
				}
			});
			b.create().show();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
			// OK returns the edited text, which starts as defaultValue. Cancel sits in the neutral
			// slot and cancels the prompt.
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setMessage(message);
			final EditText et = new EditText(view.getContext());
			et.setSingleLine();
			et.setText(defaultValue);
			b.setView(et);
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm(et.getText().toString());
				}

			});
			b.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (MLog.debug) {
						MLog.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
					}
					return true;
				}
			});
			b.create().show();
			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Applied only when the form allows it. A title beginning with http is replaced by a
			// loading text.
			if (form != null && form.isAllowSetTitle()) {
				if(title.startsWith("http")){
					widgetView.setTitle("正在加载...");
				}else {
					widgetView.setTitle(title);
				}
			}
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}
	}

	private class DownloadHandler implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			if (MLog.debug) {
				System.out.println("url= " + url);
				System.out.println("userAgent= " + userAgent);
				System.out.println("contentDisposition= " + contentDisposition);
				System.out.println("mimetype= " + mimetype);
				System.out.println("contentLength= " + contentLength);
			}

			// The download is not fetched here. Its URL and content disposition go to the user
			// controller's bindAccount, along with an empty string and true.
			presenter.getJsController().bindAccount(url,contentDisposition,"",true);
		}
	}

	private class LoadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles only the action registered in attach. The app controller unpacks a form from
			// the intent: an empty URL reloads the page, any other URL is loaded, and a null form
			// is ignored.
			if(intent.getAction().equals("action.com.google.web.load")){
				WebForm form = (WebForm) ControllerProvider.getAppController().getIntentValue(intent);
				if(form!=null){
					if(TextUtils.isEmpty(form.getUrl())){
						reload();
					}else {
						loadUrl(form.getUrl());
					}
				}
			}
		}
	}

	/**
	 * Last URL recorded by the page client, or empty before any navigation.
	 */
	public String getCurrUrl(){
		return currentUrl;
	}



}
