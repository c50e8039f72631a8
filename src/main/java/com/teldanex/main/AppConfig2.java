package com.teldanex.main;

/**
 * 应用的常量配置（LTrackApp 读取）。第三方 SDK 的 id/key 这里留空，不内置任何密钥；
 * 服务器地址取自系统属性 ltrack.server。
 */
public class AppConfig2 {
    // 分享（友盟）
    public static final String shareWechatAppId = "";
    public static final String shareWechatAppSecret = "";
    public static final String qqAppId = "";
    public static final String qqAppKey = "";
    public static final String weiboAppId = "";
    public static final String weiboAppSecret = "";
    public static final String shareSdkUrl = "";

    // 登录
    public static final String wechatAppId = "";
    public static final String wechatAppSecret = "";
    public static final String pinCode = "";
    public static final String loginTypes = "";

    public static final String umengAppKey = "";

    /** 服务器地址 */
    public static final String serverUrlEncoded = System.getProperty("ltrack.server", "http://localhost:18080");
    /** 接口的 XCode，也是应用的自定义 scheme */
    public static final String appName = "ltrack";
    /** 下载渠道 */
    public static final String channel = "official";

    public static final boolean debugMode = false;
    public static final int versionCode = 1;
    /** 通知的图标 */
    public static final int launcherIcon = R.mipmap.ic_launcher;
}
