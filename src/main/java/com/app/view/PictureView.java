/*
 * Lets a caller open a picture menu and start an activity that returns a result.
 */
package com.app.view;

import android.content.Intent;

public interface PictureView {
    public void showTakePictureMenu();

    void startActivityForResult(Intent intent, int courrseLiveImg);
}
