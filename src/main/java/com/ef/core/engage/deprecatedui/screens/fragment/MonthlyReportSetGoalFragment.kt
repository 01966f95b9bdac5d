/*
 * Shows a monthly study-plan report screen with a progress status line, a recommendation, a
 * one-page pager of target level info with a proverb, and one or two buttons whose actions depend
 * on the progress status. onCreateView binds the views, asks the study plan service for goal level
 * info and a proverb, and fills the views at once from the user's current data. The sticky
 * GetGoalLevelInfoAndProverbEvent then stores the proverb and fills the views again on SUCCESS, or
 * shows a retryable error on FAILURE. When the user is ahead or behind, the black button can open
 * SetStudyGoalFragment on top of this screen. A SubmitStudyPlanEvent closes the activity on
 * SUCCESS. levelInfo and proverb are shared between the event handler and updateViews.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.adapter.StudyPlanMonthlyReportSetInfoAdapter
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanViewPager
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetGoalLevelInfoAndProverbEvent
import com.ef.engage.domainlayer.execution.events.SubmitStudyPlanEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.Proverb
import com.ef.engage.domainlayer.model.StudyPlanLevelInfo
import com.ef.engage.domainlayer.model.StudyPlanOverall
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.TimerTask

class MonthlyReportSetGoalFragment : BaseFragment() {
    @BindView(R.id.button_black)
    lateinit var blackBtn: Button

    @BindView(R.id.button_white)
    lateinit var whiteBtn: Button

    @BindView(R.id.progress_bar_loading)
    lateinit var loadingProgressBar: ProgressBar

    @BindView(R.id.progress_bar_fetch)
    lateinit var fetchProgressBar: ProgressBar

    @BindView(R.id.view_pager_set_goal)
    lateinit var viewPager: StudyPlanViewPager

    @BindView(R.id.recommend_textview)
    lateinit var recommendTextView: TextView

    @BindView(R.id.proress_status_textview)
    lateinit var progressStatusTextView: TextView

    @BindView(R.id.white_confirm_button_layout)
    lateinit var whiteBtnLayout: RelativeLayout

    /**
     * Set by updateViews before it calls setProgressStatusTextView, which dereferences it with !!.
     * After updateViews it is never null, because it falls back to an empty StudyPlanLevelInfo.
     */
    private var levelInfo: StudyPlanLevelInfo? = null
    /**
     * Changes only when an event carries a Proverb, and is passed to the pager adapter as it is,
     * so it can still be null there.
     */
    private var proverb: Proverb? = null

    /**
     * Set to true when either button is clicked, and reset to false each time the view is created.
     */
    private var actionTaken: Boolean = false

    /**
     * Being sticky, the subscription also receives the last event of this type that was posted
     * before registration, so a result that arrived early is still handled.
     */
    @Subscribe(sticky = true)
    fun processGetGoalLevelInfoAndProverbEvent(event: GetGoalLevelInfoAndProverbEvent) {
        // Any data that is not a Proverb, null included, leaves the stored proverb unchanged,
        // while the status is still handled below.
        if (event?.taskResult?.getData() is Proverb) {
            proverb = event.taskResult.getData() as Proverb
        }
        // The views are touched only on the UI thread. activity!! throws if the fragment is no
        // longer attached when the event arrives.
        activity!!.runOnUiThread {
            // SUCCESS completes the load, FAILURE reports an error
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    showLoading(false)
                    updateViews()
                }
                BaseEvent.FAILURE -> {
                    val baseActivity = activity as BaseActivity<*, *>?
                    if(baseActivity!= null) {
                        // The presenter shows the error with two choices: the positive button asks
                        // the service for the data again and waits for the next event, and the
                        // negative button closes the activity.
                        baseActivity
                                .presenter.processErrorWithExtra(
                                event.errorMessage,
                                event.errorCode,
                                object : MaterialDialog.ButtonCallback() {
                                    override fun onPositive(dialog: MaterialDialog?) {
                                        super.onPositive(dialog)

                                        val clse =  object : TimerTask() {
                                            override fun run() {
                                                EFDroidApp.get().domainProvider.getStudyPlanService().getGoalStudyPlanInfoAndProverb()
                                            }
                                        }
                                        // run is called directly, so the request is made at once
                                        // on the thread of the dialog callback and no timer
                                        // schedules it.
                                        clse.run()
                                    }

                                    override fun onNegative(dialog: MaterialDialog?) {
                                        activity!!.finish()
                                    }
                                }, true
                        )

                    }
                }
            }
        }
    }

    @Subscribe(sticky = true)
    fun processSubmitStudyPlanEvent(event: SubmitStudyPlanEvent) {
        // The result of a study plan submission comes back through this handler and is also
        // handled on the UI thread.
        activity!!.runOnUiThread {
            // SUCCESS completes the submission, FAILURE reports an error
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    activity!!.finish()
                }
                BaseEvent.FAILURE -> {
                    // On FAILURE the fetch spinner is hidden and the white button is enabled
                    // again, so the user can try once more after the error is shown.
                    fetchProgressBar.visibility = View.GONE
                    whiteBtn.isEnabled = true
                    val baseActivity = activity as BaseActivity<*, *>?
                    if (baseActivity != null) {
                        baseActivity.presenter.processError(event.errorCode, event.errorMessage)
                    }
                }
            }
        }
    }

    /**
     * Runs on every updateViews and replaces the earlier listeners, so the buttons always act on
     * the most recently read progress status.
     */
    private fun setButtonOnclickListener(progressStatus: StudyPlanOverall.ProgressStatus) {
        blackBtn.setOnClickListener {
            actionTaken = true
            // ON_TRACK closes the screen. AHEAD_SCHEDULE and BEHIND_SCHEDULE ask for confirmation
            // first, and any other status does nothing.
            when (progressStatus) {
                StudyPlanOverall.ProgressStatus.ON_TRACK -> {
                    activity!!.finish()
                }
                StudyPlanOverall.ProgressStatus.AHEAD_SCHEDULE, StudyPlanOverall.ProgressStatus.BEHIND_SCHEDULE -> {
                    val activityBase = activity as BaseSimpleActivity?
                    if (activityBase != null) {
                        activityBase.alertMessageComponent
                                .showAlertDialogTwoButtons(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_REPORT_POPUP_TITLE),
                                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_REPORT_POPUP_BODY),
                                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL),
                                        object : MaterialDialog.ButtonCallback() {
                                            override fun onPositive(dialog: MaterialDialog?) {
                                                super.onPositive(dialog)
                                                // The online check runs when OK is pressed, not when
                                                // the dialog opens. When offline, only a network
                                                // error alert is shown.
                                                if (AndroidConnectivityService.getInstance(activityBase).isAppOnline) {
                                                    // The class name is used as both the fragment tag
                                                    // and the back stack name, so Back removes the added
                                                    // fragment and shows this screen again.
                                                    val tag = SetStudyGoalFragment::class.java.name
                                                    val transaction = this@MonthlyReportSetGoalFragment.activity!!
                                                            .supportFragmentManager
                                                            .beginTransaction()
                                                    // The fragment is added over the activity's content
                                                    // view rather than replacing it, so this fragment
                                                    // stays alive underneath.
                                                    transaction.add(
                                                            android.R.id.content,
                                                            SetStudyGoalFragment.newInstance(false, SetStudyGoalFragment.COME_FROM_MONTHLY_REPORT),
                                                            tag
                                                    )
                                                    transaction.addToBackStack(tag)
                                                    transaction.commit()
                                                } else {
                                                    val currentActivity = this@MonthlyReportSetGoalFragment.activity as BaseSimpleActivity?
                                                    if (currentActivity != null) {
                                                        currentActivity.alertMessageComponent
                                                                .showAlertDialog(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT))
                                                    }
                                                }
                                            }
                                        })
                    }
                }
                else -> {
                }
            }
        }

        whiteBtn.setOnClickListener {
            actionTaken = true
            // The white button acts only when the user is ahead or behind. For ON_TRACK its layout
            // is hidden by setProgressStatusTextView.
            when (progressStatus) {
                StudyPlanOverall.ProgressStatus.AHEAD_SCHEDULE, StudyPlanOverall.ProgressStatus.BEHIND_SCHEDULE -> {
                    activity!!.finish()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sets the status text, the recommendation and the button labels for each status. Only
     * ON_TRACK hides the white button layout, and statuses not listed leave every view as it is.
     */
    private fun setProgressStatusTextView(status: StudyPlanOverall.ProgressStatus) {
        when (status) {
            StudyPlanOverall.ProgressStatus.ON_TRACK -> {
                progressStatusTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_TRACK)
                recommendTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RECOMMEND_FOLLOW_YOUR_GOAL)
                blackBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_GOT_IT)
                whiteBtnLayout.visibility = View.GONE
            }
            StudyPlanOverall.ProgressStatus.BEHIND_SCHEDULE -> {
                progressStatusTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEHIND_SCHEDULE)
                // When behind schedule, a pace above the maximum picks the greater-than-max
                // recommendation, for example isPaceGreaterThanMax true gives
                // BLURB_BEHIND_SCHEDULE_GREATER_THAN_MAX. Otherwise the plain monthly-report text
                // is used.
                recommendTextView.text = if (levelInfo!!.isPaceGreaterThanMax) {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEHIND_SCHEDULE_GREATER_THAN_MAX)
                } else {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEHIND_SCHEDULE_MONTHLY_REPORT)
                }
                blackBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_PLAN)
                fetchProgressBar.visibility = View.GONE
                whiteBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_GOT_IT)
            }
            StudyPlanOverall.ProgressStatus.AHEAD_SCHEDULE -> {
                progressStatusTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AHEAD_SCHEDULE)
                recommendTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RECOMMEND_AHEAD_OF)
                blackBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_PLAN)
                fetchProgressBar.visibility = View.GONE
                whiteBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_GOT_IT)
            }
            else -> {
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space in the layout, so hiding it does not
     * shift the other views.
     */
    fun showLoading(isLoading: Boolean) {
        activity!!.runOnUiThread {
            loadingProgressBar.visibility = if (isLoading) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    /**
     * Reads everything from the current user each time it runs, so calling it again after SUCCESS
     * shows whatever level info the request stored.
     */
    fun updateViews() {
        activity!!.runOnUiThread {
            // getUser()!! and, below, getStudyPlanOverall()!! throw if the user or their overall
            // plan is missing.
            levelInfo = EFDroidApp.get().domainProvider.getUser()!!.getTargetLevelInfo()
            if(levelInfo == null) {
                levelInfo = StudyPlanLevelInfo()
            }
            val progressStatus = EFDroidApp.get().domainProvider.getUser()!!.getStudyPlanOverall()!!.getProgressStatus()
            setProgressStatusTextView(progressStatus)
            // The pager gets exactly one page, built from levelInfo and the current proverb, and
            // is moved to that page.
            val list = ArrayList<StudyPlanLevelInfo>()
            list!!.add(levelInfo!!)
            val adapter = StudyPlanMonthlyReportSetInfoAdapter(activity as BaseSimpleActivity, list!!, proverb)
            viewPager.setAdapter(adapter)
            viewPager.currentItem = 0
            setButtonOnclickListener(progressStatus)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.deprecated_fragment_monthly_report_set_goal, container, false)
        ButterKnife.bind(this, view)
        // The request starts before the views are filled. Its result comes back through
        // processGetGoalLevelInfoAndProverbEvent, which calls updateViews again on SUCCESS.
        EFDroidApp.get().domainProvider.getStudyPlanService().getGoalStudyPlanInfoAndProverb()
        // Reset here so each newly created view starts with no button recorded as clicked.
        actionTaken = false
        updateViews()
        return view
    }

    override fun onResume() {
        super.onResume()
        // The spinner shows only while level info is still missing. The SUCCESS event hides it.
        if (EFDroidApp.get().domainProvider.getUser()!!.getTargetLevelInfo() == null) {
            showLoading(true)
        }
    }

    companion object {
        /**
         * Attaches an empty arguments Bundle, so the fragment takes no parameters and builds its
         * content from the user and the events.
         */
        @JvmStatic
        fun newInstance(): MonthlyReportSetGoalFragment {
            val fragment = MonthlyReportSetGoalFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
