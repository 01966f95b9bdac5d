/*
 * Renders a shareable card showing either a check-in streak or an earned badge, with every option
 * read from the host activity's intent extras rather than from fragment arguments. onCreateView
 * inflates the layout and caches four text views, then onViewCreated calls initUI. initUI fills in
 * the user's portrait and name, branches into setCheckInData or setBadgesData on the force-badges
 * flag, and finally requests a proverb. The proverb arrives asynchronously through the sticky
 * EventBus subscriber processGetProverbEvent, which writes it onto the UI thread or shows a
 * network alert on failure.
 */
package com.ef.core.engage.ui.screens.fragment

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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetProverbEvent
import com.ef.engage.domainlayer.model.Proverb
import com.ef.engage.domainlayer.model.User
import com.koushikdutta.ion.Ion
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class CheckInAndBadgeShareFragment : BaseFragment() {

    /**
     * These stay null until onCreateView assigns them, and every write goes through a safe call,
     * so updates made before then are skipped.
     */
    var checkInName: TextView? = null
    var checkInDays: TextView? = null
    var checkInManifest: TextView? = null
    var checkInAuthor: TextView? = null

    private fun initUI(isForceBadges: Boolean) {

        val domainProvider = EFDroidApp.get().domainProvider
        val user = domainProvider.user

        // Users flagged with the default image get an empty URL instead of their stored portrait
        // URL.
        val portraitUrl = if (user.isDefaultImg) "" else user.portraitUrl
        Utils.imageLoaderDisplayPortrait(context, portraitUrl, requireView().findViewById<View>(R.id.checkInProfileImage) as ImageView)

        checkInName?.text = user.firstName + " " + user.lastName
        (requireView().findViewById<View>(R.id.checkInBadgeImage) as ImageView).setImageResource(R.drawable.icon_thumb_up_big)

        // Both extras fall back to 1 when the extra is absent or the fragment has no activity.
        val badgeType = activity?.intent?.getIntExtra(SHARE_BADGE_TYPE, 1) ?: 1
        val badgeLevel =
                activity?.intent?.getIntExtra(SHARE_BADGE_LEVEL, 1) ?: 1
        // A true flag shows the check-in streak view, and false shows the acquired-badge view.
        if (isForceBadges) {
            setCheckInData(user, badgeType)
        } else {
            setBadgesData(user, badgeType, badgeLevel)
        }

        // The proverb is not returned here; it is delivered later to processGetProverbEvent.
        EFDroidApp.get().domainProvider.studyPlanService.getProverb()
    }

    /**
     * The acquired-info blurb is formatted with three values in this order: translated title,
     * badge name and date. gotBadgeNumberDescr is itself a format string that receives only the
     * threshold, so a description of "%d times" with threshold 5 becomes "5 times".
     */
    private fun setBadgeUIData(badgeTitle: String, badgeName: String, acquiredDate: String, threshold: Int,
                               gotBadgeNumberDescr: String) {
        val targetNameTextView = (requireView().findViewById<TextView>(R.id.badgesInfo)) as TextView
        val acquiredInfoFormat = Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_ACQUIRED_INFO)
        val acquiredInfoText = String.format(acquiredInfoFormat, Utils.getGenericTranslation(badgeTitle), badgeName, acquiredDate)
        targetNameTextView.text = Utils.getSpannableMarkupText(acquiredInfoText)

        val timesTv = requireView().findViewById<TextView>(R.id.shareTimesText) as TextView
        timesTv.text = Utils.getSpannableMarkupText(String.format(gotBadgeNumberDescr, threshold))
    }

    private fun setBadgesData(user: User, badgeType: Int, badgeLevel: Int) {
        val badgessInfoContainer = requireView().findViewById<LinearLayout>(R.id.acquiredBadgeInfo) as LinearLayout
        badgessInfoContainer.visibility = View.VISIBLE

        // Only the emptiness of this extra matters. When it is non-empty, the super-scholar blurb
        // replaces the badge's own description. A missing date becomes an empty string and a
        // missing threshold becomes 0.
        val superScholarDesc = activity!!.intent!!.getStringExtra(SUPER_GOT_BADGE_NUMBER_DESCR_BLURBS)
        val acquiredDate = activity!!.intent!!.getStringExtra(SHARE_BADGE_GET_DATE) ?: ""
        val threshold = activity!!.intent!!.getIntExtra(SHARE_THRESHOLD, 0)
        val actionBadgeInfo = user.getActionBadgeInfo(badgeType)
        // The level picks one entry from the action badge's list of material badges.
        val materialBadgeInfo = user.getMaterialBadgeInfo(badgeLevel, actionBadgeInfo.materialBadges)

        if (TextUtils.isEmpty(superScholarDesc)) {
            setBadgeUIData(actionBadgeInfo.title, materialBadgeInfo.badgeName, acquiredDate,
                    threshold, actionBadgeInfo.gotBadgeNumberDescr)
        } else {
            setBadgeUIData(actionBadgeInfo.title, materialBadgeInfo.badgeName, acquiredDate,
                    threshold, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_COMPLETED))
        }

        // The icon is loaded from a local downloaded file path.
        val badgeIconFile = Utils.getDownloadedFile(materialBadgeInfo.badgeIcon)
        val image = requireView().findViewById<View>(R.id.checkInBadgeImage) as ImageView
        Ion.with(image).load(badgeIconFile.path)
    }

    private fun setCheckInData(user: User, badgeType: Int) {
        checkInDays?.visibility = View.VISIBLE

        // Calendar.MONTH is zero-based, so March reads as 2 and the code passes 3 to the check-in
        // lookup.
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH) + 1
        val engageApp = EFDroidApp.get()
        val domainProvider = engageApp.domainProvider
        val studyPlanCheckInInfo = domainProvider.user.getStudyPlanCheckInInfo(year, month)

        checkInDays?.text =
                String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUOUSLY_CHECKED_IN_N_DAYS),
                        studyPlanCheckInInfo.longestCheckinDays)

        // Each obtained badge's icon is loaded into the same ImageView in turn. If no badge is
        // obtained, the thumb-up drawable from initUI remains.
        val actionBadgeInfo = user.getActionBadgeByType(badgeType)
        for (materialBadgeInfo in actionBadgeInfo?.materialBadges!!) {
            if (!materialBadgeInfo.isObtained) {
                continue
            }
            val badgeIconFile = Utils.getDownloadedFile(materialBadgeInfo.badgeIcon)
            val image = requireView().findViewById<View>(R.id.checkInBadgeImage) as ImageView
            Ion.with(image).load(badgeIconFile.path)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_check_in_share, container, false)

        checkInName = view.findViewById<View>(R.id.checkInName) as TextView
        checkInDays = view.findViewById<View>(R.id.checkInDays) as TextView
        checkInManifest = view.findViewById<View>(R.id.checkInManifest) as TextView
        checkInAuthor = view.findViewById<View>(R.id.checkInAuthor) as TextView
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag comes from the activity intent, because newInstance supplies an empty arguments
        // bundle.
        initUI(activity?.intent!!.getBooleanExtra(SHARE_IS_FORCE_BADGES, false))
    }

    /**
     * Being sticky, this subscriber still receives a proverb event posted before it registered.
     * The body is posted to the UI thread because it touches views, and the event is dropped when
     * no activity is attached.
     */
    @Subscribe(sticky = true)
    fun processGetProverbEvent(event: GetProverbEvent) {
        activity?.runOnUiThread {
            val intStatus = event.status
            when (intStatus) {
                // Proverb loaded
                BaseEvent.SUCCESS -> {
                    val taskResult = event.taskResult
                    val proverb = taskResult.data as Proverb
                    checkInManifest?.text = proverb.proverb
                    checkInAuthor?.text = proverb.author
                }
                // Network failure
                BaseEvent.FAILURE ->
                    (activity as BaseSimpleActivity).alertMessageComponent.showNetworkAlertDialogOKButton()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These are the intent-extra keys the host activity must set for the badge or check-in content
     * to show.
     */
    companion object {

        const val SHARE_BADGE_GET_DATE = "getBadgeDate"
        const val SHARE_BADGE_TYPE = "BadgeType"
        const val SHARE_BADGE_LEVEL = "BadgeLevel"
        const val SUPER_GOT_BADGE_NUMBER_DESCR_BLURBS = "blurbs"
        const val SHARE_THRESHOLD = "threshold"
        const val SHARE_IS_FORCE_BADGES = "isForceBadges"

        /**
         * The arguments bundle is left empty; all configuration comes from the activity intent
         * extras listed above.
         */
        fun newInstance(): CheckInAndBadgeShareFragment {
            val fragment = CheckInAndBadgeShareFragment()
            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }
}
