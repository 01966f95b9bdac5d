package com.ef.core.engage.deprecatedui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils

class BadgeTextView : AppCompatTextView {
    private val paddingHorizontal: Int = resources.getDimensionPixelSize(R.dimen.msg_dot_number_padding_horizontal)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Zero or less hides the badge. 1 to 9 gives a fixed square dot with no side padding. Ten or
     * more wraps the width with side padding at a fixed height. layoutParams must already be set,
     * or the width assignment throws.
     */
    fun setNumber(value: Int) {
        if (value <= 0) {
            text = ""
            visibility = GONE
        } else if (value < 10) {
            visibility = VISIBLE
            setPadding(0, paddingTop, 0, paddingBottom)
            val dotSize = resources.getDimensionPixelSize(R.dimen.msg_dot_number_size)
            layoutParams.width = dotSize
            layoutParams.height = dotSize
        } else {
            visibility = VISIBLE
            setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
            val dotSize = resources.getDimensionPixelSize(R.dimen.msg_dot_number_size)
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = dotSize
        }
        // Runs for every value, so it replaces the empty text set for zero or negative values.
        text = Utils.getNotificationNumberDisplay(value)
    }
}
