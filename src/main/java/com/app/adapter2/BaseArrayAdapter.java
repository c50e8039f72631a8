/*
 * Backs a ListView-style widget with a list of T that the caller supplies. getCount and getItem
 * read that list, and getView reuses or inflates a ListViewHolder for the layout id, then passes
 * it to the subclass's onBindItem. The mutators change the caller's own list object in place and
 * each one ends with notifyDataSetChanged. They all do nothing when the constructor was given a
 * null list.
 */
package com.app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基础列表适配器。
 */
public abstract class BaseArrayAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    private int layoutId;
    private Handler handler;

    public BaseArrayAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView must carry the ListViewHolder that obtain stored as its tag; a
        // new row is inflated only when convertView is null.
        ListViewHolder holder = ListViewHolder.obtain(context, convertView, parent, layoutId);
        onBindItem(holder, position);
        return holder.getRootView();
    }

    protected abstract void onBindItem(ListViewHolder holder, int position);

    public void addAll(@NonNull List<T> list) {
        // An empty list is skipped, so no redraw is triggered; list must not be null, since
        // isEmpty is called on it.
        if (items == null || list.isEmpty()) {
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void add(@NonNull T item) {
        if (items == null) {
            return;
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeAt(int location) {
        if (items == null) {
            return;
        }
        // location is an index; List.remove(int) throws IndexOutOfBoundsException when it lies
        // outside 0..size-1.
        items.remove(location);
        notifyDataSetChanged();
    }

    public void removeAll(List<T> list) {
        if (items == null) {
            return;
        }
        items.removeAll(list);
        notifyDataSetChanged();
    }

    public void remove(T data) {
        if (items == null) {
            return;
        }
        items.remove(data);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        if (this.items == null) {
            return;
        }
        // Clearing and then copying keeps the adapter's original list object, so a reference
        // obtained from getItems stays live.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        if (items == null) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    void onMessage(String message) {

    }

    void onItemRemoved(int index) {

    }

    public void set(int index, T data) {
        // Only indexes below size are replaced, e.g. with three items index 2 is set and index 3
        // is ignored; the old item is removed and the new one inserted at the same index.
        if (items == null || items.size() < index + 1) {
            return;
        }
        items.remove(index);
        items.add(index, data);
        notifyDataSetChanged();
    }

    public String getString(int resId) {
        return context.getResources().getString(resId);
    }

    public List<T> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }
}
