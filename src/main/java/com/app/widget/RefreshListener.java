/*
 * Extends DataView with a no-argument onRefresh hook for implementers.
 */
package com.app.widget;

import com.app.view.DataView;

public interface RefreshListener extends DataView {
    public void onRefresh();
}
