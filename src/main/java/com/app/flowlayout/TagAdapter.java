/*
 * Supplies tag data and per-position views to a FlowLayout and tells it to refresh through a
 * package-private change listener. Subclasses build each view, may mark positions selectable and
 * can react to selection. The deprecated selected-position set is replaced as a whole, and each
 * replacement triggers notifyDataChanged.
 */
package com.app.flowlayout;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private List<T> tagDatas;
    private OnDataChangedListener dataChangedListener;
    @Deprecated
    private HashSet<Integer> selectedSet = new HashSet<Integer>();

    public TagAdapter(List<T> datas) {
        // The list is kept by reference, so the caller's later edits show once notifyDataChanged
        // is called.
        tagDatas = datas;
    }

    @Deprecated
    public TagAdapter(T[] datas) {
        // Copies the array into a growable list.
        tagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    /**
     * 数据显示
     */
    public abstract View getView(FlowLayout flowLayout, int position, T t);

    /**
     * 选中回调
     */
    public void onSelected(int position, View view) {
        Log.d("tagflow", "onSelected " + position);
    }

    /**
     * 反选回调
     */
    public void onUnselected(int position, View view) {
        Log.d("tagflow", "unSelected " + position);
    }

    /**
     * 是否可选中
     */
    public boolean isSelectable(int position, T t) {
        // Defaults to false, so no tag is selectable unless a subclass overrides this.
        return false;
    }

    /**
     * item总数
     */
    public int getCount() {
        // A null list counts as zero tags, though getItem would throw on it.
        return tagDatas == null ? 0 : tagDatas.size();
    }

    /**
     * 刷新标签
     */
    public void notifyDataChanged() {
        // Does nothing until a listener has been registered through setOnDataChangedListener.
        if (dataChangedListener != null)
            dataChangedListener.onChanged();
    }

    /**
     * 数据项
     */
    public T getItem(int position) {
        return tagDatas.get(position);
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        dataChangedListener = listener;
    }

    /**
     * Set the selected list.
     */
    @Deprecated
    public void setSelectedPositions(int... poses) {
        Set<Integer> set = new HashSet<Integer>();
        for (int pos : poses) {
            // Duplicate positions collapse into one entry.
            set.add(pos);
        }
        setSelectedSet(set);
    }

    @Deprecated
    public void setSelectedSet(Set<Integer> set) {
        // A null set clears all selections; the listener is notified in both cases.
        selectedSet.clear();
        if (set != null)
            selectedSet.addAll(set);
        notifyDataChanged();
    }

    @Deprecated
    HashSet<Integer> getSelectedSet() {
        // Returns the live set, not a copy.
        return selectedSet;
    }


    interface OnDataChangedListener {
        void onChanged();
    }

}
