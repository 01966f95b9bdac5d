/*
 * Hosts an evaluation flow of fragments stacked in one container, starting with a greeting page
 * and adding later pages through navigateTo. An activity-scoped view model reports enrollment,
 * forced logout and answer upload outcomes through observed LiveData. The activity reacts by
 * toggling a loading overlay, showing a toast or retry dialog, or handing stored auth info to the
 * presenter's login handler. reloadTestResult reads the top back-stack entry name to decide which
 * result pages to push once a loading fragment reports back. createView binds loadingPage before
 * registering the observers, since they use it.
 */
package com.ef.core.engage.ui.evaluation

import com.ef.core.engage.utils.getTranslation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.model.AuthInfo
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView
import com.ef.core.engage.ui.screens.widget.SmartPlusToast
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.google.gson.Gson

import flutter.plugins.handlers.LoginHandler

import timber.log.Timber

class EvaluationActivity<P : EvaluationPresenter<IBaseView>> : BaseActivity<IBaseView, EvaluationPresenter<IBaseView>>(), LoginHandler.LoginCallBack, IBaseView {
    /**
     * When set, onBackPressed calls only this and skips the default back handling.
     */
    var backPressedListener: (() -> Unit)? = null

    lateinit var viewModel: OnBoardingTestResultViewModel

    /**
     * Overlay toggled by updateLoadingState; it must be bound before any observer or login
     * callback runs.
     */
    lateinit var loadingPage: ViewGroup

    private fun afterEnrollmentUpdated() {
        // Reads auth info stored as JSON under the key no_enroll_auth, then passes its fields to
        // the presenter's login handler with memberId turned into text.
        val authInfoStr = EFDroidApp.get().domainProvider.getStringSP(null, "no_enroll_auth")

        val authInfo = Gson().fromJson(authInfoStr, AuthInfo::class.java)
        // With a null presenter or login handler nothing is processed, but onLoginStart below
        // still shows the overlay.
        presenter?.loginHandler?.processAfterLogin(
                authInfo.token,
                authInfo.sessionId,
                authInfo.dataStore,
                authInfo.memberId.toString(),
                authInfo.http,
                authInfo.https,
                false
        )
        onLoginStart()
    }

    private fun setupViewModel() {
        val factory = OnBoardingTestResultViewModel.Companion.TestResultViewModelFactory(EFDroidApp.get())
        // The provider ties the view model to this activity, so it is retained across
        // configuration changes.
        viewModel = ViewModelProvider(this, factory).get(OnBoardingTestResultViewModel::class.java)

        // True continues into login with the stored auth info; false hides the overlay that
        // enrollToStage showed and shows a warning toast.
        viewModel.stageEnrolled.observe(this, {
            if (it) {
                afterEnrollmentUpdated()
            } else {
                loadingPage.visibility = View.GONE
                SmartPlusToast(this, R.drawable.ic_svg_triangle_warn, ApplicationBlurbs.BLURB_STH_WENT_WRONG.getTranslation(), -1).showToast()
            }
        })

        // Only true triggers tokenInvalid; false is ignored.
        viewModel.kickUserOut.observe(this, {
            if (it) {
                presenter?.tokenInvalid()
            }
        })

        // The overlay is hidden for either outcome. On success the top page is popped and results
        // reload with questionnaire navigation off, so the questionnaire overview is not pushed
        // again. On failure the retry button calls uploadAnswers again, while dismissing leaves
        // the current page.
        viewModel.answerUploaded.observe(this, {
            updateLoadingState(false)
            if (it) {
                supportFragmentManager.popBackStackImmediate()
                reloadTestResult(false)
            } else {
                showNewDialogBox(ApplicationBlurbs.BLURB_STH_WENT_WRONG.getTranslation(), null,
                        ApplicationBlurbs.BLURB_RETRY.getTranslation(), null,
                        object: ErrorDialogBoxView.ErrorDialogBoxListener {
                            override fun agree() {
                                uploadAnswers()
                            }

                            override fun disagree() {}
                        }
                )
            }
        })
    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)
        setContentView(R.layout.activity_evaluation)
        // This id comes from a different R class than the layout set above.
        loadingPage = findViewById(com.ef.core.engage.smartenglish.R.id.loadingPage)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Only on first creation; after recreation the fragment manager restores existing
        // fragments, so adding here again would stack a second greeting page.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, GreetingFragment(), "GreetingPage")
                .commit()
        }

        setupViewModel()
    }

    fun enrollToStage(stage: String) {
        // The overlay is shown first; the stageEnrolled observer later hides it or continues into
        // login.
        onLoginStart()
        viewModel.enrollToStage(stage)
    }

    /**
     * Fragments are added on top rather than replacing, so earlier pages stay in the container.
     * Tag and back-stack name are the fragment's canonical class name, which reloadTestResult
     * compares against. For example, navigateTo(f, keptOnStack = false) commits with no animation
     * and no back-stack entry, so Back does not remove f.
     */
    fun navigateTo(fragment: Fragment, keptOnStack: Boolean = true, animationEnabled: Boolean = true) {
        val tran = supportFragmentManager?.beginTransaction()

        if (animationEnabled && keptOnStack) {
            tran?.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out,  R.anim.push_right_in, R.anim.push_left_out)
        } else {
            tran?.setCustomAnimations(0, 0)
        }

        val pageTag = fragment.javaClass.canonicalName
        tran?.add(
                R.id.container,
            fragment, pageTag)
        if (keptOnStack) {
            tran?.addToBackStack(pageTag)
        }
        tran?.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return with HimaTestActivity's request code reloads, with
        // questionnaire navigation left enabled.
        if (resultCode == Activity.RESULT_OK && requestCode == HimaTestActivity.requestHimaTestCode) {
            reloadTestResult()
        }
    }

    override fun onBackPressed() {
        // The return leaves onBackPressed from inside let, so super is not reached.
        backPressedListener?.let {
            it.invoke()
            return
        }
        super.onBackPressed()
    }

    override fun onLoginFailed() {
        updateLoadingState(false)
    }

    override fun onLoginStart() {
        updateLoadingState(true)
    }

    override fun onLoginSuccess() {
    }

    fun reloadTestResult(questionnaireNavigationEnabled: Boolean = true) {
        // get last fragment landed
        val entryCount = supportFragmentManager.backStackEntryCount
        // With an empty back stack nothing is reloaded.
        if (entryCount > 0) {
            // Names come from navigateTo's addToBackStack, so this is a canonical class name or
            // null.
            val lastFragment = supportFragmentManager.getBackStackEntryAt(entryCount - 1).name

            Timber.d(">>> last fragment : $lastFragment")

            // The loading fragment has no back-stack entry, so its callback removes it directly
            // before pushing result pages. Example: last page StageSelectionFragment with a
            // questionnaire required pushes StartStageConfirmationFragment unanimated, then
            // QuestionnaireOverviewFragment animated on top.
            navigateTo(ResultLoadingFragment.createInstance { hasEnrollment, frag ->
                supportFragmentManager?.beginTransaction()?.setCustomAnimations(0, 0)?.remove(frag)?.commit()
                Timber.d(">>>  cb: hasEnrollment - ${hasEnrollment}")
                if (hasEnrollment) {
                    // go to Stage Result page. Depends on the result has questionnaire to fill, and the last page user landed
                    val requireQuestionnaire = viewModel.resultLiveData.value?.requireQuestionnaire() ?: false
                    Timber.d(">>> requireQuestionnaire : $requireQuestionnaire | data : ${viewModel.resultLiveData.value}")
                    if (StageSelectionFragment::class.java.canonicalName == lastFragment) {
                        // back from Stage Selection - always show Stage Result first
                        if (requireQuestionnaire) {
                            Timber.d(">>> show Stage result first")
                            navigateTo(StartStageConfirmationFragment(), animationEnabled = false)
                            if (questionnaireNavigationEnabled) {
                                navigateTo(QuestionnaireOverviewFragment())
                            }
                        } else {
                            navigateTo(StartStageConfirmationFragment())
                        }
                    } else if (StartStageConfirmationFragment::class.java.canonicalName == lastFragment) {
                        // back from Stage Result page, show Questionnaire Overview page.
                        if (requireQuestionnaire && questionnaireNavigationEnabled) {
                            navigateTo(QuestionnaireOverviewFragment())
                        }
                    }
                }
            }, false)
        }
    }

    fun updateLoadingState(visible: Boolean) {
        // Posted to the UI thread so callers on other threads can toggle the overlay.
        runOnUiThread{
            if(visible) {
                loadingPage.visibility = View.VISIBLE
                // Raises the overlay above its siblings so pages added later do not cover it.
                loadingPage.bringToFront()
            } else {
                loadingPage.visibility = View.GONE
            }
        }
    }

    fun uploadAnswers() {
        // The answerUploaded observer hides this overlay on both success and failure.
        updateLoadingState(true)
        viewModel.uploadAnswers()
    }

    override fun createPresenter(): EvaluationPresenter<IBaseView> {
        return EvaluationPresenter(this, this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): P? {
        return super.getPresenter() as P
    }

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
        // not implemented
    }

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
        // not implemented
    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {
        // not implemented
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
        // not implemented
    }

    override fun refreshView() {
        // not implemented
    }

    override fun updateModelData(viewModel: Any?) {
        // not implemented
    }
}
