/*
 * Shows a translated introduction to the learning questionnaire, then loads its questions and
 * swaps itself for the questionnaire. Tapping start turns on the host activity's loading state,
 * sets awaitingLoad and asks the activity-scoped view model to load. The questionnaireLoaded
 * observer, registered in onActivityCreated, clears the loading state and then either opens
 * QuestionnaireFragment or shows a warning toast. Close pops the back stack.
 */
package com.ef.core.engage.ui.evaluation

import com.ef.core.engage.utils.getTranslation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.widget.SmartPlusToast
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel

class QuestionnaireOverviewFragment : Fragment() {
    @BindView(R.id.txt_title)
    lateinit var title: TextView
    @BindView(R.id.txt_body)
    lateinit var content: TextView
    @BindView(R.id.btn_start)
    lateinit var start: Button
    @BindView(R.id.close_image)
    lateinit var close: ImageView

    /**
     * Assigned in onActivityCreated, which runs after onCreateView, so the start listener finds it
     * set by the time it is tapped.
     */
    lateinit var viewModel: OnBoardingTestResultViewModel

    /**
     * True from a tap on start until the observer below handles the next questionnaireLoaded
     * value.
     */
    private var awaitingLoad = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_questionnaire_overview, container, false)
        ButterKnife.bind(this, view)



        close.setOnClickListener { onQuit() }

        start.setOnClickListener {
            (activity as EvaluationActivity<*>).updateLoadingState(true)
            awaitingLoad = true
            viewModel.loadQuestions()
        }


        title.setText(ApplicationBlurbs.BLURB_ENGLISH_LEARNING_QUESTIONNAIRE.getTranslation())
        content.setText(ApplicationBlurbs.BLURB_ENGLISH_QUESTIONNAIRE_WELCOME.getTranslation())
        start.setText(ApplicationBlurbs.BLURB_QUESTIONNAIRE_START.getTranslation())




        return view
    }

    private fun onQuit() {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun setupViewModel() {
        // Scoped to the activity, so every fragment of that activity that asks here gets the same
        // instance.
        viewModel = ViewModelProvider(
            activity as FragmentActivity,
            OnBoardingTestResultViewModel.Companion.TestResultViewModelFactory(EFDroidApp.get())
        ).get(OnBoardingTestResultViewModel::class.java)

        // LiveData hands its latest value to a new observer once started, so a result left from an
        // earlier load is ignored until start has been tapped on this screen.
        viewModel.questionnaireLoaded.observe(this, object : Observer<Boolean> {
            override fun onChanged(loaded: Boolean) {
                if (!awaitingLoad) return
                // Cleared before acting, so a repeat delivery, such as on a later restart of this
                // screen, does nothing until start is tapped again.
                awaitingLoad = false
                (activity as EvaluationActivity<*>).updateLoadingState(false)

                if (loaded) {
                    // Both transactions are queued and run in order: the top back-stack entry is
                    // popped, then QuestionnaireFragment is added to the container under its
                    // canonical class name as a new back-stack entry.
                    activity?.supportFragmentManager?.popBackStack()
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.add(
                            R.id.container,
                            QuestionnaireFragment(),
                            QuestionnaireFragment::class.java.canonicalName
                        )
                        ?.addToBackStack(null)
                        ?.commit()
                } else {
                    // No toast is shown when the fragment has no context, such as after it is
                    // detached.
                    context?.let {
                        SmartPlusToast(
                            it,
                            R.drawable.ic_svg_triangle_warn,
                            ApplicationBlurbs.BLURB_STH_WENT_WRONG.getTranslation(),
                            -1
                        ).showToast()
                    }
                }

            }

        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViewModel()
    }

}
