/*
 * Groupie list item that holds a horizontally scrolling nested RecyclerView, filled by a
 * GroupAdapter passed in from outside, so one row of an outer list can show a carousel of cards.
 * Each bind sets up the layout manager and the shared adapter again, and adds the spacing
 * decoration only once per view.
 */
package com.ef.core.engage.deprecatedui.screens.widget.certification

import androidx.recyclerview.widget.LinearLayoutManager
import com.ef.core.engage.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.deprecated_item_carousel.*

class CarouselItem(private val adapter: GroupAdapter<GroupieViewHolder>) : Item() {

    override fun getLayout() = R.layout.deprecated_item_carousel

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val recyclerView = viewHolder.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter

        // A recycled row keeps its decorations across binds, so the count check stops the insets
        // from stacking up each time the row is bound again; the horizontal margin is applied as
        // the right inset of each card.
        if (recyclerView.itemDecorationCount == 0) { // set item decoration
            val bottomInset = recyclerView.resources.getDimensionPixelSize(R.dimen.level_cert_card_margin_bottom)
            val leftInset =
                recyclerView.resources.getDimensionPixelSize(R.dimen.level_cert_card_margin_horizontal)
            recyclerView.addItemDecoration(
                CustomItemDecoration(
                    right = leftInset,
                    bottom = bottomInset
                )
            )
        }
    }
}
