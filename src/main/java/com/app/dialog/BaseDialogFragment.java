/*
 * Base for dialog fragments shown as a bottom sheet. onCreateView inflates the subclass layout,
 * unless the superclass already supplied a view, and then calls initView; onViewCreated then calls
 * addEvent. onStart anchors the window to the bottom edge at full display width, with a
 * transparent background and the popup animation. Subclasses look up child views through
 * findViewById, which reads the cached rootView.
 */
package com.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.baseproduct.ResourceIds;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach by casting the context, so the host context must be an Activity.
     */
    public Activity mActivity;
    private View rootView;                  //缓存的rootview

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates getLayout() only when the superclass returned no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(rootView == null){
            rootView = inflater.inflate(getLayout(), container, false);
        }
        // rootView is already assigned here, so findViewById works inside initView.
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addEvent();
    }
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(ResourceIds.StyleIds.popupwindow_anim_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen; together with
        // BOTTOM gravity this makes an edge-to-edge bottom panel.
        int width = getResources().getDisplayMetrics().widthPixels;
        wl.gravity = Gravity.BOTTOM;// 显示方向
        wl.width = width;
        window.setAttributes(wl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity=(Activity)context;
    }

    /**
     * Returns null before onCreateView has set rootView. T is inferred at the call site, so asking
     * for the wrong view type fails there with a ClassCastException.
     */
    public<T  extends View> T findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return  rootView.findViewById(id);
    }



    /**   初始化视图id    */
    public abstract int getLayout();

    /**   初始化控件    */
    public abstract void initView();

    /** 添加事件  */
    public abstract void addEvent();




}
