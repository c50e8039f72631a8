package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader (not served here): the view the layout shows
 * above its content while refreshing.
 */
public interface RefreshHeader {

    View getView();
}
