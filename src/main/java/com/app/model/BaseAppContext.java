package com.app.model;

/**
 * 全局界面开关。
 */
public class BaseAppContext {
    /** 网页标题栏保持白色 */
    public static boolean TITLE_WHITE_STAY = false;
}
