package com.ef.core.engage.ui.screens.activity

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
import com.ef.core.engage.ui.presenters.LevelZeroEvaluationsPresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelZeroEvaluationsView
import com.ef.core.engage.ui.screens.adapter.LevelZeroEvaluationsAdapter
import com.ef.core.engage.ui.screens.adapter.OnBoardingAdapter
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider

class LevelZeroEvaluationsActivity<T : LevelZeroEvaluationsPresenter<ILevelZeroEvaluationsView>> : BaseActivity<ILevelZeroEvaluationsView, LevelZeroEvaluationsPresenter<ILevelZeroEvaluationsView>>(), ILevelZeroEvaluationsView, LevelZeroEvaluationsAdapter.SetEvaluationListener {

    // 0 = first evaluation, 1 = edit, 2 = performance review
    var type: Int = 0
    var levelZeroEvaluationsAdapter: LevelZeroEvaluationsAdapter? = null
    var onBoardingAdapter: OnBoardingAdapter? = null
    var targetUnitIndex: Int = -1
    var isFromPerformance: Boolean = false

    companion object {
        var SKIP_EVALUATION_SETTING_KEY = "EC.Level0.SkipEvaluation"
    }

    private fun onChangeMode(type: Int) {
        this.type = type
        initPage()
    }

    /**
     * Back is ignored in mode 0, so a first evaluation can only be left by finishing or skipping
     * it. An edit opened from the performance review returns to the review with its selections
     * reset instead of closing.
     */
    private fun onClosePage(fromBack: Boolean) {
        if (type == 2) {
            finish()
        } else if (type == 1) {
            if (isFromPerformance) {
                levelZeroEvaluationsAdapter?.initOptionSelectedState()
                onChangeMode(2)
            } else {
                finish()
            }
        } else if (type == 0 && !fromBack) {
            finish()
        }
    }

    /*
        LifeCycle
     */

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.set_evaluations_layout)
        type = intent.getIntExtra("evaluationType", 0)
        targetUnitIndex = intent.getIntExtra("targetUnitIndex", -1)
        initPage()
    }
    /**
     * Marks the current unit as evaluated, then opens the first unit still unevaluated in mode 0.
     * When none is left, the page closes as if not from back, so a mode 0 page finishes too.
     */
    fun evaluateNextUnitIfNeeded(){
        runOnUiThread {
            var domainProvider: AbstractDomainProvider = EFDroidApp.get().domainProvider
            var activeLevelZero = domainProvider.activeLevel
            // Outside a level zero level there is no evaluation sequence to advance.
            if (!activeLevelZero.isLevelZero)
                return@runOnUiThread
            var user = EFDroidApp.get().domainProvider.user
            val evaluations = user.levelZeroEvaluations!!
            // targetUnitIndex must be a valid index into the user's level zero evaluations here.
            val evaluation = evaluations.levelZeroEvaluations[targetUnitIndex]
            // Removal must come before the lookup, or the same unit would be picked again.
            Utils.removeUnevaluatedUnitId(evaluation.unitId)

            val unevaluatedUnitId = Utils.getFirstUnevaluatedUnitId()
            val firstUnevaluatedUnitIndex = Utils.getUnitIndexById(unevaluatedUnitId)
            // -1 means no unevaluated unit remains.
            if (firstUnevaluatedUnitIndex != -1) {
                var intent = Intent()
                intent.putExtra("targetUnitIndex", firstUnevaluatedUnitIndex)
                intent.putExtra("evaluationType", 0)
                intent.setClass(this@LevelZeroEvaluationsActivity, LevelZeroEvaluationsActivity::class.java)
                startActivity(intent)
            } else {
                onClosePage(false)
            }
        }
    }

    protected fun initActionBar(type: Int) {
        actionBarWrapper.hide()

        if (type == 0) {
            (findViewById<View>(R.id.skipLayout) as RelativeLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.normalSkipText) as CustomizedFontTextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.normalSkipText) as CustomizedFontTextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_BAR_SKIP)
            (findViewById<View>(R.id.normalSkipText) as CustomizedFontTextView).setOnClickListener {
                (findViewById<View>(R.id.progressBar) as ProgressBar).visibility = View.VISIBLE
                (findViewById<View>(R.id.normalSkipText) as CustomizedFontTextView).visibility = View.GONE
                // The skip is sent as a setting keyed by SKIP_EVALUATION_SETTING_KEY with the
                // current unit id as its value. The skip text is hidden and the progress bar shown
                // while the request runs.
                presenter.levelZeroUpdateEvaluation(SKIP_EVALUATION_SETTING_KEY, presenter.levelZeroEvaluation!!.unitId.toString())
            }
        } else if (type == 1) {
            (findViewById<View>(R.id.editBack) as RelativeLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.editTitleText) as CustomizedFontTextView).text = Utils.getLevelBlurbTransaltion(presenter.getUnitName())
            (findViewById<View>(R.id.performanceRelativeLayout) as RelativeLayout).visibility = View.GONE
            (findViewById<View>(R.id.backButton) as ImageView).setOnClickListener {
                onClosePage(true)
            }
        } else if (type == 2) {
            (findViewById<View>(R.id.performanceRelativeLayout) as RelativeLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.editBack) as RelativeLayout).visibility = View.GONE
            (findViewById<View>(R.id.backIcon) as ImageView).setOnClickListener {
                onClosePage(true)
            }
            (findViewById<View>(R.id.titleText) as CustomizedFontTextView).text = Utils.getLevelBlurbTransaltion(presenter.getUnitName())
            (findViewById<View>(R.id.rightText) as CustomizedFontTextView).text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_BAR_EDIT)
            (findViewById<View>(R.id.rightText) as CustomizedFontTextView).setOnClickListener {
                onChangeMode(1)
            }
            // From here on, closing the edit mode goes back to the review rather than finishing.
            isFromPerformance = true
        }
    }

    protected fun initPage() {

        (this.presenter as LevelZeroEvaluationsPresenter<*>).initModel(targetUnitIndex)

        (findViewById<View>(R.id.unitTargetList) as RecyclerView).layoutManager = LinearLayoutManager(this)
        // A new adapter is built on every call, so a mode change redraws the list with the new
        // type.
        levelZeroEvaluationsAdapter = LevelZeroEvaluationsAdapter(this, this.presenter.levelZeroEvaluation!!, this, this.presenter.getUnitName(), this.type, this.presenter.targetUnitIndex)
        (findViewById<View>(R.id.unitTargetList) as RecyclerView).adapter = levelZeroEvaluationsAdapter
        // The scroll is delayed 100 ms so it runs after the new adapter has laid out its rows.
        Handler(this.mainLooper).postDelayed({
            (findViewById<View>(R.id.unitTargetList) as RecyclerView).scrollToPosition(0)
        }, 100)

        // The action bar depends on the presenter model, so it is set up after initModel.
        initActionBar(type)
    }

    override fun onBackPressed() {
        onClosePage(true)
    }

    override fun onNewIntent(newIntent: Intent) {
        // The new extras replace the current mode and unit before the page is rebuilt; missing
        // extras fall back to mode 0 and index -1.
        type = newIntent.getIntExtra("evaluationType", 0)
        targetUnitIndex = newIntent.getIntExtra("targetUnitIndex", -1)
        initPage()
        super.onNewIntent(newIntent)
    }

    /*
        Listener from adapter
     */

    override fun optionSelected() {
        if ((findViewById<View>(R.id.unitTargetList) as RecyclerView).adapter != null) {
            (findViewById<View>(R.id.unitTargetList) as RecyclerView).adapter!!.notifyDataSetChanged()
        }
    }

    override fun refreshView() {
        if ((findViewById<View>(R.id.unitTargetList) as RecyclerView).adapter != null) {
            (findViewById<View>(R.id.unitTargetList) as RecyclerView).adapter!!.notifyDataSetChanged()
        }
    }

    override fun setEvaluation(unitId: Int, academicOptionId: Int, confidenceOptionId: Int, goalOptionId: Int) {
        (this.presenter as LevelZeroEvaluationsPresenter<*>).setEvaluation(unitId, academicOptionId, confidenceOptionId, goalOptionId)
    }

    /*
        Callback from presenter
     */

    override fun skipSuccess() {
        // The progress bar is changed through runOnUiThread, since this callback may arrive off
        // the UI thread.
        runOnUiThread {
            (findViewById<View>(R.id.progressBar) as ProgressBar).visibility = View.INVISIBLE
        }
        evaluateNextUnitIfNeeded()
       // The skip flag is recorded after the move to the next unit has been requested.
       presenter.levelZeroEvaluation?.hasSkiped = true
    }

    override fun skipFailed() {
        runOnUiThread {
            (findViewById<View>(R.id.progressBar) as ProgressBar).visibility = View.INVISIBLE
        }
        evaluateNextUnitIfNeeded()
        presenter.levelZeroEvaluation?.hasSkiped = false
    }

    override fun submitSuccess() {
        evaluateNextUnitIfNeeded()
    }

    override fun submitFailed() {
        runOnUiThread {
            // The adapter is marked failed and redrawn so the failure shows on the current unit.
            levelZeroEvaluationsAdapter?.setEvaluationFailed()
            levelZeroEvaluationsAdapter?.myNotifyDataChanged()
        }
    }

    override fun createPresenter(): LevelZeroEvaluationsPresenter<ILevelZeroEvaluationsView> {
        return LevelZeroEvaluationsPresenter<ILevelZeroEvaluationsView>(this, this, targetUnitIndex)
    }
    /*
        No need for this activity
     */
    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
        //no need
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
        //no need
    }

    override fun updateModelData(viewModel: Any?) {
        //no need
    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {
        //no need
    }

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
        //no need
    }

}
