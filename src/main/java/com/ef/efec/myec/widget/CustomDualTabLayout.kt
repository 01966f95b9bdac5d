/*
 * Two-option segmented tab control built from the leftText and rightText views of an inflated
 * layout. A click on either tab gives it the dark rounded background and the active text color,
 * removes the other tab's background and dims its text, stores the index in selectedPos, and then
 * reports that index through the callback. setupTabs supplies the labels and the callback.
 * selectTab goes through the same click listeners, so selecting in code restyles the tabs and
 * reports the index exactly as a tap does.
 */
package com.ef.efec.myec.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ef.efec.myec.R

class CustomDualTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Index of the last clicked tab, 0 for left and 1 for right; it starts at 0, matching
     * setupTabs coloring the left label as active.
     */
    private var selectedPos = 0
    /**
     * Called with the new index after every click; it stays null until setupTabs receives a
     * non-null lambda.
     */
    private var tabSelectedCallback: ((Int) -> Unit)? = null

    init {
        setBackgroundResource(R.drawable.ec_lib_bkg_round_rect_solid_light)

        View.inflate(context, R.layout.ec_lib_view_grouped_two_tabs, this)

        findViewById<TextView>(R.id.leftText).setOnClickListener {
            findViewById<TextView>(R.id.leftText).run {
                setBackgroundResource(R.drawable.ec_lib_bkg_round_rect_solid_dark)
                setTextColor(TAB_ACTIVE_TEXT_COLOR)
            }
            findViewById<TextView>(R.id.rightText).run {
                // Resource id 0 clears the background, so only the selected tab shows the dark
                // shape.
                setBackgroundResource(0)
                setTextColor(TAB_INACTIVE_TEXT_COLOR)
            }
            selectedPos = 0
            tabSelectedCallback?.invoke(selectedPos)
        }

        findViewById<TextView>(R.id.rightText).setOnClickListener {
            findViewById<TextView>(R.id.rightText).run {
                setBackgroundResource(R.drawable.ec_lib_bkg_round_rect_solid_dark)
                setTextColor(TAB_ACTIVE_TEXT_COLOR)
            }
            findViewById<TextView>(R.id.leftText).run {
                setBackgroundResource(0)
                setTextColor(TAB_INACTIVE_TEXT_COLOR)
            }
            selectedPos = 1
            tabSelectedCallback?.invoke(selectedPos)
        }
    }

    fun setupTabs(left: String, right: String, onTabSelected: ((Int) -> Unit)?) {
        findViewById<TextView>(R.id.leftText).run {
            text = left
            // Only the text colors are set here; selectedPos and the backgrounds are left as they
            // are.
            setTextColor(TAB_ACTIVE_TEXT_COLOR)
        }

        findViewById<TextView>(R.id.rightText).run {
            text = right
            setTextColor(TAB_INACTIVE_TEXT_COLOR)
        }

        // A null argument keeps any callback set earlier instead of clearing it.
        onTabSelected?.let { tabSelectedCallback = it }
    }

    /**
     * performClick runs the listeners in init, so the callback fires. Nothing happens when pos
     * already equals selectedPos, and any pos other than 0 picks the right tab, e.g. selectTab(3)
     * sets selectedPos to 1.
     */
    fun selectTab(pos: Int) {
        if (selectedPos != pos) {
            if (pos == 0) {
                findViewById<TextView>(R.id.leftText).performClick()
            } else {
                findViewById<TextView>(R.id.rightText).performClick()
            }
        }
    }
}
