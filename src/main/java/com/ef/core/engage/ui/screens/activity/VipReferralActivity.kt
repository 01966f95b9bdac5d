/*
 * Hosts a referral web page in a VipReferralWebview under a white status bar and a back button.
 * createView wraps the layout in an EngageWebViewComponent that sends its commands back to this
 * activity, reads the URL from the intent and calls loadWebPage. loadWebPage hands the web view
 * the URL's path, generated query parameters, a fresh cookie and the component, then reloads it.
 * Progress, offline and network-error requests are passed on to the component, and the close, back
 * and home exits each send the same exit tracking event.
 */
package com.ef.core.engage.ui.screens.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.ef.core.basecomponent.utils.updateStatusBarColor
import com.ef.core.engage.R
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.ui.screens.components.EngageWebViewComponent
import com.ef.core.engage.ui.screens.widget.webview.VipReferralWebview
import com.ef.core.engage.utils.TrackingUtils
import com.ef.core.engage.utils.WebPageUtils
import java.net.URI
import java.net.URISyntaxException

class VipReferralActivity : BaseSimpleActivity(), EngageWebViewComponent.IEngageWebPageComponentCommands, IWebCommonProcessView {

    /**
     * Set in createView, so loadWebPage, onOfflinePageClicked and onDestroy must only run after
     * createView.
     */
    private lateinit var vipReferralWebView: VipReferralWebview

    /**
     * Null when the caller's intent has no REFERRAL_URL_KEY extra.
     */
    var url: String? = null

    var webViewComponent: EngageWebViewComponent? = null

    override fun close() = runOnUiThread {
        finish()
        TrackingUtils.track("Onboarding-TutorialTask-Exit", TrackingUtils.getCommonProperties(this@VipReferralActivity))
    }

    override fun createView(savedState: Bundle?) {
        super.createView(savedState)
        setContentView(R.layout.activity_vip_referral)
        actionBarWrapper.show()
        actionBarWrapper.showBackButton()
        actionBarWrapper.setTitle("")

        updateStatusBarColor(Color.WHITE, false)

        vipReferralWebView = findViewById(R.id.vipReferralWebview)

        vipReferralWebView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus(View.FOCUS_DOWN)
        }

        // Built before loadWebPage runs, because loadWebPage hands this component to the web view
        // as its process commands.
        webViewComponent = EngageWebViewComponent(this, findViewById<RelativeLayout>(R.id.vipReferralLayout)).apply {
            setWebPageComponentCommands(this@VipReferralActivity)
        }

        url = intent.getStringExtra(REFERRAL_URL_KEY)
        loadWebPage()
        TrackingUtils.track("Referral-MEEntry-Click", TrackingUtils.getVipReferralTrackingProperties(this@VipReferralActivity))
    }

    fun loadWebPage() {
        try {
            val uri = URI(url)

            vipReferralWebView.apply {
                setSecurityScheme(true)
                setPathName(uri.path)
                setQueryParameters(WebPageUtils.generateCouponRewardingWebviewParameter(this@VipReferralActivity))
                // Old cookies are cleared before the new cookie is set, so the page never sees a
                // stale session.
                removeCookies()
                setCookie(WebPageUtils.getCookieContent())
                setWebCommonProcessCommands(webViewComponent)
                // The load happens here, after every setting above has been applied.
                refresh()
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            Log.e(TAG, e.message ?: "")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        TrackingUtils.track("Onboarding-TutorialTask-Exit", TrackingUtils.getCommonProperties(this@VipReferralActivity))
    }

    override fun onClose() = runOnUiThread {
        finish()
        TrackingUtils.track("Onboarding-TutorialTask-Exit", TrackingUtils.getCommonProperties(this@VipReferralActivity))
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        vipReferralWebView.destroy()
        super.onDestroy()
    }

    override fun onHideOfflinePage() = Unit

    override fun onOfflinePageClicked() {
        // Retries with the path, parameters and cookie already set by loadWebPage.
        vipReferralWebView.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            finish()
            TrackingUtils.track("Onboarding-TutorialTask-Exit", TrackingUtils.getCommonProperties(this@VipReferralActivity))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onProcessNetworkError() = Unit

    override fun onShowOfflinePage() = Unit

    /**
     * This and the four show/hide methods below do nothing if the component was never created.
     */
    override fun processNetworkError() {
        webViewComponent?.processNetworkError()
    }

    override fun setStatusBarTransparent() {
        this@VipReferralActivity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun hideOfflinePage() {
        webViewComponent?.hideOfflinePage()
    }

    override fun hideProgressPage() {
        webViewComponent?.hideProgressPage()
    }

    override fun showOfflinePage() {
        webViewComponent?.showOfflinePage()
    }

    override fun showProgressPage() {
        webViewComponent?.showProgressPage()
    }

    companion object {
        val TAG: String = VipReferralActivity::class.java.toString()

        /**
         * Extra key a caller must use to pass the page URL.
         */
        val REFERRAL_URL_KEY: String = "referralUrl"
    }
}
