/*
 * Runs the weekly study-goal screen. On each resume it requests the study plan info and shows a
 * spinner. A sticky StudyPlanInfoEvent with SUCCESS then builds the hour picker, texts and
 * CanDoView from the user's StudyPlanInfoPhoenix. Scrolling the picker updates selectedHourIndex,
 * which drives both the per-week counts and what Confirm submits. SubmitStudyPlanEvent switches
 * the button's processing state, and on success runs a certificate check that closes the host
 * activity. A delayed Handler post shows the legal disclaimer popup, and the disclaimer LiveData
 * keeps Confirm disabled while the disclaimer still needs showing.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.CertificateEarnedActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix.CanDoView
import com.ef.core.engage.deprecatedui.screens.adapter.WeeklyHourPickerAdapter
import com.ef.core.engage.deprecatedui.screens.components.LegalDisclaimerView
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout
import com.ef.core.engage.deprecatedui.screens.widget.HorizontalPickerLayoutManager
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.utils.StudyPlanUtils
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanInfoEvent
import com.ef.engage.domainlayer.execution.events.SubmitStudyPlanEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.StudyPlanInfoPhoenix
import com.ef.engage.domainlayer.model.User

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * Lets the user pick weekly study hours. The content stays hidden behind a spinner until a
 * StudyPlanInfoEvent with status SUCCESS arrives. Confirm stays disabled while the legal disclaimer
 * still needs showing.
 */
open class SetStudyGoalPhoenixFragment : BaseFragment() {
    /**
     * ButterKnife.bind in onCreateView fills these lateinit views, so reading any of them before
     * that call throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.set_goal_view)
    lateinit var setGoalView: RelativeLayout

    @BindView(R.id.stage_info)
    lateinit var stageInfo: TextView

    @BindView(R.id.set_goal_title)
    lateinit var setGoalTitle: TextView

    @BindView(R.id.set_goal_content)
    lateinit var setGoalContent: TextView

    @BindView(R.id.pass_stage_time)
    lateinit var passStageTime: TextView

    @BindView(R.id.horizontal_picker)
    lateinit var hourSelectionView: RecyclerView

    @BindView(R.id.classes_num)
    lateinit var classesNum: TextView

    @BindView(R.id.classes_days_left)
    lateinit var classDaysLeft: TextView

    @BindView(R.id.online_lesson_days_left)
    lateinit var onlineLessonDaysLeft: TextView

    @BindView(R.id.online_lesson_num)
    lateinit var onlineLessonNum: TextView

    @BindView(R.id.classes_type)
    lateinit var classes_type: TextView

    @BindView(R.id.online_lesson_type)
    lateinit var onlineLessonType: TextView

    @BindView(R.id.confirm_button)
    lateinit var confirmButton: Button

    @BindView(R.id.confirm_button_layout)
    lateinit var confirmButtonLayout: ButtonLayout

    @BindView(R.id.weekly_task_title)
    lateinit var weeklyTaskTitile: TextView

    @BindView(R.id.weekly_task_content)
    lateinit var weeklyTaskContent: TextView

    @BindView(R.id.time_unit)
    lateinit var timeUnit: TextView

    @BindView(R.id.back_button)
    lateinit var backButton: ImageButton


    private var comeFromType = 0

    /**
     * initViews creates this, and it is replaced on every later SUCCESS event. The STARTED branch
     * of processSubmitStudyPlanEvent uses it without an isInitialized check.
     */
    private lateinit var confirmButtonHelper: ButtonLayoutHelper

    private var canDoView: CanDoView? = null

    /**
     * This holds the starting hour: the current weekly hours, or the default when the current
     * value is zero or less. The picker listener falls back to it when a label does not parse, so
     * it is not the last picked hour.
     */
    private var selectedWeeklyHours: Int = 0

    /**
     * This is a position in studyPlanInfo.goalInfos. The confirm click and
     * updateTextAccordingToHour both read it, so it must stay within that list's bounds.
     */
    private var selectedHourIndex: Int = 0

    /**
     * initializeUI sets this from the arguments. It decides whether processErrorWithExtra gets
     * true or null as its last argument.
     */
    private var showBackButton: Boolean = false

    @BindView(R.id.progress_bar_loading)
    lateinit var loadingProgressBar: ProgressBar

    /**
     * This keeps the one-time scroll in resetThePositionOfGoalIfNeeded to one run per fragment
     * instance. It only becomes true inside the posted UI runnable, so two calls made before that
     * runnable runs can both queue a scroll.
     */
    private var positionReset: Boolean = false

    private lateinit var hourPickerLayoutManager: HorizontalPickerLayoutManager

    /**
     * The same LinearSnapHelper is reused each time initViews runs again after another SUCCESS
     * event.
     */
    private var snapHelper: SnapHelper? = null

    /**
     * This handler is bound to the main looper, so the disclaimer runnable always runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The init block assigns this. setShowLegalDisclaimerIfNeeded posts it, and onPause cancels
     * it.
     */
    private val showDisclaimerRunnable: Runnable

    private lateinit var user : User

    /**
     * This asks the network layer for new certificates and waits for the callback. If a new
     * certificate exists, it opens CertificateEarnedActivity. Either way it then sets RESULT_OK
     * and finishes the host. The activity is checked again inside the callback because the
     * fragment may have detached while the check ran.
     */
    private fun checkNewCertificates() {

        if (activity == null) return

        com.ef.efec.myec.net.checkNewCertificates(activity!!.applicationContext) { hasNewCertificate ->
            if (activity != null) {
                if (hasNewCertificate) {
                    val intent = Intent(activity, CertificateEarnedActivity::class.java)
                    startActivity(intent)
                }

                activity!!.setResult(Activity.RESULT_OK)
                activity!!.finish()
            }
        }
    }

    /**
     * setShowLegalDisclaimerIfNeeded creates this lazily, and it is kept for later popups.
     */
    private var legalDisclaimerView: LegalDisclaimerView? = null

    init {
        // The runnable reads the activity when it runs, not when it is posted, so a detached
        // fragment shows nothing. It calls initialise on the view before every display.
        showDisclaimerRunnable = Runnable {
            val activity = this.activity as BaseSimpleActivity?
            if (activity != null && this.legalDisclaimerView != null) {
                this.legalDisclaimerView!!.initialise()
                activity.alertMessageComponent.showPopupWindowModalBox(this.legalDisclaimerView, false)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Each onCreate stores the user. The observer is tied to the fragment's lifecycle and
        // turns Confirm off while the disclaimer's needShow is true.
        user = EFDroidApp.get().domainProvider.user
        user.studyPlanDisclaimerLiveData.observe(this, Observer {

            // LiveData can deliver before the first SUCCESS event has built the helper. initViews
            // reads the current value itself to cover that gap.
            if (this::confirmButtonHelper.isInitialized) {
                Timber.i(">>> disclaimer changed to : %s",it)

                this.confirmButtonHelper.setEnabled(!it.needShow)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val inflate = inflater.inflate(R.layout.deprecated_fragment_set_study_goal_phoenix, container, false)
        ButterKnife.bind(this, inflate)
        return inflate
    }


    override fun onResume() {
        super.onResume()


        // The answer comes back as a StudyPlanInfoEvent. The spinner stays up until a SUCCESS
        // hides it.
        EFDroidApp.get().domainProvider.studyPlanService.fetchStudyPlanInfo()

        showLoading(true)

        // This is scheduled here and again after SUCCESS. Because each call removes the pending
        // post first, at most one popup is queued.
        setShowLegalDisclaimerIfNeeded()

        StudyPlanUtils.finishLaunchingStudyPLanSetGoal()
    }

    /**
     * These three helpers post the disclaimer view's state changes through runOnUiThread. The
     * event handlers can therefore call them from any thread, but they need a non-null activity.
     */
    private fun confirmLegalDisclaimerFailed() {
        this.activity!!.runOnUiThread { if (this.legalDisclaimerView != null) this.legalDisclaimerView!!.onConfirmStop() }
    }

    private fun confirmLegalDisclaimerStart() {
        this.activity!!.runOnUiThread { if (this.legalDisclaimerView != null) this.legalDisclaimerView!!.onConfirmStart() }
    }

    private fun confirmLegalDisclaimerSucceed() {
        this.activity!!.runOnUiThread { if (this.legalDisclaimerView != null) this.legalDisclaimerView!!.onConfirmSuccess() }
    }

    override fun onPause() {
        super.onPause()
        // This cancels a pending popup so it cannot appear after the fragment stops being in the
        // foreground.
        handler.removeCallbacks(showDisclaimerRunnable)
    }

    /**
     * A linear scan returns the first index whose weeklyStudyHours equals the hour, and 0 when
     * nothing matches. With hours [3, 5, 8], hour 5 gives 1 and hour 4 gives 0. Callers index
     * goalInfos with the result, so they need a non-empty list.
     */
    private fun getIndexByHour(studyPlanInfoPhoenix: StudyPlanInfoPhoenix, hour: Int): Int {
        var index = 0
        for ((counter, item) in studyPlanInfoPhoenix.goalInfos.withIndex()) {
            if (item.weeklyStudyHours == hour) {
                index = counter
                break
            }
        }
        return index
    }

    private fun initCandoView(studyPlanInfo: StudyPlanInfoPhoenix) {
        // This is rebuilt on every initializeUI. onClick shows it.
        canDoView = CanDoView(activity)
        canDoView!!.setData(studyPlanInfo.stageNo, studyPlanInfo.stageNameDisplayText)
    }

    private fun initTexts(studyPlanInfo: StudyPlanInfoPhoenix) {
        setGoalTitle.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_YOUR_STUDY_PLAN)
        // With stageNo 3, the text is the translated current-stage blurb, then ": 3 - ", then the
        // stage display text.
        stageInfo.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CURRENT_STAGE) + ": " + studyPlanInfo.stageNo + " - " + studyPlanInfo.stageNameDisplayText
        val passStage = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASS_CURRENT_STAGE), studyPlanInfo.stageNameDisplayText)
        setGoalContent.text = Utils.getSpannableMarkupText(passStage + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WILLING_TO_SPENT))
        // A zero or negative current value falls back to defaultWeeklyHours.
        val i = getIndexByHour(studyPlanInfo, if (studyPlanInfo.currentWeeklyHours <= 0) studyPlanInfo.defaultWeeklyHours else studyPlanInfo.currentWeeklyHours)
        // For example, currentWeeklyHours 0, defaultWeeklyHours 5 and hours [3, 5, 8] give i = 1,
        // so the text uses goalInfos[1].targetStudyDays.
        val passStageTimeText = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASS_CURRENT_STAGE_IN), studyPlanInfo.goalInfos[i].targetStudyDays)
        // When isMeetTarget is true, the meet-target blurb replaces the days-to-pass text.
        passStageTime.text = Utils.getSpannableMarkupText(if (studyPlanInfo.isMeetTarget) Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MEET_TARGET_TEXT) else passStageTimeText)

        val weeklyLessonCount = studyPlanInfo.goalInfos[i].targetWeeklyLessons
        val weeklyClassCount = studyPlanInfo.goalInfos[i].targetWeeklyClasses
        // If the stage's overall target count is 0, the cell shows "-". Otherwise it shows the
        // weekly count from the chosen goal.
        onlineLessonNum.text = if (studyPlanInfo.targetLessonCount == 0) "-" else weeklyLessonCount.toString()
        classesNum.text = if (studyPlanInfo.targetClassCount == 0) "-" else weeklyClassCount.toString()
        val daysLeftBlurb = ApplicationBlurbs.BLURB_DAYS_LEFT_NAME
        onlineLessonDaysLeft.text = String.format(Utils.getStaticTranslation(daysLeftBlurb), studyPlanInfo.targetLessonCount)
        classDaysLeft.text = String.format(Utils.getStaticTranslation(daysLeftBlurb), studyPlanInfo.targetClassCount)
        weeklyTaskTitile.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_YOUR_WEEKLY_TASK)
        val originalWeeklyTaskContent = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACADEMIC_RECOMMENDATION), studyPlanInfo.recommendLessonCount, studyPlanInfo.recommendClassCount)
        weeklyTaskContent.text = Utils.getSpannableMarkupText(originalWeeklyTaskContent)
        onlineLessonType.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS_NAME)
        classes_type.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASSES_NAME)
        confirmButton.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONFIRM)
        timeUnit.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WEEKLY_HOURS)
    }

    private fun initViews(studyPlanInfo: StudyPlanInfoPhoenix) {
        // Each call installs a fresh layout manager and adapter, so a repeated SUCCESS rebuilds
        // the picker from the new info.
        hourPickerLayoutManager = HorizontalPickerLayoutManager(context, RecyclerView.HORIZONTAL, false)
        hourPickerLayoutManager.setChangeAlpha(true)
        val weeklyHourPickerAdapter = WeeklyHourPickerAdapter(this.context, studyPlanInfo)
        if (snapHelper == null) {
            this.snapHelper = LinearSnapHelper()
        }
        snapHelper!!.attachToRecyclerView(hourSelectionView)

        hourSelectionView.layoutManager = this.hourPickerLayoutManager
        hourSelectionView.adapter = weeklyHourPickerAdapter

        // The arguments bundle must exist, as newInstance provides it. Otherwise arguments!!
        // throws.
        val flag = arguments!!.getBoolean(ARGUMENT_KEY_SHOW_BACK_BUTTON, false)
        this.backButton.visibility = if (flag) View.VISIBLE else View.INVISIBLE
        this.backButton.setOnClickListener { this@SetStudyGoalPhoenixFragment.activity!!.finish() }

        this.selectedWeeklyHours = if (studyPlanInfo.currentWeeklyHours <= 0) studyPlanInfo.defaultWeeklyHours else studyPlanInfo.currentWeeklyHours
        selectedHourIndex = getIndexByHour(studyPlanInfo, selectedWeeklyHours)
        // Scrolling with offset 0 puts the starting hour's item at the picker's anchor position.
        hourPickerLayoutManager.scrollToPositionWithOffset(getIndexByHour(studyPlanInfo, selectedWeeklyHours), 0)

        hourPickerLayoutManager.setOnScrollStopListener(object : HorizontalPickerLayoutManager.onScrollStopListener {
            override fun selectedView(view: View) {
                // Each item must be a TextView whose text is the hour. For example, a settled
                // label "8" with hours [3, 5, 8] sets the index to 2 and refreshes the counts.
                val textView = view as TextView
                val s = textView.text.toString()
                // The bold font is loaded from assets on every selection, and the medium font on
                // every deselection.
                val createFromAsset = Typeface.createFromAsset(this@SetStudyGoalPhoenixFragment.context!!.assets, "fonts/circular-bold.ttf")
                textView.paint.typeface = createFromAsset
                textView.invalidate()
                var hour = selectedWeeklyHours
                try {
                    hour = Integer.parseInt(s)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

                selectedHourIndex = getIndexByHour(studyPlanInfo, hour)
                updateTextAccordingToHour()
                Log.d("SetStudyGoal", "The view $s has been selected.")

            }

            override fun unselectedView(view: View) {
                val textView = view as TextView
                val createFromAsset = Typeface.createFromAsset(this@SetStudyGoalPhoenixFragment.context!!.assets, "fonts/circular-medium.ttf")
                textView.paint.typeface = createFromAsset
                textView.invalidate()
                Log.d("SetStudyGoal", "The view " + textView.text.toString() + " has been unselected.")
            }
        })

        // A null LiveData value is treated as "disabled" until the observer delivers a real value.
        confirmButtonHelper = ButtonLayoutHelper(confirmButtonLayout)
        val legalDisclaimer = user.studyPlanDisclaimerLiveData.value
        if (legalDisclaimer != null) {
            val enabled = !legalDisclaimer.needShow
            this.confirmButtonHelper.setEnabled(enabled)
            Timber.i(">>> confirmButtonHelper updated status | enabled : %b",enabled)
        }
        else {
            this.confirmButtonHelper.setEnabled(false)
            Timber.i(">>> confirmButtonHelper updated status | enabled : %b",false)
        }
        this.confirmButtonHelper.setOnClickListener {

            // This submits the goal at the index the picker last settled on. The outcome arrives
            // as a SubmitStudyPlanEvent.
            val goalInfo = studyPlanInfo.goalInfos[selectedHourIndex]
            EFDroidApp.get().domainProvider.studyPlanService
                    .submitStudyPlanPhoenix(goalInfo.weeklyStudyHours, goalInfo.targetStudyDays, goalInfo.targetWeeklyLessons, goalInfo.targetWeeklyClasses)
        }
    }

    private fun onSubmitStudyPlanFailed() {
        // This clears the spinner state that STARTED set, so Confirm can be pressed again.
        activity!!.runOnUiThread { confirmButtonHelper.setProcessing(false) }
    }

    private fun resetThePositionOfGoalIfNeeded() {
        if (!positionReset) {
            // This reads the user's current study plan info, not the event payload. Only the first
            // call per fragment instance does anything.
            val studyPlanInfoPhoenix = EFDroidApp.get().domainProvider.user.studyPlanInfoPhoenix

            selectedWeeklyHours = if (studyPlanInfoPhoenix.currentWeeklyHours <= 0) studyPlanInfoPhoenix.defaultWeeklyHours else studyPlanInfoPhoenix.currentWeeklyHours
            selectedHourIndex = getIndexByHour(studyPlanInfoPhoenix, selectedWeeklyHours)

            this.activity!!.runOnUiThread {
                hourPickerLayoutManager.scrollToPositionWithOffset(getIndexByHour(studyPlanInfoPhoenix, selectedWeeklyHours), 0)

                positionReset = true
            }
        }
    }

    private fun setShowLegalDisclaimerIfNeeded() {
        // With no BaseSimpleActivity host, it returns without scheduling anything. Otherwise the
        // popup appears after a 1000 ms delay.
        if (Utils.needShowLegalDisclaimerPopup()) {
            if (this.legalDisclaimerView == null) {
                val activity = this.activity as BaseSimpleActivity?
                if (activity != null) {
                    this.legalDisclaimerView = LegalDisclaimerView(activity, activity)
                } else {
                    return
                }
            }
            handler.removeCallbacks(showDisclaimerRunnable)
            handler.postDelayed(showDisclaimerRunnable, 1000)
        }
    }

    /**
     * INVISIBLE keeps the hidden view's layout space, so the screen does not jump when loading
     * toggles.
     */
    private fun showLoading(loading: Boolean) {
        this.activity!!.runOnUiThread {
            setGoalView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
            loadingProgressBar.visibility = if (loading) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun updateTextAccordingToHour() {
        this.activity!!.runOnUiThread {
            // This reads goalInfos from the user's stored info. selectedHourIndex must be valid
            // for that same list.
            val studyPlanPhoenix = EFDroidApp.get().domainProvider.user.studyPlanInfoPhoenix
            val passStageTimeText = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASS_CURRENT_STAGE_IN), studyPlanPhoenix.goalInfos[selectedHourIndex].targetStudyDays)
            passStageTime.text = Utils.getSpannableMarkupText(if (studyPlanPhoenix.isMeetTarget) Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MEET_TARGET_TEXT) else passStageTimeText)
            val lessonCount = studyPlanPhoenix.goalInfos[selectedHourIndex].targetWeeklyLessons
            val classesCount = studyPlanPhoenix.goalInfos[selectedHourIndex].targetWeeklyClasses
            onlineLessonNum.text = if (studyPlanPhoenix.targetLessonCount == 0) "-" else lessonCount.toString()
            classesNum.text = if (studyPlanPhoenix.targetClassCount == 0) "-" else classesCount.toString()
            val daysLeftBlurb = ApplicationBlurbs.BLURB_DAYS_LEFT_NAME
            onlineLessonDaysLeft.text = String.format(Utils.getStaticTranslation(daysLeftBlurb), studyPlanPhoenix.targetLessonCount)
            classDaysLeft.text = String.format(Utils.getStaticTranslation(daysLeftBlurb), studyPlanPhoenix.targetClassCount)
        }
    }

    @Synchronized
    protected fun initializeUI(studyPlanInfo: StudyPlanInfoPhoenix, v: View?) {
        this.activity!!.runOnUiThread { // This code snippet may edited the view tree.
            // For synchronization purpose, we run the following code in UI thread.
            showBackButton = arguments!!.getBoolean(ARGUMENT_KEY_SHOW_BACK_BUTTON, false)
            //----- do the snippet initViews------
            initViews(studyPlanInfo)
            //----- do the picked data initTexts------
            initTexts(studyPlanInfo)
            // -----init candoview-----
            initCandoView(studyPlanInfo)
        }
    }

    @OnClick(R.id.can_do)
    fun onClick(view: View) {
        (activity as BaseSimpleActivity).alertMessageComponent.showConfirmPopupWindow(this.canDoView as View?, null)
    }

    // EventAspect is woven around the sticky event handlers below.
    @Subscribe(sticky = true)
    fun processStudyPlanInfoEvent(studyPlanInfoEvent: StudyPlanInfoEvent) {
        // The nullable cast still throws if the host exists but is not a BaseActivity.
        val baseActivity = this.activity as BaseActivity<*, *>?
        val studyPlanInfoPhoenix = EFDroidApp.get().domainProvider.user.studyPlanInfoPhoenix
        // SUCCESS builds the screen and FAILURE reports the error. Any other status is ignored.
        val status = studyPlanInfoEvent.status
        if (status != BaseEvent.FAILURE) {
            if (status == BaseEvent.SUCCESS) {
                showLoading(false)
                initializeUI(studyPlanInfoPhoenix, view)
                resetThePositionOfGoalIfNeeded()
                if (baseActivity != null) {
                    baseActivity.alertMessageComponent.resetMaterialDialog()
                    baseActivity.alertMessageComponent.hideDialogInProgress()
                }
                setShowLegalDisclaimerIfNeeded()
            }
        } else if (baseActivity != null) {
            baseActivity.alertMessageComponent.hideDialogInProgress()
            val presenter = baseActivity.getPresenter()
            // The StudyGoalDialogCallback lets the error dialog either retry the fetch or close
            // the host activity.
            presenter.processErrorWithExtra(studyPlanInfoEvent.errorMessage, studyPlanInfoEvent.errorCode, StudyGoalDialogCallback(this), if (showBackButton) true else null)
        }
    }

    @Subscribe(sticky = true)
    fun processSubmitStudyPlanEvent(submitStudyPlanEvent: SubmitStudyPlanEvent) {
        val status = submitStudyPlanEvent.status
        // STARTED marks confirm as processing and FAILURE clears that state and reports the error. After
        // SUCCESS the plan no longer needs creating and the certificate check closes the screen.
        if (status != BaseEvent.FAILURE) {
            if (status != BaseEvent.STARTED) {
                if (status == BaseEvent.SUCCESS) {
                    // The plan is marked as created before the certificate check, which then
                    // finishes the activity.
                    EFDroidApp.get().domainProvider.user.setStudyPlanNeedCreate(false)
                    activity!!.runOnUiThread { checkNewCertificates() }
                }
            } else {
                // STARTED puts Confirm into its processing state until SUCCESS closes the screen
                // or FAILURE clears it.
                confirmButtonHelper.setProcessing(true)
            }
        } else {
            onSubmitStudyPlanFailed()
            val baseActivity = activity as BaseActivity<*, *>?
            baseActivity?.getPresenter()?.processError(submitStudyPlanEvent.errorCode, submitStudyPlanEvent.errorMessage)
        }
    }

    @Subscribe(sticky = true)
    fun processConfirmLegalDisclaimerEvent(confirmLegalDisclaimerEvent: ConfirmLegalDisclaimerEvent) {
        // STARTED, SUCCESS and FAILURE map to the disclaimer view's start, success and stop states. Other
        // statuses do nothing.
        val status = confirmLegalDisclaimerEvent.status
        if (status == BaseEvent.SUCCESS) {
            confirmLegalDisclaimerSucceed()
        } else if (status == BaseEvent.FAILURE) {
            confirmLegalDisclaimerFailed()
            val baseActivity = activity as BaseActivity<*, *>?
            baseActivity?.getPresenter()?.processError(confirmLegalDisclaimerEvent.errorCode, confirmLegalDisclaimerEvent.errorMessage)
        } else if (status == BaseEvent.STARTED) {
            confirmLegalDisclaimerStart()
        }
    }

    fun setComeFromType(comeFromType: Int) {
        this.comeFromType = comeFromType
    }

    companion object {

        /**
         * This key carries the back-button flag in the arguments bundle.
         */
        private val ARGUMENT_KEY_SHOW_BACK_BUTTON = "show_back_button"

        @JvmStatic
        fun newInstance(showBackButton: Boolean, type: Int): SetStudyGoalPhoenixFragment {
            val setStudyGoalPhoenixFragment = SetStudyGoalPhoenixFragment()
            setStudyGoalPhoenixFragment.setComeFromType(type)
            val bundle = Bundle()
            bundle.putBoolean(ARGUMENT_KEY_SHOW_BACK_BUTTON, showBackButton)
            setStudyGoalPhoenixFragment.arguments = bundle
            return setStudyGoalPhoenixFragment
        }
    }
}
