/*
 * Builds the popup content that asks the user to accept terms before joining a study group. On
 * creation it inflates the layout, fills every label with a static translation, and wires a
 * checkbox that enables and recolors the confirm button. Both buttons call the optional button
 * callback and then close the popup through the hosting BaseSimpleActivity's alert component;
 * confirm also requests the study-group switch first. When the popup is dismissed, window alpha on
 * the activity is reset to 1.
 */
package com.ef.core.engage.ui.screens.widget

import android.app.Activity
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.TermsConditionsActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils

class ConfirmStudyGroupView @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(activity, attrs, defStyle), PopupWindow.OnDismissListener {

    /**
     * Stays false until the confirm button is pressed; initView resets it.
     */
    var confirmed = false
    /**
     * Kept for color lookups and for restoring window alpha in onDismiss.
     */
    var parentActivity: Activity

    /**
     * Receives true from confirm and false from back-to-home; when null, the buttons only dismiss.
     */
    private var onButtonClick: ((buttonState: Boolean) -> Unit)? = null
    /**
     * When null, the privacy notice opens TermsConditionsActivity directly.
     */
    private var onTermsConditionsClick: (() -> Unit)? = null

    init {
        parentActivity = activity
        val view =
            LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_join_study_group, this, false)
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes
        // this layout's only child.
        this.addView(view)
        initView(view)
    }

    private fun initView(view: View) {
        confirmed = false
        val textStudyGroupTitle = view.findViewById<TextView>(R.id.text_study_group_title)
        textStudyGroupTitle.text =
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_JOIN_THE)

        val textStudyGroupTitleMore = view.findViewById<TextView>(R.id.text_study_group_title_more)
        textStudyGroupTitleMore.text =
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP)

        val backToHomeBtn = view.findViewById<Button>(R.id.quit_button)
        backToHomeBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BACK_TO_HOME)

        val joinBtn = view.findViewById<Button>(R.id.continue_button)
        joinBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONFIRM)
        // Starts disabled; only the checkbox listener turns it on.
        joinBtn.isEnabled = false

        val textJoin = view.findViewById<TextView>(R.id.text_study_group_terms)
        textJoin.text =
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AGREE_TERMS_CONDITIONS_INFO)

        val textRead = view.findViewById<TextView>(R.id.text_read_agree)
        textRead.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_READ_AGREE)

        val textPrivacy = view.findViewById<TextView>(R.id.text_privacy_notice)
        // A period is appended to the translated notice text.
        textPrivacy.text =
                "${Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PRIVACY_NOTICE_STUDY_GROUP)}."
        textPrivacy.setOnClickListener {
            if (onTermsConditionsClick == null) {
                this.context.startActivity(
                    Intent(
                        this.context,
                        TermsConditionsActivity::class.java
                    )
                )
            } else {
                onTermsConditionsClick?.invoke()
            }
        }

        val checkBox = view.findViewById<CheckBox>(R.id.checkbox_study_group_terms)
        // Both arguments are ignored and the state is read from the checkbox itself.
        checkBox.setOnCheckedChangeListener { _, _ ->
            joinBtn.isEnabled = checkBox.isChecked
            if (joinBtn.isEnabled) {
                joinBtn.setTextColor(
                    ContextCompat.getColor(
                        parentActivity,
                        R.color.white
                    )
                )
            } else {
                joinBtn.setTextColor(
                    ContextCompat.getColor(
                        parentActivity,
                        R.color.disable_text_color
                    )
                )
            }
        }
        // Set after the listener is attached, so if this changes the state, the listener enables
        // and whitens the confirm button.
        checkBox.isChecked = true
        backToHomeBtn.setOnClickListener {
            // The callback runs before dismissal, and the cast fails unless the hosting context is
            // a BaseSimpleActivity.
            onButtonClick?.invoke(false)
            (context as BaseSimpleActivity).alertMessageComponent.dismissConfirmPopupWindow()
        }
        joinBtn.setOnClickListener {
            // The switch is requested before confirmed is set and before the callback is told
            // true.
            EFDroidApp.get().domainProvider.studyPlanService.switchStudyGroup(true)
            confirmed = true
            onButtonClick?.invoke(true)
            (context as BaseSimpleActivity).alertMessageComponent.dismissConfirmPopupWindow()
        }
    }

    override fun onDismiss() {
        // Brings the activity window back to full opacity once the popup closes.
        Utils.setWindowAlpha(parentActivity, 1f)
    }

    fun setButtonListener(onButtonClick: (buttonState: Boolean) -> Unit) {
        this.onButtonClick = onButtonClick
    }

    fun setTermsConditionsListener(onTermsConditionsClick: () -> Unit) {
        this.onTermsConditionsClick = onTermsConditionsClick
    }
}
