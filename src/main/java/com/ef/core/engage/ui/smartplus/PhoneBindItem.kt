/*
 * A list row that asks the user to bind a phone. Binding fills the title, the description and both
 * buttons from static translations, and passes taps on the dismiss and bind buttons to the two
 * listeners given to the constructor.
 */
package com.ef.core.engage.ui.smartplus

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.R
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.utils.Utils
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class PhoneBindItem(val onDismissClickListener: View.OnClickListener, val onBindClickListener: View.OnClickListener, val context: Context) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val title = viewHolder.root.findViewById<TextView>(R.id.title)
        val description = viewHolder.root.findViewById<TextView>(com.ef.core.engage.smartenglish.R.id.description)
        val dismiss = viewHolder.root.findViewById<Button>(com.ef.core.engage.R.id.dismiss)
        val bind = viewHolder.root.findViewById<Button>(com.ef.core.engage.R.id.bind)

        title.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_TITLE)
        description.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_DESCRIPTION)
        dismiss.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_DISMISS)
        bind.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_BIND)

        // The listeners are set on each bind, so a recycled view calls this item's callbacks and
        // not those of an earlier row.
        dismiss.setOnClickListener { onDismissClickListener.onClick(it) }
        bind.setOnClickListener { onBindClickListener.onClick(it) }
    }

    override fun getLayout(): Int = com.ef.core.engage.R.layout.view_bind_phone
}
