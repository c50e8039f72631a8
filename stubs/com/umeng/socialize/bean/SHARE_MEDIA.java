package com.umeng.socialize.bean;

/** Stand-in for Umeng share's SHARE_MEDIA (SDK not served here): the platforms, with the package of each platform's app. */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** 平台 app 的包名 */
    public String getAppPackage() {
        return appPackage;
    }
}
