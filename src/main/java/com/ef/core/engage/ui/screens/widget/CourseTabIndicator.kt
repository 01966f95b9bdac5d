/*
 * Turns each page title from CircleIndicator into a text tab. Tapping a tab moves the view pager
 * to that page and repaints all tabs. The selected tab is white (-0x1 is ARGB 0xFFFFFFFF) and the
 * rest are grey. The first tab is white when first created.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ef.core.engage.R

class CourseTabIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CircleIndicator(
    context, attrs, defStyleAttr
) {

    override fun createIndicatorView(pageTitle: String, position: Int): View {
        val indicator: TextView =
            LayoutInflater.from(context).inflate(R.layout.indicator_tab_textview, null) as TextView
        indicator.text = pageTitle
        indicator.setOnClickListener {
            mViewpager.currentItem = position
            // Recolors right away on tap rather than waiting for any page-change event.
            onTabSelected(position)
        }
        if (position == 0) {
            indicator.setTextColor(-0x1)
        }
        return indicator
    }

    fun onTabSelected(selectedPosition: Int) {
        // Does nothing without an adapter; otherwise it assumes child i is the TextView for page
        // i.
        if (mViewpager.adapter != null) {
            val count: Int = mViewpager.adapter!!.count
            for (i in 0 until count) {
                val view: TextView = getChildAt(i) as TextView
                view.setTextColor(Color.parseColor("#6F748C"))
                if (selectedPosition == i) {
                    view.setTextColor(-0x1)
                }
            }
        }
    }
}
