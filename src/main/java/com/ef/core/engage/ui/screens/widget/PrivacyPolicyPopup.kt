/*
 * Builds the legal consent popup view. getPopupView inflates the layout, binds the title, message
 * and two buttons, sends button clicks to privacyPolicyListener, and then fills in the texts. The
 * listener is read at click time, so it may be set before or after the view is built, and clicks
 * do nothing while it is null. The message passes through Utils.getPrivacyPolicyTermsCondition,
 * and its TextView uses LinkMovementMethod so that any clickable spans in it can be tapped.
 */
package com.ef.core.engage.ui.screens.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.utils.Utils

class PrivacyPolicyPopup constructor(var context: Context) {

    var popupTitle: TextView? = null
    var popupContent: TextView? = null
    var decline: TextView? = null
    var agree: Button? = null

    /**
     * This listener is optional and is only read inside the click handlers.
     */
    var privacyPolicyListener: PrivacyPolicyListener? = null

    fun getPopupView(): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.popup_privacy_policy, null)

        popupTitle = rootView.findViewById(R.id.popupTitle)
        popupContent = rootView.findViewById(R.id.popupContent)
        decline = rootView.findViewById(R.id.decline)
        agree = rootView.findViewById(R.id.agree)
        decline?.setOnClickListener {
            privacyPolicyListener?.decline()
        }
        agree?.setOnClickListener {
            privacyPolicyListener?.agree()
        }

        // initBlurbs writes through the fields bound above, so it has to run after the
        // findViewById calls. Run any earlier, each of its safe calls would be skipped on null.
        initBlurbs()

        return rootView
    }

    private fun initBlurbs() {
        popupTitle?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_TITLE)
        // Without this movement method, clickable spans in the text are drawn but do not react to
        // taps.
        popupContent?.movementMethod = LinkMovementMethod.getInstance()
        // The legacy legal message blurb is passed with the context to Utils, and the result is
        // shown as returned.
        popupContent?.text =
            Utils.getPrivacyPolicyTermsCondition(context, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_MESSAGE_LEGACY))
        decline?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_DECLINE)
        agree?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_AGREE)
    }

    interface PrivacyPolicyListener {
        fun agree()
        fun decline()
    }
}
