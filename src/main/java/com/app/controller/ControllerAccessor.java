/*
 * Adds static getters to ControllerProvider's, whose static methods this class inherits, for the
 * user controller instance as RemoteApi, the function router and the action handler.
 */
package com.app.controller;

import com.app.controller.impl.ActionHandlerFactory;
import com.app.controller.impl.BaseFunctionRouterImpl;
import com.app.controller.impl.UserControllerImpl;

public class ControllerAccessor extends ControllerProvider {
    public static RemoteApi getAppHolder() {
        return UserControllerImpl.getInstance();
    }

    public static BaseFunctionRouterImpl getFunctionRouter() {
        // Throws ClassCastException unless the app controller's UserController is a
        // BaseFunctionRouterImpl.
        return (BaseFunctionRouterImpl) ControllerProvider.getAppController().getUserController();
    }

    public static ActionHandler getActionHandler() {
        return ActionHandlerFactory.getInstance();
    }
}
