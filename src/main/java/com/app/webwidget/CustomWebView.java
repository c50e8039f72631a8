package com.app.webwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可关闭绘制的 WebView（与 com.app.widget.webwidgetoriginal.CustomWebView 为同一控件）
 */
public class CustomWebView extends com.app.widget.webwidgetoriginal.CustomWebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
