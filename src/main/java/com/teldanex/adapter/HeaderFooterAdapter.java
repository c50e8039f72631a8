package com.teldanex.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.a_2<RecyclerView.x> {

    public class HeaderFooterHolder extends RecyclerView.x{

        public HeaderFooterHolder(View itemView) {
            super(itemView);
        }
    }

    public static final int TYPE_HEADER=0;
    public static final int TYPE_ITEM=1;
    public static final int TYPE_FOOTER=2;

    protected ArrayList<T> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private View header;
    private View footer;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setHeader(View view) {
        header = view;
        e(0);
    }

    public void setFooter(View view) {
        footer = view;
        MLog.d("wkt","mFootView=="+view);
        d(a());
    }

    public View getHeader() {
        return header;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        g();
    }

    public T getItem(int position){
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int b(int position) {
        if (header==null && footer==null){
            return TYPE_ITEM;
        }else if (header!=null&&position==0){
            return TYPE_HEADER;
        }else if (footer!=null&&position==a()-1){
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.x b(ViewGroup parent, int viewType) {
        if (header!=null&&viewType==TYPE_HEADER){
            return new HeaderFooterHolder(header);
        }else  if (footer!=null&&viewType==2){
            return new HeaderFooterHolder(footer);
        }
        return createItemHolder(parent,viewType);
    }

    public abstract RecyclerView.x createItemHolder(ViewGroup parent, int viewType);

    @Override
    public void a(RecyclerView.x viewHolder, int position) {
        MLog.d("position=="+position);
        if (b(position)==TYPE_HEADER){
            return ;
        }else  if (b(position)==TYPE_FOOTER){
            return;
        }
        final int itemPosition=getPosition(viewHolder);
        final T item=items.get(itemPosition);
        bindItem(viewHolder,itemPosition,item);
        if (itemClickListener != null) {
            viewHolder.a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(itemPosition,item);
                }
            });
        }

    }

    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
        RecyclerView.i layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // the header spans the full row in a grid
            gridLayoutManager.a(new GridLayoutManager.b_2() {
                @Override
                public int a(int position) {
                    return HeaderFooterAdapter.this.b(position) == TYPE_HEADER ? gridLayoutManager.c() : 1;
                }
            });
        }
    }

    @Override
    public void c(RecyclerView.x holder) {
        super.c(holder);
        ViewGroup.LayoutParams lp = holder.a.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.e() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.a(true);
        }
    }

    public int getPosition(RecyclerView.x viewHolder){
        int position=viewHolder.e();
        if (header!=null){
            position-=1;
        }
        return position;
    }

    @Override
    public int a() {
        if (header==null && footer==null){
            return items.size();
        }else if (header!=null&&footer!=null){
            return items.size()+2;
        }
        return items.size()+1;
    }

    public abstract void bindItem(RecyclerView.x viewHolder, int position, T item);

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

}
