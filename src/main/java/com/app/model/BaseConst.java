package com.app.model;

/**
 * 框架常量。API_VERSION 由 Application 按调试/正式环境设定，再抄进 AppConfig.api_version。
 */
public class BaseConst {
    public static String API_VERSION = "";
}
