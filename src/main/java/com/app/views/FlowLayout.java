package com.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseproduct.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children left to right and starts a new row when the next child's width plus margins would
 * pass the layout width. Rows are separated by lineSpacing.
 */
public class FlowLayout extends ViewGroup {
    private int lineSpacing = 0;
    private int availableWidth;
    private Context context;

    // views in their new order, waiting to be added back
    List<View> pendingViews = new ArrayList<>();
    // keeps the number of views in each row
    List<Integer> lineCounts = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // by default lineSpacing = 0
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.FlowLayout);
        // lineSpacing is a pixel size read from the attribute and defaults to 0.
        lineSpacing = a.getDimensionPixelSize(ResourceIds.styleable.FlowLayout_lineSpacing, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;

        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The row width starts at both paddings, so the wrap test below compares against the full
        // width including padding. onLayout does the same.
        int widthUsed = left + right;
        int heightUsed = top;
        int lineWidthUsed = widthUsed;
        int lineHeightUsed = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int marginHorizontal = 0;
            int marginVertical = 0;
            LayoutParams lp = child.getLayoutParams();

            // measure each child and accumulate its width and height
            if (lp instanceof MarginLayoutParams) {
                // Passing heightUsed measures each child against the height left below the rows
                // already placed.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, heightUsed);

                MarginLayoutParams mlp = (MarginLayoutParams) lp;

                marginHorizontal = mlp.leftMargin + mlp.rightMargin;
                marginVertical = mlp.topMargin + mlp.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // accumulate width and height
            int childWidthUsed = childWidth + marginHorizontal;
            int childHeightUsed = childHeight + marginVertical;

            if (lineWidthUsed + childWidthUsed > widthSize) {
                heightUsed += lineHeightUsed + lineSpacing;
                lineWidthUsed = widthUsed;
                lineHeightUsed = 0;
            }

            if (childHeightUsed > lineHeightUsed) {
                lineHeightUsed = childHeightUsed;
            }
            lineWidthUsed += childWidthUsed;
        }

        // Width is always the spec size whatever its mode. Height is the exact size, or otherwise
        // the rows plus padding.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // For example, top padding 10, rows of 40 and 30, spacing 8 and bottom padding 10 give
            // 10+40+8+30+10 = 98.
            height = heightUsed + lineHeightUsed + bottom;
        }

        setMeasuredDimension(widthSize, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int top = getPaddingTop();

        int parentWidth = r - l;
        // availableWidth is stored for balanceRows and justifyRows, so those only work after at
        // least one layout pass.
        availableWidth = parentWidth - paddingLeft - paddingRight;

        int left = paddingLeft;

        int lineWidthUsed = paddingLeft + paddingRight;
        int lineHeightUsed = 0;

        int lineViewsCount = 0;
        // lineCounts is rebuilt on every layout and read by keepFirstLines. It counts laid-out
        // children, spacers included, and skips GONE ones.
        lineCounts.clear();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            LayoutParams lp = child.getLayoutParams();
            int childWidthUsed = 0;
            int childHeightUsed = 0;

            int childLeft = 0;
            int childTop = 0;
            int childRight = 0;
            int childBottom = 0;

            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;

                childWidthUsed = childWidth + mlp.leftMargin + mlp.rightMargin;
                childHeightUsed = childHeight + mlp.topMargin + mlp.bottomMargin;

                childLeft = left + mlp.leftMargin;
                childTop = top + mlp.topMargin;
                childRight = left + mlp.leftMargin + childWidth;
                childBottom = top + mlp.topMargin + childHeight;
            } else {
                childWidthUsed = childWidth;
                childHeightUsed = childHeight;

                childLeft = left;
                childTop = top;
                childRight = left + childWidth;
                childBottom = top + childHeight;
            }

            // change line when needed
            if (lineWidthUsed + childWidthUsed > parentWidth) {
                // we need this new line to fill width of layout later
                lineCounts.add(lineViewsCount);
                lineViewsCount = 0;
                lineWidthUsed = paddingLeft + paddingRight;
                top += lineHeightUsed + lineSpacing;
                lineHeightUsed = 0;
                left = paddingLeft;

                // After a wrap the child's bounds are recomputed against the new row's left and
                // top.
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    childLeft = left + mlp.leftMargin;
                    childTop = top + mlp.topMargin;
                    childRight = left + mlp.leftMargin + childWidth;
                    childBottom = top + mlp.topMargin + childHeight;
                } else {
                    childLeft = left;
                    childTop = top;
                    childRight = left + childWidth;
                    childBottom = top + childHeight;
                }
            }

            // add this item to current line
            child.layout(childLeft, childTop, childRight, childBottom);
            lineViewsCount++;

            if (childHeightUsed > lineHeightUsed) {
                lineHeightUsed = childHeightUsed;
            }

            left += childWidthUsed;
            lineWidthUsed += childWidthUsed;
        }

        // add this last line when finished
        lineCounts.add(lineViewsCount);
    }


    // reorders the views so that each row is filled as much as possible
    public void requestBalance() {
        // post to main thread
        post(new Runnable() {
            @Override
            public void run() {
                // Measured widths and availableWidth come from the last layout, so this runs from
                // the message queue rather than inline.
                balanceRows();
            }
        });
    }

    /**
     * Drops spacers, then refills rows one at a time by picking the subset of remaining views
     * whose total width comes closest to availableWidth.
     */
    private void balanceRows() {
        int nums = getChildCount();
        if (nums == 0) return;

        // exclude spacers from the views list, we don't really care about them
        int size = 0;
        for (int i = 0; i < nums; i++) {
            if (!(getChildAt(i) instanceof SpacerView)) {
                size++;
            }
        }

        View[] views = new View[size];
        int[] weights = new int[size];

        // save all views and their widths, we don't care about the spaces
        int index = 0;
        for (int i = 0; i < nums; i++) {
            View child = getChildAt(i);
            if (!(child instanceof SpacerView)) {
                views[index] = child;

                int widthVal = 0;
                LayoutParams params = child.getLayoutParams();
                widthVal = child.getMeasuredWidth();

                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams lp = (MarginLayoutParams) params;
                    weights[index] = widthVal + lp.leftMargin + lp.rightMargin;
                } else {
                    weights[index] = widthVal;
                }
                index++;
            }
        }

        // clamp each view's width weight to the available width
        int[] newWeights = new int[size];

        for (int i = 0; i < size; i++) {
            // Clamp so a view wider than the row still indexes inside the table, e.g.
            // availableWidth 500 and weight 620 gives 500.
            newWeights[i] = weights[i] <= availableWidth ? weights[i] : availableWidth;
        }

        // extract the maximum number of views that can fit in one line
        splitIntoLines(views, newWeights);

        // This also removes every SpacerView. Only the reordered real views are added back.
        removeAllViews();
        for (View view : pendingViews) {
            addView(view);
        }
        pendingViews.clear();
    }

    private void splitIntoLines(View[] views, int[] weights) {
        // The table holds (views + 1) × (availableWidth + 1) ints, e.g. 20 views at 1080 px is 21
        // × 1081 per call.
        int[][] tab = new int[views.length + 1][availableWidth + 1];
        boolean[] flags = new boolean[views.length];

        // init the exclude list
        int size = views.length;
        for (int i = 0; i < flags.length; i++) {
            flags[i] = false;
        }

        // initialize i row with zeroes
        for (int k = 0; k < views.length + 1; k++) {
            for (int j = 0; j < availableWidth; j++) {
                tab[k][j] = 0;
            }
        }

        // calculate the maximum value of views weight that can fit in one line
        for (int i = 1; i <= views.length; i++) {
            // Each cell takes the larger of leaving view i-1 out or adding its width to the best
            // total for the remaining capacity.
            for (int j = weights[i - 1]; j <= availableWidth; j++) {
                tab[i][j] = tab[i - 1][j] > tab[i - 1][j - weights[i - 1]] + weights[i - 1]
                        ? tab[i - 1][j] : tab[i - 1][j - weights[i - 1]] + weights[i - 1];
            }
        }

        // looking for views that can fit in one line
        int k = availableWidth;
        for (int i = views.length; i > 0; i--) {
            // Walk back from full width. A view is taken when its cell equals the value reached by
            // including it, and k shrinks by its width.
            if (k >= weights[i - 1] && tab[i][k] == tab[i - 1][k - weights[i - 1]] + weights[i - 1]) {
                flags[i - 1] = true;
                k = k - weights[i - 1];
            }
        }

        // add the found views to the special list for global adding
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                pendingViews.add(views[i]);
                // size ends as the number of views not yet placed in a row.
                size--;
            }
        }

        if (size == 0) return;

        // extract views that are not included in the found line
        View[] newViews = new View[size];
        int[] newWeights = new int[size];
        int j = 0;

        for (int i = 0; i < flags.length; i++) {
            if (!flags[i]) {
                newViews[j] = views[i];
                newWeights[j] = weights[i];
                j++;
            }
        }

        // run the recursion for the rest of the views
        splitIntoLines(newViews, newWeights);
    }

    // spreads the views of each full row across the available width
    public void requestJustify() {
        // post to main thread
        post(new Runnable() {
            @Override
            public void run() {
                justifyRows();
            }
        });
    }

    // inserts equal spacers between the views of each row except the last one
    private void justifyRows() {
        // Rebuilds the children, putting equal-width SpacerViews between the views of every full
        // row. The last row is left unstretched.
        int count = getChildCount();
        if (count == 0) return;

        // save the views and their widths, exclude margins
        int size = 0;
        for (int i = 0; i < count; i++) {
            if (!(getChildAt(i) instanceof SpacerView)) {
                size++;
            }
        }
        View[] views = new View[size];
        int[] widths = new int[size];
        int index = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof SpacerView)) {
                views[index] = child;

                int widthVal = 0;
                LayoutParams lp = child.getLayoutParams();
                widthVal = child.getMeasuredWidth();

                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    widths[index] = widthVal + mlp.leftMargin + mlp.rightMargin;
                } else {
                    widths[index] = widthVal;
                }
                index++;
            }
        }

        removeAllViews();
        int childFrom = 0; // the start of each line

        int xOffset = 0;

        // check for each view to know where to end the line
        for (int i = 0; i < size; i++) {
            // xOffset starts at 0 and is tested against availableWidth, which already excludes
            // padding.
            if (xOffset + widths[i] > availableWidth) {
                int ends = i - childFrom - 1;

                // A negative value means the overflowing view is the first of its row, so it is
                // wider than availableWidth and gets a row to itself.
                if (ends < 0) {
                    // the single wider view
                    addView(views[i]);
                    childFrom = i + 1;
                    xOffset = 0;
                } else {
                    if (ends > 0) {
                        // calculate the number of spaces and so the width of one space
                        int nSpaces = i - 1 - childFrom;
                        // nSpaces equals ends here, one gap after each view but the last. For
                        // example, availableWidth 601 and row width 450 with three views give 151
                        // / 2 = 75, and the 1 px remainder is dropped.
                        int spaceWidth = (availableWidth - xOffset) / (nSpaces);

                        // One params instance with height 0 is shared by all spacers of this row.
                        MarginLayoutParams lp = new MarginLayoutParams(spaceWidth, 0);
                        for (int j = childFrom; j < i - 1; j++) {
                            // add view and the space after it
                            addView(views[j]);
                            addView(new SpacerView(context), lp);
                        }
                    }

                    // add last non-stretched view, the current view starts the next line
                    addView(views[i - 1]);
                    childFrom = i;
                    // Step back so the overflowing view is tested again as the first view of the
                    // next row.
                    i--;
                    xOffset = 0;
                }
            } else {
                // add the view width weight to the rows weight
                xOffset += widths[i];
            }
        }

        // add last line views, so we don't stretch them
        for (int i = childFrom; i < size; i++) {
            addView(views[i]);
        }
    }

    // post the view rebalance, and justify methods to the message queue in Runnable
    public void requestFullRelayout() {
        post(new Runnable() {
            @Override
            public void run() {
                // Balancing runs first so justifying sees the reordered children. Both use
                // measured widths and availableWidth from the previous layout.
                balanceRows();
                justifyRows();
            }
        });
    }

    // keeps only the first lines of views and removes the rest
    public void keepFirstLines(final int lines) {
        post(new Runnable() {
            @Override
            public void run() {
                // Clamped to the rows recorded by the last layout. Zero or a negative count leaves
                // nCount 0 and removes every child.
                int cLines = lines > lineCounts.size() ? lineCounts.size() : lines;

                int nCount = 0;
                for (int i = 0; i < cLines; i++) {
                    nCount += lineCounts.get(i);
                }

                final List<View> childList = new ArrayList<View>();
                for (int i = 0; i < nCount; i++) {
                    // Child indexes are assumed to follow the row order recorded in lineCounts.
                    childList.add(getChildAt(i));
                }
                removeAllViews();

                for (View child : childList) {
                    addView(child);
                }
            }
        });
    }

    /**
     * Marker type for the gaps added by justifyRows. Both balanceRows and justifyRows skip it when
     * collecting views.
     */
    class SpacerView extends View {
        public SpacerView(Context context) {
            super(context);
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Every child gets MarginLayoutParams so margins count in measuring and layout.
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }
}
