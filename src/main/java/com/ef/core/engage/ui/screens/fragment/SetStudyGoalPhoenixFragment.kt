/*
 * Shows a study plan screen where the learner picks a weekly hour count on a horizontal snapping
 * picker and confirms a goal. onResume requests study plan info and shows a spinner, and the
 * sticky StudyPlanInfoEvent SUCCESS then builds the picker, fills the texts, creates the confirm
 * popup view, scrolls to the current or default hour and may schedule the legal disclaimer popup.
 * Every picker stop maps the chosen hour to an index into goalInfos kept in currentIndex, which
 * drives the hour-dependent texts and the values submitted. Submission and disclaimer confirmation
 * report back through further sticky events; a successful submit checks for new certificates and
 * finishes the activity with RESULT_OK. Most view changes made from event handlers are wrapped in
 * runOnUiThread.
 */
package com.ef.core.engage.ui.screens.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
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

import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_ACADEMIC_RECOMMENDATION
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_CLASSES_NAME
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_CONFIRM
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_CURRENT_STAGE
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_DAYS_LEFT_NAME
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_MEET_TARGET_TEXT
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_ONLINE_LESSONS_NAME
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_PASS_CURRENT_STAGE
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_PASS_CURRENT_STAGE_IN
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_WEEKLY_HOURS
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_WILLING_TO_SPENT
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_YOUR_STUDY_PLAN
import com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_YOUR_WEEKLY_TASK
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.CertificateEarnedActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.activity.studyplan.phoenix.CanDoView
import com.ef.core.engage.ui.screens.adapter.WeeklyHourPickerAdapter
import com.ef.core.engage.ui.screens.components.LegalDisclaimerView
import com.ef.core.engage.ui.screens.widget.ButtonLayout
import com.ef.core.engage.ui.screens.widget.HorizontalPickerLayoutManager
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper
import com.ef.core.engage.utils.StudyPlanUtils
import com.ef.core.engage.utils.Utils.getSpannableMarkupText
import com.ef.core.engage.utils.Utils.getStaticTranslation
import com.ef.core.engage.utils.Utils.needShowLegalDisclaimerPopup
import com.ef.efec.myec.net.checkNewCertificates
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanInfoEvent
import com.ef.engage.domainlayer.execution.events.SubmitStudyPlanEvent
import com.ef.engage.domainlayer.model.StudyPlanInfoPhoenix
import com.ef.engage.domainlayer.model.User

import java.util.TimerTask

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class SetStudyGoalPhoenixFragment : BaseFragment() {

    @BindView(R.id.set_goal_view)
    @JvmField
    var setGoalView: RelativeLayout? = null

    @BindView(R.id.set_goal_title)
    @JvmField
    var setGoalTitle: TextView? = null

    @BindView(R.id.stage_info)
    @JvmField
    var stageInfo: TextView? = null

    @BindView(R.id.set_goal_content)
    @JvmField
    var setGoalContent: TextView? = null


    @BindView(R.id.pass_stage_time)
    @JvmField
    var passStageTime: TextView? = null

    @BindView(R.id.online_lesson_num)
    @JvmField
    var onlineLessonNum: TextView? = null

    @BindView(R.id.online_lesson_type)
    @JvmField
    var onlineLessonType: TextView? = null

    @BindView(R.id.online_lesson_days_left)
    @JvmField
    var onlineLessonDaysLeft: TextView? = null

    @BindView(R.id.classes_num)
    @JvmField
    var classesNum: TextView? = null

    @BindView(R.id.classes_type)
    @JvmField
    var classes_type: TextView? = null

    @BindView(R.id.classes_days_left)
    @JvmField
    var classDaysLeft: TextView? = null

    @BindView(R.id.weekly_task_title)
    @JvmField
    var weeklyTaskTitile: TextView? = null

    @BindView(R.id.weekly_task_content)
    @JvmField
    var weeklyTaskContent: TextView? = null

    @BindView(R.id.confirm_button_layout)
    @JvmField
    var confirmButtonLayout: ButtonLayout?=null

    @BindView(R.id.confirm_button)
    @JvmField
    var confirmButton: Button? = null

    @BindView(R.id.back_button)
    @JvmField
    var backButton: ImageButton? = null

    @BindView(R.id.time_unit)
    @JvmField
    var timeUnit: TextView? = null

    @BindView(R.id.horizontal_picker)
    @JvmField
    var hourSelectionView: RecyclerView? = null

    @BindView(R.id.progress_bar_loading)
    @JvmField
    var loadingProgressBar: ProgressBar? = null

    /**
     * Rebuilt on every successful info fetch by initViews and scrolled again by
     * resetThePositionOfGoalIfNeeded.
     */
    private var pickerLayoutManager:HorizontalPickerLayoutManager?=null

    /**
     * Created once and kept, so later refreshes only attach the same LinearSnapHelper to the
     * picker again.
     */
    private var snapHelper: SnapHelper? = null
    /**
     * Built by initCandoView and shown by onClick inside the confirm popup; it is null until the
     * first successful fetch.
     */
    private var canDoView: CanDoView? = null
    /**
     * Created lazily by setShowLegalDisclaimerIfNeeded; the confirm callbacks skip their work
     * while it is still null.
     */
    private var legalDisclaimerView: LegalDisclaimerView? = null
    /**
     * Index into goalInfos of the hour now selected; the confirm click submits that entry and
     * updateTextAccordingToHour reads it.
     */
    private var currentIndex: Int = 0
    /**
     * Set only inside the UI-thread block of resetThePositionOfGoalIfNeeded, so the extra scroll
     * happens just once per fragment instance.
     */
    private var firstRefreshFinished = false
    /**
     * Hour used when a picker item's text does not parse as an integer; it holds
     * currentWeeklyHours, or defaultWeeklyHours when that value is zero or negative.
     */
    private var defaultHour = 0
    private var confirmButtonHelper: ButtonLayoutHelper? = null
    /**
     * Copied from the SHOW_BACK_BUTTON argument; on a fetch failure it decides whether true or
     * null is passed as the last argument of processErrorWithExtra.
     */
    private var hasSetStudyPlan = false
    private lateinit var user: User
    private var comeFromType: Int = 0

    /**
     * Main-looper handler, so the delayed disclaimer popup runs on the UI thread and onPause can
     * remove it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Returns without showing anything if the fragment is detached or its activity is not a
     * BaseSimpleActivity; initialise is called again before each show.
     */
    private val showLegalDisclaimerPopupRunnable = Runnable {
        val activity = this.activity as BaseSimpleActivity? ?: return@Runnable
        if (legalDisclaimerView != null) {
            legalDisclaimerView!!.initialise()
            activity.alertMessageComponent.showPopupWindowModalBox(legalDisclaimerView, false)
        }
    }

    /**
     * The activity is checked both before the call and inside the callback, since the callback may
     * run after the fragment has lost its activity. The activity gets RESULT_OK and finishes
     * whatever the result; when hasNew is true, CertificateEarnedActivity is started first.
     */
    private fun checkNewCertificates() {
        if (this.activity == null) {
            return
        }
        checkNewCertificates(activity!!.applicationContext) { hasNew ->
            if (this.activity == null) {
                return@checkNewCertificates
            }
            if (hasNew) {
                startActivity(Intent(this.activity, CertificateEarnedActivity::class.java))
            }
            activity!!.setResult(Activity.RESULT_OK)
            activity!!.finish()
        }
    }

    /**
     * Linear search that returns the position of the first goalInfo whose weeklyStudyHours equals
     * the hour. For hours [2, 4, 6], 4 gives 1; 5 gives 0, which is also the result for an empty
     * list, so an unmatched hour falls back to the first entry.
     */
    private fun getIndexByHour(phoenix: StudyPlanInfoPhoenix, weeklyStudyHours: Int): Int {
        var index = 0
        for ((i, goalInfo) in phoenix.goalInfos.withIndex()) {
            if (goalInfo.weeklyStudyHours == weeklyStudyHours) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * A new CanDoView replaces the old one on every successful fetch, so the popup always shows
     * the latest stage number and name.
     */
    private fun initCandoView(phoenix: StudyPlanInfoPhoenix) {
        canDoView = CanDoView(activity)
        canDoView!!.setData(phoenix.stageNo, phoenix.stageNameDisplayText)
    }

    /**
     * Builds "<label>: <stageNo> - <stageName>" with two colour spans split at the label's length.
     * With label "Current stage" (13 characters), stage 3 and name "B", the text is "Current
     * stage: 3 - B"; the first colour covers characters 0 to 13 and the second covers 13 to 20,
     * including the colon.
     */
    private fun getSpannableStageInfo(phoenix: StudyPlanInfoPhoenix): SpannableString {
        var stageInfoStr = getStaticTranslation(BLURB_CURRENT_STAGE)
        stageInfoStr += ": " + phoenix.stageNo + " - " + phoenix.stageNameDisplayText
        val ss = SpannableString(stageInfoStr)
        ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#82889e")),
                0, getStaticTranslation(BLURB_CURRENT_STAGE).length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#003c64")),
                getStaticTranslation(BLURB_CURRENT_STAGE).length,
                stageInfoStr.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    /**
     * The lock only covers posting the block; the three init calls themselves run later on the UI
     * thread. initCandoView must run before the confirm popup can show canDoView.
     */
    @Synchronized
    protected fun initializeUI(studyPlanInfoPhoenix: StudyPlanInfoPhoenix, view: View?) {
        activity!!.runOnUiThread {
            hasSetStudyPlan = arguments!!.getBoolean(SHOW_BACK_BUTTON, false)
            initViews(studyPlanInfoPhoenix)
            initTexts(studyPlanInfoPhoenix)
            initCandoView(studyPlanInfoPhoenix)
        }
    }

    /**
     * Fills every static label and the hour-dependent figures for the current or default weekly
     * hours. updateTextAccordingToHour repeats the hour-dependent part whenever the picker
     * selection changes.
     */
    private fun initTexts(phoenix: StudyPlanInfoPhoenix) {
        setGoalTitle!!.text = getStaticTranslation(BLURB_YOUR_STUDY_PLAN)
        val ss = getSpannableStageInfo(phoenix)
        stageInfo!!.text = ss

        // The pass-stage sentence and the willingness line are joined by a newline and then run
        // through markup processing as one text.
        val passStage = String.format(getStaticTranslation(BLURB_PASS_CURRENT_STAGE), phoenix.stageNameDisplayText) +
                "\n" +
                getStaticTranslation(BLURB_WILLING_TO_SPENT)
        setGoalContent!!.text = getSpannableMarkupText(passStage)
        // A zero or negative current value falls back to the default hour, as in initViews.
        val hour =
            if (phoenix.currentWeeklyHours <= 0) phoenix.defaultWeeklyHours
            else phoenix.currentWeeklyHours
        val index = getIndexByHour(phoenix, hour)
        val passStageIn = String.format(
            getStaticTranslation(BLURB_PASS_CURRENT_STAGE_IN),
            phoenix.goalInfos[index].targetStudyDays
        )

        val passStageInSpan =
            getSpannablePassTime(passStageIn, phoenix.goalInfos[index].targetStudyDays.toString())
        // When the plan already meets its target, a fixed message replaces the days-to-pass
        // sentence.
        passStageTime!!.text =
            if (!phoenix.isMeetTarget) passStageInSpan
            else getSpannableMarkupText(getStaticTranslation(BLURB_MEET_TARGET_TEXT))

        val targetLessonCount = phoenix.goalInfos[index].targetWeeklyLessons
        val targetClassCount = phoenix.goalInfos[index].targetWeeklyClasses

        // The "-" test uses the plan-wide targetLessonCount, while the number shown is the
        // selected goal's weekly lessons; classes follow the same pattern.
        onlineLessonNum!!.text =
                if (phoenix.targetLessonCount == 0) "-" else
                    targetLessonCount.toString()
        classesNum!!.text =
                if (phoenix.targetClassCount == 0) "-" else
                    targetClassCount.toString()
        // The days-left lines format the plan-wide target counts, so they stay the same whatever
        // hour is picked.
        onlineLessonDaysLeft!!.text =
                String.format(getStaticTranslation(BLURB_DAYS_LEFT_NAME), phoenix.targetLessonCount)
        classDaysLeft!!.text =
                String.format(getStaticTranslation(BLURB_DAYS_LEFT_NAME), phoenix.targetClassCount)
        weeklyTaskTitile!!.text = getStaticTranslation(BLURB_YOUR_WEEKLY_TASK)
        val configString = String.format(getStaticTranslation(BLURB_ACADEMIC_RECOMMENDATION), phoenix.recommendLessonCount, phoenix.recommendClassCount)
        weeklyTaskContent!!.text = getSpannableMarkupText(configString)
        onlineLessonType!!.text = getStaticTranslation(BLURB_ONLINE_LESSONS_NAME)
        classes_type!!.text = getStaticTranslation(BLURB_CLASSES_NAME)
        confirmButton!!.text = getStaticTranslation(BLURB_CONFIRM)

        timeUnit!!.text = getStaticTranslation(BLURB_WEEKLY_HOURS)
    }

    /**
     * The colour span starts at the last occurrence of the day count in the text after markup
     * processing and runs to its end. For "Pass in 30 days" with "30", start is 8 and end is 15,
     * so "30 days" is coloured.
     */
    private fun getSpannablePassTime(str: String, targetStudyDays: String): SpannableStringBuilder {
        val builder = getSpannableMarkupText(str)
        val startIndex = builder.toString().lastIndexOf(targetStudyDays)
        val endIndex = builder.toString().length
        builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#ee2e71")), startIndex, endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * Sets up the hour picker, the back button and the confirm button for one study plan; it runs
     * again on every successful fetch with a new layout manager and adapter.
     */
    private fun initViews(studyPlanInfoPhoenix: StudyPlanInfoPhoenix) {
        pickerLayoutManager = HorizontalPickerLayoutManager(context,RecyclerView.HORIZONTAL,false).apply {
            setChangeAlpha(true)
        }
        val mAdapter = WeeklyHourPickerAdapter(context, studyPlanInfoPhoenix )

        if (this.snapHelper == null) {
            this.snapHelper = LinearSnapHelper()
        }
        // Attaching the same helper to the same RecyclerView again on later refreshes is allowed
        // by LinearSnapHelper.
        this.snapHelper!!.attachToRecyclerView(this.hourSelectionView)

        this.hourSelectionView!!.layoutManager = pickerLayoutManager
        this.hourSelectionView!!.adapter = mAdapter

        // Hidden, not gone, so the header layout keeps its space when the back button is not
        // shown.
        val showBackButton = arguments!!.getBoolean(SHOW_BACK_BUTTON, false)
        backButton!!.visibility = if (showBackButton) View.VISIBLE else View.INVISIBLE
        backButton!!.setOnClickListener { activity!!.finish() }

        // A zero or negative current value means no hours are set yet, so the plan's default is
        // used. For example, current 0 and default 3 give defaultHour 3, and the picker starts at
        // the goalInfo for 3 hours.
        val targetWeeklyHourCount = if (studyPlanInfoPhoenix.currentWeeklyHours <= 0) studyPlanInfoPhoenix.defaultWeeklyHours else studyPlanInfoPhoenix.currentWeeklyHours
        defaultHour = targetWeeklyHourCount
        currentIndex = getIndexByHour(studyPlanInfoPhoenix, defaultHour)
        pickerLayoutManager!!.scrollToPositionWithOffset(getIndexByHour( studyPlanInfoPhoenix,defaultHour),0)
        // The callbacks restyle the snapped item and its neighbours; only selectedView changes
        // currentIndex and the texts.
        pickerLayoutManager!!.setOnScrollStopListener(object:HorizontalPickerLayoutManager.onScrollStopListener{
            override fun selectedView(view: View) {
                // Highlight the selected hour and update the texts for it
                val textView = view as TextView
                // The item's text is parsed as the hour; if it is not a number, defaultHour is
                // kept and the exception is printed rather than thrown.
                val weeklyHour = textView.text.toString()
                textView.paint.typeface = Typeface.createFromAsset(this@SetStudyGoalPhoenixFragment.context!!.assets, "fonts/circular-bold.ttf")
                textView.invalidate()
                textView.setTextColor(Color.parseColor("#ee2e71"))

                var hour = defaultHour
                try {
                    hour = weeklyHour.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The index is resolved again from the hour, not taken from the adapter position,
                // so it always points at the matching goalInfo or at 0.
                currentIndex = getIndexByHour(studyPlanInfoPhoenix, hour)
                updateTextAccordingToHour()
                Log.d("SetStudyGoal","The view "+weeklyHour+" has been selected.")
            }

            override fun unselectedView(view: View) {
                val textView = view as TextView
                textView.paint.typeface = Typeface.createFromAsset(this@SetStudyGoalPhoenixFragment.context!!.assets, "fonts/circular-medium.ttf")
                textView.setTextColor( Color.parseColor("#82889e"))
                textView.invalidate()
                Log.d("SetStudyGoal","The view "+textView.text.toString()+" has been unselected.")
            }

        })
        confirmButtonHelper = ButtonLayoutHelper(confirmButtonLayout!!)

        // Starts enabled only when disclaimer data exists and needShow is false; with no value yet
        // the button stays disabled until the observer set up in onCreate reports one.
        val disclaimer = user.studyPlanDisclaimerLiveData.value
        if (disclaimer != null) {
            val enable = !disclaimer.needShow
            confirmButtonHelper!!.setEnabled(enable)
            Timber.i(">>> confirmButtonHelper updated status | enabled : %b", enable)
        } else {
            confirmButtonHelper!!.setEnabled(false)
            Timber.i(">>> confirmButtonHelper updated status | enabled : %b", false)
        }

        // Submits all four figures of the selected goalInfo; the outcome arrives later as a
        // SubmitStudyPlanEvent.
        confirmButtonHelper!!.setOnClickListener(View.OnClickListener { view ->
            //goal info
            val index = currentIndex
            val goalInfo = studyPlanInfoPhoenix.goalInfos[index]
            EFDroidApp.get().domainProvider.studyPlanService
                    .submitStudyPlanPhoenix(goalInfo.weeklyStudyHours, goalInfo.targetStudyDays, goalInfo.targetWeeklyLessons, goalInfo.targetWeeklyClasses)
        })
    }

    /**
     * Sticky, so a submit event posted earlier is delivered again when the fragment registers.
     */
    @Subscribe(sticky = true)
    fun processSubmitStudyPlanEvent(submitStudyPlanEvent: SubmitStudyPlanEvent) {
        when (submitStudyPlanEvent.status) {
            // STARTED shows the button's processing state; FAILURE clears it through
            // onSubmitStudyPlanFailed, while SUCCESS leaves it set because the activity is about
            // to finish.
            BaseEvent.STARTED -> confirmButtonHelper!!.isProcessing = true
            BaseEvent.SUCCESS -> {
                // Cleared before the certificate check, so the user no longer counts as needing a
                // study plan even if the activity finishes early.
                EFDroidApp.get().domainProvider.user.isStudyPlanNeedCreate = false
                activity!!.runOnUiThread { checkNewCertificates() }
            }
            BaseEvent.FAILURE -> {
                onSubmitStudyPlanFailed()
                // The error is reported only when the host is a BaseActivity; otherwise the
                // handler returns after resetting the button.
                val baseActivity = activity as BaseActivity<*, *>? ?: return
                baseActivity.presenter
                    .processError(submitStudyPlanEvent.errorCode, submitStudyPlanEvent.errorMessage)
            }
        }
    }

    private fun onSubmitStudyPlanFailed() {
        activity!!.runOnUiThread { confirmButtonHelper!!.isProcessing = false }
    }

    /**
     * Reads the plan again from the domain user instead of using a captured copy, then refreshes
     * only the texts that depend on the selected goal at currentIndex.
     */
    private fun updateTextAccordingToHour() {
        activity!!.runOnUiThread {
            val studyPlanInfoPhoenix = EFDroidApp.get().domainProvider.user.studyPlanInfoPhoenix
            val passStageIn = String.format(
                    getStaticTranslation(BLURB_PASS_CURRENT_STAGE_IN),
                    studyPlanInfoPhoenix.goalInfos[currentIndex].targetStudyDays
            )
            val builder = getSpannablePassTime( passStageIn, studyPlanInfoPhoenix.goalInfos[currentIndex].targetStudyDays.toString() )
            passStageTime!!.text = if (!studyPlanInfoPhoenix.isMeetTarget) builder else getSpannableMarkupText(getStaticTranslation(BLURB_MEET_TARGET_TEXT))
            val lessonCount = studyPlanInfoPhoenix.goalInfos[currentIndex].targetWeeklyLessons
            val classCount = studyPlanInfoPhoenix.goalInfos[currentIndex].targetWeeklyClasses

            onlineLessonNum!!.text = if (studyPlanInfoPhoenix.targetLessonCount == 0) "-" else lessonCount.toString()
            classesNum!!.text = if (studyPlanInfoPhoenix.targetClassCount == 0) "-" else classCount.toString()
            onlineLessonDaysLeft!!.text = String.format(getStaticTranslation(BLURB_DAYS_LEFT_NAME), studyPlanInfoPhoenix.targetLessonCount)
            classDaysLeft!!.text = String.format(getStaticTranslation(BLURB_DAYS_LEFT_NAME), studyPlanInfoPhoenix.targetClassCount)
        }
    }

    /**
     * Sticky, so the last info result is delivered again on registration. The plan is read from
     * the domain user, not from the event.
     */
    @Subscribe(sticky = true)
    fun processStudyPlanInfoEvent(studyPlanInfoEvent: StudyPlanInfoEvent) {
        val context = this.activity as BaseActivity<*, *>?
        val studyPlanInfoPhoenix = EFDroidApp.get().domainProvider.user.studyPlanInfoPhoenix

        when (studyPlanInfoEvent.status) {
            BaseEvent.FAILURE -> {
                if (context != null) {
                    context.alertMessageComponent.hideDialogInProgress()
                    // Positive retries the fetch and negative finishes the activity. The
                    // TimerTask's run is called directly, so the fetch starts at once on the
                    // callback's thread with no Timer involved.
                    context.presenter.processErrorWithExtra(studyPlanInfoEvent.errorMessage, studyPlanInfoEvent.errorCode,
                    object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            object : TimerTask() {
                                override fun run() {
                                    EFDroidApp.get().domainProvider.studyPlanService.fetchStudyPlanInfo()
                                }
                            }.run()
                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            activity!!.finish()
                        }
                    }, if (hasSetStudyPlan) true else null)
                }
            }

            // Order matters: the content is revealed, the views are rebuilt for the fresh plan,
            // the picker is scrolled, leftover dialogs are cleared, and only then is the
            // disclaimer popup scheduled.
            BaseEvent.SUCCESS -> {
                showLoading(false)
                initializeUI(studyPlanInfoPhoenix, view)
                resetThePositionOfGoalIfNeeded()
                if (context != null) {
                    context.alertMessageComponent.resetMaterialDialog()
                    context.alertMessageComponent.hideDialogInProgress()
                }
                setShowLegalDisclaimerIfNeeded()
            }
        }
    }

    /**
     * Does nothing when needShowLegalDisclaimerPopup is false. The view is built once and reused
     * for every later show.
     */
    private fun setShowLegalDisclaimerIfNeeded() {
        if (needShowLegalDisclaimerPopup()) {
            if (legalDisclaimerView == null) {
                val activity = this.activity as BaseSimpleActivity? ?: return
                legalDisclaimerView = LegalDisclaimerView(activity, activity)
            }
            // Shows the popup after one second, and onPause cancels a pending post. Both onResume
            // and a successful fetch call this, so a post still pending is removed first.
            handler.removeCallbacks(showLegalDisclaimerPopupRunnable)
            handler.postDelayed(showLegalDisclaimerPopupRunnable, 1000)
        }
    }

    /**
     * runOnUiThread either runs the block at once or queues it after the block posted by
     * initializeUI, so this scroll always works on the layout manager that initViews just created.
     */
    private fun resetThePositionOfGoalIfNeeded() {
        if (!firstRefreshFinished) {
            val studyPlanInfoPhoenix = EFDroidApp.get().domainProvider.user.studyPlanInfoPhoenix

            val targetWeeklyHourCount = if (studyPlanInfoPhoenix.currentWeeklyHours <= 0) studyPlanInfoPhoenix.defaultWeeklyHours else studyPlanInfoPhoenix.currentWeeklyHours
            defaultHour = targetWeeklyHourCount
            currentIndex = getIndexByHour(studyPlanInfoPhoenix, defaultHour)
            activity!!.runOnUiThread {
                pickerLayoutManager!!.scrollToPositionWithOffset(getIndexByHour( studyPlanInfoPhoenix,defaultHour),0)
                firstRefreshFinished = true
            }
        }
    }

    /**
     * Content and spinner are switched as a pair: onResume shows the spinner, and only a
     * successful fetch hides it, so a failure leaves the spinner visible behind the error dialog.
     */
    private fun showLoading(loading: Boolean) {
        activity!!.runOnUiThread {
            setGoalView!!.visibility = if (loading) View.INVISIBLE else View.VISIBLE
            loadingProgressBar!!.visibility =
                if (loading) android.view.View.VISIBLE else android.view.View.INVISIBLE
        }
    }

    /**
     * Opens the confirm popup holding canDoView; the host activity must be a BaseSimpleActivity or
     * the !! throws.
     */
    @OnClick(R.id.confirm_button_layout)
    fun onClick(view: View) {
        val baseSimpleActivity = this.activity as BaseSimpleActivity?
        baseSimpleActivity!!.alertMessageComponent.showConfirmPopupWindow(canDoView, null)

    }

    /**
     * Sticky like the other handlers. Each status is passed to legalDisclaimerView on the UI
     * thread; a failure is also reported through the host's presenter when it is a BaseActivity.
     */
    @Subscribe(sticky = true)
    fun processConfirmLegalDisclaimerEvent(event: ConfirmLegalDisclaimerEvent) {
        if (event.status == BaseEvent.SUCCESS) {
            confirmLegalDisclaimerSucceed()
        } else if (event.status == BaseEvent.FAILURE) {
            confirmLegalDisclaimerFailed()
            val activity = this.activity as BaseActivity<*, *>? ?: return
            activity.presenter.processError(event.errorCode, event.errorMessage)
        } else if (event.status == BaseEvent.STARTED) {
            confirmLegalDisclaimerStart()
        }
    }

    private fun confirmLegalDisclaimerStart() {
        activity!!.runOnUiThread {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.onConfirmStart()
            }
        }
    }

    private fun confirmLegalDisclaimerSucceed() {
        activity!!.runOnUiThread {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.onConfirmSuccess()
            }
        }
    }

    private fun confirmLegalDisclaimerFailed() {
        activity!!.runOnUiThread {
            if (legalDisclaimerView != null) {
                legalDisclaimerView!!.onConfirmStop()
            }
        }
    }

    /**
     * The observer is tied to the fragment's lifecycle and skips its update until initViews has
     * created confirmButtonHelper; after that every disclaimer change sets the button to enabled
     * exactly when needShow is false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = EFDroidApp.get().domainProvider.user
        user.studyPlanDisclaimerLiveData.observe(
            this,
            Observer { disclaimer ->
                if (confirmButtonHelper != null) {
                    Timber.i(">>> disclaimer changed to : %s", disclaimer)
                    confirmButtonHelper!!.setEnabled(!disclaimer.needShow)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_set_study_goal_phoenix,
            container,
            false
        )
        // Binds the @BindView fields and the @OnClick handler to the new view; nothing in the
        // fragment touches views before this.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Cancels a disclaimer popup still waiting in its one-second delay, so it is not shown
        // after the fragment leaves the foreground.
        handler.removeCallbacks(showLegalDisclaimerPopupRunnable)
    }

    override fun onResume() {
        super.onResume()
        // A fresh fetch runs on every resume; its result comes back as a StudyPlanInfoEvent, which
        // rebuilds the screen and hides the spinner.
        EFDroidApp.get().domainProvider.studyPlanService.fetchStudyPlanInfo()
        showLoading(true)
        setShowLegalDisclaimerIfNeeded()
        StudyPlanUtils.finishLaunchingStudyPLanSetGoal()
    }

    /**
     * Stored only in a field; the fragment's arguments hold just the back-button flag.
     */
    fun setComeFromType(comeFromType: Int) {
        this.comeFromType = comeFromType
    }

    companion object {
        private const val SHOW_BACK_BUTTON = "show_back_button"

        /**
         * The flag goes into the arguments bundle, where initViews and initializeUI read it
         * through SHOW_BACK_BUTTON.
         */
        @JvmStatic
        fun newInstance(showBackButton: Boolean, comeFromType: Int): SetStudyGoalPhoenixFragment {
            val fragment = SetStudyGoalPhoenixFragment()
            fragment.setComeFromType(comeFromType)
            val bundle = Bundle()
            bundle.putBoolean(SHOW_BACK_BUTTON, showBackButton)
            fragment.arguments = bundle
            return fragment
        }
    }
}
