package com.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView adapter that builds or reuses each row from the one layout id given at construction.
 * Subclasses fill rows in convert.
 */
public abstract class LayoutItemAdapter<T> extends com.zhy.base.adapter.abslistview.CommonAdapter<T> {
    private int layoutId = 0;

    /**
     * @param context  上下文参数
     * @param layoutId 布局ID
     * @param datas    数据集
     */
    public LayoutItemAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        // Kept because getView needs the layout id for every row.
        this.layoutId = layoutId;
    }

    /**
     * 获取条目View
     *
     * @param position    第N个元素
     * @param convertView 转换View(重用)
     * @param parent      父节点
     */
    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        // convertView is passed on for reuse. convert should set every field it uses, or a reused
        // row shows old values.
        com.zhy.base.adapter.ViewHolder viewHolder = com.zhy.base.adapter.ViewHolder.get(mContext, convertView,
                parent, layoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    /**
     * 设置View量
     *
     * @param helper 视图Helper
     * @param item   第N个元素
     * @param position 第N个元素位置
     */
    public abstract void convert(com.zhy.base.adapter.ViewHolder helper, T item, int position);
}
