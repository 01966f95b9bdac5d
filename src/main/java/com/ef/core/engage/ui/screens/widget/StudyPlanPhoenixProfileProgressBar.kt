/*
 * Inflates the profile progress layout into itself and passes progress and max values straight on
 * to the inner progressBar. No mask or other child is resized here.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ef.core.engage.R
import kotlinx.android.synthetic.main.study_plan_phoenix_profile_progressbar_layout.view.*

class StudyPlanPhoenixProfileProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // The value is only forwarded to the inner bar; the getter keeps returning the initial value.
    var progress: Int = 0
        set(value) {
            progressBar.progress = value
        }

    // Same forwarding as progress: the getter still reports 100 after a set.
    var max: Int = 100
        set(value) {
            progressBar.max = value
        }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.study_plan_phoenix_profile_progressbar_layout, this)

        val height: Int

        // The XML layout_height is read in pixels with -2 as the fallback, and the TypedArray is
        // recycled right after the read.
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.layout_height)
        )
        height = styledAttributes.getDimensionPixelSize(0, -2)
        styledAttributes.recycle()
    }
}
