/*
 * Loads the web login page in a LoginWebView and turns its callback into the activity result.
 * Acceptance gives RESULT_OK with an "auth" extra, anything else gives RESULT_CANCELED with an
 * "error" extra, and the screen then finishes. The URL is the secure host plus a fixed path, or
 * plus a path from the "path_automation" extra, and loadPage adds an lng query parameter. Back and
 * the up arrow cancel with no extra.
 */
package com.ef.core.engage.deprecatedui.screens.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

import com.ef.core.engage.ApplicationConfig
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.widget.webview.LoginWebView
import com.ef.core.engage.utils.Utils

import java.net.URISyntaxException

import timber.log.Timber

/**
 * Web page login screen; returns the auth data or the error as the activity result.
 */
class WebLoginActivity : BaseSimpleActivity() {

    /**
     * login url
     */
    private var loginUrl = ApplicationConfig.getInstance().secureHostname + "/ecplatform/page/app-login"

    /**
     * Called once from createView after loginUrl is final. The language code comes from the user's
     * cached culture code when that is non-empty, otherwise from the device locale.
     */
    private fun loadPage() {
        try {
            val app = EFDroidApp.get()
            val domainProvider = app.domainProvider
            val currentLang = domainProvider.user?.currentLanguage?.cultureCode ?: ""
            val webKnownLanguageCode = if (TextUtils.isEmpty(currentLang)) {
                Utils.getWebKnownLanguageCodeFromLocale(applicationContext)
            } else {
                timber.log.Timber.i(">>> respect the cached lang : $currentLang")
                Utils.getLanguageCodeMappedFromAsset(applicationContext, currentLang)
            }
            // loginUrl is a field, so the query is appended to it in place; the action bar title
            // set earlier keeps the URL without the query.
            loginUrl+="?lng=$webKnownLanguageCode"
            loginUrl=Utils.unescape(loginUrl)
            timber.log.Timber.d(">>> loading url now : %s", loginUrl)
            val webView = findViewById<LoginWebView>(R.id.webView)
            // Both outcomes set a result and then finish, so the caller receives data together
            // with the code.
            webView.callback = { accepted: Boolean, data: String ->
                if (accepted) {
                    this@WebLoginActivity.setResult(Activity.RESULT_OK, Intent().putExtra("auth", data))
                } else {
                    this@WebLoginActivity.setResult(Activity.RESULT_CANCELED, Intent().putExtra("error", data))
                }
                finish()
            }
            webView.loadUrl(loginUrl)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

    }

    /**
     * {@inheritDoc}
     */
    public override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        // Initialize layout
        setContentView(R.layout.deprecated_activity_web_login)
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        val intent = intent
        if (intent != null) {
            // When present, this path replaces the fixed login path but keeps the secure host.
            val p_automation_path = intent.getStringExtra("path_automation")
            if (p_automation_path != null) {
                loginUrl = ApplicationConfig.getInstance().secureHostname + p_automation_path
                Timber.w(">>> login service changed to $loginUrl")
            }
        }
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.title = loginUrl
        }
        loadPage()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle arrow clicks
        if (android.R.id.home == item.itemId) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
