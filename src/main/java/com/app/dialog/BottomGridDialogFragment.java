/*
 * Bottom sheet that shows a list of string options in a grid and lets the user pick one option in
 * single mode or several in multi mode. The caller sets the options, mode, suffix and title before
 * the dialog starts, and onStart binds the grid adapter and fills in the title and the summary
 * text. Tapping a cell updates selectedIndex or selectedIndices and redraws the grid. The submit
 * button reports the current selection to whichever listeners are set and then dismisses. The
 * summary line shows the chosen option followed by the suffix, and it is made visible only when
 * the suffix is non-empty.
 */
package com.app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.ResourceIds;
import com.app.model.ViewHolder;
import com.app.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表,一般显示数据列表
 */
public class BottomGridDialogFragment extends DialogFragment {
    private TextView bottomTextOne;
    private TextView bottomTextTwo;
    private ImageView closeView;
    private TextView submitView;
    private NoScrollGridView gridView;//数据
    private List<String> options;

    private View contentView;

    /**
     * Position in options used in single mode; setOptions sets it to the default index and taps
     * replace it.
     */
    private int selectedIndex = 0;//单选
    /**
     * Positions chosen in multi mode, kept in the order they were tapped; setOptions seeds the
     * list with the default index when it replaces the options.
     */
    private List<Integer> selectedIndices = new ArrayList<>();//多选
    private int selectMode = MODE_SINGLE;
    private OnSingleSelectListener selectListener;
    private OnMultiSelectListener multiSelectListener;
    /**
     * Empty by default, which keeps both bottom text views in their layout visibility unless a
     * suffix is set.
     */
    private String suffix = "";
    private String title;
    private TextView titleView;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is added, which is why this comes
        // before the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(ResourceIds.LayoutIds.dialog_bottom_with_grid_info, container, false);
        }
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        titleView = contentView.findViewById(ResourceIds.ViewIds.tv_title);
        bottomTextOne = contentView.findViewById(ResourceIds.ViewIds.tv_bottom1);
        bottomTextTwo = contentView.findViewById(ResourceIds.ViewIds.tv_bottom2);
        submitView = contentView.findViewById(ResourceIds.ViewIds.tv_submit);
        closeView = contentView.findViewById(ResourceIds.ViewIds.img_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gridView = contentView.findViewById(ResourceIds.ViewIds.gridview);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSingleSelected(selectedIndex);
                }
                if (multiSelectListener != null) {
                    multiSelectListener.onMultiSelected(selectedIndices);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(ResourceIds.StyleIds.popupwindow_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        int width = getResources().getDisplayMetrics().widthPixels;
        wl.gravity = Gravity.BOTTOM;
        wl.width = width;
        window.setAttributes(wl);
        // Binding in onStart means options set after construction but before the dialog starts are
        // used; each onStart installs a new adapter.
        if (options != null && gridView != null) {
            gridView.setAdapter(new OptionAdapter(options));
            //初始化数据
            if (selectedIndex >= 0 && selectedIndex < options.size() && suffix != null) {
                bottomTextTwo.setText(options.get(selectedIndex) + suffix);
            }
        }
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        // TextUtils.isEmpty is also true for null, so setSuffix(null) leaves the summary views
        // hidden as well.
        if (!TextUtils.isEmpty(suffix)) {
            bottomTextOne.setVisibility(View.VISIBLE);
            bottomTextTwo.setVisibility(View.VISIBLE);
        }

    }

    public interface OnSingleSelectListener {
        void onSingleSelected(int index);
    }

    public interface OnMultiSelectListener {
        void onMultiSelected(List<Integer> indices);
    }

    public void setSelectListener(OnSingleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setMultiSelectListener(OnMultiSelectListener multiSelectListener) {
        this.multiSelectListener = multiSelectListener;
    }

    /**
     * Renders one selectable cell per option and handles the tap that changes the selection.
     */
    class OptionAdapter extends BaseAdapter {
        List<String> items;

        public OptionAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.item_bottom_dialog_data, parent, false);
            }
            // The text and status views are fetched through ViewHolder.get from the row, which may
            // be a recycled one.
            TextView textView = ViewHolder.get(convertView, ResourceIds.ViewIds.tv_tag);
            textView.setText(items.get(position));
            final ImageView statusView = ViewHolder.get(convertView, ResourceIds.ViewIds.img_tag_status);
            // A new listener is attached on every bind and captures this position, so a recycled
            // row reports the position it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode == MODE_SINGLE) {
                        selectedIndex = position;
                        bottomTextTwo.setText(items.get(position) + suffix);
                    } else {
                        // In multi mode a tap toggles the position. In single mode it replaces
                        // selectedIndex and rewrites the summary.
                        if (selectedIndices.contains(position)) {
                            //移除
                            for (int i = selectedIndices.size() - 1; i >= 0; i--) {
                                int index = selectedIndices.get(i);
                                if (index == position) {
                                    selectedIndices.remove(i);
                                }
                            }
                        } else {
                            selectedIndices.add(position);
                        }
                    }
                    // Redraws the visible rows so the highlight and status icon match the new
                    // selection.
                    notifyDataSetChanged();
                }
            });

            // A row is highlighted when it matches selectedIndex in single mode, or when it
            // appears in selectedIndices in multi mode.
            if (selectMode == MODE_SINGLE) {
                if (selectedIndex == position) {
                    textView.setSelected(true);
                    statusView.setVisibility(View.VISIBLE);
                } else {
                    textView.setSelected(false);
                    statusView.setVisibility(View.GONE);
                }
            } else {
                if (selectedIndices.indexOf(position) >= 0) {
                    textView.setSelected(true);
                    statusView.setVisibility(View.VISIBLE);
                } else {
                    textView.setSelected(false);
                    statusView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }


    /**
     * selectedIndex is always updated. If the current options already contain every new item, the
     * method returns early, keeping the old list and the multi selection. For example, a current
     * list [A,B,C] with a new list [A,B] keeps [A,B,C]. Otherwise the list is replaced and the
     * multi selection restarts with just the default index.
     */
    public void setOptions(List<String> options, int defaultSelectedIndex) {
        this.selectedIndex = defaultSelectedIndex;
        if (this.options != null && options != null && this.options.containsAll(options)) {
            return;
        }
        this.options = options;
        selectedIndices.clear();
        selectedIndices.add(defaultSelectedIndex);
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
