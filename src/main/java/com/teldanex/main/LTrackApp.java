/*
 * Application subclass that sets third-party share platform keys when it is constructed. onCreate
 * initialises key-value storage, registers push services only once the stored privacy flag is
 * true, and runs the full configuration only in the main process. initAPPConfig fills an AppConfig
 * from AppConfig2 constants, installs a FunctionRouter, hands the config to the app controller,
 * starts the QbSdk web core and requests the device OAID. The OAID arrives asynchronously in
 * oaidListener, which adds it as a common HTTP field and posts an update event.
 */
package com.teldanex.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.controller.BaseApplication;
import com.app.controller.ControllerAccessor;
import com.app.model.AppConfig;
import com.app.model.BaseConst;
import com.app.model.RuntimeDataBase;
import com.app.model.net.HTTPCaller;
import com.app.msg.GTpushService;
import com.app.receiver.ActivityStack;
import com.app.service.InitializeService;
import com.app.util.MLog;
import com.app.utils.OaidHelper;
import com.igexin.sdk.PushManager;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LTrackApp extends BaseApplication {
    /**
     * Compared case-insensitively with the running process name; any other non-empty name counts
     * as a secondary process.
     */
    private static final String PROCESS_NAME = "com.teldanex.main";
    /**
     * Created in the constructor and handed to OaidHelper by updateOIAD, so it already exists when
     * initAPPConfig runs.
     */
    private OaidHelper.OaidCallback oaidListener;

    /**
     * This runs before onCreate in every process where the Application is instantiated, so the
     * share keys are set whether or not this is the main process.
     */
    public LTrackApp() {
        PlatformConfig.setWeixin(AppConfig2.shareWechatAppId, AppConfig2.shareWechatAppSecret);
        PlatformConfig.setQQZone(AppConfig2.qqAppId, AppConfig2.qqAppKey);
        PlatformConfig.setSinaWeibo(AppConfig2.weiboAppId, AppConfig2.weiboAppSecret, AppConfig2.shareSdkUrl);
        oaidListener = new OaidHelper.OaidCallback() {
            @Override
            public void onOaid(@NonNull String id, String tracking) {
                // Only the tracking value is forwarded and id is ignored; an empty or null
                // tracking value adds no field and posts no event.
                if (!TextUtils.isEmpty(tracking)) {
                    HTTPCaller.Instance().addCommonField("oaid", tracking);
                    //通知更新
                    EventBus.getDefault().post("event_update_oaid");
                }
            }
        };
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV must be initialised before defaultMMKV is read on the next line.
        MMKV.initialize(getApplicationContext());
        // With the default false, a user who has not agreed yet gets no push initialisation in
        // this launch.
        if (MMKV.defaultMMKV().getBoolean("AgreePrivacy", false)){
            PushManager.getInstance().initialize(this, GTpushService.class);
            PushManager.getInstance().registerPushIntentService(this, EduPushService.class);
        }
        //只在主进程中初始化
        if (isAppMainProcess()) {
            initAPPConfig();
        }
        // Unlike initAPPConfig, this starts in every process.
        InitializeService.start(this);

    }

    /**
     * Looks up this process's name from its pid. An empty name or any exception counts as the main
     * process, so it returns false only when a non-empty name differs from PROCESS_NAME.
     */
    public static boolean isAppMainProcess() {
        try {
            int pid = Process.myPid();
            String processName = getAppNameByPID(getApplication().getApplicationContext(), pid);
            if (TextUtils.isEmpty(processName)) {
                return true;
            }
            if (PROCESS_NAME.equalsIgnoreCase(processName)) {
                return true;
            }
        } catch (Exception e) {
            MLog.d("dev", "YueWanApplication process Exception");
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Does a linear scan of the running processes for the pid and returns an empty string when
     * none matches, which isAppMainProcess treats as the main process.
     */
    public static String getAppNameByPID(Context context, int pid) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : mActivityManager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }

    public void initAPPConfig() {
        // ActivityStack is initialised before the FunctionRouter that reads it is created below.
        ActivityStack.init(this);
        AppConfig config = new AppConfig(this);

        config.ip = AppConfig2.serverUrlEncoded; // 基础请求路径
        config.xCode = AppConfig2.appName; // 接口路径的XCode
        config.channel = AppConfig2.channel;// 下载渠道
        config.sdks = AppConfig2.loginTypes;  // 当前应用，支持什么方式的用户认证
        config.service = MainService.class; // 自定义的service
        config.pushService = EduPushService.class;

        config.iconResourceId = R.mipmap.ic_launcher;  // 应用启动的icon
        config.startActivity = SplashActivity.class; // 应用启动的splash界面
        config.mainActivity = MainActivity.class;    // 应用的主界面

        // setDebug and MLog.debug follow the same flag, so logging switches together with the API
        // version and encryption settings.
        config.setDebug(AppConfig2.debugMode);
        MLog.debug = AppConfig2.debugMode;
        if (AppConfig2.debugMode) {
            BaseConst.API_VERSION = "1.5";  // 开发模式时使用的接口版本
            config.isEncryption = false;   // 是否使用加密
        } else {
            BaseConst.API_VERSION = "3";  // 正式环境使用的接口版本
            config.isEncryption = true;   // 是否使用加密
        }

        config.setUseZip(false);
        config.umengKey = AppConfig2.umengAppKey; // 友盟的KEY
        config.version_code = AppConfig2.versionCode;
        config.notificationIcon = AppConfig2.launcherIcon; // 通知的图标
        config.appFunctionRouter = new FunctionRouter(); // APP自己定义的路由映射表

        config.isColdBoot = true;

        // 配置QQ登录
        config.qqConfig = new AppConfig.QQConfig(AppConfig2.pinCode);

        // 配置微信登录的APPID 和 APPSECRECT
        config.weChatConfig = new AppConfig.WeChatConfig(AppConfig2.wechatAppId, AppConfig2.wechatAppSecret);

        // initRuntime receives the fully populated config, so every field above has to be set
        // before this call.
        ControllerAccessor.getAppController().initRuntime(this, config, RuntimeDataBase.getInstance());
        // The callback only logs whether the view initialisation succeeded; onCoreInitFinished
        // does nothing.
        QbSdk.PreInitCallback x5Callback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                MLog.d("XX", " x5內核初始化完成的回调 " + b);
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), x5Callback);

        // API level 28 is Android 9, the first release with hidden-API restrictions, and the
        // reflection below runs only from that level.
        if (Build.VERSION.SDK_INT >= 28) {
            disableHiddenApiWarning();
        }
        updateOIAD();
    }

    /**
     * Two reflection steps each sit in their own try, so a failure in the first does not skip the
     * second. The second sets mHiddenApiWarningShown to true on the current ActivityThread.
     * Exceptions are only printed.
     */
    private void disableHiddenApiWarning() {
        try {
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String ids;

    /**
     * Each call builds a new OaidHelper around the shared oaidListener, and the result arrives
     * later through onOaid.
     */
    public void updateOIAD() {
        OaidHelper repository = new OaidHelper(oaidListener);
        repository.init(getApplicationContext());
    }

    public static String getIds() {
        return ids;
    }

}
