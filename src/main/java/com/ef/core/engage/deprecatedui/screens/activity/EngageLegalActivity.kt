/*
 * Shows one legal page, picked by the EngageLegalPage name passed under LEGAL_PAGE_KEY, in a
 * LegalPageWebView with a custom action-bar title. createView sets the layout, title, host and
 * path, and adds a partner query parameter when there is a user. It then loads the page and starts
 * a LoadingTimer while the progress bar is visible. The timer's callback and the page's own hide
 * request both go through hideProgressPage, which hides the bar and stops the timer. Offline and
 * network-error requests are ignored.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.basecomponent.utils.restartApp
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.deprecatedui.screens.widget.webview.LegalPageWebView

class EngageLegalActivity : BaseSimpleActivity(), IWebCommonProcessView, ISmartEnglishWebView {
    /**
     * A missing extra becomes an empty name, and valueOf throws for that or for any unknown name.
     * Because it is lazy, the first read happens in initActionBar.
     */
    private val page by lazy { EngageLegalPage.valueOf(intent.getStringExtra(LEGAL_PAGE_KEY) ?: "") }
    private var webView: LegalPageWebView? = null
    /**
     * Lazy, so the same timer is the one started in createView and stopped in hideProgressPage and
     * onDestroy.
     */
    private val timer by lazy { LoadingTimer { hideProgressPage() } }
    private lateinit var webPageTitle: TextView

    private fun initActionBar() {
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""
        // The title view is kept in webPageTitle, so this must run before any setTitle call
        // reaches the lateinit field.
        val titleLayout = layoutInflater.inflate(R.layout.deprecated_view_custom_actionbar_webview, null)
        webPageTitle = titleLayout.findViewById(R.id.titleTextView)
        webPageTitle.text = page.title()
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.customView = titleLayout
    }

    override fun close() {

    }

    override fun createView(savedInstanceState: Bundle?) {
        super.createView(savedInstanceState)

        setContentView(R.layout.deprecated_web_view_legal_page)
        webView = findViewById(com.ef.core.engage.smartenglish.R.id.legalWebview)

        initActionBar()

        webView?.let { webView ->
            webView.setSmartEnglishWebView(this)
            webView.setHostName(page.host(resources, this))
            webView.setPathName(page.path(resources, this))
            webView.setSecurityScheme(true)
            webView.setWebCommonProcessCommands(this)
            EFDroidApp.get().domainProvider.user.let {
                // The partner query parameter is only added for a non-empty user.
                if (!it.isEmpty) it.partnerCode.let {
                    webView.setQueryParameters(mapOf("partner" to it))
                }
            }
            webView.loadWebPage()
        }

        timer.start()
        findViewById<ProgressBar>(R.id.progressLoadingView).visibility = View.VISIBLE
    }

    override fun getCurrentUrl(): String {
        return webView?.url?: ""
    }

    override fun hideOfflinePage() {

    }

    override fun hideProgressPage() {
        findViewById<ProgressBar>(R.id.progressLoadingView).visibility = View.GONE
        timer.stop()
    }

    override fun logout() {
        EFDroidApp.get().domainProvider.userService.logout()
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)
        runOnUiThread { restartApp(true) }
    }

    override fun onDestroy() {
        timer.stop()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes at once, with no confirmation and no result set.
        if (item.itemId == android.R.id.home) {
            finish()
            return super.onOptionsItemSelected(item)
        }
        return false
    }

    override fun processNetworkError() {

    }

    override fun setTitle(title: String) {
        // A title reported by the page replaces the one taken from page.title().
        webPageTitle.text = title
    }

    override fun showOfflinePage() {

    }

    override fun showProgressPage() {
        findViewById<ProgressBar>(R.id.progressLoadingView).visibility = View.VISIBLE
    }
}
