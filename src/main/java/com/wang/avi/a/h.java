package com.wang.avi.a;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.wang.avi.b_2;

import java.util.ArrayList;

public class h extends b_2 {

    private Camera b = new Camera();
    private Matrix c = new Matrix();
    private float d;

    // five circles, rotated around the horizontal axis through the center
    @Override
    public void a(Canvas canvas, Paint paint) {

        c.reset();
        b.save();
        b.rotateX(d);
        b.getMatrix(c);
        b.restore();
        c.preTranslate(-g(), -h());
        c.postTranslate(g(), h());
        canvas.concat(c);

        float radius = e() / 10;

        canvas.drawCircle(e() / 4,radius * 2,radius, paint);
        canvas.drawCircle(e() * 3 / 4,radius * 2,radius, paint);

        canvas.drawCircle(radius,f() - radius * 2,radius, paint);
        canvas.drawCircle(e()/2,f() - radius * 2,radius, paint);
        canvas.drawCircle(e() - radius,f() - radius * 2,radius, paint);
    }

    @Override
    public ArrayList<ValueAnimator> b() {
        ValueAnimator rotationAnim = ValueAnimator.ofFloat(0,360);
        a(rotationAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                d = (float) animation.getAnimatedValue();
                h.this.c();
            }

        });
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setRepeatCount(-1);
        rotationAnim.setDuration(1500);

        ArrayList<ValueAnimator> animators = new ArrayList<>();
        animators.add(rotationAnim);

        return animators;
    }
}
