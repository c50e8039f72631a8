package com.app.controller.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.app.callback.JsonCallback;
import com.app.controller.AppController;
import com.app.controller.AppSettings;
import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.controller.UserController;
import com.app.download.AppListener;
import com.app.download.DownloadListener2;
import com.app.download.DownloadManager;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.form.Form;
import com.app.model.form.PayForm;
import com.app.model.form.TabbarForm;
import com.app.model.form.WebForm;
import com.app.model.form.WeexEventForm;
import com.app.model.protocol.ClientThemesP;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.util.WeexUtil;
import com.app.util.ZIP;
import com.app.widget.DownloadNotifier;
import com.app.widget.StatusListener;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Abstract controller: the payment checks, isSameUser and canHandleUrl return false here, and
 * several interface methods have empty bodies, so a concrete subclass supplies the real behaviour.
 */
public abstract class BaseUrlController implements UserController {
    /**
     * Set once in the constructor from ControllerProvider and used for starting activities, config
     * lookups and the key/value flags that guard theme and update work; getPageManager returns
     * this same reference.
     */
    protected AppController pageManager = null;

    public BaseUrlController() {
        pageManager = ControllerProvider.getAppController();
    }

    @Override
    public void bindAccount(String uri, String keyValue, String form, boolean isFile) {
        AppListener listener = new AppListener();
        listener.setUrl(uri);
        listener.setName(keyValue);
        listener.setSavePath(form);
        listener.setAutoOpen(isFile);
        listener.setShowProgress(true);
        startDownloadTask(listener);
    }


    /**
     * Returns true when the URL was handled here and the caller should not load it. Fixed prefixes
     * are tested before query parameters are read. For example, "tel:123" starts the dialer intent
     * and returns true. If parsing or starting an activity throws, the exception is swallowed and
     * the result stays false, so the URL is loaded normally.
     */
    @Override
    public boolean hasToken(String url) {
        boolean isCached = false;
        try {
            if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:")) {
                // startIntentSafely adds the new-task flag and does nothing when neither a context
                // nor a current activity is available.
                startIntentSafely(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                // The wallet schemes are launched from the current activity directly rather than
                // through startIntentSafely, so they set the new-task flag themselves.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RuntimeData.getInstance().getCurrentActivity().startActivity(intent);
                return true;
            } else if (url.startsWith("alipays://platformapi/startApp?")) {
                Intent alipayIntent = new Intent();
                alipayIntent.setAction(Intent.ACTION_VIEW);
                alipayIntent.setData(Uri.parse(url));
                alipayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RuntimeData.getInstance().getCurrentActivity().startActivity(alipayIntent);
                return true;
            } else if (url.startsWith("app://")) {
                handleAppScheme(url, null, null);
                return true;
            } else {
                Uri uri = Uri.parse(url);
                // getQueryParameter returns null for an absent key, which is why each branch below
                // checks for null or emptiness before comparing.
                String payType = uri.getQueryParameter("payment_type");
                String actionType = uri.getQueryParameter("action_type");
                String orderId = uri.getQueryParameter("order_id");
                String userId = uri.getQueryParameter("uid");
                MLog.v("XX", "shouldOverrideUrlLoading:" + url);
                MLog.i("riven", "payType:" + payType);
                if (!TextUtils.isEmpty(payType)) {
                    if (payType.equals("alipay_wap") || payType.equals("alipay_sdk")) {
                        PayForm form = new PayForm(url, "alipay_sdk", orderId, 0.00d);
                        MLog.i("riven", "111 开启支付");
                        canPay(form);
                        isCached = true;
                    } else if (payType.equals("alipay_acquire")) {
                        PayForm info = new PayForm(url, payType, orderId, 0.00d);
                        isPaySupported(info);
                        isCached = true;
                    } else if (payType.equals("weixin") || payType.equals("weixin_sdk")) {
                        PayForm payForm = new PayForm(url, "weixin_sdk", orderId, 0.00d);
                        hasPaid(payForm);
                        isCached = true;
                    } else if (payType.endsWith("balance")) {
                        PayForm p = new PayForm(url, payType, orderId, 0.00d);
                        validatePay(p);
                        isCached = true;
                    }
                } else if (actionType != null && actionType.equals("download")) {//下载
                    AppListener info = new AppListener();
                    info.setUrl(url);
                    info.setName("");
                    info.setAutoOpen(true);
                    info.setShowProgress(true);
                    ControllerProvider.getAppController().setListener(info);
                    return true;
                } else if (actionType != null && actionType.equals("back_app")) {//关闭当前页面
                    // Closes the current page and reports the URL as handled, so the page does not
                    // navigate.
                    RuntimeData.getInstance().getCurrentActivity().finish();
                    isCached = true;
                } else if (actionType != null) {
                    // Any other action_type is decided by isSameUser, which returns false in this
                    // class and so lets the URL load.
                    isCached = isSameUser(actionType, userId);
                } else if (url.contains("customer_messages/index"))
                {
                    // The customer-messages page is intercepted only while the user is logged out;
                    // a logged-in user loads it normally.
                    isCached = !RuntimeData.getInstance().getLoginStatus();
                }
            }
            MLog.i("riven", "没有拦截");

        } catch (Exception ex) {
            if (MLog.debug)
                ex.printStackTrace();
        }
        return isCached;
    }

    @Override
    public boolean isEnabled(String url) {
        boolean isCached = false;

        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("payments/success") > -1) {
                isCached = true;
            }
            if (url.contains("mcashier.95516.com"))
            {
                isCached = true;
            }
        }

        return isCached;
    }

    private void startDownloadTask(AppListener listener) {
        // Download callbacks are not assumed to run on the UI thread. Progress and success are
        // forwarded as messages to the handler field, so the notifier is updated and the file
        // opened on the handler's thread.
        DownloadManager.getInstance().start(listener, new DownloadListener2() {

            @Override
            public void onStart(AppListener listener) {
                // The notifier is created lazily on the first download that shows progress and is
                // then reused by every later download, because the field is shared across the
                // controller.
                if (listener.isShowProgress() && progressDialog == null) {
                    progressDialog = new DownloadNotifier(RuntimeData.getInstance().getContext(), 0, -1);
                }
            }

            @Override
            public void onProgress(AppListener listener) {
                if (MLog.debug) {
                    MLog.i("update", listener.getProgress() + " " + listener.getTotal());
                }
                if (listener.isShowProgress()) {
                    // The listener itself travels as the message object, so the handler reads the
                    // current progress and total from it when the message is processed.
                    Message message = new Message();
                    message.what = progressWhat;
                    message.obj = listener;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onQueued(AppListener listener) {
            }

            @Override
            public void onPaused(AppListener listener) {
            }

            @Override
            public void onSuccess(AppListener l) {
                MLog.i("update", "download success");
                // The open-file message is sent only for auto-open downloads, but the listener is
                // removed from the DownloadManager in every case.
                if (l.isAutoOpen()) {
                    Message message = new Message();
                    message.what = successWhat;
                    message.obj = l;
                    handler.sendMessage(message);
                }
                DownloadManager.getInstance().remove(l);
            }

            @Override
            public void onCancel(AppListener l) {
                // When progress was shown, its notification is dismissed before the listener is
                // removed from the manager.
                if (l.isShowProgress()) {
                    progressDialog.cancelDownloadNotification(l);
                }
                DownloadManager.getInstance().remove(l);
            }

            @Override
            public void onFailed(AppListener l) {
                // The failed listener's state is pushed to the notification first; the listener is
                // then dropped from the manager and its notification cancelled.
                if (l.isShowProgress()) {
                    progressDialog.showDownloadNotification(l);
                }
                DownloadManager.getInstance().remove(l);
                progressDialog.cancelDownloadNotification(l);
            }

            @Override
            public void onStopped(AppListener listener) {
            }
        });
    }

    @Override
    public void deleteToken(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setData(uri);
        startIntentSafely(intent);
    }

    /**
     * getLaunchIntentForPackage returns null for a package without a launcher entry, so for such a
     * package this call throws NullPointerException.
     */
    private String getLaunchClassName(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName();
    }

    public void startActivity(Class<? extends Activity> activity) {
        // Every startActivity overload funnels into pageManager.startActivityForResult, with the
        // defaults form null, forResult false and flag -1.
        startActivity(activity, (Form) null, false);
    }

    public void startActivity(Class<? extends Activity> activity, Form form) {
        startActivity(activity, form, false);
    }

    public void startActivity(Class<? extends Activity> activity, Form form, boolean forResult) {
        pageManager.startActivityForResult(activity, form, forResult, -1);
    }

    public void startActivity(Class<? extends Activity> activity, boolean forResult, int flag) {
        pageManager.startActivityForResult(activity, null, forResult, flag);
    }

    public void startActivity(Class<? extends Activity> activity, Form form, boolean forResult, int flag) {
        pageManager.startActivityForResult(activity, form, forResult, flag);
    }

    public String resolveUrl(String str) {
        // Delegates the key-to-string lookup to the AppController.
        return this.pageManager.getStringByKey(str);
    }

    protected AppController getPageManager() {
        return this.pageManager;
    }

    @Override
    public void setPhone(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Uri telUri = Uri.parse("tel:" + tel);
        Intent call = new Intent(Intent.ACTION_DIAL, telUri);
        startIntentSafely(call);
    }

    @Override
    public void saveCredentials(String s, String msg) {
        // Opens the messaging app addressed to s through an smsto URI.
        Uri telUri = Uri.parse("smsto://" + s);
        startIntentSafely(new Intent(Intent.ACTION_VIEW, telUri));
    }

    private void startIntentSafely(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is required because the application context may be used, and
        // starting an activity from a non-activity context needs it. If no app handles the intent,
        // startActivity throws ActivityNotFoundException, which this method does not catch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Context context = RuntimeData.getInstance().getContext();
        // Prefers the application context and falls back to the current activity; with neither
        // available, the intent is dropped without notice.
        if (context == null) {
            context = RuntimeData.getInstance().getCurrentActivity();
        }
        if (context == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void setNickname(String nickname) {
        // setNickname, saveKeyValue and loginWithPassword are thin wrappers that reach
        // loginWithSms with default values: no callback, not hidden and not for result.
        saveKeyValue(nickname, null);
    }

    @Override
    public void saveKeyValue(String title, String name) {
        loginWithSms(title, name, null, null, false, false);
    }


    @Override
    public void loginWithPassword(String uri, String title, String name, JsonCallback callback, boolean hidden) {
        loginWithSms(uri, title, name, callback, hidden, false);
    }

    @Override
    public void loginWithSms(String url, String title, String name, JsonCallback callback, boolean hidden, boolean forResult) {
        MLog.i("riven", "openWeex:" + url + "  callback:" + callback);

        // An empty link closes the current page instead of opening anything.
        if (TextUtils.isEmpty(url)) {//没有就关闭当前页面
            pageManager.getCurrentActivity().finish();
            return;
        } else if (url.startsWith("tab://")) {
            String realurl = RuntimeData.getInstance().getWeexAdapter().getConfigValue(url);
            if (!TextUtils.isEmpty(realurl))
                url = realurl;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {//开启一个网址
            // Web URLs go to the script router when one is set; otherwise they fall back to
            // setOption with true.
            if (getFunctionRouter() != null) {
                getFunctionRouter().putConfigFlag(url, title, hidden);
            } else
            {
                setOption(url, true);
            }
            return;
        } else if (url.startsWith("apk://")) {//下载APK
            String apkurl = url.replace("apk://", "http://");
            bindAccount(apkurl, "", "", false);
        } else if (url.startsWith("apks://")) {//下载APK（https）
            String apkurl = url.replace("apks://", "https://");
            bindAccount(apkurl, "", "", false);
        } else if (url.startsWith("browser://")) {//使用第三方浏览器
            // resolveScheme turns the link into an http, https or local file URL before handing it
            // to an external browser.
            deleteToken(resolveScheme(url));
        } else if (url.startsWith("browsers://")) {//使用第三方浏览器（支持https）
            deleteToken(resolveScheme(url));
        } else if (url.startsWith("url://")) {//使用本地浏览器
            setOption(resolveScheme(url), true);
        } else if (url.startsWith("urls://")) {//使用本地浏览器（支持https）
            setOption(resolveScheme(url), false);
        } else if (url.startsWith("app://")) {//app相应的功能，回调
            handleAppScheme(url, name, callback);
        } else if (url.startsWith("js://") || url.endsWith(".js")) {//开启一个js任务
            // Script tasks need the router; without one, the link is ignored.
            if (getFunctionRouter() != null) {
                getFunctionRouter().putConfigFlag(url, title, hidden);
            }
        } else if (url.startsWith("tabbar://"))//开启主页，切换底部标签
        {
            openTabbar(url);
        } else if (url.startsWith("task://"))//只用于顶开js一个任务
        {
            if (getFunctionRouter() != null) {
                getFunctionRouter().putConfigFlags(resolveScheme(url), title, true, true);
            }
        } else if (url.startsWith("m/") || url.startsWith("/m/"))
        {
            // Relative m/ paths are expanded to a full URL by RuntimeData before opening in-app.
            String murl = RuntimeData.getInstance().getURL(url);
            setOption(murl, true);
            return;
        } else//尝试直接启动程序
        {
            // Any other string, such as a third-party app scheme, is offered to the system as a
            // view intent.
            Intent urIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startIntentSafely(urIntent);
        }
    }

    private String resolveScheme(String url) {
        // Returns an empty string for any prefix not listed below, so a caller passing another
        // scheme gets "".
        String msg = "";
        if (url.startsWith("browser://")) {
            if (WeexUtil.hasDomainName(url)) {
                msg = url.replace("browser://", "http://");
            } else {
                String file = url.replace("browser://", "");
                msg = getPageManager().resolveFileUrl(file);
            }
        } else if (url.startsWith("browsers://")) {
            if (WeexUtil.hasDomainName(url)) {
                msg = url.replace("browsers://", "https://");
            } else {
                String file = url.replace("browsers://", "");
                msg = getPageManager().resolveFileUrl(file);
            }
        } else if (url.startsWith("url://")) {
            if (WeexUtil.hasDomainName(url)) {
                msg = url.replace("url://", "http://");
            } else {
                String file = url.replace("url://", "");
                msg = getPageManager().resolveFileUrl(file);
            }
        } else if (url.startsWith("urls://")) {
            if (WeexUtil.hasDomainName(url)) {
                msg = url.replace("urls://", "https://");
            } else {
                String file = url.replace("urls://", "");
                msg = getPageManager().resolveFileUrl(file);
            }
        } else if (url.startsWith("task://"))//只用于顶开js一个任务
        {
            msg = url.replace("task://", "js://");
        }
        return msg;
    }

    /**
     * app:// 相关协议的支持
     */
    public void handleAppScheme(String callerId, String jsonStr, JsonCallback callback) {
        // Two separate if-chains run one after the other: the first handles share, config, login
        // and network status, and the second handles settings, upgrade, theme, info and event
        // commands. Any exception, such as a missing JSON key, is logged and stops the rest of the
        // method.
        try {
            if (callerId.startsWith("app://share/")) {
                final ShareB shareB = new ShareB();
                shareB.setUri(callerId);
                shareB.callback = callback;
                MLog.e("riven", "param:" + jsonStr);
                // The three app_share_* keys are required, and getString throws for a missing one,
                // so shareContent is skipped. icon is optional and is checked with has first.
                JSONObject object = new JSONObject(jsonStr);
                shareB.title = object.getString("app_share_title");
                shareB.url = object.getString("app_share_url");
                shareB.content = object.getString("app_share_content");
                if (object.has("icon"))
                    shareB.icon = object.getString("icon");
                shareContent(shareB);
            } else if (callerId.startsWith("app://config/")) {
                bindPhone(callerId, callback);
            } else if (callerId.startsWith("app://users/login_success")) {//登陆成功
                MLog.i("riven", "登录成功:" + jsonStr);
                JSONObject object = new JSONObject(jsonStr);
                String userid = object.getString("user_id");
                saveToken(userid);
                RuntimeData.getInstance().setUserId(userid);
            } else if (callerId.equals("app://network/status")) {//回调当前网络
                com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                // The network status is reported only when a callback exists to receive it; the
                // reply is keyed by the same command string.
                if (callback != null) {
                    json.put("status", RuntimeData.getInstance().isNetUsable);
                    callback.onResult(callerId, json);
                }
            }
            // The second chain is tested even after a match in the first one; its exact-match
            // strings differ from the first chain's, so no command is handled twice.
            if (callerId.equals("app://network/setting")) {
                Util.goToSetting();
            } else if (callerId.equals("app://soft_versions/upgrade")) {//更新APP
                // The upgrade command calls setFlag(true), while the theme path below calls
                // setFlag(false) when the app itself is out of date.
                getPageManager().setFlag(true);
            } else if (callerId.equals("app://theme/update")) {//更新主题
                // Theme updates apply only when the app config uses zip packages; otherwise the
                // command is dropped.
                if (!getPageManager().getAppConfig().isUseZip())
                    return;
                JSONObject object = new JSONObject(jsonStr);
                int url_v = object.getInt("android_stable_version");
                int code_v = RuntimeData.getInstance().getAppConfig().version_code;
                // The app version is checked before the theme. For example, a server value of 12
                // against a local 10 takes this branch and the theme is not compared at all.
                if (url_v > code_v)//当前APP版本低于服务器版本
                {
                    // The "checkUpdate_doing" value is set before setFlag and is not removed in
                    // this class, so repeated update commands do nothing while it stays true.
                    Boolean isdoing = (Boolean) getPageManager().getValue("checkUpdate_doing", false);
                    if (isdoing == null || !isdoing) {
                        getPageManager().putValue("checkUpdate_doing", new Boolean(true));
                        getPageManager().setFlag(false);
                    }
                } else {
                    int url_t = object.getInt("client_theme_version");
                    // The stored theme version is parsed as an int; a non-numeric value throws
                    // NumberFormatException, which is caught and logged. Any difference starts a
                    // download, for example 5 against 7 as well as 7 against 5.
                    int code_t = Integer.parseInt(RuntimeData.getInstance().getThemeVersion());
                    if (url_t != code_t) {
                        Boolean isdoing = (Boolean) getPageManager().getValue("getTheme_doing", false);
                        if (isdoing == null || !isdoing) {
                            getPageManager().putValue("getTheme_doing", new Boolean(true));
                            checkPermission(true, new DataCallback<Boolean>() {
                                @Override
                                public void dataCallback(Boolean resultObj) {
                                    super.dataCallback(resultObj);
                                    // "getTheme_doing" is cleared only after a successful refresh;
                                    // on a false result it stays set, so later theme commands skip
                                    // the download.
                                    if (resultObj) {
                                        saveForm(null);
                                        getPageManager().removeValue("getTheme_doing");
                                    }
                                }
                            });
                        }
                    }
                }
            } else if (callerId.equals("app://software/info")) {//APP版本信息
                if (callback != null) {
                    // Replies with the version code, version name and app name read from the
                    // AppController's context.
                    com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                    obj.put("version_code", Util.getVersionCode(getPageManager().getContext()));
                    obj.put("version_name", Util.getVersionName(getPageManager().getContext()));
                    obj.put("app_name", Util.getAppName(getPageManager().getContext()));

                    callback.onResult(callerId, obj);
                }
            } else if (callerId.equals("app://mob/event")) {
                if (callback != null)
                    callback.onResult(callerId, null);
            }
        } catch (Exception ex) {
            MLog.e("分享", ex.toString());
        }
    }


    @Override
    public void requestCode(String s, JsonCallback callback) {
        // The SID is recorded and clearAll triggered only when a non-empty value differs from the
        // stored one. For example, stored "a" and incoming "b" stores "b" and rebinds; a second
        // "b" does neither. The callback always receives status true.
        if ((RuntimeData.getInstance().getSid() == null || !RuntimeData.getInstance().getSid().equals(s))) {
            if (!TextUtils.isEmpty(s)) {//记录当前SID
                RuntimeData.getInstance().setSid(s);
                clearAll();
            }
        }
        if (callback != null) {
            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            json.put("status", true);
            MLog.e("brann", json.toJSONString());
            callback.onResult(s, json);
        }
    }

    @Override
    public void setTabIndex(int android_stable_version) {
        // Stores the argument as the Android stable version in RuntimeData.
        RuntimeData.getInstance().setAndroid_stable_version(android_stable_version);
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        RuntimeData.getInstance().setLoginStatus(loggedIn);
    }

    public void openWebPage(Class<? extends Activity> activity, String uri, boolean hidden) {
        MLog.i("riven", "url:" + uri);
        WebForm form = new WebForm();
        form.setAllowSetTitle(true);
        String url = pageManager.getStringOrDefault(uri, hidden);
        if (url.indexOf(RuntimeData.getInstance().getCurrentServerUrl()) > -1) {
            if (url.contains("?")) {//自己的网址补齐参数
                url = url + "&" + RuntimeData.getInstance().getCommonFieldString();
            } else {
                url = url + "?" + RuntimeData.getInstance().getCommonFieldString();
            }
        }
        // With a router present but no current activity, backUri is set to the main page so that
        // going back from this page has somewhere to return.
        if (this.getFunctionRouter() != null && ControllerProvider.getAppController().getCurrentActivity() == null) {
            form.backUri = RuntimeData.getInstance().getAppConfig().mainPage;
        }
        form.setUrl(url);
        form.setCheckBack(true);
        startActivity(activity, form, false);
    }

    /**
     * Same URL building as openWebPage; the only difference is that the form is marked as a game
     * page.
     */
    public void openGamePage(Class<? extends Activity> activity, String uri, boolean hidden) {
        MLog.i("riven", "url:" + uri);
        WebForm form = new WebForm();
        form.setAllowSetTitle(true);
        String url = pageManager.getStringOrDefault(uri, hidden);
        if (url.indexOf(RuntimeData.getInstance().getCurrentServerUrl()) > -1) {
            if (url.contains("?")) {//自己的网址补齐参数
                url = url + "&" + RuntimeData.getInstance().getCommonFieldString();
            } else {
                url = url + "?" + RuntimeData.getInstance().getCommonFieldString();
            }
        }
        if (this.getFunctionRouter() != null && ControllerProvider.getAppController().getCurrentActivity() == null) {
            form.backUri = RuntimeData.getInstance().getAppConfig().mainPage;
        }
        form.setUrl(url);
        form.setCheckBack(true);
        form.setGame(true);
        startActivity(activity, form, false);
    }

    @Override
    public void onPause() {
        // Re-initialises the script router on pause when one is set.
        if (this.getFunctionRouter() != null) {
            this.getFunctionRouter().initialize();
        }
    }

    @Override
    public void setEmail(String s) {
        // setEmail and storeSetting both route their string to requestCode as the SID, with no
        // callback.
        requestCode(s, null);
    }

    @Override
    public void setRouter(AppSettings manager) {
        // The router stored here is what getFunctionRouter returns to every branch that checks for
        // a router.
        RuntimeData.getInstance().setWeexAdapter(manager);
    }

    @Override
    public void setBirthday(String birthday) {

    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public AppSettings getFunctionRouter() {
        return RuntimeData.getInstance().getWeexAdapter();
    }


    /**
     * 给服务端 绑定CID
     */
    @Override
    public void clearAll() {
        MLog.d("okt", "bindCid()..");
        final String cid = RuntimeData.getInstance().getCid();
        final String sid = RuntimeData.getInstance().getSid();
        // Binding needs both the client id and the SID, so nothing happens until both are
        // non-empty; requestCode calls this right after recording a new SID.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(sid)) return;
        MLog.d("okt", "bindCidToServer()..");
        startService();
    }

    @Override
    public void getLocationInfo(DataCallback<double[]> callback) {

    }

    /**
     * Message codes shared between the download callbacks and the handler switch; they are
     * compile-time constants, so they can be used as case labels.
     */
    private final int progressWhat = 1;
    private final int successWhat = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this controller,
     * so construction must happen on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case progressWhat:
                    if (msg.obj != null) {
                        AppListener appInfo = (AppListener) msg.obj;
                        // Relies on the notifier created in onStart for a progress-showing
                        // download before any progress message arrives.
                        progressDialog.showDownloadNotification(appInfo);
                    }
                    break;
                case successWhat:
                    if (msg.obj != null) {
                        AppListener appInfo = (AppListener) msg.obj;
                        // The downloaded file is opened through openUrl using the application
                        // context from RuntimeData.
                        openUrl(RuntimeData.getInstance().getContext(), appInfo.getFilePath());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * One notifier shared by all downloads started through this controller, created on the first
     * download that shows progress.
     */
    private DownloadNotifier progressDialog = null;


    @Override
    public void showDialog(int progress, StatusListener listener) {
        // Forwards the progress value to the listener when one is given; a null listener is
        // ignored.
        if (listener != null) {
            listener.onStatusChanged(progress);
        }
    }

    public void openTabbar(String param) {
        TabbarForm bundle = new TabbarForm();
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", param);
        String[] t = param.replace("tabbar://", "").split("&");
        for (String s : t) {
            String[] p = s.split("=");
            if (2 == p.length)
                params.put(p[0], p[1]);
        }
        bundle.setParams(params);
        // Without a configured main activity, the tab switch is abandoned after parsing.
        if (pageManager.getAppConfig().mainActivity == null)//主页
            return;
        else {
            // Both cases restart the main activity in a cleared task; the only difference is
            // forResult, which is false when the main activity is already current and true
            // otherwise.
            if (pageManager.getCurrentActivity().getClass().getCanonicalName().equals(pageManager.getAppConfig().mainActivity.getCanonicalName())) {
                pageManager.startActivityForResult(pageManager.getAppConfig().mainActivity, bundle, false,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                pageManager.startActivityForResult(pageManager.getAppConfig().mainActivity, bundle, true,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }
    }

    @Override
    public boolean isPaySupported(PayForm info) {
        return false;
    }

    @Override
    public boolean hasPaid(PayForm info) {
        return false;
    }

    @Override
    public boolean isSameUser(String actionType, String userId) {
        return false;
    }

    @Override
    public boolean validatePay(PayForm info) {
        return false;
    }

    @Override
    public boolean canPay(PayForm info) {
        return false;
    }

    public void onStatusChanged(boolean isNetUsable) {
    }

    @Override
    public void saveForm(Form form) {
        Intent intent = new Intent();
        intent.setAction("action.weex.js.refresh");
        pageManager.putForm(intent, null);
    }

    @Override
    public void saveParams(String event, HashMap<String, Object> param) {
        // Wraps the event name and parameters in a WeexEventForm and delivers them with the
        // global-event action through the AppController.
        WeexEventForm w = new WeexEventForm();
        w.name = event;
        w.params = param;
        Intent intent = new Intent();
        intent.setAction("action.weex.global.event");
        pageManager.putForm(intent, w);
    }

    @Override
    public void checkPermission(final boolean isUpadte, final DataCallback<Boolean> callback) {
        getThemes(new DataCallback<ClientThemesP>() {
            @Override
            public void dataCallback(ClientThemesP entity) {
                handleThemes(entity);
            }

            public void handleThemes(final ClientThemesP resultObj) {
                Boolean isUseZip = ControllerProvider.getAppController().getAppConfig().isUseZip();
                if (!isUseZip && callback != null) {
                    callback.dataCallback(true);
                } else if (resultObj == null || resultObj.getClient_theme() == null
                        || TextUtils.isEmpty(resultObj.getClient_theme().getFile_url())) {
                    boolean result = true;
                    if (resultObj != null)
                        result = resultObj.isErrorNone();
                    if (callback != null) {
                        callback.dataCallback(result);
                    }
                } else {
                    if (isUseZip) {//是否需要下载ZIP包  有URL的情况下下载一次
                        if (resultObj.getClient_theme().getFile_url() != null && !resultObj.getClient_theme().getFile_url().isEmpty())
                            ZIP.downloadZipAndUnzip(isUpadte, resultObj.getClient_theme().getFile_url(), WeexUtil.getWeexJsPath(), new ZIP.IUnZipListener() {
                                @Override
                                public void success(String path) {
                                    MLog.d("riven", "success " + path);
                                    // The new theme version is stored as a string, so the next
                                    // theme/update command compares against it.
                                    RuntimeData.getInstance().setThemeVersion(resultObj.getClient_theme().getVersion_code() + "");
                                    if (isUpadte) {
                                        // In update mode, the file named by xCode is deleted from
                                        // the extracted path, and the tab JSON is re-parsed when
                                        // tabs are dynamic, before the callback or a script
                                        // refresh runs.
                                        File file = new File(path, RuntimeData.getInstance().getAppConfig().xCode);
                                        if (file.exists())
                                            file.delete();
                                        if (RuntimeData.getInstance().getAppConfig().isDynamicTab()) {//重新解析tab的json
                                            Util.getAnalysisZipJson();
                                        }
                                        if (callback != null) {
                                            // The callback runs on the unzip listener's thread.
                                            // Looper.prepare gives it a Looper so Handlers created
                                            // inside the callback work, and Looper.loop then
                                            // blocks that thread until the looper quits.
                                            Looper.prepare();
                                            callback.dataCallback(true);
                                            Looper.loop();
                                        } else {
                                            saveForm(null);
                                        }
                                    } else {
                                        if (callback != null) {
                                            Looper.prepare();
                                            callback.dataCallback(true);
                                            Looper.loop();
                                        }
                                    }
                                }

                                @Override
                                public void failed() {
                                    if (callback != null) {
                                        // Looper.prepare is called only when the thread has no
                                        // Looper yet, since it throws on a thread that already has
                                        // one; the loop then runs just as on the success path.
                                        if (Looper.myLooper() == null)
                                            Looper.prepare();
                                        callback.dataCallback(false);
                                        if (Looper.myLooper() != null)
                                            Looper.loop();
                                    }
                                }
                            });
                    }
                }
            }
        });
    }

    @Override
    public void storeSetting(String key, String value) {
        requestCode(key, null);
    }


    @Override
    public void openUrl(Context context, String path) {
        // Opens the file through Util.openAPK; the download success handler calls this with the
        // downloaded file's path.
        Util.openAPK(context, path);
    }

    public boolean canHandleUrl(String url) {
        // Returns false in this class, so no URL is reported as handled here.
        return false;
    }
}
