/*
 * Shows a banner web page from the "banner_url" intent extra in a BannerWebView, and passes a
 * level-test outcome back to the caller as the activity result. createView checks the extra,
 * builds the full URL, inflates the layout and wires an EngageWebViewComponent, then loadPage sets
 * path, query parameters, cookies and the result listener before refreshing. Offline and progress
 * requests from the web view are forwarded to the component. Lifecycle callbacks pause, resume and
 * finally tear down the web view, and a logout request signs the user out and restarts the app.
 */
package com.ef.core.engage.ui.screens.activity

import com.ef.core.basecomponent.utils.muteAudioPlaybackIfDetected

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBar

import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.basecomponent.utils.restartApp
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent
import com.ef.core.engage.ui.screens.widget.webview.BannerWebView
import com.ef.core.engage.ui.screens.widget.webview.EngageWebView
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils

import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap

import timber.log.Timber

class BannerActivity : BaseSimpleActivity(), EngageWebViewComponent.IEngageWebPageComponentCommands,
    ISmartEnglishWebView, IWebCommonProcessView {

    private var confirmMsg: String? = null
    /**
     * Assigned in createView just before loadPage reads it; if the banner_url extra is missing,
     * createView returns early and this field and webViewComponent stay unset.
     */
    lateinit var completedUrl: String
    lateinit var webViewComponent: EngageWebViewComponent

    /**
     * The null check covers the early-finish case, where no layout was set. Clearing the parent
     * layout detaches the web view before it loads a blank page, stops and is destroyed.
     */
    private fun destroyWebView() {
        val bannerWebView: BannerWebView? = findViewById(R.id.bannerWebView)
        if (bannerWebView != null) {
            Timber.w(">>> webview onDestroy() now")
            val bannerLayout: RelativeLayout = findViewById(R.id.bannerLayout)
            bannerLayout.removeAllViews()

            bannerWebView.loadUrl("about:blank")
            bannerWebView.stopLoading()
            bannerWebView.destroy()
        }
    }

    private fun loadPage() {
        try {
            Timber.d(">>> loading url now : %s", completedUrl)
            val uri = URI(completedUrl)
            val webview: BannerWebView = findViewById(R.id.bannerWebView)
            webview.setSecurityScheme(true)
            webview.setPathName(uri.path)
            val map = mutableMapOf<String, Any>()
            // Only the first value of each query parameter is kept. For example, a key with values
            // [1, 2] becomes 1, and a key with an empty value list is dropped.
            val queryParams = WebPageUtils.getQueryParams(uri.toString())
            for (entry in queryParams) {
                if (entry.value.isNotEmpty()) {
                    map[entry.key] = entry.value.iterator().next()
                }
            }

            val params: Map<String, Any> = WebPageUtils.generateSimpleWebviewParameter(this)
            // Added after the URL parameters, so any same-named key from
            // generateSimpleWebviewParameter overwrites the URL's value.
            map.putAll(params)

            @Suppress("UNCHECKED_CAST")
            webview.setQueryParameters(map as Map<String, String>)
            // Existing cookies are removed first, so only the content from getCookieContent is
            // set.
            webview.removeCookies()
            webview.setCookie(WebPageUtils.getCookieContent())

            // Hand the level test result back to the caller and close
            webview.resultListener = { isSavePass_p: Boolean ->
                Timber.i(">>> level test PASSED result : $isSavePass_p")
                val result: Int =
                    if (isSavePass_p) Activity.RESULT_OK else Activity.RESULT_CANCELED
                setResult(result)
                finish()
            }
            webview.setWebCommonProcessCommands(this.webViewComponent)
            webview.smartEnglishWebView = this
            // Refresh is issued last, once path, parameters, cookies, listener and command targets
            // are all in place.
            webview.refresh()
        } catch (e: URISyntaxException) {
            // A malformed URL ends the screen with RESULT_CANCELED, the same result the caller
            // gets from a failed test.
            e.printStackTrace()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Logs out through the user service, invalidates authentication with the LOGOUT reason, then
     * restarts the app. runOnUiThread keeps the restart on the main thread whichever thread calls
     * logout.
     */
    private fun logoutUser() {
        val map = HashMap<String, String>()
        val user = EFDroidApp.get().domainProvider.user
        val accountName: String = user.userName
        map["account_name"] = accountName
        EFDroidApp.get().domainProvider.userService.logout()

        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)

        runOnUiThread { restartApp(true) }
    }

    //---------------------------------------------------------------
    // IEngageWebPageComponentCommands - implementation
    //---------------------------------------------------------------
    override fun close() {
        Timber.d(">>> web page closing now")
    }

    /**
     * Pauses the web view and its timers, then mutes audio playback. Note that WebView.pauseTimers
     * pauses the timers of every WebView in the process, not just this one.
     */
    override fun onPause() {
        super.onPause()
        val bannerWebView: BannerWebView? = findViewById(R.id.bannerWebView)
        bannerWebView?.apply {
            onPause()
            pauseTimers()
        }
        muteAudioPlaybackIfDetected(this)
    }

    /**
     * Reverses onPause, resuming the shared timers before the web view itself.
     */
    override fun onResume() {
        super.onResume()
        val bannerWebView: BannerWebView? = findViewById(R.id.bannerWebView)
        bannerWebView?.apply {
            resumeTimers()
            onResume()
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        // grab passed parameter as banner url
        val url = intent?.getStringExtra("banner_url")
        // A missing or empty extra finishes the screen before setContentView, so nothing else in
        // createView runs.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        confirmMsg =
            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_EXIT_BANNER)

        // loadPage parses this completed URL rather than the raw extra.
        completedUrl = Utils.getCompletedUrl(url)

        setContentView(R.layout.web_view_banner_page)

        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BANNER_TITLE))
        }

        // The component wraps the same web view, and registering this activity routes its page
        // commands, such as close(), back here.
        webViewComponent = EngageWebViewComponent(this, findViewById<BannerWebView>(R.id.bannerWebView))
        webViewComponent.setWebPageComponentCommands(this)
        loadPage()
    }

    override fun hideOfflinePage() {
        webViewComponent.hideOfflinePage()
    }

    override fun hideProgressPage() {
        webViewComponent.hideProgressPage()
    }

    override fun getCurrentUrl(): String {
        val webview: BannerWebView = findViewById(R.id.bannerWebView)
        // Returns an empty string while the web view has no URL yet, for example before the first
        // page loads.
        return webview.url?:""
    }

    override fun logout() {
        logoutUser()
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED unless the result
     * listener already set RESULT_OK.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    override fun onOfflinePageClicked() {
        val webview: EngageWebView? = findViewById(R.id.bannerWebView)
        webview?.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button goes through onBackPressed and so closes the screen like Back; any other
        // item returns false as unhandled.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            super.onOptionsItemSelected(item)
        } else {
            false
        }
    }

    override fun processNetworkError() {
        webViewComponent.processNetworkError()
    }

    override fun showOfflinePage() {
        webViewComponent.showOfflinePage()
    }

    override fun showProgressPage() {
        webViewComponent.showProgressPage()
    }

    /**
     * The title is left as createView set it on the action bar.
     */
    override fun setTitle(title: String?) {
        // Ignore
    }

    /**
     * This and the callbacks below are intentional no-ops for this screen.
     */
    override fun onClose() {
        // Ignore
    }

    override fun onProcessNetworkError() {
        // Ignore
    }

    override fun onShowOfflinePage() {
        // Ignore
    }

    override fun onHideOfflinePage() {
        // Ignore
    }
}
