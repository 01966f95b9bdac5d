/*
 * A Groupie item that puts one title string into the header layout's title view each time it is
 * bound.
 */
package com.ef.core.engage.ui.screens.widget.certification

import com.ef.core.engage.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_header_title.*

class TextItem(private val title: String) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.title.apply {
            text = title
        }
    }

    override fun getLayout() = R.layout.item_header_title
}
