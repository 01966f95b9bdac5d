/*
 * Overlays a full-screen, transparent TZWebview on top of the host activity's content. init must
 * run before the other methods: it inflates the layout, adds it over the activity, registers this
 * object as the web view's webViewCommand and loads tzUrl with redirect processing on. With
 * redirect the overlay is visible at once and closing finishes the host activity. Without it the
 * overlay starts hidden until showWebView, and closing hides it and loads a blank page.
 */
package flutter.plugins.components

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ef.core.engage.R
import flutter.plugins.components.interfaces.ITZWebview
import flutter.plugins.webviews.TZWebview

class TZWebViewComponent(var tzUrl: String, var hostActivity: Activity, val redirect: Boolean) :
    ITZWebview {

    var tzWebViewComponent: View? = null
    var tzWebview: TZWebview? = null

    fun init() {
        tzWebViewComponent =
            LayoutInflater.from(hostActivity).inflate(R.layout.tz_webview_component, null)

        hostActivity.addContentView(
            tzWebViewComponent,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        tzWebview = tzWebViewComponent?.findViewById(R.id.tzWebView)
        tzWebview?.webViewCommand = this
        tzWebview?.loadUrl(tzUrl)
        tzWebview?.setProcessRedirect(true)
        tzWebViewComponent?.visibility = if (redirect) View.VISIBLE else View.GONE
        tzWebview?.setBackgroundColor(Color.TRANSPARENT)

    }

    override fun showWebView() {
        tzWebViewComponent?.visibility = View.VISIBLE
    }

    override fun closeWebView() {
        if (redirect)
            hostActivity.finish()
        else {
            tzWebViewComponent?.visibility = View.GONE
            tzWebview?.loadUrl("about:blank")
        }
    }

}
