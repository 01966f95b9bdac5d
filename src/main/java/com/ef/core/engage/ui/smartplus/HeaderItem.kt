/*
 * A section header row for the home list. The title comes from a string resource when one is given
 * and from the plain text otherwise. The subtitle and the icon appear only when their resource ids
 * are set.
 */
package com.ef.core.engage.ui.smartplus

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import com.ef.core.engage.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

open class HeaderItem(
        private val text: String,
        @StringRes private val titleStringResId: Int? = null,
        @StringRes private val subtitleResId: Int? = null,
        @DrawableRes private val iconResId: Int? = null,
        private val onIconClickListener: View.OnClickListener? = null
) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // A title resource takes priority over text. This block and the null check below exclude
        // each other, so exactly one of them sets the title.
        titleStringResId?.let {
            viewHolder.containerView!!.findViewById<TextView>(R.id.title).setText(titleStringResId)
        }

        if (titleStringResId == null) {
            viewHolder.containerView!!.findViewById<TextView>(R.id.title).text = text
        }

        viewHolder.containerView!!.findViewById<TextView>(R.id.subtitle).also {
            // The subtitle is hidden first so that a recycled view keeps no subtitle from another
            // header. The icon below gets the same reset.
            it.visibility = View.GONE
            if (subtitleResId != null) {
                it.visibility = View.VISIBLE
                it.setText(subtitleResId)
            }
        }

        viewHolder.containerView!!.findViewById<AppCompatImageView>(R.id.icon).also {
            it.visibility = View.GONE
            if (iconResId != null) {
                it.visibility = View.VISIBLE
                it.setImageResource(iconResId)
                // When no listener was given, this passes null, so a tap on the icon calls
                // nothing.
                it.setOnClickListener(onIconClickListener)
            }
        }

    }

    override fun getLayout() = R.layout.item_header
}
