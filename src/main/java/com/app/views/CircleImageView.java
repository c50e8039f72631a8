package com.app.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像（与 com.app.widget.CircleImageView 为同一控件）
 */
public class CircleImageView extends com.app.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
