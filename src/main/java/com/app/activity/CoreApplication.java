/*
 * Stores the running Application statically in onCreate so getApplication can return it anywhere;
 * it stays null until then.
 */
package com.app.activity;

import android.app.Application;

public class CoreApplication extends Application {

    private static CoreApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CoreApplication getApplication() {
        return instance;
    }

}
