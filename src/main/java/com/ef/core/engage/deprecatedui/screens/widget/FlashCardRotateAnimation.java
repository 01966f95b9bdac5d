/*
 * Animation that turns a view about its vertical axis through a pivot point, using a camera
 * projection for depth. On each frame it first reports the interpolated time to an optional
 * listener and then builds the rotation matrix. The camera is created in initialize, which the
 * animation framework runs before the first frame.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlashCardRotateAnimation extends Animation
{

    public interface InterpolatedTimeListener
    {
        void interpolatedTime(float interpolatedTime);
    }

    private float fromDegrees;
    private float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private Camera camera;
    private InterpolatedTimeListener timeListener;

    public FlashCardRotateAnimation(float pivotX, float pivotY, float fromDegrees, float toDegrees, long duration)
    {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.setDuration(duration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        if (timeListener != null)
        {
            timeListener.interpolatedTime(interpolatedTime);
        }

        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        // For spans over 90 degrees, the second half is shifted by 180 so that the face appears
        // front-on rather than mirrored. For example, 0 to 180 at time 0.75 gives 135, then -45;
        // 360 to 180 at time 0.75 gives 225, then 45.
        if (Math.abs(toDegrees - fromDegrees) > 90 && interpolatedTime > 0.5)
        {
            degrees -= 180f;
        }
        Matrix matrix = t.getMatrix();
        // Saving and restoring the camera keeps rotations from accumulating across frames.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about the pivot rather than about its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener)
    {
        timeListener = listener;
    }
}
