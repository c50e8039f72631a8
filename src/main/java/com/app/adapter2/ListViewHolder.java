/*
 * Inflates one list row and caches the views inside it by id, so setText and the other setters
 * look up each id only once per row. The holder stores itself as the row view's tag, and obtain
 * reads that tag to get it back when the ListView returns the row as convertView.
 */
package com.app.adapter2;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ListViewHolder {

    private SparseArray<View> viewCache;
    private View rootView;

    public ListViewHolder(Context context, ViewGroup parent, int layoutId) {
        viewCache = new SparseArray<>();
        final LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(layoutId, parent, false);
        // obtain depends on this tag to recover the holder from a recycled row.
        rootView.setTag(this);
    }

    public static ListViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ListViewHolder(context, parent, layoutId);
        } else {
            // Assumes the recycled view was created by this class; a tag of any other type fails
            // the cast.
            return (ListViewHolder) convertView.getTag();
        }
    }

    public <T extends View> T findView(int resId) {
        View view = viewCache.get(resId);
        // A SparseArray entry holding null reads as absent, so an id that is not in the row is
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

    public void setTextResource(@IdRes int resId, @StringRes int text) {
        TextView textView = findView(resId);
        textView.setText(text);
    }

    public void setClickListener(@IdRes int resId, View.OnClickListener listener) {
        View view = findView(resId);
        view.setOnClickListener(listener);
    }

    public void setImageResource(@IdRes int resId, int resource) {
        ImageView IV = findView(resId);
        IV.setImageResource(resource);
    }


    public void setEnabled(@IdRes int resId, boolean enabled) {
        View view = findView(resId);
        view.setEnabled(enabled);
    }

    public void setVisibility(int resId, int visibility) {
        View view = findView(resId);
        view.setVisibility(visibility);
    }
}
