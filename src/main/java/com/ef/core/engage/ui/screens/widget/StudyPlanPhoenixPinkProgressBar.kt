/*
 * Hosts an inflated pink progress bar layout, passing progress and max values on to its inner bar.
 * It reads the XML layout_height once at construction and sizes the left mask from it, so the mask
 * is as tall as the widget and half as wide.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ef.core.engage.R
import kotlinx.android.synthetic.main.study_plan_phoenix_progressbar_pink_layout.view.*

public class StudyPlanPhoenixPinkProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // The value is only forwarded to the inner bar; the getter keeps returning the initial value.
    public var progress: Int = 0
        set(value: Int) {
            progressBar.progress = value
        }

    // The setter only forwards the value to the inner bar; the getter keeps returning 100.
    public var max: Int = 100
        set(value: Int) {
            progressBar.max = value
        }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.study_plan_phoenix_progressbar_pink_layout, this)

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.layout_height)
        )
        // Reads the height in pixels, falling back to -2 when no layout_height is given.
        val height = styledAttributes.getDimensionPixelSize(0, -2)
        styledAttributes.recycle()

        leftMask.layoutParams.height = height
        // Integer halving, e.g. a 24px height gives a 12px-wide mask.
        leftMask.layoutParams.width = height / 2
    }
}
