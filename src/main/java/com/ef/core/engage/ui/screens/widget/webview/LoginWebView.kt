/*
 * Turns URIs that the login page navigates to into a success or failure report through a callback
 * the caller supplies. Each URI that reaches the factory's processURI is unescaped. When it starts
 * with the logged-in marker, the text after the first "?" is Base64-decoded and passed on as UTF-8
 * text, and undecodable data reports false with a message. Every URI, matched or not, yields an
 * empty base command, so the login result reaches the caller only through the callback.
 */
package com.ef.core.engage.ui.screens.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.webkit.WebView
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand
import com.ef.core.engage.utils.Utils
import java.net.URI
import kotlin.text.Charsets
import timber.log.Timber

class LoginWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EngageWebView(context, attrs) {

    /**
     * Must be assigned before getFactory runs, because the factory captures it when built. The
     * Boolean is success, and the String is either the decoded user info or an error message.
     */
    lateinit var callback: (Boolean, String?) -> Unit

    init {
        if (EFDroidApp.isDebug()) WebView.setWebContentsDebuggingEnabled(true)
    }

    override fun getFactory(uri: URI?): AbstractCommandFactory {
        return LoginWebView.Companion.DefaultCommandFactory(uri, callback)
    }

    companion object {

        internal class DefaultCommandFactory(uri: URI?, private val callback: (Boolean, String?) -> Unit) :
            AbstractCommandFactory(uri) {

            override fun processURI(uri: URI?): IWebViewCommand {
                uri?.let {
                    // The query carries the login payload, so it is left out of the log
                    println(">>> url to be processed : ${uri.scheme}://${uri.authority}${uri.path}")
                    Utils.unescape(uri.toString()).let {
                        if (it.startsWith("engage://app/auth/loggedin")) {
                            //engage://app/auth/loggedin?<userinfo>
                            val arrInfo = it.split("?")
                            if (arrInfo.size >= 2) {
                                try {
                                    Timber.d(">>> original : %d parts", arrInfo.size)
                                    // Base64.decode throws IllegalArgumentException on malformed
                                    // input, and the catch below turns that into a false callback.
                                    Base64.decode(arrInfo[1], Base64.DEFAULT).let {
                                        Timber.d(">>> after parsed")
                                        callback(true, String(it, Charsets.UTF_8))
                                    }
                                } catch (e: IllegalArgumentException) {
                                    e.printStackTrace()
                                    callback(false, "Login error : bad data")
                                }
                            }
                        }
                    }
                }

                return BaseWebViewCommand(null)
            }
        }
    }
}
