/*
 * Draws five circles, two in a top row and three in a bottom row, and spins the whole drawing
 * around the horizontal axis through its center with one endless animator.
 */
package com.wang.avi.a;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.wang.avi.Indicator;

import java.util.ArrayList;

public class h extends Indicator {

    private Camera b = new Camera();
    private Matrix c = new Matrix();
    /**
     * Current rotation angle in degrees, set by the animator and read by draw.
     */
    private float d;

    // five circles, rotated around the horizontal axis through the center
    @Override
    public void draw(Canvas canvas, Paint paint) {

        c.reset();
        // Camera state is saved and restored around the rotation, so each frame starts from an
        // unrotated camera rather than adding to the last angle.
        b.save();
        b.rotateX(d);
        b.getMatrix(c);
        b.restore();
        // Moving the origin to the center before the rotation and back after it makes the center
        // the pivot.
        c.preTranslate(-centerX(), -centerY());
        c.postTranslate(centerX(), centerY());
        canvas.concat(c);

        // For example, a width of 100 gives a radius of 10: the top circles sit at x 25 and 75
        // with y 20, and the bottom circles at x 10, 50 and 90, 20 above the bottom edge.
        float radius = getWidth() / 10;

        canvas.drawCircle(getWidth() / 4,radius * 2,radius, paint);
        canvas.drawCircle(getWidth() * 3 / 4,radius * 2,radius, paint);

        canvas.drawCircle(radius,getHeight() - radius * 2,radius, paint);
        canvas.drawCircle(getWidth()/2,getHeight() - radius * 2,radius, paint);
        canvas.drawCircle(getWidth() - radius,getHeight() - radius * 2,radius, paint);
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        // One full turn every 1500 ms at constant speed, repeated forever.
        ValueAnimator rotationAnim = ValueAnimator.ofFloat(0,360);
        addUpdateListener(rotationAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                d = (float) animation.getAnimatedValue();
                h.this.postInvalidate();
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
