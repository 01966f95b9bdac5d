/*
 * Shows a screen for choosing a starting stage, with Beginner, Elementary and take-a-test options,
 * and routes each click to the hosting EvaluationActivity. The views are bound in onCreateView.
 * onActivityCreated then fetches the activity-scoped result view model, fills each item's texts
 * and click callback, and posts a delayed scroll. Beginner clicks read the view model's current
 * result to pick between the questionnaire and direct enrolment. The shared handler's pending work
 * is cleared in onDestroy.
 */
package com.ef.core.engage.ui.evaluation

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.fragment.BaseFragment
import com.ef.core.engage.ui.screens.widget.StageSelectionItem
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel
import com.ef.core.engage.utils.Utils

import timber.log.Timber

class StageSelectionFragment : BaseFragment() {
    @BindView(R.id.greeting_txt)
    lateinit var greetingText: TextView

    @BindView(R.id.beginner_stg)
    lateinit var beginnerStg: StageSelectionItem

    @BindView(R.id.elementary_stg)
    lateinit var elementaryStg: StageSelectionItem

    @BindView(R.id.take_test)
    lateinit var test: StageSelectionItem

    @BindView(com.facebook.R.id.scrollView)
    lateinit var scrollView: ScrollView

    lateinit var viewModel: OnBoardingTestResultViewModel

    /**
     * Runs the delayed scroll posted by scrollToBottomIfNeeded. onDestroy clears it so the
     * runnable does not fire after the fragment is gone.
     */
    val handler = Handler()

    private fun setupViewModel() {
        // Scoping to the activity means every fragment of the same activity gets the same view
        // model instance and its resultLiveData.
        viewModel = ViewModelProvider(
                activity as FragmentActivity,
                OnBoardingTestResultViewModel.Companion.TestResultViewModelFactory(EFDroidApp.get())
        ).get(OnBoardingTestResultViewModel::class.java)

        Timber.d(">>> result data : ${viewModel.resultLiveData.value}")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must run before the click callbacks are set, since they read viewModel when clicked.
        setupViewModel()
        greetingText.text = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHOOSE_TO_START)

        beginnerStg.setTexts(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEGINNER),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BEGINNER_CANDO_NORESULT),
                "1"
        )
        beginnerStg.setClickCallback(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Comparing with true treats a missing result as false, so a null value or null
                // result enrols directly in Beginner.
                if(viewModel.resultLiveData.value?.requireQuestionnaire() == true)
                    (activity as EvaluationActivity<*>).navigateTo(QuestionnaireOverviewFragment())
                else (activity as EvaluationActivity<*>).enrollToStage("Beginner")
            }
        })

        elementaryStg.setTexts(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ELEMENTARY),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ELEMENTARY_CANDO_NORESULT),
                "2"
        )
        elementaryStg.setClickCallback(object : View.OnClickListener {
            override fun onClick(v: View) {
                (activity as EvaluationActivity<*>).enrollToStage("Elementary")
            }
        })

        // The test option shows no stage number and gets only a title and description.
        test.setNumberTextVisible(false)
        test.setTexts(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_A_TEST),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_A_TEST_DESCRIPTION)
        )
        test.setClickCallback(object : View.OnClickListener {
            override fun onClick(v: View) {
                val activity = activity
                // Adding rather than replacing keeps this fragment under the overview, and
                // addToBackStack lets Back return here. The safe calls skip the transaction if the
                // fragment is detached and activity is null.
                activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.container, HimaTestOverviewFragment(), HimaTestOverviewFragment::class.java.canonicalName)
                        ?.addToBackStack(null)
                        ?.commit()
            }
        })

        scrollToBottomIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_stage_selection, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    // After a short delay, scroll down so the lower options become visible
    private fun scrollToBottomIfNeeded() {
        // Waits 1000 ms, likely so layout has finished before measuring scroll range.
        handler.postDelayed(object : Runnable {
            override fun run() {
                // A direction of 1 checks whether content remains below, so a screen that already
                // fits does not scroll.
                if (scrollView.canScrollVertically(1)) {
                    scrollView.scrollBy(0, scrollView.getMaxScrollAmount())
                }
            }
        }, 1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // scroll runnable.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
