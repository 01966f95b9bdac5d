/*
 * CircleIndicator that shows one dot for every ViewPager page except the last. When the last page
 * is selected, the previous dot stays highlighted. When only one dot is left, the pager's touches
 * are swallowed so it cannot be swiped.
 */
package com.ef.core.engage.deprecatedui.screens.widget

import android.content.Context
import com.ef.core.engage.ui.screens.widget.CircleIndicator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

class PhoenixTabletOnlineLessonsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CircleIndicator(context, attrs, defStyleAttr) {

    /**
     * Returning true consumes every touch event, so the pager never scrolls.
     */
    private object TouchConsumer : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Index of the last shown dot; page positions at or beyond it are clamped to it.
     */
    private var lastPagePosition: Int = 0
    private var pagesCount: Int = 0

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(itemPosition: Int) {
            // With zero or one dot there is no highlight to move.
            if (pagesCount <= 1) {
                return
            }

            // Example with 4 pages: pagesCount is 3 and lastPagePosition is 2, so selecting page 3
            // still highlights dot 2.
            onPageChanged(if (itemPosition >= lastPagePosition) lastPagePosition else itemPosition)
        }
    }

    /**
     * Sets up the indicator for the given view pager, leaving out its last page.
     */
    override fun setViewPager(viewPager: ViewPager) {
        // A pager without an adapter leaves the indicator untouched.
        val adapter = viewPager.adapter ?: return

        pagesCount = adapter.count
        // Do not count the last page
        if (pagesCount > 1) {
            // Only decremented above 1: a single page keeps its one dot, and 0 pages exits below.
            pagesCount--
        }

        if (pagesCount <= 0) {
            return
        }
        mLastPosition = -1
        lastPagePosition = pagesCount - 1
        removeAllViews()

        for (i in 0 until pagesCount) {
            // Only the first dot gets the selected background, matching the onPageChanged(0)
            // below.
            addIndicator(if (i == 0) mIndicatorBackgroundResId else mIndicatorUnselectedBackgroundResId, mImmediateAnimatorIn, null, i)
        }

        // Removing before adding keeps repeated calls from registering the listener twice.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
        onPageChanged(0)
        // Also true for a 2-page pager, whose last page therefore cannot be reached by swiping.
        if (pagesCount == 1) {
            viewPager.setOnTouchListener(TouchConsumer)
        } else {
            viewPager.setOnTouchListener(null)
        }
    }
}
