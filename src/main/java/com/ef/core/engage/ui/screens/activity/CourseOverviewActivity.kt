package com.ef.core.engage.ui.screens.activity

import com.ef.core.basecomponent.utils.printCallerContextInfo

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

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
import com.ef.core.datalayer.repository.data.studyplan.RankingType
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.execution.utilities.EngageUtilities
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.providers.EngageProvider
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider
import com.ef.core.engage.ui.policy.NewUserProductManager
import com.ef.core.engage.ui.presenters.LevelPresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.screens.activity.studyplan.RankingActivity
import com.ef.core.engage.ui.screens.activity.studyplan.phoenix.StudyPlanDetailedProgressPhoenixActivity
import com.ef.core.engage.ui.screens.adapter.SmartEnglishUnitLevelZeroPagerAdapter
import com.ef.core.engage.ui.screens.adapter.SmartEnglishUnitPagerAdapter
import com.ef.core.engage.ui.screens.adapter.UnitPagerAdapter
import com.ef.core.engage.ui.screens.components.LegalDisclaimerView
import com.ef.core.engage.ui.screens.components.LevelZeroFragment
import com.ef.core.engage.ui.screens.components.LoadingPageComponent
import com.ef.core.engage.ui.screens.components.MeWrapperComponent
import com.ef.core.engage.ui.screens.components.RestoreProgressView
import com.ef.core.engage.ui.screens.components.interfaces.IStudyPlanActions
import com.ef.core.engage.ui.screens.fragment.LessonFragment
import com.ef.core.engage.ui.screens.fragment.StudyPlanProfileFragment
import com.ef.core.engage.ui.screens.widget.AttendTabViewContainer
import com.ef.core.engage.ui.screens.widget.CareerTrackBanner
import com.ef.core.engage.ui.screens.widget.CouponDialog
import com.ef.core.engage.ui.screens.widget.LevelMoveOnDialog
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.MyBottomNavigationTab
import com.ef.core.engage.ui.screens.widget.SmartPlusToast
import com.ef.core.engage.ui.screens.widget.StudyPlanWeeklyResetPopupWindow
import com.ef.core.engage.ui.screens.widget.SuperScholarDeclareBadgesView
import com.ef.core.engage.ui.screens.widget.UnitAchievementView
import com.ef.core.engage.ui.smartplus.HomeFragment
import com.ef.core.engage.ui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo
import com.ef.core.engage.ui.viewmodels.HomeViewModel
import com.ef.core.engage.ui.viewmodels.LevelViewModel
import com.ef.core.engage.ui.viewmodels.factory.HomeViewModelFactory
import com.ef.core.engage.utils.ActivityHelper
import com.ef.core.engage.utils.BlueToothUtilities
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.TrackingUtils
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.global.UserSessionDataBlurbResource
import com.ef.efec.myec.interfaces.ProgressView
import com.ef.efec.myec.ui.activity.BookingHistoryListActivity
import com.ef.efec.myec.ui.activity.CaptureActivity
import com.ef.efec.myec.ui.activity.HomeClassesToBeCheckedInActivity
import com.ef.efec.myec.ui.activity.LauncherLegalPageActivity
import com.ef.efec.myec.ui.activity.URLSchemeInterfaceActivity
import com.ef.efec.myec.ui.fragment.BookingFragment
import com.ef.efec.myec.utils.QRCodeAuthenticator
import com.ef.efekta.baas.retrofit.model.response.Coupon
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.constants.FlowConstants
import com.ef.engage.domainlayer.execution.managers.CacheDataManager
import com.ef.engage.domainlayer.model.SharingImageInfo
import com.ef.engage.domainlayer.model.StudyPlanActionBadge
import com.ef.engage.domainlayer.model.UserAchievement
import com.ef.evc2015.login.StartupService
import com.ef.evc2015.mybooking.MyBookingActivity

import flutter.plugins.EngageFlutter
import flutter.plugins.EngageFlutterActivity

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

/**
 * P lets a subclass narrow the presenter type returned by getPresenter through an unchecked cast.
 * The base class is always parameterised with LevelPresenter, and createPresenter builds one with
 * this activity passed as both arguments.
 */
open class CourseOverviewActivity<P : LevelPresenter> : BaseActivity<ILevelView, LevelPresenter>(),
    ILevelView, ProgressView, CareerTrackBanner.OnCareerTrackBannerClickListener,
    HomeFragment.ActionListener, BookingFragment.OnFragmentInteractionListener,
    BookingFragment.NavigationCallback, StudyPlanProfileFragment.ActionListener {

    /**
     * The tabs the bar can show. Their order in pageTypeList, not the enum ordinal, decides the
     * bar positions. getTag returns the enum name, which addPageView uses as the fragment-manager
     * tag, so each tag is unique per tab.
     */
    enum class PageType {
        STUDY_PLAN, LESSON, CLASS, LEVEL_ZERO_HOME, ME;

        fun getTag(): String {
            return this.toString()
        }
    }


    /**
     * Spinner taken from the smart-english layout. It is toggled both by homeViewModel's spinner
     * LiveData and by showLoadingSpinner, so the latest of the two writes wins.
     */
    @BindView(com.ef.core.engage.smartenglish.R.id.loadingPage)
    lateinit var pageLoadingIndicator: ViewGroup

    @BindView(R.id.content_holder)
    lateinit var contentHolder: FrameLayout

    @BindView(R.id.loading_page_holder)
    lateinit var loadingPageHolder: FrameLayout

    /**
     * Assigned by getPageTypeList inside initContentHolder; bar position i shows pageTypeList[i].
     * Because it is lateinit, reading it before the first initContentHolder run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pageTypeList: List<PageType>
    /**
     * Set from an OK activity result, from setLastRequestCode, or to 65281 on a language change.
     * addPageView reads it to decide whether to skip the study-plan refresh. The start value -1
     * matches none of the codes, so the first study-plan display refreshes.
     */
    private var lastRequestCode: Int = -1
    /**
     * Cached as a side effect of getPageTypeList. updateLevelZeroHome returns early while it is
     * false.
     */
    private var isUserLevelZero = false
    /**
     * Set once followDeepLinkIfAny has routed the intent's URL scheme, so later hideLoadingPage
     * calls do not route the same launch intent again.
     */
    private var ecSchemeRouted = false
    private var levelMoveOnDialog: LevelMoveOnDialog? = null

    /**
     * Month number parsed in onBookingFragmentInteraction. It keeps its previous value when
     * parsing fails.
     */
    protected var currentMonthIndex: Int = -1

    protected var bookingFragment: BookingFragment? = null
    protected var classPage: AttendTabViewContainer? = null
    protected var calendarParent: ViewGroup? = null

    private var couponDialog: CouponDialog? = null
    private var contentUpgradeDialog: ContentUpgradeDialog? = null
    private var superScholarDeclareBadgesView: SuperScholarDeclareBadgesView? = null

    protected var levelZeroFragment: LevelZeroFragment? = null
    protected var studyPlanActions: IStudyPlanActions? = null
    protected var lessonFragment: LessonFragment? = null
    protected var meComponent: MeWrapperComponent? = null
    protected var homeFragment: HomeFragment? = null
    /**
     * Set just before a programmatic selectTab so that the tab listener skips the tap-only
     * handlers once. The listener clears it on the next onTabSelected.
     */
    protected var tabSelectAutoTriggered = false
    protected var engageUtilities: AbstractEngageUtilities = EngageUtilities.getInstance()

    /**
     * Badge on the ME tab that shows the unread count. initBottomNavigationBar replaces it on
     * every rebuild, and updateNotificationMessageBadge writes into whichever instance is current.
     */
    var numberBadgeItem: TextBadgeItem? = null

    lateinit var engageProvider: AbstractEngageProvider

    private var unitAchievementView: UnitAchievementView? = null
    private var legalDisclaimerView: LegalDisclaimerView? = null
    /**
     * Bound to the looper of the thread that builds the activity. It carries the delayed popups
     * and the unit-scroll runnable, and onDestroy clears all of them with
     * removeCallbacksAndMessages(null).
     */
    private val handler = Handler()

    /**
     * Posted with a one-second delay by showLegalDisclaimerPopupIfNeeded and removed in onPause,
     * so the popup appears only if the activity stays resumed that long. initialise runs before
     * every show, so a reused view starts from a fresh state.
     */
    var showLegalDisclaimerPopupRunnable: Runnable = Runnable {
        if (legalDisclaimerView != null) {
            legalDisclaimerView!!.initialise()
            alertMessageComponent.showPopupWindowModalBox(legalDisclaimerView)
        }
    }

    /**
     * The page currently shown in content_holder. Null means the tab fragments have not been added
     * yet, which makes addPageView add all of them instead of hiding just one. initContentHolder
     * resets it to null before every rebuild.
     */
    private var lastType: PageType? = null
    private var bottomNavigationView: BottomNavigationBar? = null
    private var restoreProgressView: RestoreProgressView? = null


    private lateinit var homeViewModel: HomeViewModel

    private var mInfo: CheckLevelMoveOnInfo? = null

    protected var loadingPage: LoadingPageComponent? = null

    private var studyPlanWeeklyResetPopupWindow: StudyPlanWeeklyResetPopupWindow? = null
    private var levelViewModel: LevelViewModel? = null

    private var startupService: StartupService? = null

    private var referralPageSrc: String? = null

    /**
     * Supplies the custom tab view for each bar item. It is handed to the bar before initialise
     * builds the items.
     */
    private var tabFactory: FixedNavigationTabFactory = object : FixedNavigationTabFactory() {
        override fun createTab(): BottomNavigationTab {
            return MyBottomNavigationTab(this@CourseOverviewActivity)
        }
    }

    /**
     * One callback instance per dialog type is kept and reused for every show.
     */
    private var unpassedCallback = UnpassedCallback()
    private var unlockFailedCallBack = UnlockFailedCallBack()

    /**
     * No-op in this class, although createView, onKeepCurrentLevel and the study-plan result
     * branch all call it.
     */
    override fun initMeWrapper() {
    }

    /**
     * Attaches the component's view to its holder and hides it at once. That hideLoadingPage call
     * also shows the selected page again and may follow a deep link; initLoadingPage then calls
     * showLoadingPage, so the loading page ends up visible.
     */
    private fun addLoadingPage() {
        loadingPageHolder.addView(loadingPage!!.loadingPage)
        hideLoadingPage()
    }

    /**
     * Runs on the UI thread and only once the bar has child views, that is, after initialise. The
     * badge item is created here if a rebuild has not made one. An unread count of 0 hides the
     * badge; for example, 3 shows the text from Utils.getNotificationNumberDisplay(3).
     */
    private fun updateNotificationMessageBadge() {
        runOnUiThread {
            if (bottomNavigationView != null && bottomNavigationView!!.childCount > 0) {
                val color = resources.getColor(R.color.color_notification_dot_bkg)
                if (null == numberBadgeItem) {
                    numberBadgeItem = TextBadgeItem().setBackgroundColor(color)
                }
                val num = getUnReadMsgNum()
                if (num > 0) {
                    numberBadgeItem!!.setText(Utils.getNotificationNumberDisplay(num))
                    numberBadgeItem!!.show()
                } else {
                    numberBadgeItem!!.hide()
                }
            }
        }
    }

    /**
     * Returns the pressed or normal icon for a tab; LEVEL_ZERO_HOME shares the home icons with
     * STUDY_PLAN. Each current PageType has its own branch, so the final fallback drawable is not
     * reached by any of them.
     */
    @DrawableRes
    private fun getDrawableResByTabType(type: PageType, isPressed: Boolean): Int {
        if (type === PageType.LEVEL_ZERO_HOME || type === PageType.STUDY_PLAN) {
            return if (isPressed) R.drawable.ic_svg_plus_pressed_home else R.drawable.ic_svg_plus_home
        } else if (type === PageType.LESSON) {
            return if (isPressed) R.drawable.ic_svg_plus_pressed_lesson else R.drawable.ic_svg_plus_lesson
        } else if (type === PageType.ME) {
            return if (isPressed) R.drawable.ic_svg_plus_pressed_profile else R.drawable.ic_svg_plus_profile
        } else if (type === PageType.CLASS) {
            return if (isPressed) R.drawable.ic_svg_plus_pressed_class else R.drawable.ic_svg_plus_class
        }
        return R.drawable.tab_strip_menu_course
    }

    private fun updateActionBarView(type: PageType) {
    }

    /**
     * Rebuilds every bar item from pageTypeList and tries to keep the selected tab. The old
     * position is read before clearAll and turned into a type through pageTypeList as it stands
     * now (initContentHolder has already replaced it). That type is mapped back to a position
     * after the rebuild; for example, position 2 in [STUDY_PLAN, LESSON, CLASS, ME] gives CLASS,
     * which is selected again at 2.
     */
    open protected fun initBottomNavigationBar() {
        runOnUiThread {
            // The bar is looked up on every call and is taken only when the view with this id is a
            // BottomNavigationBar; the calls below require that the field has been set.
            if (findViewById<View>(R.id.bottom_navigation_view) is BottomNavigationBar) {
                bottomNavigationView = findViewById<View>(R.id.bottom_navigation_view) as BottomNavigationBar?
            }
            val index = getSelectedItemId(bottomNavigationView!!)
            var type: PageType? = null
            // Only positions 1 to size-1 are carried over. Position 0 or a position out of range
            // leaves type null, so no selection is made again below.
            if (index > 0 && index <= pageTypeList.size - 1) {
                type = pageTypeList[index]
            }
            // clearAll removes the old items before they are added again, so repeated calls, such
            // as after a language change, do not duplicate tabs.
            bottomNavigationView!!.clearAll()
            val dotColor = resources.getColor(R.color.color_notification_dot_bkg)
            numberBadgeItem = TextBadgeItem().setBackgroundColor(dotColor)
            for (type0 in pageTypeList) {
                var item: BottomNavigationItem = BottomNavigationItem(
                    getDrawableResByTabType(type0, true),
                    getTabNameByType(type0)
                ).setInactiveIconResource(getDrawableResByTabType(type0, false))
                // Only the ME item carries the badge. Its text is set even for 0, and then show or
                // hide decides whether it is visible.
                if (type0 === PageType.ME) {
                    val numberUnreadMessage = getUnReadMsgNum()
                    numberBadgeItem!!.setText(Utils.getNotificationNumberDisplay(numberUnreadMessage))
                    bottomNavigationView!!.addItem(item.setBadgeItem(numberBadgeItem))
                    if (numberUnreadMessage > 0) {
                        numberBadgeItem!!.show()
                    } else {
                        numberBadgeItem!!.hide()
                    }
                } else {
                    bottomNavigationView!!.addItem(item)
                }
            }

            bottomNavigationView!!.setTabSelectedListener(object :
                BottomNavigationBar.OnTabSelectedListener {
                // The index is mapped through pageTypeList, so the bar items must have been built
                // from the same list. The order is: swap the visible page, switch sync, run the
                // selection hooks, and then, for user taps only, the tap hooks and the super
                // scholar check.
                override fun onTabSelected(index: Int) {
                    val type = pageTypeList[index]
                    addPageView(type)
                    // needRefresh is false only for CLASS, so opening the class tab turns sync off
                    // and going back to any other tab turns it on again.
                    if (needRefresh(type)) {
                        enableSyncIfNeeded(true)
                    } else {
                        disableSyncIfNeeded(true)
                    }
                    if (type === PageType.LESSON) {
                        onCourseTabSelected()
                    } else if (type === PageType.ME) {
                        onMeTabSelected()
                    }
                    // A programmatic selection uses up the flag here and skips the tap-only work
                    // below.
                    if (tabSelectAutoTriggered) {
                        tabSelectAutoTriggered = false
                    } else {
                        // Until the user object is initialised, a tap only swaps the page and
                        // toggles sync; the tap hooks and the popup check are skipped.
                        if (!domainProvider.user.isUserInitialized()) return else {
                            if (type === PageType.LESSON) {
                                onCourseTabTapped()
                            } else if (type === PageType.LEVEL_ZERO_HOME) {
                                onLevelZeroTabTapped()
                            } else if (type === PageType.ME) {
                                onMeTabTapped()
                            }
                            showInitialSuperScholarPopupIfNeeded()
                        }
                    }
                }

                override fun onTabUnselected(position: Int) {
                }

                override fun onTabReselected(position: Int) {
                }
            }).setFixedNavigationTabFactory(tabFactory).initialise()
            setupInnerTabIdsForAutomation()
            // The flag is set before selectTab so that the listener treats the selection as
            // automatic and does not run the tap hooks.
            if (type != null) {
                val indexSelected = getTabIndexByType(type)
                tabSelectAutoTriggered = true
                setSelectedItemId(bottomNavigationView!!, indexSelected)
            }
        }
    }

    /**
     * Shows one page in content_holder. On the first call (lastType null), fragments found under
     * the tab tags are removed and every page's fragment is added hidden, all in one transaction;
     * later calls only hide the previous page. The chosen page is then shown, and
     * commitNowAllowingStateLoss commits at once without throwing after the state is saved.
     */
    private fun addPageView(type: PageType) {
        updateActionBarView(type)
        val fm = supportFragmentManager
        // Any tab other than CLASS hides the booking fragment in a separate, immediate
        // transaction. When its state is already saved, the hide is skipped and only a warning is
        // logged.
        if (type !== PageType.CLASS) {
            val fragment = bookingFragment
            if (fragment != null && !fragment.isStateSaved) {
                fm.beginTransaction().hide(fragment).commitNowAllowingStateLoss();
            } else {
                Timber.w(">>> fragment state saved, hiding booking fragment cancelled")
            }
        }

        Timber.w(">>> select the tabs %s now", type)

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // This branch needs the fragment for lastType to still exist. initContentHolder sets
        // lastType to null before deinitFragments clears the fragment fields, so this branch is
        // not reached with removed fragments.
        if (lastType != null) {
            when (lastType!!) {
                PageType.STUDY_PLAN -> {
                    fragmentTransaction.hide(homeFragment!!)
                }
                PageType.LESSON -> {
                    fragmentTransaction.hide(lessonFragment!!)
                }
                PageType.CLASS -> {
                    fragmentTransaction.hide(bookingFragment!!)
                }
                PageType.ME -> {
                    fragmentTransaction.hide(meComponent!!.fragment)
                }
                PageType.LEVEL_ZERO_HOME -> {
                    fragmentTransaction.hide(levelZeroFragment!!)
                }
            }
        } else { //First time init
            // Removing a fragment found under a tab tag and adding the new instance in the same
            // transaction replaces instances the fragment manager restored from saved state. Every
            // page in pageTypeList must have had its fragment created by initPageView before this
            // runs.
            for (pageType in pageTypeList) {
                val tag = pageType.getTag()
                fm.findFragmentByTag(tag)?.let {
                    Timber.w(">>> cached fragment found with tag %s, remove it now", tag)
                    fragmentTransaction.remove(it)
                }
                when (pageType) {
                    PageType.STUDY_PLAN ->
                        fragmentTransaction.add(R.id.content_holder, homeFragment!!, pageType.getTag())
                            .hide(homeFragment!!)
                    PageType.LESSON ->
                        fragmentTransaction.add(R.id.content_holder, lessonFragment!!, pageType.getTag())
                            .hide(lessonFragment!!)
                    PageType.CLASS ->
                        fragmentTransaction.add(R.id.content_holder, bookingFragment!!, pageType.getTag())
                            .hide(bookingFragment!!)
                    PageType.ME ->
                        fragmentTransaction.add(R.id.content_holder, meComponent!!.fragment, pageType.getTag())
                            .hide(meComponent!!.fragment)
                    PageType.LEVEL_ZERO_HOME ->
                        fragmentTransaction.add(R.id.content_holder, levelZeroFragment!!, pageType.getTag())
                            .hide(levelZeroFragment!!)
                }
            }
        }

        when (type) {
            PageType.LESSON -> {
                fragmentTransaction.show(lessonFragment!!).commitNowAllowingStateLoss()
                lastType = PageType.LESSON
            }
            PageType.CLASS -> {
                fragmentTransaction.show(bookingFragment!!).commitNowAllowingStateLoss()
                // The legal page opens here whenever the app reports that the user still has to
                // agree; the OK result is handled under REQUEST_CODE_TERM_CONDITION.
                if (EFECApplication.getInstance().getUserLegalNeedAgree()) {
                    LauncherLegalPageActivity.launch(this, REQUEST_CODE_TERM_CONDITION, false, 0L)
                }
                lastType = PageType.CLASS
            }
            PageType.ME -> {
                fragmentTransaction.show(meComponent!!.fragment).commitNowAllowingStateLoss()
                lastType = PageType.ME
            }
            PageType.STUDY_PLAN -> {
                // no refresh right after a language switch (65281) or a course change
                if (lastRequestCode != 65281 && lastRequestCode != REQUEST_CODE_CHANGE_COURSE) {
                    // studyPlanActions is set only in initPageView for ME, when that fragment
                    // implements IStudyPlanActions; this refresh needs it to be set.
                    studyPlanActions!!.refresh()
                }
                fragmentTransaction.show(homeFragment!!).commitNowAllowingStateLoss()
                lastType = PageType.STUDY_PLAN
            }
            PageType.LEVEL_ZERO_HOME -> {
                fragmentTransaction.show(this.levelZeroFragment!!).commitNowAllowingStateLoss()
                lastType = PageType.LEVEL_ZERO_HOME
            }
        }
    }

    private fun initDownloadCellularDefaultStatus() {
        // The default is written only when no value is cached yet, so an earlier user choice is
        // kept.
        if (CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration").isEmpty()) {
            CacheDataManager.getInstance()
                .setCacheValue("cellularDataConfiguration", "cellularDataEnabled")
        }
    }

    /**
     * Builds the tab order. STUDY_PLAN comes first when the study plan is enabled and is either
     * already created or the app is online; LEVEL_ZERO_HOME follows for level-zero users; LESSON,
     * CLASS and ME are always added. For example, enabled, still to be created and offline, not
     * level zero gives [LESSON, CLASS, ME]. Enabled, created, level zero gives all five tabs.
     */
    fun getPageTypeList(): List<PageType> {
        val list: MutableList<PageType> = ArrayList()
        val studyPlanEnabled = domainProvider.user.isStudyPlanEnabled
        val studyPlanNeedCreate = domainProvider.user.isStudyPlanNeedCreate
        val appOnline =
            AndroidConnectivityService.getInstance(this@CourseOverviewActivity).isAppOnline
        if (studyPlanEnabled && (!studyPlanNeedCreate || appOnline)) {
            list.add(PageType.STUDY_PLAN)
        }
        // Side effect: caches the level-zero flag that updateLevelZeroHome checks later.
        isUserLevelZero = domainProvider.user.isLevelZero
        LogCat.e(TAG + "_getPageTypeList", "isUserLevelZero = $isUserLevelZero")
        if (isUserLevelZero) {
            list.add(PageType.LEVEL_ZERO_HOME)
        }
        list.add(PageType.LESSON)
        list.add(PageType.CLASS)
        list.add(PageType.ME)
        return list
    }

    fun getBottomNavigationView(): BottomNavigationBar? {
        return bottomNavigationView
    }

    /**
     * Returns the bar's current position, which indexes pageTypeList; callers treat -1 as no
     * selection.
     */
    fun getSelectedItemId(group: ViewGroup?): Int {
        return bottomNavigationView!!.currentSelectedPosition
    }

    private fun setSelectedItemId(group: ViewGroup?, index: Int) {
        bottomNavigationView!!.selectTab(index)
    }

    /**
     * ME is looked up by a translation key, the other tabs by static blurbs, and both home tabs
     * share the home title. The else branch is not reached by any current PageType.
     */
    private fun getTabNameByType(type: PageType): String {
        return when (type) {
            PageType.STUDY_PLAN, PageType.LEVEL_ZERO_HOME ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOME)
            PageType.LESSON ->
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON)
            PageType.ME ->
                Utils.getTranslationByKey("oneapp-tabbar-me")
            PageType.CLASS -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASS)
            else -> "No Name"
        }
    }

    /**
     * Creates a new LoadingPageComponent on every call and adds its view to the holder. The retry
     * button hands control back to the presenter. It is called from createView and again from
     * onNewIntent before a reload.
     */
    private fun initLoadingPage() {
        loadingPage = LoadingPageComponent(this)
        loadingPage!!.setListener(object : LoadingPageComponent.LoadingPageListener {
            override fun onRetryClicked() {
                presenter.tryAgain()
            }
        })
        addLoadingPage()
        showLoadingPage()
    }

    /**
     * Rebuilds the whole tab set. lastType is reset and the existing fragments are removed,
     * pageTypeList is computed again, a fragment is created for each page not listed in
     * typePassBy, and then the bar is rebuilt and the selected page shown. Because lastType is
     * null when updatePageView runs, addPageView takes its first-time path and adds all fragments
     * again.
     */
    override fun initContentHolder(vararg typePassBy: PageType?) {
        applyWindowInsetsForFragments()

        lastType = null
        deinitFragments()
        Timber.d("Level_Change %s", "Deinitialized the lesson fragment")
        // runOnUiThread runs the block at once when called on the main thread and otherwise posts
        // it, so from a background thread pageTypeList may change after this method returns.
        runOnUiThread {
            pageTypeList = getPageTypeList()
            val size = pageTypeList.size

            for (type in pageTypeList) {
                LogCat.e(
                    TAG + "_initContentHolder",
                    "type = $type shouldPassBy = " + shouldTypePassBy(type, *typePassBy)
                )
                if (!shouldTypePassBy(type, *typePassBy)) {
                    initPageView(type)
                }
            }
            initBottomNavigationBar()
            updatePageView()
        }
    }

    /**
     * Passes the insets to every child of content_holder, because all tab fragments sit there,
     * shown or hidden. If any child consumes them, the holder returns the insets with the system
     * window insets consumed; otherwise it returns the original insets.
     */
    private fun applyWindowInsetsForFragments() {
        contentHolder.setOnApplyWindowInsetsListener { view, insets ->
            var insetsCounsumed = false
            for (i in 0 until contentHolder.childCount) {
                val childView = contentHolder.getChildAt(i)
                val consumedInsets = childView.dispatchApplyWindowInsets(insets)
                if (consumedInsets.isConsumed) {
                    insetsCounsumed = true
                }
            }
            Timber.i(">>> insets consumed : %b", insetsCounsumed)
            if (insetsCounsumed) {
                insets.consumeSystemWindowInsets()
            } else {
                insets
            }
        }
    }

    /**
     * Removes all tab fragments in one transaction and then drops the references.
     * commitAllowingStateLoss runs later rather than at once; addPageView also removes any
     * fragment it still finds under a tab tag.
     */
    private fun deinitFragments() {
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        if (levelZeroFragment != null) {
            fragmentTransaction.remove(levelZeroFragment!!)
        }
        if (homeFragment != null) {
            fragmentTransaction.remove(homeFragment!!)
        }
        if (lessonFragment != null) {
            fragmentTransaction.remove(lessonFragment!!)
        }
        if (meComponent != null && meComponent!!.fragment != null) {
            fragmentTransaction.remove(this!!.meComponent!!.fragment)
        }
        if (bookingFragment != null) {
            fragmentTransaction.remove(bookingFragment!!)
        }
        fragmentTransaction.commitAllowingStateLoss()

        levelZeroFragment = null
        homeFragment = null
        meComponent = null
        lessonFragment = null
        bookingFragment = null
    }

    /**
     * updateProgressSync gets true only when the loading page is hidden; loadingPage exists
     * because createView runs before onStart. The EventBus registration pairs with unregister in
     * onStop, so schedule events arrive only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        updateProgressSync(!loadingPage!!.isLoadingPageShow)
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Dialogs are dismissed before super.onDestroy and the other components are released after it.
     * Removing all handler messages keeps pending popups and the unit-scroll runnable from running
     * on a destroyed activity. Sync is disabled only if it is currently allowed.
     */
    override fun onDestroy() {
        dismissContentUpgradeDialog()
        dismissCouponDialog()
        dismissLevelMoveOnDialog()
        super.onDestroy()
        if (meComponent != null) {
            meComponent!!.dispose()
        }
        if (loadingPage != null) {
            loadingPage!!.dispose()
        }
        if (SyncStateManager.getInstance().canSync()) {
            SyncStateManager.getInstance().disableSync()
        }
        if (bottomNavigationView != null) {
            bottomNavigationView!!.setTabSelectedListener(null)
        }
        if (classPage != null) {
            classPage!!.dispose()
        }
        handler.removeCallbacksAndMessages(null)
        BlueToothUtilities.deinitBluetooth(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleScheduleEvent(event: EcScheduleShownEvent) {
        // Switches to the class tab at its position in the current pageTypeList whenever a
        // schedule-shown event arrives on the main thread.
        bottomNavigationView!!.selectTab(pageTypeList.indexOf(PageType.CLASS))
    }

    /**
     * While a modal popup from alertMessageComponent is shown, every touch is swallowed before it
     * reaches any view. onBackPressed ignores back presses in the same case.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (alertMessageComponent.isPopupWindowsShown) {
            return false
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Checks in order: a popup blocks back; then the fragment back stack is popped; then a
     * language or level switch in progress is abandoned by hiding the loading page and resetting
     * the status. Only other statuses reach the default back handling. When the status is a switch
     * but the loading page is already hidden, back does nothing.
     */
    override fun onBackPressed() {
        if (alertMessageComponent.isPopupWindowsShown) {
            return
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        when (presenter.loadingStatus) {
            LevelPresenter.LoadingStatus.LOADING_SWITCH_LANGUAGE,
            LevelPresenter.LoadingStatus.LOADING_SWITCH_LEVEL -> {
                if (loadingPage!!.isLoadingPageShow) {
                    hideLoadingPage()
                    presenter.loadingStatus = LevelPresenter.LoadingStatus.LOADING_NONE
                }
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * Compares type by identity with each entry; null entries never match, and an empty vararg
     * means no page is skipped.
     */
    private fun shouldTypePassBy(type: PageType, vararg types: PageType?): Boolean {
        if (types.size <= 0) {
            return false
        }
        for (i in types) {
            if (type === i) {
                return true
            }
        }
        return false
    }

    /**
     * Creates the fragment or component for one tab and sets up its callbacks; addPageView, not
     * this method, attaches the fragments. The ME branch also takes studyPlanActions from the ME
     * fragment when it implements IStudyPlanActions, and sets the default for cellular downloads.
     */
    private fun initPageView(type: PageType) {
        if (type === PageType.STUDY_PLAN) {
            homeFragment = HomeFragment()
            (homeFragment!!).classDetailNavigator = this
            launchStudyPlanIfNeed()
        } else if (type === PageType.LESSON) {
            lessonFragment = initMainPage()
        } else if (type === PageType.ME) {
            meComponent = MeWrapperComponent(this, presenter)
            val fragment = meComponent!!.fragment
            if (fragment != null && fragment is IStudyPlanActions) {
                studyPlanActions = fragment
            }
            initDownloadCellularDefaultStatus()
        } else if (type === PageType.CLASS) {
            Timber.d(">>> book root view created")
            bookingFragment = BookingFragment()
            bookingFragment!!.setNavigationCallback(this)
        } else if (type === PageType.LEVEL_ZERO_HOME) {
            levelZeroFragment = LevelZeroFragment()
            (levelZeroFragment!!).attach(this, this)
        }
    }

    /**
     * If a LevelViewModel arrived before this fragment existed, it is passed to the new fragment
     * here with levelZeroChangeLevel set to false.
     */
    private fun initMainPage(): LessonFragment {
        LogCat.e(TAG + "_initMainPage", "initMainPage -->")
        lessonFragment = LessonFragment()
        lessonFragment!!.attach(presenter, alertMessageComponent)
        if (levelViewModel != null) {
            lessonFragment!!.updateByLevelViewModel(levelViewModel!!, false)
        }
        return lessonFragment!!
    }

    /**
     * Presenter callbacks for the disclaimer confirmation; each forwards to the popup view on the
     * UI thread, but only if that view has been created.
     */
    override fun confirmLegalDisclaimerStart() {
        runOnUiThread {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.onConfirmStart()
            }
        }
    }

    /**
     * On success the ME component also refreshes its study-plan notice, so meComponent must exist
     * at this point.
     */
    override fun confirmLegalDisclaimerSucceed() {
        runOnUiThread {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.onConfirmSuccess()
            }
            meComponent!!.onStudyPlanNoticeStateChanged()
        }
    }

    override fun confirmLegalDisclaimerFailed() {
        runOnUiThread {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.onConfirmStop()
            }
        }
    }

    /**
     * Acts only on intents flagged fromNotification. Only the monthlyreport type is handled: it
     * opens the report page and copies the URL across. Other types are ignored.
     */
    private fun processNotification(intent: Intent) {
        if (!intent.getBooleanExtra("fromNotification", false)) {
            return
        }
        if (intent.getStringExtra("notificationType") == "monthlyreport") {
            val intentToMonthlyReport = Intent()
            intentToMonthlyReport.setClass(this, MonthlyReportWebActivity::class.java)
            intentToMonthlyReport.putExtra(
                "monthly_report_url",
                intent.getStringExtra("monthly_report_url")
            )
            startActivity(intentToMonthlyReport)
        }
    }

    fun restoreCourseProgress() {
        runOnUiThread { RestoreActivityProgressUtils.restoreCourseProgress(this) }
    }

    /**
     * Once the app is initialised there are two cases. If the loading page is hidden and the
     * active unit changed, a scroll is scheduled after POST_DELAY_SCROLL_TO_UNIT_MILLIS and the
     * flag is cleared. If the loading page is still shown and none of the load, context-update,
     * enrolment-sync, language or level flows is still registered, the content is refreshed and
     * the loading page hidden.
     */
    override fun onResume() {
        super.onResume()
        if (EFDroidApp.get().isInitialised) {
            if (!loadingPage!!.isLoadingPageShow) {
                if (domainProvider.courseware.isActiveUnitChanged) {
                    handler.postDelayed(postScrollToUnit, POST_DELAY_SCROLL_TO_UNIT_MILLIS.toLong())
                    domainProvider.courseware.setActiveUnitChanged(false)
                }
            } else if (!domainProvider.hasFlow(FlowConstants.LOAD_COURSE.flowId) && !domainProvider.hasFlow(
                    FlowConstants.UPDATE_USER_CONTEXT.flowId
                ) && !domainProvider.hasFlow(FlowConstants.SYNC_ENROLMENT.flowId) && !domainProvider.hasFlow(
                    FlowConstants.CHANGE_LANGUAGE.flowId
                ) && !domainProvider.hasFlow(FlowConstants.CHANGE_LEVEL.flowId)
            ) {
                hideLoadingPageReinit()
            }
        }
        // Level-zero users without a stored member id are sent to onboarding; the hard-switch
        // check runs in both cases.
        if (domainProvider.user.isLevelZero) {
            if (!Utils.isCurrentMemberIdExist()) {
                startActivity(Intent(this, OnBoardingActivity::class.java))
            }
            showNewHardSwitchConfirmPageIfNeeded()
        }
        showLegalDisclaimerPopupIfNeeded()
        if (getCurrentTabType() === PageType.ME) {
            onMeTabSelected()
        }
        if (getCurrentTabType() === PageType.LESSON) {
            onCourseTabSelected()
        }
        updateNotificationViewIfNeeded()
        // Utils.deleteLocalData is a one-shot flag, cleared after the view model and the lesson
        // view have been refreshed.
        if (Utils.deleteLocalData) {
            presenter.updateViewModel()
            refreshView()
            Utils.deleteLocalData = false
        }
        // Sync follows the current tab: on for every tab except CLASS. onPause turns it off again.
        if (needRefresh(getCurrentTabType())) {
            enableSyncIfNeeded(true)
        } else {
            disableSyncIfNeeded(true)
        }
        if (isLevelZero() && isTabOf(PageType.LESSON)) {
            presenter.updateCenterClassProgress()
        }
        // Checked on every resume. showContentUpgradeDialog reuses one dialog and does not show it
        // again while it is already visible.
        if (engageProvider.displayNewContent.isNeedPopup) {
            showContentUpgradeDialog()
        }

        // May finish this activity and start the coupon page in a new task, so nothing after it in
        // onResume should depend on the activity staying open.
        showCouponAwardingPageIfNeeded()
    }

    /**
     * Each extra triggers its own action, in the order written. The WeeklyResetInfo flag is
     * cleared on the intent after use. setIntent is not called, so getIntent, which
     * hideLoadingPage passes to the deep-link check, still returns the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        referralPageSrc = intent.getStringExtra("page_src_referral")
        if (intent.hasExtra("WeeklyResetInfo") && intent.getBooleanExtra("WeeklyResetInfo", false)) {
            if (!EFDroidApp.get().domainProvider.user.isPhoenix) {
                domainProvider.studyPlanService.getWeeklyResetInfo()
            }
            intent.putExtra("WeeklyResetInfo", false)
        }
        if (intent.hasExtra("afterResetUnit") && intent.getBooleanExtra("afterResetUnit", false)) {
            goToCourseTabIfNeeded()
        }
        if (intent.hasExtra("loadEnrolledCourse") && intent.getBooleanExtra("loadEnrolledCourse", false)) {
            // Shows a new loading page, then reloads the enrolled level.
            initLoadingPage()
            presenter.engageUtilities.loadCourse(EFDroidApp.get().domainProvider.enrolledLevel.levelId)
        }
        // -1 is the default for a missing target, so a GE enrolment change without a target level
        // is ignored.
        if (intent.getBooleanExtra("changeEnrollmentToGe", false)
            && intent.getIntExtra("targetLevelId", -1) != -1
        ) {
            initLoadingPage()
            presenter.changeEnrollmentLoadLevel(intent.getIntExtra("targetLevelId", -1))
        }
        if (intent.hasExtra("targetUnitId")) {
            navigateToLevelZeroUnit(intent.getIntExtra("targetUnitId", -1))
        }
        // The next STUDY_PLAN display skips its refresh because lastRequestCode is set to 65281
        // (see addPageView). meComponent must exist here.
        if (intent.hasExtra("changeLanguage")) {
            val selectIndex = intent.getIntExtra("select_index", -1)
            presenter.preSwitchLanguage(selectIndex)
            meComponent!!.onHandleLanguageSelection(selectIndex)
            lastRequestCode = 65281
        }
        if (intent.getBooleanExtra("tab_navigation_me", false)) {
            gotoMeTab()
        }
        processNotification(intent)
    }

    /**
     * A null active level counts as not level zero.
     */
    private fun isLevelZero(): Boolean {
        val level = EFDroidApp.get().domainProvider.courseware.getActiveLevel()
        return level != null && level.isLevelZero
    }


    private fun updateNotificationViewIfNeeded() {
        updateMsgNumber()
        meComponent!!.update()
    }

    /**
     * Pending delayed popups are cancelled so they do not appear after the user has left. Sync is
     * turned off while paused; onResume turns it back on per tab.
     */
    override fun onPause() {
        handler.removeCallbacks(showLegalDisclaimerPopupRunnable)
        handler.removeCallbacks(postCheckRestoreProgress)
        super.onPause()
        disableSyncIfNeeded(true)
    }

    protected fun getGrantPermissionMsg(): String {
        return Utils.getTranslationByKey("confirm-grant-permissions-again")
    }

    override fun onProgressSyncSucceeded() {
        super.onProgressSyncSucceeded()
        showUnitMovingAnimation()
    }

    /**
     * Waits one second on the main looper, then animates only if the lesson tab is still selected
     * and no loading page covers it. A new Handler is used, so onDestroy's
     * removeCallbacksAndMessages on the field handler does not cancel this post; the null check on
     * lessonFragment is the guard.
     */
    open fun showUnitMovingAnimation() {
        Handler(mainLooper).postDelayed({
            if (lessonFragment == null) {
                return@postDelayed
            }
            if (isTabOf(PageType.LESSON) && !isShowingLoadingPage()) {
                lessonFragment!!.showUnitMovingAnimation()
            }
        }, 1000)
    }

    /**
     * Skipped while the loading page shows. Otherwise it may open the evaluation page, updates the
     * centre class progress for level zero, and then rebuilds the view model and refreshes the
     * lesson list.
     */
    protected fun onCourseTabSelected() {
        if (isShowingLoadingPage()) {
            return
        }
        popupEvaluationPageIfNeeded()
        if (domainProvider.courseware
                .getActiveLevel() != null && domainProvider.courseware
                .getActiveLevel().isLevelZero
        ) {
            presenter.updateCenterClassProgress()
        }
        presenter.updateViewModel()
        refreshView()
    }

    /**
     * Acts only on the lesson tab and when the active level is null or level zero. It finds the
     * first unevaluated unit and, if that unit's index is found (not -1), opens the evaluation
     * screen for that index with evaluationType 0.
     */
    override fun popupEvaluationPageIfNeeded() {
        runOnUiThread {
            if (getCurrentTabType() === PageType.LESSON) {
                val levelViewModel = EFDroidApp.get().domainProvider.activeLevel
                if (levelViewModel == null || levelViewModel.isLevelZero) {
                    val unEvaluatedUnitId = Utils.getFirstUnevaluatedUnitId()
                    val unitIndex = Utils.getUnitIndexById(unEvaluatedUnitId)
                    if (unitIndex != -1) {
                        val intent = Intent()
                        intent.putExtra("targetUnitIndex", unitIndex)
                        intent.putExtra("evaluationType", 0)
                        intent.setClass(
                            this@CourseOverviewActivity,
                            LevelZeroEvaluationsActivity::class.java
                        )
                        startActivity(intent)
                    }
                }
            }
        }
    }

    protected fun getCurrentTabType(): PageType {
        // The selected position is mapped through pageTypeList, the list the bar was built from.
        return pageTypeList[getSelectedItemId(getBottomNavigationView())]
    }

    protected fun onLevelZeroTabTapped() {
        presenter.updateLevelZeroHomePage()
    }

    protected fun onCourseTabTapped() {
        showUnitMovingAnimation()
    }

    /**
     * Badges and achievements are fetched only when the study plan is enabled. The notification
     * fetch carries referralPageSrc, which onMessageUpdate later clears.
     */
    protected fun onMeTabTapped() {
        if (domainProvider.user.isStudyPlanEnabled) {
            domainProvider.studyPlanService.fetchActionBadgesAndUserAchievement(true)
        }
        presenter.fetchNotificationNumber(referralPageSrc)
    }

    /**
     * Refreshes the ME component and passes it the current avatar URL; meComponent must exist.
     */
    protected open fun onMeTabSelected() {
        meComponent!!.update()
        meComponent!!.onPortraitChanges(domainProvider.user.getAvatarUrl())
    }

    /**
     * Adds the stored notification count to at most 1 for certificate announcements and floors the
     * sum at 0. For example, notificationNumber 4 with a certificate count of 2 gives 5; -3 with 0
     * gives 0.
     */
    private fun getUnReadMsgNum(): Int {
        var notificationNum = 0
        val spFilename = getNotificationSPFileName()
        if (hasIntegerSP(this, spFilename, "notificationNumber")) {
            notificationNum =
                getIntegerSP(this, spFilename, "notificationNumber")
        }
        var announcementNum = 0
        announcementNum =
            getIntegerSP(this, spFilename, "notificationNumberCertificate")
        var unReadCount = if (announcementNum > 0) 1 else 0
        unReadCount += notificationNum
        unReadCount = if (unReadCount < 0) 0 else unReadCount
        return unReadCount
    }

    /**
     * True for every tab except CLASS; this decides whether tab changes and resume turn sync on or
     * off.
     */
    private fun needRefresh(type: PageType): Boolean {
        if (type === PageType.LEVEL_ZERO_HOME || type === PageType.STUDY_PLAN || type === PageType.LESSON
            || type === PageType.ME
        ) {
            return true
        }
        return false
    }

    /**
     * Not shown while the level-zero home tab is selected. The dialog is created once and reused,
     * and the listener is replaced on each call so it captures this call's info. A true choice
     * moves to the next level; false passes the info to the lesson fragment.
     */
    private fun showLevelMoveOnDialog(info: CheckLevelMoveOnInfo?) {
        if (isTabOf(PageType.LEVEL_ZERO_HOME)) {
            return
        }
        if (null == levelMoveOnDialog) {
            levelMoveOnDialog = LevelMoveOnDialog(this)
        }
        val finalInfo: CheckLevelMoveOnInfo? = info
        levelMoveOnDialog!!.setOnNavClickListener(object : LevelMoveOnDialog.OnNavClickListener {
            override fun onNavClick(tabIndex: Boolean) {
                if (tabIndex) {
                    presenter.moveToNextLevel()
                } else {
                    lessonFragment?.let {
                        it.updateLevelMoveOn(finalInfo)
                    }
                }
            }
        })
        levelMoveOnDialog!!.setCheckLevelMoveOnInfo(info)
        levelMoveOnDialog!!.show()
    }

    /**
     * Acts only for GE enrolments. When the policy unlocks by stage, the message is shown
     * directly; otherwise a completion tag is requested, and processGetLevelCompletedStatus later
     * uses the info stored in mInfo.
     */
    override fun processLevelMoveInfo(info: CheckLevelMoveOnInfo) {
        if (!isGE) {
            return
        }
        mInfo = info
        if (NewUserProductManager.getPolicy().isUnlockByStage) {
            showLevelMoveOnMsg(mInfo)
        } else {
            getLevelCompletedStatus(mInfo!!.isReadyToMove)
        }
    }

    /**
     * true shows the inline message in the lesson fragment and false shows the dialog; both use
     * mInfo saved by processLevelMoveInfo.
     */
    override fun processGetLevelCompletedStatus(hasComplete: Boolean) {
        runOnUiThread {
            if (hasComplete) {
                showLevelMoveOnMsg(mInfo)
            } else {
                showLevelMoveOnDialog(mInfo)
            }
        }
    }

    /**
     * Passing null to the lesson fragment clears the level move-on message.
     */
    override fun clearLevelMoveInfo() {
        runOnUiThread { showLevelMoveOnMsg(null) }
    }

    private fun showLevelMoveOnMsg(info: CheckLevelMoveOnInfo?) {
        if (lessonFragment == null) {
            return
        }
        (lessonFragment)!!.showLevelMoveOnMsg(info)
    }

    private fun dismissLevelMoveOnDialog() {
        if (levelMoveOnDialog != null) {
            levelMoveOnDialog!!.dismiss()
        }
    }

    /**
     * Picks one of two tag names according to readiness and requests it with 1000 as the second
     * argument. The result is not read here.
     */
    private fun getLevelCompletedStatus(isRead: Boolean) {
        val levelCompletedStatusTag = StringBuffer()
        if (isRead) {
            levelCompletedStatusTag.append("LEVEL_CAN_MOVEON_POPUP")
        } else {
            levelCompletedStatusTag.append("LEVEL_CANT_MOVEON_POPUP")
        }
        domainProvider.coursewareService.getCommonTag(
            levelCompletedStatusTag.toString(),
            1000
        )
    }

    private fun updateMsgNumber() {
        updateNotificationMessageBadge()
    }

    /**
     * Clears the referral source so it is sent with only one fetch. The badge and ME component are
     * not updated once the activity is finishing.
     */
    override fun onMessageUpdate() {
        referralPageSrc = null
        if (!isFinishing) {
            updateMsgNumber()
            meComponent!!.update()
        }
    }

    private fun getNotificationSPFileName(): String {
        return com.ef.efec.myec.net.getNotificationSPFileName()
    }

    /**
     * Returns the position of type in pageTypeList, or -1 when that tab is absent, for example
     * STUDY_PLAN for an offline user who still has to create a plan.
     */
    private fun getTabIndexByType(type: PageType): Int {
        val listSize = pageTypeList.size
        for (num in 0 until listSize) {
            val tempType = pageTypeList[num]
            if (tempType === type) {
                return num
            }
        }
        return -1
    }

    /**
     * Selects the tab only when it is not already selected, and marks the selection as automatic
     * so the tap hooks are skipped.
     */
    fun goToStudyPlanTab() {
        val indexSelected = getTabIndexByType(PageType.STUDY_PLAN)
        if (getSelectedItemId(bottomNavigationView!!) != indexSelected) {
            tabSelectAutoTriggered = true
            setSelectedItemId(bottomNavigationView!!, indexSelected)
        }
    }

    override fun goToCourseTabIfNeeded() {
        gotoCourseTab()
    }

    /**
     * Does not set tabSelectAutoTriggered, so the listener treats this like a user tap and also
     * runs onCourseTabTapped and the super scholar check.
     */
    protected fun gotoCourseTab() {
        if (bottomNavigationView == null) {
            return
        }
        runOnUiThread {
            val indexSelected = getTabIndexByType(PageType.LESSON)
            setSelectedItemId(bottomNavigationView!!, indexSelected)
        }
    }

    /**
     * Passes both the language code mapped from assets and the raw culture code of the current
     * language.
     */
    protected fun gotoOnlineClasses() {
        val intent =
            Intent(this@CourseOverviewActivity, MyBookingActivity::class.java)
        intent.putExtra(
            "languageCode",
            Utils.getLanguageCodeMappedFromAsset(this,
                domainProvider.user.currentLanguage.cultureCode)
        )
        intent.putExtra("cultureCode", domainProvider.user.currentLanguage.cultureCode)
        this@CourseOverviewActivity.startActivity(intent)
    }

    /**
     * Ignored on the two home tabs. The chosen level comes back as level_id under
     * REQUEST_CODE_CHANGE_COURSE and goes to presenter.switchLevel.
     */
    override fun launchChangeCourse() {
        if (isTabOf(PageType.STUDY_PLAN) || isTabOf(PageType.LEVEL_ZERO_HOME)) {
            return
        }
        val changeCourseIntent = Intent()
        changeCourseIntent.setClass(this, ChangeCourseActivity::class.java)
        this.startActivityForResult(changeCourseIntent, REQUEST_CODE_CHANGE_COURSE)
    }

    /**
     * Returns STUDY_PLAN when nothing is selected, whether or not that tab is in pageTypeList.
     */
    protected fun locateCurrentType(): PageType {
        val selectedItemId = getSelectedItemId(bottomNavigationView)
        if (selectedItemId != -1) {
            return pageTypeList[selectedItemId]
        }
        return PageType.STUDY_PLAN
    }

    /**
     * Shows the bar and content again and runs updatePageView so the selected page is displayed. A
     * deep link in the launch intent is routed only while ecSchemeRouted is still false.
     */
    override fun hideLoadingPage() {
        printCallerContextInfo({ "hideLoadingPage" }, 7)
        runOnUiThread {
            bottomNavigationView?.visibility = View.VISIBLE
            loadingPage!!.showLoadingPage(false)
            loadingPageHolder.setVisibility(View.GONE)
            updatePageView()

            showActionBarIfNeeded()

            if (!ecSchemeRouted) {
                followDeepLinkIfAny(this@CourseOverviewActivity.intent)
            }
        }
    }

    fun showActionBarIfNeeded() {
        //default do nothing
    }

    /**
     * Acts only while the loading page is shown, so repeated calls refresh, scroll to the enrolled
     * unit and hide the page once per load.
     */
    override fun hideLoadingPageReinit() {
        runOnUiThread {
            if (isShowingLoadingPage()) {
                presenter.updateViewModel()
                refreshView()
                presenter.scrollToEnrolledUnit()
                hideLoadingPage()
            }
        }
    }

    override fun isShowingLoadingPage(): Boolean {
        return loadingPage!!.isLoadingPageShow
    }

    /**
     * Uses the bar's selected position, or position 0 when there is no bar or the bar reports -1.
     * Before the bar exists, for example, the first entry of pageTypeList is shown.
     */
    private fun updatePageView() {
        var selectIndex = 0
        if (bottomNavigationView != null) {
            val selectId = getSelectedItemId(bottomNavigationView!!)
            if (selectId != -1) {
                selectIndex = selectId
            }
        }
        LogCat.e(
            TAG + "_updatePageView",
            "Page to add:" + pageTypeList[selectIndex].toString()
        )
        val pageType: PageType = pageTypeList[selectIndex]
        addPageView(pageType)
    }

    /**
     * Needs the view made by createPassedUnitAchievementView. Any confirm popup is dismissed first
     * so the achievement popup replaces it.
     */
    override fun showPassedUnitAchievementPopupWindow(
        canDo: List<String>,
        sharingImageInfo: SharingImageInfo?
    ) {
        runOnUiThread {
            unitAchievementView!!.setCando(canDo)
            sharingImageInfo?.let {
                unitAchievementView!!.setSharingImageInfo(it)
            }
            alertMessageComponent.dismissConfirmPopupWindow()
            alertMessageComponent.showPopupWindowModalBox(unitAchievementView)
        }
    }

    /**
     * Builds a new achievement view on each call, set to the given level and unit;
     * showPassedUnitAchievementPopupWindow displays it later.
     */
    override fun createPassedUnitAchievementView(levelId: Int, levelOrder: Int, unitOrder: Int) {
        runOnUiThread {
            unitAchievementView = UnitAchievementView(this)
            unitAchievementView!!.setLevelOrderAndUnitOrder(levelOrder, unitOrder)
            unitAchievementView!!.setLevelId(levelId)
        }
    }

    /**
     * Returns at once for users who are not level zero, using the flag cached by getPageTypeList.
     */
    override fun updateLevelZeroHome() {
        if (!isUserLevelZero) {
            return
        }
        LogCat.e(TAG + "_updateLevelZeroHome", "Updating LEVEL ZERO HOME ...")
        runOnUiThread {
            if (levelZeroFragment != null) {
                levelZeroFragment!!.showLoading(false)
                levelZeroFragment!!.refresh()
            }
        }
    }

    override fun updateStudyPlan() {
        runOnUiThread {
            if (studyPlanActions != null) {
                studyPlanActions!!.showLoading(false)
                studyPlanActions!!.refresh()
            }
            if (homeFragment != null) {
                homeFragment!!.updateBannerInfo()
            }
        }
    }

    /**
     * Unit taps go through navigateToLevelZeroUnit. The level-zero listener opens only the first
     * banner, and only when its URL is not empty.
     */
    override fun setLevelZeroHomeActionListeners() {
        levelZeroFragment!!.setAnalysisButtonClickListener { view ->
            val intent = Intent()
            intent.setClass(this@CourseOverviewActivity, LevelZeroPerformanceActivity::class.java)
            this@CourseOverviewActivity.startActivity(intent)
        }
        levelZeroFragment!!.setUnitItemClickListener { status, index ->
            navigateToLevelZeroUnit(index)
        }
        levelZeroFragment!!.setStartNewJourneyListener { _ ->
            presenter.completeLevelZero()
        }
        levelZeroFragment!!.setLevelZeroListener {
            val domainLayerBanner =
                this@CourseOverviewActivity.domainProvider.user.bannerInfo.banners
            var bannerUrl: String? = null
            if (!domainLayerBanner.isEmpty() && !TextUtils.isEmpty(domainLayerBanner[0].url)) {
                bannerUrl = domainLayerBanner[0].url
            }
            if (!TextUtils.isEmpty(bannerUrl)) {
                Utils.onBannerTapped(this@CourseOverviewActivity, bannerUrl)
            }
        }
    }

    /**
     * Orders are 1-based: unitOrder 3 selects unitIds[2]. For the active level, the lesson tab is
     * selected and the list scrolls in place; for another level, the presenter switches level with
     * the 0-based unit index.
     */
    override fun navigateToLevelUnit(levelOrder: Int, unitOrder: Int) {
        val levelId = domainProvider.user.getLevelIdByOrder(levelOrder)
        if (levelId == EFDroidApp.get().domainProvider.getActiveLevel().levelId) {
            gotoCourseTab()
            val unitIds = domainProvider.getActiveLevel().getUnitIds()
            val unitId = unitIds[unitOrder - 1]
            presenter.scrollToLevelZeroUnit(unitId)
        } else {
            presenter.switchLevelWithTargetUnitIndex(levelId, unitOrder - 1)
        }
    }

    fun navigateToLevelZeroUnit(unitId: Int) {
        // -1 is the default onNewIntent uses when targetUnitId is missing, and it is ignored.
        if (unitId == -1) return

        val firstLevelZeroId = domainProvider.user.firstLevelZeroId
        val currentLevelId = EFDroidApp.get().domainProvider.getActiveLevel().levelId
        LogCat.e("_levelZeroHomeListeners", "LevelId0 = $firstLevelZeroId currentLevelId = $currentLevelId")
        // Already in the first level zero: stay in current page and scroll to the targeted unit
        if (firstLevelZeroId == currentLevelId) {
            gotoCourseTab()
            presenter.scrollToLevelZeroUnit(unitId)
        } else {
            presenter.switchLevelWithTargetUnit(firstLevelZeroId, unitId)
        }
    }

    override fun navigateToMyBookings() {
        // The booking history opens only after the latest bootstrap has been fetched.
        presenter.prefetchLatestBootstrap(true) {
            BookingHistoryListActivity.start(this, 0)
        }
    }

    override fun updateStudyPlanCheckInInfo() {
        runOnUiThread { studyPlanActions!!.updateCheckInInfo() }
    }

    fun isInStudyPlanTab(): Boolean {
        return pageTypeList[bottomNavigationView!!.currentSelectedPosition] === PageType.STUDY_PLAN
    }

    /**
     * Posted by onResume POST_DELAY_SCROLL_TO_UNIT_MILLIS after a change of the active unit; it
     * asks the presenter to scroll after a level switch.
     */
    private var postScrollToUnit: Runnable = Runnable {
        presenter.scrollToUnitAfterSwitchLevel()
    }

    /**
     * Refreshes whichever home page applies, then the ME component and sync. The bar is then
     * rebuilt so the tab titles use the new language, and the lesson tab is selected.
     */
    override fun notifyChangeLanguage() {
        if (domainProvider.user.isLevelZero) {
            levelZeroFragment!!.refresh()
        } else {
            homeFragment?.onLanguageChanged()
        }
        meComponent!!.onLanguageChanged()
        updateProgressSync(true)
        runOnUiThread {
            initBottomNavigationBar()
            gotoCourseTab()
        }
    }

    override fun notifyLanguageChangeFailed() {
        meComponent?.let {
            it.onLanguageChangeFailed()
        }
    }

    override fun hideLevelZeroStartNewJourneyDialog() {
        runOnUiThread {
            levelZeroFragment?.let {
                it.hideNewJourneyConfirmDialog()
            }
        }
    }

    private fun closeCareerTrackBanner() {
        presenter.closeCareerTrackBanner()
    }

    override fun onCareerTrackBannerCloseBtnClick() {
        closeCareerTrackBanner()
    }

    /**
     * The career track banner is closed before the advertisement page opens with the tapped URL.
     */
    override fun onCareerTrackBannerClick(url: String) {
        closeCareerTrackBanner()
        val intent = Intent(this, AdvertisementActivity::class.java)
        intent.putExtra("advertisement_url_path", url)
        startActivity(intent)
    }

    /**
     * The click is tracked and the page is started for a result; an OK result comes back under
     * REQUEST_CODE_STUDY_PLAN, which returns to the study-plan tab and fetches the study-plan data
     * again.
     */
    private fun viewStudyPlanProgressDetail() {
        val intent = Intent()
        intent.setClass(this, StudyPlanDetailedProgressPhoenixActivity::class.java)
        TrackingUtils.track(
            "Onboarding-WeeklyProgress-Click",
            TrackingUtils.getCommonProperties(this)
        )
        startActivityForResult(intent, REQUEST_CODE_STUDY_PLAN)
    }

    /**
     * The initialised flag is cleared so that onResume's loading checks stay off until it is set
     * again. The layout is bound before initContentHolder uses its views, and the loading page is
     * added after the content so it covers it. Then either a GE enrolment change with a target
     * level runs, or the enrolled level is loaded unless EnterCourse is present.
     */
    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        engageProvider = EngageProvider.getInstance()
        if (EFDroidApp.get().isInitialised) {
            EFDroidApp.get().isInitialised = false
        }
        setContentView(R.layout.activity_course_overview)
        ButterKnife.bind(this)
        setOrientation()
        BlueToothUtilities.initBlueTooth(this)
        initContentHolder()
        initLoadingPage()
        initMeWrapper()
        val intent = intent
        if (intent.getBooleanExtra(
                "changeEnrollmentToGe",
                false
            ) && intent.getIntExtra("targetLevelId", -1) != -1
        ) {
            presenter.changeEnrollmentLoadLevel(intent.getIntExtra("targetLevelId", -1))
        } else if (!intent.hasExtra("EnterCourse")) {
            presenter.engageUtilities.loadCourse(EFDroidApp.get().domainProvider.enrolledLevel.levelId)
            presenter.onLoadingLevelStart()
        }
        val fromLogin = getIntent().getBooleanExtra("fromLogin", false)
        presenter.setFromLogin(fromLogin)
        if (intent.hasExtra("NoSync")) {
            presenter.setNoSync(true)
        }
        processNotification(intent)
        // A cached Refresh entry is only removed here.
        if (CacheDataManager.getInstance().isContainsKey("Refresh")) {
            CacheDataManager.getInstance().removeKey("Refresh")
        }
        setupViewModel()
        presenter.prefetchLatestBootstrap(false, null)
        EngageFlutter.setEFTVVideoListPage("setEFTVVideoListRoute") {}
    }

    /**
     * Succeeded shows a plain toast; network and already-scanned errors show a toast with a cross
     * icon; other results show nothing. Both observers are tied to this activity's lifecycle.
     */
    private fun setupViewModel() {
        val factory = HomeViewModelFactory()
        homeViewModel = ViewModelProvider(this, factory).get(HomeViewModel::class.java)

        homeViewModel.webSiteQRCodeResultLiveData.observe(this) { result ->
            when (result) {
                HomeViewModel.QRCodeSubmittedResult.Succeeded -> {
                    SmartPlusToast(this, null, result.msg, Toast.LENGTH_SHORT).showToast()
                }
                HomeViewModel.QRCodeSubmittedResult.ErrorNetwork, HomeViewModel.QRCodeSubmittedResult.ErrorAlreadyScanned -> {
                    SmartPlusToast(this, R.drawable.ic_icon_white_cross, result.msg, Toast.LENGTH_SHORT).showToast()
                }
                else -> {
                    // do nothing
                }
            }
        }

        homeViewModel.spinnerVisibleLiveData.observe(this) { result ->
            pageLoadingIndicator.visibility = if (result) View.VISIBLE else View.GONE
        }
    }

    /**
     * The cast fails if data is not a LevelViewModel. Unlike updateModelData, the model is not
     * stored, so a lesson fragment created later does not receive it.
     */
    override fun updateModelDataByUserProgressUpdate(data: Any?) {
        val levelViewModel: LevelViewModel = data as LevelViewModel
        updateByLevelViewModel(levelViewModel, false)
    }

    private fun updateByLevelViewModel(levelViewModel: LevelViewModel, levelZeroChangeLevel: Boolean) {
        if (lessonFragment != null) {
            lessonFragment!!.updateByLevelViewModel(levelViewModel, levelZeroChangeLevel)
        }
    }

    /**
     * Stores the model so that initMainPage can pass it to a lesson fragment created later, and
     * sends it with levelZeroChangeLevel true.
     */
    override fun updateModelData(viewModel: Any?) {
        levelViewModel = viewModel as LevelViewModel
        updateByLevelViewModel(levelViewModel!!, true)
        updateStudyPlanPage()
        updateLevelZeroHome()
    }

    /**
     * Hides the bar as well, so tabs cannot be switched while the loading page covers the content.
     */
    override fun showLoadingPage() {
        printCallerContextInfo({ "showLoadingPage" }, 7)
        runOnUiThread {
            this@CourseOverviewActivity.bottomNavigationView?.visibility = View.GONE
            loadingPageHolder.setVisibility(View.VISIBLE)
            loadingPage!!.showLoadingPage(true)
        }
    }

    /**
     * Posted through handler instead of runOnUiThread, so it runs after messages already queued
     * even on the main thread, and it is dropped if onDestroy clears the handler first.
     */
    override fun showLoadingSpinner(visible: Boolean) {
        handler.post {
            pageLoadingIndicator.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun failLoadingPage() {
        runOnUiThread { loadingPage!!.showFailPage() }
    }

    override fun createPresenter(): LevelPresenter {
        return LevelPresenter(this, this)
    }

    /**
     * Chooses the level-zero adapter when the active level is level zero; subclasses may override
     * the choice.
     */
    protected open fun getUnitPagerAdapter(unitViewPager: ViewPager): UnitPagerAdapter {
        return if (isLevelZero()) {
            SmartEnglishUnitLevelZeroPagerAdapter(this, unitViewPager)
        } else {
            SmartEnglishUnitPagerAdapter(this, unitViewPager)
        }
    }

    override fun closeDrawer() {
        runOnUiThread { }
    }

    private fun updateStudyPlanPage() {
        runOnUiThread {
            isInStudyPlanTab()
        }
    }

    /**
     * Acts only once calendarParent has been set, and expects a loadingView ProgressBar inside it;
     * bringToFront keeps the bar above its siblings.
     */
    override fun showMyProgressDialog() {
        calendarParent?.let { parent ->
            val loadingView =
                parent.findViewById<ProgressBar>(com.ef.core.engage.smartenglish.R.id.loadingView)
            loadingView.visibility = View.VISIBLE
            loadingView.bringToFront()
        }
    }

    override fun hideMyProgressDialog() {
        calendarParent?.let { parent ->
            val loadingView =
                parent.findViewById<ProgressBar>(com.ef.core.engage.smartenglish.R.id.loadingView)
            loadingView.visibility = View.GONE
        }
    }

    /**
     * The inner return leaves isTabOf itself with the result of the comparison. A missing bar or a
     * position of -1 gives false.
     */
    protected fun isTabOf(type: PageType): Boolean {
        return bottomNavigationView?.let {
            getSelectedItemId(it).takeIf { it != -1 }?.let {
                return pageTypeList[it] == type
            } ?: false
        } ?: false
    }

    @AfterPermissionGranted(124)
    fun gotoScanPage() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startScanningQRCode()
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this, getGrantPermissionMsg(),
                124, Manifest.permission.CAMERA
            )
        }
    }

    /**
     * Same flow as gotoScanPage but for the audio and video permission set, under request code
     * 123; onScan enters here.
     */
    @AfterPermissionGranted(123)
    fun attemptCheckinOfflineClass() {
        if (EasyPermissions.hasPermissions(this, *BaseActivity.PERM_AUDIO_AND_VIDEO)) {
            startScanningQRCode()
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this, getGrantPermissionMsg(),
                123, *BaseActivity.PERM_AUDIO_AND_VIDEO
            )
        }
    }

    override fun onScan() {
        attemptCheckinOfflineClass()
    }

    override fun refreshViewForDownloadProgress(downloadList: List<Int>) {
        if (lessonFragment == null) {
            return
        }
        (lessonFragment)!!.refreshViewForDownloadProgress(downloadList)
    }

    override fun updateDownloadingProgress(levelId: Int, overallProgress: Int) {
        if (lessonFragment == null) {
            return
        }
        (lessonFragment)!!.updateDownloadingProgress(levelId, overallProgress)
    }

    override fun setItemsDownloadStatus(id: Int, status: DownloadStates) {
        if (lessonFragment == null) {
            return
        }
        (lessonFragment)!!.setItemsDownloadStatus(id, status)
    }

    override fun updateItemsDownloadStatus(id: Int, status: DownloadStates) {
        if (lessonFragment == null) {
            return
        }
        (lessonFragment)!!.updateItemsDownloadStatus(id, status)
    }

    override fun scrollToGroup(index: Int) {
        runOnUiThread {
            if (lessonFragment == null) {
                return@runOnUiThread
            }
            (lessonFragment)!!.scrollToGroup(index)
        }
    }

    /**
     * Sets the automatic flag so the tap hooks are skipped, selects the lesson tab, and asks the
     * presenter's view to scroll to the group.
     */
    private fun gotoCourseTab(index: Int) {
        if (this.bottomNavigationView == null) {
            return
        }
        if (domainProvider.getCourseware().getActiveLevel().isLevelZero) {
            presenter.updateCenterClassProgress()
        }
        runOnUiThread {
            tabSelectAutoTriggered = true
            val indexSelected = getTabIndexByType(PageType.LESSON)
            setSelectedItemId(bottomNavigationView!!, indexSelected)
            presenter.view!!.scrollToGroup(index)
        }
    }

    protected fun gotoMeTab() {
        if (this.bottomNavigationView == null) {
            return
        }
        runOnUiThread {
            val indexSelected = getTabIndexByType(PageType.ME)
            setSelectedItemId(bottomNavigationView!!, indexSelected)
        }
    }

    override fun setDownloadingProgress(studyGroupId: Int, progress: Int) {
    }

    /**
     * If parsing fails, m stays -1 and currentMonthIndex keeps its old value; the title is still
     * updated with whatever getMonthNameById returns for m.
     */
    override fun onBookingFragmentInteraction(uri: String?, month: String?, year: String?) {
        var m: Int = -1
        try {
            m = Integer.parseInt(month)
            currentMonthIndex = m
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        val monthName = UserSessionDataBlurbResource.getMonthNameById(m)
        bookingFragment!!.updateTitle(monthName)
    }

    /**
     * The home fragment takes precedence; the level-zero fragment is refreshed only when there is
     * no home fragment.
     */
    override fun refreshHome() {
        runOnUiThread {
            if (homeFragment != null) {
                homeFragment!!.updateViewComponents()
            } else if (levelZeroFragment != null) {
                levelZeroFragment!!.refresh()
            }
        }
    }

    /**
     * Case-insensitive match on the enrolled course's type code; processLevelMoveInfo acts only
     * when this is true.
     */
    private val isGE: Boolean
        get() {
            val course = EFDroidApp.get().domainProvider.enrolledCourse
            return "GE".equals(course.courseTypeCode, ignoreCase = true)
        }

    //Dialog for content upgrade
    inner class ContentUpgradeDialog : Dialog {

        /**
         * These views are bound by ButterKnife in createView, which onCreate calls on the first
         * show.
         */
        @BindView(R.id.new_content_title)
        lateinit var titleTV: TextView

        @BindView(R.id.new_content_message_upper)
        lateinit var messageUpper: TextView

        @BindView(R.id.new_content_message_lower)
        lateinit var messageLower: TextView

        @BindView(R.id.cancel_button)
        lateinit var cancelBtn: Button

        @BindView(R.id.upgrade_button)
        lateinit var upgradeBtn: Button

        @BindView(R.id.cancel_progress_bar)
        lateinit var cancelProgressBar: ProgressBar

        @BindView(R.id.upgrade_progress_bar)
        lateinit var upgradeProgressBar: ProgressBar

        /**
         * Uses the BottomDialog theme by default.
         */
        constructor(context: Context) : this(context, R.style.BottomDialog)

        constructor(context: Context, themeResId: Int) : super(context, themeResId)

        /**
         * Disables both buttons and shows the spinner of the chosen action; dismiss resets both.
         * The check on the outer field skips the change if the activity has not stored a dialog
         * yet.
         */
        private fun showProgressOnPopup(forUpdate: Boolean) {
            runOnUiThread {
                if (contentUpgradeDialog != null) {
                    cancelBtn.isEnabled = false
                    upgradeBtn.isEnabled = false
                    if (forUpdate) {
                        upgradeProgressBar.visibility = View.VISIBLE
                    } else {
                        cancelProgressBar.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Fills the texts from migration blurbs. Both buttons send their strategy choice ("future"
         * or "now") to the presenter and lock the dialog until it is dismissed.
         */
        fun createView() {
            setContentView(R.layout.popupwindow_content_new)
            ButterKnife.bind(this)

            val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_TITLE)
            titleTV.text = title

            val messageUpperTxt =
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_BODY_UPPER)
            messageUpper.movementMethod = ScrollingMovementMethod.getInstance()
            messageUpper.text = messageUpperTxt

            val messageLowerTxt =
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_BODY_LOWER)
            messageLower.movementMethod = ScrollingMovementMethod.getInstance()
            messageLower.text = messageLowerTxt

            val cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_CANCEL)
            cancelBtn.text = cancel

            val update =
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MIGRATION_POPUP_UPGRADE_NOW)
            upgradeBtn.text = update

            cancelBtn.setOnClickListener {
                presenter.newContentUpgradeStrategy("future")
                showProgressOnPopup(false)
            }

            upgradeBtn.setOnClickListener {
                presenter.newContentUpgradeStrategy("now")
                showProgressOnPopup(true)
            }
            // Touch outside and the cancel gesture are disabled; the key listener below instead
            // makes back finish the whole activity.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Places the dialog at the bottom, full width, with its height wrapping the content.
            val win = window
            win!!.setGravity(Gravity.BOTTOM)
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(win.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            win.attributes = lp

            setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish()
                    true
                } else {
                    false
                }

            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            createView()
        }

        /**
         * Resets the spinners and buttons so the reused dialog starts clean on its next show.
         */
        override fun dismiss() {
            super.dismiss()
            upgradeProgressBar.visibility = View.INVISIBLE
            cancelProgressBar.visibility = View.INVISIBLE
            cancelBtn.isEnabled = true
            upgradeBtn.isEnabled = true
        }
    }

    /**
     * OK runs UnpassedCallback, which syncs the enrolment and then rebuilds the view model.
     */
    override fun showUnpassedDialog(title: String?, message: String?) {
        alertMessageComponent.showAlertDialogOneButton(
            title,
            message,
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
            unpassedCallback
        )
    }

    /* On Dialog Button Callback - User taps OK */
    inner class UnpassedCallback : MaterialDialog.ButtonCallback() {

        override fun onPositive(dialog: MaterialDialog) {
            presenter.engageUtilities.syncEnrollment()
            presenter.updateViewModel()
        }

        override fun onNegative(dialog: MaterialDialog) {
        }
    }

    /**
     * Posted one second after showRestoreActivityProgressPopupIfNeeded and removed in onPause. It
     * shows the popup only when checkRestoreProgress returns true.
     */
    private var postCheckRestoreProgress: Runnable = Runnable {
        if (RestoreActivityProgressUtils.checkRestoreProgress()) {
            alertMessageComponent.showPopupWindowModalBox(restoreProgressView)
        }
    }

    /**
     * The restore view and its listener are created once. Restore applies the saved progress;
     * cancel deletes the cached activity info. Both close the popup.
     */
    override fun showRestoreActivityProgressPopupIfNeeded() {
        if (null == restoreProgressView) {
            restoreProgressView = RestoreProgressView(this)
            restoreProgressView!!.setRestoreProgressListener(object :
                RestoreProgressView.RestoreProgressListener {

                override fun onRestoreClicked() {
                    restoreCourseProgress()
                    alertMessageComponent.dismissConfirmPopupWindow()
                }

                override fun onCancellClicked() {
                    RestoreActivityProgressUtils.removeCachedActivityInfo()
                    alertMessageComponent.dismissConfirmPopupWindow()
                }
            })
        }
        handler.postDelayed(postCheckRestoreProgress, 1000L)
    }

    /**
     * Skipped while a study plan still has to be created. The view is created once and reused, and
     * it is shown through the delayed runnable.
     */
    override fun showLegalDisclaimerPopupIfNeeded() {
        if (Utils.needShowLegalDisclaimerPopup()
            && !EFDroidApp.get().domainProvider.user.isStudyPlanNeedCreate
        ) {
            legalDisclaimerView = legalDisclaimerView ?: LegalDisclaimerView(this, this)
            handler.postDelayed(showLegalDisclaimerPopupRunnable, 1000)
        }
    }

    override fun refreshStudyPlanNotice() {
        runOnUiThread {
            meComponent!!.onStudyPlanNoticeStateChanged()
        }
    }

    /**
     * Guards in order: study plan enabled, plan already created, a tab selected, lesson tab
     * current; then the app must be online and the user flag set. A new badges view is built for
     * each show, and showMemberInitialSuperScholarPopup clears the flag after a successful call.
     */
    override fun showInitialSuperScholarPopupIfNeeded() {
        if (!domainProvider.user.isStudyPlanEnabled) {
            return
        }
        if (domainProvider.user.isStudyPlanNeedCreate) {
            return
        }
        val currentTabSelectedId = getSelectedItemId(bottomNavigationView!!)
        if (currentTabSelectedId == -1) {
            return
        } else {
            if (pageTypeList[currentTabSelectedId] !== PageType.LESSON) {
                return
            }
        }
        val isOnline =
            AndroidConnectivityService.getInstance(this@CourseOverviewActivity).isAppOnline
        val showSuperScholarPopup = EFDroidApp.get().domainProvider.user.isShowSuperScholarPopup
        val iconList = Utils.getDeclareBadgesList()
        if (isOnline && showSuperScholarPopup) {
            superScholarDeclareBadgesView = SuperScholarDeclareBadgesView(this)
            superScholarDeclareBadgesView!!.setBadgeIconList(iconList)
            alertMessageComponent.dismissConfirmPopupWindow()
            alertMessageComponent.showPopupWindowModalBox(superScholarDeclareBadgesView)
        }
    }

    /**
     * Needs studyPlanActions. The check-in state is shown in all cases; a failure also shows the
     * network error alert.
     */
    override fun showCheckIn(success: Boolean) {
        runOnUiThread {
            studyPlanActions!!.showCheckIn()
            if (!success) {
                val detail =
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT)
                alertMessageComponent.showNetworkAlertDialog(detail)
            }
        }
    }

    /**
     * Builds a new weekly reset window for each show; stopLoadingAndDismissPopupWindow later reads
     * this instance.
     */
    override fun showWeeklyResetPopupWindow() {
        runOnUiThread {
            studyPlanWeeklyResetPopupWindow = StudyPlanWeeklyResetPopupWindow(this)
            alertMessageComponent.showPopupWindowModalBox(studyPlanWeeklyResetPopupWindow)
        }
    }

    /**
     * Needs the window from showWeeklyResetPopupWindow. Processing always stops; only when the
     * window is dismissed is the weekly progress refreshed.
     */
    override fun stopLoadingAndDismissPopupWindow(dismissWindow: Boolean) {
        runOnUiThread {
            val helper = studyPlanWeeklyResetPopupWindow!!.buttonHelper
            if (helper != null) {
                helper.setProcessing(false)
            }
            if (dismissWindow) {
                alertMessageComponent.dismissConfirmPopupWindow()
                studyPlanActions!!.refreshWeeklyProgress()
            }
        }
    }

    /**
     * Closes the popup and shows whether the group was joined; needs studyPlanActions.
     */
    override fun switchedStudyGroup(joined: Boolean) {
        runOnUiThread {
            alertMessageComponent.dismissConfirmPopupWindow()
            studyPlanActions!!.showJoinedGroup(joined)
        }
    }

    override fun switchStudyGroupFailure() {
        runOnUiThread {
            alertMessageComponent.dismissConfirmPopupWindow()
        }
    }

    /**
     * Needs the lesson fragment to exist.
     */
    override fun showSyncStatusFor(syncRequestId: Int) {
        (lessonFragment!!).showSyncStatusFor(syncRequestId)
    }

    override fun setLastRequestCode(requestCode: Int) {
        this.lastRequestCode = requestCode
    }

    /**
     * Asks the scanner to check the prefix and to run the custom verification; the result comes
     * back under REQUEST_CODE_QR_SCAN.
     */
    fun startScanningQRCode() {
        val intent = Intent()
        intent.setClass(this, CaptureActivity::class.java)
        intent.putExtra("intent_extra_param_qr_code_valid_prefix", "EFEC://")
        intent.putExtra("intent_custom_qr_code_verify_required", true)
        startActivityForResult(intent, REQUEST_CODE_QR_SCAN)
    }

    /**
     * The OK handling runs before super, so the activity reacts first; the result is then passed
     * on to the superclass.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handleActivityOKResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Results that are not OK return early, except that a level-test result still re-checks the
     * move-on status. OK results store lastRequestCode before the switch, so addPageView already
     * sees it when a branch selects a tab; after a change of course, for example, the next
     * study-plan display skips its refresh.
     */
    private fun handleActivityOKResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CODE_LEVEL_TEST) {
                presenter.checkLevelMoveOnStatusIfNeeded()
            }
            return
        }
        lastRequestCode = requestCode
        val dataManager = EFDroidApp.get().domainProvider
        when (requestCode) {
            // Both study-plan and monthly-report results return to the study-plan tab.
            // loadStudyPlanPage fetches data only while sync is allowed.
            REQUEST_CODE_STUDY_PLAN, REQUEST_CODE_MONTHLY_REPORT -> {
                goToStudyPlanTab()
                dataManager.studyPlanService.fetchStudyPlanOverall()
                loadStudyPlanPage()
                initMeWrapper()
            }
            // After a lesson, the lesson tab is selected again as an automatic selection, but only
            // when a study-plan tab exists.
            REQUEST_CODE_LESSON_PAGE -> if (pageTypeList.contains(PageType.STUDY_PLAN)) {
                tabSelectAutoTriggered = true
                setSelectedItemId(bottomNavigationView!!, pageTypeList.indexOf(PageType.LESSON))
            }
            REQUEST_CODE_TERM_CONDITION -> WebPageUtils.saveLegalPageAfterAccept()
            REQUEST_CODE_LEVEL_TEST -> {
                Timber.d(">>> level test passed triggering a refresh")
                presenter.checkLevelMoveOnStatusIfNeeded()
            }
            REQUEST_CODE_NEW_JOURNEY_ACTIVITY -> presenter.afterLevelCompleted()
            // Codes that pass QRCodeAuthenticator.verify go to the web-login submission, whose
            // outcome arrives as a toast through homeViewModel; any other code is treated as a
            // class check-in code. data must not be null here.
            REQUEST_CODE_QR_SCAN -> {
                val bundle = data!!.extras
                if (bundle != null) {
                    val qrContent = bundle.getString("result")
                    if (QRCodeAuthenticator.verify(qrContent)) {
                        homeViewModel.submitQRCodeForWebLogin(qrContent)
                    } else {
                        //QRScan check in
                        val intentToCheckedIn = Intent()
                        intentToCheckedIn.setClass(this, HomeClassesToBeCheckedInActivity::class.java)
                        intentToCheckedIn.putExtra("intent_extra_param_qr_code", qrContent)
                        startActivity(intentToCheckedIn)
                    }
                }
            }
            // Needs studyPlanActions; it shows the joined state read back from the user.
            REQUEST_CODE_JOIN_STUDY_GROUP -> {
                studyPlanActions!!.showJoinedGroup(dataManager.user.isJoinedGroup)
            }
            // The result extras must contain level_id.
            REQUEST_CODE_CHANGE_COURSE ->
                presenter.switchLevel(data!!.extras!!.getInt("level_id"))
        }
    }

    private fun loadStudyPlanPage() {
        if (!SyncStateManager.getInstance().canSync()) {
            return
        }
        LogCat.e(TAG + "_loadStudyPlanPage", " - Fetching STUDY PLAN DATA -")
        domainProvider.studyPlanService.fetchStudyPlanOverall()
    }

    /**
     * Weekly reset info is fetched only when the user model asks for the popup and the user is not
     * Phoenix.
     */
    override fun processWeeklyReset() {
        if (domainProvider.user.needPopupWeeklyResetWindow()) {
            val isPhoenix = EFDroidApp.get().domainProvider.user.isPhoenix
            if (!isPhoenix)
                domainProvider.studyPlanService.getWeeklyResetInfo()
        }
    }

    /**
     * Only a successful sync turns the check-in tooltip flag off and saves it.
     */
    override fun showMemberCheckinTooltip(isSyncSuccess: Boolean) {
        runOnUiThread {
            if (isSyncSuccess) {
                domainProvider.user.setShowCheckinTooltip(false)
                domainProvider.getUserService().updateUserFeaturePersistence()
            }
        }
    }

    /**
     * Stops the progress on the badges view and closes the popup in both cases; only on success is
     * the flag saved as shown.
     */
    override fun showMemberInitialSuperScholarPopup(success: Boolean) {
        runOnUiThread {
            superScholarDeclareBadgesView!!.cancelProgress()
            alertMessageComponent.dismissConfirmPopupWindow()
            if (success) {
                domainProvider.user.setShowSuperScholarPopup(false)
                domainProvider.getUserService().updateUserFeaturePersistence()
            }
        }
    }

    /**
     * Rebuilds all tabs through initContentHolder.
     */
    override fun onKeepCurrentLevel() {
        initContentHolder()
        initMeWrapper()
    }


    override fun resetPosition() {
        if (lessonFragment == null) {
            return
        }
        (lessonFragment)!!.resetPosition()
    }

    override fun setStartNewJourneyIsInProcessing(bIsInProcessing: Boolean) {
        runOnUiThread {
            levelZeroFragment?.let {
                it.setStartNewJourneyStatus(bIsInProcessing)
            }
        }
    }

    /**
     * Unchecked cast. A subclass that picks a P other than LevelPresenter must also build that
     * type in createPresenter, or the ClassCastException surfaces where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): P {
        return super.getPresenter() as P
    }

    /**
     * One dialog instance is created once and reused; it is not shown again while already visible.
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

    override fun dismissContentUpgradeDialog() {
        runOnUiThread {
            if (contentUpgradeDialog != null) {
                contentUpgradeDialog!!.dismiss()
            }
        }
    }

    //Coupon page
    override fun showCouponAwardingPageIfNeeded() {
        // Redirects only when the status is "completed", no study plan is waiting to be created
        // and no app update is required. An empty status returns at once. The coupon page starts
        // in a new, cleared task, and this activity finishes first.
        val user = EFDroidApp.get().domainProvider.user
        val couponAwardingStatus = user.settings.couponAwardingStatus
        val studyPlanEnabled = user.isStudyPlanEnabled
        val isNeedCreate = user.isStudyPlanNeedCreate

        if (TextUtils.isEmpty(couponAwardingStatus)) {
            return
        }

        if (studyPlanEnabled && isNeedCreate) {
            return
        }

        val updateRequired = presenter.isUpdateRequired
        if (updateRequired) {
            return
        }

        if (couponAwardingStatus == "completed") {
            val intentCouponAwardingActivity = Intent()
            intentCouponAwardingActivity.setClass(this, CouponAwardingActivity::class.java)
            intentCouponAwardingActivity.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            finish()
            startActivity(intentCouponAwardingActivity)
        }
    }

    /**
     * The dialog is created once; both confirm and close report the coupons to the presenter as
     * shown.
     */
    private fun showCouponDialog(coupons: List<Coupon>) {
        if (null == couponDialog) {
            couponDialog = CouponDialog(this)
        }
        couponDialog!!.setOnConfirmCallback { presenter.setCouponsShown() }
            .setOnCloseCallback { presenter.setCouponsShown() }
        couponDialog!!.setCouponData(coupons)
        couponDialog!!.show()
    }

    override fun showCoupons(coupons: List<Coupon>) {
        runOnUiThread { showCouponDialog(coupons) }
    }

    private fun dismissCouponDialog() {
        couponDialog?.dismiss()
    }

    override fun onNavigateToProgressDetail() {
        viewStudyPlanProgressDetail()
    }

    override fun onViewStudyPlanProgress() {
        viewStudyPlanProgressDetail()
    }

    override fun onViewHistoricalStreak() {
        viewCheckInRecord()
    }

    override fun onClickGroupStreakRank() {
        RankingActivity.launch(this@CourseOverviewActivity, RankingType.DAILY_CHECKING_IN)
    }


    override fun onClickGroupStudyPaceRank() {
        RankingActivity.launch(this@CourseOverviewActivity, RankingType.STUDY_PACE)
    }

    override fun onCertificateReceived() {
        val intent = Intent(this, CertificateEarnedActivity::class.java)
        startActivity(intent)
    }

    override fun onCheckLearningCalendar() {
        viewCheckInRecord()
    }

    override fun onContinueLearning() {
        presenter.continueLearning()
    }

    /**
     * The click is tracked before the check-in record page opens; ConfirmLearningCalendar and
     * HistoricalStreak both come here.
     */
    private fun viewCheckInRecord() {
        val intent = Intent()
        intent.setClass(this, CheckInRecordActivity::class.java)
        TrackingUtils.track(
            "Onboarding-StreakCalendar-Click",
            TrackingUtils.getCommonProperties(this)
        )
        startActivity(intent)
    }

    override fun onClickBanner(bannerUrl: String?) {
        if (TextUtils.isEmpty(bannerUrl)) {
            return
        }
        bannerUrl?.let {
            Utils.onBannerTapped(this, bannerUrl)
        }
    }

    /**
     * Starts the Flutter activity on the cached engine with no transition animation, then tells
     * the Flutter side to show or update the video list page.
     */
    override fun onClickEfTV() {
        this@CourseOverviewActivity.startActivity(
            EngageFlutterActivity
                .withCachedEngine("flutter_engine_id")
                .build(this@CourseOverviewActivity)
        )
        overridePendingTransition(0, 0)
        EngageFlutter.setEFTVVideoListPage("showOrUpdateEFTVVideoListPage", null)
    }

    /**
     * Uses an implicit intent by action; the result comes back under REQUEST_CODE_LESSON_PAGE.
     */
    override fun gotoTargetLesson(unitId: Int, lessonId: Int) {
        runOnUiThread {
            val lessonIntent = Intent()
            lessonIntent.setAction(ActivityHelper.ACTION_VIEW_LESSON)
            lessonIntent.putExtra("lesson_id", lessonId)
            lessonIntent.putExtra("unit_id", unitId)
            startActivityForResult(lessonIntent, REQUEST_CODE_LESSON_PAGE)
        }
    }

    override fun onClickTaskItem() {
        //Default do nothing
    }

    protected open fun setupInnerTabIdsForAutomation() {
    }

    /**
     * Any non-null URL scheme extra is routed through URLSchemeInterfaceActivity and marks routing
     * as done; the extra's value is not passed on here.
     */
    private fun followDeepLinkIfAny(intent: Intent?) {
        if (intent != null) {
            val paramURLScheme = intent!!.getStringExtra("intent_extra_param_url_scheme")
            if (paramURLScheme != null) {
                URLSchemeInterfaceActivity.route(this, true)
                ecSchemeRouted = true
            }

        }
    }

    override fun refreshSettingsFragment(
        mAllBadgesList: MutableList<StudyPlanActionBadge>,
        userAchievement: UserAchievement?
    ) {
        runOnUiThread {
            meComponent!!.onBadgesChanges(mAllBadgesList, userAchievement)
        }
    }

    /**
     * The message depends on whether the presenter is in review mode; the single button only
     * closes the dialog.
     */
    override fun showLockDialogBox() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_LOCKED_TITLE)
        val messageId = if (presenter.isInReviewMode)
            ApplicationBlurbs.BLURB_REVIEW_LESSON_LOCKED_CONTENT
        else
            ApplicationBlurbs.BLURB_LESSON_LOCKED_CONTENT
        val message = Utils.getStaticTranslation(messageId)
        val oneButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        alertMessageComponent.showAlertDialogOneButton(title, message, oneButton, null)
    }

    /**
     * Positive tries again to move to the next level; negative does nothing.
     */
    override fun showLevelMoveOnCheckingError() {
        runOnUiThread {
            if (presenter == null) return@runOnUiThread
            val tryAgain = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN)
            val text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_MOVE_ON_CHECKING_FAILED)
            val done = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
            val cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
            alertMessageComponent.showAlertDialogTwoButtons(
                tryAgain,
                text,
                done,
                cancel,
                object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        presenter.moveToNextLevel()
                    }

                    override fun onNegative(dialog: MaterialDialog) {

                    }
                })
        }
    }

    /**
     * Opens the new-journey screen when the level-zero home page asks for the hard-switch popup;
     * its OK result calls presenter.afterLevelCompleted.
     */
    override fun showNewHardSwitchConfirmPageIfNeeded() {
        runOnUiThread {
            if (domainProvider.user.levelZeroHomePage != null && domainProvider.user.levelZeroHomePage.isShowingHardSwitchPopup) {
                val findPasscodeIntent = Intent()
                findPasscodeIntent.setClass(this, LevelZeroStartNewJourneyActivity::class.java)
                Log.d("HardSwitch", "Level Zero term completed.")
                startActivityForResult(findPasscodeIntent, REQUEST_CODE_NEW_JOURNEY_ACTIVITY)
            }
        }
    }

    override fun onViewOnlineClass(
        title: String?,
        date: String?,
        startTime: String?,
        endTime: String?,
        qrCode: String?,
        url: String?
    ) {
        bookingFragment?.onViewOnlineClass(title, date, startTime, endTime, qrCode, url)
    }

    override fun onViewCenterClass(title: String?, date: String?, time: String?) {
        bookingFragment?.onViewCenterClass(title, date, time)
    }

    /**
     * Needs a lesson fragment; without one, nothing is refreshed.
     */
    override fun refreshView() {
        if (lessonFragment == null) {
            return
        }
        (lessonFragment)!!.refreshView()
    }

    /**
     * Retry re-enables sync and checks the unit again through UnlockFailedCallBack.
     */
    override fun showUnlockFailedDialog() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK)
        val message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK_BODY)
        val ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY)
        val cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
        alertMessageComponent.showAlertDialogTwoButtons(title, message, ok, cancel, unlockFailedCallBack)
    }

    inner class UnlockFailedCallBack : MaterialDialog.ButtonCallback() {

        override fun onNeutral(dialog: MaterialDialog) {
        }

        override fun onPositive(dialog: MaterialDialog) {
            SyncStateManager.getInstance().enableSync()
            presenter.checkUnit()
        }

        override fun onNegative(dialog: MaterialDialog) {
        }

        /**
         * onAny also re-enables sync.
         */
        override fun onAny(dialog: MaterialDialog) {
            SyncStateManager.getInstance().enableSync()
        }
    }

    /**
     * Each request code is a distinct value, so handleActivityOKResult can tell the results apart.
     */
    companion object {
        /**
         * Delay in milliseconds before postScrollToUnit runs in onResume.
         */
        private const val POST_DELAY_SCROLL_TO_UNIT_MILLIS = 500
        val TAG: String = CourseOverviewActivity::class.java.simpleName
        const val TAG_STUDY_PLAN = "TAG_HOME_FRAGMENT"
        const val TAG_COURSE = "TAG_COURSE_FRAGMENT"
        const val TAG_BOOKING_FRAGMENT = "TAG_BOOKING_FRAGMENT"
        const val REQUEST_CODE_JOIN_STUDY_GROUP = 0xFF02
        protected const val REQUEST_CODE_CHANGE_COURSE = 0xFF03
        const val REQUEST_CODE_STUDY_PLAN = 0xFF04
        const val REQUEST_CODE_LESSON_PAGE = 0xFF05
        const val REQUEST_CODE_MONTHLY_REPORT = 0xFF09
        const val REQUEST_CODE_NEW_JOURNEY_ACTIVITY = 0xFF10
        const val REQUEST_CODE_QR_SCAN = 0xFF11
        const val REQUEST_CODE_TERM_CONDITION = 0xFF12
        const val REQUEST_CODE_LEVEL_TEST = 0xFF13
    }

}
