/*
 * Drives a RecyclerView from a list of T with a single item layout. onCreateViewHolder inflates a
 * RecyclerViewHolder for that layout, and onBindViewHolder lets the subclass fill it through
 * onBindItem before wiring the optional click and long-click listeners. The list is the caller's
 * own object and is changed in place. Each change ends in a notify call: either a full refresh or,
 * where requested, an animated insert or remove.
 */
package com.app.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context context;
    private List<T> items;
    private int layoutId;
    private RecyclerItemClickListener clickListener;
    private RecyclerItemLongClickListener longClickListener;

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecyclerViewHolder.create(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        onBindItem(holder, position);
        // The listener is read at bind time, so a listener set later only reaches rows bound
        // afterwards; getAdapterPosition is read at click time, so the reported position follows
        // moves made since binding.
        if (clickListener != null) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        if (longClickListener != null) {
            holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    longClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    public abstract void onBindItem(RecyclerViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void addAll(List<T> list) {
        if (items == null || list == null || list.isEmpty()) {
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void add(T item, boolean playAnimation) {
        if (items == null) {
            return;
        }

        items.add(item);
        if (playAnimation) {
            // The new item is last, so its position is size - 1, e.g. index 4 after a fifth item
            // is added.
            notifyItemInserted(items.size() - 1);
        } else {
            notifyDataSetChanged();
        }
    }

    public void replaceAll(List<T> newItems) {
        if (newItems == null) {
            return;
        }
        if (items == null) {
            // Unlike the other mutators, this one creates a list when none was given, so it also
            // works when the constructor received null.
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void remove(T data, boolean playAnimation) {
        // The index must be found before removal. Without animation it stays -1, which selects a
        // full refresh instead. Nothing is notified when data was not in the list.
        int position = -1;
        if (playAnimation) {
            position = items.indexOf(data);
        }
        boolean isRemoved = items.remove(data);
        if (isRemoved) {
            if (position >= 0) {
                notifyItemRemoved(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        // An already empty list triggers no refresh.
        if (items != null && !items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void set(int index, T data) {
        // Null data is ignored here; with three items, indexes 0 to 2 are replaced and 3 or more
        // are ignored.
        if (items == null || items.size() < index + 1 || data == null) {
            return;
        }
        items.remove(index);
        items.add(index, data);
        notifyDataSetChanged();
    }

    public void setClickListener(RecyclerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(RecyclerItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public List<T> getItems() {
        return items;
    }

    void onMessage(String message) {

    }

    void onItemUpdated(int index) {

    }

    public interface RecyclerItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface RecyclerItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
