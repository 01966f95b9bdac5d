/*
 * Shows one onboarding tutorial in a web view and records when the user enters and leaves it.
 * createView reads the tutorial URL and task id from the launching intent. It then builds an
 * EngageWebViewComponent over the layout and loads the page. loadWebPage splits the URL into a
 * path and onboarding query parameters for the web view, and makes the component the web view's
 * common process handler. The activity passes its progress, offline and network-error page calls
 * on to that component. The close, onClose, home-button and back-press paths each log an exit
 * tracking event.
 */
package com.ef.core.engage.ui.screens.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.RelativeLayout
import com.ef.core.basecomponent.utils.updateStatusBarColor
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent
import com.ef.core.engage.ui.screens.widget.webview.OnBoardingTutorialWebView
import com.ef.core.engage.utils.TrackingUtils
import com.ef.core.engage.utils.WebPageUtils
import java.net.URI
import java.net.URISyntaxException

class OnBoardingTutorialActivity : BaseSimpleActivity(), EngageWebViewComponent.IEngageWebPageComponentCommands,
    IWebCommonProcessView {

    var onBoardingTutorialWebView: OnBoardingTutorialWebView? = null
    var url: String? = null
    var webViewComponent: EngageWebViewComponent? = null

    override fun close() {
        // Finish and the exit event are posted to the UI thread, so they run there whichever
        // thread calls close.
        runOnUiThread {
            finish()
            TrackingUtils.getCommonProperties(this)
                .also { TrackingUtils.track("Onboarding-TutorialTask-Exit", it) }
        }
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        setContentView(R.layout.activity_on_boarding_tutorial)
        actionBarWrapper.show()
        actionBarWrapper.showBackButton()
        actionBarWrapper.setTitle("")
        this.updateStatusBarColor(Color.WHITE, false)
        onBoardingTutorialWebView = findViewById(R.id.onBoardingTutorialWebView)
        // The component must exist before loadWebPage runs, because loadWebPage hands it to the
        // web view as its common process handler.
        webViewComponent = EngageWebViewComponent(
            this,
            findViewById<RelativeLayout>(R.id.onBoardingLayout)
        )
        webViewComponent?.setWebPageComponentCommands(this)
        url = intent.getStringExtra(TUTORIAL_URL_KEY)
        // If the intent has no task id, the web view gets -1.
        val taskId: Int = intent.getIntExtra(TUTORIAL_ID_KEY, -1)
        onBoardingTutorialWebView?.taskId = taskId
        loadWebPage()
        TrackingUtils.getCommonProperties(this)
            .also { TrackingUtils.track("Onboarding-TutorialTask-Enter", it) }
    }

    override fun hideOfflinePage() {
        webViewComponent?.hideOfflinePage()
    }

    override fun hideProgressPage() {
        webViewComponent?.hideProgressPage()
    }

    /** Configures the web view with the path and query parameters of the tutorial url and loads it. */
    fun loadWebPage() {
        // The URI constructor throws before any setter runs, so a malformed URL leaves the web
        // view unconfigured and unloaded; the error is only logged.
        try {
            val uri = URI(url)
            onBoardingTutorialWebView?.setSecurityScheme(true)
            onBoardingTutorialWebView?.setPathName(uri.path)
            // The query parameters are built by WebPageUtils from the parsed URI, so the URL's own
            // query string is not passed to the web view as-is.
            onBoardingTutorialWebView?.setQueryParameters(WebPageUtils.setOnBoardingParameters(uri, this))
            onBoardingTutorialWebView?.setWebCommonProcessCommands(webViewComponent)
            // Refresh comes last so the load uses the path, parameters and handler set just above.
            onBoardingTutorialWebView?.refresh()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            Log.e(TAG, e.message ?: "")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        TrackingUtils.getCommonProperties(this)
            .also { TrackingUtils.track("Onboarding-TutorialTask-Exit", it) }
    }

    override fun onClose() {
        runOnUiThread {
            finish()
            TrackingUtils.getCommonProperties(this)
                .also { TrackingUtils.track("Onboarding-TutorialTask-Exit", it) }
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before the base class runs its own teardown.
        onBoardingTutorialWebView?.destroy()
        super.onDestroy()
    }

    /**
     * The component's on* callbacks need no action in this screen.
     */
    override fun onHideOfflinePage() {}

    override fun onOfflinePageClicked() {
        // Tapping the offline page retries by reloading with the configuration that loadWebPage
        // already set.
        onBoardingTutorialWebView?.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar home button is consumed here (it finishes and tracks the exit); every
        // other item falls through to the base class.
        if (intArrayOf(android.R.id.home).contains(item.itemId)) {
            finish()
            TrackingUtils.getCommonProperties(this)
                .also { TrackingUtils.track("Onboarding-TutorialTask-Exit", it) }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onProcessNetworkError() {}

    override fun onShowOfflinePage() {}

    override fun processNetworkError() {
        webViewComponent?.processNetworkError()
    }

    override fun showOfflinePage() {
        webViewComponent?.showOfflinePage()
    }

    override fun showProgressPage() {
        webViewComponent?.showProgressPage()
    }

    companion object {
        /**
         * The two keys below are also used by OnBoardingTutorialListActivity when it puts extras
         * into the launching intent.
         */
        val TAG: String = OnBoardingTutorialActivity::class.java.toString()
        val TUTORIAL_URL_KEY = "tutorialUrl"
        val TUTORIAL_ID_KEY = "taskId"
    }
}
