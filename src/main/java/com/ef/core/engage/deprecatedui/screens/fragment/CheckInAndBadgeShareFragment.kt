/*
 * Builds a share screen showing the current user's portrait and name, then either a monthly
 * check-in summary or an acquired-badge summary. onCreateView inflates the layout and caches four
 * text views. onViewCreated then calls initUI, which picks one of the two sections from the
 * hosting activity's intent extras and requests a proverb. The proverb arrives later through
 * processGetProverbEvent on the UI thread. All settings are read from the activity's intent, never
 * from the fragment's arguments.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetProverbEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.Proverb
import com.ef.engage.domainlayer.model.User
import com.koushikdutta.ion.Ion
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe

class CheckInAndBadgeShareFragment : BaseFragment() {

    /**
     * Filled in onCreateView and nullable because the lookup may find no view; each use
     * null-checks or uses safe calls.
     */
    var checkInName: TextView? = null
    var checkInDays: TextView? = null
    var checkInManifest: TextView? = null
    var checkInAuthor: TextView? = null

    private fun initUI(isForceBadges: Boolean) {
        val user = EFDroidApp.get().domainProvider.user

        // A user with the default image gets an empty string here instead of portraitUrl.
        Utils.imageLoaderDisplayPortrait(context, if ( user.isDefaultImg )"" else user.portraitUrl, view!!
            .findViewById<View>(R.id.checkInProfileImage) as ImageView?)

        if (checkInName != null) checkInName!!.text = user.firstName + " " + user.lastName

        (view!!.findViewById<View>(R.id.checkInBadgeImage) as ImageView).setImageResource(R.drawable.icon_thumb_up_big)

        // Falls back to 1 when the activity is gone or the extra is absent.
        val badgeType = activity?.intent?.getIntExtra(SHARE_BADGE_TYPE, 1) ?: 1

        val badgeLevel = activity?.intent?.getIntExtra(SHARE_BADGE_LEVEL, 1) ?: 1

        // True fills the check-in section; false, the default from onViewCreated, fills the badge
        // section.
        if (isForceBadges) {
            setCheckInData(user, badgeType)
        } else {
           setBadgesData(user, badgeType, badgeLevel)
        }

        // The result is delivered as a GetProverbEvent to processGetProverbEvent
        EFDroidApp.get().domainProvider.studyPlanService.getProverb()

    }

    /**
     * Fills two text views with formatted text. For example, if gotBadgeNumberDescr contains a
     * single %d and threshold is 5, the second view shows that text with 5 in place of %d.
     */
    private fun setBadgeUIData(
        badgeTitle: String, badgeName: String, acquiredDate: String,
        threshold: Int, gotBadgeNumberDescr: String
    ) {
        val badgesInfoTextEelement = view!!.findViewById<TextView>(R.id.badgesInfo)
        badgesInfoTextEelement.text = Utils.getSpannableMarkupText(String.format(
            Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_ACQUIRED_INFO),
            Utils.getGenericTranslation(badgeTitle),
            badgeName,
            acquiredDate
        ))

        val shareTimesTextElement = view!!.findViewById<TextView>(R.id.shareTimesText)
        shareTimesTextElement.text = Utils.getSpannableMarkupText(String.format(
            gotBadgeNumberDescr,
            threshold
        ))
    }

    private fun setBadgesData(user: User, badgeType: Int, badgeLevel: Int) {
        val acquiredBadgeInfoElement =
            view!!.findViewById<LinearLayout>(R.id.acquiredBadgeInfo)
        acquiredBadgeInfoElement.visibility = View.VISIBLE

        // Only checked for emptiness below; its text is never displayed.
        val blurbs = activity!!.intent.getStringExtra(SUPER_GOT_BADGE_NUMBER_DESCR_BLURBS)
        val dateString = activity!!.intent.getStringExtra(SHARE_BADGE_GET_DATE) ?: ""
        // Defaults to 0 when the extra is missing, so the count text then shows 0.
        val threshold = activity!!.intent.getIntExtra(SHARE_THRESHOLD, 0)

        val actionBadgeInfo = user.getActionBadgeInfo(badgeType)
        val materialBadgeInfo = user.getMaterialBadgeInfo(
            badgeLevel,
            actionBadgeInfo.materialBadges
        )


        // An absent or empty extra selects the badge's own description; any other value selects
        // the super-scholar-completed blurb instead.
        if (TextUtils.isEmpty(blurbs)) {
            setBadgeUIData(
                actionBadgeInfo.title,
                materialBadgeInfo.badgeName,
                dateString,
                threshold,
                actionBadgeInfo.gotBadgeNumberDescr
            )

        } else {
            setBadgeUIData(
                actionBadgeInfo.title,
                materialBadgeInfo.badgeName,
                dateString,
                threshold,
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_COMPLETED)
            )

        }

        // Needs the icon to be already downloaded; a null result makes the !! below throw.
        val badgeIconPic = Utils.getDownloadedFile(materialBadgeInfo.badgeIcon)
        Ion.with(view!!.findViewById<View>(R.id.checkInBadgeImage) as ImageView?)
            .load(badgeIconPic!!.path)
    }

    private fun setCheckInData(user: User, badgeType: Int) {

        if (checkInDays != null) checkInDays!!.visibility = View.VISIBLE

        // Calendar.MONTH is zero-based, so March reads as 2 and the +1 turns it into 3 for the
        // lookup.
        val instance = Calendar.getInstance()
        val year = instance[Calendar.YEAR]
        val month = instance[Calendar.MONTH] + 1

        val studyPlanCheckInInfo =
            EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(year, month)

        if (checkInDays != null) {
            checkInDays!!.text = java.lang.String.format(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUOUSLY_CHECKED_IN_N_DAYS),
                studyPlanCheckInInfo.longestCheckinDays
            )
        }

        // Only badges with isObtained set are drawn below.
        val materialBadge = user.getActionBadgeByType(badgeType).materialBadges

        // Every obtained badge is loaded into the same image view, each load aimed at
        // checkInBadgeImage.
        for (badge in materialBadge) {
            if (!badge.isObtained) continue
            val badgeIconPic = Utils.getDownloadedFile(badge.badgeIcon)
            Ion.with(view!!.findViewById<View>(R.id.checkInBadgeImage) as ImageView?)
                .load(badgeIconPic!!.path)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutView =
            inflater.inflate(R.layout.deprecated_fragment_check_in_share, container, false)
        checkInName = layoutView.findViewById<View>(R.id.checkInName) as TextView?
        checkInDays = layoutView.findViewById<View>(R.id.checkInDays) as TextView?
        checkInManifest = layoutView.findViewById<View>(R.id.checkInManifest) as TextView?
        checkInAuthor = layoutView.findViewById<View>(R.id.checkInAuthor) as TextView?
        return layoutView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing extra means false, so the badge section is shown.
        initUI(activity!!.intent.getBooleanExtra(SHARE_IS_FORCE_BADGES, false))
    }


    /**
     * Being sticky, this also receives the latest GetProverbEvent posted before the subscription
     * began.
     */
    @Subscribe(sticky = true)
    fun processGetProverbEvent(event: GetProverbEvent) {
        // Switches to the main thread before touching views; nothing runs once the fragment has no
        // activity.
        activity?.runOnUiThread {
            when (event.status) {
                // completed
                BaseEvent.SUCCESS -> {
                    // On success the task result's data is cast to Proverb, so any other type
                    // would throw here.
                    val proverb = event.taskResult.data as Proverb
                    checkInManifest?.text = proverb.proverb
                    checkInAuthor?.text = proverb.author
                }

                // network error
                BaseEvent.FAILURE -> {
                    (activity as BaseSimpleActivity).alertMessageComponent.showNetworkAlertDialogOKButton()
                }
            }
        }
    }

    companion object {
        const val SHARE_BADGE_TYPE = "BadgeType"
        const val SHARE_BADGE_LEVEL = "BadgeLevel"
        const val SHARE_THRESHOLD = "threshold"
        const val SHARE_BADGE_GET_DATE = "getBadgeDate"
        const val SUPER_GOT_BADGE_NUMBER_DESCR_BLURBS = "blurbs"
        const val SHARE_IS_FORCE_BADGES = "isForceBadges"

        /**
         * The arguments Bundle stays empty; callers configure the screen through the activity's
         * intent extras.
         */
        fun newInstance(): CheckInAndBadgeShareFragment {
            val fragment = CheckInAndBadgeShareFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
