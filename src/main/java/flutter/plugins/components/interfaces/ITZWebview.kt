/*
 * Show and close commands for an embedded web view overlay.
 */
package flutter.plugins.components.interfaces

interface ITZWebview {
    fun showWebView()
    fun closeWebView()
}
