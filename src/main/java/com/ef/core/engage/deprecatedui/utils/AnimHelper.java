/*
 * Nudges a CustomViewPager to hint that it can be swiped. One shared ValueAnimator sweeps an int
 * from 0 to 250 and back to 0 over 2000 ms. Each update fake-drags the pager by the change since
 * the previous value, so the page slides partway and returns. Paging is disabled before start and
 * re-enabled, with the fake drag ended, in onAnimationEnd. Because the instance is a singleton,
 * every caller shares one animator, so only one nudge runs at a time.
 */
package com.ef.core.engage.deprecatedui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager;

public class AnimHelper {
    private static final int INIT_VALUE = 0;
    private static final int OFFSET_VALUE = 250;
    private static final int DURATION_VALUE = 2000;

    /**
     * Holds the previous animated value so each update drags only by the difference; values 0, 40,
     * 90 produce drags of 40 and then 50.
     */
    private Integer lastAnimatedValue = INIT_VALUE;
    private ValueAnimator animator;

    public static AnimHelper getInstance() {
        return AnimHelper.SingletonHolder.instance;
    }
    private static class SingletonHolder {
        private static final AnimHelper instance = new AnimHelper();
    }

    private AnimHelper() {
        animator = new ValueAnimator();
    }

    public void animateViewPager(final CustomViewPager viewPager) {
        // Starts only when no nudge is running and the pager's horizontal scroll is exactly 0.
        if (animator.isRunning() || viewPager.getScrollX() != INIT_VALUE) {
            return;
        }

        // The animator is reused across calls, so listeners that captured an earlier pager must be
        // dropped before new ones are added.
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();

        animator.setIntValues(INIT_VALUE, OFFSET_VALUE, INIT_VALUE);
        animator.setDuration(DURATION_VALUE);

        animator.addUpdateListener(animation -> {
            Integer currentValue = (Integer) animation.getAnimatedValue();
            // The fake drag begins lazily on the first update rather than before start.
            if (!viewPager.isFakeDragging()) {
                viewPager.beginFakeDrag();
            }
            viewPager.fakeDragBy(currentValue - lastAnimatedValue);
            lastAnimatedValue = currentValue;
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewPager.setPagingEnabled(true);
                viewPager.endFakeDrag();
            }
        });

        viewPager.setPagingEnabled(false);
        animator.start();
    }
}
