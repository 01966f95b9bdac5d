/*
 * Shows a legal page in a LegalPageWebView. The page is the EngageLegalPage constant named by the
 * LEGAL_PAGE_KEY extra. createView sets the layout and a custom action bar carrying the page
 * title. It then points the web view at the page's host and path over HTTPS, adds a partner
 * parameter for a non-empty user, and loads it. A LoadingTimer started at the same time as the
 * progress bar calls hideProgressPage, and hideProgressPage in turn stops the timer. Offline and
 * network-error callbacks do nothing.
 */
package com.ef.core.engage.ui.screens.activity

import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.basecomponent.utils.restartApp
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.ui.screens.widget.webview.LegalPageWebView
import com.ef.core.engage.R
import android.os.Bundle

/**
 * The extra's value must match the name of an EngageLegalPage constant exactly.
 */
const val LEGAL_PAGE_KEY = "LEGAL_PAGE_KEY"

class EngageLegalActivity : BaseSimpleActivity(), IWebCommonProcessView, ISmartEnglishWebView {

    /**
     * Resolved on first use, in initActionBar. valueOf throws IllegalArgumentException for an
     * absent extra (read as "") or an unknown name.
     */
    private val page: EngageLegalPage by lazy {
        EngageLegalPage.valueOf(intent.getStringExtra(LEGAL_PAGE_KEY) ?: "")
    }

    /**
     * Assigned in initActionBar; setTitle writes to it, so setTitle before createView throws.
     */
    private lateinit var webPageTitle: TextView

    private fun initActionBar(){

        // Throws if the theme supplies no action bar. The built-in title is cleared because the
        // custom view shows it instead.
        with(supportActionBar!!) {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle("")
        }

        val view = layoutInflater.inflate(R.layout.view_custom_actionbar_webview, null)
        webPageTitle = view.findViewById(R.id.titleTextView)
        webPageTitle.text = page.title()
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.customView = view
    }

    override fun close() {

    }

    override fun showProgressPage() {
        findViewById<ProgressBar>(R.id.progressLoadingView).visibility = View.VISIBLE
    }

    /**
     * Created lazily on first start or stop. Its callback hides the progress bar even if the page
     * never reports loading done.
     */
    private val timer: LoadingTimer by lazy {
        LoadingTimer {
            hideProgressPage()
        }
    }

    /**
     * Stopping the timer here means whichever comes first, the web view or the timer callback,
     * ends the timer.
     */
    override fun hideProgressPage() {
        findViewById<ProgressBar>(R.id.progressLoadingView).visibility = View.GONE
        timer.stop()
    }

    override fun showOfflinePage() {

    }

    override fun hideOfflinePage() {

    }

    override fun processNetworkError() {

    }

    /**
     * Same sequence as the level-test logout: service logout, LOGOUT invalidation, then an app
     * restart on the main thread.
     */
    override fun logout() {
        EFDroidApp.get().domainProvider.userService.logout()
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)
        runOnUiThread {
            restartApp(true)
        }
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)

        setContentView(R.layout.web_view_legal_page)

        initActionBar()

        findViewById<LegalPageWebView>(R.id.legalWebview)?.apply {
            setSmartEnglishWebView(this@EngageLegalActivity)
            setHostName(page.host(resources, this@EngageLegalActivity))
            setPathName(page.path(resources, this@EngageLegalActivity))
            setSecurityScheme(true)

            // The partner parameter is added only for a non-empty user; otherwise no query
            // parameters are set.
            with(EFDroidApp.get().domainProvider.user){
                if(!this.isEmpty()) {
                    val partnerCode = this.partnerCode
                    val queryMap = mapOf(Pair<String, String>("partner", partnerCode))

                    setQueryParameters(queryMap)
                }

            }

            setWebCommonProcessCommands(this@EngageLegalActivity)
            loadWebPage()
        }

        // The timer is started and the bar is shown after loadWebPage is called.
        timer.start()
        findViewById<ProgressBar>(R.id.progressLoadingView).visibility = View.VISIBLE
    }

    override fun onDestroy() {

        timer.stop()

        super.onDestroy()
    }

    /**
     * Home closes the page directly, without confirmation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()

                return super.onOptionsItemSelected(item)
            }
        }

        return false
    }

    override fun getCurrentUrl(): String {
        return findViewById<LegalPageWebView>(R.id.legalWebview).url ?: ""
    }

    override fun setTitle(title: String) {
        webPageTitle.setText(title)
    }
}
