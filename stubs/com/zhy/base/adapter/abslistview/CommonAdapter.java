package com.zhy.base.adapter.abslistview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stand-in for the zhy base-adapter's ListView CommonAdapter (not served here): a BaseAdapter over
 * a list of items; subclasses make the rows (of the given layout) in getView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
