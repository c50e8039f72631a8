package com.app.controller.impl;

import com.app.controller.ActionHandler;
import com.app.controller.ControllerAccessor;

/**
 * 提供 ActionHandler：把文字里的链接交给 APP 的路由打开。
 */
public class ActionHandlerFactory implements ActionHandler {
    private static ActionHandlerFactory instance;

    public static ActionHandler getInstance() {
        if (instance == null) {
            instance = new ActionHandlerFactory();
        }
        return instance;
    }

    @Override
    public void handleAction(String action) {
        ControllerAccessor.getFunctionRouter().setNickname(action);
    }

    /** arg 作为页面标题 */
    @Override
    public void handleActionWithArg(String action, String arg) {
        ControllerAccessor.getFunctionRouter().saveKeyValue(action, arg);
    }
}
