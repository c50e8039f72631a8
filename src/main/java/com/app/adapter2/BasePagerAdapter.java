/*
 * Pager adapter base that also makes subclasses report an item count.
 */
package com.app.adapter2;

import android.support.v4.view.PagerAdapter;

/**
 * ViewPager Adapter。
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    public abstract int getItemCount();
}
