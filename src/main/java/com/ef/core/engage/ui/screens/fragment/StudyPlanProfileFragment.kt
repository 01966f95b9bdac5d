/*
 * Shows the user's profile page: avatar, name, level, unread message count, study group ranking,
 * check-in streak, badges, achievement statistics, settings entries and a VIP referral card.
 * onCreateView inflates and binds the layout, wires the header fade and hides the study-plan
 * sections for users without a study plan. onActivityCreated then installs the toolbar and its
 * custom action bar view, subscribes to the inherited name, level and unread-count LiveData, and
 * routes clicks to the ActionListener given through setListener. Most data is read from the
 * application's domainProvider user each time update, updateTexts, refresh or updateBadges runs,
 * and the settings popup can be opened from either settings icon.
 */
package com.ef.core.engage.ui.screens.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.CertificationListActivity
import com.ef.core.engage.ui.screens.activity.VipReferralActivity
import com.ef.core.engage.ui.screens.adapter.StudyPlanSettingBadgeAdapter
import com.ef.core.engage.ui.screens.commands.base.StudyPlanMeCommands
import com.ef.core.engage.ui.screens.components.BaseMeFragment
import com.ef.core.engage.ui.screens.components.interfaces.IStudyPlanActions
import com.ef.core.engage.ui.screens.components.interfaces.StudyPlanListener
import com.ef.core.engage.ui.screens.widget.BadgeTextView
import com.ef.core.engage.ui.screens.widget.CardStatisticLayout
import com.ef.core.engage.ui.screens.widget.SettingsItemText
import com.ef.core.engage.ui.screens.widget.StudyGroupLayout
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.net.hasNewCertificate
import com.ef.efec.myec.ui.activity.HomeCouponActivity
import com.ef.engage.domainlayer.model.StudyPlanActionBadge
import com.ef.engage.domainlayer.model.UserAchievement
import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

import timber.log.Timber

/**
 * Implements IStudyPlanActions on top of BaseMeFragment, so the interface overrides below are the
 * entry points that push fresh data into the screen.
 */
class StudyPlanProfileFragment : BaseMeFragment(), IStudyPlanActions {

    /**
     * Its alpha is driven by the app bar offset in onCreateView, so it fades as the header
     * collapses.
     */
    @BindView(R.id.profile_header_layout)
    lateinit var profileHeader: ViewGroup
    @BindView(R.id.img_avatar)
    lateinit var avatar: ImageView
    @BindView(R.id.name)
    lateinit var name: TextView
    @BindView(R.id.level)
    lateinit var level: TextView

    // header toolbar
    @BindView(com.ef.core.engage.R.id.toolbar)
    lateinit var toolbar: Toolbar
    /**
     * Header copy of the unread count; it always shows the same number as msgNumActionView because
     * one observer sets both.
     */
    @BindView(R.id.msg_bell)
    lateinit var msgNumHeaderView: BadgeTextView
    /**
     * Not bound by ButterKnife: it lives in the custom action bar view and is looked up in
     * onActivityCreated, so it is unusable before that runs.
     */
    private lateinit var msgNumActionView: BadgeTextView
    @BindView(R.id.image_action_msg)
    lateinit var msgHeaderImageView: ImageView
    /**
     * Made visible in updateTexts only when hasNewCertificate reports a new certificate.
     */
    @BindView(R.id.cert_notification_number)
    lateinit var msgDotView: View

    // study group
    @BindView(R.id.study_group)
    lateinit var studyGroup: StudyGroupLayout

    // my badge
    @BindView(R.id.badges_recyclerView)
    lateinit var badgesRecyclerView: RecyclerView

    /**
     * Hidden when the badge list is null or empty, or when the user has no study plan; clicking it
     * opens the badge page.
     */
    @BindView(R.id.my_badges)
    lateinit var badgeParent: ViewGroup

    @BindView(R.id.textview_set_my_badges)
    lateinit var setMyBadgesTextview: TextView

    // streak
    @BindView(R.id.number_streak_days)
    lateinit var numStreak: TextView

    @BindView(R.id.text_streak_days)
    lateinit var textStreak: TextView
    @BindView(R.id.streak_parent)
    lateinit var streakParent: ViewGroup

    // study plan progress
    @BindView(R.id.studyplan_progress_title)
    lateinit var studyPlanPeriod: TextView
    /**
     * Holds the three stat cards whose heights are equalised in updateUserAchievement; clicks go
     * to onViewStudyPlanProgress.
     */
    @BindView(R.id.study_plan_stat_parent)
    lateinit var studyPlanStatParent: ViewGroup
    @BindView(R.id.stat_total)
    lateinit var totalStatCard: CardStatisticLayout
    @BindView(R.id.stat_module)
    lateinit var moduleStatCard: CardStatisticLayout
    @BindView(R.id.stat_class)
    lateinit var classStatCard: CardStatisticLayout

    /**
     * These settings rows get their text and click handlers in updateTexts, not at bind time.
     */
    @BindView(R.id.item_coupon)
    lateinit var itemCoupon: SettingsItemText
    @BindView(R.id.item_onboarding_task)
    lateinit var itemOnboardingTask: SettingsItemText
    @BindView(R.id.item_certificates)
    lateinit var itemCertificates: SettingsItemText
    @BindView(R.id.item_teacher_feedback)
    lateinit var itemTeacherFeedback: SettingsItemText
    @BindView(R.id.item_bookmarks)
    lateinit var itemBookmarks: SettingsItemText
    @BindView(R.id.item_booking_history)
    lateinit var itemBookingHistory: SettingsItemText
    @BindView(R.id.item_library)
    lateinit var itemLibrary: SettingsItemText

    @BindView(R.id.textview_about)
    lateinit var textAbout: TextView
    @BindView(R.id.textview_about_body)
    lateinit var textAboutBody: TextView

    /**
     * Hidden in updateTexts for users who are not Phoenix or are at level zero; nothing in this
     * class makes it visible again.
     */
    @BindView(R.id.certificates_parent)
    lateinit var certificatesParent: ViewGroup

    /**
     * Shown only when the user's referralPath is non-empty; see updateVipReferral, which runs from
     * refresh.
     */
    @BindView(R.id.vip_referral)
    lateinit var vipReferral: CardView
    @BindView(R.id.vip_referral_title)
    lateinit var vipReferralTitle: TextView
    @BindView(R.id.vip_referral_desc)
    lateinit var vipReferralDesc: TextView

    /**
     * The most recently shown settings popup. Each showPopupMenu call replaces it, and the item
     * handlers dismiss whichever popup is current.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * The inflated layout; null until onCreateView. refreshAvatar and onHiddenChanged check it,
     * and refresh and showJoinedGroup post through it, so they do nothing while it is null.
     */
    private var root: View? = null
    /**
     * Read only inside click handlers, so clicks before setListener, or after onDestroy clears it,
     * are ignored.
     */
    private var actionListener: ActionListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dropping the listener here stops the fragment from holding on to the host's callback after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()

        actionListener = null
    }

    /**
     * Requires the host to be an AppCompatActivity, since the cast throws otherwise. It runs after
     * onCreateView, so every bound view is available here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val mActivity = activity as AppCompatActivity
        mActivity.setSupportActionBar(toolbar)
        val actionBar = mActivity.supportActionBar

        // The custom view is only installed when the action bar exists; the code after this block
        // assumes it does.
        if (null != actionBar) {
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            val actionBarView = View.inflate(context, R.layout.view_actionbar_plus_profile, null)
            val layout = ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            actionBar.setCustomView(actionBarView, layout)
        }

        // The white background is set after setSupportActionBar so it applies to this toolbar's
        // action bar.
        mActivity.supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        // Reads back the custom view installed above, so both must come from the same support
        // action bar.
        val actionBarView = mActivity.supportActionBar!!.customView
        val customTitle = actionBarView.findViewById<TextView>(R.id.title_text)
        val actionSettingsIcon = actionBarView.findViewById<ImageView>(R.id.image_action_settings)
        // The action bar icon and the expanded header icon both open the same popup through
        // showPopupMenu.
        actionSettingsIcon.setOnClickListener {
            showPopupMenu(actionSettingsIcon)
        }

        // Observers are tied to this fragment's view lifecycle. The same name fills both the toolbar
        // title and the header.
        userNameLiveData.observe(viewLifecycleOwner, Observer<String> { userName ->
            customTitle.text = userName
            name.text = userName
        })


        // Observed with viewLifecycleOwner like the name, so updates stop when the view is
        // destroyed.
        levelNameLiveData.observe(viewLifecycleOwner, Observer<String> { levelName ->
            level.text = levelName
        })

        msgNumActionView = actionBarView.findViewById(R.id.msg_cnt)
        val msgParent = actionBarView.findViewById<ViewGroup>(R.id.action_msg_parent)
        // One count feeds both badges, so the collapsed toolbar and the expanded header always
        // agree.
        unreadMsgNumberLiveData.observe(viewLifecycleOwner, Observer<Int> { integer ->
            Timber.i(">>> unread Msg number : $integer")
            msgNumActionView.setNumber(integer)
            msgNumHeaderView.setNumber(integer)
        })

        // One listener is shared by the three message views, and each of them calls
        // onNotification.
        val callback = View.OnClickListener { onNotification() }
        msgParent.setOnClickListener(callback)
        msgHeaderImageView.setOnClickListener(callback)
        msgNumHeaderView.setOnClickListener(callback)

        // Hands the avatar view to the inherited portrait property before the first avatar load.
        portrait = avatar
        refreshAvatar()

        // A click before setListener does nothing, because the null check skips it.
        studyPlanStatParent.setOnClickListener {
            if (null != actionListener) {
                actionListener!!.onViewStudyPlanProgress()
            }
        }
        streakParent.setOnClickListener {
            if (null != actionListener) {
                actionListener!!.onViewHistoricalStreak()
            }
        }
        // Forwards the group widget's streak and study-pace taps to the matching ActionListener
        // ranking callbacks.
        studyGroup.groupActionListener = object : StudyGroupLayout.GroupActionListener {
            override fun onClickStreak() {
                actionListener?.onClickGroupStreakRank()
            }

            override fun onClickStudyPace() {
                actionListener?.onClickGroupStudyPaceRank()
            }
        }

        // First fill of the study group card and the streak number; updateTexts and refresh repeat
        // it later.
        updateStudyInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.view_fragment_studyplan_profile, container, false)
        // Must run before any bound field is touched, including updateViewForNonStudyPlanUser
        // below.
        ButterKnife.bind(this, root!!)

        // Looks up the same toolbar id again from root after binding, so the field points at this
        // layout's toolbar.
        toolbar = root!!.findViewById(com.ef.core.engage.R.id.toolbar)

        val appBarLayout = root!!.findViewById<AppBarLayout>(R.id.app_bar)
        // Fades the header and swaps in the toolbar as the app bar scrolls. Example:
        // totalScrollRange 300 and offset -150 give r 0.5, so header alpha is 0.5 and the toolbar
        // is GONE; offset -300 gives alpha 0 and a VISIBLE toolbar.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {

                // The guard avoids dividing by zero while the app bar has no scroll range yet.
                if (appBarLayout.totalScrollRange > 0) {
                    Timber.i(">>> totalScrollRange : " + appBarLayout.totalScrollRange)
                    val r = abs(i) * 1.0f / appBarLayout.totalScrollRange

                    // Clamps the ratio to 1, so the header alpha never drops below 0.
                    val alpha = Math.min(r, 1.0f)
                    profileHeader.alpha = 1.0f - alpha

                    if (alpha >= 1.0f) {
                        toolbar.visibility = View.VISIBLE

                    } else {
                        toolbar.visibility = View.GONE
                    }
                }
            }

        })

        val settingsIcon = root!!.findViewById<ImageView>(R.id.settings_icon_expanded)
        settingsIcon.setOnClickListener { showPopupMenu(settingsIcon) }

        // Hides the study-plan sections before the first display for users without a study plan.
        updateViewForNonStudyPlanUser()

        return root
    }

    /**
     * Acts only when the fragment becomes visible and has a view and an activity. It reinstalls
     * this toolbar as the support action bar and then reloads the avatar and group state through
     * update.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && null != root && null != activity) {

            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(toolbar)

            val window = activity.window
            // Only an exactly white status bar becomes transparent; any other colour is left
            // alone.
            if (window.statusBarColor == Color.WHITE) {
                window.statusBarColor = Color.TRANSPARENT
            }

            update()
        }
    }

    override fun refreshWeeklyProgress() {
        // not used.
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the red dot follows the latest Utils.ifHideRedDot result.
        updateRedDotState()
    }

    override fun showLoading(show: Boolean) {
        // do nothing
    }

    /**
     * Posting through root defers the study info and referral updates to the view's message queue,
     * and nothing happens while root is null.
     */
    override fun refresh() {
        root?.post {
            updateStudyInfo()
            updateVipReferral()
        }
    }


    /**
     * Returns this so the listener can be chained onto construction; it may be set before the view
     * exists, since only click handlers read it.
     */
    fun setListener(actionListener: ActionListener): StudyPlanProfileFragment {
        this.actionListener = actionListener

        return this
    }

    override fun setStudyPlanListener(listener: StudyPlanListener?) {

    }

    override fun showCheckIn() {

    }

    override fun showJoinedGroup(isJoinGroup: Boolean) {
        // Posted through root like refresh, so it does nothing before the view exists.
        root?.post {
            studyGroup.updateGroupView(isJoinGroup)
        }
    }

    /**
     * Reloads the avatar and reads isJoinedGroup from the current user, so the group card follows
     * the latest membership state.
     */
    override fun update() {
        super.update()

        // 拿自己头像
        refreshAvatar()

        // study group
        val app = EFDroidApp.get()
        val domainProvider = app.domainProvider

        val user = domainProvider.user

        val joinedGroup: Boolean = user.isJoinedGroup
        showJoinedGroup(joinedGroup)
    }

    /**
     * A null or empty list hides the badge section. Achievements are updated in every case, and a
     * null achievement shows zeros.
     */
    override fun updateBadges(actionBadgeList: List<StudyPlanActionBadge>?, userAchievement: UserAchievement?) {
        if (null == actionBadgeList || actionBadgeList.isEmpty()) {
            badgeParent.visibility = View.GONE

        } else {
            badgeParent.visibility = View.VISIBLE
            updateUserBadges(actionBadgeList)
        }

        updateUserAchievement(userAchievement)
    }

    /**
     * A check-in change is handled by refresh, which re-reads the streak and the referral card.
     */
    override fun updateCheckInInfo() {
        refresh()
    }

    /**
     * Uses root!!, so it must run after onCreateView; the popup applies the same
     * Utils.ifHideRedDot rule to its own red dot.
     */
    fun updateRedDotState() {
        val redDotView = root!!.findViewById<View>(R.id.red_dot)
        val ifHideRedDot = Utils.ifHideRedDot()

        redDotView.visibility = if (ifHideRedDot) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Re-applies every localized label and click handler on each call. setOnClickListener replaces
     * the earlier handler, so repeated calls do not stack listeners. It ends by refreshing study
     * info.
     */
    override fun updateTexts() {
        super.updateTexts()

        msgDotView.visibility = if (hasNewCertificate(courseOverviewActivity)) View.VISIBLE else View.GONE

        itemCertificates.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TXT_CERTIFICATE))

        val app = EFDroidApp.get()
        val user = app.domainProvider.user

        // Certificates show only for Phoenix users above level zero, and once hidden here they
        // stay hidden.
        if (!user.isPhoenix || EFDroidApp.get().domainProvider.user.isLevelZero) {
            certificatesParent.visibility = View.GONE
        }

        // Opens the certificate list from the inherited courseOverviewActivity rather than from
        // this fragment.
        itemCertificates.setOnClickListener {
            courseOverviewActivity.startActivity(Intent(courseOverviewActivity, CertificationListActivity::class.java))
        }


        itemBookmarks.setText(Utils.getTranslationByKey("mypage-bookmark-list"))
        itemBookmarks.setOnClickListener { onBookMarks() }

        itemTeacherFeedback.setText(Utils.getTranslationByKey("mypage-teacher-feedback"))
        itemTeacherFeedback.setOnClickListener { onTeacherFeedback() }


        itemBookingHistory.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ME_BOOKING_HISTORY))
        itemBookingHistory.setOnClickListener { onBookingHistory() }

        itemLibrary.setText(Utils.getTranslationByKey("mypage-library"))
        itemLibrary.setOnClickListener { onLibrary() }

        itemCoupon.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COUPON_BALANCE))
        itemCoupon.setOnClickListener { HomeCouponActivity.launch(itemCoupon.context, null) }

        itemOnboardingTask.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_TURORIALS))
        itemOnboardingTask.setOnClickListener { onBoardingTutorial() }


        textStreak.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS_STREAK)

        // The heading comes from Utils.getAboutMessage, while the body uses a static blurb.
        textAbout.text = Utils.getAboutMessage(EFDroidApp.get())
        textAboutBody.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ABOUT)


        setMyBadgesTextview.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BADGE_BOARD)
        studyPlanPeriod.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_TITLE)

        vipReferralTitle.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_VIP_REFERRAL_TITLE)
        vipReferralDesc.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_VIP_REFERRAL_DESC)

        updateStudyInfo()
    }

    /**
     * Shared by the badge list items and the badge section itself; it builds the MY_BADGES command
     * with the inherited levelPresenter and activity.
     */
    private fun gotoBadgePage() {
        val command = StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.MY_BADGES_ID)
        command.init(levelPresenter, courseOverviewActivity).buildCommand().execute()
    }


    private fun refreshAvatar() {
        // Skipped before the view exists; otherwise it loads the user's avatarUrl into the avatar
        // view.
        if (null != root) {

            val app = EFDroidApp.get()
            val domainProvider = app.domainProvider
            val user = domainProvider.user
            val mediumPic = user.avatarUrl

            Utils.imageLoaderDisplayPortrait(context, mediumPic, avatar)
        }
    }

    /**
     * Show pop up menu when clicking setting button
     */
    private fun showPopupMenu(anchor: View) {

        // Inflates a fresh layout on each call, so labels and the red dot always reflect current
        // state.
        val settingsView = View.inflate(context, R.layout.popupwindow_layout_settings, null)

        val shareTextView = settingsView.findViewById<TextView>(R.id.action_text_share)
        if (levelPresenter.isInLevelZero) { // not show share funtion for level0 user
            shareTextView.visibility = View.GONE
        }
        shareTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS_SHARE)
        // Runs the sharing command and then dismisses the current popup.
        shareTextView.setOnClickListener {
            val command = StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.SHARING_PROFILE_ID)
            command.init(levelPresenter, courseOverviewActivity).buildCommand().execute()
            if (popupWindow != null) {
                popupWindow!!.dismiss()
            }
        }

        val settingsTextView = settingsView.findViewById<TextView>(R.id.action_text_settings)
        settingsTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS)
        settingsTextView.setOnClickListener {
            onSettingButton()

            if (popupWindow != null) {
                popupWindow!!.dismiss()
            }
        }

        val editProfileTextView = settingsView.findViewById<TextView>(R.id.action_text_edit_profile)
        editProfileTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS_EDIT_PROFILE)
        editProfileTextView.setOnClickListener {
            onTitleBarClicked()

            if (popupWindow != null) {
                popupWindow!!.dismiss()
            }
        }

        // Same red dot rule as updateRedDotState, applied to the popup's copy.
        val redDotView = settingsView.findViewById<View>(R.id.red_dot)
        val ifHideRedDot = Utils.ifHideRedDot()

        redDotView.visibility = if (ifHideRedDot) View.INVISIBLE else View.VISIBLE

        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        // A new PopupWindow is built on every call and stored so the item handlers can dismiss it.
        popupWindow = PopupWindow(settingsView, width, height)
        popupWindow!!.isOutsideTouchable = true

        // A y offset of minus the anchor height moves the popup from below the anchor up to its
        // top. For a 48px anchor it shifts up 48px, aligned to the end edge.
        popupWindow!!.showAsDropDown(anchor, 0, -anchor.height, Gravity.TOP or Gravity.END)
    }

    /**
     * Does nothing when the user has no overall study plan info; otherwise it fills the group card
     * and the streak.
     */
    private fun updateStudyInfo() {
        val app = EFDroidApp.get()
        val domainProvider = app.domainProvider
        val user = domainProvider.user

        val overallInfo = user.retrieveStudyPlanOverallInfo()
        if (null != overallInfo) {
            studyGroup.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GROUP_RANKING))
            studyGroup.setNotes(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RANKING_NOTES))
            studyGroup.setJoinBtnText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_JOIN_NOW))
            studyGroup.bindModel(overallInfo)

            val streakNum = overallInfo.continuouslyCheckinDaysNumber
            // A streak of 0 leaves the number blank rather than showing "0"; 5 shows "5".
            numStreak.text = if (streakNum == 0) "" else streakNum.toString()
        }
    }

    /**
     * Each missing achievement field falls back to 0, so the cards always get a number.
     */
    private fun updateUserAchievement(achievement: UserAchievement?) {

        val totalTime = achievement?.totalTimeSpent ?: 0
        val moduleNum = achievement?.moduleCompleted ?: 0
        val classNum = achievement?.centerClasses ?: 0

        // The total card uses the two-argument update, while the module and class cards also pass
        // false and a label.
        totalStatCard.update(
                totalTime,
                R.drawable.ic_svg_clock
        )

        moduleStatCard.update(
                moduleNum,
                R.drawable.ic_svg_study_completion,
                false,
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_COMPLETED_MODULES)
        )

        classStatCard.update(
                classNum,
                R.drawable.ic_svg_icon_class_completion,
                false,
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_CENTER_CLASSES)
        )

        // give all three stat cards the height of the tallest one once measured
        classStatCard.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Waits until all three cards report full measurement, then removes itself so the
            // heights are equalised once per call. Example: heights 120, 140 and 100 all become
            // 140.
            override fun onGlobalLayout() {

                if (classStatCard.isFullyMeasured() && moduleStatCard.isFullyMeasured() && totalStatCard.isFullyMeasured()) {
                    classStatCard.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val maxHeight = Math.max(classStatCard.height, Math.max(moduleStatCard.height, totalStatCard.height))

                    totalStatCard.layoutParams.height = maxHeight
                    moduleStatCard.layoutParams.height = maxHeight
                    classStatCard.layoutParams.height = maxHeight

                    Timber.i(">>> max stat card height : $maxHeight")

                    // New heights only take effect after a layout pass, so the card and its parent
                    // are asked to lay out again.
                    classStatCard.requestLayout()
                    studyPlanStatParent.requestLayout()
                }
            }
        })
    }

    /**
     * Builds a new horizontal layout manager and adapter on each call, with nested scrolling
     * turned off for the badge list.
     */
    private fun updateUserBadges(actionBadgeList: List<StudyPlanActionBadge>) {
        badgesRecyclerView.isNestedScrollingEnabled = false
        badgesRecyclerView.visibility = View.VISIBLE
        badgesRecyclerView.layoutManager = LinearLayoutManager(courseOverviewActivity, LinearLayoutManager.HORIZONTAL, false)

        // sortedBy returns a new list ordered by ascending actionOrder, leaving the caller's list
        // unchanged.
        val adapter = StudyPlanSettingBadgeAdapter(courseOverviewActivity, actionBadgeList.sortedBy { it.actionOrder })
        adapter.setItemOnClickListener(object : StudyPlanSettingBadgeAdapter.OnItemClickListener {
            override fun onClickListener() {
                gotoBadgePage()
            }
        })
        badgesRecyclerView.adapter = adapter

        badgeParent.setOnClickListener { gotoBadgePage() }
    }


    /**
     * 处理部分的样式
     */
    private fun updateViewForNonStudyPlanUser() {

        // Runs once from onCreateView. Nothing here re-shows the group, streak or stat sections,
        // but updateBadges can still make badgeParent visible.
        val app = EFDroidApp.get()
        val domainProvider = app.domainProvider
        val user = domainProvider.user

        if (!user.isStudyPlanEnabled) {

            //user not regiter SP
            badgeParent.visibility = View.GONE
            studyGroup.visibility = View.GONE
            streakParent.visibility = View.GONE
            studyPlanStatParent.visibility = View.GONE
        }
    }

    /**
     * A null or empty referralPath hides the card; the click handler is attached either way and
     * passes the path to VipReferralActivity.
     */
    private fun updateVipReferral() {

        val app = EFDroidApp.get()
        val domainProvider = app.domainProvider
        val user = domainProvider.user
        val referralPath = user.referralPath

        vipReferral.visibility = if (TextUtils.isEmpty(referralPath)) View.GONE else View.VISIBLE
        vipReferral.setOnClickListener {
            val intent = Intent()
            // context!! requires the fragment to be attached when the card is tapped.
            intent.setClass(context!!, VipReferralActivity::class.java)
            intent.putExtra(VipReferralActivity.REFERRAL_URL_KEY, referralPath)
            startActivity(intent)
        }
    }

    /**
     * Supplied by the host through setListener; all four callbacks are triggered only by taps
     * wired in onActivityCreated.
     */
    interface ActionListener {
        fun onViewStudyPlanProgress()

        fun onViewHistoricalStreak()

        fun onClickGroupStreakRank()

        fun onClickGroupStudyPaceRank()
    }
}
