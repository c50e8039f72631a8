/*
 * Listener receiving an int status type; constants name values 1 and 2.
 */
package com.app.widget;

public interface StatusListener {
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    void onStatusChanged(int type);
}
