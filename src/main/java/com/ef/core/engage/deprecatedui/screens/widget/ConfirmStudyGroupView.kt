/*
 * Builds the join-study-group confirmation content by inflating a layout into itself and filling
 * every label with translated text. The Confirm button starts disabled and follows the terms
 * checkbox through ButtonEnablingCheckListener. The checkbox is then checked straight away, so
 * Confirm is enabled when first shown. Quit reports false to the button listener. Confirm switches
 * the study group, sets confirmed and reports true. Both then ask the hosting BaseSimpleActivity
 * to dismiss the confirm popup. Listeners are read at click time, so they may be set after
 * construction. onDismiss restores the activity window's alpha.
 */
package com.ef.core.engage.deprecatedui.screens.widget

import android.app.Activity
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.TermsConditionsActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils

/**
 * A custom view intended to be shown in a PopupWindow to confirm joining study group.
 */
class ConfirmStudyGroupView @JvmOverloads constructor(var parentActivity: Activity, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(parentActivity, attrs, defStyle), PopupWindow.OnDismissListener {

    /**
     * Called with false for Quit and true for Confirm, before the popup is dismissed; when null,
     * the clicks only dismiss.
     */
    private var buttonListener: ((confirmed : Boolean) -> Unit)? = null

    /**
     * When null, tapping the privacy notice starts TermsConditionsActivity directly instead.
     */
    private var termsConditionsListener: (() -> Unit)? = null

    /**
     * Becomes true only after Confirm is clicked; bindViews resets it to false.
     */
    var confirmed = false

    init {
        // Inflated with attachToRoot false and then added explicitly, so its layout params are
        // generated for this RelativeLayout.
        val mainView = LayoutInflater.from(context).inflate(
                R.layout.deprecated_popupwindow_join_study_group, this, false)
        addView(mainView)
        bindViews(mainView)
    }

    fun setButtonListener(onButtonClick: (Boolean) -> Unit) {
        buttonListener = onButtonClick
    }

    fun setTermsConditionsListener(onTermsConditionsClick: () -> Unit) {
        termsConditionsListener = onTermsConditionsClick
    }

    private fun bindViews(mainView: View) {
        confirmed = false

        (mainView.findViewById<View>(R.id.text_study_group_title) as TextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_JOIN_THE)
        (mainView.findViewById<View>(R.id.text_study_group_title_more) as TextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP)

        val quitBTN = (mainView.findViewById<View>(R.id.quit_button) as Button)
        quitBTN.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BACK_TO_HOME)
        val confirmBTN = (mainView.findViewById<View>(R.id.continue_button) as Button)
        confirmBTN.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONFIRM)
        // Stays disabled until the terms checkbox reports checked.
        confirmBTN.isEnabled = false
        (mainView.findViewById<View>(R.id.text_study_group_terms) as TextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AGREE_TERMS_CONDITIONS_INFO)
        (mainView.findViewById<View>(R.id.text_read_agree) as TextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_READ_AGREE)

        val privacyNoticeTV = (mainView.findViewById<View>(R.id.text_privacy_notice) as TextView)
        // The translated notice gets a trailing period appended here.
        privacyNoticeTV.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PRIVACY_NOTICE_STUDY_GROUP) + "."

        privacyNoticeTV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (termsConditionsListener == null)
                    context.startActivity(Intent(context, TermsConditionsActivity::class.java))
                else
                    termsConditionsListener?.invoke()
            }
        })

        val termsCB = (mainView.findViewById<View>(R.id.checkbox_study_group_terms) as CheckBox)
        // The listener must be attached before the checkbox is checked below, otherwise the change
        // would not reach Confirm and it would stay disabled.
        termsCB.setOnCheckedChangeListener(ButtonEnablingCheckListener(confirmBTN))

        // Setting this fires ButtonEnablingCheckListener, which enables Confirm.
        termsCB.isChecked = true

        quitBTN.setOnClickListener(object : View.OnClickListener {

            // context must be a BaseSimpleActivity, or the cast below throws ClassCastException.
            override fun onClick(v: View) {
                buttonListener?.invoke(false)
                (context as BaseSimpleActivity).alertMessageComponent.dismissConfirmPopupWindow()
            }
        })

        confirmBTN.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // The study group switch runs before the listener hears true, so the listener sees
                // the switched state.
                EFDroidApp.get().domainProvider.studyPlanService.switchStudyGroup(true)
                confirmed = true
                buttonListener?.invoke(true)
                (context as BaseSimpleActivity).alertMessageComponent.dismissConfirmPopupWindow()
            }
        })
    }

    /**
     * Has an effect only when this view is registered as the PopupWindow's dismiss listener; alpha
     * 1.0 makes the window fully opaque.
     */
    override fun onDismiss() {
        Utils.setWindowAlpha(parentActivity, 1.0f)
    }

    private class ButtonEnablingCheckListener(private val button: Button) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
            // Mirrors the checkbox, so unchecking disables Confirm again.
            button.isEnabled = checked
        }
    }
}
