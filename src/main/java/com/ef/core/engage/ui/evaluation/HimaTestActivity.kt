/*
 * Hosts a web-based test in a HimaTestWebView and reports the outcome to the caller as an activity
 * result. createView reads the URL path extra and finishes at once if it is missing. Otherwise it
 * turns the path into a full URL, builds the layout and web view component, and loads the page.
 * When the page reports completion, the activity resets the questionnaire status through
 * QuestionnaireStatusViewModel. A successful reset finishes with RESULT_OK; a failed one offers a
 * retry. Closing or pressing back asks for confirmation and finishes with RESULT_CANCELED. Most
 * interface callbacks here are empty.
 */
package com.ef.core.engage.ui.evaluation

import com.ef.core.basecomponent.utils.muteAudioPlaybackIfDetected

import com.ef.core.engage.utils.getTranslation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.R
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent
import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView
import com.ef.core.engage.ui.screens.widget.webview.HimaTestWebView
import com.ef.core.engage.ui.viewmodels.QuestionnaireStatusViewModel
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import java.net.URI
import java.net.URISyntaxException
import timber.log.Timber

class HimaTestActivity : BaseActivity<IBaseView, BasePresenter<IBaseView>>(), IBaseView, EngageWebViewComponent.IEngageWebPageComponentCommands, ISmartEnglishWebView, IWebCommonProcessView {

    companion object {
        /**
         * Callers match this code in onActivityResult: RESULT_OK means the test completed and the
         * status reset succeeded, RESULT_CANCELED means the user quit.
         */
        const val requestHimaTestCode = 234

        @JvmStatic
        fun start(context: Activity, url: String = "/ecplatform/mvc/mobile/Hima") {
            val intent = Intent(context, HimaTestActivity::class.java)
                .putExtra("url_path", url)
            context.startActivityForResult(intent, requestHimaTestCode)
        }

        /**
         * Adds nothing to BasePresenter; it only gives createPresenter a concrete type to build.
         */
        class HimaTestPresenter<W: IBaseView>(baseView: W, context: Context) : BasePresenter<W>(baseView, context)
    }

    lateinit var viewModel: QuestionnaireStatusViewModel

    /**
     * Assigned only when the url_path extra is non-empty, before loadPage reads it.
     */
    private lateinit var completedUrl: String
    private lateinit var testLayoutParent: ViewGroup
    private lateinit var testWebView: HimaTestWebView
    private lateinit var webViewComponent: EngageWebViewComponent

    override fun createPresenter(): BasePresenter<IBaseView> {
        return HimaTestPresenter(this, this)
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        // Observers are registered before the page loads, so a completion reported by the page
        // always has a listener for the reset result.
        setupViewModel()

        val url = intent?.getStringExtra("url_path")
        // On a null or empty path the activity finishes before setContentView, so the view fields
        // stay unassigned; destroyWebView checks for this.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        completedUrl = Utils.getCompletedUrl(url)

        setContentView(R.layout.activity_hima_test)
        findViewById<ImageView>(R.id.closeIcon).setOnClickListener { showQuittingPrompt() }
        testWebView = findViewById(R.id.testWebView)
        testLayoutParent = findViewById(R.id.test_layout_parent)
        supportActionBar?.run {
            setHomeButtonEnabled(false)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        // The component must exist before loadPage, which hands it to the web view as its
        // common-process command handler.
        webViewComponent = EngageWebViewComponent(this, testWebView)
        webViewComponent.setWebPageComponentCommands(this)
        loadPage()
    }

    override fun refreshView() {
        //nothing to do here
    }

    override fun updateModelData(viewModel: Any?) {
        //nothing to do here
    }

    /**
     * Only the path of completedUrl is passed to the web view. A URISyntaxException prints its
     * stack trace and leaves the page unloaded.
     */
    private fun loadPage() {
        try {
            Timber.d(">>> loading url now : %s", completedUrl)
            val uri = URI(completedUrl)
            val webView = testWebView
            webView.settings.useWideViewPort = true
            webView.setSecurityScheme(true)
            webView.setPathName(uri.path)
            webView.setQueryParameters(WebPageUtils.generateSimpleWebviewParameter(this))
            // Completion does not finish the activity directly; it starts the status reset, and
            // the observer in setupViewModel decides the result.
            webView.onTestComplete = { resetQuestionnaireStatus() }
            // Existing cookies are cleared before the fresh cookie content is set.
            webView.removeCookies()
            webView.setCookie(WebPageUtils.getCookieContent())
            webView.setWebCommonProcessCommands(webViewComponent)
            webView.smartEnglishWebView = this
            webView.refresh()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    override fun getCurrentUrl(): String {
        // Returns an empty string while the web view has no URL.
        return testWebView.url ?: ""
    }

    override fun onClose() {
        //nothing to do here
    }

    override fun onOfflinePageClicked() {
        testWebView.refresh()
    }

    override fun onShowOfflinePage() {
        //nothing to do here
    }

    override fun hideOfflinePage() {
        webViewComponent.hideOfflinePage()
    }

    override fun showOfflinePage() {
        webViewComponent.showOfflinePage()
    }

    override fun showProgressPage() {
        webViewComponent.showProgressPage()
    }

    override fun hideProgressPage() {
        webViewComponent.hideProgressPage()
    }

    private fun destroyWebView() {
        Timber.w(">>> webview onDestroy() now")
        // Skips teardown when createView finished early and the views were never assigned.
        if (!::testLayoutParent.isInitialized) return
        // The web view is detached and blanked before stopLoading and destroy.
        testLayoutParent.removeAllViews()
        testWebView.loadUrl("about:blank")
        testWebView.stopLoading()
        testWebView.destroy()
    }

    override fun onPause() {
        super.onPause()
        testWebView.onPause()
        // pauseTimers pauses timers for all WebViews in the process, not just this one; onResume
        // restarts them.
        testWebView.pauseTimers()
        muteAudioPlaybackIfDetected(this)
    }

    override fun onResume() {
        super.onResume()
        testWebView.resumeTimers()
        testWebView.onResume()
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    override fun updateItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
        //nothing to do here
    }

    override fun setItemsDownloadStatus(itemId: Int, state: DownloadStates?) {
        //nothing to do here
    }

    override fun updateDownloadingProgress(itemId: Int, progress: Int) {
        //nothing to do here
    }

    override fun setDownloadingProgress(itemId: Int, progress: Int) {
        //nothing to do here
    }

    override fun logout() {
        //nothing to do here
    }

    /**
     * Back never closes directly; it always goes through the quit confirmation.
     */
    override fun onBackPressed() {
        showQuittingPrompt()

    }

    override fun onHideOfflinePage() {
        //nothing to do here
    }

    override fun close() {
        //nothing to do here
    }

    override fun onProcessNetworkError() {
        webViewComponent.processNetworkError()
    }

    override fun processNetworkError() {
        //nothing to do here
    }

    override fun setTitle(title: String?) {
        //nothing to do here
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, QuestionnaireStatusViewModel.Companion.QuestionnaireStatusViewModelFactory()).get(QuestionnaireStatusViewModel::class.java)
        // Hides the progress page shown by resetQuestionnaireStatus. On true the test completes.
        // On false a dialog offers Retry, which calls the reset again; dismissing the dialog keeps
        // the user on the page.
        viewModel.questionnaireStatusReset.observe(this, Observer { result ->
            hideProgressPage()
            if (result) {
                completeTest()
            } else {
                showNewDialogBox(ApplicationBlurbs.BLURB_STH_WENT_WRONG.getTranslation(), null, ApplicationBlurbs.BLURB_RETRY.getTranslation(), null, object : ErrorDialogBoxView.ErrorDialogBoxListener {
                    override fun agree() {
                        resetQuestionnaireStatus()
                    }

                    override fun disagree() {
                        //nothing to do here
                    }
                })
            }
        })
        // A true value hands off to the presenter's tokenInvalid handling.
        viewModel.kickUserOut.observe(this, Observer { shouldKICK ->
            if (shouldKICK) {
                getPresenter().tokenInvalid()
            }
        })
    }

    /**
     * Called by the web view's completion callback and by the retry dialog. The progress page
     * stays visible until the observer receives the result.
     */
    internal fun resetQuestionnaireStatus() {
        showProgressPage()
        viewModel.resetQuestionnaireStatus()
    }

    private fun showQuittingPrompt() {
        showNewDialogBox(ApplicationBlurbs.BLURB_QUIT_HIMA_TEST.getTranslation(),
            ApplicationBlurbs.BLURB_QUIT_TEST_SECTION_UNSAVED.getTranslation(),
            ApplicationBlurbs.BLURB_EXIT.getTranslation(),
            ApplicationBlurbs.BLURB_DONT_EXIT.getTranslation(), object : ErrorDialogBoxView.ErrorDialogBoxListener {
                override fun agree() {
                    // Quitting returns RESULT_CANCELED so the caller can tell an unfinished test
                    // from a completed one.
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                override fun disagree() {
                    //nothing to do here
                }
            })
    }

    /**
     * Reached only after the questionnaire status reset reports success.
     */
    internal fun completeTest() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
