package com.app.controller.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.app.activity.CoreActivity;
import com.app.controller.AppController;
import com.app.controller.ControllerAccessor;
import com.app.controller.DataCallback;
import com.app.controller.UserController;
import com.app.download.AppListener;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.receiver.ActivityStack;
import com.app.util.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用控制器：启动时的初始化、页面跳转（Form 放在 extra "param" 里）、当前页面、
 * 临时数据、网络状态，以及交给后台 service（AppConfig.service）的下载/检查更新。
 */
public class AppControllerImpl implements AppController {
    private static AppControllerImpl instance;

    private final Map<String, Object> values = new HashMap<String, Object>();
    private BroadcastReceiver netReceiver;

    public static AppController getInstance() {
        if (instance == null) {
            instance = new AppControllerImpl();
        }
        return instance;
    }

    @Override
    public void initRuntime(Context context, AppConfig appConfig, RuntimeData runtimeData) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runtimeData.setContext(app);
        runtimeData.setCurrentActivity(null);
        runtimeData.setAppConfig(appConfig);
        runtimeData.initLazy();
        runtimeData.isNetUsable = isNetworkAvailable();
        if (netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    RuntimeData.getInstance().setNetUsable(isNetworkAvailable());
                }
            };
            app.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void initConfig(Context context, AppConfig appConfig) {
        initRuntime(context, appConfig, RuntimeData.getInstance());
    }

    @Override
    public void setDebug(boolean debug) {
        MLog.debug = debug;
    }

    @Override
    public Context getContext() {
        return RuntimeData.getInstance().getContext();
    }

    @Override
    public AppConfig getAppConfig() {
        return RuntimeData.getInstance().getAppConfig();
    }

    /** APP 自己的路由（AppConfig.appFunctionRouter） */
    @Override
    public UserController getUserController() {
        AppConfig config = getAppConfig();
        return config == null ? null : config.appFunctionRouter;
    }

    @Override
    public boolean isLoggedIn() {
        return RuntimeData.getInstance().getLoginStatus();
    }

    // ---------------- 页面 ----------------

    @Override
    public void attachActivity(Activity activity) {
        RuntimeData.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void detachActivity(Activity activity) {
        if (RuntimeData.getInstance().getCurrentActivity() == activity) {
            RuntimeData.getInstance().setCurrentActivity(null);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }

    @Override
    public CoreActivity getCoreActivity() {
        Activity activity = getCurrentActivity();
        return activity instanceof CoreActivity ? (CoreActivity) activity : null;
    }

    /**
     * 从 activity（为 null 时用应用 Context）打开 activityClass，form 放进 extra "param"。
     *
     * @param finish 打开后关闭 activity
     * @param flags  Intent 的 flags，-1 为不加
     */
    @Override
    public void openActivityForResult(Activity activity, Class<? extends Activity> activityClass, Form form, boolean finish, int flags) {
        Context context = activity != null ? activity : getContext();
        Intent intent = new Intent(context, activityClass);
        if (form != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", form);
            intent.putExtras(bundle);
        }
        if (flags != -1) {
            intent.addFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish && activity != null) {
            activity.finish();
        }
    }

    @Override
    public void startActivityForResult(Class<? extends Activity> activityClass, Form form, boolean finish, int flags) {
        openActivityForResult(getCurrentActivity(), activityClass, form, finish, flags);
    }

    @Override
    public void startActivity(Class<? extends Activity> activityClass, Form form) {
        startActivityForResult(activityClass, form, false, -1);
    }

    /** 页面收到的参数（extra "param"） */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getIntentValue(Intent intent) {
        return intent == null ? null : (T) intent.getSerializableExtra("param");
    }

    /** 把 form 放进 extra "param"，以本地广播发出 */
    @Override
    public void putForm(Intent intent, Form form) {
        if (form != null) {
            intent.putExtra("param", form);
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /** 发出一个只有 action 的本地广播 */
    @Override
    public void sendEvent(String action) {
        putForm(new Intent(action), null);
    }

    // ---------------- 地址 ----------------

    @Override
    public String getStringOrDefault(String url, boolean fromResource) {
        return RuntimeData.getInstance().getURL(url);
    }

    @Override
    public String resolveFileUrl(String path) {
        return RuntimeData.getInstance().getURL(path);
    }

    // ---------------- 临时数据 ----------------

    @Override
    public void putValue(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    @Override
    public void putString(String key, String value) {
        putValue(key, value);
    }

    /** @param remove 取出后删除 */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, boolean remove) {
        synchronized (values) {
            return (T) (remove ? values.remove(key) : values.get(key));
        }
    }

    @Override
    public String getStringByKey(String key) {
        Object value = getValue(key, false);
        return value == null ? null : value.toString();
    }

    @Override
    public void removeValue(String key) {
        getValue(key, true);
    }

    @Override
    public void clearKey(String key) {
        removeValue(key);
    }

    @Override
    public void clearData() {
        synchronized (values) {
            values.clear();
        }
    }

    @Override
    public void reset() {
        clearData();
    }

    // ---------------- 网络 ----------------

    @Override
    public boolean isNetworkAvailable() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 打开系统的网络设置 */
    @Override
    public void openNetwork() {
        Activity activity = getCurrentActivity();
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void requestAppStatus(DataCallback<GeneralResultP> dataCallback) {
        ControllerAccessor.getAppHolder().activateDevice(dataCallback);
    }

    @Override
    public void getProtocolUrls(DataCallback<ProtocolUrlListP> dataCallback) {
        getUserController().loadUrlList(dataCallback);
    }

    @Override
    public void submitRequest(String url, String title, String message, DataCallback<GeneralResultP> dataCallback) {
        getUserController().updateProfile(url, title, message, dataCallback);
    }

    @Override
    public void getLocation(DataCallback<double[]> dataCallback) {
        getUserController().getLocationInfo(dataCallback);
    }

    @Override
    public void refresh() {
        getUserController().reload();
    }

    // ---------------- 后台 service ----------------

    /** 启动后台 service（AppConfig.service） */
    @Override
    public void initApp() {
        startService(new Intent());
    }

    @Override
    public void onStart() {
        initApp();
    }

    /** 交给 service 下载（type 2，extra "down"） */
    @Override
    public void setListener(AppListener listener) {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        intent.putExtra("down", listener);
        startService(intent);
    }

    /** 让 service 检查更新（type 3）；showProgress 为手动检查，显示进度 */
    @Override
    public void setFlag(boolean showProgress) {
        Intent intent = new Intent();
        intent.putExtra("type", 3);
        intent.putExtra("isshow", showProgress);
        startService(intent);
    }

    /** 关闭所有页面并停止后台 service */
    @Override
    public void exit() {
        if (ActivityStack.getActivities() != null) {
            for (Activity activity : ActivityStack.getActivities()) {
                activity.finish();
            }
        }
        AppConfig config = getAppConfig();
        if (config != null && config.service != null && getContext() != null) {
            getContext().stopService(new Intent(getContext(), config.service));
        }
    }

    /** 在桌面建快捷方式，指向 className */
    @Override
    public void showNotification(Context context, int iconResourceId, String className) {
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(context, className);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, className)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconResourceId))
                .setIntent(launch)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    private void startService(Intent intent) {
        AppConfig config = getAppConfig();
        if (config == null || config.service == null || getContext() == null) {
            return;
        }
        intent.setClass(getContext(), config.service);
        getContext().startService(intent);
    }
}
