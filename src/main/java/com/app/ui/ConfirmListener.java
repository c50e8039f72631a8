/*
 * Callback for a dialog button press, given the dialog and button.
 */
package com.app.ui;

import android.content.DialogInterface;

public interface ConfirmListener {

    void onClick(DialogInterface dialog, int which);
}
