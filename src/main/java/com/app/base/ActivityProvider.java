/*
 * Contract for any object that can hand back the Activity it currently works for.
 */
package com.app.base;

import android.app.Activity;

public interface ActivityProvider {

    Activity getActivity();

}
