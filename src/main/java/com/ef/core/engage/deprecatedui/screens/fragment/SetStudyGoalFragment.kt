/*
 * Shows a pager of study plan levels from which the user picks one as a study goal and submits it.
 * A legal disclaimer popup must be handled before the confirm button is enabled. On resume it asks
 * the study plan service for level info and shows a loading state. Results come back as sticky
 * EventBus events, each removed from the bus once final and then turned into UI changes.
 * updateViews rebuilds the pager and confirm button from the user's cached level infos, and a
 * LiveData observer keeps the button's enabled state in step with the disclaimer.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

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
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.isDebugBuildOnEmulator
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.adapter.StudyPlanLevelSetInfoAdapter
import com.ef.core.engage.deprecatedui.screens.components.LegalDisclaimerView
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanViewPager
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.utils.StudyPlanUtils
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanInfoEvent
import com.ef.engage.domainlayer.execution.events.SubmitStudyPlanEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.model.GetLegalDisclaimer
import com.ef.engage.domainlayer.model.StudyPlanLevelInfo
import com.ef.engage.domainlayer.model.User
import java.util.ArrayList
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Create it through newInstance: updateViews reads the show_back_button argument with arguments!!,
 * which throws if no arguments bundle was set.
 */
class SetStudyGoalFragment : BaseFragment() {



    @BindView(R.id.button_set_goal)
    internal lateinit var setGoalBtn: Button
    @BindView(R.id.progress_bar_loading)
    internal lateinit var loadingProgressBar: ProgressBar
    @BindView(R.id.back_button)
    internal lateinit var backButton: ImageButton
    @BindView(R.id.confirm_button_layout)
    internal lateinit var confirmButtonLayout: ButtonLayout
    @BindView(R.id.set_goal_title)
    internal lateinit var titleView: TextView
    @BindView(R.id.set_goal_title_layout)
    internal lateinit var titleViewLayout: RelativeLayout
    @BindView(R.id.set_goal_view)
    internal lateinit var setGoalView: RelativeLayout
    @BindView(R.id.view_pager_set_goal)
    internal lateinit var viewPager: StudyPlanViewPager

    /**
     * Rebuilt on every updateViews call and null before the first one. The disclaimer observer
     * checks for null, but the processing helpers use !! and expect updateViews to have run.
     */
    private var confirmButtonHelper: ButtonLayoutHelper? = null

    /**
     * Set in onAttach only when the host context implements BackEventListener. While null, the
     * back button and the error dialog's negative action finish the activity instead.
     */
    internal var backEventListener: BackEventListener? = null

    /**
     * The same list instance is handed to the pager adapter, so it is cleared and refilled in
     * place and a pager index maps straight into it.
     */
    private val studyPlanLevelInfos = ArrayList<StudyPlanLevelInfo>()

    /**
     * Assigned in onCreate. updateViews reads its disclaimer LiveData, which works because
     * onCreateView runs after onCreate.
     */
    private lateinit var user: User
    internal var legalDisclaimerView: LegalDisclaimerView? = null
    private var comeFromType = 0
    private var showBackButton = false
    /**
     * Combined with showBackButton to pick the extra passed to processErrorWithExtra on an info
     * failure.
     */
    private var fromMonthlyReport = false
    /**
     * Bound to the main looper, so the delayed disclaimer task runs on the UI thread.
     */
    internal var handler = Handler(Looper.getMainLooper())

    /**
     * Posted one second after setShowLegalDisclaimerIfNeeded. It returns quietly when the fragment
     * has no activity or no disclaimer view has been built.
     */
    internal var showDisclaimerTask: Runnable = Runnable {
        val activity = activity as BaseSimpleActivity? ?: return@Runnable
        if (legalDisclaimerView != null) {
            this@SetStudyGoalFragment.legalDisclaimerView!!.initialise()
            activity.alertMessageComponent.showPopupWindowModalBox(
                this@SetStudyGoalFragment.legalDisclaimerView, false
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BackEventListener) {
            backEventListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val domainProvider = EFDroidApp.get().domainProvider

        user = domainProvider.user
        // The observer is bound to the fragment's lifecycle. When needShow is true the confirm
        // button is disabled, and when it turns false the button is enabled.
        user.studyPlanDisclaimerLiveData.observe(this,
            Observer<GetLegalDisclaimer> { disclaimer ->
                if (this@SetStudyGoalFragment.confirmButtonHelper != null) {
                    Timber.i(">>> disclaimer changed to : %s", disclaimer)
                    this@SetStudyGoalFragment.confirmButtonHelper!!.setEnabled(
                        !disclaimer.needShow
                    )
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.deprecated_fragment_set_study_goal, container, false)

        // Views must be bound before updateViews touches them. runOnUiThread runs the block at
        // once when already on the UI thread.
        ButterKnife.bind(this, view)
        updateViews()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume means returning to the screen refreshes the level list.
        EFDroidApp.get().domainProvider.studyPlanService.fetchStudyPlanInfo()
        // Loading stays shown until a StudyPlanInfoEvent with status SUCCESS, or a FAILURE with cached
        // level infos, calls showLoading(false).
        showLoading(true)
        // The disclaimer is checked again after a SUCCESS info event, once data has arrived.
        setShowLegalDisclaimerIfNeeded()

        StudyPlanUtils.finishLaunchingStudyPLanSetGoal()
    }

    override fun onPause() {
        super.onPause()
        // Drops a pending popup so it is not shown after pause; onResume posts it again if it is
        // still needed.
        handler.removeCallbacks(showDisclaimerTask)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun setComeFromType(comeFromType: Int) {
        this.comeFromType = comeFromType
    }

    /**
     * Overrides the flag that newInstance sets from comeFromType.
     */
    fun setFromMonthlyReport(fromMonthlyReport: Boolean) {
        this.fromMonthlyReport = fromMonthlyReport
    }

    // Logs the sticky event and removes it from the bus once it has reached a final status.
    private fun consumeStickyEvent(event: Any, methodName: String) {
        if (event !is StickyEvent) return
        // The smart cast to StickyEvent lets the event be read as a BaseEvent for its status.
        val stickyEvent: BaseEvent = event
        val eventClass = stickyEvent.javaClass
        // Statuses CANCELLED, FAILURE, SUCCESS and DEFAULT count as final, so the event is dropped from the bus
        // here. A later subscriber would otherwise get the stale result again, because EventBus
        // hands a sticky event to each new subscriber. STARTED stays sticky, so an in-progress state
        // is still delivered.
        when (stickyEvent.status) {
            BaseEvent.CANCELLED, BaseEvent.FAILURE, BaseEvent.SUCCESS, BaseEvent.DEFAULT -> {
                Timber.i(
                    ">>> consuming sticky event ( name : %s, status : %d), removed now",
                    eventClass.simpleName, stickyEvent.status
                )
                EventBus.getDefault().removeStickyEvent(eventClass)
                EventBus.getDefault().removeStickyEvent(stickyEvent)
            }
            BaseEvent.STARTED -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, methodName)
        }
    }

    @Subscribe(sticky = true)
    fun processSubmitStudyPlanEvent(submitStudyPlanEvent: SubmitStudyPlanEvent) {
        // Consumed before the status is handled, so the final event is gone even when the SUCCESS
        // branch finishes the activity.
        consumeStickyEvent(submitStudyPlanEvent, "processSubmitStudyPlanEvent")
        // Other statuses, such as CANCELLED or DEFAULT, do nothing here beyond removal from the
        // bus.
        when (submitStudyPlanEvent.status) {
            BaseEvent.FAILURE -> {
                onSubmitStudyPlanFailed()
                val activity = activity as BaseActivity<*, *>?
                if (activity != null) {
                    activity.presenter.processError(submitStudyPlanEvent.errorCode, submitStudyPlanEvent.errorMessage)
                }
            }
            BaseEvent.STARTED -> setConfirmButtonProcessing(true)
            BaseEvent.SUCCESS -> {
                // The user's need-create flag is cleared and weekly reset info requested before
                // the activity finishes with RESULT_OK for its caller.
                EFDroidApp.get().domainProvider.user.setStudyPlanNeedCreate(false)
                EFDroidApp.get().domainProvider.studyPlanService.getWeeklyResetInfo()
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }


    private fun onSubmitStudyPlanFailed() {
        // Hops to the UI thread because @Subscribe with the default thread mode delivers on
        // whatever thread posted the event.
        requireActivity().runOnUiThread { confirmButtonHelper!!.setProcessing(false) }
    }

    @Subscribe(sticky = true)
    fun processStudyPlanInfoEvent(studyPlanInfoEvent: StudyPlanInfoEvent) {
        consumeStickyEvent(studyPlanInfoEvent, "processStudyPlanInfoEvent")
        // Level data is read from the user, not from the event.
        val levelInfos = EFDroidApp.get().domainProvider.user.studyPlanLevelInfos
        val activity = activity as BaseActivity<*, *>?
        when (studyPlanInfoEvent.status) {
            BaseEvent.FAILURE -> {
                // When an earlier fetch left level infos on the user, they are shown despite the
                // failure. With none, loading stays shown behind the error dialog.
                if (levelInfos != null && !levelInfos.isEmpty()) {
                    showLoading(false)
                    updateViews()
                }
                if (activity != null) {
                    activity.alertMessageComponent.hideDialogInProgress()
                    activity.presenter.processErrorWithExtra(
                        studyPlanInfoEvent.errorMessage,
                        studyPlanInfoEvent.errorCode,
                        ErrorDialogCallback(this),
                        if (!showBackButton && !fromMonthlyReport) null else showBackButton
                    )
                }
            }
            BaseEvent.SUCCESS -> {
                showLoading(false)
                updateViews()
                if (activity != null) {
                    // Clears the material dialog and the in-progress dialog so the refreshed list
                    // is not covered by them.
                    activity.alertMessageComponent.resetMaterialDialog()
                    activity.alertMessageComponent.hideDialogInProgress()
                }
                setShowLegalDisclaimerIfNeeded()
            }
        }
    }

    private fun confirmStudyPlan() {
        // Expects a non-empty list whose order matches the pager pages; the page on screen picks
        // the level.
        val levelID = studyPlanLevelInfos[viewPager.currentItem].levelId
        EFDroidApp.get().domainProvider.studyPlanService.submitStudyPlan(levelID)
    }

    /**
     * Returns the first level marked default, or 0 when none is or the list is empty. Example:
     * defaults [false, true, true] give 1.
     */
    private fun getDefaultInfoItem(): Int {
        for (i in studyPlanLevelInfos.indices) {
            if (studyPlanLevelInfos[i].isDefault)
                return i
        }

        return 0
    }

    private fun initSetGoalInfoView(): View {
        val layout = requireActivity().layoutInflater.inflate(R.layout.deprecated_popupwindow_set_goal_info, null)

        val contentText = layout.findViewById<TextView>(R.id.set_goal_info_text)
        // The two commitment blurbs are joined with a blank line between them.
        contentText.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT) + "\n\n" +
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_MORE)

        val okButton = layout.findViewById<Button>(R.id.continue_button)
        okButton.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        // OK dismisses the confirm popup opened by the title click in setInfoOnClickListener.
        okButton.setOnClickListener {
            (activity as BaseSimpleActivity).alertMessageComponent
                .dismissConfirmPopupWindow()
        }

        return layout
    }

    private fun setConfirmButtonProcessing(isProcessing: Boolean) {
        requireActivity().runOnUiThread { confirmButtonHelper!!.setProcessing(isProcessing) }
    }

    @Subscribe(sticky = true)
    fun processConfirmLegalDisclaimerEvent(event: ConfirmLegalDisclaimerEvent) {
        consumeStickyEvent(event, "processConfirmLegalDisclaimerEvent")
        // Statuses other than SUCCESS, FAILURE and STARTED are only removed from the bus.
        if (event.status == BaseEvent.SUCCESS) {
            confirmLegalDisclaimerSucceed()
        } else if (event.status == BaseEvent.FAILURE) {
            confirmLegalDisclaimerFailed()
            val activity = activity as BaseActivity<*, *>?
            if (activity != null) {
                activity.presenter.processError(event.errorCode, event.errorMessage)
            }
        } else if (event.status == BaseEvent.STARTED) {
            confirmLegalDisclaimerStart()
        }
    }

    private fun confirmLegalDisclaimerStart() {
        // Each disclaimer callback is skipped when no disclaimer view exists yet and runs on the
        // UI thread because event delivery may be off it.
        requireActivity().runOnUiThread {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.onConfirmStart()
            }
        }
    }

    private fun confirmLegalDisclaimerFailed() {
        requireActivity().runOnUiThread {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.onConfirmStop()
            }
        }
    }

    private fun confirmLegalDisclaimerSucceed() {
        requireActivity().runOnUiThread {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.onConfirmSuccess()
            }
        }
    }

    private fun setInfoOnClickListener() {
        titleViewLayout.setOnClickListener {
            (activity as BaseSimpleActivity).alertMessageComponent.showConfirmPopupWindow(
                initSetGoalInfoView(), null
            )
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both views' layout space, so toggling does not shift the
     * screen.
     */
    private fun showLoading(isShow: Boolean) {
        requireActivity().runOnUiThread {
            setGoalView.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
            loadingProgressBar.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun setShowLegalDisclaimerIfNeeded() {
        var mNeedShowDisclaimerBox = false
        if (Utils.needShowLegalDisclaimerPopup()) {
            mNeedShowDisclaimerBox = true
        }

        if (mNeedShowDisclaimerBox) {
            // The view is built once and reused on later resumes; it is made focusable only on a
            // debug build running on an emulator.
            if (legalDisclaimerView == null) {
                val activity = activity as BaseSimpleActivity? ?: return
                legalDisclaimerView = LegalDisclaimerView(activity, activity)
                if (isDebugBuildOnEmulator()) {
                    legalDisclaimerView!!.isFocusable = true
                }
            }

            // Removing before posting keeps at most one pending show. Calls within a second push
            // the popup to one second after the last call.
            handler.removeCallbacks(showDisclaimerTask)
            handler.postDelayed(showDisclaimerTask, 1000)
        }
    }

    private fun updateViews() {
        requireActivity().runOnUiThread {
            // Clearing first keeps repeated calls from duplicating entries.
            studyPlanLevelInfos.clear()
            // use value in user first.
            val levelInfos = EFDroidApp.get().domainProvider.user.studyPlanLevelInfos
            if (levelInfos != null && !levelInfos.isEmpty()) {
                this@SetStudyGoalFragment.studyPlanLevelInfos.addAll(levelInfos)
            }

            // Read on every rebuild, so the back button follows the fragment's arguments.
            this@SetStudyGoalFragment.showBackButton =
                arguments!!.getBoolean("show_back_button", false)
            this@SetStudyGoalFragment.backButton.visibility =
                if (this@SetStudyGoalFragment.showBackButton) View.VISIBLE else View.INVISIBLE
            this@SetStudyGoalFragment.backButton.setOnClickListener {
                if (backEventListener != null) {
                    backEventListener!!.onBackEvent()
                } else {
                    requireActivity().finish()
                }
            }

            this@SetStudyGoalFragment.titleView.text =
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SET_STUDY_GOAL)

            // A fresh adapter is built on each call over the refilled list, and the pager then
            // jumps to the default level.
            val adapter = StudyPlanLevelSetInfoAdapter(
                activity as BaseSimpleActivity,
                this@SetStudyGoalFragment.studyPlanLevelInfos
            )
            viewPager.adapter = adapter
            viewPager.currentItem = getDefaultInfoItem()
            // Replaces any earlier helper, so the observer and the processing calls act on the
            // button state from the latest rebuild.
            confirmButtonHelper = ButtonLayoutHelper(confirmButtonLayout)
            var enable = true
            // A null value means the disclaimer state has not arrived. The button stays disabled
            // until the observer delivers a value with needShow false.
            val disclaimer = this@SetStudyGoalFragment.user.studyPlanDisclaimerLiveData.value
            if (disclaimer != null) {
                enable = !disclaimer.needShow
                confirmButtonHelper!!.setEnabled(enable)
                Timber.i(">>> confirmButtonHelper updated status | enabled : %b", enable)
            } else {
                confirmButtonHelper!!.setEnabled(false)
                Timber.i(">>> confirmButtonHelper updated status | enabled : %b", false)
            }
            confirmButtonHelper!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val levelId = this@SetStudyGoalFragment.studyPlanLevelInfos[viewPager.currentItem].levelId
                    val levelNo = this@SetStudyGoalFragment.studyPlanLevelInfos[viewPager.currentItem].levelNo
                    // Submits the level of the page currently shown; the service answers with
                    // SubmitStudyPlanEvent.
                    confirmStudyPlan()
                }
            })

            this@SetStudyGoalFragment.setGoalBtn.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONFIRM)

            setInfoOnClickListener()
        }
    }

    /**
     * Handles the info-failure error dialog: negative leaves the screen like the back button, and
     * positive retries the fetch.
     */
    private class ErrorDialogCallback(private val fragment: SetStudyGoalFragment) : MaterialDialog.ButtonCallback() {

        override fun onNegative(dialog: MaterialDialog) {
            if (fragment.backEventListener != null) {
                fragment.backEventListener!!.onBackEvent()
            } else {
                fragment.requireActivity().finish()
            }
        }

        override fun onPositive(dialog: MaterialDialog) {
            super.onPositive(dialog)
            // run() is called directly with no Timer, so the fetch starts at once on the thread
            // that calls onPositive.
            object : TimerTask() {
                override fun run() {
                    EFDroidApp.get().domainProvider.studyPlanService.fetchStudyPlanInfo()
                }
            }.run()
        }
    }

    /**
     * Implemented by a host activity that wants to handle back itself instead of being finished.
     */
    interface BackEventListener {
        fun onBackEvent()
    }

    companion object {

        /**
         * Values for comeFromType. In this class only COME_FROM_MONTHLY_REPORT is checked, in
         * newInstance, where it sets fromMonthlyReport.
         */
        const val AUTO_NAVIGATE = 0
        const val COME_FROM_PROGRESS = 1
        const val COME_FROM_MONTHLY_REPORT = 2

        @JvmStatic
        fun newInstance(backEnable: Boolean, comeFromType: Int): SetStudyGoalFragment {
            val instance = SetStudyGoalFragment()
            instance.comeFromType = comeFromType
            if (comeFromType == COME_FROM_MONTHLY_REPORT) {
                instance.fromMonthlyReport = true
            }
            val bundle = Bundle()
            bundle.putBoolean("show_back_button", backEnable)
            instance.arguments = bundle

            return instance
        }
    }
}
