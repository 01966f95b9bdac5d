/*
 * Shows the user's study-plan progress one level per pager page, with a confirm button that leads
 * to the host activity through OnCheckStudyProgressListener. onStart and every reconnection call
 * fetchStudyPlanProgress. Online, it asks the study plan service for fresh progress and shows a
 * spinner. Offline, it rebuilds the pager from progress already stored on the user. The fetch
 * result comes back as a sticky StudyPlanProgressEvent, which is moved to the UI thread, hides the
 * spinner and rebuilds the views. Failures are also passed to the activity presenter's error
 * handler. The host must implement the listener and be a BaseSimpleActivity.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.adapter.StudyPlanLevelProgressAdapter
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanViewPager
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.StudyPlanProgressEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.StudyPlanProgress

import org.greenrobot.eventbus.Subscribe

class ChangeStudyProgressFragment : BaseFragment(), NetworkConnectivityMonitor.ConnectivityEventListener {

    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    private var listener: OnCheckStudyProgressListener? = null
    /**
     * Rebuilt on every initViews call, each time wrapping the same bound confirmButtonLayout.
     */
    protected lateinit var confirmButtonHelper: ButtonLayoutHelper

    @BindView(R.id.confirm_button_layout)
    lateinit var confirmButtonLayout: ButtonLayout

    @BindView(R.id.viewpager_unit_progress)
    lateinit var viewPager: StudyPlanViewPager

    @BindView(R.id.change_study_plan_view)
    lateinit var studyPlanView: LinearLayout

    @BindView(R.id.progress_bar_loading)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.target_frame)
    lateinit var targetFrame: View

    @BindView(R.id.button_change_goal)
    lateinit var changeGoalBtn: android.widget.Button

    /**
     * Returns the index of the first entry flagged current, or 0 if none is: flags [false, true,
     * true] give 1, and an empty list gives 0.
     */
    private fun currentLevelIndex(studyPlanProgresses : MutableList<StudyPlanProgress>) : Int {
        for (i in 0 until studyPlanProgresses.size) {
            if (studyPlanProgresses[i].current) {
                return i
            }
        }
        return 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws instead of keeping a null listener, so attaching to a host that does not
        // implement the interface fails at once.
        listener = if (context is OnCheckStudyProgressListener) {
            context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.deprecated_fragment_change_study_progress, container, false)
        ButterKnife.bind(this, view)
        initViews();
        return view;
    }

    override fun onDestroyView() {
        // Removes the listener added in onViewCreated, so reconnection callbacks stop before the
        // bound views go away.
        AndroidConnectivityService.getInstance(activity).removeListener(this)
        super.onDestroyView()
    }

    private fun fetchStudyPlanProgress() {
        // No request is made offline: the stored progress is shown right away and the spinner
        // stays hidden.
        if (AndroidConnectivityService.getInstance(EFDroidApp.get()).isAppOnline) {
            EFDroidApp.get().domainProvider.studyPlanService.fetchStudyPlanProgress()
            // The spinner stays visible until ProgressEventRunnable handles a SUCCESS or FAILURE
            // event.
            showLoading(true)
        } else {
            initViews()
            showLoading(false)
        }
    }

    /**
     * Being sticky, an event posted before this subscriber registers is still delivered, so a
     * result that came in earlier still updates the screen.
     */
    @Subscribe(sticky = true)
    fun processStudyPlanProgressEvent(progressEvent: StudyPlanProgressEvent) {
        val eventRunnable = ProgressEventRunnable(this@ChangeStudyProgressFragment , progressEvent)
        // The subscriber may be called on the posting thread, so the view work is posted to the UI
        // thread; the !! throws if the fragment is no longer attached.
        activity!!.runOnUiThread(eventRunnable)
    }

    private inner class ProgressEventRunnable(val fragment: ChangeStudyProgressFragment?, val  event: StudyPlanProgressEvent) : Runnable {
        override fun run() {
            event.let {
                // Any status other than SUCCESS or FAILURE is ignored, which leaves the loading
                // state unchanged.
                when(it.status) {
                    // progress data fetched
                    BaseEvent.SUCCESS -> {
                        fragment?.showLoading(false)
                        fragment?.initViews()
                    }
                    // fetching progress data failed
                    BaseEvent.FAILURE -> {
                        fragment?.showLoading(false)
                        fragment?.initViews()
                        (fragment?.activity as BaseActivity<*, *>?)?.let {
                            it.presenter.processError(event.errorCode, event.errorMessage)
                        }
                    }
                }
            }
        }
    }

    internal fun initViews() {
        // Reads the list from the user model, not from the event, so whatever the service stored
        // there is what appears; the list may be null.
        val studyPlanProgressList = EFDroidApp.get().domainProvider.user.studyPlanProgresses
        val viewPagerAdapter = StudyPlanLevelProgressAdapter(activity as BaseSimpleActivity, studyPlanProgressList)

        viewPager.adapter = viewPagerAdapter
        // A null list falls back to page 0.
        val currentPage = studyPlanProgressList?.let{currentLevelIndex(it)}?: 0
        viewPager.currentItem = currentPage

        confirmButtonHelper = ButtonLayoutHelper(confirmButtonLayout)
        confirmButtonHelper.setEnabled(true)
        // A click only opens a confirmation dialog; onStudyPlanInfo runs only after the positive
        // button is pressed while online.
        confirmButtonHelper.setOnClickListener(View.OnClickListener {
            (activity as BaseSimpleActivity?)?.let {
                val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_REPORT_POPUP_TITLE)
                val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MONTHLY_REPORT_POPUP_BODY)
                val confirmText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
                val cancelText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
                it.alertMessageComponent.showAlertDialogTwoButtons(title, content, confirmText, cancelText, object : MaterialDialog.ButtonCallback() {

                    override fun onPositive(dialog: MaterialDialog?) {
                        super.onPositive(dialog)
                        // Connectivity is checked again here because it may have changed while the
                        // dialog was open.
                        if (AndroidConnectivityService.getInstance(EFDroidApp.get()).isAppOnline) {
                            listener?.takeIf{process ->
                                process != null
                            }?.let{listener ->
                                listener!!.onStudyPlanInfo()
                            }
                        } else {
                            (activity as BaseSimpleActivity?)?.let{
                                val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT)
                                it.alertMessageComponent.showAlertDialog(content)
                            }
                        }
                    }
                })
            }
        })
        val blurbTranslation = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_PLAN)
        changeGoalBtn.text = blurbTranslation
    }

    /**
     * The spinner and the content never show together; INVISIBLE hides a view but keeps its layout
     * space, so the screen does not jump.
     */
    fun showLoading(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
        studyPlanView.visibility = if (show) View.INVISIBLE else View.VISIBLE
        targetFrame.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    interface OnCheckStudyProgressListener {
        fun onStudyPlanInfo()
    }

    override fun onStart() {
        super.onStart()
        fetchStudyPlanProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with the removal in onDestroyView; from here on, reconnecting triggers
        // onConnectivityChanged.
        AndroidConnectivityService.getInstance(activity).addListener(this)
    }

    override fun onConnectivityChanged(connected: Boolean, type: ConnectedType?) {
        // Only a change to connected triggers a refetch; losing the connection leaves the current
        // display as it is.
        if(connected)
        {
            fetchStudyPlanProgress()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ChangeStudyProgressFragment {
            val frag = ChangeStudyProgressFragment()
            // The arguments bundle is left empty, and nothing here reads it back.
            val args = Bundle()
            frag.arguments = args
            return frag
        }
    }
}
