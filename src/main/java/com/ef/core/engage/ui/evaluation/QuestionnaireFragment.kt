/*
 * Shows an onboarding questionnaire one question at a time and records each chosen answer in a
 * view model scoped to the hosting activity. After the last question it asks the activity to
 * upload the answers. Setup has a required order: onCreateView binds the layout views, then
 * onActivityCreated builds the custom action bar, which creates titleText. Only after that does it
 * register the back-key handler, obtain the view model and show the first question. The close icon
 * and the back key both lead to a quit dialog that pops the back stack if the user agrees.
 */
package com.ef.core.engage.ui.evaluation

import com.ef.core.engage.utils.getTranslation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel
import com.ef.engage.domainlayer.model.LoadQuestionnaire
import com.ef.engage.domainlayer.model.Questionnaire

import kotlin.reflect.KFunction

import timber.log.Timber

class QuestionnaireFragment : Fragment() {

    @BindView(R.id.toolbar_num)
    lateinit var toolbar: Toolbar

    @BindView(R.id.txt_section)
    lateinit var section: TextView

    @BindView(R.id.question_content)
    lateinit var question: TextView

    @BindView(R.id.txt_question_tips)
    lateinit var questionTips: TextView

    @BindView(R.id.answer_group)
    lateinit var answerGroup: LinearLayout

    /**
     * Not bound by ButterKnife because it lives in the action bar's custom view; it is assigned in
     * onActivityCreated, so displayQuestions must not run before that.
     */
    lateinit var titleText: TextView

    /**
     * Obtained from the activity's ViewModelProvider, so the loaded questionnaire and the marked
     * answers are shared with the hosting activity.
     */
    lateinit var viewModel: OnBoardingTestResultViewModel
    /**
     * Zero-based position in the question list; it only moves forward and is never reset here.
     */
    var questionIndex = 0

    /**
     * Blocks further taps from the first tap until the 300 ms delayed advance has run.
     */
    var answerSelectionEnabled: Boolean = true

    /**
     * Points at onQuit and is handed to the activity as a plain () -> Unit for system back
     * presses.
     */
    var backPressedListener: KFunction<Unit> = ::onQuit

    /**
     * Returns without drawing anything if the questionnaire has not been loaded yet; otherwise it
     * renders questions[questionIndex], which must be within range.
     */
    private fun displayQuestions() {
        val questionnaireWrapper: LoadQuestionnaire? = viewModel.questionnaireLiveData.value
        if (questionnaireWrapper == null) {
            return
        }
        val questions = questionnaireWrapper.questionnaire

        val question = questions[questionIndex]

        // For example, index 2 of a 10-question list shows "3/10".
        titleText.text = "${questionIndex + 1}/${questions.size}"

        // display the section no. for specific blurb used
        section.text = if (question.sectionId() == "1") ApplicationBlurbs.BLURB_SECTION_1.getTranslation() else ApplicationBlurbs.BLURB_SECTION_2.getTranslation()
        this.question.text = question.displayText
        this.questionTips.text = ApplicationBlurbs.BLURB_QUESTIONNAIRE_TIPS.getTranslation()

        // Clears the previous question's options so the new ones do not pile up under them.
        this.answerGroup.removeAllViews()

        for (option in question.optionList) {
            val optionView = layoutInflater.inflate(R.layout.view_questionnaire_option_item, answerGroup, false) as TextView

            with(optionView) {
                this.text = option.displayText
                // The option key stored as the tag is read back as the answer id when the option
                // is tapped.
                this.tag = option.key
                // Unselected view properties as default
                this.background = this@QuestionnaireFragment.resources.getDrawable(R.drawable.bkg_rect_round_solid)
                this.setTextColor(this@QuestionnaireFragment.resources.getColor(R.color.txt_color_plus_primary))
                setOnClickListener { view ->
                    if (!answerSelectionEnabled) {
                        Timber.w(">>> duplicate click action detected")
                        return@setOnClickListener
                    }
                    this.background = this@QuestionnaireFragment.resources.getDrawable(R.drawable.bkg_rect_round_solid_red)
                    this.setTextColor(this@QuestionnaireFragment.resources.getColor(R.color.white))
                    answerSelectionEnabled = false

                    // The delay keeps the highlighted option visible before the view is rebuilt.
                    // The answer is recorded only if both keys are non-null, but the advance
                    // happens either way.
                    view?.postDelayed({
                        if (question.key != null && view.tag as String? != null) {
                            val questionId = question.key!!
                            val answerId = view.tag as String
                            viewModel.markQuestionAnswer(questionId, answerId)
                        }
                        moveToNextQuestion(questions)

                        // Taps are re-enabled only after the next question's fresh, unselected
                        // options are in place.
                        answerSelectionEnabled = true
                    }, 300)
                }
            }
            answerGroup.addView(optionView)
        }
    }

    fun moveToNextQuestion(questions: List<Questionnaire>) {
        // With 5 questions, indices 0 to 3 advance to the next question, and index 4 triggers the
        // upload.
        if (questionIndex < questions.size - 1) {
            questionIndex++
            displayQuestions()

        } else {
            // upload answers for the last question
            Timber.w(">>> time to upload all the answers")
            // Uses a nullable cast, so the upload is skipped if the fragment is no longer
            // attached.
            val parentActivity = activity as EvaluationActivity<*>?
            parentActivity?.uploadAnswers()

        }
    }

    fun onQuit() {
        val title = ApplicationBlurbs.BLURB_QUIT_QUESTIONNAIRE.getTranslation()
        val msg = ApplicationBlurbs.BLURB_QUIT_QUESTIONNAIRE_UNSAVED.getTranslation()
        val agreeMsg = ApplicationBlurbs.BLURB_EXIT.getTranslation()
        val disagreeMsg = ApplicationBlurbs.BLURB_DONT_EXIT.getTranslation()
        // the hosting activity is always a BaseSimpleActivity
        val dialogParent = activity as BaseSimpleActivity
        dialogParent.showNewDialogBox(title, msg, agreeMsg, disagreeMsg,
                object : ErrorDialogBoxView.ErrorDialogBoxListener {
                    override fun agree() {
                        activity?.supportFragmentManager?.popBackStack()
                    }

                    // Declining leaves the questionnaire and its current position unchanged.
                    override fun disagree() {

                    }
                })

    }


    private fun setupViewModel() {
        // Scoping the view model to the activity returns the same instance that the activity and
        // its other fragments use.
        viewModel = ViewModelProvider(activity as FragmentActivity,
                OnBoardingTestResultViewModel.Companion.TestResultViewModelFactory(EFDroidApp.get()))
                .get(OnBoardingTestResultViewModel::class.java)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val actionBar = activity as AppCompatActivity
        actionBar.let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.apply {
                this.setHomeButtonEnabled(false)
                this.setDisplayHomeAsUpEnabled(false)
                this.setDisplayShowTitleEnabled(false)
                this.setDefaultDisplayHomeAsUpEnabled(false)

                // Inflated with no parent; its layout params are supplied in setCustomView below.
                val customTitleView = it.layoutInflater.inflate(R.layout.view_custom_actionbar_questionnaire, null)


                val crossIcon = customTitleView.findViewById<View>(R.id.image)
                titleText = customTitleView.findViewById(R.id.titleTextView)

                crossIcon.setOnClickListener {
                    onQuit()
                }
                this.setDisplayShowCustomEnabled(true)
                this.setCustomView(customTitleView, ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT)
                )
            }
        }

        // handle system back key press
        (activity as EvaluationActivity<*>).backPressedListener = backPressedListener as () -> Unit

        // The view model must be set before displayQuestions reads it.
        setupViewModel()
        displayQuestions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_questionnaire, container, false)
        // Fills the @BindView fields from root; none of them may be used before this call.
        ButterKnife.bind(this, root)

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop handling the system back key
        (activity as EvaluationActivity<*>?)?.backPressedListener = null
    }

}
