/*
 * Web view that turns each URI it handles into a command. getFactory chooses the factory: HTTP
 * URIs open the link as a new TZActivity page, URIs with authority TZ_ACTION are read as bridge
 * messages, and any other authority throws. A bridge action forwards the action and closes the
 * view, while status=ready shows it.
 */
package flutter.plugins.webviews

import android.app.Activity
import android.content.Context
import android.util.AttributeSet

import com.ef.core.engage.ui.screens.widget.webview.EngageWebView
import com.ef.core.engage.ui.screens.widget.webview.commands.BaseWebViewCommand
import com.ef.core.engage.ui.screens.widget.webview.commands.IWebViewCommand

import flutter.plugins.components.interfaces.ITZWebview

import java.net.URI
import java.util.HashMap

const val TZ_INTENT_EXTRA_URL = "tzUrl"
const val TZ_ACTION = "tezign.bridge"
const val ACTION_KEY = "action"
const val ACTION_CLOSE = "close"
const val ACTION_BOOKING = "book"
const val STATE_KEY = "status"
const val STATE_READY = "ready"

class TZWebview : EngageWebView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Target of the created commands; the HTTP and action paths dereference it with !!, so it must
     * be set before those URIs arrive.
     */
    var webViewCommand: ITZWebview? = null

    var error = false

    override fun getFactory(uri: URI?): AbstractCommandFactory {
        when {
            isHttpUri(uri) -> return HttpCommandFactory(uri, context as Activity)
            uri!!.authority == TZ_ACTION -> return BridgeCommandFactory(
                uri,
                context as Activity
            )
            else -> throw RuntimeException("Action category " + uri.authority + " isn't defined.")
        }
    }

    private inner class HttpCommandFactory(uri: URI?, private val activity: Activity) :
        AbstractCommandFactory(uri) {
        override fun processURI(uri: URI?): IWebViewCommand {
            return OpenTZPageCommand(webViewCommand!!, activity, uri.toString())
        }
    }

    private inner class BridgeCommandFactory(uri: URI?, private val activity: Activity) :
        AbstractCommandFactory(uri) {
        /**
         * Each getFactory call builds a new factory, so this map holds only the current URI's
         * keys.
         */
        private val parameters: MutableMap<String, String> = HashMap()

        private fun parseQuery(query: String) {
            for (keyValue in query.split("&")) {
                val pairs = keyValue.split("=")
                // For "action=close&x=1" the map gets action→close and x→1; a repeated key keeps
                // its last value, and a pair without "=" throws IndexOutOfBoundsException.
                parameters[pairs[0]] = pairs[1]
            }
        }

        override fun processURI(uri: URI?): IWebViewCommand {
            parseQuery(uri?.query!!)
            //Handle actions
            val action = parameters[ACTION_KEY]
            // Action wins: when both action and status are present, status is ignored.
            if (action != null) {
                return SendActionAndCloseTZCommand(webViewCommand!!, action)
            }
            val status = parameters[STATE_KEY]
            if (status != null) {
                // Any status other than STATE_READY falls through to the no-op command below.
                when (status) {
                    STATE_READY -> return if (webViewCommand != null) {
                        ShowTZCommand(webViewCommand!!)
                    } else {
                        BaseWebViewCommand(null)
                    }
                }
            }
            return BaseWebViewCommand(null)
        }
    }
}
