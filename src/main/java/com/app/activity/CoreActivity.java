/*
 * Base Android activity that drives the app start flow and passes lifecycle, key and
 * activity-result events on to a set of widgets, an optional presenter and an optional fragment.
 * onCreate runs initPresenter, super.onCreate, setPortrait, initData and initWidget in that order,
 * so subclasses fill in the hooks createWidget, getPresenter, initData and onWidgetsReady instead
 * of overriding onCreate. checkPermissions leads to appStart, which may reload config, wait for
 * parsed zip data, request app status, then fetch protocol URLs and check permission before
 * calling onAuthChecked; each failure dialog's retry re-enters that chain. The static isBack flag
 * is shared by all instances and reported to a configured service.
 */
package com.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.controller.ControllerProvider;
import com.app.controller.DataCallback;
import com.app.d.AppResources;
import com.app.d.AppResources.DownloadStringIds;
import com.app.d.AppResources.LayoutIds;
import com.app.d.AppResources.StyleIds;
import com.app.d.AppResources.ViewIds;
import com.app.base.ActivityProvider;
import com.app.base.BaseFragment;
import com.app.view.ActivityResultListener;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.presenter.ProtocolPresenter;
import com.app.ui.ConfirmListener;
import com.app.ui.ToastHelper;
import com.app.callback.JsonCallback;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.util.WeexUtil;
import com.app.widget.CoreWidget;
import com.app.widget.NetCallback;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Subclasses choose what follows a completed start by overriding onAuthChecked and
 * restrtAppConfig.
 */
public abstract class CoreActivity extends AppCompatActivity implements ActivityProvider, NetCallback {

    public static String packageName = null;
    /**
     * Shared by every activity instance, so one activity's onStop and another's onResume see the
     * same state; it starts true, so the first onResume reports back=false to the service.
     */
    public static boolean isBack = true;
    /**
     * Both names are set in onCreate from the runtime subclass, not from this base class.
     */
    protected String className = "";
    protected String lowerClassName = null;

    /**
     * Set first from getPresenter and then replaced by the widget's presenter in initWidget; it
     * receives onActivityResult and onDestroy.
     */
    private ProtocolPresenter presenter = null;
    /**
     * Holds at most one dialog, because showProcess hides the previous one before creating
     * another.
     */
    private ProgressDialog progressDialog = null;
    private CoreWidget widget = null;
    /**
     * Created lazily by addWidget and set to null in onDestroy; being a HashSet, the order in
     * which widgets receive events is not defined.
     */
    private Set<CoreWidget> widgets = null;
    private ActivityResultListener activityResultListener = null;
    private BaseFragment fragment;
    /**
     * When true, the next onResume clears it and runs checkPermissions once.
     */
    private boolean needPermissionCheck = false;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-attaches this instance to the app controller after the system restores it from saved
        // state.
        ControllerProvider.getAppController().attachActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        className = getClass().getName();
        // Must come before any content view is set, which is why it runs ahead of super.onCreate
        // and the subclass hooks.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        lowerClassName = getClass().getName().toLowerCase();

        // On a fresh create the widget is still null here, so the presenter comes only from
        // getPresenter.
        initPresenter(savedInstanceState);
        super.onCreate(savedInstanceState);
        setPortrait();
        // initData runs before initWidget so that createWidget can rely on data loaded there.
        initData(savedInstanceState);
        initWidget(savedInstanceState);
    }

    protected void setPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void initPresenter(Bundle savedInstanceState) {
        presenter = getPresenter();
        // Only true when this method is called again after initWidget has already created a
        // widget.
        if (widget != null) {
            presenter = widget.getPresenter();
        }
    }

    protected void initWidget(Bundle savedInstanceState) {
        // A null widget is skipped by addWidget and by the block below, but onWidgetsReady is
        // still called.
        widget = createWidget();
        addWidget(widget);
        if (widget != null) {
            presenter = widget.getPresenter();
            // Hands the launch intent to the widget; later intents arrive through onNewIntent.
            widget.handleIntent(getIntent());
        }
        onWidgetsReady();
    }

    protected void initData(Bundle savedInstanceState) {

    }

    protected CoreWidget createWidget() {
        return null;
    }

    protected ProtocolPresenter getPresenter() {
        return null;
    }



    /**
     * Each branch ends in a dialog, a re-posted call to itself, or onAuthChecked, which receives
     * whether activation was already recorded.
     */
    public void appStart() {
        Context context = this;
        // Registers the dno value as a common field with HTTPCaller before any request in this
        // flow is made.
        HTTPCaller.Instance().addCommonField("dno", Util.getDno(context));//初始化dno

        if (RuntimeData.getInstance().getAppConfig() == null) {//appconfig信息为null的情况，重启appconfig数据
            if (MLog.debug)
                showToast("进程重启导致内存数据无效");
            restrtAppConfig();
            // Restarts the whole flow after restrtAppConfig has had a chance to refill the config;
            // the return stops this pass.
            appStart();//重新执行启动流程
            return;
        }
        // Only in dynamic-tab zip mode: a missing app.json sets theme version "0" and the flow
        // goes on, while an existing file whose parsed JSON is not ready yet makes the flow wait.
        if(RuntimeData.getInstance().getAppConfig().isDynamicTab()
                && RuntimeData.getInstance().getAppConfig().isUseZip()){
            String jsonPath=WeexUtil.getWeexJsPath()+ "/dist/app.json";
            if(!FileUtil.fileExists(jsonPath)){
                //判断是否存在dist/app.json 不存在需要更新 否则直接跳转
                RuntimeData.getInstance().setThemeVersion("0");
            }else{
                if (Util.getAnalysisZipJson()==null){
                    showProgressRes(AppResources.DownloadStringIds.the_data_is_being_parsed);
                    // Re-queues appStart on this thread's message queue rather than blocking, so
                    // the progress dialog stays visible while the check repeats until
                    // Util.getAnalysisZipJson returns non-null.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            appStart();
                        }
                    });
                    return;
                }
            }
        }
        if (RuntimeData.getInstance().isNetUsable) {
            // An activation recorded earlier skips the status request and passes true on;
            // otherwise activation is requested first and false is passed on.
            if (RuntimeData.getInstance().isAct()) {
                with(true);
            } else {
                ControllerProvider.getAppController().requestAppStatus(new DataCallback() {
                    @Override
                    public void dataCallback(Object data) {
                        handleGeneralResult((GeneralResultP) data);
                    }

                    public void handleGeneralResult(GeneralResultP result) {
                        if (result != null) {
                            // On success the activation is stored, the sid and stable version are
                            // handed to the user controller, and the chain continues with
                            // act=false.
                            if (result.isErrorNone()) {
                                RuntimeData.getInstance().setAct(true);
                                ControllerProvider.getAppController().getUserController().requestCode(result.getSid(), (JsonCallback) null);
                                ControllerProvider.getAppController().getUserController().setTabIndex(result.getAndroid_stable_version());
                                with(false);
                            } else {
                                showRetryDialog(result.getError_reason());
                            }
                        } else {
                            // A null result is treated as a network failure and shows the generic
                            // check-network message.
                            showRetryDialog(getString(com.app.d.AppResources.DownloadStringIds.check_the_network_and_retry));
                        }
                    }
                });
            }
        } else {
            // Offline without a function router, netUnable takes over; with a router the app can
            // continue offline using the stored activation state.
            if (ControllerProvider.getAppController().getUserController().getFunctionRouter() == null) {
                netUnable(this);
            } else {
                if(RuntimeData.getInstance().getAppConfig().isDynamicTab()
                        && RuntimeData.getInstance().getAppConfig().isUseZip()){
                    String jsonPath=WeexUtil.getWeexJsPath()+ "/dist/app.json";
                    // In zip mode an offline start cannot go on without app.json on disk, so only
                    // a retry or exit is offered.
                    if(!FileUtil.fileExists(jsonPath)){
                        showRetryDialog(getString(com.app.d.AppResources.DownloadStringIds.check_the_network_and_retry));
                        return;
                    }
                }
                onAuthChecked(RuntimeData.getInstance().isAct());
            }
        }
    }

    /**
     * The positive button (which==0) re-runs appStart; the negative one exits through the
     * controller and then ends the process with System.exit.
     */
    private void  showRetryDialog(String text){
        showMessageDialog(getString(com.app.d.AppResources.DownloadStringIds.txt_prompt), text,
                getString(com.app.d.AppResources.DownloadStringIds.txt_retry), getString(com.app.d.AppResources.DownloadStringIds.sign_out), this,
                new ConfirmListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //重试
                        if (which == 0)
                            appStart();
                        else {
                            ControllerProvider.getAppController().exit();
                            System.exit(0);
                        }
                    }
                });
    }

    /**
     * Passes act through unchanged to onAuthChecked; without a function router it goes there
     * directly.
     */
    private void with(final boolean act) {
        if (ControllerProvider.getAppController().getUserController().getFunctionRouter() == null) {
            onAuthChecked(act);
        } else {
            // The protocol URL request runs alongside the permission check and does not gate it;
            // its list is saved only on an error-free result.
            ControllerProvider.getAppController().getProtocolUrls(new DataCallback() {
                @Override
                public void dataCallback(Object data) {
                    handleUrlList((ProtocolUrlListP) data);
                }

                public void handleUrlList(ProtocolUrlListP result) {
                    super.dataCallback(result);
                    if (result != null) {
                        if (result.isErrorNone())
                            RuntimeData.getInstance().getWeexAdapter().saveProtocolUrls(result.getProtocol_urls());
                    }
                }
            });

            // This check decides whether the start completes: true calls onAuthChecked, false
            // shows a retry-only dialog.
            ControllerProvider.getAppController().getUserController().checkPermission(true, new DataCallback() {
                @Override
                public void dataCallback(Object data) {
                    onChecked((Boolean) data);
                }

                public void onChecked(Boolean success) {
                    super.dataCallback(success);
                    if (success) {
                        onAuthChecked(act);
                    } else {
                        // The empty negative text means showMessageDialog adds no negative button,
                        // so retry is the only choice; it repeats both requests through with(act).
                        showMessageDialog(
                                getString(com.app.d.AppResources.DownloadStringIds.txt_prompt),
                                getString(com.app.d.AppResources.DownloadStringIds.network_suck_please_try_again),
                                getString(com.app.d.AppResources.DownloadStringIds.txt_retry), "", CoreActivity.this,
                                new ConfirmListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        with(act);
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * act is true when activation was already stored before this start, false when it was just
     * granted by requestAppStatus.
     */
    protected void onAuthChecked(boolean act) {
        //do nothing
    }

    /**
     * 子类重载重启 AppConfig
     */
    public void restrtAppConfig() {

    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }//permission获取状态监听接口

    /**
     * Shared by both permission requests below, so their results arrive in
     * onRequestPermissionsResult with the same code, 200.
     */
    private final int requestCode = 200;//permission获取码
    private PermissionCallback permissionCallback = null;

    /**
     * 检测授权 WRITE_EXTERNAL_STORAGE,READ_PHONE_STATE
     */
    public void checkPermissions() {
        // Greater than LOLLIPOP_MR1 means API 23 or higher; appStart runs at once only if both
        // permissions are already granted, otherwise the system prompt is shown and appStart is
        // not called here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {//API level 23 (android6.0 M) 及以上需要permission 授权判断
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                appStart();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                        requestCode);
            }
        } else {//如果版本小于 M 则默认有权限 直接调用成功方法 启动App
            appStart();
        }
    }

    public void checkSpecifiedPermissions() {
        // Asks for the whole list on API 23+ without first checking which are granted; below 23
        // nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//API level 23 (android6.0 M) 及以上需要permission 授权判断
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS
                    },
                    requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置permission结果监控器
     *
     * @param mPermissionCallback
     */
    public void setOnRequestPermissionInterface(PermissionCallback mPermissionCallback) {
        this.permissionCallback = mPermissionCallback;
    }

    protected void showLoading(boolean show) {
        // Shows a cancelable dialog with the custom layout; false just hides any current dialog.
        if (show) {
            showProcess(getString(AppResources.DownloadStringIds.txt_loading),
                    AppResources.LayoutIds.process_dialog_ios, true);
        } else {
            hideProgress();
        }
    }

    protected void onLoadingMessage(String message) {
        // The message is not shown; the call only closes the progress dialog.
        hideProgress();
    }

    protected void addWidget(CoreWidget widget) {
        if (widgets == null) {
            widgets = new HashSet<>();
        }
        // Null widgets and repeats are ignored, so each widget gets every lifecycle call once.
        if (widget != null && !widgets.contains(widget)) {
            widgets.add(widget);
        }
    }

    protected void onWidgetsReady() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void setPresenter(ProtocolPresenter presenter) {
        this.presenter = presenter;
    }

    public void goTo(Class<? extends Activity> target) {
        goTo(target, null);
    }

    /**
     * Like the other goTo overloads, this routes through the controller's openActivityForResult
     * with false as the fourth argument; the overloads without a code pass -1.
     */
    public void goTo(Class<? extends Activity> target, int requestCode) {
        goTo(target, null, requestCode);
    }

    /**
     * 跳转
     *
     * @param target
     * @param form
     */
    public void goTo(Class<? extends Activity> target, Form form) {
        goTo(target, form, -1);
    }

    /**
     * 跳转
     *
     * @param target
     * @param form
     */
    public void goTo(Class<? extends Activity> target, Form form, int requestCode) {
        ControllerProvider.getAppController().openActivityForResult(this, target,
                form, false, requestCode);
    }

    /**
     * 包含数据跳转
     *
     * @param target
     * @param requestCode
     */
    public void goToForResult(Class<? extends Activity> target, Form form, int requestCode) {
        // The form goes under key "param" as a Serializable; a null form leaves the intent without
        // extras.
        Intent intent = new Intent();
        if (form != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", form);
            intent.putExtras(bundle);
        }
        intent.setClass(this, target);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转
     *
     * @param target
     * @param requestCode
     */
    public void goToForResult(Class<? extends Activity> target, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        startActivityForResult(intent, requestCode);
    }

    /**
     * @param target
     * @param value
     * @param requestCode
     */
    public void goToForResult(Class<? extends Activity> target, String value, int requestCode) {
        Intent intent = new Intent();
        // Null or empty values are not attached, so the target sees no "param" extra at all.
        if (value != null && !value.equals("")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", value);
            intent.putExtras(bundle);
        }
        intent.setClass(this, target);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获得传递过来的参数
     *
     * @return
     */
    public <T> T getParam() {
        // The type is chosen by the caller's assignment, so a mismatched type fails only when the
        // value is used.
        Intent intent = getIntent();
        return ControllerProvider.getAppController().getIntentValue(intent);
    }

    protected String getStringRes(int resId) {
        return getString(resId);
    }

    /**
     * 显示进程窗口
     *
     * @param msg
     */
    public void showProcess(String msg, int layout, boolean canCancel) {
        // Does nothing once the activity is finishing; a layout of -1 keeps the default progress
        // look.
        if (!isFinishing()) {
            hideProgress();
            progressDialog = new ProgressDialog(CoreActivity.this,
                    StyleIds.customProgreesDialog);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(canCancel);
            progressDialog.show();
            if (layout != -1 && progressDialog != null) {
                // The custom layout is installed after show(), because a dialog builds its own
                // content on first show; the message is then copied into the layout's message view
                // if present.
                progressDialog.setContentView(layout);
                if (!TextUtils.isEmpty(msg)) {
                    TextView view_message = (TextView) progressDialog.findViewById(ViewIds.message);
                    if (view_message != null) {
                        view_message.setText(msg);
                        view_message.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    protected void showProgressRes(int msg) {
        showProgress(getStringRes(msg));
    }

    protected void showProgressRes(int msg, boolean canCancel) {
        showProgress(getStringRes(msg), canCancel);
    }

    public void showProgress(String msg) {
        // This overload uses the custom layout and cannot be cancelled; the two-argument one below
        // uses the default look.
        showProcess(msg, LayoutIds.process_dialog_ios, false);
    }

    public void showProgress(String msg, boolean canCancel) {
        showProcess(msg, -1, canCancel);
    }

    /**
     * 隐藏进程窗口
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // Dismissing while finishing is skipped, and exceptions from dismiss are
                // swallowed, printed only in debug builds.
                if (!isFinishing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                if (MLog.debug)
                    e.printStackTrace();
            }
        }
        // Cleared in every case, so a dialog that was not dismissed is dropped and the next
        // showProcess starts fresh.
        progressDialog = null;
    }

    /**
     * 取消当前进程请求
     */
    public void cancelProgress() {
        if (widgets != null) {
            for (CoreWidget widget : widgets) {
                // Tells each widget to cancel its current work; onKeyUp calls this when a key
                // closes the progress dialog.
                widget.onCancel();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        MLog.i("ansen", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The listener is called before the presenter; both get the same codes and data.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode,
                    data);
        }
        if(presenter!=null){
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent and getParam calls see the new one before
        // widgets and fragment are notified.
        setIntent(intent);
        if (widgets != null) {
            for (CoreWidget widget : widgets) {
                widget.onNewIntent(intent);
            }
        }
        if (fragment != null) {
            fragment.dispatchNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissToast();
        if (widgets != null) {
            for (CoreWidget widget : widgets) {
                widget.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this activity as current before widgets resume.
        RuntimeData.getInstance().setCurrentActivity(this);
        // 程序从后台调用到前台
        new Thread() {
            @Override
            public void run() {
                if (isBack) {
                    isBack = false;
                    sendBackIntentToService(false);
                }
            }
        }.start();
        if (widgets != null) {
            for (CoreWidget widget : widgets) {
                widget.onResume();
            }
        }

        if (needPermissionCheck) {
            needPermissionCheck = false;
            // Runs the permission check and start flow again from onResume when
            // needPermissionCheck was set.
            checkPermissions();
        }
    }

    @Override
    public void finish() {
        // Hides the progress dialog before finishing so it is not left attached to a closing
        // window.
        hideProgress();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending network retry first so the runnable cannot post dialogs to a destroyed
        // activity.
        cancelNetRetry();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        checkBackground();
        hideProgress();
        if (widgets != null) {
            for (CoreWidget widget : widgets) {
                widget.onDestroy();
            }
            // The set is cleared and nulled, so later event loops in this instance skip widget
            // dispatch.
            widgets.clear();
            widgets = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkBackground();
        hideProgress();
        if (widgets != null) {
            for (CoreWidget widget : widgets) {
                widget.onStop();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (widgets != null) {
            for (CoreWidget widget : widgets) {
                widget.onRestart();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (widgets != null) {
            for (CoreWidget widget : widgets) {
                widget.onStart();
            }
        }
    }

    /**
     * Every widget sees the event even after one has handled it; the result is true if any
     * returned true, for example A true and B false still calls B and returns true.
     */
    protected boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (widgets == null)
            return false;
        for (CoreWidget widget : widgets) {
            if (handled)
                widget.onKeyDown(keyCode, event);
            else
                handled = widget.onKeyDown(keyCode, event);
        }
        return handled;
    }

    protected boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (widgets == null)
            return false;
        for (CoreWidget widget : widgets) {
            if (handled)
                widget.onKeyUp(keyCode, event);
            else
                handled = widget.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Widgets are asked first, then the fragment, and only if neither handles the key does the
        // default activity handling run.
        boolean handled = dispatchKeyDown(keyCode, event);
        if (!handled && fragment != null) {
            handled = fragment.dispatchKeyDown(keyCode, event);
        }
        if (!handled) {
            return super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // While a progress dialog is held, any key-up closes it, cancels widget work and is
        // consumed without reaching widgets or fragment.
        if (progressDialog != null) {
            hideProgress();
            cancelProgress();
            handled = true;
        }
        if (!handled)
            handled = dispatchKeyUp(keyCode, event);
        if (!handled && fragment != null) {
            handled = fragment.dispatchKeyUp(keyCode, event);
        }
        if (!handled) {
            return super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    private void checkBackground() {
        // Only checks when the app is marked foreground, so the back=true report is sent once per
        // transition; onResume resets the flag.
        if (!isBack) {
            isBack = Util.isApplicationBroughtToBackground(this);
            if (isBack) {
                sendBackIntentToService(true);
            }
        }
        if (MLog.debug)
            MLog.i("back", Boolean.toString(isBack));
    }

    /**
     * 向service发送状态
     *
     * @param isBack
     */
    public void sendBackIntentToService(boolean isBack) {
        Intent serviceIntent = new Intent();
        // Sends nothing when there is no config or no service class; otherwise starts the service
        // with extras back and type 1.
        if (RuntimeData.getInstance().getAppConfig() != null && RuntimeData.getInstance().getAppConfig().service != null) {
            serviceIntent.setClass(this, RuntimeData.getInstance().getAppConfig().service);
            serviceIntent.putExtra("back", isBack);
            serviceIntent.putExtra("type", 1);
            startService(serviceIntent);
        }
    }

    /**
     * 显示短信息
     *
     * @param msg
     */
    public void showToast(int msg) {
        showToast(getStringRes(msg));
    }

    public void showToast(String msg) {
        // Uses the shared ToastHelper, so dismissToast in onPause cancels whatever toast it shows.
        ToastHelper.getInstance().showCentered(this, msg);
    }

    protected void dismissToast() {
        ToastHelper.getInstance().cancel();
    }

    public ActivityResultListener getActivityResult() {
        return activityResultListener;
    }

    public void setActivityResult(ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    public void requestDataFinish() {
        hideProgress();
    }

    public String getActivityTAG() {
        return getClass().getName();
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        // The fragment is given this activity as its provider; a null fragment just clears the
        // reference.
        this.fragment = fragment;
        if (fragment != null) {
            fragment.setActivityProvider(this);
        }
    }

    /**
     * 检查是否打开网络设置
     *
     * @param callback
     */
    public void netUnable(final NetCallback callback) {
        // With a network present the callback runs at once, which for this activity restarts
        // appStart; otherwise a dialog offers to open network settings.
        if (ControllerProvider.getAppController().isNetworkAvailable()) {
            if (callback != null) {
                callback.netCallback();
            }
            return;
        }
        hideProgress();
        showConfirmDialog(DownloadStringIds.dialog_title_err_net,
                DownloadStringIds.net_unable, DownloadStringIds.btn_open_net,
                DownloadStringIds.btn_open_net_cancel, this,
                new ConfirmListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            //打开设置
                            ControllerProvider.getAppController().openNetwork();
                            // Starts polling for a connection with up to 10 checks; the string
                            // resource id is passed as time and later shown as a toast.
                            startNetRetry(DownloadStringIds.net_unable_opening_net, 10, callback);
                        }
                    }
                });
    }

    @Override
    public void netCallback() {
        // Restarts the start flow once the network becomes available.
        appStart();
    }

    /**
     * Handler, runnable and counter form the network-retry loop started by startNetRetry and
     * stopped by cancelNetRetry.
     */
    private Handler handler = null;
    private Runnable netRetryRunnable = null;
    private int retryCount = 0;

    private void initHandler() {
        // Every start of a retry loop first removes any pending run and resets retryCount to 0.
        cancelNetRetry();
        if (handler == null) {
            // Created once, on the thread that first calls initHandler; messages are 1 for
            // connected, 2 for retries used up, 3 for still waiting.
            handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1://打开成功
                            cancelNetRetry();
                            showToast(DownloadStringIds.net_unable_open_net_success);
                            Object object = msg.obj;
                            // The callback travels in msg.obj and is called only if it implements
                            // NetCallback.
                            if (object != null && object instanceof NetCallback)
                                ((NetCallback) object).netCallback();
                            break;
                        case 2://打开失败
                            cancelNetRetry();
                            dismissToast();
                            // After the last failed check the user is offered the system wireless
                            // settings instead of another automatic retry.
                            showConfirmDialog(DownloadStringIds.dialog_title_err_net,
                                    DownloadStringIds.net_unable_prompt,
                                    DownloadStringIds.net_unable_open_netsetting,
                                    DownloadStringIds.btn_open_net_cancel,
                                    CoreActivity.this,
                                    new ConfirmListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (which == 0) {
                                                openWirelessSettings();
                                            }
                                        }
                                    });
                            break;
                        case 3://重试
                            // arg1 carries the time value from startNetRetry, passed to showLong.
                            ToastHelper.getInstance().showLong(CoreActivity.this, msg.arg1);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * The runnable is built only on the first call, so time, retryMax and callBack stay those of
     * that first call on later calls.
     */
    protected void startNetRetry(final int time, final int retryMax, final NetCallback callBack) {
        initHandler();
        if (netRetryRunnable == null) {
            netRetryRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler's thread; a connection found at any check sends message
                    // 1 and ends the loop.
                    if (ControllerProvider.getAppController().isNetworkAvailable()) {//联网成功
                        android.os.Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = callBack;
                        handler.sendMessage(message);
                    } else {//还没有连接上网络
                        retryCount++;
                        android.os.Message message = handler.obtainMessage();
                        // With retryMax 10, checks run at 0, 3, 6 up to 27 seconds; failures 1 to
                        // 9 send message 3 and reschedule, and the tenth sends message 2 without
                        // rescheduling.
                        if (retryCount >= retryMax) {//达到最大重试次数
                            message.what = 2;
                        } else {
                            message.what = 3;
                            message.arg1 = time;
                            handler.postDelayed(this, 3000);
                        }
                        handler.sendMessage(message);
                    }
                }
            };
        }
        // The first check runs as soon as the handler gets to it, with no initial delay.
        handler.postDelayed(netRetryRunnable, 0);
    }

    private void cancelNetRetry() {
        if (handler != null && netRetryRunnable != null) {
            handler.removeCallbacks(netRetryRunnable);
        }
        // Reset even when nothing was pending, so the next loop gets the full retry count.
        retryCount = 0;
    }

    protected void openWirelessSettings() {
        Intent intent;
        // Above API 10 the public wireless-settings action is used; older versions open the
        // settings component directly.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName(
                    "com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        startActivity(intent);
    }

    /**
     * Message Box
     *
     * @param title            Dialog Title
     * @param message          Dialog Message
     * @param positiveBtnText  Positive Button Text
     * @param negativeBtnText  Negative Button Text
     * @param context
     * @param confirmListener
     */
    public void showMessageDialog(final String title, final String message, final String positiveBtnText,
                                  final String negativeBtnText, final Context context, final ConfirmListener confirmListener) {
        // Skipped while finishing; the dialog cannot be dismissed with back or by tapping outside.
        if (isFinishing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(false);

        // A button is added only for non-empty text; the listener gets 0 for the positive button
        // and 1 for the negative, regardless of the platform's which value.
        if (!TextUtils.isEmpty(positiveBtnText)) {
            builder.setPositiveButton(positiveBtnText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            try {
                                // Sets the private mShowing field on the dialog's superclass to
                                // true via reflection before calling the listener; any failure is
                                // printed and the listener still runs.
                                Field field = dialog.getClass()
                                        .getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            confirmListener.onClick(dialog, 0);
                        }
                    });
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            try {
                                Field field = dialog.getClass()
                                        .getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(dialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            confirmListener.onClick(dialog, 1);
                        }
                    });
        }

        // From API 17 the dialog is built and shown directly; on older versions it is posted to
        // the UI thread. Button text is then set to black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AlertDialog dialog = builder.create();
            dialog.show();

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    Color.rgb(0, 0, 0));

            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    Color.rgb(0, 0, 0));
        } else {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                            Color.rgb(0, 0, 0));

                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                            Color.rgb(0, 0, 0));
                }
            });

        }
    }

    private void showConfirmDialog(final int title, final int message,
                                   final int positiveButtonText, final int negativeButtonText,
                                   final Context context, final ConfirmListener confirmListener) {
        // Resolves the resource ids; a button id of -1 or lower becomes empty text, so that button
        // is left out.
        showMessageDialog(context.getString(title), context.getString(message),
                positiveButtonText > -1 ? context.getString(positiveButtonText) : "",
                negativeButtonText > -1 ? context.getString(negativeButtonText) : "",
                context, confirmListener);
    }
}
