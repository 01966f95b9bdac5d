/*
 * Runs a level test inside a web view. createView reads the test URL and the quit-confirmation
 * text from the intent, turns the URL into completedUrl, wraps the layout's EcLevelTestWebView in
 * an EngageWebViewComponent, and then calls loadPage. loadPage sets up the view with the URI path,
 * query parameters, cookies and a result listener; that listener maps the page's pass value to
 * RESULT_OK or RESULT_CANCELED and finishes the activity. Progress, offline and network-error
 * calls are forwarded to webViewComponent. Back and home ask for confirmation before cancelling.
 */
package com.ef.core.engage.ui.screens.activity

import com.ef.core.basecomponent.utils.muteAudioPlaybackIfDetected

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout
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
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.screens.widget.webview.EcLevelTestWebView
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import timber.log.Timber
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap

class EcLevelTestActivity: BaseSimpleActivity(), EngageWebViewComponent.IEngageWebPageComponentCommands, ISmartEnglishWebView,
        IWebCommonProcessView {

    /**
     * Body text of the quit dialog in onBackPressed; it is an empty string when the intent has no
     * such extra.
     */
    private lateinit var confirmMsg: String
    private var testPassed: Boolean = false
    /**
     * Assigned in createView before loadPage reads it, so loadPage must not run earlier.
     */
    lateinit var completedUrl: String
    /**
     * Built in createView; the progress, offline and network-error overrides delegate to it, so
     * calling them before createView throws UninitializedPropertyAccessException.
     */
    lateinit var webViewComponent: EngageWebViewComponent

    /**
     * Does nothing when the view is not found. Otherwise it removes the layout's children first,
     * so the web view is detached before it is blanked, stopped and destroyed.
     */
    private fun destroyWebView() {
        val webView: EcLevelTestWebView? = findViewById<EcLevelTestWebView>(R.id.levelTestWebView)
        if (webView != null) {
            Timber.w(">>> webview onDestroy() now")

            findViewById<RelativeLayout>(R.id.levelTestLayout).removeAllViews()
            webView.loadUrl("about:blank")
            webView.stopLoading()
            webView.destroy()
        }
    }

    private fun loadPage() {

        try {
            Timber.d(">>> loading url now : %s", completedUrl)
            // Only the path of the parsed URI is used. A URISyntaxException is printed and leaves
            // the page unloaded while the activity stays open.
            val uri = URI(completedUrl)
            val webView: EcLevelTestWebView = findViewById<EcLevelTestWebView>(R.id.levelTestWebView)
            with(webView) {
                this.apply {

                    setSecurityScheme(true)
                    setPathName(uri.path)

                    val queryMap = WebPageUtils.generateSimpleWebviewParameter(this@EcLevelTestActivity)
                    setQueryParameters(queryMap)

                    // Existing cookies are cleared before the shared cookie content is set, so
                    // earlier cookies are not sent along with it.
                    removeCookies()
                    setCookie(WebPageUtils.getCookieContent())

                    // Because the check is `it == true`, both false and null give RESULT_CANCELED.
                    resultListener = {
                        Timber.i(">>> level test PASSED result : $it" )
                        setResult(if (it == true) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                        finish()
                    }

                    // The component handles common page-process commands, while this activity
                    // answers title, URL and logout calls as smartEnglishWebView.
                    setWebCommonProcessCommands(webViewComponent)
                    smartEnglishWebView = this@EcLevelTestActivity

                    // Called last so the load starts only after every setting above is in place.
                    refresh()
                }
            }
        } catch (ex: URISyntaxException) {
            ex.printStackTrace()
        }
    }

    /**
     * Logs the user out of the user service and invalidates authentication with LOGOUT. The
     * restart is posted through runOnUiThread so it runs on the main thread whichever thread
     * logout comes from.
     */
    private fun logoutUser(){
        val attributes = HashMap<String, String>()
        val userName = EFDroidApp.get().domainProvider.user.userName
        attributes["account_name"] = userName

        EFDroidApp.get().domainProvider.userService.logout()
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)
        runOnUiThread {
            restartApp(true)
        }
    }

    override fun onClose() {

    }

    override fun close() {
        Timber.d(">>> web page closing now")
    }

    override fun onProcessNetworkError() {

    }

    override fun onShowOfflinePage() {

    }

    override fun onHideOfflinePage() {

    }

    override fun createView(savedState: Bundle?) {
        // A missing or empty extra finishes the activity and returns before any layout is set. The
        // `it!!` is reached only with a non-empty value.
        val levelTestUrl = intent?.getStringExtra("level_test_url").let {
            if(it.isNullOrEmpty()){
                finish()
                return
            }

            it!!
        }

        confirmMsg = intent.getStringExtra("level_test_quit_confirm") ?: ""

        completedUrl= Utils.getCompletedUrl(levelTestUrl)

        setContentView(R.layout.web_view_ec_level_test_page)


        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }

        // Must exist before loadPage, which hands it to the web view.
        webViewComponent = EngageWebViewComponent(this, findViewById<EcLevelTestWebView>(R.id.levelTestWebView))
        webViewComponent.setWebPageComponentCommands(this@EcLevelTestActivity)

        loadPage()
    }

    /**
     * Timers are resumed before the view itself; onPause undoes this in the reverse order.
     */
    override fun onResume() {
        super.onResume()
        findViewById<EcLevelTestWebView>(R.id.levelTestWebView)?.apply {
            resumeTimers()
            onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<EcLevelTestWebView>(R.id.levelTestWebView)?.apply {
            onPause()
            // WebView.pauseTimers pauses timers for every WebView in the process, not only this
            // one.
            pauseTimers()
        }
        muteAudioPlaybackIfDetected(this)
    }

    override fun setTitle(title: String?) {

    }

    /**
     * Returns an empty string while the view has no URL.
     */
    override fun getCurrentUrl(): String {
        return findViewById<EcLevelTestWebView>(R.id.levelTestWebView).url ?: ""
    }

    override fun showProgressPage() {
        webViewComponent.showProgressPage()
    }

    override fun hideProgressPage() {
        webViewComponent.hideProgressPage()
    }

    override fun showOfflinePage() {
        webViewComponent.showOfflinePage()
    }

    override fun hideOfflinePage() {
        webViewComponent.hideOfflinePage()
    }

    override fun processNetworkError() {
        webViewComponent.processNetworkError()
    }

    override fun logout() {
        logoutUser()
    }

    /**
     * Never finishes on its own. Only the positive button sets RESULT_CANCELED, dismisses the
     * dialog and finishes, so a cancel leaves the test running.
     */
    override fun onBackPressed() {
        val cancelButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL_BUTTON)
        var okButton = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)

        alertMessageComponent.showAlertDialogTwoButtons("", confirmMsg, okButton, cancelButton, object: MaterialDialog.ButtonCallback(){
            override fun onPositive(materialDialog: MaterialDialog?) {
                setResult(Activity.RESULT_CANCELED)
                materialDialog?.dismiss()
                finish()
            }
        })
    }

    override fun onOfflinePageClicked() {
        findViewById<EcLevelTestWebView>(R.id.levelTestWebView)?.let {
            it.refresh()
        }
    }

    /**
     * The web view is torn down before super.onDestroy.
     */
    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    /**
     * Home goes through onBackPressed and so through the confirmation dialog. Every other item
     * returns false without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()

                return super.onOptionsItemSelected(item)
            }
        }

        return false
    }
}
