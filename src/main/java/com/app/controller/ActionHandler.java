/*
 * Declares dispatch of a named action, with or without one string argument.
 */
package com.app.controller;

public interface ActionHandler {
    void handleAction(String action);
    void handleActionWithArg(String action, String arg);
}
