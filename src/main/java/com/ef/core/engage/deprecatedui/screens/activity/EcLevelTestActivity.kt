/*
 * Hosts a level test web page in an EcLevelTestWebView and turns the page's pass or fail report
 * into this activity's result. createView reads the test URL and the quit-confirmation text from
 * the intent and wraps the web view in an EngageWebViewComponent. loadPage then sets the path,
 * query parameters, cookies and callbacks, and refreshes the page. Progress, offline and
 * network-error requests from the page are forwarded to that component. Back and home both ask for
 * confirmation before cancelling, and pause, resume and destroy tie the web view's timers and
 * lifetime to the activity.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.basecomponent.utils.muteAudioPlaybackIfDetected
import com.ef.core.basecomponent.utils.restartApp
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.deprecatedui.screens.components.EngageWebViewComponent
import com.ef.core.engage.deprecatedui.screens.components.EngageWebViewComponent.IEngageWebPageComponentCommands
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.webview.EcLevelTestWebView
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import timber.log.Timber
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap

class EcLevelTestActivity : BaseSimpleActivity(), IEngageWebPageComponentCommands, ISmartEnglishWebView
        , IWebCommonProcessView {
    // Nullable because it is only looked up in createView, so every use goes through a null-safe
    // call.
    private var webView: EcLevelTestWebView? = null
    // Assigned in createView before loadPage parses it with URI, so it must be set before any
    // load.
    lateinit var completedUrl: String
    private lateinit var confirmMsg: String
    lateinit var webViewComponent: EngageWebViewComponent

    private fun destroyWebView() {
        webView?.let {
            Timber.w(">>> webview onDestroy() now")
            // The layout's children are removed first, so the web view is detached from the
            // hierarchy before it is blanked and destroyed.
            findViewById<RelativeLayout>(R.id.levelTestLayout).removeAllViews()
            it.loadUrl("about:blank")
            it.stopLoading()
            it.destroy()
        }
    }

    // Only the path of completedUrl is handed to the web view, and the query parameters come from
    // WebPageUtils. If the URL cannot be parsed, the stack trace is printed and nothing is loaded.
    private fun loadPage() {
        try {
            Timber.d(">>> loading url now : %s", completedUrl)
            val uri = URI(completedUrl)
            webView?.let {
                it.setSecurityScheme(true)
                it.setPathName(uri.path)
                it.setQueryParameters(WebPageUtils.generateSimpleWebviewParameter(this))
                // Existing cookies are cleared before the new cookie content is set, so cookies
                // from an earlier session are not kept.
                it.removeCookies()
                it.setCookie(WebPageUtils.getCookieContent())
                // A reported result of true becomes RESULT_OK and false becomes RESULT_CANCELED,
                // and then the activity finishes either way.
                it.resultListener = {
                    isSucceeded: Boolean -> run {
                        Timber.i(">>> level test PASSED result : $isSucceeded")
                        setResult(
                            if (isSucceeded)
                                Activity.RESULT_OK
                            else
                                Activity.RESULT_CANCELED)
                        finish()
                    }
                }
                // Both the process commands and the page callbacks are attached before refresh
                // starts the load.
                it.setWebCommonProcessCommands(webViewComponent)
                it.smartEnglishWebView = this
                it.refresh()
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    // Logs out through the user service and invalidates authentication with the LOGOUT reason,
    // then restarts the app on the UI thread.
    private fun logoutUser() {
        val eventMap = HashMap<String, String>()
        eventMap["account_name"] = EFDroidApp.get().domainProvider.user.userName
        EFDroidApp.get().domainProvider.userService.logout()
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)
        runOnUiThread { restartApp(true) }
    }

    override fun close() {
        Timber.d(">>> web page closing now")
    }

    override fun createView(savedInstanceState: Bundle?) {
        val bundle = this.intent
        val url =  bundle?.getStringExtra("level_test_url")
        // A missing or empty URL finishes the activity before any layout is set, so webView stays
        // null and later lifecycle calls skip it.
        if (url == null || url.isEmpty()) {
            finish()
            return
        }
        // If the extra is absent, the back dialog shows an empty message.
        confirmMsg= bundle.getStringExtra("level_test_quit_confirm")?:""
        completedUrl = Utils.getCompletedUrl(url)

        this.setContentView(R.layout.deprecated_web_view_ec_level_test_page)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        // The view id comes from the smartenglish R class, not from this module's R.
        webView = findViewById(com.ef.core.engage.smartenglish.R.id.levelTestWebView)
        webViewComponent = EngageWebViewComponent(this, webView)
        webViewComponent.setWebPageComponentCommands(this)
        loadPage()
    }

    override fun getCurrentUrl(): String = webView?.url?: ""

    override fun hideOfflinePage() {
        webViewComponent.hideOfflinePage()
    }

    override fun hideProgressPage() {
        webViewComponent.hideProgressPage()
    }

    override fun logout() {
        logoutUser()
    }

    // Back never finishes on its own. Only the dialog's positive button sets RESULT_CANCELED and
    // finishes, and the other button gets no handler here.
    public override fun onBackPressed() {
        val cancelText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL_BUTTON)
        val okText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        alertMessageComponent.showAlertDialogTwoButtons("", confirmMsg, okText, cancelText,
            object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog?) {
                    setResult(Activity.RESULT_CANCELED)
                    dialog?.dismiss()
                    finish()
                }
            })
    }

    override fun onClose() {

    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    override fun onHideOfflinePage() {

    }

    // Tapping the offline page retries by refreshing the web view.
    override fun onOfflinePageClicked() {
        webView?.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through the same confirmation as back, and every other item returns false.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return super.onOptionsItemSelected(item)
        }
        return false
    }

    public override fun onPause() {
        super.onPause()

        if (webView != null) {
            webView?.let {
                it.onPause()
                // Android's pauseTimers pauses JavaScript timers for all web views in the process,
                // and onResume turns them back on.
                it.pauseTimers()
            }
        }

        // mute any audio that is still playing once the screen is paused
        muteAudioPlaybackIfDetected(this)
    }

    public override fun onResume() {
        super.onResume()
        webView?.let {
            it.resumeTimers()
            it.onResume()
        }
    }

    override fun onProcessNetworkError() {

    }

    override fun onShowOfflinePage() {

    }

    override fun processNetworkError() {
        webViewComponent.processNetworkError()
    }

    override fun setTitle(title: String?) {

    }

    override fun showOfflinePage() {
        webViewComponent.showOfflinePage()
    }

    override fun showProgressPage() {
        webViewComponent.showProgressPage()
    }
}
