/*
 * Shows a count badge: it hides itself for zero or negative counts, becomes a fixed square for one
 * digit, and widens with horizontal padding for larger counts. The constructor reads size and
 * padding from styled attributes and falls back to dimension resources when they are missing.
 * setNumber then resizes the current layout params, so the view must already have them, and takes
 * the text from Utils.getNotificationNumberDisplay.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils

class BadgeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Stays -1 when the styled attribute is absent, and setNumber then falls back to
     * msg_dot_number_size.
     */
    private var size = 0
    private var paddingHorizontal = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeTextView, defStyleAttr, 0)
        if (typedArray != null) {
            size = typedArray.getDimensionPixelSize(1, -1)
            paddingHorizontal =
                typedArray.getDimensionPixelSize(0, -1)
            typedArray.recycle()
        }
        // Padding gets its fallback once, here, while size is resolved on each setNumber call.
        if (paddingHorizontal == -1) {
            paddingHorizontal = resources.getDimensionPixelSize(R.dimen.msg_dot_number_padding_horizontal)
        }
    }

    fun setNumber(count: Int) {
        if (count <= 0) {
            text = ""
            visibility = View.GONE
        } else if (count < 10) {
            visibility = View.VISIBLE
            // Horizontal padding is removed so a single digit sits centred in the square.
            setPadding(0, paddingTop, 0, paddingBottom)

            var viewSize = size
            if (viewSize == -1) {
                viewSize =
                    resources.getDimensionPixelSize(R.dimen.msg_dot_number_size)
            }
            // This throws if the view has no layout params yet.
            layoutParams.width = viewSize
            layoutParams.height = viewSize
            requestLayout()
        } else {
            visibility = View.VISIBLE
            setPadding(
                paddingHorizontal,
                paddingTop,
                paddingHorizontal,
                paddingBottom
            )

            // The height here always comes from the resource dimension, even when the styled size
            // is set.
            val viewSize = resources.getDimensionPixelSize(R.dimen.msg_dot_number_size)
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = viewSize
            requestLayout()
        }

        // Runs after every branch; for example, 12 first takes the wrap-content path and then gets
        // its display text.
        text = Utils.getNotificationNumberDisplay(count)
    }
}
