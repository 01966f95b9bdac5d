/*
 * Groupie item for one certification level card, drawn from one of two layouts depending on
 * whether it is highlighted. The two-argument bind sets only the name text. The payload bind
 * reaches that bind through super and then styles the card as inactive or active. View holders are
 * marked non-recyclable, so each card keeps the styling applied to it and is not reused for
 * another item.
 */
package com.ef.core.engage.deprecatedui.screens.widget.certification

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ef.core.engage.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class LevelCardItem(
    val title: String,
    private val highlighted: Boolean = false,
    val activated: Boolean = true,
    val groupIndex: Int,
    val index: Int
) : Item() {

    override fun getLayout() = if (highlighted) R.layout.deprecated_item_cert_card_first else R.layout.deprecated_item_cert_card

    /**
     * Highlighted item gets its own view type
     */
    override fun getViewType(): Int {
        // Returning the highlighted layout id as the view type keeps highlighted cards in their
        // own view pool, apart from plain cards, whose type comes from the default.
        return if (highlighted) {
            R.layout.deprecated_item_cert_card_first
        } else super.getViewType()
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        return super.createViewHolder(itemView).apply {
            // Holders are not put back in the pool, so an inactive card's hidden cover and cleared
            // foreground can't carry over to an active card, whose branch never restores them.
            setIsRecyclable(false)
        }
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.root.findViewById<TextView>(R.id.name).text = title
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int, payloads: MutableList<Any>) {
        // Groupie's payload bind delegates to the two-argument bind, so the name text is already
        // set before the colours below are applied.
        super.bind(viewHolder, position, payloads)
        val bkg = viewHolder.root.findViewById<ViewGroup>(R.id.shadow_layout)
        val cardLayout = viewHolder.root.findViewById<RelativeLayout>(R.id.card_layout)
        // Cleared for both states, so the card layout never draws its own background; for inactive
        // cards the shadow_layout drawable shows the state instead.
        cardLayout.background = null

        val name = viewHolder.root.findViewById<TextView>(R.id.name)

        val context = viewHolder.root.context
        val resources = context.resources
        if (!activated) {
            // inactive level: plain status icon, no cover, empty background
            val cert_level_status = viewHolder.root.findViewById<ImageView>(R.id.img)
            cert_level_status.setImageResource(R.drawable.ic_cert_circle_ef)
            name.setTextColor(resources.getColor(R.color.cert_stage_name_inactive_color))

            val cover = viewHolder.root.findViewById<ImageView>(R.id.image_cover)
            cover.visibility = View.GONE
            bkg.setBackgroundResource(R.drawable.bkg_cert_none)
            // View.setForeground is only available from API 23 (M), so older devices skip clearing
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cardLayout.foreground = null
            }

        } else {
            // set level status active color:
            if (highlighted) {
                name.setTextColor(resources.getColor(R.color.cert_stage_name_active_color))
            } else {
                name.setTextColor(resources.getColor(R.color.cert_level_name_color))
            }
        }

    }
}
