package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (not served here): a row of tabs made from the tab
 * entities; a click selects the tab and reports it to the OnTabSelectListener; a tab can show a red
 * dot (showDot / hideMsg).
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xff333333;
    private static final int UNSELECTED_COLOR = 0xff999999;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    /** Shows the unread dot on a tab. */
    public void showDot(int position) {
        if (position < getChildCount()) {
            TextView tab = (TextView) getChildAt(position);
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            dot.getPaint().setColor(Color.RED);
            Drawable[] icons = tab.getCompoundDrawables();
            tab.setCompoundDrawablesWithIntrinsicBounds(icons[0], icons[1], dot, icons[3]);
        }
    }

    /** Hides the unread dot of a tab. */
    public void hideMsg(int position) {
        if (position < getChildCount()) {
            TextView tab = (TextView) getChildAt(position);
            Drawable[] icons = tab.getCompoundDrawables();
            tab.setCompoundDrawablesWithIntrinsicBounds(icons[0], icons[1], null, icons[3]);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            CustomTabEntity entity = tabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            Drawable[] icons = tab.getCompoundDrawables();
            tab.setCompoundDrawablesWithIntrinsicBounds(null,
                    icon != 0 ? getResources().getDrawable(icon) : null, icons[2], null);
        }
    }
}
