/*
 * Runs a web test page in an EngageWebView and reacts to "gotoapp" deep links. For each URI,
 * getFactory creates a HimaTestCommandFactory. Its processURI reads the action from the first
 * query parameter: "ready" hides the progress page, and "finished" or "beginner-finished" report
 * completion through the callback. That callback forwards to onTestComplete. Every other URI
 * yields an empty BaseWebViewCommand.
 */
package com.ef.core.engage.ui.screens.widget.webview

import android.content.Context
import android.util.AttributeSet

import com.ef.core.engage.ui.screens.activity.interfaces.ISmartEnglishWebView
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IWebCommonProcessView
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.HideProgressCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand

import java.net.URI
import java.util.Locale

import kotlin.jvm.JvmOverloads

import timber.log.Timber

class HimaTestWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EngageWebView(context, attrs, defStyleAttr) {

    companion object {
        class HimaTestCommandFactory(uri: URI?,
                                     val commonPageWebView: IWebCommonProcessView,
                                     var webView: ISmartEnglishWebView?,
                                     val callback: (finished: Boolean, beginnerEnd: Boolean) -> Unit
        ) : AbstractCommandFactory(uri) {
            override fun processURI(uri: URI): IWebViewCommand {
                val host = uri.authority
                when (host) {
                    "gotoapp" -> {
                        val query = uri.rawQuery
                        // The regex "&" splits the same way as the literal, and only the first
                        // parameter is kept. For example, "action=Finished&x=1" gives "Finished".
                        val action = query.split("&".toRegex()).toTypedArray()[0].replace("action=", "")
                        Timber.i(">>> deep link action detected : $action")
                        // Lowercasing with Locale.ENGLISH makes "Ready" or "FINISHED" match no
                        // matter which locale the device uses. Unknown actions fall through to the
                        // empty command.
                        when (action.lowercase(Locale.ENGLISH)) {
                            "ready" -> {
                                return HideProgressCommand(commonPageWebView)
                            }
                            "finished" -> {
                                this.callback.invoke(true, false)
                                return BaseWebViewCommand(null)
                            }
                            "beginner-finished" -> {
                                this.callback.invoke(true, true)
                                return BaseWebViewCommand(null)
                            }
                        }
                    }
                }
                return BaseWebViewCommand(null)
            }

        }
    }

    var smartEnglishWebView: ISmartEnglishWebView ?= null
    var onTestComplete: ((success: Boolean) -> Unit)? = null

    /**
     * Both callback calls pass finished = true, so onTestComplete always runs. Despite its
     * parameter name, it receives the beginner flag: false for "finished" and true for
     * "beginner-finished".
     */
    override fun getFactory(uri: URI?): AbstractCommandFactory {
        return HimaTestCommandFactory(uri,
            this.webCommonProcessView,
            this.smartEnglishWebView) { finished, beginnerEnd ->
            if (finished) {
                this.onTestComplete?.invoke(beginnerEnd)
            }
        }
    }

    /**
     * This passes straight to EngageWebView, so URL loading behaves as the base class defines it.
     */
    override fun processURLLoading(url: String?): Boolean {
        return super.processURLLoading(url)
    }
}
