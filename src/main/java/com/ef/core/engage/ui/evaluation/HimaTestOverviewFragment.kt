/*
 * Shows a three-stage test overview (grammar, listening, reading) and sends the user either
 * straight to the test page or through a status reset first. onCreateView inflates the layout and
 * binds the views; onActivityCreated then sets the translated texts and click handlers, creates
 * the view model and asks it to load the test status. The view model is shared with the host
 * activity. Its testStatusLiveData drives updateProgressView, which clears all stage marks and
 * then marks the completed stages. Its resetStatusCompleted delivers the outcome of a reset that
 * the continue button asked for.
 */
package com.ef.core.engage.ui.evaluation

import com.ef.core.engage.utils.getTranslation

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.repository.data.LoadHimaData
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.widget.SmartPlusToast
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel
import com.ef.core.engage.utils.Utils

class HimaTestOverviewFragment : Fragment() {
    lateinit var viewModel: OnBoardingTestResultViewModel
    /**
     * Holds only the most recent colour animation, so that a new animation or clearAllProgress can
     * cancel the one still running.
     */
    private var backgroundColorAnimator: ObjectAnimator? = null
    /**
     * Set by the continue button; the reset observer ignores every value while this is false.
     */
    private var nextBtnClicked: Boolean = false
    @BindView(R.id.btnContinue)
    lateinit var btnContinue: Button
    @BindView(R.id.image_close)
    lateinit var closeImage: ImageView
    @BindView(R.id.test_name)
    lateinit var testTitle: TextView
    @BindView(R.id.test_guide)
    lateinit var testGuide: TextView
    @BindView(R.id.node_grammar)
    lateinit var nodeGrammar: View
    @BindView(R.id.text_grammar)
    lateinit var textGrammar: TextView
    @BindView(R.id.node_reading)
    lateinit var nodeReading: View
    @BindView(R.id.text_reading)
    lateinit var textReading: TextView
    @BindView(R.id.node_listening)
    lateinit var nodeListening: View
    @BindView(R.id.text_listening)
    lateinit var textListening: TextView
    @BindView(R.id.sep1)
    lateinit var sepLine1: View
    @BindView(R.id.sep1_red)
    lateinit var sepLine1Red: View
    @BindView(R.id.sep2)
    lateinit var sepLine2: View
    @BindView(R.id.sep2_red)
    lateinit var sepLine2Red: View
    /**
     * Index 0 is the empty grey circle; index 1 is the completed-stage background.
     */
    private val circleBkgResourceIds = intArrayOf(R.drawable.bkg_circle_stroke_gray, R.drawable.ic_svg_check_passed_red_bkg)

    /**
     * Fades the view's "backgroundColor" property from oldColor to newBkgColor over 300 ms through
     * ArgbEvaluator, and calls completeCallback from onAnimationEnd.
     */
    private fun animateBackgroundColor(view: View, oldColor: Int, newBkgColor: Int, completeCallback: () -> Unit) {
        backgroundColorAnimator?.cancel()
        val animator = ObjectAnimator.ofObject(view, "backgroundColor", ArgbEvaluator(), oldColor, newBkgColor)
        animator.duration = 300
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                animator.removeAllListeners()
                completeCallback()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }
        })
        backgroundColorAnimator = animator
        animator.start()
    }

    /**
     * Puts all three nodes back to the grey circle, paints both separators with emptyLineColor and
     * hides their red overlays. It cancels the pending animation first so that the animation
     * cannot repaint sepLine1 after the reset.
     */
    private fun clearAllProgress(emptyLineColor: Int) {
        backgroundColorAnimator?.cancel()
        nodeGrammar.background = resources.getDrawable(circleBkgResourceIds[0])
        nodeListening.background = resources.getDrawable(circleBkgResourceIds[0])
        nodeReading.background = resources.getDrawable(circleBkgResourceIds[0])

        sepLine1.setBackgroundColor(emptyLineColor)
        sepLine2.setBackgroundColor(emptyLineColor)
        sepLine1Red.visibility = View.GONE
        sepLine2Red.visibility = View.GONE
    }

    /**
     * Removes this fragment and starts HimaTestActivity. The URL comes from the loaded result, or
     * a fixed path is used when there is no result or no URL.
     */
    private fun gotoTestPage() {
        activity?.supportFragmentManager?.popBackStack()
        val result = viewModel.resultLiveData.value
        HimaTestActivity.start(activity!!, result?.himaUrl ?: "/ecplatform/mvc/mobile/Hima")
    }

    private fun setupViewModel() {
        // The view model is scoped to the activity, so this fragment sees the same status as other
        // screens of that activity.
        viewModel = ViewModelProvider(activity as FragmentActivity, OnBoardingTestResultViewModel.Companion.TestResultViewModelFactory(EFDroidApp.get()))[OnBoardingTestResultViewModel::class.java]

        viewModel.testStatusLiveData.observe(this, {
            updateProgressView(it)
        })

        // Reset to false before observing, so the value delivered on registration is false;
        // because nextBtnClicked is false at that point, it is ignored.
        viewModel.resetStatusCompleted.value = false
        viewModel.resetStatusCompleted.observe(this, { resetCompleted ->
            if (!nextBtnClicked) return@observe
            // Clears the flag so that one click handles exactly one reset result.
            nextBtnClicked = !nextBtnClicked
            (activity as EvaluationActivity<*>).updateLoadingState(false)
            if (resetCompleted) {
                gotoTestPage()
            } else {
                context?.apply {
                    SmartPlusToast(this, R.drawable.ic_svg_triangle_warn,ApplicationBlurbs.BLURB_STH_WENT_WRONG.getTranslation(), -1).showToast()
                }
            }
        })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateProgressView(data: LoadHimaData) {
        // Example: Grammar and Listening complete, Reading not. The Grammar node turns red and
        // sepLine1Red shows at once. sepLine1 fades from grey to pink over 300 ms, and only then
        // do the Listening node and sepLine2Red change. Reading stays grey.
        val emptyLineColor = Color.parseColor("#ffe7edf7")
        clearAllProgress(emptyLineColor)

        // When every stage is complete, the view is left fully cleared.
        if (data.allComplete()) {
            return
        }

        if (data.isComplete("Grammar")) {
            nodeGrammar.background = resources.getDrawable(circleBkgResourceIds[1])
            sepLine1Red.visibility = View.VISIBLE
        }

        val newLineColor = Color.parseColor("#ffee2e71")
        if (data.isComplete("Listening")) {
            animateBackgroundColor(sepLine1, emptyLineColor, newLineColor) {
                nodeListening.background = resources.getDrawable(circleBkgResourceIds[1])
                sepLine2Red.visibility = View.VISIBLE
            }
        }

        if (data.isComplete("Reading")) {
            sepLine2.setBackgroundColor(newLineColor)
            nodeReading.background = resources.getDrawable(circleBkgResourceIds[1])
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        textGrammar.text = ApplicationBlurbs.BLURB_GRAMMAR.getTranslation()
        textListening.text = ApplicationBlurbs.BLURB_LISTENING.getTranslation()
        textReading.text = ApplicationBlurbs.BLURB_READING.getTranslation()

        testTitle.text = ApplicationBlurbs.BLURB_HIMA_TEST.getTranslation()
        testGuide.text = ApplicationBlurbs.BLURB_HIMA_TEST_NOTES.getTranslation()

        btnContinue.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTINUE_NEW)

        // A null status counts as not finished and goes straight to the test page. Otherwise a
        // finished test first shows loading and asks for a reset, whose result arrives through the
        // resetStatusCompleted observer.
        btnContinue.setOnClickListener {
            nextBtnClicked = true
            val isFinishedAllStage = viewModel.testStatusLiveData.value?.let {
                it.allComplete()
            } ?: false

            if (isFinishedAllStage) {
                (activity as EvaluationActivity<*>).updateLoadingState(true)
                viewModel.resetStatus()
            } else {
                gotoTestPage()
            }
        }

        // Closing only pops this fragment; it does not navigate anywhere.
        closeImage.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        // The observers are registered before loadTestStatus, so the loaded status reaches
        // updateProgressView.
        setupViewModel()
        viewModel.loadTestStatus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ButterKnife.bind fills the @BindView fields from this view; until it runs, those
        // lateinit fields are unset.
        val view: View = inflater.inflate(com.ef.core.engage.R.layout.fragment_hima_test_overview, container, false)
        ButterKnife.bind(this, view)
        return view
    }
}
