/*
 * Shows the user's monthly check-in record: the current streak, today's check-in status, the
 * longest streak, a month calendar with checked-in days circled, progress toward the next badge,
 * and a share button that appears after a delay. Loading is driven by events: onViewCreated and
 * onResume ask studyPlanService for the current month, and the sticky
 * processStudyPlanCheckInInfoEvent subscriber reacts to STARTED, SUCCESS and FAILURE. The first
 * SUCCESS that finds data runs initUI, which fills the whole page and sets inited. Later SUCCESS
 * events only rebuild the calendar for the event's year and month and post the share-button
 * runnable again. Check-in data is always read from the user object on EFDroidApp's
 * domainProvider, and the event supplies only status, year, month and error details.
 */
package com.ef.core.engage.ui.screens.fragment

import com.ef.core.basecomponent.utils.isDebugBuildOnEmulator

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.ShareActivity
import com.ef.core.engage.ui.screens.activity.ShareQrActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.StudyPlanCheckInInfoEvent
import com.ef.engage.domainlayer.model.CheckinBadgeProgress
import com.ef.engage.domainlayer.model.StudyPlanCheckInInfo
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.koushikdutta.ion.Ion
import com.roomorama.caldroid.CaldroidFragment
import com.roomorama.caldroid.CaldroidListener

import io.github.inflationx.calligraphy3.TypefaceUtils

import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class CheckInRecordFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; as lateinit it must not be read before the layout is inflated, and
     * initUI writes the streak count with the translated days suffix into it.
     */
    lateinit var checkinedDays: TextView
    var congratsText: TextView? = null
    var checkDaysText: TextView? = null
    var longestRecordTitleText: TextView? = null
    var longestRecordContentText: TextView? = null

    var badgeTitleText: TextView? = null

    /**
     * refreshCalendar switches this icon to the not-checked-in drawable when the user has not
     * checked in today; otherwise it keeps the layout's image.
     */
    lateinit var checkinImageView: ImageView
    var badgeProgressText: TextView? = null
    /**
     * Shows integer percent progress toward the next badge goal; hidden once that badge has been
     * acquired.
     */
    var badge_progress: ProgressBar? = null
    /**
     * The transition runnable stops its shimmer, and showTransition shrinks it toward the badge
     * image before hiding it.
     */
    var shimmerBadgeContainer: ShimmerFrameLayout? = null
    var calendarBadgeLayout: RelativeLayout? = null
    var calendarContainer: LinearLayout? = null
    /**
     * Hidden in onCreateView and shown only once initUI finds check-in data, so the page is not
     * seen with its layout defaults.
     */
    var mainPage: ScrollView? = null
    var shareButton: Button? = null
    /**
     * False until initUI completes. It decides whether a SUCCESS event fills the whole page or
     * only refreshes the calendar, and whether onResume requests data again.
     */
    private var inited = false

    private var showTransitionRunnable: Runnable? = null
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment; it runs
     * the delayed share-button runnable.
     */
    private val handler = Handler()
    /**
     * Posted SHARE_BUTTON_SHOW_DELAY_MILLIS after initUI and after each later SUCCESS. It labels
     * the button, installs the click handler, then shows the button only if the user checked in
     * today.
     */
    private val showShareButtonRunnable = Runnable {
        shareButton?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_WITH_FRIENDS)
        shareButton?.setOnClickListener {
            val app = EFDroidApp.get()
            val domainProvider = app.domainProvider
            val user = domainProvider.user
            // The click re-reads the current month's info when it happens, rather than using data
            // captured when the runnable was posted.
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH) + 1
            val studyPlanCheckInInfo = user.getStudyPlanCheckInInfo(year, month)
            val sharingImageInfo = studyPlanCheckInInfo.sharingImageInfo
            // With sharing image info, its Gson JSON and its own share type code go to
            // ShareQrActivity; without it, ShareActivity opens with the CHECKING_IN code and
            // isForceBadges set.
            if (sharingImageInfo != null) {
                val intent = Intent(context, ShareQrActivity::class.java)
                val sharingImageJSON = Gson().toJson(sharingImageInfo)
                intent.putExtra("shareQrInfoJson", sharingImageJSON)
                intent.putExtra("ShareTypeCode", sharingImageInfo.shareTypeCode)
                context?.startActivity(intent)
            } else {
                val intent = Intent(context, ShareActivity::class.java)
                intent.putExtra("ShareTypeCode", ShareTypeCode.CHECKING_IN.value())
                intent.putExtra("isForceBadges", true)
                context?.startActivity(intent)
            }
            // Hidden after one click until the runnable is posted and runs again.
            shareButton?.visibility = View.GONE

        }

        val app = EFDroidApp.get()
        val domainProvider = app.domainProvider
        val user = domainProvider.user
        // Phoenix users take today's status from studyPlanOverallPhoenix and others from
        // studyPlanOverall; initUI and refreshCalendar repeat the same check.
        val show = if (user.isPhoenix) {
            EFDroidApp.get().domainProvider.user.studyPlanOverallPhoenix.isCheckedInToday
        } else {
            EFDroidApp.get().domainProvider.user.studyPlanOverall.checkedInToday
        }
        shareButton?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Builds a runnable that stops the shimmer, shows the calendar badge layout, hides the
     * calendar behind it, and then starts the badge animation.
     */
    private fun getTransitionRunnable(): Runnable {
        return Runnable {
            shimmerBadgeContainer?.stopShimmer()
            calendarBadgeLayout?.visibility = View.VISIBLE
            calendarContainer?.visibility = View.INVISIBLE
            showTransition()
        }
    }

    /**
     * Fills every section of the page for the current month. Months here are 1-based, so
     * Calendar.MONTH is shifted by one. The method ends by scheduling the share button and setting
     * inited.
     */
    private fun initUI() {
        activity?.runOnUiThread {
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH) + 1
            val studyPlanCheckInInfo: StudyPlanCheckInInfo? = EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(year, month)

            // Returning here leaves inited false and mainPage hidden, so the next SUCCESS event
            // calls initUI again.
            if (studyPlanCheckInInfo == null) {
                return@runOnUiThread
            }

            mainPage?.visibility = View.VISIBLE

            checkinedDays.text = "${studyPlanCheckInInfo.recentContinousDays} ${Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS)}"

            val show = if (EFDroidApp.get().domainProvider.user.isPhoenix) {
                EFDroidApp.get().domainProvider.user.studyPlanOverallPhoenix.isCheckedInToday
            } else {
                EFDroidApp.get().domainProvider.user.studyPlanOverall.checkedInToday
            }
            if (show) {
                congratsText?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_CONGRATS)
                val checkInDaysText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_DAYS)
                // Wraps the %d placeholder in double underscores before formatting, so a template
                // such as "... %d days" with a streak of 5 becomes "... __5__ days" before
                // getSpannableMarkupText turns it into styled text.
                val replaceTextWithColor: String = checkInDaysText.replace("%d", "__%d__", false)
                checkDaysText?.text = Utils.getSpannableMarkupText(String.format(replaceTextWithColor, studyPlanCheckInInfo.recentContinousDays))

            } else {
                // Not checked in today: both texts take a fixed dark colour and show prompts to
                // complete a module, and congratsText also switches to the circular book typeface
                // from assets.
                val color = Color.parseColor("#003c64")
                congratsText?.apply {
                    typeface = TypefaceUtils.load(this@CheckInRecordFragment.context!!.assets, getString(R.string.base_lib_circular_book))
                    text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HAVE_NOT_CHECKIN)
                    setTextColor(color)
                }
                checkDaysText?.apply {
                    text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_MODULE_CHECKIN)
                    setTextColor(color)
                }
            }

            // a longest check-in record of 0 days is not displayed
            if (studyPlanCheckInInfo.longestCheckinDays?.toInt() == 0) {
                longestRecordTitleText?.visibility = View.GONE
                longestRecordContentText?.visibility = View.GONE
            } else {
                longestRecordTitleText?.visibility = View.VISIBLE
                longestRecordContentText?.visibility = View.VISIBLE

                longestRecordTitleText?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_LONGEST_DAYS)
                val longestRecordContent = "${studyPlanCheckInInfo.longestCheckinDays.toInt()} ${Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS)}: ${studyPlanCheckInInfo.longestCheckinPeriod}"
                longestRecordContentText?.text = longestRecordContent
            }


            // This block already runs on the UI thread, so the runOnUiThread call inside
            // refreshCalendar executes its body at once.
            refreshCalendar(year, month)
            val latestCheckInInfo = EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(year, month)
            val progress: CheckinBadgeProgress = latestCheckInInfo.checkinBadgeProgress

            val actionBadgeInfo = EFDroidApp.get().domainProvider.user.getActionBadgeInfo(progress.badgeType)
            // If the highest badge is held or a badge was earned today, the earned level's icon is
            // shown with an acquired label. Otherwise the disabled icon of the goal level is shown
            // with progress.
            if (progress.gotHighestBadge || progress.badgeGotInToday) {
                val materialBadgeInfo = EFDroidApp.get().domainProvider.user.getMaterialBadgeInfo(progress.currentGotBadgeLevel, actionBadgeInfo.materialBadges)
                val localFile = Utils.getDownloadedFile(materialBadgeInfo.badgeIcon)
                Ion.with(view!!.findViewById<ImageView>(R.id.badgeImageView)).load(localFile.path)
                badgeTitleText?.visibility = View.GONE
                badgeProgressText?.text = materialBadgeInfo.badgeName + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACQUIRED)
                badge_progress?.visibility = View.GONE
            } else {
                val materialBadgeInfo = EFDroidApp.get().domainProvider.user.getMaterialBadgeInfo(progress.badgeGoalLevel, actionBadgeInfo.materialBadges)
                val localFile = Utils.getDownloadedFile(materialBadgeInfo.disabledBadgeIcon)
                Ion.with(view!!.findViewById<ImageView>(R.id.badgeImageView)).load(localFile.path)
                // Integer arithmetic truncates: 3 check-in days toward a goal of 7 gives 300 / 7 =
                // 42.
                val percent = progress.checkinDays * 100 / progress.badgeGoalDays

                badgeTitleText?.visibility = View.VISIBLE
                badgeTitleText?.text = materialBadgeInfo.badgeName
                badge_progress?.progress = percent
                badgeProgressText?.text = progress.checkinDays.toString() + "/" + progress.badgeGoalDays + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PERSEVERING_DAYS)
                badge_progress?.visibility = View.VISIBLE
            }
            //content description for test check
            if (isDebugBuildOnEmulator()) {
                view!!.findViewById<ImageView>(R.id.badgeImageView).contentDescription = "level:${actionBadgeInfo.getType()}"
            }
            // The share button appears only after this delay. onDestroy cancels the delay if the
            // fragment goes away first.
            handler.postDelayed(showShareButtonRunnable, SHARE_BUTTON_SHOW_DELAY_MILLIS)

            inited = true
        }
    }

    /**
     * Replaces the calendar with a new fragment for the given 1-based month. Checked-in dates get
     * a pink circle, the newest one a stroked circle when today is checked in, and today a stroked
     * marker when it is not.
     */
    fun refreshCalendar(year: Int, month: Int) {
        activity?.runOnUiThread {
            val studyPlanCheckInInfo = EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(year, month)
            // Instantiate a CaldroidFragment
            val caldroidFragment = com.ef.core.engage.deprecatedui.screens.fragment.CheckInRecordFragment.CalendarFragment()

            // Setup arguments
            val args = Bundle()
            args.putInt(CaldroidFragment.START_DAY_OF_WEEK, CaldroidFragment.MONDAY)
            args.putInt(CaldroidFragment.MONTH, month)
            args.putInt(CaldroidFragment.YEAR, year)

            // This Caldroid option is passed as a literal key; false stops the grid from always
            // being padded to six weeks.
            args.putBoolean("sixWeeksInCalendar", false)
            args.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CaldroidCustomNew)

            caldroidFragment.arguments = args
            val year_param = year

            val month_param = month
            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, year_param)
            // Calendar months are zero-based while this method takes 1-based months: month 3 is
            // set as Calendar.MONTH 2.
            cal.set(Calendar.MONTH, month_param - 1)


            val show = if (EFDroidApp.get().domainProvider.user.isPhoenix) {
                EFDroidApp.get().domainProvider.user.studyPlanOverallPhoenix.isCheckedInToday
            } else {
                EFDroidApp.get().domainProvider.user.studyPlanOverall.checkedInToday
            }

            if (!show) {
                checkinImageView.setImageResource(R.drawable.ic_svg_not_checkin)
            }

            val today = Calendar.getInstance()

            context?.apply {
                val resource = R.drawable.pink_circle_white_bg
                val drawable = ContextCompat.getDrawable(this, resource)

                // Each entry is used as a day of the month on cal, and every such date gets the
                // same pink circle drawable and calendar_background text colour.
                val checkInDays = studyPlanCheckInInfo.checkIndays
                for (i in checkInDays.indices) {
                    val day = checkInDays[i]

                    cal.set(Calendar.DAY_OF_MONTH, day)
                    caldroidFragment.setTextColorForDate(R.color.calendar_background, cal.time)
                    caldroidFragment.setBackgroundDrawableForDate(drawable, cal.time)
                    // For the last entry of checkIndays, the stroked circle replaces the plain one
                    // set just above, but only when the user has checked in today and the shown
                    // month is the current one.
                    if (show && i == checkInDays.size - 1 && year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1) {
                        val drawableStroke = ContextCompat.getDrawable(this, R.drawable.pink_circle_white_bg_stroke)
                        caldroidFragment.setBackgroundDrawableForDate(drawableStroke, cal.time)
                    }

                }
            }

            // When today is not checked in and the shown month number matches today's, today's
            // date gets the primary text colour and a stroked circle.
            if (!show && (month == today.get(Calendar.MONTH) + 1)) {
                val day = today.get(Calendar.DATE)

                val selectedDrawable = ContextCompat.getDrawable(activity!!, R.drawable.pink_circle_stroke)
                today.set(Calendar.DAY_OF_MONTH, day)
                caldroidFragment.setTextColorForDate(R.color.plusColorPrimary, today.time)
                caldroidFragment.setBackgroundDrawableForDate(selectedDrawable, today.time)
            }

            // Attach to the calendar container
            val t = childFragmentManager.beginTransaction()
            t.replace(R.id.calendarContainer, caldroidFragment).commit()

            // Setup listener
            val listener = object : CaldroidListener() {


                override fun onChangeMonth(month: Int, year: Int) {
                    // The month this calendar was built for needs no rebuild, so returning avoids
                    // replacing the fragment again.
                    if (month == month_param && year == year_param) {
                        return
                    }

                    val study_plan_info = EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(year, month)
                    if (study_plan_info == null) {
                        // The fetched result arrives as a StudyPlanCheckInInfoEvent, and its
                        // SUCCESS branch calls refreshCalendar with the event's year and month.
                        EFDroidApp.get().domainProvider.studyPlanService.getStudyPlanCheckInInfo(year, month, false)
                    } else {
                        refreshCalendar(year, month)
                    }
                }

                override fun onSelectDate(date: Date, view: View) {
                }

            }

            caldroidFragment.caldroidListener = listener
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the loading view's layout space when it is hidden.
     */
    private fun showLoadingPage(isShow: Boolean) {
        activity?.runOnUiThread {
            val loadingView = view!!.findViewById<RelativeLayout>(R.id.loadingView)
            loadingView.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Shrinks the shimmering badge container to half size while moving it toward the badge image's
     * position on screen. When the animation ends, the calendar, status texts and share button are
     * revealed.
     */
    private fun showTransition() {
        //location
        val transitionView = view!!.findViewById<ImageView>(R.id.badgeImageView)
        val imageLocation = IntArray(2)
        transitionView.getLocationOnScreen(imageLocation)

        val toLocation = IntArray(2)
        shimmerBadgeContainer?.getLocationOnScreen(toLocation)

        // animation
        val translateAnimation = TranslateAnimation(0f, imageLocation[0].toFloat() - toLocation[0] - shimmerBadgeContainer!!.measuredWidth / 2, 0f, imageLocation[1].toFloat() - toLocation[1] - shimmerBadgeContainer!!.measuredHeight / 2)
        // Scales both axes from 1 to 0.5 about the container's own centre.
        val scaleAnimation = ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // Passing true makes both child animations share the set's interpolator.
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(translateAnimation)
        animationSet.interpolator = AccelerateDecelerateInterpolator()
        animationSet.duration = SHIMMER_DURATION
        animationSet.repeatCount = 0

        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {

            }

            // Shows the share button regardless of today's check-in status, unlike
            // showShareButtonRunnable.
            override fun onAnimationEnd(animation: Animation?) {
                shimmerBadgeContainer?.visibility = View.GONE
                calendarContainer?.visibility = View.VISIBLE
                congratsText?.visibility = View.VISIBLE
                checkDaysText?.visibility = View.VISIBLE
                shareButton?.visibility = View.VISIBLE
            }

        })
        shimmerBadgeContainer?.animation = animationSet
    }

    /**
     * Binds every view field from the inflated layout. mainPage's id comes from the smartenglish R
     * class, and the page stays hidden until initUI has data.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_check_in_record, container, false)

        congratsText = rootView.findViewById(R.id.congratsText)
        checkinImageView = rootView.findViewById(R.id.checkinIcon)
        mainPage = rootView.findViewById(com.ef.core.engage.smartenglish.R.id.mainPage)
        mainPage?.visibility = View.GONE
        checkDaysText = rootView.findViewById(R.id.checkDaysText)
        checkinedDays = rootView.findViewById(R.id.text_checkined_days)

        longestRecordTitleText = rootView.findViewById(R.id.longestRecordTitleText)
        longestRecordContentText = rootView.findViewById(R.id.longestRecordContentText)

        badgeTitleText = rootView.findViewById(R.id.badgeTitleText)
        badgeProgressText = rootView.findViewById(R.id.badgeProgressText)
        badge_progress = rootView.findViewById(R.id.badge_progress)

        shimmerBadgeContainer = rootView.findViewById(R.id.shimmerBadgeContainer)
        calendarBadgeLayout = rootView.findViewById(R.id.calendarBadgeLayout)
        calendarContainer = rootView.findViewById(R.id.calendarContainer)
        shareButton = rootView.findViewById(R.id.shareButton)

        return rootView
    }

    /**
     * Removes pending runnables so they cannot touch the fragment's views after it is destroyed.
     */
    override fun onDestroy() {
        // remove pending callbacks
        handler.removeCallbacks(showShareButtonRunnable)

        showTransitionRunnable?.apply {
            handler.removeCallbacks(this)
        }

        super.onDestroy()
    }

    /**
     * Only after the first full load does it request the current month again; before that,
     * onViewCreated has already sent the request.
     */
    override fun onResume() {
        super.onResume()
        if (inited) {
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH) + 1
            EFDroidApp.get().domainProvider.studyPlanService.getStudyPlanCheckInInfo(year, month, true)
        }
    }

    /**
     * The share button stays hidden until showShareButtonRunnable decides from today's check-in
     * status.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareButton?.visibility = View.GONE

        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH) + 1
        EFDroidApp.get().domainProvider.studyPlanService.getStudyPlanCheckInInfo(year, month, true)
    }

    /**
     * With sticky set to true, EventBus also delivers the most recent StudyPlanCheckInInfoEvent
     * posted before this fragment registered.
     */
    @Subscribe(sticky = true)
    fun processStudyPlanCheckInInfoEvent(event: StudyPlanCheckInInfoEvent) {
        when (event.status) {
            // initial
            BaseEvent.STARTED -> showLoadingPage(true)
            // data ready
            BaseEvent.SUCCESS -> {
                showLoadingPage(false)
                // After the first full load, a SUCCESS rebuilds only the calendar for the event's
                // month and schedules the share button again.
                if (inited) {
                    refreshCalendar(event.year, event.month)
                    handler.postDelayed(showShareButtonRunnable, SHARE_BUTTON_SHOW_DELAY_MILLIS)
                } else {
                    initUI()
                }
            }
            // failed
            BaseEvent.FAILURE -> {
                // The hosting activity is cast to BaseActivity, and its presenter receives the
                // error code and message.
                showLoadingPage(false)
                (activity as BaseActivity<*, *>).presenter.processError(event.errorCode, event.errorMessage)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * SHIMMER_DURATION is the badge animation length and SHARE_BUTTON_SHOW_DELAY_MILLIS the
         * share-button delay, both in milliseconds.
         */
        const val SHIMMER_DURATION = 1000L
        const val SHARE_BUTTON_SHOW_DELAY_MILLIS = 2000L

        /**
         * Returns a new fragment with an empty arguments Bundle.
         */
        fun newInstance(): CheckInRecordFragment {
            CheckInRecordFragment().apply {
                arguments = Bundle()
                return this
            }
        }
    }
}
