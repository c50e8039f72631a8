package com.app.controller;

import com.app.activity.CoreApplication;

/**
 * 应用的 Application 基类：沿用 CoreApplication（保存实例，静态 getApplication()）。
 */
public class BaseApplication extends CoreApplication {
}
