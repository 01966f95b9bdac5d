/*
 * Shows a level-zero unit's evaluation list in one of three modes, chosen by the "evaluationType"
 * extra, for the unit given by "targetUnitIndex". Each time the page is built, the presenter loads
 * the unit, a new adapter is bound to the list and the header is set up for the mode. Submitting
 * or skipping goes through the presenter, and its success or failure callbacks either drop the
 * unit from the unevaluated list and open the next one, or close the page when none remain. How
 * back and close behave depends on the mode and on whether edit mode was entered from performance
 * mode.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.presenters.LevelZeroEvaluationsPresenter
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelZeroEvaluationsView
import com.ef.core.engage.deprecatedui.screens.adapter.LevelZeroEvaluationsAdapter
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates

class LevelZeroEvaluationsActivity<T : LevelZeroEvaluationsPresenter<ILevelZeroEvaluationsView>> :
        BaseActivity<ILevelZeroEvaluationsView, LevelZeroEvaluationsPresenter<ILevelZeroEvaluationsView>>(), ILevelZeroEvaluationsView, LevelZeroEvaluationsAdapter.SetEvaluationListener {

    var type = 0 //0: set evaluation; 1: edit evaluation; 2: performance;
    var levelZeroEvaluationsAdapter: LevelZeroEvaluationsAdapter? = null
    /**
     * Set when mode 2 is shown. After that, leaving mode 1 returns to mode 2 instead of finishing.
     */
    var isFromPerformance = false
    /**
     * Index into the user's level-zero evaluations. It stays -1 until it is read from the intent.
     */
    var targetUnitIndex = -1

    private fun onChangeMode(type: Int) {
        this.type = type
        initPage()
    }

    /**
     * back is true for the back button and the header back icons, and false when no unevaluated
     * unit remains. In mode 0 a back press does nothing, so the page is left only by finishing the
     * flow. In mode 1 opened from mode 2, the adapter's choices are reset and the page is rebuilt
     * in mode 2.
     */
    private fun onClosePage(back: Boolean) {
        if (type == 2) {
            finish()
        } else if (type == 1) {
            if (isFromPerformance) {
                levelZeroEvaluationsAdapter?.initOptionSelectedState()
                onChangeMode(2)
            } else {
                finish()
            }
        } else if (type == 0 && !back) {
            finish()
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.deprecated_set_evaluations_layout)
        type = intent.getIntExtra("evaluationType", 0)
        targetUnitIndex = intent.getIntExtra("targetUnitIndex", -1)
        initPage()
    }

    /**
     * Runs only when the active level is level zero. It removes the current unit's id from the
     * unevaluated ids, then looks up the first id left. If one exists, this activity is started
     * again in mode 0 for that unit. Otherwise onClosePage(false) finishes, except in mode 1
     * reached from mode 2. The user's evaluations must be loaded and targetUnitIndex must be a
     * valid index, because both are read without checks.
     */
    fun evaluateNextUnitIfNeeded() {
        runOnUiThread {
            if (EFDroidApp.get().domainProvider.activeLevel.isLevelZero) {
                EFDroidApp.get().domainProvider.user
                        .levelZeroEvaluations!!
                        .levelZeroEvaluations[targetUnitIndex]
                        .unitId
                        .let { Utils.removeUnevaluatedUnitId(it) }
                val nextUnevaluatedUnitIndex = Utils.getUnitIndexById(Utils.getFirstUnevaluatedUnitId())
                if (nextUnevaluatedUnitIndex != -1) {
                    val intent = Intent()
                    intent.putExtra("targetUnitIndex", nextUnevaluatedUnitIndex)
                    intent.putExtra("evaluationType", 0)
                    intent.setClass(this@LevelZeroEvaluationsActivity, LevelZeroEvaluationsActivity::class.java)
                    startActivity(intent)
                } else {
                    onClosePage(false)
                }
            }
        }
    }

    /**
     * Hides the normal action bar and builds a header for the mode. In mode 0, tapping skip shows
     * the progress bar, hides the skip text so it cannot be tapped again, and sends the skip
     * setting with the unit id as text. The presenter answers through skipSuccess or skipFailed.
     */
    protected fun initActionBar(type: Int) {
        actionBarWrapper.hide()
        when (type) {
            0 -> {
                findViewById<RelativeLayout>(R.id.skipLayout).visibility = View.VISIBLE
                findViewById<CustomizedFontTextView>(R.id.normalSkipText).visibility = View.VISIBLE
                findViewById<CustomizedFontTextView>(R.id.normalSkipText).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_BAR_SKIP)
                findViewById<CustomizedFontTextView>(R.id.normalSkipText).setOnClickListener {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    findViewById<CustomizedFontTextView>(R.id.normalSkipText).visibility = View.GONE
                    presenter.levelZeroUpdateEvaluation(SKIP_EVALUATION_SETTING_KEY, presenter.levelZeroEvaluation!!.unitId.toString() + "")
                }
            }
            1 -> {
                findViewById<RelativeLayout>(R.id.editBack).visibility = View.VISIBLE
                findViewById<CustomizedFontTextView>(R.id.editTitleText).text = Utils.getLevelBlurbTransaltion(presenter.unitName)
                findViewById<RelativeLayout>(R.id.performanceRelativeLayout).visibility = View.GONE
                findViewById<ImageView>(R.id.backButton).setOnClickListener { onClosePage(true) }
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.performanceRelativeLayout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.editBack).visibility = View.GONE
                findViewById<ImageView>(R.id.backIcon).setOnClickListener { onClosePage(true) }
                findViewById<CustomizedFontTextView>(R.id.titleText).text = Utils.getLevelBlurbTransaltion(presenter.unitName)
                findViewById<CustomizedFontTextView>(R.id.rightText).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_BAR_EDIT)
                findViewById<CustomizedFontTextView>(R.id.rightText).setOnClickListener { onChangeMode(1) }
                isFromPerformance = true
            }
        }
    }

    /**
     * presenter.initModel must run first, because the adapter reads the unit, its name and its
     * index from the presenter, and levelZeroEvaluation must be non-null at that point. The scroll
     * to the top is posted 100 ms later so that it runs after the new adapter is attached.
     */
    protected fun initPage() {
        presenter.initModel(targetUnitIndex)
        findViewById<RecyclerView>(R.id.unitTargetList).layoutManager = LinearLayoutManager(this)
        levelZeroEvaluationsAdapter = LevelZeroEvaluationsAdapter(this, presenter.levelZeroEvaluation!!, this, presenter.unitName, type, presenter.targetUnitIndex)
        findViewById<RecyclerView>(R.id.unitTargetList).adapter = levelZeroEvaluationsAdapter
        Handler(mainLooper).postDelayed({ findViewById<RecyclerView>(R.id.unitTargetList).scrollToPosition(0) }, 100)
        initActionBar(type)
    }

    override fun createPresenter(): LevelZeroEvaluationsPresenter<ILevelZeroEvaluationsView> {
        return LevelZeroEvaluationsPresenter<ILevelZeroEvaluationsView>(this, this, targetUnitIndex)
    }

    override fun onBackPressed() {
        onClosePage(true)
    }

    /**
     * Re-reads the mode and unit from the new intent and rebuilds the page, because the existing
     * instance is reused instead of recreated.
     */
    override fun onNewIntent(newIntent: Intent) {
        type = newIntent.getIntExtra("evaluationType", 0)
        targetUnitIndex = newIntent.getIntExtra("targetUnitIndex", -1)
        initPage()
        super.onNewIntent(newIntent)
    }

    override fun optionSelected() {
        findViewById<RecyclerView>(R.id.unitTargetList).adapter?.notifyDataSetChanged()
    }

    override fun refreshView() {
        findViewById<RecyclerView>(R.id.unitTargetList).adapter?.notifyDataSetChanged()
    }

    override fun setEvaluation(unitId: Int, academicOptionId: Int, confidenceOptionId: Int, goalOptionId: Int) {
        presenter.setEvaluation(unitId, academicOptionId, confidenceOptionId, goalOptionId)
    }

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}
    override fun setDownloadingProgress(itemId: Int, progress: Int) {}
    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {}
    override fun updateDownloadingProgress(itemId: Int, progress: Int) {}
    override fun updateModelData(viewModel: Any?) {}
    /**
     * The flow moves to the next unit on both success and failure. Only the value of hasSkiped
     * differs.
     */
    override fun skipSuccess() {
        runOnUiThread { findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE }
        evaluateNextUnitIfNeeded()
        presenter.levelZeroEvaluation?.hasSkiped = true
    }

    override fun skipFailed() {
        runOnUiThread { findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE }
        evaluateNextUnitIfNeeded()
        presenter.levelZeroEvaluation?.hasSkiped = false
    }

    /**
     * Keeps the page on the current unit and has the adapter show the failure.
     */
    override fun submitFailed() {
        runOnUiThread {
            levelZeroEvaluationsAdapter?.setEvaluationFailed()
            levelZeroEvaluationsAdapter?.myNotifyDataChanged()
        }
    }

    override fun submitSuccess() {
        evaluateNextUnitIfNeeded()
    }

    companion object {
        /**
         * Setting key sent with a unit id when the user skips evaluation in mode 0.
         */
        var SKIP_EVALUATION_SETTING_KEY = "EC.Level0.SkipEvaluation"
    }
}
