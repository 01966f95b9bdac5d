/*
 * Builds a card that asks the user to bind a phone, with a translated title, a description and two
 * buttons whose taps go to listeners set by the owner. init inflates the layout, keeps the four
 * views in fields, fills their texts and adds the card. refresh rewrites the same four texts so
 * they can be reloaded without rebuilding the views.
 */
package com.ef.core.engage.ui.screens.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils

class BindPhoneComponent(context: Context, attrs: AttributeSet?) : RelativeLayout(context,attrs) {

    /**
     * Null until init runs; refresh uses safe calls, so calling it before init changes nothing.
     */
    var title: TextView? = null
    var description: TextView? = null
    var dismiss: Button? = null
    var bind: Button? = null

    /**
     * Both listeners are read when a button is tapped, so they may be assigned after init; a null
     * listener makes the tap do nothing.
     */
    var dismissListener: OnClickListener? = null
    var bindListener: OnClickListener? = null

    fun init() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val customLayout =inflater.inflate(R.layout.view_bind_phone,null)
        title=customLayout.findViewById(R.id.title)
        description =customLayout.findViewById(R.id.description)
        dismiss = customLayout.findViewById(R.id.dismiss)
        bind = customLayout.findViewById(R.id.bind)

        title?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_TITLE)
        description?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_DESCRIPTION)

        dismiss?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_DISMISS)
        bind?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_BIND)

        dismiss?.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                dismissListener?.onClick(v)
            }
        })

        bind?.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                bindListener?.onClick(v)
            }
        })

        // The card spans the full width and takes only the height its content needs. The params
        // are set here because the inflated root had no parent to supply them.
        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        customLayout.setLayoutParams(params)
        addView(customLayout)
    }

    fun refresh() {
        title?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_TITLE)
        description?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_DESCRIPTION)

        dismiss?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_DISMISS)
        bind?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BIND_PHONE_BIND)
    }
}
