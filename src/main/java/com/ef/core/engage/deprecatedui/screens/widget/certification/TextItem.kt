/*
 * Groupie item that shows one header title string, written through synthetic view access into the
 * deprecated_item_header_title layout on every bind.
 */
package com.ef.core.engage.deprecatedui.screens.widget.certification

import com.ef.core.engage.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.deprecated_item_header_title.*

class TextItem(private val title: String) : Item() {

    override fun getLayout() = R.layout.deprecated_item_header_title

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.title.text = title
    }

}
