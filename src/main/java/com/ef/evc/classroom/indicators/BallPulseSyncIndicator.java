/*
 * Draws three circles in a row that bounce upward in turn. Each animator writes a vertical offset
 * into offsets and asks for a redraw, and draw adds that offset to the shared centre line.
 */
package com.ef.evc.classroom.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseSyncIndicator extends Indicator {
    float[] offsets = new float[3];

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // Unlike the pulse indicator, the radius depends on width only. For a width of 60 it is
        // (60 - 8) / 6 ≈ 8.67, which gives centres at 8.67, 30 and 51.33.
        float radius = (getWidth() - circleSpacing * 2) / 6;
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        // The offsets animate between 0 and -2r. A resting ball's centre is therefore at h / 2.
        // For h = 60 and r ≈ 8.67, it rests at 30 and peaks at 12.7.
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + circleSpacing * i;
            float translateY = offsets[i] + y;
            canvas.translate(translateX, translateY);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        float circleSpacing = 4;
        // The bounce height comes from the width at the time the animators are created, so later
        // size changes do not alter it.
        float radius = (getWidth() - circleSpacing * 2) / 6;
        int[] delays = new int[]{70, 140, 210};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator translateAnim = ValueAnimator.ofFloat(0, -2 * radius, 0);
            translateAnim.setDuration(600);
            translateAnim.setRepeatCount(-1);
            // Delays of 70, 140 and 210 ms within a 600 ms cycle make the balls rise one after
            // another.
            translateAnim.setStartDelay(delays[i]);
            addUpdateListener(translateAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offsets[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(translateAnim);
        }
        return animators;
    }

}
