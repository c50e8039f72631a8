package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.app.baseproduct.ResourceIds;

/**
 * 对话框基类：构造时设置 getLayoutId() 的布局，然后调用 initViews()
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, ResourceIds.StyleIds.dialog);
        setContentView(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
