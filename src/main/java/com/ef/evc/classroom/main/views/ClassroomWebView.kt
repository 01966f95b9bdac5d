/*
 * Hosts the classroom web content in a WebView set up to run script, play media without a tap,
 * keep cookies and send a custom user agent. Callers use addJavascriptBridge to expose one
 * JsBridge to page script under the name "AndroidJsInterface". They use initWebView to apply
 * settings, cookies, the user agent and a chrome client. onDestroy removes that same bridge name
 * and blanks the page.
 */
package com.ef.evc.classroom.main.views

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ef.evc.classroom.ClassroomContext
import com.ef.evc.classroom.common.Utils
import com.ef.evc.classroom.main.customize.CustomizeHandler
import com.ef.evc.classroom.main.jsbridge.JsBridge
import com.ef.evc.classroom.main.jsbridge.JsEventHandler

class ClassroomWebView : WebView {

    constructor(context: Context) : super(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Wraps the handler in a JsBridge so page script can reach it as window.AndroidJsInterface.
     */
    fun addJavascriptBridge(jsEventHandler: JsEventHandler) {
        addJavascriptInterface(
            JsBridge(jsEventHandler),
            "AndroidJsInterface"
        )
        // These three names are interfaces that some older Android WebView versions register on
        // their own, so removing them leaves the bridge as the only injected object.
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")
    }

    fun initWebView(client: WebViewClient) {
        webViewClient = client
        // Remote WebView debugging is on only when the app is built with the debuggable flag.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        settings.also {
            it.javaScriptEnabled = true
            it.domStorageEnabled = true
            it.allowUniversalAccessFromFileURLs = true
            it.useWideViewPort = true
            it.builtInZoomControls = false
            it.setSupportZoom(false)
            it.textZoom = 100
            it.mediaPlaybackRequiresUserGesture = false
            it.allowFileAccess = true
            it.setSupportMultipleWindows(true)
        }

        CookieManager.getInstance().also {
            it.setAcceptCookie(true)
            it.setAcceptThirdPartyCookies(this, true)
        }

        // The default user agent goes through Utils.buildUserAgent first, so any customized suffix
        // below is appended after that result.
        settings.userAgentString = Utils.buildUserAgent(settings.userAgentString)

        val customizedInfo =
            CustomizeHandler.getInstance().getCustomizeInfo(ClassroomContext.getApplicationContext(), null)
        // The suffix is added only when customize info exists, is enabled and has a non-null
        // agent, joined with one space.
        if(customizedInfo != null && customizedInfo.enabled && customizedInfo.webViewUserAgent != null) {
            settings.userAgentString = settings.userAgentString + " " + customizedInfo.webViewUserAgent
        }

        webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest?) {
                try {
                    // Every resource the page asks for, such as camera or microphone, is granted
                    // as requested; super is reached only when the request is null, since grant
                    // returns Unit otherwise.
                    request?.grant(request.resources) ?: super.onPermissionRequest(request)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Returning false means no new window is opened, even though multiple windows are
                // enabled in settings.
                return false
            }
        }
    }

    /**
     * Only the bridge name added in addJavascriptBridge is removed here; loading about:blank then
     * replaces the current page.
     */
    fun onDestroy() {
        removeJavascriptInterface("AndroidJsInterface")

        loadUrl("about:blank")
    }

    /**
     * The real visibility is ignored and super is always told VISIBLE, so the WebView treats its
     * window as shown while hidden.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(View.VISIBLE)
    }
}
