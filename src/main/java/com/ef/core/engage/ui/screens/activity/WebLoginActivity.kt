/*
 * Shows a login web page and returns its outcome to the calling activity as a result. createView
 * picks the base URL first: the secure host plus the login path, then a stored "loginHost" value
 * unless config forces an update, then a "path_automation" extra if present. Only after that does
 * loadPage add the language parameter and start loading. The LoginWebView callback sets RESULT_OK
 * with an "auth" extra or RESULT_CANCELED with an "error" extra and finishes, while back and home
 * cancel with no data.
 */
package com.ef.core.engage.ui.screens.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.ef.core.engage.ApplicationConfig
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.widget.webview.LoginWebView
import com.ef.core.engage.utils.Utils
import timber.log.Timber
import java.net.URISyntaxException

class WebLoginActivity : BaseSimpleActivity() {

    private val loginPath = "/ecplatform/page/app-login"

    /**
     * Default URL, which createView may replace before loadPage appends the language.
     */
    private var completedUrl: String = ApplicationConfig.getInstance().secureHostname + loginPath

    private fun loadPage() {
        try {
            val app = EFDroidApp.get()
            val user = app.domainProvider.user
            // Empty when there is no user or no current language.
            var languageCode = (user?.currentLanguage)?.cultureCode ?: ""

            // With no cached language the code comes from the device locale; otherwise the cached
            // code is mapped through the app's assets.
            languageCode = if (TextUtils.isEmpty(languageCode)) {
                Utils.getWebKnownLanguageCodeFromLocale(applicationContext)
            } else {
                Timber.i(">>> respect the cached lang : " + languageCode)
                Utils.getLanguageCodeMappedFromAsset(applicationContext, languageCode)
            }

            // This appends to completedUrl, so it must run once per build. For example
            // "<host>/ecplatform/page/app-login" becomes
            // "<host>/ecplatform/page/app-login?lng=<code>".
            completedUrl = Utils.unescape("$completedUrl?lng=$languageCode")
            Timber.d(">>> loading url now : %s", completedUrl)

            val webView = findViewById<LoginWebView>(R.id.webView)
            // Both branches finish the activity, so the caller gets exactly one result per login
            // attempt.
            webView.callback = { succ, data ->
                if (succ) {
                    val ret = Intent()
                    ret.putExtra("auth", data)
                    setResult(Activity.RESULT_OK, ret)
                } else {
                    val ret = Intent()
                    ret.putExtra("error", data)
                    setResult(Activity.RESULT_CANCELED, ret)
                }

                finish()
            }
            webView.loadUrl(completedUrl)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        setContentView(R.layout.activity_web_login)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null)
            setSupportActionBar(toolbar)

        val config = ApplicationConfig.getInstance()

        // A stored login host is ignored whenever the config forces an update.
        if (!config.isForceUpdateByConfig) {
            /* check whether a custom login hostname has been stored */
            val app = EFDroidApp.get()
            val service = (app.domainProvider.getStringSP(null, "loginHost"))
            if (!TextUtils.isEmpty(service)) {
                // The stored value replaces the host, and the standard login path is still
                // appended.
                completedUrl = service + loginPath
                Timber.w(">>> login service changed to " + completedUrl)
            }
        }

        /* check whether a custom login path was passed in for automation tests */
        val intent = intent

        if (null != intent) {
            val customPath = intent.getStringExtra("path_automation")

            if (null != customPath) {
                // The automation path wins over any stored host and always uses the configured
                // secure host.
                completedUrl = ApplicationConfig.getInstance().secureHostname + customPath
                Timber.w(">>> login service changed to " + completedUrl + " in automation mode")
            }
        }

        val ab = supportActionBar

        if (null != ab) {
            ab.setDisplayHomeAsUpEnabled(true)
            // The title shows the URL before the language parameter is added.
            ab.title = completedUrl
        }

        loadPage()
    }

    override fun onBackPressed() {
        // The result is set before super, so the finish triggered by the back press carries
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)

        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
