/*
 * Extends DataView with calls to list, request and explain the permissions it needs.
 */
package com.app.view;

public interface PermissionView extends DataView {

    void requestPermissions();

    String[] getPermissions();

    void showPermissionTip(String permission);
}
