package com.app.model;

import android.app.Activity;
import android.content.Context;

import com.app.controller.UserController;

/**
 * 应用配置：由 Application 启动时填好，交给 AppController.initRuntime，之后经 RuntimeData.getAppConfig() 读取。
 */
public class AppConfig {
    /** 服务器基础地址，接口与网页地址都以它开头 */
    public String ip;
    /** 应用代号（也是 deep link 的 scheme） */
    public String xCode;
    /** 下载渠道 */
    public String channel;
    /** 支持的登录方式 */
    public String sdks;
    public String api_version;
    public String umengKey;
    /** 没有上一页时网页返回的地址 */
    public String mainPage;
    /** 桌面快捷方式指向的类名，为空则不建 */
    public String shortcutClassName;

    public Class<?> service;
    public Class<?> pushService;
    public Class<? extends Activity> startActivity;
    public Class<? extends Activity> mainActivity;

    public int iconResourceId = -1;
    public int notificationIcon = -1;
    public int notificationImg = -1;
    public int version_code;

    public boolean isEncryption;
    public boolean isColdBoot;

    /** APP 自己定义的路由 */
    public UserController appFunctionRouter;
    public QQConfig qqConfig;
    public WeChatConfig weChatConfig;

    private boolean debug;
    private boolean useZip;
    private boolean dynamicTab;

    public AppConfig(Context context) {
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setUseZip(boolean useZip) {
        this.useZip = useZip;
    }

    public boolean isUseZip() {
        return useZip;
    }

    /** 底部标签是否由下发的主题包决定 */
    public boolean isDynamicTab() {
        return dynamicTab;
    }

    /** QQ 登录配置 */
    public static class QQConfig {
        public String appId;

        public QQConfig(String appId) {
            this.appId = appId;
        }
    }

    /** 微信登录配置 */
    public static class WeChatConfig {
        public String appId;
        public String appSecret;

        public WeChatConfig(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }
}
