/*
 * Closes the current TZ web view, then starts TZActivity with this command's URL in the intent
 * extra keyed by TZ_INTENT_EXTRA_URL.
 */
package flutter.plugins.webviews

import android.app.Activity
import android.content.Intent

import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand

import flutter.plugins.TZActivity
import flutter.plugins.components.interfaces.ITZWebview

class OpenTZPageCommand(
    var tzWebview: ITZWebview,
    val activity: Activity,
    val url: String
) : IWebViewCommand {
    override fun execute() {
        // The old view is closed before the new page's activity is started.
        tzWebview.closeWebView()

        val intent = Intent()
        intent.setClass(activity, TZActivity::class.java)
        intent.putExtra(TZ_INTENT_EXTRA_URL, url)
        activity.startActivity(intent)
    }
}
