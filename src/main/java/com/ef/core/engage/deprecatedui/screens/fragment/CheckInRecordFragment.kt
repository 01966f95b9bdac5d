/*
 * Shows the user's study-plan check-in record for a month: a streak message, the longest streak, a
 * calendar marking checked-in days, badge progress and a share button that appears after a delay.
 * onViewCreated asks the study-plan service for the current month's check-in info, and the answer
 * arrives as a StudyPlanCheckInInfoEvent. The first successful event fills the whole page through
 * initUI. Later ones only rebuild the calendar for the event's month and schedule the share button
 * again. Display data is read from the user object in the domain provider, while the inited flag
 * and the view fields bound in onCreateView are shared by all these paths.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.content.Intent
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.isDebugBuildOnEmulator
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.ShareActivity
import com.ef.core.engage.deprecatedui.screens.activity.ShareQrActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.StudyPlanCheckInInfoEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadgeInfo
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.koushikdutta.ion.Ion

import java.io.File
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.Subscribe

import com.roomorama.caldroid.CaldroidFragment
import com.roomorama.caldroid.CaldroidListener

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class CheckInRecordFragment : BaseFragment() {
    /**
     * As a sticky subscriber it also receives the last sticky-posted event of this type when it
     * registers, so a result posted before this fragment subscribed is still handled.
     */
    @Subscribe(sticky = true)
    fun processStudyPlanCheckInInfoEvent(event: StudyPlanCheckInInfoEvent) {
        // Only the three listed statuses do anything; any other status value is ignored.
        when (event.status) {
            // success
            BaseEvent.SUCCESS -> {
                showLoadingPage(false)
                // The first success builds the page, and initUI sets inited only at its end. Later
                // successes, from onResume or from fetching a month that was not cached, only
                // rebuild the calendar for event.year/event.month and re-run the share button
                // reveal 2000 ms later.
                if (inited) {
                    refreshCalendar(event.year, event.month)
                    handler.postDelayed(shareButtonRevealRunnable, SHARE_BUTTON_SHOW_DELAY_MILLIS)
                } else {
                    initUI()
                }
            }
            // loading
            BaseEvent.STARTED -> {
                showLoadingPage(true)
            }
            // error
            BaseEvent.FAILURE -> {
                showLoadingPage(false)
                (activity as BaseActivity<*, *>).presenter.processError(event.errorCode, event.errorMessage)
            }
        }
    }

    /**
     * Set to true only at the end of initUI; if initUI returned early because no info was cached,
     * the next success tries initUI again.
     */
    private var inited = false
    /**
     * These view references are bound in onCreateView; the null-safe calls below skip any that are
     * not bound.
     */
    var congratsText: TextView? = null
    var checkDaysText: TextView? = null
    var longestRecordTitleText: TextView? = null
    var longestRecordContentText: TextView? = null
    var badgeTitleText: TextView? = null
    var badge_progress: ProgressBar? = null
    var shimmerBadgeContainer: ShimmerFrameLayout? = null
    var calendarBadgeLayout: RelativeLayout? = null
    var calendarContainer: LinearLayout? = null
    var shareButton: Button? = null

    /**
     * Caldroid's onDetach drops the child fragment manager (a fix for old support libraries), which this
     * fragment library still destroys after onDetach: it is put back.
     */
    class CalendarFragment : CaldroidFragment() {
        override fun onDetach() {
            val field = Fragment::class.java.getDeclaredField("mChildFragmentManager").apply { isAccessible = true }
            // The manager is read before super.onDetach clears it and written back afterwards.
            // getDeclaredField throws NoSuchFieldException if Fragment has no field of this name.
            val children = field.get(this)
            super.onDetach()
            field.set(this, children)
        }
    }

    companion object {
        const val SHIMMER_DURATION = 1000L
        /**
         * Wait before the share button is revealed after each successful load.
         */
        const val SHARE_BUTTON_SHOW_DELAY_MILLIS = 2000L

        /**
         * The arguments bundle is empty; nothing in this fragment reads from it.
         */
        fun newInstance(): CheckInRecordFragment {
            val fragment = CheckInRecordFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private fun initUI() {
        // Runs on the main thread whatever thread delivered the event; if the fragment has no
        // activity, nothing runs.
        activity?.runOnUiThread {
            val year = Calendar.getInstance().get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so +1 gives 1–12 (March → 3); the domain layer and
            // refreshCalendar take this 1-based month.
            val month = Calendar.getInstance().get(Calendar.MONTH) + 1
            // With no cached info for this month, the block returns without setting inited.
            val checkInInfo = EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(
                year, month
            ) ?: return@runOnUiThread

            // The overall plan comes from one of two sources, chosen by isPhoenix; refreshCalendar
            // and the share runnable make the same choice.
            val isCheckedInToday = if (EFDroidApp.get().domainProvider.user.isPhoenix)
                EFDroidApp.get().domainProvider.user.studyPlanOverallPhoenix.isCheckedInToday
            else
                EFDroidApp.get().domainProvider.user.studyPlanOverall.checkedInToday

            if (isCheckedInToday) {
                congratsText?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONGRATS)
                // The translated template is filled with the current streak, for example a %d
                // template with 5 days, and its markup is turned into styled text.
                checkDaysText?.text = Utils.getSpannableMarkupText(
                    String.format(
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_DAYS),
                        checkInInfo.recentContinousDays
                    )
                )
            } else {
                congratsText?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HAVE_NOT_CHECKIN)
                checkDaysText?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMPLETE_MODULE_CHECKIN)
            }

            // A longest streak of zero hides both texts; INVISIBLE keeps their space in the
            // layout. Otherwise the content reads "<days> <translated days>: <period>".
            if (checkInInfo.longestCheckinDays != 0) {
                longestRecordTitleText?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_LONGEST_DAYS)

                val longestDaysString = "${checkInInfo.longestCheckinDays.toInt()} " +
                        "${Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS)}: ${checkInInfo.longestCheckinPeriod}"
                longestRecordContentText?.text = longestDaysString
            } else {
                longestRecordTitleText?.visibility = View.INVISIBLE
                longestRecordContentText?.visibility = View.INVISIBLE
            }

            // The calendar starts on the same current year and month as the header texts.
            refreshCalendar(year, month)

            val checkinBadgeProgress = EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(
                year, month
            ).checkinBadgeProgress
            val actionBadgeInfo = EFDroidApp.get().domainProvider.user.getActionBadgeInfo(
                checkinBadgeProgress.badgeType
            )

            val materialBadgeInfo: StudyPlanMaterialBadgeInfo

            val downloadedFile:File
            // If the highest badge is held or a badge was won today, the icon of the current level
            // is shown with "<name> <acquired>" and no progress bar. Otherwise the disabled icon
            // of the goal level is shown with day progress.
            if (checkinBadgeProgress.gotHighestBadge || checkinBadgeProgress.badgeGotInToday){

                materialBadgeInfo = EFDroidApp.get().domainProvider.user.getMaterialBadgeInfo(
                    checkinBadgeProgress.currentGotBadgeLevel,actionBadgeInfo.materialBadges)

                downloadedFile = Utils.getDownloadedFile(materialBadgeInfo.badgeIcon)

                // Ion loads the locally downloaded icon file into the badge image; requireView
                // throws if the view is gone.
                Ion.with(requireView().findViewById<ImageView>(R.id.badgeImageView))
                    .load(downloadedFile.path)

                badgeTitleText?.text =
                    "${materialBadgeInfo.badgeName} ${Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACQUIRED)}"

                badge_progress?.visibility = View.GONE
        } else {

                materialBadgeInfo = EFDroidApp.get().domainProvider.user.getMaterialBadgeInfo(
                    checkinBadgeProgress.badgeGoalLevel,actionBadgeInfo.materialBadges)

                downloadedFile = Utils.getDownloadedFile(materialBadgeInfo.disabledBadgeIcon)

                Ion.with(requireView().findViewById<ImageView>(R.id.badgeImageView))
                    .load(downloadedFile.path)

                // Integer percentage toward the goal, for example 3 check-in days of a 7-day goal
                // give 300 / 7 = 42. It needs badgeGoalDays greater than zero, since integer
                // division by zero throws.
                val badge_progress_number = checkinBadgeProgress.checkinDays * 100 / checkinBadgeProgress.badgeGoalDays

                badge_progress?.progress = badge_progress_number
                badgeTitleText?.text =
                    "${checkinBadgeProgress.checkinDays}/${checkinBadgeProgress.badgeGoalDays} ${Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PERSEVERING_DAYS)}"
                badge_progress?.visibility = View.VISIBLE
            }


            // Only on a debug build running on an emulator, the badge type is exposed as the
            // image's content description so it can be read from the view.
            if (isDebugBuildOnEmulator()) {
                val badgeImageView = requireView().findViewById<ImageView>(R.id.badgeImageView)
                badgeImageView.contentDescription = "level:" + actionBadgeInfo.type
            }

            // The share button is revealed 2000 ms after the page is first built; onDestroy
            // removes this callback.
            handler.postDelayed(shareButtonRevealRunnable, SHARE_BUTTON_SHOW_DELAY_MILLIS)

            inited = true
        }
    }

    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment, and posted
     * runnables run on that thread.
     */
    private val handler: Handler = Handler()
    /**
     * Each run re-sets the button text and click listener, then decides visibility from today's
     * check-in state.
     */
    private val shareButtonRevealRunnable = object : Runnable {
        override fun run() {
            shareButton?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_WITH_FRIENDS)
            shareButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    val year = Calendar.getInstance().get(Calendar.YEAR)
                    val month = Calendar.getInstance().get(Calendar.MONTH) + 1
                    // A click always reads the current month's info, whatever month the calendar
                    // is showing.
                    val studyPlanCheckInInfo = EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(year, month)

                    // Share via the QR image when sharing image info is present,
                    // otherwise open the general share screen
                    val shareQrInfo = studyPlanCheckInInfo.sharingImageInfo
                    // With sharing image info, that info is passed to ShareQrActivity as Gson JSON
                    // plus its own share type code. Otherwise ShareActivity opens with the
                    // check-in share type and isForceBadges set to true.
                    if(shareQrInfo!=null){
                        val intent = Intent(context, ShareQrActivity::class.java)
                        intent.putExtra("shareQrInfoJson",Gson().toJson(shareQrInfo))
                        intent.putExtra("ShareTypeCode", shareQrInfo.shareTypeCode)
                        context?.startActivity(intent)
                    }else{
                        val intent = Intent(context, ShareActivity::class.java)
                        intent.putExtra("ShareTypeCode", ShareTypeCode.CHECKING_IN.value())
                        intent.putExtra("isForceBadges",true)
                        context?.startActivity(intent)
                    }

                    // The button stays hidden after a click until a later reveal runs after the
                    // next successful load.
                    shareButton?.visibility = View.GONE
                }

            })


            val isCheckedInToday = if (EFDroidApp.get().domainProvider.user.isPhoenix)
                EFDroidApp.get().domainProvider.user.studyPlanOverallPhoenix.isCheckedInToday
            else
                EFDroidApp.get().domainProvider.user.studyPlanOverall.checkedInToday

            // The button is shown only if the user checked in today.
            shareButton?.visibility = if (isCheckedInToday) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each call builds a new calendar fragment and replaces the previous one in calendarContainer.
     */
    fun refreshCalendar(year: Int, month: Int) {
        activity?.runOnUiThread {
            val studyPlanCheckInInfo = EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(year, month)

            val caldroidFragment = CalendarFragment()
            val args = Bundle()
            // Weeks start on Monday, and month is passed 1-based exactly as received, with no
            // sixth-week row.
            args.putInt(CaldroidFragment.START_DAY_OF_WEEK, CaldroidFragment.MONDAY);
            args.putInt(CaldroidFragment.MONTH, month)
            args.putInt(CaldroidFragment.YEAR, year)
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, false)
            args.putInt(CaldroidFragment.THEME_RESOURCE, R.style.CaldroidCustom)
            caldroidFragment.arguments = args

            //checkIn yes or no
            val date = Calendar.getInstance()
            date.set(Calendar.YEAR, year)
            // Calendar months are zero-based, so month 3 is set as 2; the day of month is set per
            // check-in day below before each date is read.
            date.set(Calendar.MONTH, month - 1)

            // Without a context no checked-in days are marked.
            context?.let {
                val checkedInDrawable = ContextCompat.getDrawable(it, R.drawable.black_circle_white_bg)

                // Each checked-in day gets white text on the black-circle drawable, and one
                // drawable instance is shared by all these dates.
                for (checkInDay in studyPlanCheckInInfo.checkIndays) {
                    date.set(Calendar.DAY_OF_MONTH, checkInDay)
                    caldroidFragment.setTextColorForDate(R.color.whiteColor, date.time)
                    caldroidFragment.setBackgroundDrawableForDate(checkedInDrawable, date.time)
                }
            }


            val isCheckedInToday = if (EFDroidApp.get().domainProvider.user.isPhoenix)
                EFDroidApp.get().domainProvider.user.studyPlanOverallPhoenix.isCheckedInToday
            else
                EFDroidApp.get().domainProvider.user.studyPlanOverall.checkedInToday
            //Today show gray

            val todayCalendar = Calendar.getInstance()
            // Today gets black text on a gray circle only when the user has not checked in today
            // and the shown month number equals the current one.
            if (!isCheckedInToday && month == (todayCalendar.get(Calendar.MONTH) + 1)) {
                val todayDrawable = ContextCompat.getDrawable(activity!!, R.drawable.gray_circle_white_bg)
                todayCalendar.set(Calendar.DAY_OF_MONTH, todayCalendar[Calendar.DATE])
                caldroidFragment.setTextColorForDate(R.color.blackColor, todayCalendar.time)
                caldroidFragment.setBackgroundDrawableForDate(todayDrawable, todayCalendar.time)
            }

            val t = getChildFragmentManager().beginTransaction()
            t.replace(R.id.calendarContainer, caldroidFragment).commit()
            val listener = object : CaldroidListener() {

                override fun onSelectDate(date: Date, view: View) {}

                override fun onChangeMonth(newMonth: Int, newYear: Int) {
                    // Returns for the month this calendar was built for; otherwise such a callback
                    // would call refreshCalendar and create yet another calendar.
                    if (newMonth == month && newYear == year) return

                    // A month not yet cached is requested from the service, and its SUCCESS event
                    // rebuilds the calendar because inited is true. A cached month is drawn at
                    // once.
                    if (EFDroidApp.get().domainProvider.user.getStudyPlanCheckInInfo(newYear, newMonth)==null){
                        EFDroidApp.get().domainProvider.studyPlanService.getStudyPlanCheckInInfo(
                            newYear, newMonth, false
                        )
                    }else {
                        refreshCalendar(newYear, newMonth)
                    }
                }
            }

            caldroidFragment.caldroidListener = listener

        }
    }

    /**
     * The loading view and the main page always have opposite visibility; INVISIBLE keeps the
     * hidden one's layout space.
     */
    private fun showLoadingPage(isShow: Boolean) {
        activity?.runOnUiThread {
            requireView().findViewById<RelativeLayout>(R.id.loadingView)?.visibility =
                if (isShow) View.VISIBLE else View.INVISIBLE
            requireView().findViewById<ScrollView>(R.id.mainPage)?.visibility =
                if (isShow) View.INVISIBLE else View.VISIBLE
        }
    }

    private var pendingRunnable : Runnable? = null

    private val onAnimationEndListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            shimmerBadgeContainer?.visibility = View.GONE
            calendarContainer?.visibility = View.VISIBLE
            congratsText?.visibility = View.VISIBLE
            checkDaysText?.visibility = View.VISIBLE
            shareButton?.visibility = View.VISIBLE
        }

        override fun onAnimationStart(animation: Animation?) {
        }
    }

    private fun showTransition() {
        val badgeImageView = view?.findViewById<ImageView>(R.id.badgeImageView)
        val badgeViewLocation = IntArray(2)
        badgeImageView!!.getLocationOnScreen(badgeViewLocation)
        val shimmerContainerLocation = IntArray(2)
        shimmerBadgeContainer?.getLocationOnScreen(shimmerContainerLocation)

        val xOffset = badgeViewLocation[0] - shimmerContainerLocation[0] -
                (shimmerBadgeContainer!!.measuredWidth / 2).toFloat()
        val yOffset = badgeViewLocation[1] - shimmerContainerLocation[1] -
                shimmerBadgeContainer!!.measuredHeight.toFloat() / 2

        val animation = TranslateAnimation(
            0f, xOffset,
            0f, yOffset
        )

        val scaleAnimation = ScaleAnimation(
            1f, .5f,
            1f, .5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(animation)

        animationSet.interpolator = AccelerateDecelerateInterpolator()
        animationSet.duration = SHIMMER_DURATION
        animationSet.repeatCount = 0
        animationSet.setAnimationListener(onAnimationEndListener)

        shimmerBadgeContainer?.animation = animationSet
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.deprecated_fragment_check_in_record, container, false)

        // Views are bound here so they are ready before onViewCreated and any event handling use
        // them.
        congratsText = view.findViewById<TextView>(R.id.congratsText)
        checkDaysText = view.findViewById<TextView>(R.id.checkDaysText)

        longestRecordTitleText = view.findViewById<TextView>(R.id.longestRecordTitleText)
        longestRecordContentText = view.findViewById<TextView>(R.id.longestRecordContentText)

        badgeTitleText = view.findViewById<TextView>(R.id.badgeTitleText)

        badge_progress = view.findViewById<ProgressBar>(R.id.badge_progress)

        shimmerBadgeContainer = view.findViewById(R.id.shimmerBadgeContainer)

        calendarBadgeLayout = view.findViewById(R.id.calendarBadgeLayout)
        calendarContainer = view.findViewById(R.id.calendarContainer)

        shareButton = view.findViewById<Button>(R.id.shareButton)

        return view
    }

    override fun onDestroy() {
        // Removes a pending share reveal so it does not touch the button after the fragment is
        // destroyed.
        handler.removeCallbacks(shareButtonRevealRunnable)
        pendingRunnable?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Once the UI has been set up, reload this month's check-in info.
        if (inited) {
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val month = Calendar.getInstance().get(Calendar.MONTH) + 1
            // Skipped before the first build, since onViewCreated has already made the same
            // request.
            EFDroidApp.get().domainProvider.studyPlanService.getStudyPlanCheckInInfo(
                year, month, true
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept hidden until the reveal runnable decides its visibility after loading.
        shareButton?.visibility = View.GONE

        val year = Calendar.getInstance().get(Calendar.YEAR)
        val month = Calendar.getInstance().get(Calendar.MONTH)+1
        // First request for the current month; the result comes back through
        // processStudyPlanCheckInInfoEvent.
        EFDroidApp.get().domainProvider.studyPlanService.getStudyPlanCheckInInfo(
            year, month, true
        )
    }

}
