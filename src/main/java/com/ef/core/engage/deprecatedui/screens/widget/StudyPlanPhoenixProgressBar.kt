/*
 * FrameLayout that inflates a layout holding a ProgressBar and a leftMask view. The mask is sized
 * from the view's declared layout_height: same height and half that width. The max and progress
 * setters forward each value to the inner ProgressBar.
 */
package com.ef.core.engage.deprecatedui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.ef.core.engage.R

class StudyPlanPhoenixProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(
                R.layout.deprecated_study_plan_phoenix_progressbar_layout,
                this
        )

        // Reads android:layout_height from the XML attributes; if it is absent, WRAP_CONTENT is
        // used as the default.
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.layout_height))
        val layoutHeight = array.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        array.recycle()
        findViewById<View>(R.id.leftMask).layoutParams.height = layoutHeight
        // 48px gives a 24px width. WRAP_CONTENT (-2) is kept rather than halved to -1, which would
        // mean MATCH_PARENT.
        findViewById<View>(R.id.leftMask).layoutParams.width =
                if (layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT) layoutHeight else layoutHeight / 2
    }

    /**
     * The initial 100 is never pushed to the ProgressBar; only assignments through this setter
     * reach it.
     */
    var max: Int = 100
    set(value) {
        field = value
        // The ProgressBar is looked up again on every assignment rather than cached.
        findViewById<ProgressBar>(R.id.progressBar).max = value
    }

    var progress: Int = 0
        set(value) {
            field = value
            findViewById<ProgressBar>(R.id.progressBar).progress = value
        }
}
