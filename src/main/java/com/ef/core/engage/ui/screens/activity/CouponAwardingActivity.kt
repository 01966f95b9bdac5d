/*
 * Shows a web page whose address comes from the signed-in user's settings, using a
 * CouponAwardingWebview with an EngageWebViewComponent around it for the offline and progress
 * screens. createView reads the URL and builds the component. Each onResume then calls
 * loadWebPage, which sets up the web view's path, query parameters, cookies and callbacks, then
 * reloads it. A network error opens a two-button dialog. An expired token opens a one-button
 * dialog whose button logs out, while close() logs out at once, ending the session, invalidating
 * authentication and restarting the app.
 */
package com.ef.core.engage.ui.screens.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.RelativeLayout
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.basecomponent.utils.restartApp
import com.ef.core.datalayer.repository.data.SettingData
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.screens.widget.webview.CouponAwardingWebview
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import java.net.URI
import java.net.URISyntaxException

class CouponAwardingActivity: BaseSimpleActivity(), EngageWebViewComponent.IEngageWebPageComponentCommands,
        ISmartEnglishWebView, IWebCommonProcessView {
    override fun close() {
        logoutUser()
    }

    override fun createView(savedInstanceState: Bundle?) {
        val settings: SettingData = EFDroidApp.get().domainProvider.user.settings
        // The popup URL from the user's settings is passed through Utils.getCompletedUrl, and the
        // result is kept in url for loadWebPage to parse on every resume.
        url = Utils.getCompletedUrl(settings.couponAwardingPopupUrl)
        if(TextUtils.isEmpty(url)) {
            finish()
        }
        setContentView(R.layout.web_view_coupon_awarding_page)
        initActionBar()
        // The component wraps couponAwardingLayout, and this activity receives its page commands.
        // It must exist before onResume, because loadWebPage gives it to the web view as its
        // common-process commands.
        webViewComponent = EngageWebViewComponent(this,
                findViewById<RelativeLayout>(R.id.couponAwardingLayout))
        webViewComponent?.setWebPageComponentCommands(this)
    }

    /**
     * Returns an empty string when the web view cannot be found or has no URL yet.
     */
    override fun getCurrentUrl(): String = findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.url ?: ""

    /**
     * Tapping the offline page simply reloads the web view. Hiding the offline screen is left to
     * the page-loading callbacks.
     */
    override fun onOfflinePageClicked() {
        findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.refresh()
    }

    override fun showOfflinePage() {
        webViewComponent?.showOfflinePage()
    }

    override fun showProgressPage() {
        webViewComponent?.showProgressPage()

    }

    override fun hideOfflinePage() {
        webViewComponent?.hideOfflinePage()

    }

    override fun hideProgressPage() {
        webViewComponent?.hideProgressPage()

    }

    /**
     * All four labels are static translations. OK goes in as the negative button and Settings as
     * the positive one, and each callback below handles what is passed in its slot.
     */
    override fun onProcessNetworkError() {
        val message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT)
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR)
        val btnNegative = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        val btnPositive = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS)
        alertMessageComponent.showAlertDialogTwoButtons(title, message, btnNegative, btnPositive, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
            }

            override fun onNegative(dialog: MaterialDialog) {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                // FLAG_ACTIVITY_NO_HISTORY keeps the Wi-Fi settings screen out of the back stack
                // once the user leaves it. Coming back resumes this activity, which reloads the
                // page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                startActivity(intent)
            }
        })
    }

    override fun onShowOfflinePage() {
    }

    override fun onHideOfflinePage() {
    }

    override fun onClose() {
    }


    /**
     * Nullable. It is filled in createView from the user's settings and read again by loadWebPage
     * on each resume.
     */
    var url: String? = null

    fun initActionBar() {
        supportActionBar!!.hide()
    }

    fun loadWebPage() {
        try {
            val uri = URI(url)
            findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.setSecurityScheme(true)
            findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.setPathName(uri.path)
            findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.setQueryParameters(WebPageUtils.generateCouponRewardingWebviewParameter(this))
            findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.removeCookies()
            findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.setCookie(WebPageUtils.getCookieContent())
            findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.setWebCommonProcessCommands(webViewComponent)
            findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.setSmartEnglishWebView(this)
            findViewById<CouponAwardingWebview>(R.id.couponAwardingWebview)?.refresh()
        } catch (e: URISyntaxException) {
            // A malformed URL is only logged under TAG, and the web view is not reloaded.
            e.printStackTrace()
            Log.e(TAG, e.message ?: "")
        }

    }

    override fun setTitle(title: String) {
    }

    /**
     * Called when the session token has expired. The user can only acknowledge the dialog, and
     * doing so logs them out.
     */
    override fun logout() {
        var title = Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_TOKEN_EXPIRED_TITLE)
        var message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TOKEN_EXPIRED)
        val butonCancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        alertMessageComponent.showAlertDialogOneButton(title, message, butonCancel, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                logoutUser()
            }
        })
    }

    /**
     * The user service logs out first, then authentication is invalidated with the LOGOUT reason.
     * The restart runs through runOnUiThread, so this method can be called from any thread.
     */
    fun logoutUser() {
        val adContext = HashMap<String, String>()
        val user = EFDroidApp.get().domainProvider.user
        adContext.put("account_name", user.userName)

        EFDroidApp.get().domainProvider.userService.logout()
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)

        runOnUiThread {
            this@CouponAwardingActivity.restartApp(true)

        }
    }

    /**
     * Class.toString() yields "class " followed by the fully qualified name, and that string is
     * used as the log tag.
     */
    val TAG : String = CouponAwardingActivity::class.java.toString()
    var webViewComponent: EngageWebViewComponent? = null

    /**
     * The page is reloaded on every resume, not only the first, so cookies and parameters are
     * rebuilt each time.
     */
    override fun onResume() {
        super.onResume()
        loadWebPage()
    }

    override fun processNetworkError() {
        webViewComponent?.processNetworkError()
    }
}
