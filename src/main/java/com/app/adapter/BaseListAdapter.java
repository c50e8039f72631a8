/*
 * Holds a RecyclerView adapter's item list and context. Its helpers replace, append or remove
 * items and then call notifyDataSetChanged, which refreshes every row. Subclasses bind rows and
 * read items by position through getItem, and a DialogCallback can be stored for their use.
 */
package com.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.app.listener.DialogCallback;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 *
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items;
    protected Context context;
    protected DialogCallback listener;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setItems(List<T> items) {
        // The given list is stored by reference, so later adds and removes here also change the
        // caller's list.
        this.items = items;
        MLog.d(">>>>数据: "+items.toString());
        notifyDataSetChanged();
    }
    public void addItems(List<T> items) {
        // When no list is held, the given list is installed through setItems instead of being
        // appended.
        if(getItems()!=null) {
            this.items.addAll(items);
            MLog.d(">>>>添加数据: "+items.toString());
            notifyDataSetChanged();
        }else{
            setItems(items);
        }
    }
    public void addItem(T t) {
        if(getItems()!=null) {
            this.items.add(t);
            MLog.d(">>>>添加数据: "+t.toString());
            notifyDataSetChanged();
        }else{
            ArrayList<T> array=new ArrayList<T>();
            array.add(t);
            setItems(array);
        }
    }
    public void removeItem(int position) {
        // position must be within 0 to size minus 1, or List.remove throws.
        this.getItems().remove(position);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (this.items != null ? this.items.size() : 0);
    }

    protected T getItem(int position) {
        return this.items.get(position);
    }
    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }
}
