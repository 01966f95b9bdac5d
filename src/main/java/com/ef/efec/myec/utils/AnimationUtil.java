/*
 * Starts one-shot property animations on an Android view's alpha, scaleX or scaleY through a
 * single lazily created shared instance. Each method builds an ObjectAnimator for the named
 * property, applies the duration and any repeat settings, and starts it at once. A null view is
 * ignored, and a view that is not VISIBLE is left untouched, so callers must make the view visible
 * before asking for the animation. The animator is not returned, so callers cannot cancel it or
 * listen for its end.
 */
package com.ef.efec.myec.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimationUtil {

    private static AnimationUtil instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnimationUtil getInstance() {
        if (instance == null) {
            instance = new AnimationUtil();
        }
        return instance;
    }

    private AnimationUtil() {

    }

    public void fadeInWidget(View view, long duration) {
        if (view == null)
            return;
        // INVISIBLE and GONE views get no animation and keep their current alpha.
        if (view.getVisibility() == View.VISIBLE) {
            // Always starts from fully transparent, whatever alpha the view had before.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
        }
    }

    public void scaleOutXReverseWidget(View view, float start, float end, long duration, int count) {
        if (view == null)
            return;
        if (view.getVisibility() == View.VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", start, end);
            objectAnimator.setDuration(duration);
            // The count is the number of extra runs after the first, so count 1 plays start to end
            // and then end back to start; ValueAnimator.INFINITE keeps it going until cancelled.
            objectAnimator.setRepeatCount(count);
            objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
            objectAnimator.start();
        }
    }

    public void scaleOutYReverseWidget(View view, float start, float end, long duration, int count) {
        if (view == null)
            return;
        if (view.getVisibility() == View.VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", start, end);
            objectAnimator.setDuration(duration);
            objectAnimator.setRepeatCount(count);
            objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
            objectAnimator.start();
        }
    }

    /**
     * Plays once with no repeat, leaving the view at the end scale.
     */
    public void scaleOutYWidget(View view, float start, float end, long duration) {
        if (view == null)
            return;
        if (view.getVisibility() == View.VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", start, end);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
        }
    }

    /**
     * Fades between any two alpha values, so passing 1.0 and 0.0 fades the view out.
     */
    public void fadeInWidget(View view, float from, float to, long duration) {
        if (view == null)
            return;
        if (view.getVisibility() == View.VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
        }
    }
}
