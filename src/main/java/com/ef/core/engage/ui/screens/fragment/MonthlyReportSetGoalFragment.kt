/*
 * Shows a monthly study-plan report: the user's progress status, a recommendation, a one-page
 * pager with the target level info and proverb, and one or two buttons whose actions depend on
 * that status. onCreateView asks the study plan service to fetch the goal level info and proverb,
 * then renders at once from the user's cached targetLevelInfo and studyPlanOverall. Results come
 * back as sticky EventBus events. A successful fetch hides the spinner and renders again, and a
 * failure offers retry or close. A submit event finishes the activity on success or re-enables the
 * white button on failure.
 */
package com.ef.core.engage.ui.screens.fragment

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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.adapter.StudyPlanMonthlyReportSetInfoAdapter
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.screens.widget.StudyPlanViewPager
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetGoalLevelInfoAndProverbEvent
import com.ef.engage.domainlayer.execution.events.SubmitStudyPlanEvent
import com.ef.engage.domainlayer.model.Proverb
import com.ef.engage.domainlayer.model.StudyPlanLevelInfo
import com.ef.engage.domainlayer.model.StudyPlanOverall

import java.util.TimerTask

import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class MonthlyReportSetGoalFragment : BaseFragment() {
    @BindView(R.id.progress_bar_loading)
    lateinit var loadingProgressBar: ProgressBar

    @BindView(R.id.proress_status_textview)
    lateinit var progressStatusTextView: TextView

    @BindView(R.id.recommend_textview)
    lateinit var recommendTextView: TextView

    @BindView(R.id.progress_bar_fetch)
    lateinit var fetchProgressBar: ProgressBar

    @BindView(R.id.button_black)
    lateinit var blackBtn: Button

    @BindView(R.id.white_confirm_button_layout)
    lateinit var whiteBtnLayout: RelativeLayout

    @BindView(R.id.button_white)
    lateinit var whiteBtn: Button

    @BindView(R.id.view_pager_set_goal)
    lateinit var viewPager: StudyPlanViewPager

    /**
     * Refreshed from the user on every updateViews call, and replaced by an empty
     * StudyPlanLevelInfo when the user has none, so the BEHIND_SCHEDULE branch's !! dereference is
     * never reached while it is null.
     */
    private var targetLevelInfo: StudyPlanLevelInfo? = null
    /**
     * Stays null until a fetch event carries a Proverb; the adapter receives whatever value it
     * holds at render time.
     */
    private var proverb: Proverb? = null

    /**
     * Set true by either button tap and reset to false in onCreateView.
     */
    private var intentToChangeGoal = false

    /**
     * Called from every updateViews run, so each call replaces the previous click listeners with
     * ones bound to the latest status.
     */
    private fun setButtonOnclickListener(progressStatus: StudyPlanOverall.ProgressStatus) {
        blackBtn.setOnClickListener {
            intentToChangeGoal = true
            when (progressStatus) {

                // When on track, the single visible button simply closes the screen.
                StudyPlanOverall.ProgressStatus.ON_TRACK -> activity!!.finish()

                StudyPlanOverall.ProgressStatus.BEHIND_SCHEDULE, StudyPlanOverall.ProgressStatus.AHEAD_SCHEDULE -> {

                    // With a nullable cast, a detached fragment skips the dialog instead of
                    // failing.
                    val activity = activity as BaseSimpleActivity?

                    if (activity != null) {

                        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_REPORT_POPUP_TITLE)
                        val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_REPORT_POPUP_BODY)
                        val okButtonText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
                        val cancelButtonText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
                        activity.alertMessageComponent.showAlertDialogTwoButtons(title, content, okButtonText, cancelButtonText, object : MaterialDialog.ButtonCallback() {

                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)

                                // Connectivity is checked when the dialog is confirmed, not when
                                // the button is tapped.
                                val connService = AndroidConnectivityService.getInstance(activity)

                                if (connService.isAppOnline) {
                                    val tag = SetStudyGoalFragment::class.java.name
                                    val transaction = getActivity()!!.getSupportFragmentManager().beginTransaction()
                                    // add rather than replace keeps this fragment beneath the goal
                                    // setter, and the back-stack entry returns the user here on
                                    // back.
                                    transaction.add(android.R.id.content, SetStudyGoalFragment.newInstance(false, SetStudyGoalFragment.COME_FROM_MONTHLY_REPORT), tag)
                                    transaction.addToBackStack(tag)
                                    transaction.commit()

                                } else {
                                    val currentActivity = getActivity() as BaseSimpleActivity?

                                    if (currentActivity != null) {
                                        currentActivity.alertMessageComponent
                                                .showAlertDialog(Utils.getStaticTranslation(
                                                        ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT))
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
            intentToChangeGoal = true
            when (progressStatus) {

                // For ahead or behind, the white button accepts the current plan and closes. When
                // on track, its layout is hidden, so the empty branch is not reached by a tap.
                StudyPlanOverall.ProgressStatus.BEHIND_SCHEDULE, StudyPlanOverall.ProgressStatus.AHEAD_SCHEDULE -> activity!!.finish()

                else -> {
                }
            }
        }
    }

    /**
     * Only ON_TRACK hides the white button layout, and only the two off-track states hide
     * fetchProgressBar. No branch makes a view visible again.
     */
    private fun setProgressStatusTextView(status: StudyPlanOverall.ProgressStatus) {
        when (status) {
            StudyPlanOverall.ProgressStatus.ON_TRACK -> {
                progressStatusTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ON_TRACK)
                recommendTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RECOMMEND_FOLLOW_YOUR_GOAL)
                blackBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_GOT_IT)
                whiteBtnLayout.visibility = View.GONE
            }

            StudyPlanOverall.ProgressStatus.AHEAD_SCHEDULE -> {
                progressStatusTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AHEAD_SCHEDULE)
                recommendTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RECOMMEND_AHEAD_OF)
                blackBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_PLAN)
                fetchProgressBar.visibility = View.GONE
                whiteBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_GOT_IT)
            }

            StudyPlanOverall.ProgressStatus.BEHIND_SCHEDULE -> {
                progressStatusTextView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEHIND_SCHEDULE)
                // Behind schedule has two wordings, chosen by whether the required pace exceeds
                // the maximum.
                recommendTextView.text = Utils.getStaticTranslation(
                        if (targetLevelInfo!!.isPaceGreaterThanMax)
                            ApplicationBlurbs.BLURB_BEHIND_SCHEDULE_GREATER_THAN_MAX
                        else
                            ApplicationBlurbs.BLURB_BEHIND_SCHEDULE_MONTHLY_REPORT)
                blackBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_PLAN)
                fetchProgressBar.visibility = View.GONE
                whiteBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_GOT_IT)
            }

            else -> {
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's layout space, so other views do not shift
     * when it toggles.
     */
    internal fun showLoading(show: Boolean) {
        activity!!.runOnUiThread {
            loadingProgressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_monthly_report_set_goal, container, false)
        ButterKnife.bind(this, view)

        // The fetch runs asynchronously, and its outcome reaches
        // processGetGoalLevelInfoAndProverbEvent.
        EFDroidApp.get().domainProvider.studyPlanService.getGoalStudyPlanInfoAndProverb()

        intentToChangeGoal = false

        // Renders right away from cached user data, so the screen is filled before any fetch event
        // arrives.
        updateViews()

        return view
    }

    override fun onResume() {
        super.onResume()
        // The spinner is shown only when no level info is cached yet. It is hidden again by the
        // finished (SUCCESS) event.
        if (EFDroidApp.get().domainProvider.user.targetLevelInfo == null) {
            showLoading(true)
        }
    }

    internal fun updateViews() {
        activity!!.runOnUiThread {
            // This must be assigned before setProgressStatusTextView runs, because the
            // behind-schedule branch reads it.
            targetLevelInfo = EFDroidApp.get().domainProvider.user.targetLevelInfo
            if (targetLevelInfo == null) {
                targetLevelInfo = StudyPlanLevelInfo()
            }

            val status = EFDroidApp.get().domainProvider.user.studyPlanOverall.progressStatus
            setProgressStatusTextView(status)

            // A one-element list gives the pager exactly one page, which is why the current item
            // is fixed at 0.
            val list = ArrayList<StudyPlanLevelInfo?>()
            list.add(this@MonthlyReportSetGoalFragment.targetLevelInfo)
            val adapter = StudyPlanMonthlyReportSetInfoAdapter(activity as BaseSimpleActivity?, list, proverb)
            viewPager.adapter = adapter
            viewPager.currentItem = 0
            setButtonOnclickListener(status)
        }
    }

    /**
     * Being sticky, this handler also receives the most recent event posted before the fragment
     * subscribed, so a fetch that finished early is not lost.
     */
    @Subscribe(sticky = true)
    fun processGetGoalLevelInfoAndProverbEvent(event: GetGoalLevelInfoAndProverbEvent) {

        // The proverb is stored before the UI-thread block and whatever the status, so any later
        // render picks it up.
        if (event.getTaskResult() != null && event.getTaskResult().data is Proverb) {
            proverb = event.getTaskResult().data as Proverb
        }

        activity!!.runOnUiThread {
            when (event.status) {

                // finished
                BaseEvent.SUCCESS -> {
                    showLoading(false)
                    // Rendering again picks up the level info and proverb the fetch just stored.
                    updateViews()
                }

                // failed
                BaseEvent.FAILURE -> {
                    // The error dialog's negative button closes the screen, and its positive
                    // button repeats the same fetch. That outcome arrives through this handler
                    // again.
                    val baseActivity = activity as BaseActivity<*, *>?
                    if (baseActivity != null) {
                        baseActivity.presenter.processErrorWithExtra(
                                event.errorMessage, event.errorCode, object : MaterialDialog.ButtonCallback() {

                            override fun onNegative(dialog: MaterialDialog?) {
                                activity!!.finish()
                            }

                            override fun onPositive(dialog: MaterialDialog?) {
                                super.onPositive(dialog)
                                // The TimerTask is never scheduled on a Timer; calling run()
                                // directly starts the fetch synchronously on the current thread.
                                object : TimerTask() {
                                    override fun run() {
                                        EFDroidApp.get().domainProvider.studyPlanService.getGoalStudyPlanInfoAndProverb()
                                    }
                                }.run()
                            }
                        }, true)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Sticky like the fetch handler, so a submit result posted before subscription is still
     * delivered.
     */
    @Subscribe(sticky = true)
    fun processSubmitStudyPlanEvent(event: SubmitStudyPlanEvent) {
        activity!!.runOnUiThread {
            when (event.status) {

                // failed
                BaseEvent.FAILURE -> {
                    // After a failed submit, the fetch indicator is hidden and the white button
                    // accepts taps again so the user can retry.
                    fetchProgressBar.visibility = View.GONE
                    whiteBtn.isEnabled = true
                    val baseActivity = activity as BaseActivity<*, *>?
                    if (baseActivity != null) {
                        baseActivity.presenter.processError(event.errorCode, event.errorMessage)
                    }
                }

                // finished
                BaseEvent.SUCCESS -> activity!!.finish()

                else -> {
                }
            }
        }
    }

    companion object {

        /**
         * Supplies an empty arguments Bundle, so arguments is non-null even though no keys are
         * read.
         */
        @JvmStatic
        fun newInstance(): MonthlyReportSetGoalFragment {
            val fragment = MonthlyReportSetGoalFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
