/*
 * Forwards the action name to EngageFlutter.handleTZAction, then closes the TZ web view, so the
 * handler runs while the view is still open.
 */
package flutter.plugins.webviews

import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand

import flutter.plugins.EngageFlutter
import flutter.plugins.components.interfaces.ITZWebview

class SendActionAndCloseTZCommand(
    var tzWebview: ITZWebview,
    var actionName: String
) : IWebViewCommand {
    override fun execute() {
        EngageFlutter.handleTZAction(actionName)
        tzWebview.closeWebView()
    }
}
