/*
 * Inflates the standard progress layout, passes progress and max on to its inner bar, and sizes a
 * left mask from the XML layout_height read at construction. The mask gets the full height and
 * half of it as width.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ef.core.engage.R
import kotlinx.android.synthetic.main.study_plan_phoenix_progressbar_layout.view.*

public class StudyPlanPhoenixProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // The value is only forwarded to the inner bar; the getter keeps returning the initial value.
    public var progress: Int = 0
        set(value: Int) {
            progressBar.progress = value
        }

    public var max: Int = 100
        set(value: Int) {
            progressBar.max = value
        }

    init {
        val from: LayoutInflater = LayoutInflater.from(context)
        // Passing this as root attaches the inflated children, so progressBar and leftMask resolve
        // as child views.
        from.inflate(R.layout.study_plan_phoenix_progressbar_layout, this)
        val styledAttributes: TypedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.layout_height)
        )
        val height: Int = styledAttributes.getDimensionPixelSize(0, -2)
        styledAttributes.recycle()

        leftMask.layoutParams.height = height
        // The -2 fallback is copied through unchanged rather than halved; a 40px height gives a
        // 20px width.
        leftMask.layoutParams.width = if (height == -2) height else height / 2

    }
}
