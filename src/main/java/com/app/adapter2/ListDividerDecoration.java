/*
 * Draws a divider after each visible RecyclerView child and reserves matching space through item
 * offsets: below items for VERTICAL, or to their right for HORIZONTAL. GRID draws nothing and
 * reserves nothing. The divider is either a ColorDrawable with a given color and pixel thickness,
 * or the theme's listDivider drawable sized by its intrinsic height or width. getItemOffsets and
 * the draw methods use the same thickness, so the reserved space and the painted area line up.
 */
package com.app.adapter2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.util.DisplayUtil;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    public static final int GRID = 2;

    /**
     * Theme attribute read by the Context constructor; it is index 0 of the styled attributes
     * obtained there.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private int orientation;

    private Drawable divider;
    /**
     * True only for the theme-drawable constructor; the thickness then comes from the drawable's
     * intrinsic size and dividerSize is not used.
     */
    private boolean useDrawableSize;
    private int dividerSize = DisplayUtil.dp2px(1.0F);

    public ListDividerDecoration(int orientation, int color, int dividerSize) {
        this.divider = new ColorDrawable(color);
        this.dividerSize = dividerSize;
        setOrientation(orientation);
    }

    public ListDividerDecoration(Context context, int orientation) {
        useDrawableSize = true;
        // The TypedArray must be recycled after reading, as done below.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    private void setOrientation(int orientation) {
        // Any other value throws, so onDraw and getItemOffsets only ever see the three known
        // modes.
        if (orientation != VERTICAL && orientation != HORIZONTAL && orientation != GRID) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        switch (orientation) {
            case VERTICAL:
                drawVertical(c, parent, state);
                break;
            case HORIZONTAL:
                drawHorizontal(c, parent, state);
                break;
            case GRID:
                break;
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's width inside its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's bottom margin, e.g. a child ending at 100 with margin 4
            // and size 2 gets a divider from 104 to 106.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + (useDrawableSize ? divider.getIntrinsicHeight() : dividerSize);
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical along x: the divider starts past the right margin and spans the
            // parent's height inside its vertical padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + (useDrawableSize ? divider.getIntrinsicWidth() : dividerSize);

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (orientation) {
            case VERTICAL:
                // Every item, the last included, gets space below it equal to the divider
                // thickness.
                outRect.set(0, 0, 0, useDrawableSize ? divider.getIntrinsicHeight() : dividerSize);
                break;
            case HORIZONTAL:
                outRect.set(0, 0, useDrawableSize ? divider.getIntrinsicWidth() : dividerSize, 0);
                break;
            case GRID:
                break;
        }
    }
}
