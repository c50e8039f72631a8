package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for SmartRefreshHeader 1.x's BezierCircleHeader (not served here): a coloured band with
 * a pulsing white ball, shown by the refresh layout while it refreshes.
 */
public class BezierCircleHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public BezierCircleHeader(Context context) {
        this(context, null);
    }

    public BezierCircleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        height = (int) (60 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(0xff0099cc);
        paint.setColor(Color.WHITE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float phase = (SystemClock.uptimeMillis() % 1000) / 1000f;
        float radius = height / 6f * (0.6f + 0.4f * (float) Math.abs(Math.sin(Math.PI * phase)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
