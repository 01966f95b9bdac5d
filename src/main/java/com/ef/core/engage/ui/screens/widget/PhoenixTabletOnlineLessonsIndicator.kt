/*
 * Draws a dot indicator for a ViewPager, with one dot fewer than the adapter's pages when there
 * are two or more, and keeps the selection in range as pages change. setViewPager rebuilds the
 * dots from the adapter's page titles, registers the shared page-change listener and selects the
 * first dot. The listener then maps each selected page onto a dot. pagesCount and lastPagePosition
 * are set in setViewPager, and the listener reads them.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import kotlin.jvm.JvmOverloads

class PhoenixTabletOnlineLessonsIndicator @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CircleIndicator(context, attrs, defStyleAttr) {

    private var pagesCount: Int = 0
    private var lastPagePosition: Int = 0

    override fun setViewPager(viewPager: ViewPager) {
        val adapter = viewPager.adapter ?: return
        // The last adapter page gets no indicator of its own
        pagesCount = adapter.count.let {
            // For example, 5 adapter pages give 4 dots with lastPagePosition 3, and 1 page gives 1
            // dot. With 0 pages there are no dots, so the method returns before touching any
            // views.
            if (it > 1) it - 1
            else it
        }
        if (pagesCount <= 0) return
        mLastPosition = -1
        lastPagePosition = pagesCount - 1
        // Clearing first lets setViewPager run again for a new adapter without doubling the dots.
        removeAllViews()
        for (i in 0 until pagesCount) {
            val title = viewPager.adapter!!.getPageTitle(i)?.toString()
            addIndicator(
                if (i == 0) mIndicatorBackgroundResId else mIndicatorUnselectedBackgroundResId,
                mImmediateAnimatorIn, title, i
            )
        }
        // Removing the listener before adding it keeps it from being registered twice across
        // repeated calls.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
        onPageChanged(0)
        // With one dot, which a two-page adapter also yields, every touch is consumed so the pager
        // can't be swiped. Otherwise the touch listener is cleared, which also undoes a block set
        // by an earlier call.
        if(pagesCount == 1) {
            viewPager.setOnTouchListener { _, _ ->
                return@setOnTouchListener true
            }
        } else {
            viewPager.setOnTouchListener(null)
        }
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            if (pagesCount <= 1) {
                return
            }
            // For example, with 5 adapter pages, selecting position 4 keeps dot 3 highlighted.
            // With one dot, the early return leaves the selection unchanged.
            onPageChanged(if (position >= lastPagePosition) lastPagePosition else position)
        }
    }
}
