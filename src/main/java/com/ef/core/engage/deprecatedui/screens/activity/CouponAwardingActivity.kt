/*
 * Shows a web page in a dedicated web view, with the page path taken from the signed-in user's
 * settings. createView reads that URL, inflates the layout, hides the action bar and wraps the
 * layout in an EngageWebViewComponent that sends its commands back to this activity. Each onResume
 * calls loadWebPage, which configures the web view and refreshes it. The web view reports
 * progress, offline and network-error states through the ISmartEnglishWebView and
 * IWebCommonProcessView methods, and these are handed on to the component. Closing the page, or
 * confirming the token-expired dialog, logs the user out and restarts the app.
 */
package com.ef.core.engage.deprecatedui.screens.activity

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.deprecatedui.screens.components.EngageWebViewComponent
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.screens.widget.webview.CouponAwardingWebview
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import java.net.URI
import java.net.URISyntaxException
import java.util.HashMap

class CouponAwardingActivity : BaseSimpleActivity(), EngageWebViewComponent.IEngageWebPageComponentCommands,
    ISmartEnglishWebView, IWebCommonProcessView {
    /**
     * Class.toString adds a "class " prefix, so this holds "class
     * com.ef.core.engage.deprecatedui.screens.activity.CouponAwardingActivity"; it is used only
     * when logging URI parse errors.
     */
    val TAG: String = CouponAwardingActivity::class.java.toString()

    /**
     * Stays null until createView runs, so the forwarding methods at the end of the class do
     * nothing before then.
     */
    var webViewComponent: EngageWebViewComponent? = null

    var couponAwardingWebview: CouponAwardingWebview? = null
    /**
     * Set once in createView; loadWebPage uses only its path.
     */
    var url: String? = null

    override fun setTitle(title: String) {

    }

    /**
     * Closing the page logs the user out and restarts the app instead of just ending this screen.
     */
    override fun close() {
        logoutUser()
    }

    override fun onClose() {}

    override fun createView(savedInstanceState: Bundle?) {

        val userSettings: SettingData = EFDroidApp.get().domainProvider.user.settings
        url = Utils.getCompletedUrl(userSettings.couponAwardingPopupUrl)
        // finish() only asks for the activity to end, so the layout and component setup below
        // still run in this call.
        if (TextUtils.isEmpty(url)) {
            finish()
        }

        setContentView(R.layout.deprecated_web_view_coupon_awarding_page)

        // This id comes from the smartenglish module's R class, not from this module's R.
        couponAwardingWebview = findViewById(com.ef.core.engage.smartenglish.R.id.couponAwardingWebview) as CouponAwardingWebview
        initActionBar()
        // The component has to exist before onResume calls loadWebPage, because the web view is
        // given it there as its common-process handler.
        webViewComponent = EngageWebViewComponent(this, findViewById(R.id.couponAwardingLayout) as RelativeLayout)
        webViewComponent?.setWebPageComponentCommands(this)


    }

    override fun getCurrentUrl(): String {
        // Returns an empty string instead of null when there is no web view or no loaded URL yet.
        return couponAwardingWebview?.url ?: ""
    }

    override fun onHideOfflinePage() {

    }

    fun initActionBar() {
        // Throws if the activity's theme supplies no support action bar.
        supportActionBar!!.hide()
    }

    fun loadWebPage() {
        var uri: URI? = null
        try {
            uri = URI(url)
            couponAwardingWebview?.setSecurityScheme(true)
            couponAwardingWebview?.setPathName(uri.path)
            couponAwardingWebview?.setQueryParameters(WebPageUtils.generateCouponRewardingWebviewParameter(this))
            couponAwardingWebview?.removeCookies()
            couponAwardingWebview?.setCookie(WebPageUtils.getCookieContent())
            couponAwardingWebview?.setWebCommonProcessCommands(webViewComponent)
            couponAwardingWebview?.setSmartEnglishWebView(this)
            couponAwardingWebview?.refresh()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            Log.e(TAG, e.message ?: "")
        }

    }

    override fun onShowOfflinePage() {}

    /**
     * Only the positive button's callback logs out; the dialog's own handling decides what happens
     * if it is dismissed in other ways.
     */
    override fun logout() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_TOKEN_EXPIRED_TITLE)
        val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TOKEN_EXPIRED)
        val okLabel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        alertMessageComponent.showAlertDialogOneButton(title, content, okLabel,
                object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        logoutUser()
                    }
                })
    }

    /**
     * Logs out of the user service, marks authentication invalid with reason LOGOUT, then restarts
     * the app on the UI thread whichever thread called this.
     */
    fun logoutUser() {
        val params = HashMap<String, String>()
        params["account_name"] = EFDroidApp.get().domainProvider.user.getUserName()
        EFDroidApp.get().domainProvider.userService.logout()
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)
        runOnUiThread { restartApp(true) }
    }

    override fun onOfflinePageClicked() {
        // Tapping the offline page retries by reloading the current web view settings.
        couponAwardingWebview?.refresh()
    }

    override fun onProcessNetworkError() {
        val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR_CONTENT)
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NETWORK_ERROR)
        val okLabel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        val cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS)
        // The positive (OK) callback does nothing. The negative (Settings) button opens Wi-Fi
        // settings with NO_HISTORY, so that screen is not kept on the back stack once the user
        // leaves it.
        alertMessageComponent.showAlertDialogTwoButtons(title, content, okLabel, cancel,
                object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {}

                    override fun onNegative(dialog: MaterialDialog) {
                        val i = Intent(Settings.ACTION_WIFI_SETTINGS)
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        startActivity(i)
                    }
                })
    }

    /**
     * The page is reloaded on every resume, including when the user comes back from Wi-Fi
     * settings.
     */
    override fun onResume() {
        super.onResume()
        loadWebPage()
    }

    /**
     * These overrides pass each call to the component with a null-safe call, so they are no-ops
     * until createView has run.
     */
    public override fun processNetworkError() {
        webViewComponent?.processNetworkError()
    }

    public override fun showOfflinePage() {
        webViewComponent?.showOfflinePage()
    }

    public override fun showProgressPage() {
        webViewComponent?.showProgressPage()
    }

    public override fun hideOfflinePage() {
        webViewComponent?.hideOfflinePage()
    }

    public override fun hideProgressPage() {
        webViewComponent?.hideProgressPage()
    }

}
