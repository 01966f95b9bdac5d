/*
 * Groupie list item that fills an upcoming-class card from an UpcomingClassData. It sets the
 * topic, category, date and location text, tints the category background, and places sized icons
 * beside the date and location. A tap forwards the class info to the optional
 * ClassItemClickListener, and center-class info wins over online-class info.
 */
package com.ef.core.engage.ui.smartplus

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView

import com.ashokvarma.bottomnavigation.utils.Utils
import com.ef.core.engage.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

/**
 * card item for upcoming classes
 */
class UpcomingClassCard(val data : UpcomingClassData,
                        val listener: ClassItemClickListener? = null) : Item() {
    override fun getId(): Long {
        // The id hashes the start time and location joined together, so "10:00" and "Room A" hash
        // as "10:00Room A". Two classes with the same time and place get the same id.
        return "${data.classStartedTime}${data.location}".hashCode().toLong()
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.root.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                listener?.let {
                    val centerClass = data.centerClassInfo
                    val onlineClass = data.onlineClassInfo

                    // If both infos are set, only onClickCenterClass fires. If neither is set, or
                    // listener is null, the tap does nothing.
                    if (centerClass != null) listener.onClickCenterClass(centerClass)
                    else if (onlineClass != null) listener.onClickOnlineClass(onlineClass)
                }
            }
        })

        val txtTopic = viewHolder.root.findViewById<TextView>(R.id.topic)
        val txtCategory = viewHolder.root.findViewById<TextView>(R.id.category_text)
        val txtDate = viewHolder.root.findViewById<TextView>(R.id.time_date)
        val txtLocation = viewHolder.root.findViewById<TextView>(R.id.class_location)

        // set values
        txtTopic.text = data.topic
        txtCategory.text = data.category
        // SRC_ATOP keeps the background's shape and alpha but replaces its color with the fixed
        // one.
        txtCategory.background.setColorFilter(Color.parseColor("#FADFEC"),PorterDuff.Mode.SRC_ATOP)
        txtDate.text = data.timeDate
        txtLocation.text = data.location

        // set drawables
        val timeIconWidth = Utils.dp2px(viewHolder.root.context, 22f)
        val timeIconHeight = Utils.dp2px(viewHolder.root.context, 19f)
        val timeIcon = viewHolder.root.resources.getDrawable(data.timeIconResId, viewHolder.root.context.theme)
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size.
        timeIcon.setBounds(0, 0, timeIconWidth, timeIconHeight)

        // Center classes get a 12x15 dp location icon with 10 dp padding, and online classes get
        // 16x16 dp with 6 dp.
        val locationIconWidth = if(data.centerClass) Utils.dp2px(viewHolder.root.context, 12f) else Utils.dp2px(viewHolder.root.context, 16f)
        val locationIconHeight = if(data.centerClass) Utils.dp2px(viewHolder.root.context, 15f) else Utils.dp2px(viewHolder.root.context, 16f)
        val iconPadding = if (data.centerClass) Utils.dp2px(viewHolder.root.context, 10f) else Utils.dp2px(viewHolder.root.context, 6f)
        val locationIcon = viewHolder.root.resources.getDrawable(data.locationIconResId, viewHolder.root.context.theme)
        locationIcon.setBounds(0, 0, locationIconWidth, locationIconHeight)

        // set drawable on text views
        txtDate.setCompoundDrawables(timeIcon, null, null, null)
        txtLocation.setCompoundDrawables(locationIcon, null, null, null)
        // Only the location text gets custom icon padding, so the date keeps the view's default.
        txtLocation.compoundDrawablePadding = iconPadding
    }

    override fun getLayout(): Int {
        return R.layout.view_layout_upcoming_class
    }
}
