/*
 * Declares the app-wide controller: tracking the current activity through attach and detach,
 * setting up config and runtime data, a key-value store with typed reads, navigation that carries
 * a Form, and queries whose results go to a DataCallback. It also exposes the UserController,
 * network checks, notifications and events. ControllerProvider hands out AppControllerImpl's
 * instance as this type. ControllerAccessor casts the object returned by getUserController to
 * BaseFunctionRouterImpl, so an implementation has to return that class there.
 */
package com.app.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.activity.CoreActivity;
import com.app.download.AppListener;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;

public interface AppController {
    void attachActivity(Activity activity);

    void detachActivity(Activity activity);

    Activity getCurrentActivity();

    CoreActivity getCoreActivity();

    AppConfig getAppConfig();

    String getStringByKey(String key);

    <T> T getValue(String key, boolean flag);

    UserController getUserController();

    void initApp();

    void initConfig(Context context, AppConfig appConfig);

    boolean isLoggedIn();

    void onStart();

    /**
     * Unlike startActivityForResult below, this takes the activity to launch from explicitly; both
     * carry a Form, a flag and a request code for the result.
     */
    void openActivityForResult(Activity activity, Class<? extends Activity> activityClass, Form form, boolean flag, int requestCode);

    void putForm(Intent intent, Form form);

    void putString(String key, String value);

    void putValue(String key, Object value);

    void refresh();

    void setDebug(boolean debug);

    void setFlag(boolean flag);

    void setListener(AppListener listener);

    void exit();

    void getLocation(DataCallback<double[]> dataCallback);

    Context getContext();

    void requestAppStatus(DataCallback<GeneralResultP> dataCallback);

    void getProtocolUrls(DataCallback<ProtocolUrlListP> dataCallback);

    void reset();

    void initRuntime(Context context, AppConfig appConfig, RuntimeData runtimeData);

    void submitRequest(String url, String title, String message, DataCallback<GeneralResultP> dataCallback);

    void clearKey(String key);

    String resolveFileUrl(String url);

    void startActivity(Class<? extends Activity> activityClass, Form form);

    void removeValue(String key);

    <T> T getIntentValue(Intent intent);

    void startActivityForResult(Class<? extends Activity> activityClass, Form form, boolean flag, int requestCode);

    void clearData();

    void showNotification(Context context, int id, String message);

    String getStringOrDefault(String key, boolean fromResource);

    boolean isNetworkAvailable();

    void openNetwork();

    void sendEvent(String action);
}
