/*
 * Base RecyclerView adapter that puts an optional header view before a list of items and an
 * optional footer view after it. getItemCount, getItemViewType and getPosition share one mapping
 * from adapter positions to item indexes: with both views and 3 items the count is 5, position 0
 * is the header, positions 1 to 3 are items 0 to 2 and position 4 is the footer. Subclasses supply
 * createItemHolder and bindItem for item rows only; the header and footer are wrapped as given and
 * never bound. An optional item click listener is attached to each item row after bindItem runs.
 */
package com.teldanex.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder that only wraps the header or footer view passed to setHeader or setFooter.
     */
    public class HeaderFooterHolder extends RecyclerView.ViewHolder{

        public HeaderFooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * View types returned by getItemViewType; createItemHolder receives TYPE_ITEM for item rows.
     */
    public static final int TYPE_HEADER=0;
    public static final int TYPE_ITEM=1;
    public static final int TYPE_FOOTER=2;

    protected ArrayList<T> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private View header;
    private View footer;

    /**
     * Only rows bound after this call get the listener, since it is attached in onBindViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setHeader(View view) {
        header = view;
        // The header always sits at position 0, so only that slot is announced as inserted.
        notifyItemInserted(0);
    }

    public void setFooter(View view) {
        footer = view;
        MLog.d("wkt","mFootView=="+view);
        // The footer is stored first, so getItemCount already counts it and the last position is
        // the footer's.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getHeader() {
        return header;
    }

    public void setItems(ArrayList<T> items) {
        // Swaps the list without notifying the view, so callers must refresh it themselves;
        // getItemCount reads this list, so it must not be null.
        this.items = items;
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        // Refreshes every row rather than only the appended range.
        notifyDataSetChanged();
    }

    public T getItem(int position){
        // Returns null for a position at or past the end instead of throwing.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order: with no extras every position is an item, then position 0
        // is the header if one is set, then the last position is the footer if one is set.
        // Example: a footer only with 2 items gives a count of 3 and makes position 2 the footer.
        if (header==null && footer==null){
            return TYPE_ITEM;
        }else if (header!=null&&position==0){
            return TYPE_HEADER;
        }else if (footer!=null&&position==getItemCount()-1){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (header!=null&&viewType==TYPE_HEADER){
            return new HeaderFooterHolder(header);
        }else  if (footer!=null&&viewType==2){
            return new HeaderFooterHolder(footer);
        }
        return createItemHolder(parent,viewType);
    }

    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MLog.d("position=="+position);
        if (getItemViewType(position)==TYPE_HEADER){
            return ;
        }else  if (getItemViewType(position)==TYPE_FOOTER){
            return;
        }
        // Maps the holder's layout position to an item index by dropping the header slot; for
        // example, layout position 1 with a header is item 0.
        final int itemPosition=getPosition(viewHolder);
        final T item=items.get(itemPosition);
        bindItem(viewHolder,itemPosition,item);
        if (itemClickListener != null) {
            // The listener captures the index and item of this bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(itemPosition,item);
                }
            });
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // the header spans the full row in a grid
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header takes the full span count, while the footer and item rows take
                    // one span each.
                    return HeaderFooterAdapter.this.getItemViewType(position) == TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, the row at layout position 0 is laid out across all spans.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public int getPosition(RecyclerView.ViewHolder viewHolder){
        int position=viewHolder.getLayoutPosition();
        if (header!=null){
            position-=1;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for each view that is present: 2 when both the header and the footer are
        // set, 1 when only one is.
        if (header==null && footer==null){
            return items.size();
        }else if (header!=null&&footer!=null){
            return items.size()+2;
        }
        return items.size()+1;
    }

    public abstract void bindItem(RecyclerView.ViewHolder viewHolder, int position, T item);

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

}
