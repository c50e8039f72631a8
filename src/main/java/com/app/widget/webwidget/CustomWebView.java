/*
 * A WebView whose drawing can be switched off: after setIsDraw(false), draw skips rendering
 * entirely, so nothing of the page is painted until drawing is enabled again.
 */
package com.app.widget.webwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ContextMenu;

import com.tencent.smtt.sdk.WebView;

public class CustomWebView extends WebView {

    /**
     * Starts true, so the view draws normally until told otherwise.
     */
    private boolean isDraw = true;

    public CustomWebView(Context c) {
        super(c);
    }

    public CustomWebView(Context c, AttributeSet attr) {
        super(c, attr);
    }

    public CustomWebView(Context c, AttributeSet arr, int d) {
        super(c, arr, d);
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    @Override
    public void draw(Canvas canvas) {
        if (isDraw) {
            super.draw(canvas);
        }
    }

    public void setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
    }
}
