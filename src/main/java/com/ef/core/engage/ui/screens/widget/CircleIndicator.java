/*
 * A horizontal, centred row of indicator views that follows a ViewPager's selected page.
 * setViewPager rebuilds one child per adapter page and registers an internal listener, which
 * passes each selection to onPageChanged. onPageChanged swaps backgrounds between the previous and
 * new child and plays the configured animators. mLastPosition is the shared state: -1 before
 * anything is marked, otherwise the index of the child with the selected background.
 * configureIndicator's sizes, margins and zero-duration animators only affect children added after
 * it, so it belongs before setViewPager.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.R;

/**
 * One indicator per page of a ViewPager; the indicator of the current page shows the selected
 * background. Subclasses may draw other indicator views (createIndicatorView) or map pages to
 * indicators differently (setViewPager, onPageChanged).
 */
public class CircleIndicator extends LinearLayout {

    protected ViewPager mViewpager;
    protected int mIndicatorMargin;
    protected int mIndicatorWidth;
    protected int mIndicatorHeight;
    /**
     * These defaults apply until configureIndicator replaces them.
     */
    protected int mIndicatorBackgroundResId = R.drawable.course_indicator_blue_round_bg;
    protected int mIndicatorUnselectedBackgroundResId = R.drawable.change_course_tab_unselected_round_bg;
    protected Animator mAnimatorOut;
    protected Animator mAnimatorIn;
    protected Animator mImmediateAnimatorOut;
    protected Animator mImmediateAnimatorIn;
    /**
     * Index of the child showing the selected background, or -1 when none is. onPageChanged reads
     * it to find the child whose background it must restore.
     */
    protected int mLastPosition = -1;

    /**
     * One final instance, so setViewPager can remove it before adding it and never registers it
     * twice on the same pager.
     */
    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The default dot is 5dp rounded to pixels. At a density of 3.0 that is 15px, used for
        // width, height and each side margin.
        int dotSize = Math.round(5 * getResources().getDisplayMetrics().density);
        mIndicatorWidth = dotSize;
        mIndicatorHeight = dotSize;
        mIndicatorMargin = dotSize;
    }

    /**
     * Sets the size and margin of each indicator, the animators played when an indicator is
     * selected (animatorResId, the "out" animators) and unselected (animatorReverseResId, the
     * "in" ones; 0 plays the first one there too), and the selected and unselected backgrounds.
     */
    public void configureIndicator(int indicatorWidth, int indicatorHeight, int indicatorMargin,
                                   int animatorResId, int animatorReverseResId,
                                   int indicatorBackgroundResId, int indicatorUnselectedBackgroundResId) {
        mIndicatorWidth = indicatorWidth;
        mIndicatorHeight = indicatorHeight;
        mIndicatorMargin = indicatorMargin;
        mIndicatorBackgroundResId = indicatorBackgroundResId;
        // An unselected id of 0 falls back to the selected background, so all indicators then
        // share one background and differ only by animation.
        mIndicatorUnselectedBackgroundResId = indicatorUnselectedBackgroundResId == 0
                ? indicatorBackgroundResId : indicatorUnselectedBackgroundResId;
        // With animatorResId 0 nothing is loaded, and the animator fields keep whatever an earlier
        // call set, or stay null.
        if (animatorResId != 0) {
            mAnimatorOut = AnimatorInflater.loadAnimator(getContext(), animatorResId);
            // A second copy with duration 0 lets setViewPager apply each indicator's starting
            // state at once, without visible motion.
            mImmediateAnimatorOut = AnimatorInflater.loadAnimator(getContext(), animatorResId);
            mImmediateAnimatorOut.setDuration(0);
            int reverseResId = animatorReverseResId != 0 ? animatorReverseResId : animatorResId;
            mAnimatorIn = AnimatorInflater.loadAnimator(getContext(), reverseResId);
            mImmediateAnimatorIn = AnimatorInflater.loadAnimator(getContext(), reverseResId);
            mImmediateAnimatorIn.setDuration(0);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewpager = viewPager;
        // Without an adapter, only the pager is remembered. Existing indicators and listeners are
        // left untouched, and calling again once an adapter is set builds them.
        if (viewPager.getAdapter() == null) {
            return;
        }
        // Resetting before removing the children keeps a stale index from pointing into the new
        // set.
        mLastPosition = -1;
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            // Example: 3 pages with current item 1. Children 0 and 2 get the unselected background
            // and the immediate in-animator; child 1 gets the selected background and the
            // immediate out-animator.
            addIndicator(i == current ? mIndicatorBackgroundResId : mIndicatorUnselectedBackgroundResId,
                    i == current ? mImmediateAnimatorOut : mImmediateAnimatorIn,
                    title == null ? "" : title.toString(), i);
        }
        // Records the starting selection so the first real page change restores the right child.
        mLastPosition = current;
        viewPager.removeOnPageChangeListener(mInternalPageChangeListener);
        viewPager.addOnPageChangeListener(mInternalPageChangeListener);
    }

    protected View createIndicatorView(String pageTitle, int position) {
        return new View(getContext());
    }

    protected void addIndicator(int backgroundDrawableId, Animator animator, String pageTitle, int position) {
        // A null title becomes an empty string, so createIndicatorView overrides never receive
        // null.
        View indicator = createIndicatorView(pageTitle == null ? "" : pageTitle, position);
        indicator.setBackgroundResource(backgroundDrawableId);
        LayoutParams params = new LayoutParams(mIndicatorWidth, mIndicatorHeight);
        params.leftMargin = mIndicatorMargin;
        params.rightMargin = mIndicatorMargin;
        addView(indicator, params);
        if (animator != null) {
            // The configured animator is cloned for each indicator. Setting its target directly
            // would retarget the one shared animator; play does the same.
            Animator running = animator.clone();
            running.setTarget(indicator);
            running.start();
        }
    }

    /** Moves the selected background from the last indicator to the one at position. */
    protected void onPageChanged(int position) {
        // Reselecting the current page does nothing. So does a position with no matching child,
        // such as one beyond the pages counted when setViewPager last ran.
        if (position == mLastPosition || position < 0 || position >= getChildCount()) {
            return;
        }
        // The bounds check covers the initial -1 and any recorded index that no longer has a
        // child.
        if (mLastPosition >= 0 && mLastPosition < getChildCount()) {
            View last = getChildAt(mLastPosition);
            last.setBackgroundResource(mIndicatorUnselectedBackgroundResId);
            play(mAnimatorIn, last);
        }
        View selected = getChildAt(position);
        selected.setBackgroundResource(mIndicatorBackgroundResId);
        play(mAnimatorOut, selected);
        mLastPosition = position;
    }

    /**
     * A null animator means none was configured, so only the background changes.
     */
    private void play(Animator animator, View target) {
        if (animator == null) {
            return;
        }
        Animator running = animator.clone();
        running.setTarget(target);
        running.start();
    }
}
