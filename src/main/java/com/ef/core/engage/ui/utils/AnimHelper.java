/*
 * Plays a short peek on a CustomViewPager: one shared ValueAnimator runs 0 to 250 and back to 0
 * over two seconds, and each tick fake-drags the pager by the change since the previous tick.
 * Paging is off during the run and is restored, with the fake drag ended, when the run ends. Calls
 * made while it is running, or when the pager is already scrolled, are ignored.
 */
package com.ef.core.engage.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager;

public class AnimHelper
{
	private static final int INIT_VALUE = 0;
	private static final int OFFSET_VALUE = 250;
	private static final int DURATION_VALUE = 2000;
	/**
	 * Holds the previous tick's value; each run ends at 0, so the next run starts from 0. Ticks of
	 * 0, 120 and 250 drag by 0, 120 and 130.
	 */
	private Integer lastValue = INIT_VALUE;
	private ValueAnimator animator;

	public static AnimHelper getInstance()
	{
		return InstanceHolder.INSTANCE;
	}

	public void animateViewPager(final CustomViewPager viewPager)
	{
		if (!animator.isRunning() && viewPager.getScrollX() == 0)
		{
			animator.removeAllUpdateListeners();
			animator.removeAllListeners();
			animator.setIntValues(INIT_VALUE, OFFSET_VALUE, INIT_VALUE);
			animator.setDuration(DURATION_VALUE);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate(ValueAnimator animator)
				{
					Integer currentValue = (Integer) animator.getAnimatedValue();
					if (!viewPager.isFakeDragging())
					{
						viewPager.beginFakeDrag();
					}
					viewPager.fakeDragBy(currentValue - lastValue);
					lastValue = currentValue;
				}
			});
			animator.addListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					viewPager.setPagingEnabled(true);
					viewPager.endFakeDrag();
				}
			});
			viewPager.setPagingEnabled(false);
			animator.start();
		}
	}

	private AnimHelper()
	{
		animator = new ValueAnimator();
	}

	private static class InstanceHolder
	{
		private static final AnimHelper INSTANCE = new AnimHelper();
	}
}
