package com.app.widget.webwidgetoriginal;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.webkit.WebView;

/**
 * 加入了开关的CustomWebView
 * 可以控制是否将控件传递到WebView对象进行绘制
 * 如果将绘制功能关闭，则WebView显示为空白
 */
public class CustomWebView extends WebView {

    /**
     * webview是否绘制
     */
    private boolean drawEnabled = true;


    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawEnabled) {
            super.draw(canvas);
        }
    }

    /**
     * 绘制开关
     *
     * @param isDraw
     */
    public void setIsDraw(boolean isDraw) {
        this.drawEnabled = isDraw;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }
}
