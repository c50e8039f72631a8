package com.umeng.socialize;

/**
 * Stand-in for Umeng share's PlatformConfig (SDK not served here). The stand-in talks to no
 * platform, so the app ids and keys are not used.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
