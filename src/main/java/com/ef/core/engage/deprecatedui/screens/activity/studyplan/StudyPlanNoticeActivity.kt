/*
 * Shows the study plan legal disclaimer. If a confirmation time is stored, it adds a banner with
 * that time as a localized date. createView sets the layout, builds a custom action bar with a
 * translated title, then fills in the banner and the disclaimer text. Phoenix users see a
 * different main paragraph, and the home button finishes the activity.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils

class StudyPlanNoticeActivity : BaseSimpleActivity() {

    private fun initializeUi() {
        val application = EFDroidApp.get()
        // A null result means no confirmation has been stored, which hides the banner.
        var agreeTime = application.domainProvider.getStringSP(null, "legalDisclaimConfirmedTime")

        // show agreed info banner or not
        findViewById<RelativeLayout>(R.id.confirmedHead).visibility =
                if (agreeTime == null) View.GONE else View.VISIBLE

        if (!TextUtils.isEmpty(agreeTime)) {
            val template = Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_LEGAL_DISCLAIMER_AGREE_DATE)
            // A stored value that is not a whole number makes parseLong throw
            // NumberFormatException here.
            val time = java.lang.Long.parseLong(agreeTime)
            val agreeTimeLocale = Utils.generateLocalizedDateFormat(time)

            // The template must contain a format specifier. For example, a template with "%s" gets
            // the localized date put in its place.
            agreeTime = String.format(template, agreeTimeLocale)
            (findViewById<View>(R.id.confirmedText) as TextView).text = agreeTime
        }


        // Show study plan disclaimer contents
        val domainProvider = EFDroidApp.get().domainProvider

        val currentUser = domainProvider.user
        var contentKey = ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT
        // Phoenix users get the Phoenix version of the main paragraph. Everyone else keeps the
        // default key.
        if (currentUser.isPhoenix()) {
        contentKey = ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_PHOENIX
        }
        // The " \n\n " separator puts an empty line between the main paragraph and the extra
        // paragraph.
        val content = Utils.getStaticTranslation(contentKey) + " \n\n " +
        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_MORE)
        (findViewById<View>(R.id.notificationContent) as TextView).text = content
    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.deprecated_activity_study_plan_notice)

        // init action bar

        initActionBar()

        // init UI

        initializeUi()

    }

    /**
     * Without a support action bar nothing is set, and the translated title is not shown.
     */
    protected fun initActionBar() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_DISCLAIMER_TITLE)
        val actionBar = supportActionBar
        if (null != actionBar) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = ""

            // The title goes into the custom view's text, since the default title was blanked just
            // above.
            val customView = layoutInflater.inflate(R.layout.deprecated_view_custom_actionbar_webview, null)
            (customView.findViewById<View>(R.id.titleTextView) as TextView).text = title
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.customView = customView
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only home is handled, by finishing. Other items return false without calling super.
        if (item.itemId == android.R.id.home) {
            finish()
            return super.onOptionsItemSelected(item)
        }
        return false
    }
}
