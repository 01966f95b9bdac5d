package com.ef.core.engage.deprecatedui.screens.widget.webview

import android.content.Context
import android.util.AttributeSet
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.BaseWebViewCommand
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.CloseCommand
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.IWebViewCommand
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.LogoutCommand
import timber.log.Timber
import java.net.URI

/**
 * Extended EngageWebView to support engage:// custom URL
 */
class EcLevelTestWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    EngageWebView(context, attrs) {

    var smartEnglishWebView: ISmartEnglishWebView? = null

    var resultListener: ((Boolean) -> Unit)? = null

    override fun onPageStarted() {
        webCommonProcessView?.showProgressPage()
    }

    override fun onPageFinished() {
        webCommonProcessView?.hideProgressPage()
    }

    override fun getFactory(uri: URI?): EngageWebView.AbstractCommandFactory =
        LevelTestCommandFactory(uri, webCommonProcessView, smartEnglishWebView) {
            // resultListener is read when the result arrives, so a listener set after the factory
            // is built still gets the value; if it is null, the result is dropped.
            resultListener?.invoke(it)
        }

    companion object {

        const val LOGOUT = "logout"
        const val LEVEL_TEST = "engage://leveltest"

        class LevelTestCommandFactory constructor(
            uri: URI?,
            val commonPageWebView: IWebCommonProcessView,
            var webView: ISmartEnglishWebView?,
            private val resultListener: (Boolean) -> Unit
        ) :
            AbstractCommandFactory(uri) {
            override fun processURI(uri: URI?): IWebViewCommand {
                return if (uri == null)
                    BaseWebViewCommand(null)
                else {
                    val stringCutUrl = uri.toString()
                    Timber.d(">>> level test result url to process : $stringCutUrl")
                    // Any URI without this prefix, whatever its scheme, gives a BaseWebViewCommand
                    // with no target.
                    if (stringCutUrl.startsWith(LEVEL_TEST)) {
                        val query = uri.rawQuery
                        val params = query.orEmpty().split("&")
                        // Only the first query parameter is checked, and both prefixes are
                        // stripped, so action=passed and endLevelTest=passed map alike; for
                        // example ?endLevelTest=failed&x=1 gives failed. A missing query becomes
                        // an empty string, which matches no case.
                        when (params[0].replace("action=", "").replace("endLevelTest=", "")) {
                            "passed" -> {
                                resultListener(true)
                                CloseCommand(commonPageWebView)
                            }
                            "failed" -> {
                                resultListener(false)
                                CloseCommand(commonPageWebView)
                            }
                            // webView is passed on as it is and may be null.
                            LOGOUT -> LogoutCommand(webView)
                            else -> BaseWebViewCommand(null)
                        }
                    } else BaseWebViewCommand(null)
                }
            }
        }
    }
}
