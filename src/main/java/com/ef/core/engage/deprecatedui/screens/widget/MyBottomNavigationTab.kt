/*
 * Subclass of the bottom navigation library's tab that uses its own layout and shrinks the label
 * when the tab is not selected. init sets the active and inactive top padding and inflates the
 * layout. It assigns the container, label, icon, icon container and badge views before calling
 * super.init(), so the base init works on this layout's views. It also computes labelScale from
 * the inactive-to-active label size ratio. select animates the label back to full size, and
 * unSelect animates it down to labelScale. Both animations run before delegating to the base
 * behaviour with the same duration.
 */
package com.ef.core.engage.deprecatedui.screens.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ashokvarma.bottomnavigation.BottomNavigationTab
import com.ef.core.engage.R

/**
 * Custom implementation of the fixed bottom navigation tab, using its own layout
 * and scaling the label down when the tab is not selected.
 */
class MyBottomNavigationTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BottomNavigationTab(context, attrs, defStyleAttr) {
    /**
     * Stays 0 until init runs; for example, an inactive size of 12 and an active size of 14 give
     * about 0.857.
     */
    var labelScale: Float = 0.toFloat()

    override fun init() {

        paddingTopActive = resources.getDimension(R.dimen.fixed_height_top_padding_active).toInt()
        paddingTopInActive = resources.getDimension(R.dimen.fixed_height_top_padding_inactive).toInt()

        // With attachToRoot true, inflate returns this tab itself, so the lookups below search
        // from here.
        val fixedLayout = LayoutInflater.from(context).inflate(R.layout.deprecated_view_layout_bottom_tab_item, this, true)

        containerView = fixedLayout.findViewById(R.id.fixed_bottom_navigation_container)
        labelView = fixedLayout.findViewById<TextView>(R.id.fixed_bottom_navigation_title)
        iconView = fixedLayout.findViewById<ImageView>(R.id.fixed_bottom_navigation_icon)
        iconContainerView = fixedLayout.findViewById<FrameLayout>(R.id.fixed_bottom_navigation_icon_container)
        badgeView = fixedLayout.findViewById(R.id.fixed_bottom_navigation_badge)

        // Both dimensions come from resources in the same unit, so the units cancel and only the
        // ratio remains.
        labelScale = resources.getDimension(R.dimen.fixed_label_inactive) / resources.getDimension(R.dimen.fixed_label_active)

        super.init()
    }

    override fun setNoTitleIconContainerParams(iconContainerParams: FrameLayout.LayoutParams) {
        val context = context

        // getDimensionPixelSize rounds to whole pixels; this sizing replaces the base sizing for
        // tabs without a title.
        iconContainerParams.height = context.resources.getDimensionPixelSize(R.dimen.fixed_no_title_icon_container_height)
        iconContainerParams.width = context.resources.getDimensionPixelSize(R.dimen.fixed_no_title_icon_container_width)
    }

    override fun setNoTitleIconParams(iconParams: FrameLayout.LayoutParams) {
        val context = context

        iconParams.height = context.resources.getDimensionPixelSize(R.dimen.fixed_no_title_icon_height)
        iconParams.width = context.resources.getDimensionPixelSize(R.dimen.fixed_no_title_icon_width)
    }

    override fun select(setActiveColor: Boolean, animationDuration: Int) {
        // The duration is converted to a Long for the animator, and the scale returns to 1 so the
        // selected label shows at its active size.
        labelView.animate().scaleX(1f).scaleY(1f).setDuration(animationDuration.toLong()).start()
        super.select(setActiveColor, animationDuration)
    }

    override fun unSelect(setActiveColor: Boolean, animationDuration: Int) {
        labelView.animate().scaleX(labelScale).scaleY(labelScale).setDuration(animationDuration.toLong()).start()
        super.unSelect(setActiveColor, animationDuration)
    }
}
