/*
 * Runs the main tabbed home screen, where a bottom navigation bar switches one content holder
 * between the study plan, level-zero home, course unit pager, booking calendar, attend and me
 * pages. initContentHolder rebuilds pageTypes from the user's current state, creates each page,
 * rebuilds the tabs and shows the selected page. pageTypes is the shared map from tab position to
 * page, and every position lookup assumes it still matches the tabs that were last built.
 * LevelPresenter drives the screen through ILevelView callbacks, most of which post their view
 * work with runOnUiThread, so they may be called from any thread. Lifecycle methods pair sync,
 * EventBus and listener setup with their teardown, and nested dialogs and button callbacks handle
 * content upgrade, coupons and unit unlock or unpassed choices.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.ashokvarma.bottomnavigation.BottomNavigationTab
import com.ashokvarma.bottomnavigation.FixedNavigationTabFactory
import com.ashokvarma.bottomnavigation.TextBadgeItem
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.event.EcScheduleShownEvent
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.getIntegerSP
import com.ef.core.basecomponent.utils.hasIntegerSP
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.deprecatedui.policy.UserProductManager
import com.ef.core.engage.deprecatedui.presenters.LevelPresenter
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.deprecatedui.screens.adapter.SmartEnglishUnitLevelZeroPagerAdapter
import com.ef.core.engage.deprecatedui.screens.adapter.SmartEnglishUnitPagerAdapter
import com.ef.core.engage.deprecatedui.screens.adapter.UnitPagerAdapter
import com.ef.core.engage.deprecatedui.screens.components.LegalDisclaimerView
import com.ef.core.engage.deprecatedui.screens.components.LevelZeroHomeComponent
import com.ef.core.engage.deprecatedui.screens.components.LoadingPageComponent
import com.ef.core.engage.deprecatedui.screens.components.MeWrapperComponent
import com.ef.core.engage.deprecatedui.screens.components.RestoreProgressView
import com.ef.core.engage.deprecatedui.screens.components.StudyPlanComponent
import com.ef.core.engage.deprecatedui.screens.components.StudyPlanPhoenixComponent
import com.ef.core.engage.deprecatedui.screens.components.interfaces.IStudyPlanActions
import com.ef.core.engage.deprecatedui.screens.components.interfaces.LevelZeroUnitItemClickListener
import com.ef.core.engage.deprecatedui.screens.components.interfaces.StudyPlanListener
import com.ef.core.engage.deprecatedui.screens.widget.AttendTabViewContainer
import com.ef.core.engage.deprecatedui.screens.widget.CareerTrackBanner
import com.ef.core.engage.ui.screens.widget.CircleIndicator
import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager
import com.ef.core.engage.deprecatedui.screens.widget.LevelMoveOnDialog
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.MyBottomNavigationTab
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanWeeklyResetPopupWindow
import com.ef.core.engage.deprecatedui.screens.widget.SuperScholarDeclareBadgesView
import com.ef.core.engage.deprecatedui.screens.widget.ToolsTipView
import com.ef.core.engage.deprecatedui.screens.widget.UnitAchievementView
import com.ef.core.engage.deprecatedui.utils.AnimHelper
import com.ef.core.engage.deprecatedui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.deprecatedui.viewmodels.CheckLevelMoveOnInfo
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel
import com.ef.core.engage.execution.model.CareerTrackBannerInfo
import com.ef.core.engage.execution.utilities.EngageUtilities
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.providers.EngageProvider
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider
import com.ef.core.engage.utils.ActivityHelper
import com.ef.core.engage.utils.BlueToothUtilities
import com.ef.core.engage.utils.ComponentNavigator
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.deprecatedui.activity.CaptureActivity
import com.ef.efec.myec.deprecatedui.activity.HomeClassesToBeCheckedInActivity
import com.ef.efec.myec.deprecatedui.activity.HomeCouponActivity
import com.ef.efec.myec.deprecatedui.activity.LauncherLegalPageActivity
import com.ef.efec.myec.deprecatedui.activity.MyPageBookingCardListActivity
import com.ef.efec.myec.deprecatedui.activity.URLSchemeInterfaceActivity
import com.ef.efec.myec.deprecatedui.fragment.BookingFragment
import com.ef.efec.myec.global.UserSessionDataBlurbResource
import com.ef.efec.myec.global.UserSessionDataStudentContext
import com.ef.efec.myec.interfaces.ClassFilterListener
import com.ef.efec.myec.interfaces.ProgressView
import com.ef.efekta.baas.retrofit.model.response.Coupon
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.constants.FlowConstants
import com.ef.engage.domainlayer.execution.managers.CacheDataManager
import com.ef.engage.domainlayer.model.SharingImageInfo
import com.ef.engage.domainlayer.model.StudyPlanActionBadge
import com.ef.engage.domainlayer.model.UserAchievement
import com.ef.evc2015.freepl.FreePLActivity
import com.ef.evc2015.mybooking.MyBookingActivity
import java.util.Collections
import java.util.Comparator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

/**
 * getPresenter casts the stored presenter to P, but createPresenter always builds a plain
 * LevelPresenter, so a subclass that narrows P must also override createPresenter or the cast
 * fails at the call site.
 */
open class CourseOverviewActivity<P : LevelPresenter> : BaseActivity<ILevelView, LevelPresenter>(), ILevelView, ProgressView,
    ClassFilterListener, ToolsTipView.ToolsTipListener, CareerTrackBanner.OnCareerTrackBannerClickListener, BookingFragment.OnFragmentInteractionListener {

    /**
     * Tab order as built by getPageTypeList: the tab at position i shows pageTypes[i]. It is empty
     * until initContentHolder runs, so any position lookup before then fails.
     */
    private var pageTypes: List<PageType> = emptyList()
    /**
     * Last move-on info received in processLevelMoveInfo, which stores it only for GE courses;
     * processGetLevelCompletedStatus reuses it.
     */
    private var levelMoveOnInfo: CheckLevelMoveOnInfo? = null

    /**
     * Created on the first switch to the BOOK tab and then only hidden and shown by showPage, so
     * the booking screen keeps its state across tab switches.
     */
    protected var bookingFragment: BookingFragment? = null
    /**
     * Inflated once by initPage(BOOK). Its id is the container the booking fragment is added to,
     * and it also holds the progress bar that showMyProgressDialog and hideMyProgressDialog
     * toggle.
     */
    protected var calendarParent: ViewGroup? = null
    /**
     * Built once by initClassPage and re-initialised each time the ATTEND tab is shown.
     */
    protected var classPage: AttendTabViewContainer? = null

    /**
     * Bound by ButterKnife in createView. showPage clears it before adding a page, so it holds at
     * most one page view at a time.
     */
    @BindView(R.id.content_holder)
    protected lateinit var contentHolder: FrameLayout
    private var contentUpgradeDialog: ContentUpgradeDialog? = null
    private var couponDialog: CouponDialog? = null
    private var levelMoveOnDialog: LevelMoveOnDialog? = null
    private var careerTrackBanner: CareerTrackBanner? = null
    private var weeklyResetPopup: StudyPlanWeeklyResetPopupWindow? = null
    protected lateinit var engageProvider: AbstractEngageProvider

    protected var levelZeroHomeComponent: LevelZeroHomeComponent? = null
    protected lateinit var loadingPage: LoadingPageComponent
    private var unitAchievementView: UnitAchievementView? = null
    protected lateinit var mainPage: ViewGroup
    protected lateinit var meComponent: MeWrapperComponent
    private var legalDisclaimerView: LegalDisclaimerView? = null
    private var restoreProgressView: RestoreProgressView? = null
    private var superScholarBadgesView: SuperScholarDeclareBadgesView? = null
    private var toolsTipView: ToolsTipView? = null
    /**
     * True while the study plan tool tip tour is on screen. During that time study plan refreshes
     * are skipped, goToCourseTabIfNeeded does nothing and sync stays disabled until the tour's
     * finish callback runs.
     */
    private var toolsTipShowing = false
    protected var studyPlanActions: IStudyPlanActions? = null
    /**
     * Set just before a tab is selected from code. onTabSelected clears it and returns before the
     * tap-only handlers, so a programmatic switch does not count as a user tap.
     */
    protected var tabSelectAutoTriggered = false
    protected lateinit var unitIndicator: CircleIndicator
    protected lateinit var unitPagerAdapter: UnitPagerAdapter
    protected lateinit var unitViewPager: CustomViewPager
    /**
     * Ensures hideLoadingPage routes the launch intent's deep link only once, even though the
     * loading page can be hidden several times.
     */
    private var deepLinkHandled = false

    private var levelViewModel: LevelViewModel? = null
    /**
     * Referral taken from the latest new intent and passed to fetchNotificationNumber.
     * onMessageUpdate resets it to null.
     */
    private var pageSourceReferral: String? = null
    private var bottomNavigationBar: BottomNavigationBar? = null

    /**
     * Request code of the last OK activity result, or 65281 after a language switch request in
     * onNewIntent. showPage reads it to decide whether to refresh the study plan.
     */
    private var lastRequestCode = -1
    /**
     * Cached by getPageTypeList; updateLevelZeroHome returns early unless the last built tab list
     * included the level-zero home.
     */
    private var levelZeroUser = false
    /**
     * Last notification counts applied to the tabs. updateNotificationViewIfNeeded compares the
     * stored preference values against these to decide whether the tabs must be rebuilt.
     */
    private var notificationNumber = 0
    private var notificationNumberCertificate = 0
    protected var engageUtilities: AbstractEngageUtilities = EngageUtilities.getInstance()
    /**
     * Main-thread handler for the delayed popups and the unit scroll. Its pending runnables are
     * removed in onPause (legal disclaimer, restore progress) and onDestroy (unit scroll).
     */
    private val handler = Handler()

    /**
     * Posted one second after showLegalDisclaimerPopupIfNeeded. It re-initialises the view on
     * every run, so a repeated popup starts from a fresh state.
     */
    private val legalDisclaimerRunnable = object : Runnable {
        override fun run() {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.initialise()
                alertMessageComponent.showPopupWindowModalBox(legalDisclaimerView)
            }
        }
    }
    /**
     * Month shown by the booking calendar; -1 means no month has been reported yet, and the BOOK
     * title is left unchanged until one arrives.
     */
    protected var currentMonthIndex = -1

    /**
     * Makes the navigation library build every tab as a MyBottomNavigationTab.
     */
    private val tabFactory: FixedNavigationTabFactory = object : FixedNavigationTabFactory() {
        override fun createTab(): BottomNavigationTab {
            return MyBottomNavigationTab(this@CourseOverviewActivity)
        }
    }
    /**
     * The restore check is made when the runnable runs, one second after posting, so the popup
     * appears only if a restore is still possible at that moment.
     */
    private val restoreProgressRunnable = object : Runnable {
        override fun run() {
            if (RestoreActivityProgressUtils.checkRestoreProgress()) {
                alertMessageComponent.showPopupWindowModalBox(restoreProgressView)
            }
        }
    }
    /**
     * Lets the unit pager adapter ask the presenter to start downloading the unit at a pager
     * position.
     */
    private val preDownloadListener = object : UnitPagerAdapter.PreDownloadListener {
        override fun startDownloading(position: Int) {
            presenter.startDownloading(position)
        }
    }
    /**
     * Posted 500 ms after onResume when the active unit changed, so the pager scrolls once the
     * screen is laid out again.
     */
    private val scrollToUnitRunnable = object : Runnable {
        override fun run() {
            presenter.scrollToUnitAfterSwitchLevel()
        }
    }

    /**
     * Single callback instances, reused by every unpassed or unlock-failed dialog.
     */
    private val unpassedCallback: UnpassedCallback = UnpassedCallback()
    private val unlockFailedCallback: UnlockFailedCallBack = UnlockFailedCallBack()

    /**
     * Declaration order is not tab order; getPageTypeList decides which pages exist and in what
     * order.
     */
    enum class PageType {
        STUDY_PLAN,
        COURSE,
        BOOK,
        ATTEND,
        LEVEL_ZERO_HOME,
        ME
    }

    /**
     * Null until initBottomNavigationBar has found the bar view in the layout.
     */
    open fun getBottomNavigationView(): BottomNavigationBar? {
        return bottomNavigationBar
    }

    /**
     * Used after a language change: rebuilding the tabs re-reads the translated titles, then the
     * course tab is selected and the banner text is translated again. The banner must already
     * exist, since updateCareerTrackBannerText dereferences it.
     */
    private fun resetBottomNavigation() {

        /* remove all tab whatever user could see, re-init them manually */
        initBottomNavigationBar()
        gotoCourseTab()

        // update career track banner
        updateCareerTrackBannerText()
    }

    /**
     * EasyPermissions calls this method again after the user grants the permissions requested with
     * code 123, so that code must match the one passed to requestPermissions below.
     */
    @AfterPermissionGranted(123)
    open fun takeFreePLClass() {
        if (EasyPermissions.hasPermissions(this, *BaseActivity.PERM_AUDIO_AND_VIDEO)) {
            val intent = Intent(this, FreePLActivity::class.java)
            startActivity(intent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                getGrantPermissionMsg(),
                123,
                *BaseActivity.PERM_AUDIO_AND_VIDEO
            )
        }
    }

    /**
     * Message shown by EasyPermissions when asking again for permissions; subclasses may override
     * it.
     */
    @NonNull
    protected open fun getGrantPermissionMsg(): String {
        return Utils.getTranslationByKey("confirm-grant-permissions-again")
    }

    /**
     * While any popup window is open, back is swallowed entirely.
     */
    override fun onBackPressed() {
        if (alertMessageComponent.isPopupWindowsShown) {
            return
        }

        // During a language or level switch, back cancels the visible loading page: the tabs and
        // the selected page come back and the presenter's status returns to LOADING_NONE. If the
        // loading page is not showing in those states, back does nothing; only other statuses
        // reach super.
        when (presenter.getLoadingStatus()) {
            LevelPresenter.LoadingStatus.LOADING_SWITCH_LANGUAGE, LevelPresenter.LoadingStatus.LOADING_SWITCH_LEVEL -> {
                if (loadingPage.isLoadingPageShow) {
                    loadingPage.showLoadingPage(false)
                    bottomNavigationBar?.visibility = View.VISIBLE
                    updatePageView()
                    showActionBarIfNeeded()
                    presenter.setLoadingStatus(LevelPresenter.LoadingStatus.LOADING_NONE)
                    return
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun setLastRequestCode(requestCode: Int) {
        lastRequestCode = requestCode
    }

    /**
     * Camera permission uses request code 124, which EasyPermissions matches against this
     * annotation to rerun the method. The scan result comes back as REQUEST_CODE_QR_SCAN and is
     * forwarded to the check-in page in handleActivityOKResult.
     */
    @AfterPermissionGranted(124)
    open fun gotoScanPage() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            val intent = Intent()
            intent.setClass(this, CaptureActivity::class.java)
            intent.putExtra("intent_extra_param_qr_code_valid_prefix", "EFEC://")
            startActivityForResult(intent, REQUEST_CODE_QR_SCAN)
        } else {
            EasyPermissions.requestPermissions(
                this,
                getGrantPermissionMsg(),
                124,
                Manifest.permission.CAMERA
            )
        }
    }

    /**
     * Click handler for the coupon icon, wired in onPostInitToolBar and shown only on the BOOK
     * tab.
     */
    private fun onCouponClicked(view: View) {
        HomeCouponActivity.launch(this, null)
    }

    /**
     * The booking fragment is found by its tag, so nothing happens until the BOOK tab has been
     * opened once and the fragment has been added.
     */
    private fun onInfoClicked(view: View) {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_BOOKING_FRAGMENT)
        if (fragment is BookingFragment) {
            fragment.jumpToBookingStatusInstructionActivity()
        }
    }

    private fun onScanClicked(view: View) {
        gotoScanPage()
    }

    /**
     * -1 means no target; it is also the default that onNewIntent passes when the extra is
     * missing. If the active level is already the first level-zero level, the course tab is
     * selected and the pager scrolls to the unit; otherwise the presenter switches level and
     * carries the unit index along.
     */
    private fun gotoLevelZeroUnit(unitIndex: Int) {
        if (unitIndex == -1) {
            return
        }

        val firstLevelZeroId = domainProvider.user.firstLevelZeroId
        val currentLevelId = EFDroidApp.get().domainProvider.activeLevel.levelId

        LogCat.e("_levelZeroHomeListeners", "LevelId0 = $firstLevelZeroId currentLevelId = $currentLevelId")

        if (firstLevelZeroId == currentLevelId) {
            gotoCourseTab()
            presenter.scrollToLevelZeroUnit(unitIndex)
        } else {
            presenter.switchLevelWithTargetUnit(firstLevelZeroId, unitIndex)
        }
    }

    /**
     * Tabs for which sync is enabled when selected; BOOK and ATTEND disable it. Both the tab
     * listener and onResume use this to decide.
     */
    private fun isSyncTab(type: PageType): Boolean {
        return when (type) {
            PageType.COURSE, PageType.STUDY_PLAN, PageType.ME, PageType.LEVEL_ZERO_HOME -> true
            else -> false
        }
    }

    /**
     * Requires studyPlanActions to have been created by initPage(STUDY_PLAN). A lesson in the
     * active level opens directly; a lesson in another level makes the presenter switch level
     * first, with the target lesson.
     */
    private fun initStudyPlanListener() {
        studyPlanActions!!.setStudyPlanListener(object : StudyPlanListener {
            override fun onLessonClicked(levelId: Int, unitId: Int, lessonId: Int) {
                if (levelId == EFDroidApp.get().domainProvider.activeLevel.levelId) {
                    gotoTargetLesson(unitId, lessonId)
                } else {
                    presenter.switchLevelWithTargetLesson(levelId, unitId, lessonId)
                }
            }
        })
    }

    /**
     * Returns early if the page exists, so repeated initContentHolder calls keep one container and
     * its navigator.
     */
    private fun initClassPage() {

        if (classPage != null) {
            return
        }

        classPage = AttendTabViewContainer(this)
        Timber.d(">>> creating AttendTabViewContainer : %s", classPage.toString())
        classPage?.inject(object: ComponentNavigator {

            // Opens the booking card list with a translated title and the toggle hidden.
            override fun gotoCenterClasses() {
                val centerClassTitle = UserSessionDataBlurbResource.getStringByKey("book-center-and-zoom-classes")
                val centerClassesIntent = Intent(this@CourseOverviewActivity, MyPageBookingCardListActivity::class.java)
                centerClassesIntent.putExtra("custom_title", centerClassTitle)
                centerClassesIntent.putExtra("toggle_hidden", true)
                startActivity(centerClassesIntent)
            }

            override fun gotoFreePLClass() {
                takeFreePLClass()
            }

            override fun gotoOnlineClasses() {
                this@CourseOverviewActivity.gotoOnlineClasses()
            }
        })
    }

    /**
     * Linear membership test. An empty vararg always yields false, so initContentHolder() with no
     * arguments initialises every page.
     */
    private fun containsPageType(type: PageType, vararg types: PageType): Boolean {
        if (types.isNotEmpty()) {
            for (tempType in types) {
                if (type == tempType) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Not shown while the level-zero home tab is selected. The dialog is reused, but its listener
     * is set again on every call so that it captures the latest info. Declining casts the pager
     * adapter to SmartEnglishUnitPagerAdapter to record the info inline instead.
     */
    private fun showLevelMoveOnDialog(info: CheckLevelMoveOnInfo?) {
        if (isTabOf(PageType.LEVEL_ZERO_HOME)) {
            return
        }

        if (levelMoveOnDialog == null) {
            levelMoveOnDialog = LevelMoveOnDialog(this)
        }
        levelMoveOnDialog!!.setOnNavClickListener(object : LevelMoveOnDialog.OnNavClickListener {
            override fun onNavClick(moveOn: Boolean) {
                if (moveOn) {
                    presenter.moveToNextLevel()
                } else {
                    (unitPagerAdapter as SmartEnglishUnitPagerAdapter).updateLevelMoveOn(info)
                }
            }
        })
        levelMoveOnDialog!!.setCheckLevelMoveOnInfo(info)
        levelMoveOnDialog!!.show()
    }

    /**
     * Posts the info to the pager adapter on the UI thread; clearLevelMoveInfo passes null to
     * clear it.
     */
    private fun updateLevelMoveOnInfo(info: CheckLevelMoveOnInfo?) {
        runOnUiThread(object : Runnable {
            override fun run() {
                (unitPagerAdapter as SmartEnglishUnitPagerAdapter).updateLevelMoveOn(info)
            }
        })
    }

    /**
     * When the presenter's tool tip flow invokes the callback, the settings screen opens at its
     * study plan section and the me tab is selected underneath it.
     */
    private fun showStudyPlanToolTips(needed: Boolean) {
        if (needed) {
            presenter.showToolTipsIfNeeded(true, object : Function0<kotlin.Unit> {
                override fun invoke(): kotlin.Unit {
                    val settingsIntent = Intent(this@CourseOverviewActivity, SettingMenuActivity::class.java)
                    settingsIntent.putExtra("gotoSettingStudyPlan", true)
                    startActivity(settingsIntent)
                    gotoMeTab()
                    return kotlin.Unit
                }
            })
        }
    }

    /**
     * The course title is taken from the presenter at the time of the call.
     */
    private fun updateActionBarForType(type: PageType?) {
        updateActionBarTextIcon(type, presenter.getLevelTitle())
    }

    /**
     * A null model is ignored. The title is updated only when the course tab is selected, and the
     * indicator is rebound because the model can change the number of unit pages.
     */
    private fun applyViewModel(model: LevelViewModel?, moveOn: Boolean) {
        runOnUiThread(object : Runnable {

            override fun run() {

                model ?: return

                val tabType = locateCurrentType()
                if (tabType == PageType.COURSE) {
                    updateActionBarTextIcon(tabType, model.levelTitle)
                }

                unitPagerAdapter.updateViewModel(model)
                unitIndicator.setViewPager(unitViewPager)
            }
        })
    }

    /**
     * Requires the banner created by createBannerIfNeeded, since it is dereferenced with !!.
     */
    private fun updateCareerTrackBannerText() {
        val bannerTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAREER_TRACK_BANNER_TITLE)
        val bannerContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAREER_TRACK_BANNER_CONTENT)
        val bannerCta = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAREER_TRACK_BANNER_CONTACT)
        careerTrackBanner!!.setDisplayText(bannerTitle, bannerContent, bannerCta)
    }

    /**
     * Replaces whatever page is shown with the loading view.
     */
    private fun addLoadingPage() {
        contentHolder.removeAllViews()
        contentHolder.addView(loadingPage.loadingPage)
    }

    private fun closeCareerTrackBanner() {
        presenter.closeCareerTrackBanner()
    }

    private fun dismissCouponDialog() {
        if (couponDialog != null) {
            couponDialog!!.dismiss()
        }
    }

    private fun dismissLevelMoveOnDialog() {
        if (levelMoveOnDialog != null) {
            levelMoveOnDialog!!.dismiss()
        }
    }

    /**
     * Only an intent carrying the URL scheme extra is routed, and then the flag is set so
     * hideLoadingPage does not route it again.
     */
    private fun followDeepLinkIfAny(intent: Intent?) {
        if (intent != null) {
            if (intent.getStringExtra("intent_extra_param_url_scheme") != null) {
                URLSchemeInterfaceActivity.route(this, true)
                deepLinkHandled = true
            }
        }
    }

    /**
     * The tag asked for depends on whether the level allows moving on; the request goes to the
     * courseware service.
     */
    private fun getLevelCompletedStatus(moveOn: Boolean) {
        val tag = StringBuffer(if (moveOn) "LEVEL_CAN_MOVEON_POPUP" else "LEVEL_CANT_MOVEON_POPUP")
        domainProvider.coursewareService.getCommonTag(tag.toString(), 1000)
    }

    private fun getNotificationSPFileName(): String {
        return com.ef.efec.myec.net.getNotificationSPFileName()
    }

    /**
     * Handles the results of the pages started for a result; only the level test is re-checked when cancelled.
     */
    private fun handleActivityOKResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Every OK result records its request code, so a later showPage can tell that a course
        // change just happened and skip the study plan refresh.
        if (resultCode == Activity.RESULT_OK) {
            lastRequestCode = requestCode
            val domainProvider = EFDroidApp.get().domainProvider

            when (requestCode) {
                REQUEST_CODE_CHANGE_COURSE -> {
                    // The result intent is expected to carry level_id; the presenter switches to
                    // that level.
                    presenter.switchLevel(intent!!.extras!!.getInt("level_id"))
                }
                REQUEST_CODE_JOIN_STUDY_GROUP -> {
                    // Requires the study plan page to exist, since studyPlanActions is
                    // dereferenced with !!.
                    studyPlanActions!!.showJoinedGroup(domainProvider.user.isJoinedGroup)
                }
                REQUEST_CODE_STUDY_PLAN, REQUEST_CODE_MONTHLY_REPORT -> {
                    // After a study plan or monthly report page, the study plan tab is selected,
                    // its data is fetched again and the me wrapper is rebuilt so its content
                    // matches.
                    goToStudyPlanTab()
                    domainProvider.studyPlanService.fetchStudyPlanOverall()
                    loadStudyPlanPage()
                    initMeWrapper()
                }
                REQUEST_CODE_LESSON_PAGE -> {
                    // Returning from a lesson selects the course tab, but only when a study plan
                    // tab exists; the flag keeps this switch from running the tap-only handlers.
                    if (pageTypes.contains(PageType.STUDY_PLAN)) {
                        tabSelectAutoTriggered = true
                        setSelectedItemId(bottomNavigationBar, pageTypes.indexOf(PageType.COURSE))
                    }
                }
                REQUEST_CODE_QR_SCAN -> {
                    // The scanned code is read from the result extra named result and passed on to
                    // the check-in page.
                    val result = intent!!.extras
                    if (result != null) {
                        val qrCode = result.getString("result")
                        val i = Intent()
                        i.setClass(this, HomeClassesToBeCheckedInActivity::class.java)
                        i.putExtra("intent_extra_param_qr_code", qrCode)
                        startActivity(i)
                    }
                }
                REQUEST_CODE_LEVEL_TEST -> {
                    Timber.d(">>> level test passed triggering a refresh")
                    presenter.checkLevelMoveOnStatusIfNeeded()
                }
                REQUEST_CODE_VIEW_MSG -> {
                    presenter.fetchNotificationNumber(pageSourceReferral)
                }
                REQUEST_CODE_NEW_JOURNEY_ACTIVITY -> {
                    presenter.afterLevelCompleted()
                }
                REQUEST_CODE_TERM_CONDITION -> {
                    WebPageUtils.saveLegalPageAfterAccept()
                }
            }
        } else if (requestCode == REQUEST_CODE_LEVEL_TEST) {
            // A cancelled level test still triggers a move-on check, so the level state is
            // refreshed either way.
            presenter.checkLevelMoveOnStatusIfNeeded()
        }
    }

    /**
     * Writes the default only when nothing is stored, so a cellular download choice the user
     * already made is kept.
     */
    private fun initDownloadCellularDefaultStatus() {
        val cacheValue = CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration")
        if (cacheValue.isEmpty()) {
            CacheDataManager.getInstance().setCacheValue("cellularDataConfiguration", "cellularDataEnabled")
        }
    }

    /**
     * A new component is created on every call, including from onNewIntent, and it is shown
     * straight away. Its retry button hands control back to the presenter.
     */
    private fun initLoadingPage() {
        loadingPage = LoadingPageComponent(this)
        loadingPage.setListener(object: LoadingPageComponent.LoadingPageListener {
            override fun onRetryClicked() {
                presenter.tryAgain()
            }

        })

        this.showLoadingPage()
    }

    /**
     * Compares the enrolled course's type code with GE, ignoring case.
     */
    private val isGE: Boolean
        get() = "GE".equals(EFDroidApp.get().domainProvider.enrolledCourse.courseTypeCode, ignoreCase = true)

    /**
     * False when there is no active level.
     */
    private val isLevelZero: Boolean
        get() {
            val level = EFDroidApp.get().domainProvider.courseware.activeLevel ?: return false
            return level.isLevelZero
        }

    /**
     * Does nothing while sync is disabled, for example during the tool tip tour. The study plan
     * spinner is turned on only if no tool tips are showing.
     */
    private fun loadStudyPlanPage() {
        if (!SyncStateManager.getInstance().canSync()) {
            return
        }
        LogCat.e("${TAG}_loadStudyPlanPage", " - Fetching STUDY PLAN DATA -")
        domainProvider.studyPlanService.fetchStudyPlanOverall()
        if (studyPlanActions != null && !toolsTipShowing) {
            studyPlanActions!!.showLoading(true)
        }
    }

    /**
     * Shows the page of the given type in the content holder
     */
    private fun showPage(type: PageType) {
        // The action bar is updated before the page is swapped, so its title and icons match the
        // new tab.
        updateActionBarForType(type)
        contentHolder.removeAllViews()

        // The booking fragment is hidden rather than removed, so its state survives other tabs. A
        // commit after the state is saved would throw, so in that case the hide is skipped and
        // only logged.
        val manager = supportFragmentManager

        // remove book fragment means hide it, but not destroy it
        if (type != PageType.BOOK) {
            if (bookingFragment != null && !bookingFragment!!.isStateSaved) {
                manager.beginTransaction().hide(bookingFragment!!).commit()
            } else {
                Timber.w(">>> fragment state saved, hiding booking fragment cancelled")
            }
        }

        Timber.w(">>> select the tabs %s now", type)

        // isTabOf reads the bar's current selection, so the tool tip overlay is hidden unless the
        // study plan tab is the one selected.
        if (!isTabOf(PageType.STUDY_PLAN) && toolsTipView != null && toolsTipView!!.isShowing()) {
            toolsTipView!!.hide()
        }

        when (type) {
            PageType.STUDY_PLAN -> {
                run {
                    // no refresh right after a language switch (65281) or a course change
                    if (lastRequestCode != 65281 && lastRequestCode != REQUEST_CODE_CHANGE_COURSE) {
                        // Refresh is skipped only for those two codes; any other last result
                        // refreshes the study plan each time the tab is shown.
                        studyPlanActions!!.refresh()
                    }
                    contentHolder.addView(studyPlanActions!!.getView())
                    actionBarWrapper.hide()
                }
            }

            PageType.LEVEL_ZERO_HOME -> {
                // The level-zero home is refreshed on every visit before its view is added.
                levelZeroHomeComponent!!.refresh()
                contentHolder.addView(levelZeroHomeComponent)
                actionBarWrapper.hide()
            }

            PageType.COURSE -> {
                contentHolder.addView(mainPage)
                actionBarWrapper.show()
            }

            PageType.ME -> {
                contentHolder.addView(meComponent.view)
                actionBarWrapper.hide()
            }

            // The calendar parent is added to the holder first, so its id is attached when the
            // fragment transaction needs it as a container.
            PageType.BOOK -> {

                contentHolder.addView(calendarParent)
                actionBarWrapper.show()

                val id = calendarParent!!.id

                if (bookingFragment == null) {

                    bookingFragment = BookingFragment()
                    // commitNow attaches the new fragment at once, before the listener setup
                    // below. Later visits only show the existing fragment with an asynchronous
                    // commit.
                    supportFragmentManager.beginTransaction().add(id, bookingFragment!!, TAG_BOOKING_FRAGMENT).commitNow()

                } else {
                    manager.beginTransaction().show(bookingFragment!!).commit()
                }

                if (bookingFragment != null) {
                    bookingFragment!!.setFilterListener(this)
                        .setProgressView(this)
                }

                // While the user still has to agree to the legal terms, every visit to the BOOK
                // tab opens the legal page for result; an OK result saves the acceptance in
                // handleActivityOKResult.
                if (EFECApplication.getInstance().userLegalNeedAgree) {

                    //Open up legal pop up page for user to read and accept agreements

                    LauncherLegalPageActivity.launch(this, REQUEST_CODE_TERM_CONDITION, false, 0L)

                }
            }

            PageType.ATTEND -> {
                contentHolder.addView(classPage)
                actionBarWrapper.show()

                // The attend page is re-initialised on each visit.
                classPage!!.initialize()
            }
        }
    }

    /**
     * Selects the tab only when it is not already selected, and sets the flag so onTabSelected
     * skips the tap-only handlers.
     */
    open fun goToStudyPlanTab() {
        val studyPlanIndex = indexOfPageType(PageType.STUDY_PLAN)
        if (getSelectedItemId(bottomNavigationBar) != studyPlanIndex) {
            tabSelectAutoTriggered = true
            setSelectedItemId(bottomNavigationBar, studyPlanIndex)
        }
    }

    /**
     * Does nothing while the tool tip tour is showing, so the tour stays on the study plan tab.
     */
    override fun goToCourseTabIfNeeded() {
        if (!toolsTipShowing) {
            gotoCourseTab()
        }
    }

    /**
     * Unlike goToStudyPlanTab, this does not set tabSelectAutoTriggered, so onTabSelected also
     * runs the course tap handlers, such as the unit animation.
     */
    protected open fun gotoCourseTab() {
        if (bottomNavigationBar == null) {
            return
        }

        runOnUiThread(object : Runnable {

            override fun run() {
                val index = indexOfPageType(PageType.COURSE)
                setSelectedItemId(bottomNavigationBar, index)
            }
        })
    }

    /**
     * Selects the me tab without setting tabSelectAutoTriggered, so onMeTabTapped also runs.
     */
    protected open fun gotoMeTab() {
        if (bottomNavigationBar == null) {
            return
        }

        runOnUiThread(object : Runnable {

            override fun run() {
                val index = indexOfPageType(PageType.ME)
                setSelectedItemId(bottomNavigationBar, index)
            }
        })
    }

    /**
     * The booking screen receives both the language code mapped from assets and the user's raw
     * culture code.
     */
    protected open fun gotoOnlineClasses() {
        val intent = Intent(this, MyBookingActivity::class.java)
        val languageCode = Utils.getLanguageCodeMappedFromAsset(this, domainProvider.user.currentLanguage.cultureCode)

        intent.putExtra("languageCode", languageCode)
        intent.putExtra("cultureCode", domainProvider.user.currentLanguage.cultureCode)
        startActivity(intent)
    }

    /**
     * Returns the tab icon of the page type
     */
    @DrawableRes
    private fun getTabIconRes(type: PageType, selected: Boolean): Int {
        // The study plan and level-zero home tabs share the home icons; each page type has a
        // selected and an inactive icon.
        when (type) {

            PageType.STUDY_PLAN, PageType.LEVEL_ZERO_HOME -> {
                if (selected) {
                    return R.drawable.ic_svg_tab_home_selected
                }
                return R.drawable.ic_svg_tab_home
            }

            PageType.COURSE -> {
                if (selected) {
                    return R.drawable.ic_svg_tab_course_selected
                }
                return R.drawable.ic_svg_tab_course
            }

            PageType.ME -> {
                if (selected) {
                    return R.drawable.ic_svg_tab_person_selected
                }
                return R.drawable.ic_svg_tab_person
            }

            PageType.BOOK -> {
                if (selected) {
                    return R.drawable.ic_svg_tab_calendar_selected
                }
                return R.drawable.ic_svg_tab_calendar
            }

            PageType.ATTEND -> {
                if (selected) {
                    return R.drawable.ic_svg_tab_book_selected
                }
                return R.drawable.ic_svg_tab_book
            }

            else -> return R.drawable.tab_strip_menu_course
        }
    }

    /**
     * check if is coming from a notification
     */
    private fun processNotification(intent: Intent) {

        // check if is the notification
        if (!intent.getBooleanExtra("fromNotification", false)) {
            // Only launches that come from a notification are handled, and of those only the
            // monthly report type opens a page, passing its report URL on.
            return
        }

        val notificationType = intent.getStringExtra("notificationType")

        // check if is monthly report and popup monthly report
        if ("monthlyreport" == notificationType) {
            val i = Intent()
            i.setClass(this, MonthlyReportWebActivity::class.java)
            i.putExtra("monthly_report_url", intent.getStringExtra("monthly_report_url"))
            startActivity(i)
        }
    }

    /**
     * Returns -1 when the type is not in the current tab list, for example STUDY_PLAN when the
     * study plan is disabled.
     */
    private fun indexOfPageType(type: PageType): Int {

        for (i in 0 until pageTypes.size) {
            if (pageTypes[i] === type) {
                return i
            }
        }

        return -1
    }

    /**
     * Returns the tab title of the page type
     */
    private fun getTabTitle(type: PageType): String {
        // The study plan and level-zero home tabs share the Home title; the other titles come from
        // static blurbs or translation keys.
        when (type) {

            PageType.STUDY_PLAN, PageType.LEVEL_ZERO_HOME -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOME)

            PageType.COURSE -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSES)

            PageType.ME -> return Utils.getTranslationByKey("oneapp-tabbar-me")

            PageType.BOOK -> return Utils.getTranslationByKey("oneapp-tabbar-book")

            PageType.ATTEND -> return Utils.getTranslationByKey("oneapp-tabbar-attend")

            else -> return "No Name"
        }
    }

    /**
     * Builds the list of tab pages for the current user
     */
    @NonNull
    open fun getPageTypeList(): List<PageType> {
        // Builds the order STUDY_PLAN, LEVEL_ZERO_HOME, COURSE, BOOK, ATTEND, ME, where the first
        // two are optional. For a study plan user who is not level zero, the positions are 0
        // STUDY_PLAN, 1 COURSE, 2 BOOK, 3 ATTEND and 4 ME.
        val pages = mutableListOf<PageType>()
        val studyPlanEnabled = domainProvider.user.isStudyPlanEnabled
        val studyPlanNeedCreate = domainProvider.user.isStudyPlanNeedCreate
        val isOffline = !AndroidConnectivityService.getInstance(this).isAppOnline
        // A study plan that still has to be created is left out while offline. With the study plan
        // enabled and needing creation, an offline device gets no STUDY_PLAN tab, while an online
        // one gets it.
        if (studyPlanEnabled && (!studyPlanNeedCreate || !isOffline)) {
            pages.add(PageType.STUDY_PLAN)
        }
        // Stores the level-zero state as a side effect; updateLevelZeroHome checks it later.
        levelZeroUser = domainProvider.user.isLevelZero
        LogCat.e("${TAG}_getPageTypeList", "isUserLevelZero = $levelZeroUser")
        if (levelZeroUser) {
            pages.add(PageType.LEVEL_ZERO_HOME)
        }

        pages.add(PageType.COURSE)
        pages.add(PageType.BOOK)
        pages.add(PageType.ATTEND)
        pages.add(PageType.ME)

        return pages
    }

    /**
     * Reads the position from bottomNavigationBar and does not use its argument, so the bar must
     * already have been found by initBottomNavigationBar.
     */
    open fun getSelectedItemId(group: ViewGroup?): Int {
        return bottomNavigationBar!!.currentSelectedPosition
    }

    /**
     * Picks the adapter from the active level when the course page is created; a level switch gets
     * the matching adapter only when createMainPage runs again.
     */
    protected open fun getUnitPagerAdapter(pager: ViewPager): UnitPagerAdapter {
        return if (isLevelZero) {
            SmartEnglishUnitLevelZeroPagerAdapter(this, pager)
        } else {
            SmartEnglishUnitPagerAdapter(this, pager)
        }
    }

    /**
     * Looks up a view inside the study plan page; buildToolTips uses it to anchor each tip.
     */
    private fun findStudyPlanView(id: Int): View {
        return studyPlanActions!!.getView().findViewById(id)
    }

    /**
     * Requires levelZeroHomeComponent from initPage(LEVEL_ZERO_HOME). A unit click goes through
     * gotoLevelZeroUnit, so a different level is switched to first.
     */
    private fun setLevelZeroHomeActionListeners() {

        levelZeroHomeComponent!!.setAnalysisButtonClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val i = Intent()
                i.setClass(this@CourseOverviewActivity, LevelZeroPerformanceActivity::class.java)
                startActivity(i)
            }
        })

        levelZeroHomeComponent!!.setUnitItemClickListener(object : LevelZeroUnitItemClickListener {

            override fun onClick(unitId: Int, unitIndex: Int) {

                gotoLevelZeroUnit(unitIndex)
            }
        })

        levelZeroHomeComponent!!.setStartNewJourneyListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.completeLevelZero()
            }
        })

    }

    /**
     * Empty hook that initBottomNavigationBar calls after the tabs are built; subclasses may
     * override it.
     */
    protected open fun setupInnerTabIdsForAutomation() {

    }

    /**
     * The argument is ignored and the library bar is driven directly; the tabSelectAutoTriggered
     * handling in onTabSelected relies on this selection reaching the tab listener.
     */
    private fun setSelectedItemId(group: ViewGroup?, position: Int) {
        bottomNavigationBar!!.selectTab(position)
    }

    /**
     * The dialog is reused and its coupon list replaced on each call; the list is drawn when the
     * dialog starts.
     */
    private fun showCouponDialog(list: MutableList<Coupon>?) {

        if (couponDialog == null) {
            couponDialog = CouponDialog(this)
        }
        couponDialog!!.setCoupons(list)

        couponDialog!!.show()
    }

    /**
     * The list needs at least five entries, since entry i is the text of tip i. The first two tips
     * share the same anchor area, and the others point at the progress, weekly task and ranking
     * views of the study plan page.
     */
    private fun buildToolTips(list: List<String>): List<ToolsTipView.ToolTip> {

        val toolTips = mutableListOf<ToolsTipView.ToolTip>()
        toolTips.add(ToolsTipView.ToolTip(
            list[0],
            findStudyPlanView(R.id.tool_tip_area),
            3,
            false,
            false
        ))
        toolTips.add(ToolsTipView.ToolTip(
            list[1],
            findStudyPlanView(R.id.tool_tip_area),
            3,
            true,
            false
        ))
        toolTips.add(ToolsTipView.ToolTip(
            list[2],
            findStudyPlanView(R.id.check_study_progress_layout),
            2,
            false,
            false
        ))
        toolTips.add(ToolsTipView.ToolTip(
            list[3],
            findStudyPlanView(R.id.study_plan_weekly_task),
            2,
            false,
            false
        ))
        toolTips.add(ToolsTipView.ToolTip(
            list[4],
            findStudyPlanView(R.id.study_plan_ranking),
            2,
            false,
            false
        ))
        return toolTips
    }

    /**
     * The toolbar becomes the support action bar, and its custom home layout replaces the title.
     * onPostInitToolBar then wires the icons of that layout.
     */
    private fun initActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBarLayout = findViewById<FrameLayout>(R.id.appbar_layout)
        actionBarWrapper.setActionBarLayout(actionBarLayout)
        actionBarWrapper.actionBar = supportActionBar
        val actionBar = actionBarWrapper.actionBar
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setHomeButtonEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val v = LayoutInflater.from(this).inflate(R.layout.deprecated_view_custom_actionbar_home, null)
        val actionBarParent = v.findViewById<View>(R.id.actionbar_parent) as LinearLayout
        actionBarWrapper.setCustomView(v)
        onPostInitToolBar(v)
    }

    // switches to the booking tab when the schedule is shown
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onHandleScheduleEvent(event: EcScheduleShownEvent) {
        // Delivered on the main thread only while registered, that is between onStart and onStop.
        // The selected tab becomes BOOK and the filter icon reflects the event's filtering state.
        bottomNavigationBar!!.selectTab(pageTypes.indexOf(PageType.BOOK))
        onApply(event.filteringEnabled, 0)
    }

    /**
     * The two counters are read from the notification preferences file and compared with the
     * values last applied.
     */
    private fun updateNotificationViewIfNeeded() {
        val pref = getNotificationSPFileName()
        val newNotificationNumber = getIntegerSP(this, pref, "notificationNumber")
        val newNotificationNumberCertificate = getIntegerSP(this, pref, "notificationNumberCertificate")
        var changed = false

        // update notification number certificate
        if (newNotificationNumberCertificate >= 0 && newNotificationNumberCertificate != notificationNumberCertificate) {
            notificationNumberCertificate = newNotificationNumberCertificate
            changed = true
        }

        // update notification number
        if (newNotificationNumber > 0 && newNotificationNumber != notificationNumber) {
            notificationNumber = newNotificationNumber
            changed = true
        }

        // The tabs are rebuilt so the me tab badge is recomputed from the preferences, and the me
        // page is updated too.
        if (changed) {
            initBottomNavigationBar()
            meComponent.update()
        }
    }

    /**
     * Falls back to position 0 when the bar is not there yet or nothing is selected, then shows
     * the page at that position.
     */
    private fun updatePageView() {
        var i = 0
        if (bottomNavigationBar != null) {
            val selectedItemId = getSelectedItemId(bottomNavigationBar)
            if (selectedItemId != -1) {
                i = selectedItemId
            }
        }
        LogCat.e("${TAG}_updatePageView", "Page to add:" + pageTypes[i])
        showPage(pageTypes[i])
    }

    /**
     * Refresh is skipped while the tool tip tour is showing.
     */
    private fun updateStudyPlanPage() {

        runOnUiThread(object : Runnable {
            override fun run() {
                if (studyPlanActions != null && !toolsTipShowing) {
                    studyPlanActions!!.refresh()
                }
            }
        })
    }

    /**
     * Inflates the banner into mainPage, which must already exist from initPage(COURSE).
     * careerTrackBanner is set here and later dereferenced with !! by other methods, so they
     * depend on this having run.
     */
    private fun createBannerIfNeeded() {
        runOnUiThread {
            careerTrackBanner = layoutInflater.inflate(R.layout.deprecated_career_track_banner, mainPage, false) as CareerTrackBanner
            updateCareerTrackBannerText()
            mainPage.addView(careerTrackBanner)
            careerTrackBanner!!.setOnBannerClickListener(this@CourseOverviewActivity)
        }
    }

    /**
     * The adapter's listeners are set before it is attached to the pager, and the indicator is
     * bound after the first notify so it sees the page count.
     */
    private fun createMainPage(): ViewGroup {
        LogCat.e("${TAG}_initMainPage", "initMainPage -->")
        val mainPage = LayoutInflater.from(this).inflate(R.layout.deprecated_course_overview, null) as RelativeLayout
        unitViewPager = mainPage.findViewById<View>(R.id.unit_viewpager) as CustomViewPager
        unitIndicator = mainPage.findViewById<View>(R.id.unit_indicator) as CircleIndicator
        unitPagerAdapter = getUnitPagerAdapter(unitViewPager)
        unitPagerAdapter.setPreDownloadListener(preDownloadListener)
        unitPagerAdapter.setLevelMoveOnListener(getLevelMoveOnListener())
        // Level test requests from a unit card go through launchLevelTest, which checks
        // connectivity first.
        unitPagerAdapter.setLevelTestListener { url, confirmMessage -> launchLevelTest(url, confirmMessage) }
        unitViewPager.setAdapter(unitPagerAdapter)
        unitPagerAdapter.notifyDataSetChanged()
        unitIndicator.setViewPager(unitViewPager)
        LogCat.e("${TAG}_initMainPage", "<-- initMainPage")
        return mainPage
    }

    /**
     * Creates the view or component for one tab; initContentHolder calls it for every tab that is
     * not passed over.
     */
    private fun initPage(type: PageType) {

        val inflater = LayoutInflater.from(this)

        when (type) {

            PageType.STUDY_PLAN -> {

                run {
                    // Phoenix users get a different study plan component; both are used only
                    // through IStudyPlanActions.
                    studyPlanActions = if (EFDroidApp.get().domainProvider.user.isPhoenix) {
                        StudyPlanPhoenixComponent(this)
                    } else {
                        StudyPlanComponent(this)
                    }
                    initStudyPlanListener()

                    launchStudyPlanIfNeed()
                }
            }
            PageType.LEVEL_ZERO_HOME -> {
                levelZeroHomeComponent = LevelZeroHomeComponent(this)
                setLevelZeroHomeActionListeners()
            }
            PageType.COURSE -> {
                // The course page is rebuilt on each call, which also makes a new pager adapter.
                mainPage = createMainPage()
            }
            PageType.BOOK -> {
                Timber.d(">>> book root view created")
                // The calendar parent is inflated only once; it is measured against contentHolder
                // but not attached here.
                if (calendarParent == null) {
                    calendarParent = inflater.inflate(R.layout.deprecated_view_calendar_layout, contentHolder, false)
                        .findViewById<ViewGroup>(R.id.booking_top_parent)
                }
            }
            PageType.ATTEND -> {
                initClassPage()
            }
            else -> {
            }
        }
    }

    /**
     * Subclasses may override what happens when a unit card asks to move to the next level; here
     * the presenter moves on directly.
     */
    protected open fun getLevelMoveOnListener(): UnitPagerAdapter.LevelMoveOnListener {
        return object : UnitPagerAdapter.LevelMoveOnListener {
            override fun clickMoveNextLevel() {
                presenter.moveToNextLevel()
            }
        }
    }

    private fun launchLevelTest(url: String?, confirmMessage: String?) {
        // Offline, a network error toast is shown instead. The result returns as
        // REQUEST_CODE_LEVEL_TEST, which triggers a move-on check whether or not it is OK.
        if (AndroidConnectivityService.getInstance(this).isAppOnline()) {
            val intent = Intent(this, EcLevelTestActivity::class.java)
            intent.putExtra("level_test_url", url)
            intent.putExtra("level_test_quit_confirm", confirmMessage)
            startActivityForResult(intent, REQUEST_CODE_LEVEL_TEST)
        } else {
            alertMessageComponent.showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR))
        }
    }

    /**
     * Requires loadingPage, which initLoadingPage sets in createView.
     */
    override fun isShowingLoadingPage(): Boolean {
        return loadingPage.isLoadingPageShow
    }

    /**
     * Passing null clears the move-on info shown in the unit pager.
     */
    override fun clearLevelMoveInfo() {
        runOnUiThread(object : Runnable {
            override fun run() {
                updateLevelMoveOnInfo(null)
            }
        })
    }

    override fun closeDrawer() {
        runOnUiThread(object : Runnable {
            override fun run() {
            }
        })
    }

    /**
     * The three legal disclaimer callbacks forward the confirmation state to the view only if it
     * was created by showLegalDisclaimerPopupIfNeeded.
     */
    override fun confirmLegalDisclaimerFailed() {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (legalDisclaimerView != null) {
                    legalDisclaimerView!!.onConfirmStop()
                }
            }
        })
    }

    override fun confirmLegalDisclaimerStart() {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (legalDisclaimerView != null) {
                    legalDisclaimerView!!.onConfirmStart()
                }
            }
        })
    }

    override fun confirmLegalDisclaimerSucceed() {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (legalDisclaimerView != null) {
                    legalDisclaimerView!!.onConfirmSuccess()
                }
                // A successful confirmation also updates the me page's study plan notice.
                meComponent.onStudyPlanNoticeStateChanged()
            }
        })
    }

    /**
     * Must run before showPassedUnitAchievementPopupWindow, which dereferences the view this
     * creates.
     */
    override fun createPassedUnitAchievementView(levelId: Int, levelOrder: Int, unitOrder: Int) {
        runOnUiThread(object : Runnable {
            override fun run() {
                unitAchievementView = UnitAchievementView(this@CourseOverviewActivity)
                unitAchievementView!!.setLevelOrderAndUnitOrder(levelOrder, unitOrder)
                unitAchievementView!!.setLevelId(levelId)
            }
        })
    }

    /**
     * The order matters: the layout is set and bound before contentHolder or the bar is used, the
     * loading page exists before the course load starts, and the me wrapper exists before any
     * callback updates it.
     */
    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)

        engageProvider = EngageProvider.getInstance()

        // Clears the application's initialised flag, which onResume checks before deciding whether
        // to reinit or scroll.
        if (EFDroidApp.get().isInitialised) {
            EFDroidApp.get().isInitialised = false
        }

        setContentView(R.layout.deprecated_activity_course_overview)
        ButterKnife.bind(this)
        setOrientation()
        BlueToothUtilities.initBlueTooth(this)
        initActionBar()
        initContentHolder()
        initLoadingPage()
        initMeWrapper()

        val intent = getIntent()

        // A GE enrollment change needs a real target level. For example, changeEnrollmentToGe true
        // with targetLevelId 7 loads level 7, while a missing targetLevelId reads as -1 and falls
        // through to the ordinary load.
        if (intent.getBooleanExtra("changeEnrollmentToGe", false) && intent.getIntExtra("targetLevelId", -1) != -1) {
            presenter.changeEnrollmentLoadLevel(intent.getIntExtra("targetLevelId", -1))

        } else if (!intent.hasExtra("EnterCourse")) {
            // The enrolled level is loaded unless the launch intent says EnterCourse.
            presenter.engageUtilities!!.loadCourse(EFDroidApp.get().domainProvider.enrolledLevel.levelId)
            presenter.onLoadingLevelStart()
        }

        val isFromLogin = getIntent().getBooleanExtra("fromLogin", false)
        presenter.setFromLogin(isFromLogin)

        // Only the presence of NoSync matters, not its value.
        if (intent.hasExtra("NoSync")) {
            presenter.setNoSync(true)
        }

        // monthly report
        processNotification(intent)

        // Removes the cached Refresh key if it is present.
        if (CacheDataManager.getInstance().isContainsKey("Refresh")) {
            CacheDataManager.getInstance().removeKey("Refresh")
        }
    }

    /**
     * Posted so it can be called off the UI thread; onDestroy also calls it.
     */
    override fun dismissContentUpgradeDialog() {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (contentUpgradeDialog != null) {
                    contentUpgradeDialog!!.dismiss()
                }
            }
        })
    }

    /*
    touches are blocked while a popup window is shown
    */

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While a popup is open, returning false drops every touch before it reaches any view.
        return if (alertMessageComponent.isPopupWindowsShown) {
            false
        } else super.dispatchTouchEvent(ev)
    }

    /**
     * The fail page is shown and put back into the holder, replacing the current page; the retry
     * button calls presenter.tryAgain.
     */
    override fun failLoadingPage() {
        runOnUiThread(object : Runnable {
            override fun run() {
                loadingPage.showFailPage()
                addLoadingPage()
            }
        })
    }

    protected open fun getCurrentTabType(): PageType {
        // pageTypes is read here because the built tabs were made from it, so the selected
        // position names the shown tab.
        return pageTypes[getSelectedItemId(getBottomNavigationView())]
    }

    /**
     * Opens the lesson through an intent action rather than a class. The result returns as
     * REQUEST_CODE_LESSON_PAGE, which may switch to the course tab.
     */
    override fun gotoTargetLesson(unitId: Int, lessonId: Int) {
        runOnUiThread {
            val intent = Intent()
            intent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LESSON)
            intent.putExtra("lesson_id", lessonId)
            intent.putExtra("unit_id", unitId)
            startActivityForResult(intent, REQUEST_CODE_LESSON_PAGE)
        }
    }

    override fun hideLevelZeroStartNewJourneyDialog() {
        runOnUiThread {
            levelZeroHomeComponent?.hideNewJourneyConfirmDialog()
        }
    }

    /**
     * Reverses showLoadingPage: the bar comes back, the loading view is replaced by the selected
     * page and a paused tool tip overlay is shown again.
     */
    override fun hideLoadingPage() {
        runOnUiThread {
            if (bottomNavigationBar != null) {
                bottomNavigationBar!!.visibility = View.VISIBLE
            }
            loadingPage.showLoadingPage(false)
            updatePageView()
            if (toolsTipShowing && toolsTipView != null) {
                toolsTipView!!.show()
            }
            showActionBarIfNeeded()

            // A first-time tool tip that was delayed runs 1.5 seconds after the page is back, and
            // the flag is cleared so it is scheduled only once.
            if (presenter.isToolsTipDelayed) {
                mainPage.postDelayed(object : Runnable {
                    override fun run() {
                        presenter.showToolsTipFirstTimeIfNeeded()
                    }

                }, 1500L)
                presenter.setToolsTipDelayed(false)
            }

            // The deep link on the launch intent is followed the first time the loading page goes
            // away.
            if (!deepLinkHandled) {
                followDeepLinkIfAny(getIntent())
            }
        }
    }

    /**
     * Called from onResume when the loading page is still visible but none of the load, context,
     * enrollment, language or level flows is running.
     */
    override fun hideLoadingPageReinit() {
        runOnUiThread {
            // is it really still showing ?
            if (isShowingLoadingPage()) {
                // The study plan is passed over, so its existing component is kept while the other
                // pages are rebuilt. This block already runs on the UI thread, so the nested
                // runOnUiThread inside initContentHolder runs at once and the steps below see its
                // result.
                initContentHolder(PageType.STUDY_PLAN)
                presenter.updateViewModel()
                refreshView()
                presenter.scrollToEnrolledUnit()
                hideLoadingPage()
            }
        }
    }

    /**
     * The progress bar lives in the calendar layout and its id comes from another module's
     * resources; nothing happens before the BOOK page exists.
     */
    override fun hideMyProgressDialog() {
        if (calendarParent != null) {
            val progressBar = calendarParent!!.findViewById<View>(com.ef.core.engage.smartenglish.R.id.loadingView) as ProgressBar
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Builds the tabs of the bottom navigation bar
     */
    protected open fun initBottomNavigationBar() {
        // Tabs are rebuilt from scratch each time, for example after a language change or a
        // notification change, and the previous selection is carried over by page type.
        runOnUiThread {
            // The bar is taken from the layout only if the view there is a BottomNavigationBar;
            // later code dereferences it with !!.
            if (findViewById<View?>(R.id.bottom_navigation_view) is BottomNavigationBar) {
                bottomNavigationBar = findViewById<BottomNavigationBar>(R.id.bottom_navigation_view)
            }
            val lastSelectedItemId = getSelectedItemId(bottomNavigationBar)
            var selectedItemType: PageType? = null
            // The previous selection is kept by type, not by position, because the tab list may
            // have changed. For example, if position 2 was BOOK and a STUDY_PLAN tab is later
            // removed, BOOK is found again at position 1; a previous selection at position 0 is
            // not carried over.
            if (lastSelectedItemId > 0 && lastSelectedItemId <= pageTypes.size - 1) {
                selectedItemType = pageTypes[lastSelectedItemId]
            }
            bottomNavigationBar!!.clearAll()

            // set tabs
            val color = resources.getColor(R.color.color_notification_dot_bkg)

            for (type in pageTypes) {
                val item = BottomNavigationItem(getTabIconRes(type, true), getTabTitle(type))
                    .setInactiveIconResource(getTabIconRes(type, false))
                // The me tab badge adds the stored notification count and one more when any
                // certificate notification is pending. A count of 3 with 2 certificates shows 4;
                // with no stored count and a certificate it shows 1.
                if (type === PageType.ME) {
                    var notificationCount = 0
                    val notificationSPFileName = getNotificationSPFileName()
                    if (hasIntegerSP(this, notificationSPFileName, "notificationNumber")) {
                        notificationCount = getIntegerSP(this, notificationSPFileName, "notificationNumber")
                    }
                    if (getIntegerSP(this, notificationSPFileName, "notificationNumberCertificate") > 0) {
                        notificationCount += 1
                    }
                    if (notificationCount > 0) {
                        bottomNavigationBar!!.addItem(item.setBadgeItem(TextBadgeItem()
                            .setBackgroundColor(color)
                            .setText(Utils.getNotificationNumberDisplay(notificationCount))))
                    } else {
                        bottomNavigationBar!!.addItem(item)
                    }
                } else {
                    bottomNavigationBar!!.addItem(item)
                }
            }

            // setup listeners
            bottomNavigationBar!!.setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener {
                override fun onTabSelected(position: Int) {
                    // The position comes from the tabs just added, so it indexes the same
                    // pageTypes used to build them.
                    val type = pageTypes[position]
                    showPage(type)
                    if (isSyncTab(type)) {
                        enableSyncIfNeeded(true)
                    } else {
                        disableSyncIfNeeded(true)
                    }

                    // The selection handlers below run on every selection, including automatic
                    // ones.
                    if (type === PageType.COURSE) {
                        onCourseTabSelected()
                    } else if (type === PageType.ME) {
                        onMeTabSelected()
                    }

                    // Automatic selections stop here, so tap handlers and the super scholar popup
                    // run only for user taps and for gotoCourseTab and gotoMeTab.
                    if (tabSelectAutoTriggered) {
                        tabSelectAutoTriggered = false
                        return
                    }

                    // Tap handlers are also skipped until the user has been initialised.
                    if (!domainProvider.user.isUserInitialized) {
                        return
                    }

                    if (type === PageType.COURSE) {
                        onCourseTabTapped()
                    } else if (type === PageType.LEVEL_ZERO_HOME) {
                        onLevelZeroTabTapped()
                    } else if (type === PageType.ME) {
                        onMeTabTapped()
                    }

                    showInitialSuperScholarPopupIfNeeded()
                }

                override fun onTabReselected(position: Int) {}
                override fun onTabUnselected(position: Int) {}
            })

            // initialise must follow the addItem calls for the tabs to be drawn, and the factory
            // must be set before it.
            bottomNavigationBar!!.setFixedNavigationTabFactory(tabFactory).initialise()
            setupInnerTabIdsForAutomation()

            // handle tab selection here

            if (selectedItemType != null) {
                // Restores the previous page by type, flagged as automatic so no tap handlers run.
                val newItemId = indexOfPageType(selectedItemType)
                tabSelectAutoTriggered = true
                setSelectedItemId(bottomNavigationBar, newItemId)
            }
        }
    }

    /**
     * Recomputes the tab list, creates every page not listed in shouldPassBy, rebuilds the tabs
     * and shows the selected page. The banner comes last because it is added into mainPage.
     */
    override fun initContentHolder(vararg shouldPassBy: PageType) {
        LogCat.e("${TAG}_initContentHolder", "Get page type list...")
        runOnUiThread {
            pageTypes = getPageTypeList()

            for (type in pageTypes) {
                LogCat.e("${TAG}_initContentHolder", "type = $type shouldPassBy = ${containsPageType(type, *shouldPassBy)}")
                if (!containsPageType(type, *shouldPassBy)) {
                    initPage(type)
                }
            }

            initBottomNavigationBar()
            updatePageView()
            createBannerIfNeeded()
        }
    }

    /**
     * Replaces the me component on every call, for example after a study plan result, and sets the
     * cellular download default if none is stored.
     */
    override fun initMeWrapper() {
        runOnUiThread {
            meComponent = MeWrapperComponent(this@CourseOverviewActivity, presenter)
            initDownloadCellularDefaultStatus()
        }
    }

    /**
     * Requires the bar and a valid selection; the position indexes pageTypes directly.
     */
    open fun isInStudyPlanTab(): Boolean {
        return pageTypes[bottomNavigationBar!!.currentSelectedPosition] == PageType.STUDY_PLAN
    }

    /**
     * False when the bar is missing or nothing is selected (-1).
     */
    protected open fun isTabOf(type: PageType?): Boolean {
        if (bottomNavigationBar != null) {
            val n = getSelectedItemId(bottomNavigationBar)
            if (n != -1 && pageTypes[n] == type) {
                return true
            }
        }
        return false
    }

    /**
     * Course changes are not offered from the study plan or level-zero home tabs. The chosen level
     * returns as REQUEST_CODE_CHANGE_COURSE with a level_id extra.
     */
    override fun launchChangeCourse() {
        if (isTabOf(PageType.STUDY_PLAN) || isTabOf(PageType.LEVEL_ZERO_HOME)) {
            return
        }
        val i = Intent()
        i.setClass(this, ChangeCourseActivity::class.java)
        startActivityForResult(i, REQUEST_CODE_CHANGE_COURSE)
    }

    /**
     * Falls back to STUDY_PLAN when nothing is selected.
     */
    protected open fun locateCurrentType(): PageType {
        val position = getSelectedItemId(bottomNavigationBar)
        return if (position != -1) {
            pageTypes[position]
        } else PageType.STUDY_PLAN
    }

    /**
     * The me page and the progress sync are updated first; the tabs are then rebuilt on the UI
     * thread so their titles use the new language.
     */
    override fun notifyChangeLanguage() {
        meComponent.onLanguageChanged()
        updateProgressSync(true)

        runOnUiThread(Runnable {
            resetBottomNavigation()
        })
    }

    /**
     * The check for initialisation avoids touching the lateinit me component when the failure
     * arrives before initMeWrapper has run.
     */
    override fun notifyLanguageChangeFailed() {
        if (this::meComponent.isInitialized) {
            meComponent.onLanguageChangeFailed()
        }
    }

    /**
     * This screen's own handling runs before super passes the result on to the base class and any
     * fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        handleActivityOKResult(requestCode, resultCode, intent)
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * The filter icon is changed only while it is visible, which updateActionBarTextIcon allows
     * only on the BOOK tab; index is not used.
     */
    override fun onApply(enabled: Boolean, index: Int) {
        val image = actionBarWrapper.actionBar.customView.findViewById<View>(R.id.right_image) as ImageView
        if (image.getVisibility() == View.VISIBLE) {
            if (enabled) {
                image.setImageResource(R.drawable.ic_combined_filtering_enabled)
            } else {
                image.setImageResource(R.drawable.ic_svg_filter_black)
            }
        }
    }

    /**
     * For example, a monthSwitched of 4 stores 4 and shows that month's name. A null or
     * non-numeric value makes parseInt throw NumberFormatException, which is caught, so the title
     * is looked up with -1 and currentMonthIndex keeps its previous value.
     */
    override fun onBookingFragmentInteraction(url: String?, monthSwitched: String?, title: String?) {

        var monthIndex = -1
        try {

            monthIndex = Integer.parseInt(monthSwitched)
            currentMonthIndex = monthIndex
        } catch (error: NumberFormatException) {

            error.printStackTrace()
        }
        val monthName = UserSessionDataBlurbResource.getMonthNameById(monthIndex)
        actionBarWrapper.setCustomTitle(monthName)
    }

    /**
     * The banner is closed through the presenter before the advertisement page opens with the
     * banner's URL.
     */
    override fun onCareerTrackBannerClick(url: String?) {
        closeCareerTrackBanner()
        val intent = Intent(this, AdvertisementActivity::class.java)
        intent.putExtra("advertisement_url_path", url)
        startActivity(intent)
    }

    override fun onCareerTrackBannerCloseBtnClick() {
        closeCareerTrackBanner()
    }

    override fun onCertificateReceived() {
        val intent = Intent(this, CertificateEarnedActivity::class.java)
        startActivity(intent)
    }

    /**
     * Runs on each selection of the course tab and from onResume. The evaluation popup is checked
     * first; center class progress is updated only for level-zero levels, and nothing is refreshed
     * without an active level.
     */
    protected open fun onCourseTabSelected() {
        popupEvaluationPageIfNeeded()
        val level = domainProvider.courseware.activeLevel
        if (level != null) {
            if (level.isLevelZero) {
                presenter.updateCenterClassProgress()
            }
            presenter.updateViewModel()
            refreshView()
        }
    }

    /**
     * Plays the swipe hint animation, which shows at most once per install.
     */
    protected open fun onCourseTabTapped() {
        showUnitMovingAnimation()
    }

    /**
     * Dialogs and the banner are released first. The lateinit members are checked with
     * isInitialized because creation may have stopped before they were set, and sync is disabled
     * and the tab listener removed so no late callback reaches this activity.
     */
    override fun onDestroy() {
        dismissContentUpgradeDialog()
        dismissCouponDialog()
        dismissLevelMoveOnDialog()
        if (careerTrackBanner != null) {
            careerTrackBanner!!.destroy()
        }
        super.onDestroy()
        if (this::meComponent.isInitialized) {
            meComponent.dispose()
        }
        if (this::loadingPage.isInitialized) {
            loadingPage.dispose()
        }
        if (SyncStateManager.getInstance().canSync()) {
            SyncStateManager.getInstance().disableSync()
        }
        if (this::unitViewPager.isInitialized) {
            unitViewPager.clearAnimation()
        }
        if (this::unitPagerAdapter.isInitialized) {
            unitPagerAdapter.destroy()
        }

        if (bottomNavigationBar != null) {
            bottomNavigationBar!!.setTabSelectedListener(null)
        }
        if (classPage != null) {
            classPage!!.dispose()
        }
        handler.removeCallbacks(scrollToUnitRunnable)

        BlueToothUtilities.deinitBluetooth(this)
    }

    /**
     * The request codes have distinct values; 65281 is not among them and is used only as the
     * language switch marker in lastRequestCode.
     */
    companion object {
        private const val POST_DELAY_SCROLL_TO_UNIT_MILLIS = 500
        protected const val REQUEST_CODE_CHANGE_COURSE = 65283
        const val REQUEST_CODE_JOIN_STUDY_GROUP = 65282
        const val REQUEST_CODE_LESSON_PAGE = 65285
        const val REQUEST_CODE_LEVEL_TEST = 65299
        const val REQUEST_CODE_MONTHLY_REPORT = 65289
        const val REQUEST_CODE_NEW_JOURNEY_ACTIVITY = 65296
        const val REQUEST_CODE_QR_SCAN = 65297
        const val REQUEST_CODE_STUDY_PLAN = 65284
        const val REQUEST_CODE_TERM_CONDITION = 65298
        const val REQUEST_CODE_VIEW_MSG = 65300
        const val TAG_BOOKING_FRAGMENT = "TAG_BOOKING_FRAGMENT"
        private val TAG = CourseOverviewActivity::class.java.simpleName
    }

    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): P {
        return super.getPresenter() as P
    }

    /**
     * LevelPresenter receives this activity twice, once for each role it fills.
     */
    override fun createPresenter(): LevelPresenter {
        return LevelPresenter(this, this)
    }

    /**
     * Each extra is checked independently, so one new intent can trigger several actions in the
     * order below. setIntent is not called, so getIntent elsewhere, as in followDeepLinkIfAny,
     * still returns the launch intent.
     */
    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)
        pageSourceReferral = intent.getStringExtra("page_src_referral")
        // Weekly reset info is fetched only for non-Phoenix users, and the extra is then set to
        // false on this intent object.
        if (intent.hasExtra("WeeklyResetInfo") && intent.getBooleanExtra("WeeklyResetInfo", false)) {
            if (!EFDroidApp.get().domainProvider.user.isPhoenix) {
                domainProvider!!.studyPlanService.getWeeklyResetInfo()
            }
            intent.putExtra("WeeklyResetInfo", false)
        }
        if (intent.hasExtra("afterResetUnit")
            && intent.getBooleanExtra("afterResetUnit", false)
        ) {
            goToCourseTabIfNeeded()
        }
        // A reload shows a fresh loading page before asking to load the enrolled level.
        if (intent.hasExtra("loadEnrolledCourse") && intent.getBooleanExtra("loadEnrolledCourse", false)) {
            initLoadingPage()
            presenter.engageUtilities!!.loadCourse(EFDroidApp.get().domainProvider.enrolledLevel.levelId)
        }
        // Same rule as in createView: the GE enrollment change happens only when a target level
        // other than -1 is given.
        if (intent.getBooleanExtra("changeEnrollmentToGe", false) && intent.getIntExtra("targetLevelId", -1) != -1) {
            initLoadingPage()
            presenter.changeEnrollmentLoadLevel(intent.getIntExtra("targetLevelId", -1))
        }
        if (intent.hasExtra("targetUnitId")) {
            gotoLevelZeroUnit(intent.getIntExtra("targetUnitId", -1))
        }
        if (intent.hasExtra("changeLanguage")) {
            // The selected language index goes to both the presenter and the me page, and
            // lastRequestCode is set to 65281 so the next showPage of the study plan skips its
            // refresh.
            val languageIndex = intent.getIntExtra("select_index", -1)
            presenter.preSwitchLanguage(languageIndex)
            meComponent.onHandleLanguageSelection(languageIndex)
            // marks a pending language switch
            lastRequestCode = 65281
        }
        if (intent.hasExtra("toolsTip")) {
            showStudyPlanToolTips(true)
        }
        if (intent.getBooleanExtra("tab_navigation_me", false)) {
            gotoMeTab()
        }
        processNotification(intent)
    }

    /**
     * Pending disclaimer and restore popups are removed so they do not appear after the screen is
     * left; sync and the enrollment sync listener are paired with onResume.
     */
    override fun onPause() {
        handler.removeCallbacks(legalDisclaimerRunnable)
        handler.removeCallbacks(restoreProgressRunnable)
        super.onPause()
        disableSyncIfNeeded(true)
        presenter.unregisterEnrollmentSyncListener()
    }

    /**
     * Wires the custom action bar icons that updateActionBarTextIcon shows per tab. The right icon
     * acts only on the BOOK tab, opening the online or the center filter settings depending on the
     * fragment's classIsOnline.
     */
    protected open fun onPostInitToolBar(v: View) {
        val rightImage: ImageView = v.findViewById<View>(R.id.right_image) as ImageView

        rightImage.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val type = locateCurrentType()
                if (type === PageType.BOOK) {
                    if (calendarParent != null) {
                        val fragment = supportFragmentManager.findFragmentByTag(TAG_BOOKING_FRAGMENT)
                        if (fragment is BookingFragment) {
                            if (fragment.classIsOnline) {
                                fragment.jumpToFilterSettingsOnlineActivity()
                            } else {
                                fragment.jumpToFilterSettingsActivity()
                            }
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
                        }
                    }
                }
            }
        })
        // The coupon, info and scan icons call the private handlers above.
        val imageCoupon: ImageView = v.findViewById<View>(R.id.image_coupon) as ImageView
        imageCoupon.setOnClickListener({ onCouponClicked(it) })
        val imageInfo: ImageView = v.findViewById<View>(R.id.image_info) as ImageView
        imageInfo.setOnClickListener({ onInfoClicked(it) })
        val imageScan: ImageView = v.findViewById<View>(R.id.image_scan) as ImageView
        imageScan.setOnClickListener({ onScanClicked(it) })
    }

    /**
     * After a progress sync, the unit swipe hint may be shown.
     */
    override fun onProgressSyncSucceeded() {
        super.onProgressSyncSucceeded()
        showUnitMovingAnimation()
    }

    /**
     * An onboarding user restarts the app, and nothing else in onResume runs.
     */
    override fun onResume() {
        super.onResume()

        if (domainProvider!!.user.isOnBoardingUser) {
            restartApp()
            return
        }

        // When the loading page is gone and the active unit changed, the pager scrolls after 500
        // ms and the flag is cleared so it happens once. When the loading page is still up but
        // none of the five flows is running, the screen is rebuilt through hideLoadingPageReinit.
        if (EFDroidApp.get().isInitialised) {

            if (!loadingPage.isLoadingPageShow) {
                if (domainProvider!!.courseware.isActiveUnitChanged) {
                    handler.postDelayed(scrollToUnitRunnable, POST_DELAY_SCROLL_TO_UNIT_MILLIS.toLong())
                    domainProvider!!.courseware.isActiveUnitChanged = false
                }
            } else {
                if (!domainProvider!!.hasFlow(FlowConstants.LOAD_COURSE.flowId) &&
                    !domainProvider!!.hasFlow(FlowConstants.UPDATE_USER_CONTEXT.flowId) &&
                    !domainProvider!!.hasFlow(FlowConstants.SYNC_ENROLMENT.flowId) &&
                    !domainProvider!!.hasFlow(FlowConstants.CHANGE_LANGUAGE.flowId) &&
                    !domainProvider!!.hasFlow(FlowConstants.CHANGE_LEVEL.flowId)
                ) {
                    hideLoadingPageReinit()
                }
            }
        }

        // Level-zero users without a stored member id are sent to onboarding, and the hard switch
        // page is checked as well.
        if (domainProvider!!.user.isLevelZero) {
            if (!Utils.isCurrentMemberIdExist()) {
                val onboardingIntent = Intent(this, OnBoardingActivity::class.java)
                startActivity(onboardingIntent)
            }
            showNewHardSwitchConfirmPageIfNeeded()
        }

        showLegalDisclaimerPopupIfNeeded()
        // getCurrentTabType indexes pageTypes with the bar's selection, so the tabs must have been
        // built before onResume reaches this point.
        if (getCurrentTabType() == PageType.ME) {
            onMeTabSelected()
        }
        if (getCurrentTabType() == PageType.COURSE) {
            onCourseTabSelected()
        }
        updateNotificationViewIfNeeded()
        // After local data was deleted, the view model is rebuilt once and the flag is reset.
        if (Utils.deleteLocalData) {
            presenter.updateViewModel()
            refreshView()
            Utils.deleteLocalData = false
        }
        // Matches onTabSelected: sync runs only for the course, study plan, me and level-zero home
        // tabs.
        if (isSyncTab(getCurrentTabType())) {
            enableSyncIfNeeded(true)
        } else {
            disableSyncIfNeeded(true)
        }
        if (isLevelZero && isTabOf(PageType.COURSE)) {
            presenter.updateCenterClassProgress()
        }

        // The content upgrade dialog, career banner and coupon award check run on every resume.
        if (engageProvider.displayNewContent.isNeedPopup) {
            showContentUpgradeDialog()
        }

        processCareerTrackBannerInfo(engageProvider.careerTrackBannerInfo)

        showCouponAwardingPageIfNeeded()

        // Paired with the unregister call in onPause.
        presenter.registerEnrollmentSyncListener()
    }

    override fun onStart() {
        super.onStart()
        // Progress sync is enabled only when the loading page is not showing. EventBus
        // registration here is paired with onStop, so schedule events arrive only while the screen
        // is visible.
        updateProgressSync(!loadingPage.isLoadingPageShow)
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * The tool tip overlay hides the bottom bar while it shows and brings it back when it hides.
     */
    override fun onToolsTipHide() {
        Log.d("bottomNavigationView", "bottomNavigationView has been enabled")
        bottomNavigationBar?.visibility = View.VISIBLE

    }

    override fun onToolsTipShow() {
        Log.d("bottomNavigationView", "bottomNavigationView has been disabled")
        bottomNavigationBar?.visibility = View.GONE
    }

    /**
     * Passes the tool tip's view id to the study plan page so it can scroll to that section.
     */
    override fun onToolsTipSlide(@NonNull viewId: String) {
        if (studyPlanActions != null) {
            studyPlanActions!!.slideView(viewId)
        }
    }

    /**
     * Rebuilds all pages and the me page when the user stays on the current level.
     */
    override fun onKeepCurrentLevel() {
        initContentHolder()
        initMeWrapper()
    }

    protected open fun onLevelZeroTabTapped() {
        presenter.updateLevelZeroHomePage()
    }

    /**
     * Updates the me page and its portrait whenever the me tab is selected.
     */
    protected open fun onMeTabSelected() {
        meComponent.update()
        meComponent.onPortraitChanges(domainProvider!!.user.portraitUrl)
    }

    /**
     * A user tap on the me tab refetches badges and achievements when the study plan is enabled,
     * and always refetches the notification count.
     */
    protected open fun onMeTabTapped() {
        if (domainProvider!!.user.isStudyPlanEnabled) {
            domainProvider!!.studyPlanService.fetchActionBadgesAndUserAchievement(true)
        }
        presenter.fetchNotificationNumber(pageSourceReferral)
    }

    /**
     * The referral applies to one fetch only. The tabs are rebuilt so the me badge matches the new
     * count, unless the activity is finishing.
     */
    override fun onMessageUpdate() {
        pageSourceReferral = null
        if (!isFinishing) {
            initBottomNavigationBar()
            meComponent.update()
        }
    }

    /**
     * Shown only on the course tab, and only when the active level is level zero or missing. If no
     * unevaluated unit is found, getUnitIndexById gives -1 and no page opens.
     */
    override fun popupEvaluationPageIfNeeded() {
        runOnUiThread {
            if (getCurrentTabType() != PageType.COURSE) {
                return@runOnUiThread
            }
            val level = EFDroidApp.get().domainProvider.activeLevel
            if (level != null && !level.isLevelZero) {
                return@runOnUiThread
            }
            val unitId = Utils.getFirstUnevaluatedUnitId()
            val unitIndex = Utils.getUnitIndexById(unitId)
            if (unitIndex != -1) {
                val intent = Intent()
                intent.putExtra("targetUnitIndex", unitIndex)
                intent.putExtra("evaluationType", 0)
                intent.setClass(this, LevelZeroEvaluationsActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * A null info leaves the banner as it is. The banner must exist, since it is dereferenced with
     * !!.
     */
    override fun processCareerTrackBannerInfo(info: CareerTrackBannerInfo?) {
        if (info != null) {
            runOnUiThread {
                if (info.isShowCareerTrackBanner()) {
                    careerTrackBanner!!.show()
                    careerTrackBanner!!.setCareerTrackPath(info.getCareerTrackUrl())
                } else {
                    careerTrackBanner!!.dismissBanner()
                }
            }
        }
    }

    /**
     * A level that allows moving on only updates the inline info in the pager; one that does not
     * shows the move-on dialog.
     */
    override fun processGetLevelCompletedStatus(moveOn: Boolean) {
        runOnUiThread {
            if (moveOn) {
                updateLevelMoveOnInfo(levelMoveOnInfo)
            } else {
                showLevelMoveOnDialog(levelMoveOnInfo)
            }
        }
    }

    /**
     * Only GE courses handle move-on info. Under unlock-by-stage the pager is updated directly;
     * otherwise the completed-status tag is requested with the info's readiness, and a null info
     * here would fail at the !!.
     */
    override fun processLevelMoveInfo(info: CheckLevelMoveOnInfo?) {
        if (isGE) {
            levelMoveOnInfo = info
            if (UserProductManager.getPolicy().isUnlockByStage()) {
                updateLevelMoveOnInfo(levelMoveOnInfo)
            } else {
                getLevelCompletedStatus(levelMoveOnInfo!!.isReadyToMove)
            }
        }
    }

    /**
     * The weekly reset info is requested only when the user needs the popup and is not a Phoenix
     * user.
     */
    override fun processWeeklyReset() {
        if (domainProvider!!.user.needPopupWeeklyResetWindow()) {
            if (!EFDroidApp.get().domainProvider.user.isPhoenix) {
                domainProvider!!.studyPlanService.getWeeklyResetInfo()
            }
        }
    }

    override fun refreshSettingsFragment(badges: List<StudyPlanActionBadge>?, achievement: UserAchievement?) {
        runOnUiThread { meComponent.onBadgesChanges(badges, achievement) }
    }

    override fun refreshStudyPlanNotice() {
        runOnUiThread { meComponent.onStudyPlanNoticeStateChanged() }
    }

    /**
     * Run the view refresh processes
     */
    override fun refreshView() {
        // The model is generated on the calling thread, and the pager and indicator are then
        // updated on the UI thread.
        Log.d("Tab", "View is refreshed.")
        presenter.generateViewModel()
        runOnUiThread(object : Runnable {
            override fun run() {
                unitPagerAdapter.notifyDataSetChanged()
                unitIndicator.setViewPager(unitViewPager)
            }
        })
    }

    /**
     * Null or empty lists are ignored; otherwise each listed unit's progress view is updated.
     */
    override fun refreshViewForDownloadProgress(unitIds: List<Int>?) {
        if (unitIds != null && !unitIds.isEmpty()) {
            runOnUiThread {
                for (id in unitIds) {
                    unitPagerAdapter.updateCurrentProgressView(id)
                }
            }
        }
    }

    /**
     * Smooth-scrolls the unit pager back to the first unit.
     */
    override fun resetPosition() {
        runOnUiThread {
            unitViewPager.setCurrentItem(0, true)
        }
    }

    /**
     * Restoring is run on the UI thread because it may start another page.
     */
    open fun restoreCourseProgress() {
        runOnUiThread { RestoreActivityProgressUtils.restoreCourseProgress(this@CourseOverviewActivity) }
    }

    /**
     * Does nothing before the adapter exists or while it has no pages, and scrolls only when the
     * target differs from the current page.
     */
    override fun scrollToGroup(position: Int) {
        runOnUiThread {
            if (this::unitPagerAdapter.isInitialized && unitPagerAdapter.count > 0) {
                val toItem = unitViewPager.currentItem
                if (toItem != position) {
                    unitViewPager.setCurrentItem(position, true)
                }
            }
        }
    }

    /**
     * Sets one unit's download state without a full notify; updateItemsDownloadStatus also
     * notifies the adapter.
     */
    override fun setItemsDownloadStatus(unitIndex: Int, status: DownloadStates?) {
        runOnUiThread { unitPagerAdapter.setDownloadStatus(unitIndex, status) }
    }

    /**
     * Updates the processing state of the new journey button on the level-zero home, if that page
     * exists.
     */
    override fun setStartNewJourneyIsInProcessing(processing: Boolean) {
        runOnUiThread {
            levelZeroHomeComponent?.setStartNewJourneyStatus(processing)
        }
    }

    /**
     * The action bar is shown for the course, book and attend tabs and hidden for the others; a
     * valid selection is required.
     */
    fun showActionBarIfNeeded() {

        when (pageTypes[getSelectedItemId(bottomNavigationBar)]) {

            PageType.COURSE, PageType.BOOK, PageType.ATTEND -> {
                actionBarWrapper.show()
            }
            else -> {
                actionBarWrapper.hide()
            }
        }
    }

    /**
     * Check-in is always shown; a false result also brings up a network error alert.
     */
    override fun showCheckIn(moveOn: Boolean) {
        runOnUiThread {
            studyPlanActions!!.showCheckIn()
            if (!moveOn) {
                val warningContent = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT)
                alertMessageComponent.showNetworkAlertDialog(warningContent)
            }
        }
    }

    /**
     * Created once and reused; show is skipped while the dialog is already visible.
     */
    override fun showContentUpgradeDialog() {
        runOnUiThread {
            if (contentUpgradeDialog == null) {
                contentUpgradeDialog = ContentUpgradeDialog(this)
            }
            if (!contentUpgradeDialog!!.isShowing) {
                contentUpgradeDialog!!.show()
            }
        }
    }

    /**
     * Nothing happens with an empty status, while the user still has to create the study plan, or
     * while an update is required.
     */
    override fun showCouponAwardingPageIfNeeded() {
        // show coupon award popup window
        val couponAwardingStatus = EFDroidApp.get().domainProvider.user.settings.couponAwardingStatus
        val isStudyPlanOpened = EFDroidApp.get().domainProvider.user.isStudyPlanEnabled
        val needJoinStudyGroup = EFDroidApp.get().domainProvider.user.isStudyPlanNeedCreate

        if (!TextUtils.isEmpty(couponAwardingStatus)) {

            // in study plan or study group enrolling page
            if (isStudyPlanOpened && needJoinStudyGroup) {
                return
            }

            // upgrade require
            if(presenter.isUpdateRequired()){
                return
            }

            // launch coupon awarding activity
            if ("completed" == couponAwardingStatus) {
                val intent = Intent()
                intent.setClass(this, CouponAwardingActivity::class.java)
                // clear task
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                finish()
                startActivity(intent)
            }
        }
    }

    override fun showCoupons(list: MutableList<Coupon>?) {
        runOnUiThread { showCouponDialog(list) }
    }

    /**
     * Shows the badges popup only for a study plan user who no longer needs to create a plan, is
     * on the course tab, is online and still has the popup flag set. Any open confirm popup is
     * closed first.
     */
    override fun showInitialSuperScholarPopupIfNeeded() {
        if (domainProvider!!.user.isStudyPlanEnabled) {
            if (domainProvider!!.user.isStudyPlanNeedCreate) {
                return
            }
            val selectIndex = getSelectedItemId(bottomNavigationBar)
            if (selectIndex == -1) {
                return
            }
            if (pageTypes[selectIndex] !== PageType.COURSE) {
                return
            }
            val isNetworkConnected = AndroidConnectivityService.getInstance(this).isAppOnline
            val showSuperScholarPopup = EFDroidApp.get().domainProvider.user.isShowSuperScholarPopup
            val iconUrlList = Utils.getDeclareBadgesList()
            if (isNetworkConnected && showSuperScholarPopup) {
                superScholarBadgesView = SuperScholarDeclareBadgesView(this)
                superScholarBadgesView!!.setBadgeIconList(iconUrlList)
                alertMessageComponent.dismissConfirmPopupWindow()
                alertMessageComponent.showPopupWindowModalBox(superScholarBadgesView)
            }
        }
    }

    /**
     * The view is created once and the popup is posted one second later; onPause removes it if the
     * screen is left before then.
     */
    override fun showLegalDisclaimerPopupIfNeeded() {
        if (Utils.needShowLegalDisclaimerPopup()) {
            if (!EFDroidApp.get().domainProvider.user.isStudyPlanNeedCreate) {
                if (legalDisclaimerView == null) {
                    legalDisclaimerView = LegalDisclaimerView(this,this)
                }
                handler.postDelayed(legalDisclaimerRunnable, 1000L)
            }
        }
    }

    /**
     * The positive button asks the presenter to move on again, and the negative button does
     * nothing.
     */
    override fun showLevelMoveOnCheckingError() {
        runOnUiThread {
            if (presenter == null) {
                return@runOnUiThread
            }
            alertMessageComponent.showAlertDialogTwoButtons(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_MOVE_ON_CHECKING_FAILED),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL),
                object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog?) {
                        super.onPositive(dialog)
                        presenter.moveToNextLevel()
                    }

                    override fun onNegative(dialog: MaterialDialog?) {}
                })
        }
    }

    /**
     * The bottom bar is hidden and the tool tip overlay paused before the loading view replaces
     * the page.
     */
    override fun showLoadingPage() {
        runOnUiThread {
            if (bottomNavigationBar != null) {
                bottomNavigationBar!!.visibility = View.GONE
            }
            loadingPage.showLoadingPage(true)
            if (toolsTipShowing && toolsTipView != null) {
                toolsTipView!!.hide()
            }
            addLoadingPage()
        }
    }

    /**
     * Review mode gets its own lock message; the single button has no callback.
     */
    override fun showLockDialogBox() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_LOCKED_TITLE)
        val content = Utils.getStaticTranslation(if (presenter.isInReviewMode) ApplicationBlurbs.BLURB_REVIEW_LESSON_LOCKED_CONTENT else ApplicationBlurbs.BLURB_LESSON_LOCKED_CONTENT)
        val confirm = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        alertMessageComponent.showAlertDialogOneButton(title, content, confirm, null)
    }

    /**
     * Only a true result turns the check-in tooltip flag off and saves the user features.
     */
    override fun showMemberCheckinTooltip(moveOn: Boolean) {
        runOnUiThread {
            if (moveOn) {
                domainProvider!!.user.setShowCheckinTooltip(false)
                domainProvider!!.userService.updateUserFeaturePersistence()
            }
        }
    }

    /**
     * Requires superScholarBadgesView from showInitialSuperScholarPopupIfNeeded. The popup closes
     * either way, and only a true result clears the popup flag and saves it.
     */
    override fun showMemberInitialSuperScholarPopup(moveOn: Boolean) {

        runOnUiThread {
            superScholarBadgesView!!.cancelProgress()
            alertMessageComponent.dismissConfirmPopupWindow()
            if (moveOn) {
                domainProvider!!.user.isShowSuperScholarPopup = false
                domainProvider!!.userService.updateUserFeaturePersistence()
            }
        }
    }

    /**
     * bringToFront draws the bar above the booking fragment inside the calendar parent.
     */
    override fun showMyProgressDialog() {
        if (calendarParent != null) {
            val progressBar = calendarParent!!.findViewById<View>(com.ef.core.engage.smartenglish.R.id.loadingView) as ProgressBar
            progressBar.visibility = View.VISIBLE
            progressBar.bringToFront()
        }
    }

    /**
     * The new journey page opens for result only when the level-zero home page says the hard
     * switch popup is showing; an OK result calls presenter.afterLevelCompleted.
     */
    override fun showNewHardSwitchConfirmPageIfNeeded() {
        runOnUiThread {
            if (domainProvider!!.user.levelZeroHomePage != null && domainProvider!!.user.levelZeroHomePage.isShowingHardSwitchPopup) {
                val intent = Intent()
                intent.setClass(this, LevelZeroStartNewJourneyActivity::class.java)
                Log.d("HardSwitch", "Level Zero term completed.")
                startActivityForResult(intent, REQUEST_CODE_NEW_JOURNEY_ACTIVITY)
            }
        }
    }

    /**
     * Requires createPassedUnitAchievementView to have run first; the sharing info is set only
     * when present.
     */
    override fun showPassedUnitAchievementPopupWindow(candoList: List<String>?, sharingImageInfo: SharingImageInfo?) {
        runOnUiThread {
            unitAchievementView!!.setCando(candoList)
            if (sharingImageInfo != null) {
                unitAchievementView!!.setSharingImageInfo(sharingImageInfo)
            }

            alertMessageComponent.dismissConfirmPopupWindow()
            alertMessageComponent.showPopupWindowModalBox(unitAchievementView)
        }
    }

    /**
     * The view and its listener are created once; both choices close the popup, cancel clears the
     * cached activity info and restore starts the restore.
     */
    override fun showRestoreActivityProgressPopupIfNeeded() {
        if (restoreProgressView == null) {
            restoreProgressView = RestoreProgressView(this)
            restoreProgressView!!.setRestoreProgressListener(object : RestoreProgressView.RestoreProgressListener {
                override fun onCancellClicked() {
                    RestoreActivityProgressUtils.removeCachedActivityInfo()
                    alertMessageComponent.dismissConfirmPopupWindow()
                }

                override fun onRestoreClicked() {
                    restoreCourseProgress()
                    alertMessageComponent.dismissConfirmPopupWindow()
                }

            })
        }
        handler.postDelayed(restoreProgressRunnable, 1000L)
    }

    /**
     * Marks a locked unit as syncing in the pager.
     */
    override fun showSyncStatusFor(unitIndex: Int) {
        runOnUiThread { unitPagerAdapter.setLockedUnitInSyncing(unitIndex) }
    }

    /**
     * The study plan tab is selected first and its scroll view reset to the top, because the tips
     * point at views inside it. The overlay is created once over the whole content view; later
     * calls only change its texts.
     */
    override fun showToolTips(@NonNull list: List<String>, moveOn: Boolean, @NonNull callback: () -> Unit) {
        runOnUiThread {
            // please change to study plan tab page
            if (!isInStudyPlanTab()) {
                goToStudyPlanTab()
            }

            // hide what needs to be
            if (studyPlanActions != null) {
                studyPlanActions!!.showLoading(false)
                studyPlanActions!!.getView().findViewById<View>(R.id.study_plan_scrollview).scrollTo(0, 0)
            }
            val mainLayout = findViewById<RelativeLayout>(R.id.primaryContentView)
            if (toolsTipView == null && studyPlanActions != null) {
                toolsTipView = ToolsTipView(this, studyPlanActions!!.getView(), null, 0, buildToolTips(list))
                mainLayout!!.addView(toolsTipView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            } else {
                toolsTipView!!.updateBlurbs(list)
            }
            // While the tour runs, sync is disabled. The finish callback re-enables it, clears
            // toolsTipShowing and updates the user context after running the caller's callback.
            toolsTipView!!.setToolsTipListener(this)
            toolsTipView!!.show(moveOn, object : Function0<kotlin.Unit> {
                override fun invoke(): kotlin.Unit {
                    callback()
                    toolsTipShowing = false
                    SyncStateManager.getInstance().enableSync()
                    engageUtilities.updateUserContext()
                    return kotlin.Unit
                }
            })
            toolsTipShowing = true
            SyncStateManager.getInstance().disableSync()
        }
    }

    /**
     * After one second, the pager hint animation plays only if no animViewpager value is stored,
     * the course tab is selected, no loading page shows and the pager has pages. The stored flag
     * then stops it from playing again.
     */
    open fun showUnitMovingAnimation() {
        Handler(mainLooper).postDelayed(object : Runnable {
            override fun run() {
                if (TextUtils.isEmpty(domainProvider.getStringSP(null, "animViewpager")) && isTabOf(PageType.COURSE) && !isShowingLoadingPage()) {
                    val adapter = unitViewPager.adapter
                    if (adapter != null && adapter.count > 0) {
                        domainProvider!!.saveStringSP(null, "animViewpager", "true")
                        AnimHelper.getInstance().animateViewPager(unitViewPager)
                    }
                }
            }
        }, 1000L)
    }

    /**
     * The dialog uses the shared unlockFailedCallback, which turns sync back on.
     */
    override fun showUnlockFailedDialog() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK)
        val body = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK_BODY)
        val positive = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY)
        val negative = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
        alertMessageComponent.showAlertDialogTwoButtons(
            title, body, positive, negative, unlockFailedCallback
        )
    }

    /**
     * The dialog uses the shared unpassedCallback, whose OK button resyncs the enrollment.
     */
    override fun showUnpassedDialog(title: String?, content: String?) {

        val ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        alertMessageComponent.showAlertDialogOneButton(title, content, ok, unpassedCallback)
    }

    /**
     * A new popup is created each time; stopLoadingAndDismissPopupWindow relies on the latest one.
     */
    override fun showWeeklyResetPopupWindow() {
        runOnUiThread {
            weeklyResetPopup = StudyPlanWeeklyResetPopupWindow(this)
            alertMessageComponent.showPopupWindowModalBox(weeklyResetPopup)
        }
    }

    /**
     * The button's processing state is reset either way; only a true result closes the popup and
     * refreshes the weekly progress.
     */
    override fun stopLoadingAndDismissPopupWindow(moveOn: Boolean) {
        runOnUiThread {
            val helper = weeklyResetPopup!!.buttonHelper
            helper?.setProcessing(false)
            if (moveOn) {
                alertMessageComponent.dismissConfirmPopupWindow()
                studyPlanActions!!.refreshWeeklyProgress()
            }
        }
    }

    override fun switchStudyGroupFailure() {
        runOnUiThread { alertMessageComponent.dismissConfirmPopupWindow() }
    }

    /**
     * The popup is closed before the study plan shows the group join state.
     */
    override fun switchedStudyGroup(mark: Boolean) {
        runOnUiThread {
            alertMessageComponent.dismissConfirmPopupWindow()
            studyPlanActions!!.showJoinedGroup(mark)
        }
    }

    /**
     * A null type means the selected tab. All action bar icons are hidden first, and each tab then
     * shows only its own icons.
     */
    protected open fun updateActionBarTextIcon(type: PageType?, title: String?) {
        var type = type
        if (type == null) {
            type = locateCurrentType()
        }
        val view = actionBarWrapper.actionBar.customView
        val rightImage = view.findViewById<View>(R.id.right_image) as ImageView?
        if (rightImage != null) {
            rightImage.visibility = View.GONE
        }
        view.findViewById<View>(R.id.image_coupon).visibility = View.GONE
        view.findViewById<View>(R.id.image_info).visibility = View.GONE
        view.findViewById<View>(R.id.image_scan).visibility = View.GONE
        when (type) {
            PageType.LEVEL_ZERO_HOME -> {
                actionBarWrapper.setCustomTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_TITLE))
            }
            PageType.STUDY_PLAN -> {
                actionBarWrapper.setCustomTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MY_STUDY_PLAN))
            }
            PageType.COURSE -> {
                // The course tab uses the level title passed in; the me tab leaves the previous
                // title in place.
                actionBarWrapper.setCustomTitle(title)
            }
            PageType.ME -> {
            }
            PageType.BOOK -> {
                rightImage?.visibility = View.VISIBLE
                actionBarWrapper.show()
                // The coupon icon is hidden for coupon-free users, and the month title is set only
                // once the calendar has reported a month.
                view.findViewById<View>(R.id.image_coupon).visibility = if (!UserSessionDataStudentContext.isCouponFree) View.VISIBLE else View.GONE
                view.findViewById<View>(R.id.image_info).visibility = View.VISIBLE
                if (currentMonthIndex >= 0) {
                    actionBarWrapper.setCustomTitle(UserSessionDataBlurbResource.getMonthNameById(currentMonthIndex))
                }
            }
            PageType.ATTEND -> {
                actionBarWrapper.setCustomTitle(Utils.getTranslationByKey("attend-classes-title"))
                // The scan icon is hidden for users whose context is home.
                view.findViewById<View>(R.id.image_scan).visibility = if (!UserSessionDataStudentContext.isHome) View.VISIBLE else View.GONE
            }
            else -> {
                actionBarWrapper.setCustomTitle(if (isTabOf(PageType.STUDY_PLAN)) Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MY_STUDY_PLAN) else title)
            }
        }
    }

    /**
     * Updates one unit's download percentage in the pager.
     */
    override fun updateDownloadingProgress(unitId: Int, progress: Int) {
        runOnUiThread { unitPagerAdapter.setDownloadProgress(unitId, progress) }
    }

    override fun setDownloadingProgress(unitIndex: Int, progress: Int) {}
    /**
     * Unlike setItemsDownloadStatus, this also notifies the adapter so every page is redrawn.
     */
    override fun updateItemsDownloadStatus(unitIndex: Int, status: DownloadStates?) {
        runOnUiThread {
            unitPagerAdapter.setDownloadStatus(unitIndex, status)
            unitPagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Skipped unless the last built tab list included the level-zero home; the component is
     * refreshed only if it exists.
     */
    override fun updateLevelZeroHome() {
        if (!levelZeroUser) {
            return
        }
        LogCat.e("${TAG}_updateLevelZeroHome", "Updating LEVEL ZERO HOME ...")
        runOnUiThread {
            if (levelZeroHomeComponent != null) {
                levelZeroHomeComponent!!.showLoading(false)
                levelZeroHomeComponent!!.refresh()
            }
        }
    }

    /**
     * The model is cached and applied to the pager, and the study plan and level-zero home pages
     * are refreshed with it.
     */
    override fun updateModelData(modelData: Any?) {
        levelViewModel = modelData as LevelViewModel?
        applyViewModel(levelViewModel, true)
        updateStudyPlanPage()
        updateLevelZeroHome()
    }

    /**
     * A progress update only re-applies the model to the pager and does not touch the other pages.
     */
    override fun updateModelDataByUserProgressUpdate(modelData: Any?) {
        applyViewModel(modelData as LevelViewModel?, false)
    }

    /**
     * The spinner always stops, but the page refresh is skipped while the tool tip tour is
     * showing.
     */
    override fun updateStudyPlan() {
        runOnUiThread {
            if (studyPlanActions != null) {
                studyPlanActions!!.showLoading(false)
                if (!toolsTipShowing) {
                    studyPlanActions!!.refresh()
                }
            }
        }
    }

    override fun updateStudyPlanCheckInInfo() {
        runOnUiThread { studyPlanActions!!.updateCheckInInfo() }
    }

    /**
     * Asks whether to upgrade to new content now or later. The views are bound in onCreate, and
     * both buttons stay disabled after a choice until dismiss resets them, since the activity
     * reuses this dialog.
     */
    inner class ContentUpgradeDialog : Dialog {

        @BindView(R.id.cancel_button)
        var cancelBtn: Button? = null
        @BindView(R.id.cancel_progress_bar)
        var cancelProgressBar: ProgressBar? = null
        @BindView(R.id.new_content_message_lower)
        var messageLower: TextView? = null
        @BindView(R.id.new_content_message_upper)
        var messageUpper: TextView? = null
        @BindView(R.id.new_content_title)
        var titleTV: TextView? = null
        @BindView(R.id.upgrade_button)
        var upgradeBtn: Button? = null
        @BindView(R.id.upgrade_progress_bar)
        var upgradeProgressBar: ProgressBar? = null

        /**
         * The default constructor uses the bottom dialog theme.
         */
        constructor(context: Context) : this(context, R.style.BottomDialog)
        constructor(context: Context, themeResId: Int) : super(context, themeResId)

        /**
         * Checks the activity's reference to the dialog, disables both buttons and shows the
         * spinner of the button that was pressed.
         */
        private fun setButtonsProcessing(upgrade: Boolean) {
            runOnUiThread {
                if (contentUpgradeDialog != null) {
                    cancelBtn!!.isEnabled = false
                    upgradeBtn!!.isEnabled = false
                    if (upgrade) {
                        upgradeProgressBar!!.visibility = View.VISIBLE
                    } else {
                        cancelProgressBar!!.visibility = View.VISIBLE
                    }
                }
            }
        }

        fun initContent() {
            setContentView(R.layout.deprecated_popupwindow_content_new)
            ButterKnife.bind(this)

            // populate info
            val dialogTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_TITLE)
            titleTV!!.text = dialogTitle

            val messageUpperBody = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_BODY_UPPER)
            messageUpper!!.movementMethod = ScrollingMovementMethod.getInstance()
            messageUpper!!.text = messageUpperBody

            val messageLowerBody = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_BODY_LOWER)
            messageLower!!.movementMethod = ScrollingMovementMethod.getInstance()
            messageLower!!.text = messageLowerBody

            // setup buttons
            val cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_CANCEL)
            cancelBtn!!.text = cancel

            val upgradeNow = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_UPGRADE_NOW)
            upgradeBtn!!.text = upgradeNow

            // setup listeners
            cancelBtn!!.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    // Cancelling passes future and upgrading passes now as the presenter's
                    // strategy.
                    presenter.newContentUpgradeStrategy("future")
                    setButtonsProcessing(false)
                }
            })

            upgradeBtn!!.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    presenter.newContentUpgradeStrategy("now")
                    setButtonsProcessing(true)
                }
            })

            // setup windows
            setCancelable(false)
            // The dialog cannot be cancelled, so it closes only through a choice or the back key
            // handler below.
            setCanceledOnTouchOutside(false)
            window!!.setGravity(Gravity.BOTTOM)
            // The window's attributes are copied before the width and height are changed, so its
            // other settings are kept.
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(window!!.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.attributes = lp

            // back key closes the activity
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back finishes the whole activity rather than only closing the dialog.
                    finish()
                    return@setOnKeyListener true
                }
                false
            }
        }

        /**
         * Resets both spinners and buttons so the reused dialog starts in its idle state next
         * time.
         */
        override fun dismiss() {
            super.dismiss()
            upgradeProgressBar!!.visibility = View.INVISIBLE
            cancelProgressBar!!.visibility = View.INVISIBLE
            cancelBtn!!.isEnabled = true
            upgradeBtn!!.isEnabled = true
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initContent()
        }
    }

    /**
     * Lists the coupons the user was awarded; closing it or pressing the got it button marks them
     * as shown through the presenter.
     */
    inner class CouponDialog : Dialog {

        @BindView(R.id.couponTypeLayout)
        var couponTypeLayout: LinearLayout? = null
        @BindView(R.id.descriptionTextView)
        var descriptionTextView: TextView? = null
        @BindView(R.id.gotItBtn)
        var gotItBtn: Button? = null
        @BindView(R.id.titleTextView)
        var titleTextView: TextView? = null
        private var couponList: MutableList<Coupon>? = null

        constructor(context: Context) : this(context, R.style.BottomDialog)

        constructor(context: Context, themeResId: Int) : super(context, themeResId)

        /**
         * The list is sorted in place when the dialog starts, so the caller's list is reordered.
         */
        fun setCoupons(list: MutableList<Coupon>?) {
            couponList = list
        }

        @OnClick(R.id.close_btn)
        fun close() {
            dismiss()
            presenter.setCouponsShown()
        }

        @OnClick(R.id.gotItBtn)
        fun gotIt() {
            dismiss()
            presenter.setCouponsShown()
        }

        /**
         * Unlike the upgrade dialog, this one can be cancelled with back and fills the window
         * height.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.deprecated_popupwindow_coupons)
            ButterKnife.bind(this)
            descriptionTextView!!.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_COUPON_MSG)
            titleTextView!!.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_COUPON_TITLE)
            gotItBtn!!.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            window!!.setGravity(Gravity.BOTTOM)
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(window!!.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            window!!.attributes = lp
        }

        /**
         * A null list draws nothing. The rows are rebuilt on each start, sorted by displayOrder
         * ascending, so orders 3, 1, 2 appear as 1, 2, 3.
         */
        override fun onStart() {
            super.onStart()
            val coupons = couponList ?: return
            Collections.sort(coupons, object : Comparator<Coupon> {

                override fun compare(o1: Coupon, o2: Coupon): Int {
                    return o1.displayOrder - o2.displayOrder
                }
            })
            couponTypeLayout!!.removeAllViews()
            val inflater = layoutInflater
            for (i in coupons.indices) {
                val coupon = coupons[i]
                // Coupons with a count of 0 get no row; the others show their count with a plus
                // sign, for example +2.
                if (coupon.count == 0) {
                    continue
                }
                val item = inflater.inflate(R.layout.deprecated_coupon_item_layout, couponTypeLayout, false) as RelativeLayout
                val type = item.findViewById<View>(R.id.couponNameTextView) as TextView
                type.text = coupon.displayName
                val count = item.findViewById<View>(R.id.couponCountTextView) as TextView
                count.text = "+" + coupon.count
                // The divider is removed from the row at the last position of the sorted list.
                if (i == coupons.size - 1) {
                    val line = item.findViewById<View>(R.id.bottomLineView)
                    item.removeView(line)
                }
                couponTypeLayout!!.addView(item)
            }
        }
    }

    /**
     * Used by the unlock failed dialog. Sync is turned back on, and the positive button also asks
     * the presenter to check the unit again.
     */
    inner class UnlockFailedCallBack : MaterialDialog.ButtonCallback() {
        override fun onAny(dialog: MaterialDialog?) {

            SyncStateManager.getInstance().enableSync()
        }

        override fun onPositive(dialog: MaterialDialog?) {

            SyncStateManager.getInstance().enableSync()
            presenter.checkUnit()
        }

        override fun onNegative(dialog: MaterialDialog?) {
        }

        override fun onNeutral(dialog: MaterialDialog?) {
        }
    }

    /**
     * Used by the unpassed dialog. OK resyncs the enrollment and then rebuilds the view model.
     */
    inner class UnpassedCallback : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog?) {

            presenter.engageUtilities!!.syncEnrollment()
            presenter.updateViewModel()
        }

        override fun onNegative(dialog: MaterialDialog?) {
        }
    }
}
