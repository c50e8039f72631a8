package com.app.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子控件一行排不下时换行（TagAdapter 的容器；布局与 com.app.views.FlowLayout 相同）
 */
public class FlowLayout extends com.app.views.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
