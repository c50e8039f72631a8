/*
 * Keeps a list of items for a ListView and merges new pages into it through insertItems. After
 * startRefresh, insertItems replaces the list; otherwise it appends in refresh mode or inserts at
 * a position in load-more mode. When the list has reached the limit, the opposite end is trimmed.
 * After notifyDataSetChanged, the scroll position is restored by row index and pixel offset so the
 * visible rows stay put. The refreshing flag set by startRefresh is cleared by whichever of
 * insertItems or endRefresh runs first.
 */
package com.app.widget;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public static final int MODE_REFRESH = 0;
	public static final int MODE_LOAD_MORE = 1;

	private List<T> items = null;
	private ListView listView = null;
	private int firstVisiblePosition = 0;
	private int firstChildTop = 0;
	private boolean refreshing = false;
	private int mode = MODE_REFRESH;

	protected abstract void onRefresh();

	protected abstract void onRefreshEnd();

	public BaseListAdapter(ListView listView) {
		items = new ArrayList<T>();
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public T getItemAt(int position){
		return position < items.size() ? items.get(position) : null; 
	}
	
	public void setItem(int position, T object) {

		items.set(position, object);

	}

    public void setItemsWithLimit(List<T> list, int limit) {
        // Caps the trim count at the current size, which the head-removal loop in insertItems
        // requires because it removes that many items without checking for an empty list. For
        // example, 200 items with limit 200 and 30 new ones: 30 are removed and 30 appended.
        insertItems(list, limit, Math.min(list.size(), items.size()), 0);
    }

	public void setItems(List<T> list) {
		// A limit of 200 with a trim count of 0 never trims, so this only appends, or replaces the
		// list when a refresh is pending.
		insertItems(list, 200, 0, 0);
	}

	public void appendItems(List<T> list, int limit, int removeIfOutoff) {
		insertItems(list, limit, removeIfOutoff, 0);
	}

	/**
	 * 插入列表数据；position 为加载更多时的插入位置
	 */
	public void insertItems(List<T> list, int limit, int removeIfOutoff, int position) {
		if (list == null || list.size() <= 0) {

			refreshing = false;
			return;
		}

		boolean needSetPosition = false;
		if (refreshing) {
			needSetPosition = true;
			items.clear();
			firstVisiblePosition = 0;
			firstChildTop = 0;
		}

		if (mode == MODE_REFRESH) {
			if (removeIfOutoff > 0 && items.size() >= limit) {
				needSetPosition = true;
				firstVisiblePosition = listView.getFirstVisiblePosition();
				firstChildTop = getFirstChildTop(listView);
				// Calls remove(0) removeIfOutoff minus position times, so that count must not
				// exceed the current size.
				for (int i = position; i < removeIfOutoff; i++) {
					items.remove(0);
				}

				firstVisiblePosition = firstVisiblePosition - removeIfOutoff;
			}
			items.addAll(list);
		} else {

			if (removeIfOutoff > 0 && items.size() >= limit) {
				needSetPosition = true;
				int size = items.size() - removeIfOutoff;
				for (int i = items.size() - 1; i > size; i--) {
					items.remove(i);
				}

				firstVisiblePosition = listView.getFirstVisiblePosition();
				firstChildTop = getFirstChildTop(listView);
				firstVisiblePosition = firstVisiblePosition + list.size();
			}
			items.addAll(position, list);
		}

		// Notifies before repositioning so the ListView already has the new count when the
		// selection is set.
		notifyDataSetChanged();
		if (needSetPosition) {
			// Restores both the row index and the first row's pixel offset from the top, so the
			// view does not jump.
			listView.setSelectionFromTop(firstVisiblePosition, firstChildTop);
		}

		refreshing = false;
	}

	public void clearItems() {
		items.clear();
	}

	public void addItem(T object) {
		items.add(object);
	}

	public void insertItem(T object, int position) {
		// Accepts a position equal to the size, which appends; larger positions are ignored.
		if (items.size() >= position) {
			items.add(position, object);
		}
	}

	public void removeItemSafe(int position){
		// Positions at or past the end are ignored instead of throwing.
		if(items.size() > position) items.remove(position);
	}
	
	public void replaceItems(List<T> list) {
		clearItems();
		items.addAll(list);
	}

	public void startRefresh() {
		refreshing = true;
		onRefresh();
	}

	public void endRefresh() {
		refreshing = false;
		onRefreshEnd();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int getFirstChildTop(ListView listView) {
		View v = listView.getChildAt(0);
		return v != null ? v.getTop() : 0;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public void removeItemAt(int position) {
		items.remove(position);
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public List<T> getItems() {
		// Returns the backing list itself, so changes made through it alter the adapter without a
		// notifyDataSetChanged call.
		return items;
	}

}
