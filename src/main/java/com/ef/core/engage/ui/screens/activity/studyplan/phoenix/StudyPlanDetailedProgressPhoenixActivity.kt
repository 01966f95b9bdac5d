/*
 * Shows a learner's study-plan progress: a horizontally scrolled stage bar at the top, a pager of
 * online-lesson progress per level and a grid of offline classes for the selected stage.
 * createView sets up the views in init and then asks the presenter for data, and the presenter
 * answers through updateUI. updateUI fills the overall counters and the stage list, then selects
 * the current stage once the layout pass is done. Choosing a stage in the bar either snaps back to
 * the current stage, if the chosen one is locked, or refills the pager and the grid. A successful
 * goal change on the study-plan screen closes this screen with RESULT_OK.
 */
package com.ef.core.engage.ui.screens.activity.studyplan.phoenix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix.PhoenixOfflineClassesItemOffsetDecoration
import com.ef.core.engage.ui.presenters.StudyPlanDetailedProgressPhoenixPresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IPhoenixStudyPlanProgressView
import com.ef.core.engage.ui.screens.activity.studyplan.StudyPlanActivity
import com.ef.core.engage.ui.screens.widget.CircleIndicator
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.ui.screens.widget.StudyPlanPhoenixPinkProgressBar
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.model.LevelProgressPhoenix
import com.ef.engage.domainlayer.model.OfflineClassProgressPhoenix
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix
import com.google.android.material.appbar.AppBarLayout

import java.util.ArrayList

class StudyPlanDetailedProgressPhoenixActivity : BaseActivity<IPhoenixStudyPlanProgressView, StudyPlanDetailedProgressPhoenixPresenter>(), IPhoenixStudyPlanProgressView {

    /**
     * Set only in updateOverall, so progress data must have arrived before canDo reads it, or the
     * lateinit access throws.
     */
    private lateinit var currentStageName: String
    /**
     * Stays 0 until updateOverall copies the stage number from the presenter's data.
     */
    var currentStageNo: Int = 0
    /**
     * Index of the current stage within the stage list, not its stage number; a locked stage
     * scrolls the bar back to this index.
     */
    var currentStagePosition: Int = 0
    private lateinit var onlineLessonsIndicator: CircleIndicator
    private lateinit var onlineLessonsPagerAdapter: OnlineLessonsPagerAdapter
    private val offlineClassesAdapter = OfflineClassesAdapter()
    private lateinit var canDoView: CanDoView

    /**
     * One third of the screen width; the stage bar is padded by this on both sides so that even
     * the first and last item can sit in the centre slot. For example, a 1080 px screen gives 360
     * px items with 360 px padding on each side.
     */
    private var stageItemWidth: Int = 0

    private var topPaddingOfOnlineLessons: Int = 0

    private var heightOfNoOfflineFeatureRecyclerView: Int = 0

    private var heightOfUnitGridTitle: Int = 0

    private var heightOfOfflineClassesRecyclerView: Int = 0


    /**
     * Wires adapters, layout managers and static labels; must run after setContentView and before
     * any data arrives, because updateUI uses the adapters and the layout manager it creates here.
     */
    private fun init() {

        canDoView = CanDoView(this)

        val stageRecyclerViewLayout = findViewById<LinearLayout>(R.id.stageRecyclerViewLayout)
        // A null outline provider removes the outline, so the bar draws no elevation shadow.
        stageRecyclerViewLayout.setOutlineProvider(null)
        stageItemWidth = Utils.getScreenWidth(this) / 3
        val stageRecyclerView = findViewById<RecyclerView>(R.id.stageRecyclerView)
        stageRecyclerView.setPadding(stageItemWidth, 0, stageItemWidth, 0)
        stageRecyclerViewLayoutManager = StageRecyclerViewLayoutManager(this)
        // The listener is set before the manager is attached, so selections reported by the
        // manager reach onItemSelectedListener.
        stageRecyclerViewLayoutManager.onItemSelectedListener = onItemSelectedListener
        stageRecyclerView.setLayoutManager(stageRecyclerViewLayoutManager)
        // Matches the padding width, so exactly one item fills the centre slot between the two
        // padded thirds.
        stageRecyclerViewAdapter.itemWidth = stageItemWidth

        stageRecyclerView.setAdapter(stageRecyclerViewAdapter)

        onlineLessonsIndicator = findViewById<CircleIndicator>(R.id.onlineLessonsIndicator)

        onlineLessonsPagerAdapter = OnlineLessonsPagerAdapter(this)

        val onlineLessonsViewPager = findViewById<ViewPager>(R.id.onlineLessonsViewPager)
        onlineLessonsViewPager.setAdapter(onlineLessonsPagerAdapter)
        onlineLessonsViewPager.setPageMargin(resources.getDimensionPixelSize(R.dimen.study_plan_detailed_progress_online_lessons_veiwpager_page_margin))

        val offlineClassRecyclerView = findViewById<RecyclerView>(R.id.offlineClassRecyclerView)
        // The grid and its offset decoration get the same column count, so the decoration's
        // spacing lines up with the columns.
        offlineClassRecyclerView.setLayoutManager(GridLayoutManager(this, OFFLINE_CLASS_GRID_COLUMN_COUNT))
        offlineClassRecyclerView.addItemDecoration(PhoenixOfflineClassesItemOffsetDecoration(resources.getDimensionPixelOffset(R.dimen.study_plan_detailed_progress_offline_classes_row_spacing_new), resources.getDimensionPixelOffset(R.dimen.study_plan_detailed_progress_offline_classes_column_spacing_new), OFFLINE_CLASS_GRID_COLUMN_COUNT))
        offlineClassRecyclerView.setAdapter(offlineClassesAdapter)

        // Fixed labels come from the translation table rather than from layout strings.
        findViewById<TextView>(R.id.studyPlanGoalTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_GOAL_DESC))

        findViewById<CustomizedFontTextView>(R.id.passedDaysDescTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_PASSED_DAYS_DESC))

        findViewById<CustomizedFontTextView>(R.id.daysTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS))

        findViewById<CustomizedFontTextView>(R.id.daysLeftDescTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_DAYS_LEFT_DESC))

        findViewById<CustomizedFontTextView>(R.id.leftDaysTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS))

        findViewById<CustomizedFontTextView>(R.id.studyPlanTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN))

        findViewById<CustomizedFontTextView>(R.id.weeklyHoursDescTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WEEKLY_HOURS))

        findViewById<CustomizedFontTextView>(R.id.onlineLessonsProgressBarTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS_NAME))

        findViewById<CustomizedFontTextView>(R.id.offlineClassProgressBarTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASSES_NAME))

        findViewById<CustomizedFontTextView>(R.id.offlineLessonOfLevelTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASSES_NAME))

        findViewById<CustomizedFontTextView>(R.id.tapToRefreshTextView).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAP_TO_REFRESH))
    }

    /**
     * Replaces the grid contents with the given stage's classes.
     */
    fun updateOfflineClassesUI(classes: ArrayList<OfflineClassProgressPhoenix>) {
        offlineClassesAdapter.setData(classes)
    }

    /**
     * Rebinds the pager to a new stage's levels. The offscreen limit equals the page count, so
     * every level page stays built (for 4 levels the limit is 4). The pager goes back to page 0,
     * and the indicator is rebound so its dots match the new page count.
     */
    fun updateOnlineLessonsUI(onlineLessonsData: ArrayList<LevelProgressPhoenix>) {
        val onlineLessonsViewPager = findViewById<ViewPager>(R.id.onlineLessonsViewPager)
        onlineLessonsViewPager.offscreenPageLimit = onlineLessonsData.size
        onlineLessonsPagerAdapter.setData(onlineLessonsData)
        onlineLessonsViewPager.currentItem = 0
        onlineLessonsIndicator.setViewPager(onlineLessonsViewPager)
    }

    /**
     * Fills the top counters and both progress bars from the overall data and caches the stage
     * name and number for canDo. For example, targetLessonCount 20 and stageLessonCompleted 5 show
     * "5" and "/20" with the bar a quarter full.
     */
    fun updateOverall(data: StudyPlanDetailedProgressPhoenix) {
        findViewById<CustomizedFontTextView>(R.id.currentStageTextView).setText(data.stageNameDisplayText)
        currentStageName = data.stageNameDisplayText
        currentStageNo = data.stageNo
        findViewById<CustomizedFontTextView>(R.id.weeklyHoursTextView).setText(data.weeklyStudyHours.toString())
        findViewById<CustomizedFontTextView>(R.id.passedDaysTextView).setText(data.passedDays.toString())
        findViewById<CustomizedFontTextView>(R.id.expectedDaysTextView).setText(data.targetDaysLeft.toString())
        findViewById<CustomizedFontTextView>(R.id.targetLessonCountTextView).setText("/" + data.targetLessonCount)
        findViewById<CustomizedFontTextView>(R.id.stageLessonCompletedTextView).setText(data.stageLessonCompleted.toString())
        findViewById<StudyPlanPhoenixPinkProgressBar>(R.id.onlineLessonProgressBar).max = data.targetLessonCount
        findViewById<StudyPlanPhoenixPinkProgressBar>(R.id.onlineLessonProgressBar).progress = data.stageLessonCompleted
        findViewById<CustomizedFontTextView>(R.id.targetClassCountTextView).text = "/" + data.targetClassCount
        findViewById<CustomizedFontTextView>(R.id.stageClassCompletedTextView).text = data.stageClassCompleted.toString()
        findViewById<StudyPlanPhoenixPinkProgressBar>(R.id.offlineClassProgressBar).max = data.targetClassCount
        findViewById<StudyPlanPhoenixPinkProgressBar>(R.id.offlineClassProgressBar).progress = data.stageClassCompleted
    }

    /**
     * Created in init; updateUI's posted block reads its listener to trigger the first selection.
     */
    lateinit var stageRecyclerViewLayoutManager: StageRecyclerViewLayoutManager

    /**
     * Built when the activity is constructed. A tap only scrolls the tapped stage toward the
     * centre; the content refresh comes from the layout manager's selection listener, not from
     * here.
     */
    val stageRecyclerViewAdapter = StageRecyclerViewAdapter().apply {
        callback = object : StageRecyclerViewAdapter.Callback{
            override fun onItemClicked(view: View) {
                val stageRecycleView = findViewById<RecyclerView>(R.id.stageRecyclerView)
                // Converts the tapped child view into its layout position in the list.
                val position = stageRecycleView.getChildLayoutPosition(view)
                stageRecycleView.smoothScrollToPosition(position)
            }
        }
    }

    /**
     * Runs when the layout manager reports a stage as selected. A locked stage scrolls the bar
     * back to currentStagePosition and leaves the content unchanged. Otherwise it refreshes the
     * pager, shows or hides the offline grid and its title based on the presenter's check for that
     * stage number, and finally tells the adapter which position is selected.
     */
    private val onItemSelectedListener = object : StageRecyclerViewLayoutManager.OnItemSelectedListener {
        override fun onItemSelected(position: Int) {
            if (stageRecyclerViewAdapter.isStageLocked(position)) {
                findViewById<RecyclerView>(R.id.stageRecyclerView).smoothScrollToPosition(currentStagePosition)
                return
            }

            updateOnlineLessonsUI(stageRecyclerViewAdapter.getOnlineLessonProgressList(position))
            if (getPresenter().shouldShowOfflineClasses(stageRecyclerViewAdapter.getStageNo(position))) {
                updateOfflineClassesUI(stageRecyclerViewAdapter.getOfflineClassProgressList(position))
                findViewById<RecyclerView>(R.id.offlineClassRecyclerView).visibility = View.VISIBLE
                findViewById<CustomizedFontTextView>(R.id.offlineLessonOfLevelTextView).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.offlineClassRecyclerView).visibility = View.GONE
                findViewById<CustomizedFontTextView>(R.id.offlineLessonOfLevelTextView).visibility = View.GONE
            }
            stageRecyclerViewAdapter.onItemSelected(position)
        }
    }

    /**
     * Takes a View so it can serve as a click handler; fills the popup with the cached stage
     * number and name before showing it.
     */
    fun canDo(v: View) {
        canDoView.setData(currentStageNo, currentStageName)
        alertMessageComponent.showConfirmPopupWindow(canDoView, null)
    }

    /**
     * Click handler that opens the study-plan screen to set the goal again.
     */
    fun change(v: View) {
        navigateToSetGoalPage()
    }

    /**
     * Order matters: the layout must be set before the dimension reads and before init looks up
     * views, and init must finish before the data request, whose answer uses the adapters.
     */
    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.activity_study_plan_progress_phoenix)
        topPaddingOfOnlineLessons = resources.getDimensionPixelSize(R.dimen.study_plan_detailed_progress_unit_status_top_padding)
        heightOfUnitGridTitle = resources.getDimensionPixelSize(R.dimen.study_plan_detailed_progress_unit_status_grid_title_height)

        heightOfNoOfflineFeatureRecyclerView = resources.getDimensionPixelSize(R.dimen.studyPlan_detailed_progress_phoenix_offline_classes_height_no_offline)
        heightOfOfflineClassesRecyclerView = resources.getDimensionPixelSize(R.dimen.studyPlan_detailed_progress_phoenix_offline_classes_height)
        actionBarWrapper.show()
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PROGRESS_TITLE))
        actionBarWrapper.showBackButton()

        init()

        presenter.getStudyPlanProgressPhoenix()
        needRefresh = true
    }

    /**
     * Posts to the UI thread so it can be called from any thread; the result comes back in
     * onActivityResult under SET_GOAL_REQUEST_CODE.
     */
    override fun navigateToSetGoalPage() {
        runOnUiThread(Runnable {
            val intent = Intent()
            intent.setClass(this@StudyPlanDetailedProgressPhoenixActivity, StudyPlanActivity::class.java)
            intent.putExtra(StudyPlanActivity.TYPE_STUDY_PLAN, StudyPlanActivity.STUDY_PLAN_SET_AGAIN)
            startActivityForResult(intent, SET_GOAL_REQUEST_CODE)
        })
    }

    /**
     * Only an OK result from the set-goal screen passes OK on to this screen's caller and closes
     * it; any other result keeps this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SET_GOAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * The home button closes the screen; every other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return super.onOptionsItemSelected(item)
            }
        }
        return false
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {

    }

    /**
     * Switches between the spinner and the content. Content is made INVISIBLE rather than GONE, so
     * it is still laid out and the stage bar's height is still measured while loading.
     */
    override fun showLoading(show: Boolean) {
        runOnUiThread(Runnable {
            findViewById<ProgressBar>(R.id.loadingView).visibility = if (show) View.VISIBLE else View.INVISIBLE
            findViewById<AppBarLayout>(R.id.appBarLayout).visibility = if (show) View.INVISIBLE else View.VISIBLE
            findViewById<LinearLayout>(R.id.stageRecyclerViewLayout).visibility = if (show) View.INVISIBLE else View.VISIBLE
            findViewById<NestedScrollView>(R.id.nestedScrollView).visibility = if (show) View.INVISIBLE else View.VISIBLE
        })
    }

    override fun showNetworkErrorDialog() {
        alertMessageComponent.showNetworkAlertDialogOKButton()
    }

    /**
     * Hides the spinner first, then shows the refresh prompt in its place.
     */
    override fun showTapToRefresh() {
        showLoading(false)
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.tapToRefreshLayout).visibility = View.VISIBLE
        }
    }

    /**
     * Reverses showTapToRefresh: the spinner comes back, the prompt goes away and the same request
     * is sent again.
     */
    fun tapToRefresh(v: View) {
        showLoading(true)
        findViewById<RelativeLayout>(R.id.tapToRefreshLayout).visibility = View.GONE
        presenter.getStudyPlanProgressPhoenix()
    }

    override fun createPresenter(): StudyPlanDetailedProgressPhoenixPresenter {

        return StudyPlanDetailedProgressPhoenixPresenter(this, this)
    }

    override fun refreshView() {}

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {

    }

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {

    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {

    }

    override fun updateModelData(data: Any?) {

    }

    /**
     * Null data only hides the spinner. An empty stage list still fills the overall counters but
     * leaves the stage bar, pager and grid untouched.
     */
    override fun updateUI(data: StudyPlanDetailedProgressPhoenix?) {
        showLoading(false)
        runOnUiThread {
            if (data != null) {
                updateOverall(data)
                val stageProgressList = data.stageProgressList
                if (stageProgressList.size == 0) return@runOnUiThread

                // For example, stages numbered 1 to 4 with data.stageNo 3 give position 2.
                currentStagePosition = stageProgressList.indexOfFirst { it.stageNo == data.stageNo }

                val currentStageProgress = stageProgressList[currentStagePosition]

                stageRecyclerViewAdapter.setData(stageProgressList, currentStageNo)

                // Posted so that it runs after layout, when the bar's height is known. A bar
                // height of 120 px gives 60 px of padding under the app bar and a 60 px top margin
                // on the scroll content.
                findViewById<RecyclerView>(R.id.stageRecyclerView).post {
                    // The stage bar overlaps the app bar and the scroll content by half of its height each
                    val view = findViewById<LinearLayout>(R.id.stageRecyclerViewLayout)
                    val stageRecyclerViewHeight: Int = view.height
                    val padding = stageRecyclerViewHeight / 2
                    findViewById<AppBarLayout>(R.id.appBarLayout).setPadding(0, 0, 0, padding)
                    (findViewById<NestedScrollView>(R.id.nestedScrollView).layoutParams as CoordinatorLayout.LayoutParams).topMargin = padding
                    findViewById<RecyclerView>(R.id.stageRecyclerView).scrollToPosition(currentStagePosition)

                    // Calls the selection listener directly, so the highlight and the offline-grid
                    // visibility are applied for the current stage once it is scrolled into place.
                    stageRecyclerViewLayoutManager.onItemSelectedListener?.onItemSelected(currentStagePosition)
                }

                // These fill the pager and grid right away, before the posted block runs; the
                // posted listener call then refills them and may hide the offline grid.
                updateOnlineLessonsUI(currentStageProgress.levelProgressList)
                updateOfflineClassesUI(currentStageProgress.classProgress)
            }
        }
    }

    companion object {
        /**
         * Shared by the grid layout manager and its item decoration.
         */
        private val OFFLINE_CLASS_GRID_COLUMN_COUNT = 3
        /**
         * Matched in onActivityResult to recognise the result of the set-goal screen.
         */
        private val SET_GOAL_REQUEST_CODE = 100
        private val STAGE_RECYCLER_VIEW_VISIBLE_MAX_COUNT = 3
    }
}
