/*
 * Shows the user's study plan progress one level per page, with a button that asks for
 * confirmation and, if the app is online, hands control to the host through
 * OnCheckStudyProgressListener. On start, and whenever connectivity comes back, it asks the study
 * plan service to fetch progress and shows a spinner. The result arrives as a sticky
 * StudyPlanProgressEvent, which hides the spinner and rebuilds the pager from the progress list
 * stored on the user. When offline, it skips the fetch and builds the pager at once from whatever
 * progress is already stored.
 */
package com.ef.core.engage.ui.screens.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.android.base.ConnectedType
import com.ef.android.base.NetworkConnectivityMonitor
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.adapter.StudyPlanLevelProgressAdapter
import com.ef.core.engage.ui.screens.widget.ButtonLayout
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.screens.widget.StudyPlanViewPager
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.StudyPlanProgressEvent
import com.ef.engage.domainlayer.model.StudyPlanProgress
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class ChangeStudyProgressFragment : BaseFragment(), NetworkConnectivityMonitor.ConnectivityEventListener {
    /**
     * Recreated on every initViews call around confirmButtonLayout, so it exists only after
     * onCreateView has run initViews once.
     */
    protected lateinit var confirmButtonHelper: ButtonLayoutHelper
    @BindView(R.id.confirm_button_layout)
    internal lateinit var confirmButtonLayout: ButtonLayout
    @BindView(R.id.viewpager_unit_progress)
    internal lateinit var viewPager: StudyPlanViewPager
    @BindView(R.id.button_change_goal)
    internal lateinit var changeGoalBtn: Button
    @BindView(R.id.progress_bar_loading)
    internal lateinit var progressBar: ProgressBar
    @BindView(R.id.target_frame)
    internal lateinit var targetFrame: View
    @BindView(R.id.change_study_plan_view)
    internal lateinit var studyPlanView: LinearLayout
    /**
     * Set in onAttach and cleared in onDetach, so a confirm tap that lands after detach notifies
     * no one.
     */
    private var listener: OnCheckStudyProgressListener? = null

    interface OnCheckStudyProgressListener {
        fun onStudyPlanInfo()
    }

    /**
     * Sticky subscription, so the last posted StudyPlanProgressEvent is delivered on registration
     * as well as later ones. Views change only on the UI thread, and statuses other than SUCCESS and
     * FAILURE leave the spinner as it is.
     */
    @Subscribe(sticky = true)
    fun processStudyPlanProgressEvent(progressEvent: StudyPlanProgressEvent) {
        activity!!.runOnUiThread {
            // SUCCESS: progress fetched, FAILURE: fetch failed
            when (progressEvent.status) {
                BaseEvent.SUCCESS -> {
                    showLoading(false)
                    // Rebuilds the adapter from the user's stored list, which the fetch is
                    // expected to have refreshed.
                    initViews()
                }
                BaseEvent.FAILURE -> {
                    showLoading(false)
                    // Rebuilt on failure too, so any progress already stored stays visible behind
                    // the error.
                    initViews()
                    (activity as BaseActivity<*, *>?)?.presenter?.processError(progressEvent.errorCode, progressEvent.errorMessage)
                }
            }
        }
    }

    /**
     * The online check runs when the positive button is tapped, not when the dialog opens. If the
     * connection drops while the dialog is showing, the user gets the network error alert and the
     * listener is not called.
     */
    internal fun changeGoalClicked() {
        (activity as BaseSimpleActivity?)?.let { context ->
            val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_REPORT_POPUP_TITLE)
            val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_REPORT_POPUP_BODY)
            val ok = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
            val cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)

            context.alertMessageComponent.showAlertDialogTwoButtons(title, content, ok, cancel, object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    super.onPositive(dialog)
                    if (AndroidConnectivityService.getInstance(context).isAppOnline) {
                        listener?.onStudyPlanInfo()
                    } else {
                        (activity as BaseSimpleActivity?)?.alertMessageComponent?.showAlertDialog(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT))
                    }
                }
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the interface; any other context throws here, so a wrong host
        // fails as soon as the fragment attaches.
        if (context is OnCheckStudyProgressListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Only a reconnect triggers a fetch; a disconnect leaves the current views and spinner
     * unchanged.
     */
    override fun onConnectivityChanged(isConnected: Boolean, type: ConnectedType?) {
        if (isConnected) {
            fetchStudyPlanProgress()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_change_study_progress, container, false)
        ButterKnife.bind(this, view)
        initViews()
        return view
    }

    override fun onDestroyView() {
        // Paired with addListener in onViewCreated, so connectivity callbacks stop before the
        // bound views are torn down.
        AndroidConnectivityService.getInstance(activity).removeListener(this)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the fragment starts, on top of the initViews call in onCreateView that
        // already showed the stored data.
        fetchStudyPlanProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AndroidConnectivityService.getInstance(activity).addListener(this)
    }

    private fun fetchStudyPlanProgress() {
        // Online: the spinner stays up until a SUCCESS or FAILURE event arrives. Offline: stored
        // data is shown at once and no event is awaited.
        if (AndroidConnectivityService.getInstance(EFDroidApp.get()).isAppOnline) {
            EFDroidApp.get().domainProvider.studyPlanService.fetchStudyPlanProgress()
            showLoading(true)
        } else {
            initViews()
            showLoading(false)
        }
    }

    internal fun initViews() {
        val studyPlanProgresses = EFDroidApp.get().domainProvider.user.studyPlanProgresses
        val adapter = StudyPlanLevelProgressAdapter(activity as BaseSimpleActivity?, studyPlanProgresses)
        viewPager.adapter = adapter
        // Opens on the current level. For example, flags [false, true, false] give page 1. A null
        // list, or one with no current level, gives page 0.
        viewPager.currentItem = if (studyPlanProgresses != null) currentLevelIndex(studyPlanProgresses) else 0
        confirmButtonHelper = ButtonLayoutHelper(confirmButtonLayout)


        confirmButtonHelper.setEnabled(true)
        confirmButtonHelper.setOnClickListener(View.OnClickListener {
            changeGoalClicked()
        })
        val changeGoalString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_PLAN)
        changeGoalBtn.text = changeGoalString
    }

    fun showLoading(isLoading: Boolean) {
        // INVISIBLE rather than GONE, so the hidden views keep their space in the layout.
        progressBar.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        studyPlanView.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        targetFrame.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
    }

    private fun currentLevelIndex(data: List<StudyPlanProgress>): Int {
        // The first entry flagged current wins; an empty list falls through to 0.
        for (i in data.indices) {
            if (data[i].current)
                return i
        }
        return 0
    }

    companion object {

        @JvmStatic
        fun newInstance(): ChangeStudyProgressFragment {
            val fragment = ChangeStudyProgressFragment()
            val args = Bundle()
            // The bundle is empty, and the fragment reads no arguments.
            fragment.arguments = args
            return fragment
        }
    }
}
