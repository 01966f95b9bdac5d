/*
 * Shows a full-screen walkthrough overlay that steps through a list of tooltips, each highlighting
 * a target view with a top mask and a highlight mask and placing a description box beside it.
 * show(cancelable, onFinish) resets to the first tip and renders it through showToolTip, which
 * sizes the masks from the target's screen position, places the description above or below, and
 * sets up the next button. The next button advances currentIndex, and on the last tip it hides the
 * overlay and calls onFinish. When a tip asks for a slide, the listener moves the page and
 * targetViewHeight offsets the later mask positions.
 */
package com.ef.core.engage.deprecatedui.screens.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.smartenglish.R
import com.ef.core.engage.utils.Utils

import kotlin.jvm.JvmOverloads

class ToolsTipView @JvmOverloads constructor(
    context: Context, private val parentView: View, attrs: AttributeSet? = null, defStyleAttr: Int = 0, private val toolTips: List<ToolTip>
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the overlay into this layout and starts it hidden. It is made clickable and
     * focusable in touch mode so it absorbs touches and can take focus to receive the back key.
     */
    init {
        LayoutInflater.from(context).inflate(com.ef.core.engage.R.layout.deprecated_tooltips_view, this, true)
        hide()
        isClickable = true
        isFocusableInTouchMode = true
        updateProgressLabels()
    }

    /**
     * Vertical offset subtracted from the targets' screen positions after the page slides down. It
     * is zero when no slide is in effect.
     */
    private var targetViewHeight = 0
    private val indicatorHeight =
        resources.getDimension(com.ef.core.engage.R.dimen.tooltips_indicator_height).toInt()
    private val descMargin = resources.getDimension(com.ef.core.engage.R.dimen.tooltips_desc_margin).toInt()
    private val nextHeight = resources.getDimension(com.ef.core.engage.R.dimen.tooltips_next_height).toInt()
    private val progressDescHeight = resources.getDimension(com.ef.core.engage.R.dimen.tooltips_desc_progress_layout_height).toInt()
    private var toolsTipListener: ToolsTipListener? = null
    fun setToolsTipListener(toolsTipListener: ToolsTipListener) {
        this.toolsTipListener = toolsTipListener
    }

    /**
     * Index into toolTips of the tip on screen. The next button's click reads it when clicked, not
     * when the click listener was set.
     */
    private var currentIndex = 0

    /**
     * Does nothing if the overlay is already visible, so a second call cannot restart the
     * walkthrough midway.
     */
    fun show(cancelable: Boolean, onFinish: () -> Unit) {
        if (visibility == VISIBLE) return
        visibility = VISIBLE
        requestFocus()
        currentIndex = 0

        // Consumes every key. Only a released back key acts, and only when cancelable, calling
        // onFinish before hiding.
        setOnKeyListener { _, keyCode:Int, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
                    onFinish()
                    hide()
                }
            }
            return@setOnKeyListener true
        }
        showToolTip(currentIndex, onFinish)
        toolsTipListener?.onToolsTipShow()
    }

    /**
     * Only makes the overlay visible again. It neither resets the index nor re-renders the current
     * tip.
     */
    fun show() {
        visibility = VISIBLE
        toolsTipListener?.onToolsTipShow()
    }

    fun hide() {
        visibility = GONE
        toolsTipListener?.onToolsTipHide()
    }

    fun isShowing(): Boolean {
        return visibility == VISIBLE
    }

    data class MaskHeights(val topMaskHeight: Int, val highlightMaskHeight: Int)
    /**
     * The top height is the target's Y position on screen and the highlight height is the target's
     * own height, so the highlight mask starts where the target starts.
     */
    private fun getMaskHeights(targetView: View): MaskHeights {
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        return MaskHeights(location[1], targetView.height)
    }

    private fun showToolTip(currentIndex: Int, onFinish: () -> Unit) {
        val toolTip = toolTips[currentIndex]
        val descTextView = findViewById<TextView>(com.ef.core.engage.R.id.descTextView)
        descTextView.text = buildDescSpannable(toolTip.desc)
        val heights = getMaskHeights(toolTip.targetView)
        // Example: a target at Y 900 after a slide of 300, with a status bar of 60, gives a top
        // mask of 540 once setTopMaskHeight subtracts the status bar.
        setTopMaskHeight(heights.topMaskHeight - targetViewHeight)
        setHighlightMaskHeight(heights.highlightMaskHeight)
        setupNextButton(onFinish)
        updateTriangleIndicator(toolTip.alignRule)

        findViewById<View>(com.ef.core.engage.R.id.descView).apply {
            layoutParams = createDescLayoutParams(toolTip.alignRule)
        }

        findViewById<LinearLayout>(com.ef.core.engage.R.id.progressDesc).apply { visibility = if (toolTip.showProgressDesc) VISIBLE else GONE }
        // Restores the scroll view to wrap content and scrolls it to the top, so a height capped
        // for an earlier tip does not limit this tip's measurement.
        resetScrollView()
        // Once laid out, shrink the scroll view if the description does not fit beside the highlighted area
        findViewById<View>(com.ef.core.engage.R.id.descView).post {
            // Only the side the description sits on is checked. Other align rules leave the scroll
            // view at wrap content.
            when {
                toolTip.alignRule == RelativeLayout.BELOW &&
                        descMargin + findViewById<View>(com.ef.core.engage.R.id.descView).height >= findViewById<View>(com.ef.core.engage.R.id.bottomMask).height -> {
                    updateScrollViewHeight(findViewById<View>(com.ef.core.engage.R.id.bottomMask).height, toolTip.showProgressDesc)
                }
                toolTip.alignRule == RelativeLayout.ABOVE &&
                        descMargin + findViewById<View>(com.ef.core.engage.R.id.descView).height >= findViewById<View>(com.ef.core.engage.R.id.topMask).height -> {
                    updateScrollViewHeight(findViewById<View>(com.ef.core.engage.R.id.topMask).height, toolTip.showProgressDesc)
                }
            }
        }
    }

    private fun resetScrollView() {
        findViewById<ScrollView>(com.ef.core.engage.R.id.scrollView).layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        findViewById<ScrollView>(com.ef.core.engage.R.id.scrollView).scrollTo(0, 0)
    }

    private fun setTopMaskHeight(height: Int) {
        findViewById<View>(com.ef.core.engage.R.id.topMask).layoutParams.height = height - Utils.getStatusBarHeight(context)
    }

    private fun setHighlightMaskHeight(height: Int) {
        findViewById<View>(com.ef.core.engage.R.id.highlightMask).layoutParams.height = height
    }

    /**
     * The margin next to the highlight is negative by the indicator height, which pulls the box
     * onto the triangle. The far side keeps descMargin, and other rules get only side margins.
     */
    private fun createDescLayoutParams(alignRule: Int): LayoutParams {
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        when (alignRule) {
            RelativeLayout.BELOW -> {
                layoutParams.bottomMargin = descMargin
                layoutParams.topMargin = -indicatorHeight
            }
            RelativeLayout.ABOVE -> {
                layoutParams.topMargin = descMargin
                layoutParams.bottomMargin = -indicatorHeight
            }
        }
        layoutParams.marginStart = descMargin
        layoutParams.marginEnd = descMargin
        layoutParams.addRule(alignRule, R.id.highlightMask)
        return layoutParams
    }

    /**
     * Both arrows are hidden first so that only one shows. A box below the highlight gets the
     * upward arrow, and a box above it gets the downward arrow.
     */
    private fun updateTriangleIndicator(alignRule: Int) {
        findViewById<ImageView>(com.ef.core.engage.R.id.triangleIndicatorDown).visibility = GONE
        findViewById<ImageView>(com.ef.core.engage.R.id.triangleIndicatorUp).visibility = GONE
        when (alignRule) {
            RelativeLayout.BELOW -> findViewById<ImageView>(com.ef.core.engage.R.id.triangleIndicatorUp).visibility = VISIBLE
            RelativeLayout.ABOVE -> findViewById<ImageView>(com.ef.core.engage.R.id.triangleIndicatorDown).visibility = VISIBLE
        }
    }

    /**
     * The scroll view gets what remains of the mask after the button, margin, arrow and optional
     * progress row. For example, a 400 mask, 48 button, 16 margin, 12 arrow and 40 progress row
     * leave 284.
     */
    private fun updateScrollViewHeight(height: Int, showProgressDesc: Boolean) {
        val progressDescLayoutHeight = if (showProgressDesc) progressDescHeight else 0
        findViewById<ScrollView>(com.ef.core.engage.R.id.scrollView).layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height - nextHeight - descMargin - indicatorHeight - progressDescLayoutHeight
        )
    }

    /**
     * Only the first occurrence of the placeholder is replaced by the image. A description without
     * the placeholder is left unchanged.
     */
    private fun addImageSpan(spannable: SpannableStringBuilder, resId: Int, imgSpanStr: String) {
        val drawable = ImageSpan(context, resId, DynamicDrawableSpan.ALIGN_BASELINE)
        val start = spannable.indexOf(imgSpanStr)
        if (start != -1) {
            spannable.setSpan(drawable, start, start + imgSpanStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The last tip gets a finishing button, and every other tip gets a button that moves on to the
     * next one.
     */
    private fun setupNextButton(onFinish: () -> Unit) {
        if (currentIndex == toolTips.size - 1) {
            findViewById<TextView>(com.ef.core.engage.R.id.nextBtn).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
            findViewById<TextView>(com.ef.core.engage.R.id.nextBtn).setOnClickListener {
                // The slide back up and the offset reset happen only when a listener is set. The
                // overlay then hides and drops both focus and the key listener before onFinish
                // runs.
                toolsTipListener?.let {
                    it.onToolsTipSlide(SLIDE_HOMEPAGE_VIEW_UP)
                    targetViewHeight = 0
                }
                hide()
                clearFocus()
                setOnKeyListener(null)
                onFinish()
            }
        } else {
            findViewById<TextView>(com.ef.core.engage.R.id.nextBtn).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NEXT)
            findViewById<TextView>(com.ef.core.engage.R.id.nextBtn).setOnClickListener {
                // Slides the page down and recomputes the offset when the current tip asks for it
                // and a listener exists. Otherwise the offset is cleared, so the next tip is
                // placed from raw screen positions.
                if (toolsTipListener != null && (toolTips[currentIndex].needSlideDown)) {
                    toolsTipListener?.let {
                        it.onToolsTipSlide(SLIDE_HOMEPAGE_VIEW_DOWN)
                        computeTargetViewHeight()
                    }
                }else
                    targetViewHeight = 0
                ++currentIndex
                showToolTip(currentIndex, onFinish)
            }
        }
    }

    /**
     * Markup is converted first, then the check and book placeholders are swapped for their
     * drawables.
     */
    private fun buildDescSpannable(desc: String): Spannable {
        val spannable = Utils.getSpannableMarkupText(desc)
        addImageSpan(spannable, com.ef.core.engage.R.drawable.tool_tips_desc_phcheck, IMAGE_SPAN_TEXT_CHECK)
        addImageSpan(spannable, com.ef.core.engage.R.drawable.tool_tips_desc_phbook, IMAGE_SPAN_TEXT_BOOK)
        return spannable
    }

    private fun updateProgressLabels() {
        findViewById<TextView>(com.ef.core.engage.R.id.aheadDesc).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TOOL_TIPS_PROGRESS_AHEAD)
        findViewById<TextView>(com.ef.core.engage.R.id.behindDesc).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TOOL_TIPS_PROGRESS_BEHIND)
    }

    // Offset by which the parent view is slid, measured from the first to the bottom of the last target view
    private fun computeTargetViewHeight() {
        // Example: a first target at Y 200, a last target at Y 1500 that is 300 tall, and a parent
        // 1200 tall give 1500 + 300 - 1200 - 200 = 400.
        val lastTargetView = toolTips[toolTips.size - 1].targetView
        val firstTargetView = toolTips[0].targetView
        targetViewHeight = getMaskHeights(lastTargetView).topMaskHeight + lastTargetView.height - parentView.height -
                getMaskHeights(firstTargetView).topMaskHeight
    }

    /**
     * desc is mutable so updateBlurbs can replace descriptions in place. The placement logic
     * handles alignRule values RelativeLayout.BELOW and ABOVE.
     */
    data class ToolTip(
        var desc: String,
        val targetView: View,
        val alignRule: Int,
        val showProgressDesc: Boolean = false,
        val needSlideDown: Boolean = false
    )

    /**
     * Progress labels are always refreshed. Descriptions are replaced in list order only when the
     * counts match, and the tip already on screen is not re-rendered.
     */
    fun updateBlurbs(blurbs: List<String>) {
        updateProgressLabels()
        if (blurbs.size == toolTips.size) {
            var descIndex = 0
            toolTips.forEach {
                it.desc = blurbs[descIndex]
                descIndex++
            }

        }
    }

    /**
     * The first two constants are placeholders in description text that get replaced by images.
     * The last two are the states passed to onToolsTipSlide.
     */
    companion object {
        const val IMAGE_SPAN_TEXT_CHECK = "[phCheck]"
        const val IMAGE_SPAN_TEXT_BOOK = "[phBook]"
        const val SLIDE_HOMEPAGE_VIEW_DOWN = "[down]"
        const val SLIDE_HOMEPAGE_VIEW_UP = "[up]"
    }

    /**
     * Notified when the overlay is shown or hidden. It is also asked to slide the page down before
     * a tip that needs it, and back up when the walkthrough ends.
     */
    interface ToolsTipListener {
        fun onToolsTipShow()
        fun onToolsTipHide()
        fun onToolsTipSlide(state: String)
    }
}
