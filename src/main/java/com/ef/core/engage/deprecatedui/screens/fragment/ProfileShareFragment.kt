/*
 * Fragment that renders the signed-in user's profile for sharing: portrait, name, study progress,
 * achievement counts and a proverb. onCreateView inflates one of two layouts chosen by the user's
 * isPhoenix flag and binds views with ButterKnife. onViewCreated then fills them through refreshUI
 * and requests a proverb. Results come back as sticky EventBus events: a badge success re-renders
 * the achievements, and a proverb event is handed to ProverbUpdateTask on the UI thread. refreshUI
 * reads the same isPhoenix flag to pick its branch, and each branch dereferences only the progress
 * bars its own layout contains.
 */
package com.ef.core.engage.deprecatedui.screens.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.Nullable
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.ShareActivity
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.deprecatedui.screens.widget.CustomSeekBar
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanPhoenixProgressBar
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent
import com.ef.engage.domainlayer.execution.events.GetProverbEvent

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import org.greenrobot.eventbus.Subscribe

class ProfileShareFragment : BaseFragment(), ShareActivity.ShareListener {

    @BindView(R.id.share_profile_portrait)
    lateinit var portraitImageView: ImageView
    @BindView(R.id.share_profile_name)
    lateinit var userName: TextView
    @BindView(R.id.online_lesson_title)
    lateinit var onlineTitle: TextView
    @BindView(R.id.online_lesson_current)
    lateinit var onlineCurrent: TextView
    @JvmField
    @Nullable
    @BindView(R.id.progress_bar_online_lesson)
    var onlineSeekBar: CustomSeekBar? = null
    /**
     * Phoenix counterpart of onlineSeekBar. It may be null in the non-Phoenix layout, so it is
     * dereferenced only in the Phoenix branch.
     */
    @JvmField
    @Nullable
    @BindView(R.id.online_lesson_progress_bar)
    var onlineLessonProgressBar: StudyPlanPhoenixProgressBar? = null
    @BindView(R.id.center_class_title)
    lateinit var centerTitle: TextView
    @BindView(R.id.center_class_current)
    lateinit var centerCurrent: TextView
    @JvmField
    @Nullable
    @BindView(R.id.progress_bar_center_class)
    var centerSeekBar: CustomSeekBar? = null
    @JvmField
    @Nullable
    @BindView(R.id.center_class_progress_bar)
    var centerClassProgressBar: StudyPlanPhoenixProgressBar? = null
    @BindView(R.id.profile_author)
    lateinit var profileAuthor: TextView
    @BindView(com.facebook.R.id.scrollView)
    lateinit var scrollView: ScrollView
    @BindView(R.id.textview_spent_time)
    lateinit var spentTimeTextView: TextView
    @BindView(R.id.textview_spent_time_number)
    lateinit var spentTimeNumberTextView: TextView
    @BindView(R.id.profile_manifest)
    lateinit var profileManifest: TextView
    @BindView(R.id.textview_completed_modules_number)
    lateinit var completedModulesNumberTextview: TextView
    @BindView(R.id.textview_completed_modules)
    lateinit var completedModulesTextview: TextView
    @BindView(R.id.textview_center_class_number)
    lateinit var centerClassNumberTextview: TextView
    @BindView(R.id.textview_center_class)
    lateinit var centerClassTextview: TextView
    @BindView(R.id.center_class_layout)
    lateinit var centerLayout: LinearLayout

    // Colors the part before "/" green and the rest grey, all in bold.
    private fun getSpannableString(s: String): SpannableStringBuilder {
        val offlineGreen = ContextCompat.getColor(context!!, R.color.sp_greenText)
        val onlineGrey = ContextCompat.getColor(context!!, R.color.sp_grey)
        val builder = SpannableStringBuilder()
        // Every caller passes a string containing "/". Without one, indexOf returns -1 and
        // substring(0, -1) throws. For "3 / 60" the index is 2, so "3 " turns green and "/ 60",
        // slash included, turns grey.
        val indexOfStart = s.indexOf("/")

        builder.append(s.substring(0, indexOfStart))

        builder.setSpan(
                ForegroundColorSpan(offlineGreen),
                0,
                indexOfStart,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Appending the remainder keeps the builder's length equal to s.length, so offsets taken
        // from s stay valid as span bounds.
        builder.append(s.substring(indexOfStart, s.length))
        builder.setSpan(
                ForegroundColorSpan(onlineGrey),
                indexOfStart,
                s.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(StyleSpan(Typeface.BOLD), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * The non-Phoenix branch shows percentages from studyPlanOverall and hides the center layout
     * when offline is unsupported. The Phoenix branch shows "completed / target" counts over bars
     * scaled to 0–60.
     */
    private fun refreshUI() {
        val user = EFDroidApp.get().domainProvider.user
        Utils.imageLoaderDisplayPortrait(context, if (user.isDefaultImg) "" else user.portraitUrl, portraitImageView)
        userName.text = user.firstName + " " + user.lastName
        val completed = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLAN_COMPLETED)
        onlineTitle.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS)
        centerTitle.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CENTER_CLASSES)

        if (!user.isPhoenix) {
            val studyPlanOverall = EFDroidApp.get().domainProvider.user.studyPlanOverall
            onlineCurrent.text = studyPlanOverall.currentFinishedPercentage.toString() + "% " +
                    completed
            // The bar takes the raw percentage, while the text adds "% " and the translated
            // completed label.
            onlineSeekBar!!.progress = studyPlanOverall.currentFinishedPercentage!!
            if (studyPlanOverall.supportOffline) {
                centerCurrent.text = studyPlanOverall.currentFinishedOfflinePercentage.toString() + "% " +
                        completed
                centerSeekBar!!.progress = studyPlanOverall.currentFinishedOfflinePercentage!!
                centerLayout.visibility = View.VISIBLE
            } else {
                centerLayout.visibility = View.GONE
            }
        } else {
            val studyPlanDetailedProgressPhoenix = EFDroidApp.get().domainProvider.user.studyPlanDetailedProgressPhoenix
            // The max is set before any progress, so the values below, scaled to 0–60, fill the
            // bars proportionally.
            onlineLessonProgressBar!!.max = PHOENIX_STAGE_LESSONS_PROGRESS_MAX
            centerClassProgressBar!!.max = PHOENIX_STAGE_LESSONS_PROGRESS_MAX
            // With no detailed progress, both rows show a zero placeholder and empty bars.
            if (studyPlanDetailedProgressPhoenix == null) {

                onlineCurrent.text = getSpannableString("0 / 60")
                onlineLessonProgressBar!!.progress = 0

                centerCurrent.text = getSpannableString("0 / 60")
                centerClassProgressBar!!.progress = 0

                centerLayout.visibility = View.VISIBLE
                // This early return skips updateAchievmentList. In this case the achievement rows
                // are filled only when a successful badges event arrives.
                return
            }

            val stageLessonsProgress = studyPlanDetailedProgressPhoenix.stageLessonCompleted.toString() + " / " +
                    studyPlanDetailedProgressPhoenix.targetLessonCount
            onlineCurrent.text = getSpannableString(stageLessonsProgress)

            // The percentage is rescaled to the bar's 0–60 range with integer math. For 15 of 40
            // lessons: 37.5 truncates to 37, then 37 * 60 / 100 = 22.
            onlineLessonProgressBar!!.progress = getProgressPercentage(
                    studyPlanDetailedProgressPhoenix.stageLessonCompleted,
                    studyPlanDetailedProgressPhoenix.targetLessonCount) * PHOENIX_STAGE_LESSONS_PROGRESS_MAX / 100

            val stageClassesProgress = studyPlanDetailedProgressPhoenix.stageClassCompleted.toString() + " / " +
                    studyPlanDetailedProgressPhoenix.targetClassCount
            centerCurrent.text = getSpannableString(stageClassesProgress)

            // Same scaling as the lessons bar, applied to center classes against their own target.
            centerClassProgressBar!!.progress = getProgressPercentage(
                    studyPlanDetailedProgressPhoenix.stageClassCompleted,
                    studyPlanDetailedProgressPhoenix.targetClassCount) * PHOENIX_STAGE_LESSONS_PROGRESS_MAX / 100

            centerLayout.visibility = View.VISIBLE
        }

        updateAchievmentList()


    }

    /**
     * Below 60 minutes the raw minutes are shown. Otherwise hours are shown, rounded half up: 89
     * gives 1.48, shown as 1, and 90 gives 1.5, shown as 2. The unit label follows the same flag,
     * so number and label always agree.
     */
    private fun setSpentTime(totalMinutes: Int) {
        val inMinutes = totalMinutes < 60
        spentTimeNumberTextView.text =
                if (inMinutes)
                    totalMinutes.toString()
                else
                    Math.round(totalMinutes / 60f).toString()

        spentTimeTextView.text = if (inMinutes)
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_MINUTES)
        else
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_HOURS)
    }

    /**
     * Returns 100 whenever completed reaches or passes the target. That also covers a zero target
     * with any non-negative count, so no division by zero occurs. Otherwise it truncates: 1 of 3
     * gives 33.
     */
    private fun getProgressPercentage(stageLessonCompleted: Int, targetLessonCount: Int): Int {
        return if (stageLessonCompleted >= targetLessonCount)
            100
        else
            (stageLessonCompleted / targetLessonCount.toFloat() * 100).toInt()
    }

    /**
     * Posts to the UI thread because it is also called from the badge event handler, which
     * EventBus runs on the posting thread by default. If achievement info is null, nothing
     * changes. activity!! throws if the fragment is detached.
     */
    private fun updateAchievmentList() {
        activity!!.runOnUiThread(
                {
                    val achievementInfo = EFDroidApp.get().domainProvider.user.userAchievementInfo ?: return@runOnUiThread
                    setSpentTime(achievementInfo.totalTimeSpent)
                    completedModulesNumberTextview.text = achievementInfo.moduleCompleted.toString()
                    completedModulesTextview.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_COMPLETED_MODULES)
                    centerClassNumberTextview.text = achievementInfo.centerClasses.toString()
                    centerClassTextview.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_CENTER_CLASSES)
                })
    }

    /**
     * Inflates without a parent. The isPhoenix flag decides which layout, and so which nullable
     * progress bars, get bound.
     */
    fun getRootView(inflater: LayoutInflater): View {
        val isPhoenix = EFDroidApp.get().domainProvider.user.isPhoenix
        return if (isPhoenix) inflater.inflate(R.layout.deprecated_fragment_share_profile_phoenix, null) else inflater.inflate(R.layout.deprecated_fragment_share_profile, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = getRootView(inflater)
        ButterKnife.bind(this, rootView)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called through ShareActivity.ShareListener when a share is tapped; it resets the scroll
     * position to the top.
     */
    override fun onShareButtonTapped() {
        scrollView.scrollTo(0, 0)
    }


    /**
     * Runs after onCreateView has bound the views, so refreshUI can write to them. The proverb
     * result arrives later as a GetProverbEvent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.refreshUI()
        EFDroidApp.get().domainProvider.studyPlanService.getProverb()
    }

    /**
     * Being sticky, the latest badges event is also delivered when the subscriber registers, not
     * only when it is posted. Statuses other than success and failure are ignored.
     */
    @Subscribe(sticky = true)
    fun processGetAllBadgesEvent(event: GetAllBadgesEvent) {
        when (event.status) {
            BaseEvent.SUCCESS -> {
                updateAchievmentList()
            }
            BaseEvent.FAILURE -> {
                // The nullable cast tolerates a detached fragment. Errors are passed to the host
                // activity's presenter.
                val activity = activity as BaseActivity<*, *>?
                if (activity != null) {
                    activity.presenter.processError(event.errorCode, event.errorMessage)
                }
            }
        }

    }


    @Subscribe(sticky = true)
    fun processGetProverbEvent(event: GetProverbEvent) {
        // The view updates are delegated to ProverbUpdateTask and run on the UI thread, since the
        // event may arrive on another thread.
        activity!!.runOnUiThread(ProverbUpdateTask(this, event))
    }

    companion object {

        /**
         * The bar scale for Phoenix progress, matching the denominator written into the "0 / 60"
         * placeholder text.
         */
        const val PHOENIX_STAGE_LESSONS_PROGRESS_MAX = 60

        @JvmStatic
        fun newInstance(): ProfileShareFragment {
            return ProfileShareFragment()
        }
    }


}
