/*
 * Shows the result of a placement test and lets the user confirm the recommended stage, take a
 * questionnaire, or retake a test. onCreateView inflates the layout and binds the views with
 * ButterKnife. onActivityCreated then sets the fixed translated labels, gets a view model shared
 * with the host activity, and draws any result it already holds; an observer redraws on later
 * updates. updateTestResult shows or hides the score section, formats the scores, picks the button
 * action from the stage, and posts a delayed scroll. onDestroy removes that pending scroll.
 */
package com.ef.core.engage.ui.evaluation

import com.ef.core.engage.utils.getTranslation

import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.setCustomTypeface
import com.ef.core.basecomponent.widgets.CustomTypefaceSpan
import com.ef.core.datalayer.repository.data.LoadTestResultData
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.fragment.BaseFragment
import com.ef.core.engage.ui.screens.widget.ItemProgressPercentageLayout
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel
import com.ef.core.engage.ui.viewmodels.StageType
import com.ef.core.engage.utils.Utils

import io.github.inflationx.calligraphy3.TypefaceUtils

import timber.log.Timber

class StartStageConfirmationFragment : BaseFragment() {
    @BindView(R.id.confirm_stg_txt)
    lateinit var confirmStage: TextView

    @BindView(R.id.recommend_start)
    lateinit var recommendStart: TextView

    @BindView(R.id.re_evaluate)
    lateinit var reEvaluate: TextView

    @BindView(R.id.btn_hima_test)
    lateinit var btnTest: Button

    @BindView(R.id.take_questions)
    lateinit var btnTakeQuestions: Button

    @BindView(R.id.result_title)
    lateinit var resultTitle: TextView

    @BindView(R.id.result)
    lateinit var result: TextView

    @BindView(R.id.item_grammar)
    lateinit var grammar: ItemProgressPercentageLayout

    @BindView(R.id.item_listening)
    lateinit var listening: ItemProgressPercentageLayout

    @BindView(R.id.item_reading)
    lateinit var reading: ItemProgressPercentageLayout

    @BindView(R.id.text_number)
    lateinit var textNumber: TextView

    @BindView(R.id.text_header)
    lateinit var textHeader: TextView

    @BindView(R.id.txt_header_post)
    lateinit var textHeaderPost: TextView

    @BindView(R.id.stage_target)
    lateinit var stageTarget: TextView

    @BindView(R.id.questions_note)
    lateinit var questionNotes: TextView

    @BindView(R.id.text_body)
    lateinit var textBody: TextView

    @BindView(com.facebook.R.id.scrollView)
    lateinit var scrollView: ScrollView

    @BindView(R.id.score_layout)
    lateinit var scoreLayout: ViewGroup

    /**
     * The view model is obtained with the host activity as its owner, so its result data outlives
     * this fragment and is tied to the activity's lifetime.
     */
    lateinit var viewModel: OnBoardingTestResultViewModel
    /**
     * Created without a looper argument, so the Handler uses the looper of the thread that
     * constructs the fragment, and the delayed scroll runs on that thread.
     */
    val handler = Handler()

    /**
     * The check with direction 1 is true only when content extends below the visible area. The
     * call then scrolls down by at most maxScrollAmount in one step.
     */
    private fun scrollToBottomIfNeeded() {
        if (scrollView.canScrollVertically(1)) {
            Timber.i(">>> canScrollVertically Down")
            scrollView.scrollBy(0, scrollView.maxScrollAmount)
        }
    }

    // Posted after the result is shown so the action buttons become visible
    val scrollingTask: () -> Unit = { scrollToBottomIfNeeded() }
    /**
     * Kept in a field so that removeCallbacks in onDestroy receives the same instance that was
     * posted. A new Runnable would not match and would stay queued.
     */
    private val scrollingRunnable = Runnable { scrollingTask() }
    private fun setupViewModel() {
        viewModel = ViewModelProvider(activity as FragmentActivity, OnBoardingTestResultViewModel.Companion.TestResultViewModelFactory(EFDroidApp.get())).get(
            OnBoardingTestResultViewModel::class.java)
        // Uses the fragment itself as lifecycle owner and ignores null emissions, so a cleared
        // result leaves the last rendered state on screen.
        viewModel.resultLiveData.observe(this,
            Observer { testResultData: LoadTestResultData? ->
                if (testResultData != null) {
                    updateTestResult(testResultData)
                }
            })
    }

    /**
     * With a null testResult, the result title and score block are hidden and the notes lose their
     * top margin. Otherwise both are shown and the notes sit 30dp below them. Scores are written
     * only in the non-null case.
     */
    private fun updateTestResult(resultData: LoadTestResultData) {
        if (resultData.testResult == null) {
            resultTitle.visibility = View.GONE
            scoreLayout.visibility = View.GONE
            questionNotes.apply {
                (layoutParams as LinearLayout.LayoutParams).topMargin = 0
            }
        } else {
            resultTitle.visibility = View.VISIBLE
            scoreLayout.visibility = View.VISIBLE
            questionNotes.apply {
                (layoutParams as LinearLayout.LayoutParams).topMargin = Utils.dip2px(activity!!, 30f)
            }

        }
        resultData.testResult?.let {
            updateTotalScore(it.getTotalScorePercent())
            grammar.setData(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GRAMMAR),
                it.getGrammarScorePercent())
            listening.setData(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LISTENING),
                it.getListeningScorePercent())
            reading.setData(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_READING),
                it.getReadingScorePercent())
        }

        // These are the defaults before the stage is examined. When StageType.from returns null
        // for an unknown or missing stage, only these defaults and the score section take effect,
        // and the action button keeps its label from onActivityCreated without a click listener.
        stageTarget.visibility = View.VISIBLE
        questionNotes.visibility = View.GONE
        val stage = StageType.from(resultData.stage ?: "")
        stage?.let { stageType ->
            when {
                // For low beginners, a translated starter label is shown in parentheses beside the
                // header, and the starter-specific target text replaces the stage description.
                resultData.isBeginnerLow -> {
                    textHeaderPost.text = "(${ApplicationBlurbs.BLURB_STARTER.getTranslation()})"
                    textHeaderPost.visibility = View.VISIBLE
                    stageTarget.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEGINNER_STARTER_TARGET)
                }
                else -> {
                    textHeaderPost.visibility = View.GONE
                    stageTarget.text = stageType.getLocaleDescription()
                }
            }
            // A Beginner who is not ready for learning sees the questionnaire notes instead of the
            // stage target, and the button opens the questionnaire. Every other case confirms
            // enrollment in stageType.value. Both click handlers cast the host to
            // EvaluationActivity, so they require that activity type.
            if(StageType.Beginner == stageType && !resultData.isReadyForLearning) {
                questionNotes.visibility = View.VISIBLE
                stageTarget.visibility = View.GONE
                btnTakeQuestions.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_QUESTIONNAIRE)
                btnTakeQuestions.setOnClickListener {
                    (activity as EvaluationActivity<*>).navigateTo(QuestionnaireOverviewFragment())
                }
            } else
            {
                btnTakeQuestions.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONFIRM)

                btnTakeQuestions.setOnClickListener {
                    (activity as EvaluationActivity<*>).enrollToStage(stageType.value)
                }
            }

            textHeader.text = stageType.getLocaleName()
            textHeader.textSize = 24f
            textHeader.setCustomTypeface(textHeader.context.getString(R.string.base_lib_circular_bold))
            textNumber.text = stageType.getOrderNum().toString()
            textBody.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ASSESSMENT_TIPS)

            // Each rendering with a known stage posts another scroll one second later. Copies are
            // not merged, but removeCallbacks in onDestroy clears every pending one.
            handler.postDelayed(scrollingRunnable, 1000L)
        }
    }

    /**
     * Builds a two-size label. For a score of 75, the text is "75%": the whole string is dark
     * pink, "75" (indices 0 to 2) is 50dip and bold, and "%" (2 to 3) is 24dip. A negative score
     * has its minus sign counted within the large part.
     */
    private fun updateTotalScore(scoreResult: Int) {
        val text = "$scoreResult%"
        val spanText = SpannableStringBuilder(text)
        val color: Int = activity!!.resources.getColor(R.color.text_dark_pink)
        spanText.setSpan(ForegroundColorSpan(color),0, text.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val typeface = TypefaceUtils.load(context!!.assets,getString(R.string.base_lib_circular_bold))
        spanText.setSpan(AbsoluteSizeSpan(50, true), 0, scoreResult.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(CustomTypefaceSpan(typeface),0, scoreResult.toString().length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(AbsoluteSizeSpan(24, true), scoreResult.toString().length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        result.text = spanText
    }

    /**
     * Views are already bound here because onCreateView runs earlier. The fixed labels are set
     * before setupViewModel, so updateTestResult can still replace the action button's text and
     * listener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        confirmStage.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONFIRM_START_STAGE)
        recommendStart.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RECOMMEND_START)
        reEvaluate.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RE_EVALUATE_PROFICIENCY)
        btnTest.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_A_TEST)
        // Adds the test overview on top of R.id.container instead of replacing it, and puts the
        // transaction on the back stack, so pressing back returns to this screen.
        btnTest.setOnClickListener { view: View? ->
            activity?.let { parent ->
                parent.supportFragmentManager?.beginTransaction()?.add(R.id.container, HimaTestOverviewFragment(), HimaTestOverviewFragment::class.java.canonicalName)?.addToBackStack(null)?.commit()
            }
        }
        resultTitle.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_YOUR_TEST_RESULT)
        questionNotes.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEGINNER_TAKE_QUESTIONNAIRE_NOTES)
        btnTakeQuestions.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_QUESTIONNAIRE)

        setupViewModel()
        // Renders an existing result at once. Once started, the observer also delivers that same
        // value, so it is rendered a second time.
        if(viewModel.resultLiveData.value != null) {
            updateTestResult(viewModel.resultLiveData.value!!)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_start_stage_confirmation, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Cancels any scroll still queued so it cannot run after the fragment is destroyed.
     */
    override fun onDestroy() {
        handler.removeCallbacks(scrollingRunnable)
        super.onDestroy()
    }
}
