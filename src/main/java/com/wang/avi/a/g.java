/*
 * Draws three circles side by side and animates each one's scale on its own, so the row pulses.
 */
package com.wang.avi.a;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class g extends Indicator {

    public static final float b = 1.0f;
    /**
     * Current scale of each circle, written by its animator and read by draw; all of them start at
     * b.
     */
    private float[] c = {b, b, b};

    // three circles in a row, each scaled by its own animator
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // Three diameters plus two gaps fill the shorter side; for example, an 80 by 80 area gives
        // a radius of (80 - 8) / 6 = 12 and centers at 12, 40 and 68.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + circleSpacing * i;
            canvas.translate(translateX, y);
            canvas.scale(c[i],c[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
         ArrayList<ValueAnimator> animators = new ArrayList<>();
        int [] delays = {120,240,360};
        for (int i =0;i<3;i++){
            final int index = i;
            // Each circle shrinks to 0.3 and back over 750 ms and repeats forever, since -1 is
            // ValueAnimator.INFINITE; the delays of 120, 240 and 360 ms offset the circles so they
            // pulse in turn.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    c[index] = (float) animation.getAnimatedValue();
                    g.this.postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
