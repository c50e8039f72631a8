package com.wang.avi.a;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.b_2;

import java.util.ArrayList;

public class g extends b_2 {

    public static final float b = 1.0f;
    private float[] c = {b, b, b};

    // three circles in a row, each scaled by its own animator
    @Override
    public void a(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        float radius = (Math.min(e(), f()) - circleSpacing * 2) / 6;
        float x = e() / 2 - (radius * 2 + circleSpacing);
        float y = f() / 2;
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
    public ArrayList<ValueAnimator> b() {
         ArrayList<ValueAnimator> animators = new ArrayList<>();
        int [] delays = {120,240,360};
        for (int i =0;i<3;i++){
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            a(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    c[index] = (float) animation.getAnimatedValue();
                    g.this.c();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
