/*
 * RecyclerView counterpart of ListViewHolder. create inflates the item layout into a holder, and
 * findView caches child views by id so repeated binds skip the tree search. The setters are thin
 * wrappers over findView.
 */
package com.app.adapter2;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> viewCache;
    private View rootView;

    public RecyclerViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        viewCache = new SparseArray<>();
    }

    public static RecyclerViewHolder create(Context context, ViewGroup parent, int itemLayoutId) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        final View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    public <T extends View> T findView(int resId) {
        View view = viewCache.get(resId);
        // A SparseArray entry holding null reads as absent, so an id that is not in the item is
        // searched for again on each call.
        if (view == null) {
            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }
        // Unchecked cast: the caller's target type must match the view's real type, or a
        // ClassCastException follows at the assignment.
        return (T) view;
    }

    public View getRootView() {
        return rootView;
    }

    public void setText(@IdRes int resId, String text) {
        TextView textView = findView(resId);
        textView.setText(text);
    }

    public void setTextResource(@IdRes int resId, @StringRes int textRes) {
        TextView textView = findView(resId);
        textView.setText(textRes);
    }

    public void setClickListener(@IdRes int resId, View.OnClickListener listener) {
        View view = findView(resId);
        view.setOnClickListener(listener);
    }

    public void setImageResource(@IdRes int resId, int resource) {
        ImageView iv = findView(resId);
        iv.setImageResource(resource);
    }

    public void setEnabled(@IdRes int resId, boolean enabled) {
        View view = findView(resId);
        view.setEnabled(enabled);
    }


    public void setVisibility(@IdRes int resId, int visibility) {
        View view = findView(resId);
        view.setVisibility(visibility);
    }

    public void setVisible(@IdRes int resId, boolean visible) {
        View view = findView(resId);
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout
        // space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
