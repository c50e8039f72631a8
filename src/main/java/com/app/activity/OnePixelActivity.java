/*
 * Shrinks its own window to a single pixel in the top-left corner and registers itself with
 * KeepAliveHelper when created. The remaining lifecycle overrides only log each transition at
 * error level under className.
 */
package com.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.app.utils.KeepAliveHelper;

public class OnePixelActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window mWindow = getWindow();
        // Gravity anchors the window at the top-left, so x = 0 and y = 0 put it in the corner, and
        // a width and height of 1 make it one pixel.
        mWindow.setGravity(Gravity.LEFT|Gravity.TOP);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        mWindow.setAttributes(params);
        new KeepAliveHelper().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(className, "onDestroy");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(className, "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(className, "onPause");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(className, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(className, "onResume");
    }
}
