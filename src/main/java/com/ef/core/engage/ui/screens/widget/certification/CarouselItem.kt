/*
 * A Groupie item that shows a whole child adapter as one horizontal row. Its id is derived from
 * the ids of the child items. On bind it wires a horizontal LinearLayoutManager and the shared
 * adapter into the row's RecyclerView and adds a margin decoration once.
 */
package com.ef.core.engage.ui.screens.widget.certification

import androidx.recyclerview.widget.LinearLayoutManager
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.widget.certification.CustomItemDecoration
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_carousel.*

class CarouselItem(
    private val carouselAdapter: GroupAdapter<GroupieViewHolder>,
    private val startMarginSet: Boolean = false,
    private val bottomMarginSet: Boolean = true,
    private val nestedScrollingEnabled: Boolean = true
) : Item() {

    // The child ids are concatenated as text and hashed, so the id changes when the set or order
    // of child ids changes.
    override fun getId(): Long {
        var hash = ""
        for (i in 0 until carouselAdapter.itemCount) {
            hash += carouselAdapter.getItem(i).id
        }
        return hash.hashCode().toLong()
    }

    // startMarginSet only chooses the upcoming-class layout; the margins below do not depend on
    // it.
    override fun getLayout() = if (startMarginSet)
        R.layout.item_carousel_upcoming_class
    else
        R.layout.item_carousel

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.recyclerView.apply {
            setNestedScrollingEnabled(nestedScrollingEnabled)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = carouselAdapter
            setHasFixedSize(true)
            // A bound view may be bound again, so the guard keeps decorations from stacking and
            // widening the margins on each bind.
            if (itemDecorationCount == 0) {
                // The bottom margin is 0 unless bottomMarginSet.
                val bottomMargin =
                    if (bottomMarginSet) resources.getDimensionPixelSize(R.dimen.level_cert_card_margin_bottom)
                    else 0
                val horizontalMargin = resources.getDimensionPixelSize(R.dimen.level_cert_card_margin_horizontal)
                addItemDecoration(CustomItemDecoration(0, 0, horizontalMargin, bottomMargin))
            }
        }
    }
}
