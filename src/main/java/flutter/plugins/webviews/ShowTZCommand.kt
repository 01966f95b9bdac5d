/*
 * Command whose execution makes the wrapped TZ web view visible through showWebView.
 */
package flutter.plugins.webviews

import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand

import flutter.plugins.components.interfaces.ITZWebview

class ShowTZCommand(var tzWebview: ITZWebview) : IWebViewCommand {
    override fun execute() {
        this.tzWebview.showWebView()
    }
}
