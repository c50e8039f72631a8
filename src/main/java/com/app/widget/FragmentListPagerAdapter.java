/*
 * Serves pages from a caller-supplied fragment list, held by reference, so later edits to it are
 * what the pager reads. getItemPosition always returns POSITION_NONE, so each notifyDataSetChanged
 * makes the pager drop and rebuild every page, which lets list changes take effect.
 */
package com.app.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    Context context;
    FragmentManager fragmentManager;
    List<Fragment> fragments;

    public FragmentListPagerAdapter(Context context,
                FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public int getCount() {
        return fragments.size();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
