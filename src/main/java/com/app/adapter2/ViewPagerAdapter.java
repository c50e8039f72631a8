/*
 * Pages a list of T into a ViewPager, building one view per position with onCreateView and caching
 * it by position. Each time a page is instantiated, the cached or new view is refilled by
 * bindView, given fresh click and long-click listeners bound to that position, and added to the
 * container. destroyItem only removes the view from the container, so the cached view is reused
 * when the page comes back.
 */
package com.app.adapter2;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewPagerAdapter<T> extends BasePagerAdapter {
    private List<T> items;
    private ViewPagerItemClickListener clickListener;
    private SparseArray<View> viewCache = new SparseArray<>();
    private ViewPagerItemLongClickListener longClickListener;

    public ViewPagerAdapter(List<T> items) {
        this.items = items;
    }

    public void setClickListener(ViewPagerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ViewPagerItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * final so it always matches getCount.
     */
    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return instantiateView(container, position);
    }

    @NonNull
    public View instantiateView(@NonNull ViewGroup container, final int position) {

        final View view = loadView(container, position);
        if (clickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, position);
                }
            });
        }
        if (longClickListener != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return longClickListener.onItemLongClick(v, position);
                }
            });
        }
        return view;
    }

    private View loadView(@NonNull ViewGroup container, int position) {
        // Nothing removes entries from this cache, so a view made for a position is kept for the
        // life of the adapter, even after the list changes.
        View view = viewCache.get(position);
        if (view == null) {
            view = onCreateView(container, position);
            viewCache.put(position, view);
        }
        bindView(view, position);
        // The view must not already have a parent; destroyItem removing it is what lets a cached
        // view be added again.
        container.addView(view);
        return view;
    }

    @NonNull
    public abstract View onCreateView(@NonNull ViewGroup container, int position);

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    public T getItem(int position) {
        // Negative or out-of-range positions return null instead of throwing.
        if (items == null || items.size() <= position || position < 0) {
            return null;
        }
        return items.get(position);
    }

    public abstract void bindView(@NonNull View view, int position);

    public interface ViewPagerItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ViewPagerItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
