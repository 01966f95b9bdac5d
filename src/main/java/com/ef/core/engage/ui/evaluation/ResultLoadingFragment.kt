/*
 * Loads the onboarding test result through the activity-scoped view model and shows progress, a
 * retry screen, or passes the result on. onActivityCreated sets the error and refresh texts, wires
 * refresh to reload, registers both observers and then starts the first load. The isLoading
 * observer shows the progress bar and hides the error layout while a load runs. The resultLoaded
 * observer hides the loading layout and invokes the callback on true, or shows the retry layout on
 * false.
 */
package com.ef.core.engage.ui.evaluation

import com.ef.core.engage.utils.getTranslation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.fragment.BaseFragment
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel
import timber.log.Timber

/**
 * The callback gets whether the result has a stage, plus this fragment, so the caller can act on
 * it. A null callback leaves the result unused; a fragment the fragment manager re-creates after
 * the activity is re-created has none.
 */
class ResultLoadingFragment(private val callback: ((Boolean, ResultLoadingFragment) -> Unit)? = null) :
    BaseFragment() {
    @BindView(R.id.loadingProgressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.loading_layout)
    lateinit var loadingLayout: ViewGroup

    @BindView(R.id.error_layout)
    lateinit var errorLayout: ViewGroup

    @BindView(R.id.refresh_btn)
    lateinit var refresh: TextView

    @BindView(R.id.err_msg)
    lateinit var errorMsg: TextView

    /**
     * Assigned in setupViewModel during onActivityCreated, the same call that sets the refresh
     * listener, so it is set before any tap on refresh can happen.
     */
    lateinit var viewModel: OnBoardingTestResultViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_result_loading, container, false)
        ButterKnife.bind(this, view)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        refresh.setOnClickListener { viewModel.loadTestResult() }

        errorMsg.setText(ApplicationBlurbs.BLURB_STH_WENT_WRONG.getTranslation())
        refresh.setText(ApplicationBlurbs.BLURB_REFRESH_PAGE.getTranslation())

        setupViewModel()
        viewModel.loadTestResult()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            activity as FragmentActivity,
            OnBoardingTestResultViewModel.Companion.TestResultViewModelFactory(EFDroidApp.get())
        )[OnBoardingTestResultViewModel::class.java]


        // Reset before observing, so the observer's first delivery is false rather than a true
        // left from an earlier load. That false shows the retry layout unless isLoading then
        // reports a load in progress, and the callback fires only for a true set after this point.
        viewModel.resultLoaded.value = false
        viewModel.resultLoaded.observe(this, object : Observer<Boolean> {
            override fun onChanged(loaded: Boolean) {
                if (loaded) {
                    loadingLayout.visibility = View.GONE

                    // Read from resultLiveData at the moment loaded turns true; a null value
                    // passes false to the callback, as does a result without a stage.
                    val value = viewModel.resultLiveData.value
                    Timber.d(">>> data received : $value")
                    callback?.invoke(
                        value?.hasStage() ?: false,
                        this@ResultLoadingFragment
                    )
                } else {
                    // Shows the error layout inside a visible loading layout with the progress bar
                    // hidden, leaving refresh available to retry.
                    showRetryLayout()
                }
            }

        })

        viewModel.isLoading.observe(this, object : Observer<Boolean> {
            override fun onChanged(loading: Boolean) {
                if (loading) {
                    // Hides the error layout from an earlier failure while a new load runs.
                    updateViewsVisibilityWhenLoadingData()
                    progressBar.visibility = View.VISIBLE
                } else
                    progressBar.visibility = View.GONE
            }
        })
    }

    private fun showRetryLayout() {
        loadingLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    private fun updateViewsVisibilityWhenLoadingData() {
        loadingLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
    }


    companion object {
        fun createInstance(callback: ((Boolean, ResultLoadingFragment) -> Unit)?) =
            ResultLoadingFragment(callback)


    }
}
