/*
 * Displays a shareable profile: the user's portrait and name, stage progress for online lessons
 * and center classes, achievement totals and a proverb. ButterKnife binds the views in
 * onCreateView, then onViewCreated fills them from the domain provider's user and requests a
 * proverb. Results arrive through sticky EventBus subscribers, and view updates go through
 * runOnUiThread. While a share popup is open, the back button is hidden and the scroll view is
 * returned to the top.
 */
package com.ef.core.engage.ui.screens.fragment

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

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.smartenglish.R
import com.ef.core.engage.ui.screens.activity.ShareActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.widget.CustomSeekBar
import com.ef.core.engage.ui.screens.widget.StudyPlanPhoenixProfileProgressBar
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent
import com.ef.engage.domainlayer.execution.events.GetProverbEvent
import com.ef.engage.domainlayer.model.Proverb

import io.github.inflationx.calligraphy3.TypefaceUtils

import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

open class ProfileShareFragment : BaseFragment(), ShareActivity.ShareListener {

    @BindView(com.ef.core.engage.R.id.profile_manifest)
    lateinit var profileManifest: TextView
    @BindView(com.ef.core.engage.R.id.profile_author)
    lateinit var profileAuthor: TextView
    @BindView(com.ef.core.engage.R.id.share_profile_portrait)
    lateinit var portraitImageView: ImageView
    @BindView(com.ef.core.engage.R.id.share_profile_name)
    lateinit var userName: TextView
    @BindView(com.ef.core.engage.R.id.textview_center_class_number)
    lateinit var centerClassNumberTextview: TextView
    @BindView(com.ef.core.engage.R.id.textview_completed_modules_number)
    lateinit var completedModulesNumberTextview: TextView
    @BindView(com.ef.core.engage.R.id.textview_spent_time_number)
    lateinit var spentTimeNumberTextView: TextView
    @BindView(com.ef.core.engage.R.id.textview_center_class)
    lateinit var centerClassTextview: TextView
    @BindView(com.ef.core.engage.R.id.textview_completed_modules)
    lateinit var completedModulesTextview: TextView
    @BindView(com.ef.core.engage.R.id.textview_spent_time)
    lateinit var spentTimeTextView: TextView
    @BindView(R.id.backButton)
    lateinit var backButton: ImageView
    @BindView(com.ef.core.engage.R.id.online_lesson_title)
    lateinit var onlineTitle: TextView
    @BindView(com.ef.core.engage.R.id.center_class_title)
    lateinit var centerTitle: TextView
    @BindView(com.facebook.R.id.scrollView)
    lateinit var scrollView: ScrollView
    @JvmField
    @BindView(com.ef.core.engage.R.id.progress_bar_online_lesson)
    var onlineSeekBar: CustomSeekBar? = null
    @JvmField
    @BindView(com.ef.core.engage.R.id.progress_bar_center_class)
    var centerSeekBar: CustomSeekBar? = null
    @BindView(com.ef.core.engage.R.id.online_lesson_current)
    lateinit var onlineCurrent: TextView
    @BindView(com.ef.core.engage.R.id.center_class_current)
    lateinit var centerCurrent: TextView
    @BindView(com.ef.core.engage.R.id.center_class_layout)
    lateinit var centerLayout: LinearLayout

    @JvmField
    @BindView(com.ef.core.engage.R.id.online_lesson_progress_bar)
    var onlineLessonProgressBar: StudyPlanPhoenixProfileProgressBar? = null

    @JvmField
    @BindView(com.ef.core.engage.R.id.center_class_progress_bar)
    var centerClassProgressBar: StudyPlanPhoenixProfileProgressBar? = null

    /**
     * Colours the text before the first "/" green and the rest, slash included, grey, then bolds
     * all of it. For "0 / 60" the slash is at index 2, so "0 " is green over [0,2) and "/ 60" is
     * grey over [2,6). The value must contain "/": otherwise indexOf gives -1 and substring
     * throws. context must be attached, or the !! throws.
     */
    private fun getSpannableString(value: String): SpannableStringBuilder {
        val greenColor = ContextCompat.getColor(context!!, com.ef.core.engage.R.color.sp_greenText)
        val greyColor = ContextCompat.getColor(context!!, com.ef.core.engage.R.color.sp_grey)
        val spannableStringBuilder = SpannableStringBuilder()
        val index = value.indexOf("/")
        spannableStringBuilder.append(value.substring(0, index))
        spannableStringBuilder.setSpan(ForegroundColorSpan(greenColor), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(value.substring(index, value.length))
        spannableStringBuilder.setSpan(ForegroundColorSpan(greyColor), index, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    /**
     * Reads the current user once and fills every bound view. It must run after ButterKnife.bind,
     * because it dereferences the lateinit and !! view fields.
     */
    private fun refreshUI() {
        val user = EFDroidApp.get().domainProvider.user
        // A user flagged as having the default image is given an empty URL instead of their
        // portrait URL.
        Utils.imageLoaderDisplayPortrait(context, if (user.isDefaultImg) "" else user.portraitUrl, portraitImageView)
        userName.text = user.firstName + " " + user.lastName

        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLAN_COMPLETED)

        onlineTitle.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS)
        centerTitle.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CENTER_CLASSES)

        val detail = EFDroidApp.get().domainProvider.user.studyPlanDetailedProgressPhoenix
        // Both bars use the same 60-step scale, and the null-detail placeholder text shows that
        // same maximum.
        onlineLessonProgressBar!!.max = PHOENIX_STAGE_LESSONS_PROGRESS_MAX
        centerClassProgressBar!!.max = PHOENIX_STAGE_LESSONS_PROGRESS_MAX
        // Without detailed progress, both rows show a coloured "0 / 60" and empty bars. With
        // detail, the counts are shown as plain text without colour spans.
        if (detail == null) {
            onlineCurrent.text = getSpannableString("0 / 60")
            onlineLessonProgressBar!!.progress = 0
            centerCurrent.text = getSpannableString("0 / 60")
            centerClassProgressBar!!.progress = 0
            centerLayout.visibility = View.VISIBLE
        } else {
            onlineCurrent.text = "${detail.stageLessonCompleted} / ${detail.targetLessonCount}"
            // The percentage is mapped onto the 60-step bar with integer maths. For 15 of 40
            // lessons: 37.5 truncates to 37, and 37 * 60 / 100 = 22.
            onlineLessonProgressBar!!.progress = getProgressPercentage(detail.stageLessonCompleted, detail.targetLessonCount) * PHOENIX_STAGE_LESSONS_PROGRESS_MAX / 100
            centerCurrent.text = "${detail.stageClassCompleted} / ${detail.targetClassCount}"
            centerClassProgressBar!!.progress = getProgressPercentage(detail.stageClassCompleted, detail.targetClassCount) * PHOENIX_STAGE_LESSONS_PROGRESS_MAX / 100
            centerLayout.visibility = View.VISIBLE
        }

        backButton.setOnClickListener {
            activity!!.finish()
        }

        updateAchievmentList()
    }

    /**
     * Gives a whole-number percentage, truncated and capped at 100. For 1 of 3 the result is 33.
     * Any completed count at or above total gives 100, so a total of 0 with 0 completed never
     * reaches the division.
     */
    private fun getProgressPercentage(completed: Int, total: Int): Int {
        return if (completed >= total) 100
        else (completed.toFloat() / total * 100).toInt()
    }

    /**
     * Values under 60 are shown with the minutes label. Larger values are divided by 60 and
     * rounded half up with the hours label: 89 gives 1, 90 gives 2.
     */
    private fun setSpentTime(time: Int) {
        val displayInMinutes = time < 60
        val spentTime:Int = if (displayInMinutes) time else Math.round(time/60f)
        spentTimeNumberTextView.text = spentTime.toString()
        spentTimeTextView.text = if (displayInMinutes) Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_MINUTES)
        else Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_HOURS)

    }

    /**
     * Posts to the UI thread, so it can be called from event handlers on other threads. activity
     * must be non-null here or the !! throws.
     */
    private fun updateAchievmentList() {
        activity!!.runOnUiThread {
            val achievements = EFDroidApp.get().domainProvider.user.userAchievementInfo
            // When the user has no achievement info, the achievement views keep whatever text they
            // already hold.
            if (achievements == null) return@runOnUiThread
            setSpentTime(achievements.totalTimeSpent)
            completedModulesNumberTextview.setText(achievements.moduleCompleted.toString())
            completedModulesTextview.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_COMPLETED_MODULES)
            centerClassNumberTextview.text = achievements.centerClasses.toString()
            centerClassTextview.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_CENTER_CLASSES)
        }
    }

    /**
     * Inflates with no parent, so the layout root's own layout_* attributes are not applied.
     */
    fun getRootView(inflater: LayoutInflater): View? {
        return inflater.inflate(com.ef.core.engage.R.layout.fragment_share_profile_phoenix, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = getRootView(inflater)
        // Every @BindView field is assigned here. A missing non-nullable view id makes ButterKnife
        // throw at this point.
        ButterKnife.bind(this, view!!)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshUI()
        // The proverb is not returned here; it comes back later as a GetProverbEvent handled
        // below.
        EFDroidApp.get().domainProvider.studyPlanService.getProverb()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * As a sticky subscriber, this also receives the last posted GetProverbEvent when the fragment
     * registers. A proverb fetched earlier can therefore be shown without a new request.
     */
    @Subscribe(sticky = true)
    fun processGetProverbEvent(event: GetProverbEvent) {
        activity!!.runOnUiThread {
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    val task = event.taskResult
                    // The task data is cast directly, so any other payload type throws
                    // ClassCastException.
                    val proverb = task.getData() as Proverb
                    profileManifest.text = proverb.proverb
                    profileManifest.typeface = TypefaceUtils.load(activity!!.assets, getString(com.ef.core.engage.R.string.base_lib_playfairdisplay_italic))
                    profileAuthor.text = proverb.author
                    profileAuthor.typeface = TypefaceUtils.load(activity!!.assets, getString(com.ef.core.engage.R.string.base_lib_playfairdisplay_italic))
                }
                // The host activity is assumed to be a BaseSimpleActivity. Statuses other than
                // SUCCESS and FAILURE are ignored.
                BaseEvent.FAILURE -> (activity as BaseSimpleActivity).alertMessageComponent.showNetworkAlertDialogOKButton()
            }
        }
    }

    @Subscribe(sticky = true)
    fun processGetAllBadgesEvent(event: GetAllBadgesEvent) {
        if (event.status == BaseEvent.SUCCESS) {
            updateAchievmentList()
        } else if (event.status == BaseEvent.FAILURE) {
            // A null activity passes this nullable cast and skips error handling. An activity of
            // another type makes the cast throw.
            val baseActivity = activity as BaseActivity<*, *>?
            if (baseActivity != null) {
                baseActivity.presenter.processError(event.errorCode, event.errorMessage)
            }
        }
    }

    /**
     * Pairs with onSharePopupDismissed: the back button stays invisible, still taking its space,
     * until the popup closes.
     */
    override fun onShareButtonTapped() {
        scrollView.scrollTo(0, 0)
        backButton.visibility = View.INVISIBLE
    }

    override fun onSharePopupDismissed() {
        backButton.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Shared maximum for both progress bars and for the placeholder denominator.
         */
        const val PHOENIX_STAGE_LESSONS_PROGRESS_MAX = 60;
        @JvmStatic
        fun newInstance(): ProfileShareFragment {
            // The fragment is created with no arguments bundle; all its data is read from the
            // domain provider at view creation.
            val fragment = ProfileShareFragment()
            return fragment
        }
    }


}
