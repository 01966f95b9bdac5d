/*
 * Text view that toggles between a normal and a selected look. Each click flips the selected flag,
 * swaps the background drawable and text color, and then runs the caller's listener; select sets
 * the state directly without calling any listener.
 */
package com.ef.efec.myec.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.ef.efec.myec.R
import okhttp3.internal.immutableListOf

class TagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.appcompat.widget.AppCompatTextView(
    context,
    attrs
) {
    /**
     * Indexed by selection state: 0 for normal, 1 for selected.
     */
    private val backgroundResIds = immutableListOf(
            R.drawable.ec_lib_bkg_round_rect_corner_tag_normal,
            R.drawable.ec_lib_bkg_round_rect_corner_tag_selected
    )

    /**
     * The look is only applied when select or a click changes this, so before that the view keeps
     * whatever background and color it already has.
     */
    private var selected: Boolean = false

    fun select(select: Boolean) {
        applySelected(select)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun refreshAppearance() {
        val bkgIndex = if (this.selected) 1 else 0
        setBackgroundResource(backgroundResIds[bkgIndex])
        this.setTextColor(
            if (this.selected)
                Color.WHITE
            else
                context.getColor(R.color.txt_color_plus_text_light)
        )
    }

    /**
     * The toggle exists only once this has been called, even with a null listener; it runs before
     * l, so the new appearance is already shown when l is invoked.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            applySelected(!selected)
            l?.onClick(this)
        }
    }

    private fun applySelected(selected: Boolean) {
        this.selected = selected
        refreshAppearance()
    }
}
