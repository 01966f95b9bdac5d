/*
 * Shows the study goal commitment notice. It can also show when the user confirmed the legal
 * disclaimer. createView sets the layout, builds a custom action bar titled with the disclaimer
 * blurb, and then fills the confirmation header and the note text. The confirmation time comes
 * from a stored string preference, and the note wording depends on whether the user is a Phoenix
 * user. Selecting home finishes the activity.
 */
package com.ef.core.engage.ui.screens.activity.studyplan

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils

class StudyPlanNoticeActivity : BaseSimpleActivity() {

    override fun createView(icicle: Bundle?) {
        super.createView(icicle)

        setContentView(R.layout.activity_study_plan_notice)
        initActionBar()
        initializeUi()
    }

    private fun initializeUi() {
        val domainProvider = EFDroidApp.get().domainProvider
        // The confirmation time is read as a string under "legalDisclaimConfirmedTime"; null means
        // no confirmation has been stored.
        val confirmedTime = domainProvider.getStringSP(null, "legalDisclaimConfirmedTime")

        val headLayout = findViewById<RelativeLayout>(R.id.confirmedHead)
        // The header is hidden only for null. An empty stored string keeps it visible, but the if
        // below then leaves its text as the layout default.
        headLayout.visibility = if (confirmedTime == null) View.GONE else View.VISIBLE
        if (confirmedTime != null && !TextUtils.isEmpty(confirmedTime)) {
            val blurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_LEGAL_DISCLAIMER_AGREE_DATE)
            // The stored value must be a decimal millisecond count, because toLong throws
            // NumberFormatException on any other text.
            val localizedData = Utils.generateLocalizedDateFormat(confirmedTime.toLong())
            // The blurb must hold a format specifier for the date. For example, "Agreed on %s"
            // with date text "D" gives "Agreed on D".
            val confirmedTimeStr = String.format(blurb, localizedData)
            val confirmedTextView = findViewById<View>(R.id.confirmedText) as TextView
            confirmedTextView.text = confirmedTimeStr
        }


        val isPhoenix = domainProvider.user.isPhoenix
        // Phoenix users get the Phoenix variant of the commitment content, and everyone else gets
        // the standard one.
        val content = Utils.getStaticTranslation(if (isPhoenix) ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_PHOENIX else ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT)
        // The extra text follows after two line breaks, with a space on each side of them.
        val noteText = content + " \n\n " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_MORE)
        val noteContentView = findViewById<TextView>(R.id.notificationContent)
        noteContentView.text = noteText
    }

    protected fun initActionBar() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_DISCLAIMER_TITLE)
        val actionBar = supportActionBar
        // With no support action bar, the title blurb is looked up but never shown.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The title is cleared so that only the inflated view's titleTextView shows the
            // disclaimer title.
            actionBar.title = ""
            val view = layoutInflater.inflate(R.layout.view_custom_actionbar_webview, null)
            val titleTextView = view.findViewById(R.id.titleTextView) as TextView
            titleTextView.text = title
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.customView = view
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only home is handled: it finishes and returns the superclass result; every other item
        // returns false without reaching the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return super.onOptionsItemSelected(item)
            }
        }
        return false
    }

}
