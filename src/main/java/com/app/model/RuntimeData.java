package com.app.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.app.controller.AppSettings;
import com.app.model.net.Header;
import com.app.model.protocol.ThemeConfig;
import com.app.widget.NetCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内的运行时数据（单例）：应用 Context、当前页面、AppConfig、会话 sid、推送 cid、
 * 登录/激活状态、服务器地址、网络状态。sid、cid 与登录状态存进 SharedPreferences，进程重启后由 initLazy() 取回。
 */
public class RuntimeData {
    private static final String PREFS = "runtime_data";

    protected static RuntimeData instance;

    /** 网络是否可用，由 AppController 监听网络变化时更新 */
    public boolean isNetUsable = true;

    private Context context;
    private Activity currentActivity;
    private AppConfig appConfig;
    private AppSettings weexAdapter;
    private ThemeConfig themeConfig;
    private String sid = "";
    private String cid = "";
    private String cidFrom = "";
    private String userId;
    private String themeVersion = "0";
    private boolean act;
    private boolean loginStatus;
    private boolean loaded;
    private boolean back;
    private boolean hasNewVersion;
    private boolean showLockPasswordUi;
    private int android_stable_version;
    private double[] location;
    private final Map<String, NetCallback> netCallbacks = new LinkedHashMap<String, NetCallback>();

    public static RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return instance;
    }

    /** 从本地取回上次保存的 sid、cid 和登录状态（只做一次） */
    public void initLazy() {
        SharedPreferences sp = prefs();
        if (loaded || sp == null) {
            return;
        }
        loaded = true;
        if (TextUtils.isEmpty(sid)) {
            sid = sp.getString("sid", "");
        }
        if (TextUtils.isEmpty(cid)) {
            cid = sp.getString("cid", "");
            cidFrom = sp.getString("cid_from", "");
        }
        loginStatus = loginStatus || sp.getBoolean("login", false);
    }

    /** 服务器基础地址（AppConfig.ip） */
    public String getCurrentServerUrl() {
        if (appConfig == null || appConfig.ip == null) {
            return "";
        }
        return appConfig.ip;
    }

    /** 服务器地址 + path；path 本身是完整网址时原样返回 */
    public String getURL(String path) {
        if (path == null) {
            path = "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = getCurrentServerUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    /** 补到自己网页地址后面的公共参数：sid 和应用代号 code，形如 k=v&k=v */
    public String getCommonFieldString() {
        StringBuilder sb = new StringBuilder("sid=").append(Uri.encode(sid));
        if (appConfig != null && !TextUtils.isEmpty(appConfig.xCode)) {
            sb.append("&code=").append(Uri.encode(appConfig.xCode));
        }
        return sb.toString();
    }

    /** 接口请求附加的 HTTP 头：没有额外的头，sid 与公共字段由 HTTPCaller 放进查询参数 */
    public Header[] getHeaders() {
        return new Header[0];
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid == null ? "" : sid;
        save("sid", this.sid);
    }

    public String getCid() {
        return cid;
    }

    public String getCidFrom() {
        return cidFrom;
    }

    /** 推送的 client id 及其来源（如 "getui"） */
    public void setCid(String cid, String from) {
        this.cid = cid == null ? "" : cid;
        this.cidFrom = from == null ? "" : from;
        save("cid", this.cid);
        save("cid_from", this.cidFrom);
    }

    public boolean getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean("login", loginStatus).apply();
        }
    }

    /** 设备是否已激活（/api/devices/active） */
    public boolean isAct() {
        return act;
    }

    public void setAct(boolean act) {
        this.act = act;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public AppSettings getWeexAdapter() {
        return weexAdapter;
    }

    public void setWeexAdapter(AppSettings weexAdapter) {
        this.weexAdapter = weexAdapter;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public String getThemeVersion() {
        return themeVersion;
    }

    public void setThemeVersion(String themeVersion) {
        this.themeVersion = themeVersion;
    }

    /** 网络恢复时调用一次（同一 key 只留最后一个） */
    public void registerNetCallback(String key, NetCallback callback) {
        synchronized (netCallbacks) {
            netCallbacks.put(key, callback);
        }
    }

    /** 更新网络状态；从不可用变为可用时通知并清空已登记的回调 */
    public void setNetUsable(boolean usable) {
        boolean recovered = usable && !isNetUsable;
        isNetUsable = usable;
        if (!recovered) {
            return;
        }
        List<NetCallback> callbacks;
        synchronized (netCallbacks) {
            callbacks = new ArrayList<NetCallback>(netCallbacks.values());
            netCallbacks.clear();
        }
        for (NetCallback callback : callbacks) {
            callback.netCallback();
        }
    }

    public void setAndroid_stable_version(int android_stable_version) {
        this.android_stable_version = android_stable_version;
    }

    /** 审核版本：本包版本号高于服务器的稳定版本号 */
    public boolean isCheckVersion() {
        return appConfig != null && android_stable_version > 0
                && appConfig.version_code > android_stable_version;
    }

    /** 应用是否在后台 */
    public void setBack(boolean back) {
        this.back = back;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setShowLockPasswordUi(boolean showLockPasswordUi) {
        this.showLockPasswordUi = showLockPasswordUi;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** 最近一次定位 {纬度, 经度} */
    public void updateLocation(double[] latLon) {
        this.location = latLon;
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void save(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }
}
