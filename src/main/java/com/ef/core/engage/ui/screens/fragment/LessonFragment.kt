/*
 * Shows the enrolled level's units in a paged view under a collapsing app bar, and passes user
 * actions and background updates between a LevelPresenter and the unit pager adapter. The host
 * calls attach to hand over the presenter and alert component; onCreateView then builds the
 * adapter, wires its download, move-on and level-test listeners, and calls refreshView. Most
 * outside updates (view model, download progress and states, sync status, move-on info, scrolling)
 * are posted to the UI thread through the activity and return silently when the fragment has no
 * activity. The latest view model is kept in levelViewModel and pushed to the adapter by
 * updateByLevelViewModel.
 */
package com.ef.core.engage.ui.screens.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.presenters.LevelPresenter
import com.ef.core.engage.ui.screens.activity.EcLevelTestActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.adapter.SmartEnglishUnitLevelZeroPagerAdapter
import com.ef.core.engage.ui.screens.adapter.SmartEnglishUnitPagerAdapter
import com.ef.core.engage.ui.screens.adapter.UnitPagerAdapter
import com.ef.core.engage.ui.screens.components.AlertMessageComponent
import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager
import com.ef.core.engage.ui.utils.AnimHelper
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo
import com.ef.core.engage.ui.viewmodels.LevelViewModel
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.google.android.material.appbar.AppBarLayout
import timber.log.Timber

class LessonFragment : Fragment() {
    /**
     * Null until attach is called; every presenter call in this class is null-guarded, so user
     * actions before attach are dropped.
     */
    protected var presenter: LevelPresenter? = null
    protected var alertMessageComponent: AlertMessageComponent? = null
    protected var unitViewPager: CustomViewPager? = null
    protected var unitPagerAdapter: UnitPagerAdapter? = null
    protected var levelViewModel: LevelViewModel? = null

    /**
     * App bar offset from the previous callback, used to turn the absolute offset into a
     * per-callback delta.
     */
    var lastOffset = 0
    protected var stageTitle: TextView? = null
    protected var changeCourse: TextView? = null

    /**
     * Read from the domain provider on every access; decides which adapter class
     * getUnitPagerAdapter builds.
     */
    private val isLevelZero: Boolean
        private get() {
            val app = EFDroidApp.get()
            val enrolledLevel = app.domainProvider.enrolledLevel
            Timber.d("Level_Change %s", "The enrolled level is: " + enrolledLevel.orderId + " is Level Zero: " + enrolledLevel.isLevelZero)
            return enrolledLevel.isLevelZero
        }

    fun attach(presenter: LevelPresenter, alertMessageComponent: AlertMessageComponent) {
        this.presenter = presenter
        this.alertMessageComponent = alertMessageComponent
    }

    /**
     * Forwards the adapter's request to start downloading a unit; it does nothing while no
     * presenter is attached.
     */
    private val preDownloadListener: UnitPagerAdapter.PreDownloadListener = object : UnitPagerAdapter.PreDownloadListener {
        override fun startDownloading(unitOrderId: Int) {
            if (presenter != null) presenter!!.startDownloading(unitOrderId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so the layout is not attached to container here and is
        // returned for the framework to add.
        val view: View = LayoutInflater.from(getContext()).inflate(R.layout.course_overview, null)
        unitViewPager = view.findViewById<View>(R.id.unit_viewpager) as CustomViewPager
        stageTitle = view.findViewById(R.id.stageTitle)
        changeCourse = view.findViewById(R.id.changeCourse)

        unitPagerAdapter = getUnitPagerAdapter(unitViewPager)
        unitPagerAdapter!!.setPreDownloadListener(preDownloadListener)
        unitPagerAdapter!!.setLevelMoveOnListener(levelMoveOnListener)
        unitPagerAdapter!!.setLevelTestListener(object : UnitPagerAdapter.LevelTestListener {
            override fun onStartLevelTest(url: String?, message: String?) {
                val connectService: AndroidConnectivityService = AndroidConnectivityService.getInstance(getContext())
                // When the app is offline, a network-error toast is shown and the level test
                // activity is not started.
                if (connectService != null && !connectService.isAppOnline) {
                    alertMessageComponent?.showToastMessage(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR))
                    return
                }
                val intent = Intent(getContext(), EcLevelTestActivity::class.java)
                intent.putExtra("level_test_url", url)
                intent.putExtra("level_test_quit_confirm", message)
                // The test URL and quit-confirmation text travel as extras under the keys above.
                startActivityForResult(intent, REQ_LAUNCH_LEVEL_TEST)
            }
        })
        unitViewPager!!.setAdapter(unitPagerAdapter)
        unitPagerAdapter!!.notifyDataSetChanged()
        // The adapter gets the pager reference again after every data change here, in refreshView
        // and in updateByLevelViewModel.
        unitPagerAdapter!!.setUnitViewPager(unitViewPager)
        val appBarLayout: AppBarLayout = view.findViewById(R.id.app_bar)
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            println(">>> verticalOffset : $verticalOffset")
            // AppBarLayout reports 0 when fully expanded and negative values while collapsing.
            // Example: last 0, now -30 gives setOffset -30, so each label's y grows by 30;
            // expanding back to -10 gives setOffset 20 and moves them up 20.
            val setOffset: Int = verticalOffset - lastOffset

            if (stageTitle != null) {
                stageTitle!!.setY(stageTitle!!.getY() - setOffset)
            }
            if (changeCourse != null) {
                changeCourse!!.setY(changeCourse!!.getY() - setOffset)
            }
            // Stored after the shift so the next callback moves the labels only by the new change.
            lastOffset = verticalOffset
        })
        // Same action as the clickable span built in getChangeCourseUnderScore.
        changeCourse?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (presenter != null) {
                    presenter!!.launchChangeCourse()
                }
            }

        })
        Timber.d("Level_Change %s", "Reinit the lesson fragment, hash code is " + hashCode())
        // At this point only the title and change-course texts can change; the adapter is
        // refreshed only once a view model exists.
        this.refreshView()
        return view
    }

    fun showUnitMovingAnimation() {
        val app: EFDroidApp = EFDroidApp.get()
        // An empty stored value means the pager animation has not run yet; it then runs once, and
        // only if the pager has at least one page. unitViewPager is dereferenced with !!, so this
        // must come after onCreateView.
        val savedViewPagerPosition: String = app.domainProvider.getStringSP(null, "animViewpager")
        // check if the app has viewpager anim or not
        if (TextUtils.isEmpty(savedViewPagerPosition) && unitViewPager!!.adapter != null && unitViewPager!!.adapter!!.count > 0) {
            val app: EFDroidApp = EFDroidApp.get()
            app.domainProvider.saveStringSP(null, "animViewpager", "true")
            AnimHelper.getInstance().animateViewPager(unitViewPager)
        }
    }

    /**
     * The whole translated text is one span from 0 to its length, drawn grey and underlined, and a
     * click goes to the presenter if one is attached.
     */
    fun getChangeCourseUnderScore(): SpannableString {
        val sstring = SpannableString(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHANGE_COURSE))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter?.launchChangeCourse()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.text_grey, null)
                ds.isUnderlineText = true
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the span.
        sstring.setSpan(clickableSpan, 0, sstring.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sstring
    }

    /**
     * The getter builds a new listener object on each read; onCreateView reads it once to register
     * it with the adapter.
     */
    protected val levelMoveOnListener: UnitPagerAdapter.LevelMoveOnListener?
        protected get() = object : UnitPagerAdapter.LevelMoveOnListener {
            override fun clickMoveNextLevel() {
                presenter?.moveToNextLevel()
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pager animation and lets the adapter release its resources.
        unitViewPager?.clearAnimation()
        if (unitPagerAdapter != null) {
            unitPagerAdapter!!.destroy()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passing null keeps the stored view model and re-pushes it to the adapter on every
        // visibility change, both when hiding and when showing.
        updateByLevelViewModel(null, false)
        if (!hidden) {
            val activity: Activity? = getActivity()
            if (activity != null) {
                val window: Window? = activity.getWindow()
                if (window != null) {
                    window.getStatusBarColor()
                }
            }
        }
    }

    fun refreshView() {
        Timber.d("Level_Change %s", "Refresh current Lesson Fragment hash code " + hashCode())
        // Returns without doing anything when the fragment is not attached to an activity.
        val activity: Activity = getActivity() ?: return
        activity.runOnUiThread {
            Timber.d("Level_Change %s", "Start to Refresh, levelViewModel " + (levelViewModel != null))
            if (stageTitle != null) {
                val app: EFDroidApp = EFDroidApp.get()
                // The title is read fresh from the enrolled level on each refresh.
                stageTitle!!.setText(Utils.getGenericTranslation(app.domainProvider.enrolledLevel.levelDisplayName))
            }
            if (changeCourse != null) {
                changeCourse!!.setText(getChangeCourseUnderScore())
            }
            // Without a view model only the two labels are updated; the presenter is not asked to
            // rebuild anything.
            if (levelViewModel == null) {
                return@runOnUiThread
            }
            if (presenter != null) {
                // The presenter rebuilds the view model before the adapter is told its data
                // changed.
                presenter!!.generateViewModel()
            }
            unitPagerAdapter!!.notifyDataSetChanged()
            unitPagerAdapter!!.setUnitViewPager(unitViewPager)
            Timber.d("Level_Change %s", "Finish refresh ")
        }
    }

    fun refreshViewForDownloadProgress(refreshUnitIndices: List<Int>?) {
        if (refreshUnitIndices == null) {
            return
        }

        // Null and empty lists both end in an early return; for example [2, 5] updates the
        // progress views of units 2 and 5 in that order.
        val indices = if (!refreshUnitIndices.isEmpty()) {
            refreshUnitIndices
        } else {
            null
        };

        if (indices == null) {
            return
        }
        val activity: Activity = getActivity() ?: return
        activity.runOnUiThread {
            for (unitIndex in indices) {
                unitPagerAdapter!!.updateCurrentProgressView(unitIndex!!)
            }
        }
    }

    fun showLevelMoveOnMsg(info: CheckLevelMoveOnInfo?) {
        val activity: Activity = getActivity() ?: return
        // The cast holds for both adapters made by getUnitPagerAdapter, since the level-zero
        // adapter is a SmartEnglishUnitPagerAdapter.
        activity.runOnUiThread {
            (unitPagerAdapter as SmartEnglishUnitPagerAdapter).updateLevelMoveOn(info)
        }
    }

    fun resetPosition() {
        val activity: Activity = getActivity() ?: return
        // Smoothly scrolls back to the first page.
        activity.runOnUiThread { unitViewPager!!.setCurrentItem(0, true) }
    }

    fun scrollToGroup(groupPosition: Int) {
        val activity: Activity = getActivity() ?: return
        activity.runOnUiThread {
            // Skipped when the adapter has no pages or the pager is already on the requested page.
            if (unitPagerAdapter != null && unitPagerAdapter!!.count > 0 && unitViewPager!!.currentItem != groupPosition) {
                unitViewPager!!.setCurrentItem(groupPosition, true)
            }
        }
    }

    fun updateDownloadingProgress(unitId: Int, progress: Int) {
        val activity: Activity = getActivity() ?: return
        activity.runOnUiThread { unitPagerAdapter!!.setDownloadProgress(unitId, progress) }
    }

    fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
        val activity: Activity = getActivity() ?: return
        // Only records the state; updateItemsDownloadStatus below also calls notifyDataSetChanged
        // so the pages redraw.
        activity.runOnUiThread { unitPagerAdapter!!.setDownloadStatus(itemId, state) }
    }

    fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
        val activity: Activity = getActivity() ?: return
        activity.runOnUiThread {
            unitPagerAdapter!!.setDownloadStatus(itemId, state)
            unitPagerAdapter!!.notifyDataSetChanged()
        }
    }

    fun showSyncStatusFor(unitIndex: Int) {
        val activity: Activity = getActivity() ?: return
        // Marks the given locked unit as syncing in the adapter.
        activity.runOnUiThread { unitPagerAdapter!!.setLockedUnitInSyncing(unitIndex) }
    }

    fun updateLevelMoveOn(info: CheckLevelMoveOnInfo?) {
        // Unlike showLevelMoveOnMsg this runs on the calling thread, and the cast throws if
        // onCreateView has not yet created the adapter.
        val pagerAdapter: SmartEnglishUnitPagerAdapter = unitPagerAdapter as SmartEnglishUnitPagerAdapter
        pagerAdapter.updateLevelMoveOn(info)
    }

    /**
     * Keeps the given view model if there is one and pushes the current view model to the adapter.
     */
    fun updateByLevelViewModel(viewModel: LevelViewModel?, courseChanged: Boolean) {
        Timber.d("Level_Change %s", "Set View Model current Lesson Fragment hash code " + hashCode())
        // A null argument keeps the stored model; the field is set before the thread hop so a
        // following refreshView already sees it.
        if (viewModel != null) {
            this.levelViewModel = viewModel
        }
        val activity: Activity = getActivity() ?: return
        activity.runOnUiThread {
            // The field is read when the posted block runs, so the newest model set by then is the
            // one pushed.
            val currentViewModel = this@LessonFragment.levelViewModel
            if (currentViewModel != null) {
                Timber.d("Level_Change %s", "Level View Model has been set")
                unitPagerAdapter!!.updateViewModel(currentViewModel)
                unitPagerAdapter!!.setUnitViewPager(unitViewPager)
            }
        }
    }

    protected fun getUnitPagerAdapter(viewPager: ViewPager?): UnitPagerAdapter? {
        var unitPagerAdapter: SmartEnglishUnitPagerAdapter? = null
        // A level-zero enrollment gets the level-zero adapter, any other level the standard one;
        // the host context must be a BaseActivity or the cast throws.
        unitPagerAdapter = if (isLevelZero) {
            SmartEnglishUnitLevelZeroPagerAdapter(getContext() as BaseActivity<*, *>, viewPager)
        } else {
            SmartEnglishUnitPagerAdapter(getContext() as BaseActivity<*, *>, viewPager)
        }
        return unitPagerAdapter
    }

    companion object {
        /**
         * Request code passed with the level test launch in onCreateView.
         */
        private val REQ_LAUNCH_LEVEL_TEST: Int = 65299
    }
}
