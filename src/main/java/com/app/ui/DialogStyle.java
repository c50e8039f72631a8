/*
 * Integer constants naming three dialog types: normal, spinner and custom.
 */
package com.app.ui;

public class DialogStyle {

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_SPINNER = 1;

    public static final int TYPE_CUSTOM = 2;
}
