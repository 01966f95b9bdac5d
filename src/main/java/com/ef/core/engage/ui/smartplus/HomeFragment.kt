/*
 * Hosts the home screen as one Groupie list made of six sections: upcoming classes, an optional
 * banner, an optional bind-phone prompt, onboarding tasks, the next-learning card and a video
 * entry card. Most sections are fed by LiveData on HomeViewModel. recreateAdapter clears the
 * adapter, rebuilds the section objects and registers every observer again, so it runs on first
 * setup and on each language change. Sections that appear and vanish are inserted by position,
 * counted from the visibility flags of the sections above them, so those flags must match what the
 * adapter really holds. A collapsing app bar fades the weekly progress cards as it scrolls, and
 * the hosting activity must implement both ILevelView and ActionListener.
 */
package com.ef.core.engage.ui.smartplus

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.updateStatusBarColor
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.BindPhoneActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.screens.widget.certification.CarouselItem
import com.ef.core.engage.deprecatedui.screens.widget.certification.CustomItemDecoration
import com.ef.core.engage.ui.viewmodels.HomeViewModel
import com.ef.core.engage.ui.viewmodels.OnBoardingViewModel
import com.ef.core.engage.ui.viewmodels.baseclass.BaseOnBoardingViewModel
import com.ef.core.engage.ui.viewmodels.factory.HomeViewModelFactory
import com.ef.core.engage.utils.TrackingUtils
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.interfaces.ClassDetailNavigator
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean
import com.ef.engage.domainlayer.model.BannerInfo
import com.ef.engage.domainlayer.model.StudyPlanOverallPhoenix
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import com.ef.core.engage.ui.screens.activity.OnBoardingTutorialActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.widget.OnBoardingSelfStudyPopup

import io.github.inflationx.calligraphy3.TypefaceUtils

import kotlin.math.max

import timber.log.Timber

/**
 * The most new tasks a collapsed task list shows; more than this makes the list collapsible.
 */
const val EXPANDABLE_ITEM_SIZE = 2

class HomeFragment : Fragment() {

    /**
     * Callback for a banner tap. It receives the banner's target url, which may be null.
     */
    interface BannerItemClickListener {
        fun onClickBanner(url: String?)
    }

    /**
     * Navigation requests that the fragment hands to its host. onAttach casts the activity to this
     * type, so every host activity must implement it.
     */
    interface ActionListener : BannerItemClickListener {

        fun onNavigateToProgressDetail()
        fun onScan()
        fun onContinueLearning()
        fun onCheckLearningCalendar()
        fun onClickEfTV()
        fun onClickTaskItem()
        override fun onClickBanner(url: String?)
    }

    /**
     * The single adapter for the whole home list. recreateAdapter clears and refills it, and
     * updateViewComponents points recyclerView at it again after each rebuild.
     */
    private val groupAdapter = GroupAdapter<com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder>()

    /**
     * Set from the host activity in onAttach. It is used to jump to a level and unit after a
     * self-study task is confirmed.
     */
    var levelView: ILevelView? = null
    lateinit var homeViewModel: HomeViewModel
    private lateinit var root: View
    /**
     * Set from the host activity in onAttach. Card, header, scan and menu actions are forwarded
     * here, and while it is null those taps do nothing.
     */
    internal var actionListener: ActionListener? = null
    /**
     * Set by the host. Taps on upcoming class cards are dropped while it is null.
     */
    var classDetailNavigator: ClassDetailNavigator? = null

    /**
     * The scroll range over which the progress cards fade. onActivityCreated first reads it from a
     * dimension, and the name layout listener replaces it once the toolbar height is known.
     */
    private var maxScrollDist: Int = 0
    private lateinit var txtProgress: TextView
    private lateinit var txtMore: TextView
    private lateinit var cardLeft: StudyPlanProgressCard
    private lateinit var cardRight: StudyPlanProgressCard
    private lateinit var homeHeader: ViewGroup
    private lateinit var toolbarLayout: CollapsingToolbarLayout
    private lateinit var recyclerView: RecyclerView

    private lateinit var upcomingClassesSection: Section
    /**
     * Records whether upcoming classes are currently in the adapter. Banner, bind-phone and task
     * insert positions are counted from this flag.
     */
    private var upcomingClassesVisible = false
    private lateinit var taskGroup: Section
    /**
     * Records whether the task group is in the adapter. It decides between inserting the group and
     * only updating its items.
     */
    private var taskGroupVisible = false
    private lateinit var nextLearningSection: Section
    private var bannerGroup: Section? = null
    /**
     * Records whether the banner section is in the adapter. Both index helpers count it.
     */
    private var bannerSectionVisible = false
    private var bindPhone: Section? = null
    /**
     * Starts as true and changes only through onHiddenChanged. refreshView reloads data only while
     * the fragment is shown.
     */
    private var hidden = true
    /**
     * Set in onCreateView. refreshView checks it so that it reads root only after the view exists.
     */
    private var topView: View? = null

    /**
     * Casts on each access, so it is valid only while the fragment is attached to an
     * AppCompatActivity.
     */
    internal val compatActivity: AppCompatActivity
        get() = activity as AppCompatActivity

    /**
     * Loaded on first use, when the fragment already has a context.
     */
    private val circularBoldFont: Typeface by lazy {
        TypefaceUtils.load(context!!.assets, getString(R.string.base_lib_circular_bold))
    }

    /**
     * The items last pushed into taskGroup, in view model order. The listModel observer compares
     * new data against them to skip redundant updates.
     */
    private var visibleTaskList: MutableList<Item> = mutableListOf()
    private var removedItemOrders: HashSet<Int> = HashSet()
    private val toggleGrp = Section()

    /**
     * Turns a tap on an upcoming class card into a class-detail request that carries the bean's
     * ids, provider, category and, for online classes, times.
     */
    private val classItemClickListener = object : ClassItemClickListener {
        override fun onClickCenterClass(centerClassInfo: BookingLoadClassListResponseBean.Body.ClassInfoBean) {
            classDetailNavigator?.onViewCenterClass(
                centerClassInfo.topCategory, centerClassInfo.classId.toString(), centerClassInfo.provider
            )
        }

        override fun onClickOnlineClass(onlineClassInfo: BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean) {
            classDetailNavigator?.onViewOnlineClass(
                onlineClassInfo.classId.toString(),
                onlineClassInfo.provider,
                onlineClassInfo.topCategory,
                onlineClassInfo.serviceSubTypeCode,
                onlineClassInfo.startTime,
                onlineClassInfo.endTime
            )
        }
    }

    /**
     * Wires the toolbar, the progress cards, the app-bar fade and the alignment of the name title,
     * then builds the list. It runs from onActivityCreated, after onCreateView has set root.
     */
    private fun initView() {

        val toolbar = root.findViewById<Toolbar>(com.ef.core.engage.R.id.toolbar)
        compatActivity.setSupportActionBar(toolbar)
        compatActivity.supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.plusColorPrimary)))

        cardLeft = root.findViewById(R.id.lesson_card_left)
        cardRight = root.findViewById(R.id.lesson_card_right)

        // Each new overall progress value fills both progress cards and asks the view model to
        // refresh the next-learning card.
        EFDroidApp.get().domainProvider.user.overallPhoenixLiveData.observe(this@HomeFragment, object :
            Observer<StudyPlanOverallPhoenix> {
            override fun onChanged(t: StudyPlanOverallPhoenix) {
                updateWeeklyProgressInfo(t)
                homeViewModel.updateCurrentLearningInfo()
            }
        })

        txtProgress = root.findViewById(R.id.text_progress)
        txtMore = root.findViewById(R.id.text_more)

        txtMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                actionListener?.onNavigateToProgressDetail()
            }
        })
        homeHeader = root.findViewById(R.id.home_header)
        val maskView = root.findViewById<View>(R.id.bkg_view)
        root.findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Worked example with maxScrollDist 500: an offset of -250 gives the cards alpha
                // 0.5. The texts fade over a fifth of the range (100 px), so the same offset gives
                // 1 - 2.5, which is clamped to 0.
                var toAlpha = 1.0f - Math.abs(verticalOffset * 1.0f) / maxScrollDist
                toAlpha = max(0.0f, toAlpha)
                cardLeft.alpha = toAlpha
                cardRight.alpha = toAlpha

                var dp24 = maxScrollDist / 5
                toAlpha = 1.0f - Math.abs(verticalOffset * 1.0f) / dp24
                toAlpha = max(0.0f, toAlpha)
                txtProgress.alpha = toAlpha
                txtMore.alpha = toAlpha
                Timber.d(">>> toAlpha : $toAlpha")
                // While the texts are still partly visible, the header is expanded, so the status
                // bar stays transparent over the header graphic. At exactly zero, the status bar
                // and the mask take the primary color to match the collapsed bar.
                if (toAlpha > 0) {
                    // set state bar color transparent.
                    requireActivity().window.statusBarColor = Color.TRANSPARENT
                    maskView.setBackgroundResource(R.drawable.ic_svg_bkg_home_header)
                } else if (toAlpha == 0.0f) {
                    requireActivity().window.statusBarColor = resources.getColor(R.color.plusColorPrimary)
                    maskView.setBackgroundColor(resources.getColor(R.color.plusColorPrimary))
                }
            }
        })
        root.findViewById<ImageView>(R.id.image_scan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                actionListener?.onScan()
            }
        })

        toolbarLayout = root.findViewById(R.id.toolbar_layout)
        // Due to varied name, we need to manually control expanded title position and the collapsing position
        // to gracefully aligned to the text above and handling text over length situation
        val nameTextView = root.findViewById<TextView>(R.id.name)
        // The space reserved on each side of the collapsed title is the card margin plus the name
        // padding plus 18dp. The name may use the screen width minus this space on both sides.
        val expectedCollapsePadding =
            resources.getDimension(R.dimen.plus_margin_home_header_card) + resources.getDimension(R.dimen.plus_padding_home_name_horizontal) +
                    Utils.dp2px(resources, 18f)
        val collapseWidth = Utils.getScreenWidth(compatActivity) - expectedCollapsePadding * 2
        nameTextView.maxWidth = collapseWidth.toInt()
        nameTextView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener waits until the name has text and both views have been measured,
                // then removes itself so the alignment runs only once.
                if (nameTextView.text.isNullOrEmpty()) {
                    return
                }
                if (nameTextView.height <= 0 || toolbarLayout.height <= 0) {
                    return
                }
                nameTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val textStart = nameTextView.x.toInt()
                val y = nameTextView.y.toInt()
                val paint = nameTextView.paint
                val h = (paint.descent() - paint.ascent())
                // The expanded title's top margin becomes the name view's y minus one line height
                // (descent minus ascent), and its start margin becomes the name's x. The toolbar's
                // own expanded title then lines up with the name view, which is made invisible
                // below.
                toolbarLayout.expandedTitleMarginTop = (y - h).toInt()
                toolbarLayout.expandedTitleMarginStart = textStart
                // A name that reached its max width is long, so an end margin keeps the expanded
                // title within the same width.
                if (nameTextView.width >= nameTextView.maxWidth) {
                    toolbarLayout.expandedTitleMarginEnd = expectedCollapsePadding.toInt()
                }
                // The fade range becomes the toolbar height minus 112dp, which replaces the value
                // taken from the dimension.
                maxScrollDist = toolbarLayout.height - com.ashokvarma.bottomnavigation.utils.Utils.dp2px(requireContext(), 112f)
                nameTextView.visibility = View.INVISIBLE
            }
        })

        recyclerView = root.findViewById(R.id.recyclerViewHome)
        val linearLayoutManager = LinearLayoutManager(compatActivity)
        recyclerView.layoutManager = linearLayoutManager
        val itemDecoration = CustomItemDecoration(0, 0, 0, com.ashokvarma.bottomnavigation.utils.Utils.dp2px(compatActivity, 16f))
        recyclerView.addItemDecoration(itemDecoration)

        // Builds the sections and attaches the adapter. This needs the views looked up above,
        // because refresh writes to txtMore and the progress cards.
        updateViewComponents()

    }

    /**
     * Returns true when every OnBoardingViewModel in newList has an id that matches the model of a
     * TaskCardItem in existenceList. Toggle items on both sides are ignored and order is not
     * compared. For example, existing ids [3, 5] and new ids [5, 3] count as the same. The cast on
     * old relies on TaskCardItem models being built only from OnBoardingViewModel in
     * updateTaskItem.
     */
    private fun isTaskListSame(existenceList: List<Item>, newList: List<BaseOnBoardingViewModel>): Boolean {
        val existVMs = mutableListOf<BaseOnBoardingViewModel>()
        existenceList.forEach {
            if (it is TaskCardItem) {
                existVMs.add(it.model)
            }
        }

        val newVMs = mutableListOf<BaseOnBoardingViewModel>()
        newList.forEach {
            if (it is OnBoardingViewModel) {
                newVMs.add(it)
            }
        }

        newVMs.forEach { new ->
            val findItem = existVMs.firstOrNull { old ->
                (old as OnBoardingViewModel).id == (new as OnBoardingViewModel).id
            }
            if (findItem == null) {
                return false
            }
        }

        return true
    }

    /**
     * Creates fresh header sections with the current translations and clears the visibility flags,
     * because the adapter those flags described has just been cleared. This must run before any
     * observer inserts a section again.
     */
    private fun reInitSections() {
        taskGroupVisible = false
        upcomingClassesVisible = false

        var translation = translationFrom(ApplicationBlurbs.BLURB_UPCOMING_CLASS)
        val upcomingClassHeader = HeaderItem(translation)
        upcomingClassesSection = Section(upcomingClassHeader)

        translation = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_BOARDING_WELCOME)
        val taskGroupHeader = HeaderItem(translation)
        taskGroup = Section(taskGroupHeader)

        translation = translationFrom(ApplicationBlurbs.BLURB_NEXT_LEARNING_TASK)
        val nextTaskHeader = HeaderItem(translation)
        nextLearningSection = Section(nextTaskHeader)
    }

    // Because the groupAdapter is follow by language change and hidden states change, we need to control
    // the item sequence with several local fields to record added items,
    // But the adding/removing is still determined by view model level, if view model not change,
    // we won't update any items here according to the local field.
    private fun recreateAdapter() {
        // The list is emptied first. The steps below then refill it: fixed sections are appended,
        // and data-driven sections are inserted by index whenever their observers fire.
        groupAdapter.clear()
        reInitSections()
        // Old observers are removed before observing again, so a repeated rebuild, for example on
        // a language change, does not stack duplicate callbacks on the same LiveData.
        homeViewModel.upcomingClassModel.removeObservers(this)
        homeViewModel.bannerData.removeObservers(this)
        homeViewModel.listModel.removeObservers(this)
        homeViewModel.nextLearningData.removeObservers(this)
        EFDroidApp.get().domainProvider.user.onboardingChanged.removeObservers(this)

        // These are cleared so that the banner and bind-phone helpers build new sections instead
        // of treating the removed ones as still present.
        bannerGroup = null
        bindPhone = null
        loadUpcomingLessons()
        homeViewModel.updateBannerInfo()
        homeViewModel.bannerData.observe(this, object : Observer<BannerInfo> {
            override fun onChanged(t: BannerInfo) {
                Timber.d(">>> update BannerInfo bannerInfo callback triggered")
                updateBannerInfo(t)
            }
        })
        updateBindPhoneInfo()

        // Next-learning and the video entry are appended at the end, so sections inserted by index
        // at the top always land before them.
        groupAdapter.add(nextLearningSection)

        val peopleWatching = translationFrom(ApplicationBlurbs.BLURB_PEOPLE_ARE_WATCHING)
        val eftvHeader = HeaderItem(peopleWatching)
        val eftvSection = Section(eftvHeader)
        eftvSection.update(
            listOf(
                EFTVEntry(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        actionListener?.onClickEfTV()
                    }
                })
            )
        )
        groupAdapter.add(eftvSection)

        updateTasks()
        updateCurrentLearningTaskCard()

        // Any onboarding change reloads the tasks, and the result reaches the list through the
        // listModel observer registered in updateTasks.
        EFDroidApp.get().domainProvider.user.onboardingChanged.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                homeViewModel.loadTasks()
            }
        })
    }

    /**
     * Refreshes the header texts and fonts. The user's display name becomes the collapsing toolbar
     * title and is copied into the name view, which the layout listener in initView uses for
     * alignment.
     */
    private fun refresh() {
        root.findViewById<TextView>(R.id.hey).text = translationFrom(ApplicationBlurbs.BLURB_HEY_COMMA)
        val name = root.findViewById<TextView>(R.id.name)
        toolbarLayout = root.findViewById(R.id.toolbar_layout)
        toolbarLayout.title = EFDroidApp.get().domainProvider.user.displayName
        name.text = toolbarLayout.title
        toolbarLayout.setExpandedTitleTypeface(circularBoldFont)
        toolbarLayout.setCollapsedTitleTypeface(circularBoldFont)
        // Uses the latest overall progress, if there is one, so that the card labels show in the
        // current language without waiting for the next change.
        EFDroidApp.get().domainProvider.user.overallPhoenixLiveData.value?.let { updateWeeklyProgressInfo(it) }
        txtMore.text = translationFrom(ApplicationBlurbs.BLURB_MORE_DETAILS)
    }

    /**
     * A full rebuild: recreate the sections and observers, attach the adapter again, then refresh
     * the header. It is called from initView and onLanguageChanged.
     */
    fun updateViewComponents() {
        recreateAdapter()
        recyclerView.adapter = groupAdapter
        refresh()
    }

    private fun showBanner(): Boolean {
        val bannerInfo = homeViewModel.bannerData.value
        // This is false when the banner data, or its list of banners, is null or empty.
        return bannerInfo?.banners?.isNotEmpty() ?: false
    }

    private fun loadUpcomingLessons() {
        homeViewModel.upcomingClassModel.observe(this, object : Observer<List<UpcomingClassData>> {
            override fun onChanged(t: List<UpcomingClassData>) {
                // An empty list removes the section if it is shown and otherwise leaves it out.
                if (t.isEmpty()) {
                    if (upcomingClassesVisible) {
                        upcomingClassesVisible = false
                        groupAdapter.remove(upcomingClassesSection)
                    }
                    return
                }

                // The list is sorted in place by classStartedTime, so the cards run from the
                // earliest start.
                if (t.size > 1) {
                    (t as MutableList<UpcomingClassData>).sortBy { data ->
                        data.classStartedTime
                    }
                }
                // All cards go into one carousel item with its own nested adapter, so the section
                // holds a single row whatever the number of classes.
                upcomingClassesSection.update(
                    listOf(
                        CarouselItem(
                            GroupAdapter<GroupieViewHolder>().apply {
                                t.forEach {
                                    add(UpcomingClassCard(it, classItemClickListener))
                                }
                            },
                            startMarginSet = true,
                            bottomMarginSet = false,
                            nestedScrollingEnabled = false
                        )
                    )
                )
                // Upcoming classes always sit at position 0 and are inserted only once. Later
                // emissions update the section in place.
                if (!upcomingClassesVisible) {
                    upcomingClassesVisible = true
                    val index = 0
                    groupAdapter.add(index, upcomingClassesSection)
                }
            }
        })
        // This starts a load, and the results arrive through the observer registered above.
        homeViewModel.loadUpcomingLessons()
    }

    /**
     * Shows a modal that asks to confirm a jump to the task's self-study level and unit. Both
     * numbers must be non-null. The popup is shown only when the host is a BaseSimpleActivity.
     */
    private fun showConfirmationPopWin(vm: OnBoardingViewModel) {
        val popWin = OnBoardingSelfStudyPopup(
            requireContext(), vm.id,
            vm.selfStudyLevelNumber!!,
            vm.selfStudyUnitNumber!!,
            object : OnBoardingSelfStudyPopup.OnBoardingListener {
                override fun onClickedCancel() {
                    val activity = activity
                    if (activity is BaseSimpleActivity) {
                        activity.getAlertMessageComponent()?.dismissConfirmPopupWindow()
                    }
                    trackAction(false, "Onboarding-ExecutionTask-F2FAlignedUnit-Cancel", vm)
                }

                override fun onClickedConfirm(taskId: Int, levelNo: Int, unitNo: Int) {
                    val activity = activity
                    if (activity is BaseSimpleActivity) {
                        activity.getAlertMessageComponent()?.dismissConfirmPopupWindow()
                    }
                    // On confirm, the popup is closed, the host navigates to the level and unit
                    // passed back, and the task is reported as completed to the view model.
                    levelView?.navigateToLevelUnit(levelNo, unitNo)

                    homeViewModel.onTaskCompleted(vm)

                    trackAction(false, "Onboarding-ExecutionTask-F2FAlignedUnit-Continue", vm)
                }
            })
        val activity = activity
        if (activity is BaseSimpleActivity) {
            val alertMessageComponent = activity.getAlertMessageComponent()
            alertMessageComponent?.showPopupWindowModalBox(popWin.getPopupView())
        }
    }

    /**
     * Sends one tracking event. A dismissal uses a fixed event name chosen by template type and
     * ignores key, while any other action sends key. Every path except a Tutorial dismissal
     * requires both self-study numbers to be non-null.
     */
    internal fun trackAction(fromDismissal: Boolean, key: String, vm: OnBoardingViewModel) {
        if (fromDismissal) {
            if (vm.templateType.equals("Tutorial")) {
                TrackingUtils.track("Onboarding-TutorialTask-Dismiss", TrackingUtils.getCommonProperties(activity))
            } else {
                TrackingUtils.track(
                    "Onboarding-ExecutionTask-F2FAlignedUnit-Dismiss",
                    TrackingUtils.getSelfStudyProperties(activity, vm.selfStudyLevelNumber!!, vm.selfStudyUnitNumber!!)
                )
            }
        } else {
            TrackingUtils.track(key, TrackingUtils.getSelfStudyProperties(activity, vm.selfStudyLevelNumber!!, vm.selfStudyUnitNumber!!))
        }
    }

    private fun translationFrom(blurb: ApplicationBlurbs): String {
        return Utils.getStaticTranslation(blurb)
    }

    private fun updateBannerInfo(bannerInfo: BannerInfo) {
        // The banner section is added once while there are banners and removed when there are
        // none. Repeated calls with banners leave the existing section as it is.
        if (showBanner()) {
            if (bannerGroup == null) {
                val section = Section()
                val reports = arrayOf(
                    AnnualReport(actionListener, requireActivity(), requireActivity())
                )
                section.update(listOf(*reports))
                bannerGroup = section

                // The banner goes right after upcoming classes: index 1 when those are shown,
                // otherwise 0.
                var index = if (upcomingClassesVisible) 1 else 0
                groupAdapter.add(index, section)
                bannerSectionVisible = true
            }
        } else {
            bannerGroup?.let {
                groupAdapter.remove(it)
            }
            bannerGroup = null
            bannerSectionVisible = false
        }
    }

    /**
     * The bind-phone row follows upcoming classes and the banner. For example, both shown gives
     * index 2 and neither shown gives 0.
     */
    private fun getBindPhoneIndex():Int {
        Timber.d(">>> getBindPhoneIndex ")
        var index = 0
        if (upcomingClassesVisible) {
            index ++
        }
        if (bannerSectionVisible) {
            index ++
        }
        return index
    }

    /**
     * The task group position counts upcoming classes (taken from the parameter), the banner flag,
     * and whether Utils.showBindPhone says the prompt should show, not whether its section is in
     * the adapter. For example, upcoming classes shown, no banner and the bind prompt due gives 2.
     */
    private fun getCorrectIndex(upcomingClassesVisible: Boolean): Int {
        var index = 0
        if (upcomingClassesVisible) {
            index ++
        }
        if (bannerSectionVisible) {
            index ++
        }
        if (Utils.showBindPhone()) {
            index ++
        }
        return index
    }

    private fun navigateToBindPhonePage() {
        val intent = Intent()
        intent.setClass(requireActivity(), BindPhoneActivity::class.java)
        requireActivity().startActivity(intent)
    }

    /**
     * Adds the bind-phone prompt once while Utils.showBindPhone is true. Both buttons remove it,
     * and the bind button also opens the bind page.
     */
    private fun updateBindPhoneInfo() {
        if (Utils.showBindPhone()) {
            if (bindPhone == null) {
                val section = Section()
                val dismiss: View.OnClickListener = object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        dismissBindPhone()
                    }
                }
                val bind: View.OnClickListener = object  : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        dismissBindPhone()
                        navigateToBindPhonePage()
                    }
                }

                val phoneItem = PhoneBindItem(dismiss, bind, requireActivity())
                section.update(listOf(
                    phoneItem
                ))
                bindPhone = section
                var index = getBindPhoneIndex()
                groupAdapter.add(index, section)
            }
        } else {
            bindPhone?.let {
                // The bind-phone section is removed only when its own card is still in the
                // adapter. Otherwise the reference is kept and removal is tried again on the
                // next call.
                if (groupAdapter.getAdapterPosition(it.getItem(0)) >= 0) {
                    groupAdapter.remove(it)
                    bindPhone = null
                }
            }
        }
    }

    /**
     * Removes the prompt and records the dismissal twice: in local preferences keyed by the member
     * file, and as a common tag through the courseware service. It requires bindPhone to be set.
     */
    private fun dismissBindPhone() {
        groupAdapter.remove(bindPhone!!)
        bindPhone = null
        val domainProvider = EFDroidApp.get().domainProvider
        domainProvider.saveBooleanSP(Utils.getMemberIdAsFile(), "ec.mobilelogin.reminder.dismissed", true)
        domainProvider.coursewareService.setCommonTag("ec.mobilelogin.reminder.dismissed", "true", 1001, "ec_mobile")
    }

    private fun updateCurrentLearningTaskCard() {
        // Each emission, null included, replaces the section's only item with a new card built
        // from that data.
        homeViewModel.nextLearningData.observe(this@HomeFragment, object: Observer<CheckInLessonData> {
            override fun onChanged(t: CheckInLessonData?) {
                Timber.d(">>> Next Learning Task data : $t")
                val checkInLessonCard = CheckInLessonCard(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        actionListener?.onCheckLearningCalendar()
                    }
                }, object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        actionListener?.onContinueLearning()
                    }

                }, t)
                val group = mutableListOf<CheckInLessonCard>()
                group.add(checkInLessonCard)
                nextLearningSection.update(group)
            }
        })

        // This asks for the current learning info, which arrives through the observer above.
        homeViewModel.updateCurrentLearningInfo()
    }

    /**
     * Maps one view model to a row. An OnBoardingViewModel becomes a task card, and any other type
     * becomes a toggle row that expands or collapses the list through the view model.
     */
    private fun updateTaskItem(vm: BaseOnBoardingViewModel) {
        if (vm is OnBoardingViewModel) {
            visibleTaskList.add(TaskCardItem(vm, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // A Tutorial task opens the tutorial activity with its url and id, and a
                    // self-study task asks for confirmation first. Any other template type does
                    // nothing on tap.
                    when (vm.templateType) {
                        "Tutorial" -> {
                            val intent = Intent().apply {
                                putExtra(OnBoardingTutorialActivity.TUTORIAL_URL_KEY, vm.tutorialUrl)
                                putExtra(OnBoardingTutorialActivity.TUTORIAL_ID_KEY, vm.id)
                                setClass(compatActivity, OnBoardingTutorialActivity::class.java)
                            }
                            context?.startActivity(intent)
                        }
                        "Execution-SelfStudy" -> {
                            showConfirmationPopWin(vm)
                        }
                    }
                }

            }, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The dismissal goes to the view model and is tracked. Any change to the list
                    // then comes back through listModel.
                    homeViewModel.onTaskDismiss(vm)
                    trackAction(true, "", vm)
                }
            }))
        } else {
            visibleTaskList.add(TaskToggleItem(vm, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    homeViewModel.toggleList()
                }
            }))
        }
    }

    private fun updateTasks() {
        homeViewModel.listModel.observe(this@HomeFragment, object: Observer<List<BaseOnBoardingViewModel>> {
            override fun onChanged(t: List<BaseOnBoardingViewModel>?) {
                Timber.d(">>> items loaded : ${t?.size}")
                // Skips the rebuild when the group is already shown with the same count and the
                // same task ids. For example, a shown list [A, toggle] and a new list [A, toggle]
                // both have size 2 and the same ids, so the observer returns early.
                if (taskGroupVisible && visibleTaskList.size == t?.size) {
                    if (isTaskListSame(visibleTaskList, t!!)) {
                        Timber.w(">>> items equal : ${t?.size}, abort updating UI list")
                        return
                    }
                }

                // The list is rebuilt from scratch below. An empty or null list hides the group
                // instead.
                visibleTaskList.clear()
                if (t.isNullOrEmpty()) {
                    if (taskGroupVisible) {
                        taskGroupVisible = false
                        groupAdapter.remove(taskGroup)
                    }
                    return
                }

                // add combined visible list to group in the first encounter, update items afterwards
                t.forEach {
                    updateTaskItem(it)
                }

                // The first non-empty load inserts the group after the visible sections above it.
                // Later loads only replace its items.
                if (!taskGroupVisible) {
                    taskGroupVisible = true
                    var index = getCorrectIndex(upcomingClassesVisible)
                    groupAdapter.add(index, taskGroup)
                }
                taskGroup.update(visibleTaskList)
            }
        })

        Timber.d(">>> try to load items ")
        homeViewModel.loadTasks()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider keeps one HomeViewModel for this fragment across configuration
        // changes.
        homeViewModel =
            ViewModelProvider(this, HomeViewModelFactory())
                .get(HomeViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        Timber.i(">>> create option menu now...")
        inflater.inflate(R.menu.menu_scrolling, menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The scan action is forwarded to the host, and the super result is returned in every
            // case.
            R.id.action_scan -> {
                actionListener?.onScan()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        refreshView()
    }

    /**
     * Sets the status bar color on every call: -1 while hidden, the primary color while shown.
     * When the fragment is shown and its view exists, it also takes the action bar back and
     * reloads tasks, classes, the banner and the bind prompt.
     */
    private fun refreshView() {
        val color = if (hidden) {
            -1
        } else {
            resources.getColor(R.color.plusColorPrimary)
        }
        compatActivity.updateStatusBarColor(color, !hidden)

        if (!hidden && topView!=null) {
            val toolbarView = root.findViewById<Toolbar>(com.ef.core.engage.R.id.toolbar)
            compatActivity.setSupportActionBar(toolbarView)
            homeViewModel.loadTasks()
            homeViewModel.loadUpcomingLessons()
            homeViewModel.updateBannerInfo()
            updateBindPhoneInfo()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_home, container, false)
        topView = root
        return root
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // Both casts throw ClassCastException if the host does not implement ILevelView and
        // ActionListener.
        levelView = activity as ILevelView
        actionListener = activity as ActionListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The dimension value is the first fade range. initView then sets up the views, which
        // needs root from onCreateView.
        maxScrollDist = resources.getDimensionPixelSize(R.dimen.vertical_scrollable_distance)
        setHasOptionsMenu(true)
        initView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)
    }

    fun updateBannerInfo() {
        homeViewModel.updateBannerInfo()
    }
    /**
     * A language change rebuilds the whole list and the header texts.
     */
    fun onLanguageChanged() {
        updateViewComponents()
    }

    /**
     * The left card gets getWeeklyProgress(true) with the online-lesson label and icons, and the
     * right card gets getWeeklyProgress(false) with the teacher-led label. A null progress leaves
     * that card unchanged.
     */
    private fun updateWeeklyProgressInfo(t: StudyPlanOverallPhoenix) {
        txtProgress.text = Utils.getGenericTranslation(t.weekStudyProgress.weeklyStudyStatusDisplayText)
        var progressInfo = t.getWeeklyProgress(true)
        progressInfo?.let {
            cardLeft.setProgressInfo(
                it.currentFinishedClasses, it.shouldFinishedClasses,
                R.drawable.ic_svg_globe, R.drawable.img_composite_globe_check, translationFrom(
                    ApplicationBlurbs.BLURB_ONLINE_LESSONS
                )
            )
        }
        progressInfo = t.getWeeklyProgress(false)
        progressInfo?.let {
            cardRight.setProgressInfo(
                it.currentFinishedClasses, it.shouldFinishedClasses,
                R.drawable.ic_svg_class, R.drawable.img_composite_center_check, translationFrom(
                    ApplicationBlurbs.BLURB_TEACHER_LED_CLASSES
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observers this fragment registered on the view model and on the shared user
        // progress LiveData.
        homeViewModel.upcomingClassModel.removeObservers(this)
        homeViewModel.listModel.removeObservers(this)
        homeViewModel.nextLearningData.removeObservers(this)
        homeViewModel.bannerData.removeObservers(this)
        EFDroidApp.get().domainProvider.user.overallPhoenixLiveData.removeObservers(this)
    }
}
