package com.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Reports the end of a marquee by noticing when redraws stop arriving at their usual interval.
 */
public class MarqueeTextView extends TextView {
    private OnMarqueeCompleteListener listener;

    /**
     * Both start at 0, so no completion is detected until a listener setter re-arms tracking with
     * -1.
     */
    private long lastFrameTime = 0;
    private long frameInterval = 0;

    private boolean notifyArmed = true;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener l) {
        listener = l;
        // Tracking starts 5000 ms later, so early redraws do not count.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // -1 restarts the stages in onDraw: the first draw records the time, the second
                // measures the interval, and later draws compare gaps.
                lastFrameTime = -1;
                frameInterval = -1;
                notifyArmed = true;
            }
        }, 5000);
    }

    /**
     * 设置marquee结束监听，delay毫秒后开始判断是否结束
     * @param l 结束监听
     * @param delay 开始判断前的延时(毫秒)
     */
    public void setOnMarqueeCompleteListenerDelayed(OnMarqueeCompleteListener l, long delay) {
        listener = l;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                lastFrameTime = -1;
                frameInterval = -1;
                notifyArmed = true;
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lastFrameTime == -1) {
            // initialize time tracking
            lastFrameTime = System.currentTimeMillis();
        } else if (frameInterval == -1) {
            // initialize frame interval by the second onDraw() pass
            long currentTime = System.currentTimeMillis();
            // A zero interval, two draws in the same millisecond, turns detection off until a
            // listener is set again.
            frameInterval = currentTime - lastFrameTime;
            lastFrameTime = currentTime;
        } else if (frameInterval != 0) {
            // it's time to calculate time spent between two redraws
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastFrameTime;
            lastFrameTime = currentTime;
            // For example, with a 16 ms interval, a gap over 160 ms counts as completion.
            if (timeDiff > frameInterval * 10) {
                // we think that the animation is finished when the time spent
                // between two redraws takes over 10 frame intervals
                if (listener != null && notifyArmed) {
                    listener.onMarqueeComplete();
                    notifyArmed = false; // prevent from calling extra times
                }
            }
        }
    }

    /**
     * A listener that is notified when the marquee widget's text is scrolled off around the screen
     */
    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }
}
