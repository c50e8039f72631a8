package com.teldanex.main;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, X5's initX5Environment starts a download check of the X5 core on a thread of
 * its own that outlives the test and locks up the next one. There is no X5 core on these machines:
 * the SDK reports that it isn't there and the web view falls back to the system one, as it does
 * on a device without the core. Registered for every test in robolectric.properties.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
