/*
 * GridLayoutManager whose vertical scrolling can be switched off: canScrollVertically reports
 * false after setScrollEnabled(false), and otherwise defers to the superclass.
 */
package com.app.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * description : 可控制是否滚动的GridLayoutManager
 */
public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Defaults to true, so a new manager scrolls like a stock GridLayoutManager; horizontal
     * scrolling is not affected.
     */
    boolean scrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }


    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
