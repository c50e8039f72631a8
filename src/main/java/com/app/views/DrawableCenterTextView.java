/*
 * Centers the left or right compound drawable together with the text: onDraw measures that block
 * and shifts the canvas by half the spare width before the stock TextView draws.
 */
package com.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * description：居中的TextView
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    // 有左侧或右侧图标时，把文本和图标作为整体水平居中
    @Override
    protected void onDraw(Canvas canvas) {

        Drawable drawableLeft = getCompoundDrawables()[0];

        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());

            int drawablePadding = getCompoundDrawablePadding();

            float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
            // Block width is text plus icon plus padding; e.g. width 300, text 100, icon 24 and
            // padding 8 give 132, so the canvas shifts (300-132)/2 = 84.
            canvas.translate((getWidth() - bodyWidth) / 2f, 0);
        }

        Drawable drawableRight = getCompoundDrawables()[2];

        if (drawableRight != null) {
            float textWidth = getPaint().measureText(getText().toString());

            int drawablePadding = getCompoundDrawablePadding();

            float bodyWidth = textWidth + drawableRight.getIntrinsicWidth() + drawablePadding;
            // A right padding of the spare width (168 in the example) pulls the right icon in next
            // to the text, and the other paddings become 0.
            setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2f, 0);
        }

        super.onDraw(canvas);
    }
}
