/*
 * A Groupie row for the layout view_eftv_entry_card. Binding sets its title from a static
 * translation and passes every tap on the whole card to the listener given to the constructor.
 */
package com.ef.core.engage.ui.smartplus

import android.view.View
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class EFTVEntry(val onClickListener: View.OnClickListener): Item() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The listener is set again on each bind, so a recycled view calls this item's listener
        // and not the one from a row it showed before.
        viewHolder.root.setOnClickListener {
            onClickListener.onClick(it)
        }
        viewHolder.root.findViewById<TextView>(R.id.eftv_title).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_EFTV_EPISODE_HEADLINE)
    }
    override fun getLayout(): Int = R.layout.view_eftv_entry_card

}
