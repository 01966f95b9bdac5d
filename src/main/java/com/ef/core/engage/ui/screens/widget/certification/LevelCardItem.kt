/*
 * A Groupie card for one certification level. The two-argument bind sets the title. The payload
 * bind then styles the card by state: an inactive card gets an icon, a muted colour and no cover
 * or selectors, while active cards only change text colour. Because the styling changes views
 * without resetting them, holders are made non-recyclable.
 */
package com.ef.core.engage.ui.screens.widget.certification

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
    override fun getLayout() = if (highlighted) R.layout.item_cert_card_first
    else R.layout.item_cert_card

    /**
     * Highlighted cards report their layout id as the view type. All other cards use the
     * superclass default.
     */
    override fun getViewType(): Int {
        return if (highlighted) R.layout.item_cert_card_first
        else super.getViewType()
    }

    /**
     * The inactive branch hides views and clears backgrounds without undoing it, so a reused view
     * would carry that styling to another card.
     */
    override fun createViewHolder(itemView: View): GroupieViewHolder {
        return super.createViewHolder(itemView).apply {
            setIsRecyclable(false)
        }
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.root.findViewById<TextView>(R.id.name).apply {
            text = title
        }
    }

    /**
     * The default binding runs first, so the title is in place before colours and images change.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int, payloads: List<Any>) {
        super.bind(viewHolder, position, payloads)
        val shadowLayout = viewHolder.root.findViewById<ViewGroup>(R.id.shadow_layout)
        val cardLayout = viewHolder.root.findViewById<RelativeLayout>(R.id.card_layout)
        // The background is cleared for every state, not only for inactive cards.
        cardLayout.background = null //remove selector
        val name = viewHolder.root.findViewById<TextView>(R.id.name)
        val resources = viewHolder.root.context.resources
        // Branch order matters: a card that is inactive and highlighted takes the inactive
        // styling.
        when {
            !activated -> {
                viewHolder.root.findViewById<ImageView>(R.id.img).setImageResource(R.drawable.ic_cert_circle_ef)
                name.setTextColor(resources.getColor(R.color.cert_stage_name_inactive_color))
                viewHolder.root.findViewById<ImageView>(R.id.image_cover).visibility = View.GONE
                shadowLayout.setBackgroundResource(R.drawable.bkg_cert_none)
                // View.setForeground is only available from API 23 (M).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) cardLayout.foreground = null //null out foreground selector
            }
            highlighted -> {
                name.setTextColor(resources.getColor(R.color.cert_stage_name_active_color))
            }
            else -> {
                name.setTextColor(resources.getColor(R.color.cert_level_name_color))
            }
        }
    }
}
