package com.teldanex.main;

import android.os.Bundle;

import com.app.activity.BaseLaunchActivity;
import com.app.dialog.NewPrivacyDialogFragment;
import com.app.msg.GTpushService;
import com.igexin.sdk.PushManager;
import com.tencent.mmkv.MMKV;

/**
 * 启动页：首次启动先征得隐私政策同意（同意后记下 AgreePrivacy 并启动推送），
 * 然后走 BaseLaunchActivity 的启动检查，检查完成进入主界面。
 */
public class SplashActivity extends BaseLaunchActivity {

    private static final String AGREEMENT = "欢迎使用！在使用前请仔细阅读《用户协议》与《隐私政策》。"
            + "为了向您提供位置关心、提醒等服务，我们会在您同意后收集位置、设备信息，并开启消息推送。";

    @Override
    protected void initWidget(final Bundle savedInstanceState) {
        if (MMKV.defaultMMKV().getBoolean("AgreePrivacy", false)) {
            super.initWidget(savedInstanceState);
            return;
        }
        // 拒绝时对话框自己退出应用
        NewPrivacyDialogFragment.show(getSupportFragmentManager(), AGREEMENT,
                new NewPrivacyDialogFragment.OnAgreeListener() {
                    @Override
                    public void onAgree() {
                        MMKV.defaultMMKV().putBoolean("AgreePrivacy", true);
                        PushManager.getInstance().initialize(getApplicationContext(), GTpushService.class);
                        PushManager.getInstance().registerPushIntentService(getApplicationContext(), EduPushService.class);
                        SplashActivity.super.initWidget(savedInstanceState);
                    }
                });
    }

    @Override
    protected void onAuthChecked(boolean act) {
        goTo(MainActivity.class);
        finish();
    }
}
