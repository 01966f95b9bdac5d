/*
 * Hosts a web page in an EngageWebView and maps level-test deep links to commands. getFactory
 * supplies a LevelTestCommandFactory for each URI. Its processURI takes the action from the first
 * query parameter and returns a logout command, a close command after passing true or false to
 * resultListener, or an empty BaseWebViewCommand. The progress page is shown when a page starts
 * loading and hidden when it finishes.
 */
package com.ef.core.engage.ui.screens.widget.webview

import android.content.Context
import android.util.AttributeSet

import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.CloseCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.LogoutCommand

import java.net.URI

import kotlin.jvm.JvmOverloads

import timber.log.Timber

class EcLevelTestWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EngageWebView(context, attrs) {

    companion object {

        /**
         * The listener runs while the URI is processed, ahead of handing back the CloseCommand.
         */
        class LevelTestCommandFactory(
            uri: URI?,
            val commonPageWebView: IWebCommonProcessView,
            var webView: ISmartEnglishWebView?,
            private val resultListener: (Boolean) -> Unit) : AbstractCommandFactory(uri) {

            override fun processURI(uri: URI?): IWebViewCommand {
                if (uri == null) return BaseWebViewCommand(null)
                val urlStr = uri.toString()
                Timber.d(">>> level test result url to process : $urlStr")
                // Matching is by case-sensitive prefix on the whole URI text. Non-matching URIs
                // fall through to the empty command.
                if (urlStr.startsWith(LEVEL_TEST)) {
                    val query = uri.rawQuery
                    // orEmpty turns a missing query into "", which splits into one empty item. A
                    // link with no query therefore yields the action "" and reaches the else
                    // branch.
                    val queries = query.orEmpty().split("&").toTypedArray()
                    val action =
                        queries[0].replace("action=", "").replace("endLevelTest=", "")
                    return when (action) {
                        "logout" -> {
                            LogoutCommand(webView)
                        }
                        "passed" -> {
                            resultListener.invoke(true)
                            CloseCommand(commonPageWebView)
                        }
                        "failed" -> {
                            resultListener.invoke(false)
                            CloseCommand(commonPageWebView)
                        }
                        else -> BaseWebViewCommand(null)
                    }
                }
                return BaseWebViewCommand(null)
            }
        }

        const val LOGOUT = "logout"

        // The action received form web view for level test
        // NOTE: PLEASE MAKE SURE THAT THIS ACTION
        // match what you have on web.
        const val LEVEL_TEST = "engage://leveltest"
    }

    var smartEnglishWebView: ISmartEnglishWebView ?= null
    var resultListener : ((Boolean) -> Unit)? = null
    /**
     * smartEnglishWebView is captured when the factory is made. resultListener is looked up only
     * when a result comes in, and the result is dropped if the listener is null.
     */
    override fun getFactory(uri: URI?): AbstractCommandFactory {
        return LevelTestCommandFactory(uri,
            this.webCommonProcessView,
            this.smartEnglishWebView)
            { onPass -> this.resultListener?.invoke(onPass) }
    }

    override fun onPageFinished() {
        this.webCommonProcessView?.hideProgressPage()
    }

    override fun onPageStarted() {
        this.webCommonProcessView?.showProgressPage()
    }
}
