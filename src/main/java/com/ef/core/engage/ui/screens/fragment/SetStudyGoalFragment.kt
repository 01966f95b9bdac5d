/*
 * Shows a pager of study plan levels, lets the user pick one as their study goal and submit it,
 * and gates the confirm button behind a legal disclaimer. onResume asks the study plan service for
 * level info and shows a spinner. The sticky StudyPlanInfoEvent handler then hides the spinner and
 * rebuilds the pager from the user's cached level infos in updateViews. The confirm button submits
 * the level on the current page, and a successful SubmitStudyPlanEvent finishes the host activity
 * with RESULT_OK. The disclaimer popup is posted one second later through a main-looper handler,
 * and the confirm button's enabled state follows the user's disclaimer LiveData.
 */
package com.ef.core.engage.ui.screens.fragment

import com.ef.core.basecomponent.utils.isDebugBuildOnEmulator

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.adapter.StudyPlanLevelSetInfoAdapter
import com.ef.core.engage.ui.screens.components.LegalDisclaimerView
import com.ef.core.engage.ui.screens.widget.ButtonLayout
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.screens.widget.StudyPlanViewPager
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.utils.StudyPlanUtils
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanInfoEvent
import com.ef.engage.domainlayer.execution.events.SubmitStudyPlanEvent
import com.ef.engage.domainlayer.model.StudyPlanLevelInfo
import com.ef.engage.domainlayer.model.User
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.util.TimerTask
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class SetStudyGoalFragment : BaseFragment() {
    /**
     * Picked up in onAttach when the host context implements it. The back button and the error
     * dialog's negative button call it, and they finish the activity when no listener is set.
     */
    interface BackEventListener {
        fun onBackEvent()
    }

    @BindView(R.id.set_goal_title)
    lateinit var titleView: TextView

    @BindView(R.id.view_pager_set_goal)
    lateinit var viewPager: StudyPlanViewPager

    @BindView(R.id.confirm_button_layout)
    lateinit var confirmButtonLayout: ButtonLayout

    @BindView(R.id.button_set_goal)
    lateinit var setGoalBtn: Button

    @BindView(R.id.back_button)
    lateinit var backButton: ImageButton

    @BindView(R.id.set_goal_view)
    lateinit var setGoalView: RelativeLayout

    @BindView(R.id.progress_bar_loading)
    lateinit var loadingProgressBar: ProgressBar

    @BindView(R.id.set_goal_title_layout)
    lateinit var titleViewLayout: RelativeLayout

    /**
     * Refreshed from the fragment arguments on each updateViews call. It also decides the last
     * argument passed to processErrorWithExtra when loading the info fails.
     */
    private var showBackButton = false
    private var fromMonthlyReport = false
    /**
     * Set by newInstance to one of the companion constants, and AUTO_NAVIGATE when none is given.
     */
    private var comeFromType = AUTO_NAVIGATE
    /**
     * Cleared and refilled on each updateViews call, so its indexes line up with the pager pages
     * built from it.
     */
    private val studyPlanLevelInfos = mutableListOf<StudyPlanLevelInfo>()
    private var user: User? = null
    private var confirmButtonHelper: ButtonLayoutHelper? = null
    /**
     * Created once, on the first call that finds the popup is needed, and then reused by later
     * scheduled runs.
     */
    var legalDisclaimerView: LegalDisclaimerView? = null
    var backEventListener: BackEventListener? = null

    fun setComeFromType(type: Int) {
        comeFromType = type
    }

    fun setFromMonthlyReport(fromMonthlyReport: Boolean) {
        this.fromMonthlyReport = fromMonthlyReport
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BackEventListener) {
            backEventListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = EFDroidApp.get().domainProvider.user
        // The observer is bound to the fragment lifecycle. Until updateViews creates
        // confirmButtonHelper, changes are ignored here, and updateViews reads the current value
        // itself. needShow true disables the button.
        user?.studyPlanDisclaimerLiveData?.observe(this) { disclaimer ->
            confirmButtonHelper?.let {
                Timber.i(">>> disclaimer changed to : %s", disclaimer)
                confirmButtonHelper?.setEnabled(!disclaimer.needShow)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_set_study_goal, container, false)
        // Binding must come before updateViews, which writes to the bound views.
        ButterKnife.bind(this, view)
        updateViews()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Each resume fetches again, and the spinner stays up until a StudyPlanInfoEvent arrives.
        EFDroidApp.get().domainProvider.studyPlanService.fetchStudyPlanInfo()
        showLoading(true)
        setShowLegalDisclaimerIfNeeded()
        StudyPlanUtils.finishLaunchingStudyPLanSetGoal()
    }

    override fun onPause() {
        super.onPause()
        // Drops a popup run still waiting on the handler, so the disclaimer does not open while
        // the fragment is paused.
        handler.removeCallbacks(showLegalDisclaimerPopupRunnable)
    }

    /**
     * As a sticky subscriber it also receives the most recent event of this type when it
     * registers, not only events posted afterwards.
     */
    @Subscribe(sticky = true)
    fun processSubmitStudyPlanEvent(submitStudyPlanEvent: SubmitStudyPlanEvent) {
        when (submitStudyPlanEvent.status) {
            BaseEvent.SUCCESS -> {
                // On success the user no longer needs a plan created. Weekly reset info is
                // requested, and the activity closes with RESULT_OK.
                EFDroidApp.get().domainProvider.user.isStudyPlanNeedCreate = false
                EFDroidApp.get().domainProvider.studyPlanService.getWeeklyResetInfo()
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
            BaseEvent.STARTED -> {
                setConfirmButtonProcessing(true)
            }

            // The processing state is cleared first so the button can be pressed again. The error
            // is shown only when the host is a BaseActivity.
            BaseEvent.FAILURE -> {
                onSubmitStudyPlanFailed()
                val activity: BaseActivity<*, *>? = getActivity() as BaseActivity<*, *>?
                if (activity != null) {
                    activity.presenter.processError(
                        submitStudyPlanEvent.errorCode,
                        submitStudyPlanEvent.errorMessage
                    )
                }
            }
            else -> {
            }
        }
    }

    @Subscribe(sticky = true)
    fun processStudyPlanInfoEvent(studyPlanInfoEvent: StudyPlanInfoEvent) {
        // Read before branching. On failure the pager is rebuilt only when cached level infos
        // exist, otherwise the spinner stays up behind the error dialog.
        val nativeUser = EFDroidApp.get().domainProvider.user.studyPlanLevelInfos
        val activity: BaseActivity<*, *>? = getActivity() as BaseActivity<*, *>?
        when (studyPlanInfoEvent.status) {
            BaseEvent.SUCCESS -> {
                showLoading(false)
                updateViews()
                activity?.alertMessageComponent?.resetMaterialDialog()
                activity?.alertMessageComponent?.hideDialogInProgress()
                setShowLegalDisclaimerIfNeeded()
            }
            BaseEvent.FAILURE -> {
                if (nativeUser != null && nativeUser.isNotEmpty()) {
                    showLoading(false)
                    updateViews()
                }
                activity?.run {
                    this.alertMessageComponent.hideDialogInProgress()
                    // The last argument is showBackButton when either flag is set, else null. For
                    // example, coming from the monthly report with no back button gives false, and
                    // with neither flag it gives null.
                    activity.presenter.processErrorWithExtra(
                        studyPlanInfoEvent.errorMessage,
                        studyPlanInfoEvent.errorCode,
                        object : MaterialDialog.ButtonCallback() {
                            override fun onNegative(dialog: MaterialDialog) {
                                backEventListener?.onBackEvent() ?: requireActivity().finish()
                            }

                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                // run() is called directly, so the new fetch starts right away on
                                // this thread rather than through a Timer. Its result comes back
                                // as another StudyPlanInfoEvent.
                                object : TimerTask() {
                                    override fun run() {
                                        EFDroidApp.get()
                                            .domainProvider.studyPlanService.fetchStudyPlanInfo()
                                    }
                                }.run()
                            }
                        },
                        if (showBackButton || fromMonthlyReport) showBackButton else null
                    )
                }

            }
            else -> {
            }
        }
    }

    /**
     * Called from onResume and after level info loads. Nothing is scheduled unless Utils reports
     * that the popup is needed. It returns early when the host is not a BaseSimpleActivity.
     */
    private fun setShowLegalDisclaimerIfNeeded() {
        if (Utils.needShowLegalDisclaimerPopup()) {
            if (legalDisclaimerView == null) {
                val activity = getActivity() as BaseSimpleActivity? ?: return
                legalDisclaimerView = LegalDisclaimerView(
                    activity,
                    activity
                )
                // Makes the disclaimer view focusable only in debug builds running on an emulator.
                if (isDebugBuildOnEmulator()) {
                    legalDisclaimerView!!.isFocusable = true
                }
            }
            // The popup opens one second after this call, on the main looper. A run still pending
            // from an earlier call is removed first.
            handler.removeCallbacks(showLegalDisclaimerPopupRunnable)
            handler.postDelayed(showLegalDisclaimerPopupRunnable, 1000)
        }
    }

    /**
     * Checks the host and the view again because it runs a second after scheduling, when the
     * activity may be gone. initialise is called before every showing.
     */
    val showLegalDisclaimerPopupRunnable = object : Runnable {
        override fun run() {
            val activity: BaseSimpleActivity? = getActivity() as BaseSimpleActivity?
            if (activity != null && legalDisclaimerView != null) {
                legalDisclaimerView!!.initialise()
                activity.alertMessageComponent.showPopupWindowModalBox(
                    legalDisclaimerView, false
                )
            }
        }
    }

    /**
     * Maps the disclaimer confirmation status onto the view. STARTED calls onConfirmStart, SUCCESS
     * calls onConfirmSuccess, and FAILURE calls onConfirmStop and also reports the error. Any
     * other status is ignored.
     */
    @Subscribe(sticky = true)
    fun processConfirmLegalDisclaimerEvent(confirmLegalDisclaimerEvent: ConfirmLegalDisclaimerEvent) {
        if (confirmLegalDisclaimerEvent.status == BaseEvent.SUCCESS) {
            confirmLegalDisclaimerSucceed()
        } else if (confirmLegalDisclaimerEvent.status == BaseEvent.FAILURE) {
            confirmLegalDisclaimerFailed()
            val activity: BaseActivity<*, *>? = getActivity() as BaseActivity<*, *>?
            if (activity != null) {
                activity.presenter.processError(
                    confirmLegalDisclaimerEvent.errorCode,
                    confirmLegalDisclaimerEvent.errorMessage
                )
            }
        } else if (confirmLegalDisclaimerEvent.status == BaseEvent.STARTED) {
            confirmLegalDisclaimerStart()
        }
    }

    /**
     * This helper and the two below it switch to the UI thread, because bus events can be
     * delivered on the thread that posted them. Each one calls requireActivity, so it needs an
     * attached host.
     */
    private fun confirmLegalDisclaimerStart() {
        requireActivity().runOnUiThread {
            legalDisclaimerView?.onConfirmStart()
        }
    }

    private fun confirmLegalDisclaimerSucceed() {
        requireActivity().runOnUiThread {
            legalDisclaimerView?.onConfirmSuccess()
        }
    }

    private fun confirmLegalDisclaimerFailed() {
        requireActivity().runOnUiThread {
            legalDisclaimerView?.onConfirmStop()
        }
    }

    private fun showLoading(shouldShowLoading: Boolean) {
        requireActivity().runOnUiThread {
            // INVISIBLE rather than GONE keeps both views' layout space, so the screen does not
            // shift when loading ends.
            setGoalView.visibility = if (shouldShowLoading) View.INVISIBLE else View.VISIBLE
            loadingProgressBar.visibility = if (shouldShowLoading) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Runs on view creation and after each info event. It rebuilds the list, adapter, listeners
     * and button state from the current domain user each time.
     */
    private fun updateViews() {
        requireActivity().runOnUiThread {
            studyPlanLevelInfos.clear()
            val nativeStudyPlans = EFDroidApp.get().domainProvider.user.studyPlanLevelInfos
            if (nativeStudyPlans != null &&
                !nativeStudyPlans.isEmpty()
            ) {
                studyPlanLevelInfos.addAll(nativeStudyPlans)
            }
            // The key matches the one written by newInstance, and it defaults to hidden when
            // absent.
            showBackButton = requireArguments().getBoolean("show_back_button", false)
            backButton.visibility = if (showBackButton) View.VISIBLE else View.INVISIBLE
            backButton.setOnClickListener {
                backEventListener?.onBackEvent() ?: requireActivity().finish()
            }
            titleView.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SET_STUDY_GOAL)

            // A new adapter is created on each rebuild over the shared list, and the pager opens
            // on the default level.
            val studyPlanLevelSetInfoAdapter =
                StudyPlanLevelSetInfoAdapter(activity as BaseSimpleActivity, studyPlanLevelInfos)
            viewPager.adapter = studyPlanLevelSetInfoAdapter
            viewPager.currentItem = getDefaultInfoItem()

            this.confirmButtonHelper = ButtonLayoutHelper(confirmButtonLayout)
            // With no disclaimer value yet, the button starts disabled until the observer in
            // onCreate reports one.
            user?.studyPlanDisclaimerLiveData?.value?.let {
                confirmButtonHelper?.setEnabled(!it.needShow)
                Timber.i(">>> confirmButtonHelper updated status | enabled : %b", !it.needShow)
            } ?: run {
                confirmButtonHelper?.setEnabled(false)
                Timber.i(">>> confirmButtonHelper updated status | enabled : %b", false)
            }
            // On click, confirmStudyPlan submits the level shown on the current page.
            confirmButtonHelper?.setOnClickListener {
                val levelId = studyPlanLevelInfos[viewPager.currentItem].levelId
                val levelNo = studyPlanLevelInfos[viewPager.currentItem].levelNo
                confirmStudyPlan()
            }
            // Gives the set-goal button its translated confirm label.
            setGoalBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONFIRM)

            setInfoOnClickListener()
        }
    }

    private fun confirmStudyPlan() {
        // The pager position indexes studyPlanLevelInfos because both come from the same
        // updateViews pass. The service reports progress through SubmitStudyPlanEvent.
        val levelId = studyPlanLevelInfos[viewPager.currentItem].levelId
        EFDroidApp.get().domainProvider.studyPlanService.submitStudyPlan(levelId)
    }

    /**
     * Returns the first level flagged isDefault, or 0 when none is flagged or the list is empty.
     * For example, flags [false, true, true] give 1.
     */
    private fun getDefaultInfoItem(): Int {
        for (index in 0 until studyPlanLevelInfos.size) {
            if (studyPlanLevelInfos[index].isDefault) {
                return index
            }
        }
        return 0
    }

    /**
     * Ends the confirm button's processing state after a failed submit, so the user can try again.
     */
    private fun onSubmitStudyPlanFailed() {
        requireActivity().runOnUiThread {
            confirmButtonHelper?.setProcessing(false)
        }
    }

    /**
     * Turned on by the STARTED submit event.
     */
    private fun setConfirmButtonProcessing(processing: Boolean) {
        requireActivity().runOnUiThread {
            confirmButtonHelper?.setProcessing(processing)
        }
    }

    /**
     * Tapping the title area opens a popup with the commitment text, inflated fresh on each tap.
     */
    private fun setInfoOnClickListener() {
        titleViewLayout.setOnClickListener { v: View? ->
            val customView = initSetGoalInfoView()
            (activity as BaseSimpleActivity?)!!.alertMessageComponent
                .showConfirmPopupWindow(customView, null)
        }
    }

    private fun initSetGoalInfoView(): View {
        val customView = requireActivity().layoutInflater.inflate(
            R.layout.popupwindow_set_goal_info,
            null
        )
        val resetInfoTextView = customView.findViewById<TextView>(R.id.set_goal_info_text)
        // The two commitment blurbs are joined with one blank line between them.
        resetInfoTextView.text =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT) +
                    "\n\n" +
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_MORE)
        val continueButton = customView.findViewById<Button>(R.id.continue_button)
        continueButton.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        // OK only dismisses the popup and sends nothing to the service.
        continueButton.setOnClickListener {
            (getActivity() as BaseSimpleActivity?)!!.alertMessageComponent.dismissConfirmPopupWindow()
        }
        return customView
    }

    /**
     * Bound to the main looper, so posted popup runs touch views on the UI thread. Only the
     * disclaimer runnable is posted here.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    companion object {
        // Only show_back_button is written to the arguments. comeFrom and the monthly-report flag
        // are set on the instance, and COME_FROM_MONTHLY_REPORT also sets fromMonthlyReport.
        @JvmStatic
        fun newInstance(showBackButton: Boolean, comeFrom: Int): SetStudyGoalFragment {
            val fragment =
                SetStudyGoalFragment()
            fragment.setComeFromType(comeFrom)
            if (comeFrom == COME_FROM_MONTHLY_REPORT) {
                fragment.setFromMonthlyReport(true)
            }
            val args = Bundle()
            args.putBoolean("show_back_button", showBackButton)
            fragment.setArguments(args)
            return fragment
        }

        // Values for comeFrom. COME_FROM_MONTHLY_REPORT is the only one checked here, and it
        // changes the error-dialog argument.
        const val AUTO_NAVIGATE = 0
        const val COME_FROM_PROGRESS = 1
        const val COME_FROM_MONTHLY_REPORT = 2
    }
}
