package com.ef.core.engage.deprecatedui.screens.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.webkit.WebView
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.BaseWebViewCommand
import com.ef.core.engage.deprecatedui.screens.widget.webview.commands.IWebViewCommand
import com.ef.core.engage.utils.Utils
import java.net.URI

/**
 * Extended EngageWebView to support engage:// custom URL
 */
class LoginWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EngageWebView(context, attrs) {


    init {
        // Remote inspection of page content is switched on only in debug builds.
        if (EFDroidApp.isDebug()) WebView.setWebContentsDebuggingEnabled(true)
    }

    lateinit var callback: (success: Boolean, data: String) -> Unit

    override fun getFactory(uri: URI?): EngageWebView.AbstractCommandFactory = DefaultCommandFactory(uri, callback)

    companion object {
        class DefaultCommandFactory constructor(
            uri: URI?,
            private val callback: (success: Boolean, data: String) -> Unit
        ) :
            AbstractCommandFactory(uri) {
            override fun processURI(uri: URI?): IWebViewCommand {

                uri?.apply {
                    // the query carries the login payload, so it is left out of the log
                    println(">>> url to be processed : ${this.toString().substringBefore('?')}")
                    // Unescaping runs before the prefix check, so an escaped form of the login
                    // link still matches.
                    val url = Utils.unescape(this.toString())
                    if (url.startsWith("engage://app/auth/loggedin")) {
                        // The split is on every '?', so only the text between the first and second
                        // '?' is decoded; a link with no '?' triggers no callback at all.
                        val data = url.split("?")
                        if (data.size >= 2) {
                            try {
                                // Malformed input throws IllegalArgumentException, which is
                                // reported as a failed login.
                                val afterProcess = String(Base64.decode(data[1], Base64.DEFAULT))
                                callback(true, afterProcess)
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                                callback(false, "Login error : bad data")
                            }
                        }
                    }
                }
                return BaseWebViewCommand(null)
            }
        }
    }
}
