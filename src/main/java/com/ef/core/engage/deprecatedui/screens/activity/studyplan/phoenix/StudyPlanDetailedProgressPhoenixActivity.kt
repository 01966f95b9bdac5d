/*
 * Shows a study plan's detailed progress screen: overall figures, a horizontal carousel of stages,
 * a pager of online lesson progress and a grid of offline classes for the chosen stage. createView
 * binds views, runs init, then asks the presenter for data; the presenter answers through
 * showLoading, updateUI or showTapToRefresh. updateUI fills the overall figures and the carousel,
 * then, once layout has run, scrolls to the current stage and fires onItemSelectedListener. That
 * listener refills the pager and grid for any stage the user settles on, and snaps back if the
 * stage is locked. Changing the goal opens StudyPlanActivity for a result; RESULT_OK closes this
 * screen with the same result.
 */
package com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.presenters.StudyPlanDetailedProgressPhoenixPresenter
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IPhoenixStudyPlanProgressView
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.StudyPlanActivity
import com.ef.core.engage.ui.screens.widget.CircleIndicator
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanPhoenixProgressBar
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.model.LevelProgressPhoenix
import com.ef.engage.domainlayer.model.OfflineClassProgressPhoenix
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix

import java.util.ArrayList

import kotlinx.android.synthetic.main.deprecated_activity_study_plan_progress_phoenix.*

class StudyPlanDetailedProgressPhoenixActivity : BaseActivity<IPhoenixStudyPlanProgressView, StudyPlanDetailedProgressPhoenixPresenter>(), IPhoenixStudyPlanProgressView {
    companion object {
        /**
         * Matched in onActivityResult to recognise the return from the set-goal screen started by
         * navigateToSetGoalPage.
         */
        private const val SET_GOAL_REQUEST_CODE = 100
        private const val OFFLINE_CLASS_GRID_COLUMN_COUNT = 3
        /**
         * The screen width is divided by this to size each stage item, so three stages fit across,
         * e.g. 1080 px / 3 = 360 px per item.
         */
        private const val STAGE_RECYCLER_VIEW_VISIBLE_MAX_COUNT = 3
    }

    // Pixel sizes read from dimension resources in createView.
    private var unitStatusTopPadding: Int = 0
    private var unitStatusGridTitleHeight: Int = 0
    private var offlineClassesHeightNoOffline: Int = 0
    private var offlineClassesHeight: Int = 0

    private lateinit var onlineLessonsPagerAdapter: OnlineLessonsPagerAdapter
    private lateinit var stageRecyclerViewLayoutManager: StageRecyclerViewLayoutManager
    // Index in stageProgressList of the learner's current stage, set by updateUI (0 until then);
    // selecting a locked stage scrolls back to this index.
    private var currentStagePosition: Int = 0
    // Stage number and display name stored by updateOverall and read by canDo; currentStageName is
    // lateinit, so canDo must not run before updateUI has delivered data.
    private var currentStageNo: Int = 0
    private lateinit var currentStageName: String
    private var stageItemWidth: Int = 0
    private lateinit var canDoView: CanDoView
    private lateinit var onlineLessonsIndicator: CircleIndicator

    private val offlineClassesAdapter = OfflineClassesAdapter()
    // Tapping a stage item asks the carousel to smooth-scroll to that item's layout position.
    private val stageRecyclerViewAdapter = StageRecyclerViewAdapter().apply {
        callback = object : StageRecyclerViewAdapter.Callback {
            override fun onItemClicked(view: View) {
                stageRecyclerView.smoothScrollToPosition(stageRecyclerView.getChildLayoutPosition(view))
            }
        }
    }

    // Called by the carousel's layout manager with the selected adapter position, and also called
    // directly by updateUI for the first selection.
    private val onItemSelectedListener = object : StageRecyclerViewLayoutManager.OnItemSelectedListener {
        override fun onItemSelected(position: Int) {
            val isStageLocked = stageRecyclerViewAdapter.isStageLocked(position)
            // A locked stage is never shown: the carousel scrolls back to the current stage and
            // the pager and grid keep their previous content.
            if (isStageLocked) {
                stageRecyclerView.smoothScrollToPosition(currentStagePosition)
                return
            }

            // Update the LevelProgressPhoenix UI
            val onlineLessonsData = stageRecyclerViewAdapter.getOnlineLessonProgressList(position)
            updateOnlineLessonsUI(onlineLessonsData)

            // The presenter decides by stage number whether offline classes apply; when they
            // don't, the grid and its title use GONE so they take no space.
            if (presenter.shouldShowOfflineClasses(stageRecyclerViewAdapter.getStageNo(position))) {
                // Update the offline classes UI
                val classes = stageRecyclerViewAdapter.getOfflineClassProgressList(position)
                updateOfflineClassesUI(classes)
                offlineClassRecyclerView.visibility = View.VISIBLE
                offlineLessonOfLevelTextView?.visibility = View.VISIBLE
            } else {
                offlineClassRecyclerView.visibility= View.GONE
                offlineLessonOfLevelTextView?.visibility = View.GONE
            }
            // The adapter hears of the selection only after the pager and grid have been updated.
            stageRecyclerViewAdapter.onItemSelected(position)
        }
    }

    // View references looked up in createView by findViewById; they are nullable and every use
    // goes through ?., so an id missing from the layout skips that update instead of crashing.
    var offlineClassProgressBarTextView : CustomizedFontTextView? = null
    var onlineLessonOfLevelTextView : CustomizedFontTextView? = null
    var offlineLessonOfLevelTextView : CustomizedFontTextView? = null
    var tapToRefreshTextView : CustomizedFontTextView? = null
    var targetLessonCountTextView : CustomizedFontTextView? = null
    var stageLessonCompletedTextView : CustomizedFontTextView? = null
    var targetClassCountTextView : CustomizedFontTextView? = null
    var stageClassCompletedTextView : CustomizedFontTextView? = null
    var weeklyHoursTextView : TextView? = null
    var passedDaysTextView : TextView? = null
    var expectedDaysTextView : TextView? = null
    var onlineLessonProgressBar : StudyPlanPhoenixProgressBar? = null
    var offlineClassProgressBar : StudyPlanPhoenixProgressBar? = null
    var currentStageTextView : TextView? = null
    var passedDaysDescTextView : CustomizedFontTextView? = null
    var daysTextView : CustomizedFontTextView? = null
    var daysLeftDescTextView : CustomizedFontTextView? = null
    var leftDaysTextView : CustomizedFontTextView? = null
    var studyPlanTextView: CustomizedFontTextView? = null
    var changeTextView: CustomizedFontTextView? = null
    var weeklyHoursDescTextView: CustomizedFontTextView? = null
    var onlineLessonsProgressBarTextView: CustomizedFontTextView? = null
    // Needs setContentView and the findViewById calls in createView to have run first, since it
    // configures the layout's views and sets their translated texts.
    private fun init () {
        canDoView = CanDoView(this)
        // With no outline provider the layout casts no elevation shadow.
        stageRecyclerViewLayout.outlineProvider = null

        stageItemWidth = Utils.getScreenWidth(this) / STAGE_RECYCLER_VIEW_VISIBLE_MAX_COUNT

        // Padding of one item width on each side leaves room so the first and last stages can also
        // scroll into the middle third of the screen.
        stageRecyclerView.setPadding(stageItemWidth, 0, stageItemWidth, 0)

        stageRecyclerViewLayoutManager = StageRecyclerViewLayoutManager(this)
        stageRecyclerViewLayoutManager.onItemSelectedListener = onItemSelectedListener

        stageRecyclerView.layoutManager = stageRecyclerViewLayoutManager
        stageRecyclerViewAdapter.itemWidth = stageItemWidth
        stageRecyclerView.adapter = stageRecyclerViewAdapter

        // The indicator is looked up explicitly and kept so updateOnlineLessonsUI can rebind it to
        // the pager.
        onlineLessonsIndicator = findViewById(R.id.onlineLessonsIndicator) as CircleIndicator
        onlineLessonsPagerAdapter = OnlineLessonsPagerAdapter(this)
        onlineLessonsViewPager.adapter = onlineLessonsPagerAdapter
        onlineLessonsViewPager.pageMargin = resources.getDimensionPixelSize(R.dimen.study_plan_detailed_progress_online_lessons_veiwpager_page_margin)

        // Offline classes are laid out three to a row; the decoration receives the row spacing,
        // column spacing and the same column count.
        offlineClassRecyclerView.layoutManager = GridLayoutManager(this, OFFLINE_CLASS_GRID_COLUMN_COUNT)
        offlineClassRecyclerView.addItemDecoration(PhoenixOfflineClassesItemOffsetDecoration(resources.getDimensionPixelOffset(R.dimen.study_plan_detailed_progress_offline_classes_row_spacing),
                resources.getDimensionPixelOffset(R.dimen.study_plan_detailed_progress_offline_classes_column_spacing),
                OFFLINE_CLASS_GRID_COLUMN_COUNT))
        offlineClassRecyclerView.adapter = offlineClassesAdapter

        // Static translated labels are set once here; data-driven texts are set later by
        // updateOverall.
        studyPlanGoalTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_GOAL_DESC)
        passedDaysDescTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_PASSED_DAYS_DESC)
        daysTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS)
        daysLeftDescTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_DAYS_LEFT_DESC)
        leftDaysTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS)
        studyPlanTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN)
        changeTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHANGE)
        weeklyHoursDescTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WEEKLY_HOURS)
        onlineLessonsProgressBarTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS_NAME)
        offlineClassProgressBarTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASSES_NAME)
        onlineLessonOfLevelTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS_NAME)
        offlineLessonOfLevelTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASSES_NAME)
        tapToRefreshTextView?.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAP_TO_REFRESH)
    }

    private fun updateOfflineClassesUI(classes: ArrayList<OfflineClassProgressPhoenix>) {
        offlineClassesAdapter.setData(classes)
    }

    // Shows one stage's online lesson progress and resets the pager to its first page.
    private fun updateOnlineLessonsUI(onlineLessonsData: ArrayList<LevelProgressPhoenix>) {
        // The offscreen limit equals the page count, so every page of the stage stays built while
        // swiping.
        onlineLessonsViewPager.offscreenPageLimit = onlineLessonsData.size
        onlineLessonsPagerAdapter.setData(onlineLessonsData)
        onlineLessonsViewPager.currentItem = 0
        // The indicator is bound again after each data change so its dots match the new page
        // count.
        onlineLessonsIndicator.setViewPager(onlineLessonsViewPager)
    }

    // Fills the overall figures and stores the current stage for canDo. Counts appear as completed
    // plus "/target": with 10 target lessons and 4 completed the texts read "4" and "/10" and the
    // bar gets max 10 and progress 4; classes follow the same pattern.
    private fun updateOverall(data: StudyPlanDetailedProgressPhoenix) {
        currentStageTextView?.text = data.stageNameDisplayText
        currentStageName = data.stageNameDisplayText
        currentStageNo = data.stageNo
        weeklyHoursTextView?.text = data.weeklyStudyHours.toString()
        passedDaysTextView?.text = data.passedDays.toString()
        expectedDaysTextView?.text = data.targetDaysLeft.toString()
        targetLessonCountTextView?.text = "/" + data.targetLessonCount
        stageLessonCompletedTextView?.text = data.stageLessonCompleted.toString()
        onlineLessonProgressBar?.max = data.targetLessonCount
        onlineLessonProgressBar?.progress = data.stageLessonCompleted
        targetClassCountTextView?.text = "/" + data.targetClassCount
        stageClassCompletedTextView?.text = data.stageClassCompleted.toString()
        offlineClassProgressBar?.max = data.targetClassCount
        offlineClassProgressBar?.progress = data.stageClassCompleted
    }

    // Takes a View so it can act as a click handler; shows a CanDoView for the stored current
    // stage in a confirm popup.
    fun canDo(v:View) {
        canDoView.setData(currentStageNo, currentStageName)
        alertMessageComponent.showConfirmPopupWindow(canDoView, null)
    }

    fun change(v:View) {
        navigateToSetGoalPage()
    }

    // Order matters: the layout must be set before views are looked up, init needs those views,
    // and the data request comes last so updateUI finds everything ready.
    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.deprecated_activity_study_plan_progress_phoenix)

        passedDaysDescTextView = findViewById(com.ef.core.engage.smartenglish.R.id.passedDaysDescTextView)
        daysTextView = findViewById(com.ef.core.engage.smartenglish.R.id.daysTextView)
        daysLeftDescTextView = findViewById(com.ef.core.engage.smartenglish.R.id.daysLeftDescTextView)
        leftDaysTextView = findViewById(com.ef.core.engage.smartenglish.R.id.leftDaysTextView)
        studyPlanTextView = findViewById(com.ef.core.engage.smartenglish.R.id.studyPlanTextView)
        changeTextView = findViewById(R.id.changeTextView)
        weeklyHoursDescTextView = findViewById(com.ef.core.engage.smartenglish.R.id.weeklyHoursDescTextView)
        onlineLessonsProgressBarTextView = findViewById(com.ef.core.engage.smartenglish.R.id.onlineLessonsProgressBarTextView)
        offlineClassProgressBarTextView = findViewById(com.ef.core.engage.smartenglish.R.id.offlineClassProgressBarTextView)
        onlineLessonOfLevelTextView = findViewById(com.ef.core.engage.smartenglish.R.id.onlineLessonOfLevelTextView)
        offlineLessonOfLevelTextView = findViewById(com.ef.core.engage.smartenglish.R.id.offlineLessonOfLevelTextView)
        tapToRefreshTextView = findViewById(com.ef.core.engage.smartenglish.R.id.tapToRefreshTextView)
        targetLessonCountTextView = findViewById(com.ef.core.engage.smartenglish.R.id.targetLessonCountTextView)
        stageLessonCompletedTextView = findViewById(com.ef.core.engage.smartenglish.R.id.stageLessonCompletedTextView)
        targetClassCountTextView = findViewById(com.ef.core.engage.smartenglish.R.id.targetClassCountTextView)
        stageClassCompletedTextView = findViewById(com.ef.core.engage.smartenglish.R.id.stageClassCompletedTextView)
        weeklyHoursTextView = findViewById(com.ef.core.engage.smartenglish.R.id.weeklyHoursTextView)
        passedDaysTextView = findViewById(com.ef.core.engage.smartenglish.R.id.passedDaysTextView)
        expectedDaysTextView = findViewById(com.ef.core.engage.smartenglish.R.id.expectedDaysTextView)
        onlineLessonProgressBar = findViewById(com.ef.core.engage.smartenglish.R.id.onlineLessonProgressBar)
        offlineClassProgressBar = findViewById(com.ef.core.engage.smartenglish.R.id.offlineClassProgressBar)
        currentStageTextView = findViewById(com.ef.core.engage.smartenglish.R.id.currentStageTextView)

        unitStatusTopPadding = resources.getDimensionPixelSize(R.dimen.study_plan_detailed_progress_unit_status_top_padding)
        unitStatusGridTitleHeight = resources.getDimensionPixelSize(R.dimen.study_plan_detailed_progress_unit_status_grid_title_height)
        offlineClassesHeightNoOffline = resources.getDimensionPixelSize(R.dimen.studyPlan_detailed_progress_phoenix_offline_classes_height_no_offline)
        offlineClassesHeight = resources.getDimensionPixelSize(R.dimen.studyPlan_detailed_progress_phoenix_offline_classes_height)

        // The action bar shows a translated title and a back button, handled in
        // onOptionsItemSelected as android.R.id.home.
        actionBarWrapper.run {
            show()
            setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PROGRESS_TITLE))
            showBackButton()
        }


        init()
        // Starts the load; results return through showLoading, updateUI or showTapToRefresh.
        presenter.getStudyPlanProgressPhoenix()

        needRefresh = true
    }

    override fun navigateToSetGoalPage() {
        // Wrapped in runOnUiThread so it can be called from any thread, including by the presenter
        // through the view interface.
        runOnUiThread {
            val intent = Intent().apply {
                setClass(this@StudyPlanDetailedProgressPhoenixActivity, StudyPlanActivity::class.java)
                putExtra(StudyPlanActivity.TYPE_STUDY_PLAN, StudyPlanActivity.STUDY_PLAN_SET_AGAIN)
            }
            startActivityForResult(intent, SET_GOAL_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On a successful goal change this screen passes RESULT_OK to its own caller and closes;
        // other results leave it open.
        if (requestCode == SET_GOAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Back finishes the activity and then returns the superclass result; every other item
            // returns false.
            android.R.id.home -> {
                finish()
            }
            else -> {
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading(isLoading: Boolean) {
        runOnUiThread {
            // While loading, only the loading view shows; content uses INVISIBLE, not GONE, so it
            // keeps its layout space.
            loadingView.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
            appBarLayout.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            stageRecyclerViewLayout.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            nestedScrollView.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun showNetworkErrorDialog() {
        alertMessageComponent.showNetworkAlertDialogOKButton()
    }

    override fun showTapToRefresh() {
        // Loading is hidden before the refresh prompt appears, so the prompt is never covered by
        // the loading view.
        showLoading(false)
        runOnUiThread {
            tapToRefreshLayout.visibility = View.VISIBLE
        }
    }

    // The download callbacks from the view interface do nothing on this screen.
    override fun setDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun refreshView() {
    }

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
    }

    // Click handler for the refresh prompt: it shows loading, hides the prompt and repeats the
    // request from createView; unlike showLoading it changes views directly, without
    // runOnUiThread.
    fun tapToRefresh(v: View) {
        showLoading(true)
        tapToRefreshLayout.visibility = View.GONE
        presenter.getStudyPlanProgressPhoenix()
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
    }

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
    }

    override fun updateModelData(data: Any?) {
    }

    // A null result only hides the loading view and leaves the screen as it was.
    override fun updateUI(data: StudyPlanDetailedProgressPhoenix?) {
        showLoading(false)
        runOnUiThread {
            data?.run {
                updateOverall(this)
                val stageProgressList = this.stageProgressList

                // An empty stage list leaves the carousel, pager and grid unfilled; only the
                // overall figures change.
                if (stageProgressList.size != 0) {
                    // The current stage is the entry whose stageNo equals the result's own
                    // stageNo.
                    currentStagePosition = stageProgressList.indexOfFirst {
                        it.stageNo == this.stageNo
                    }

                    val stageProgressData = stageProgressList[currentStagePosition]

                    stageRecyclerViewAdapter.setData(stageProgressList, currentStageNo)
                    with (stageRecyclerView) {
                        // Posted so it runs after layout, when the carousel's height is known.
                        // Half of it pads the app bar's bottom and becomes the scroll view's top
                        // margin, e.g. a 200 px carousel gives 100 px to each. Then the carousel
                        // scrolls to the current stage and the listener is fired by hand, which
                        // also applies the offline-classes visibility rule.
                        post {
                            val halfStageRVLayoutHeight = stageRecyclerViewLayout.height / 2

                            appBarLayout.setPadding(0, 0, 0, halfStageRVLayoutHeight)
                            val nestedScrollViewParams = (nestedScrollView.layoutParams as CoordinatorLayout.LayoutParams)
                            nestedScrollViewParams.topMargin = halfStageRVLayoutHeight

                            stageRecyclerView.scrollToPosition(currentStagePosition)
                            stageRecyclerViewLayoutManager.onItemSelectedListener?.onItemSelected(currentStagePosition)
                        }
                    }

                    // Fills the pager and grid for the current stage at once; the posted selection
                    // fills them again with the same stage's lists.
                    updateOnlineLessonsUI(stageProgressData.levelProgressList)
                    updateOfflineClassesUI(stageProgressData.classProgress)
                }
            }
        }
    }

    override fun createPresenter(): StudyPlanDetailedProgressPhoenixPresenter {
        // The presenter is built with this activity in both constructor arguments.
        return StudyPlanDetailedProgressPhoenixPresenter(this, this)
    }
}
