/*
 * Connects one Dart method channel to the native login flow. initialise must run first: it stores
 * the context, builds the channel and registers this handler on it. dispose unregisters the
 * handler, and after that invokeMethod fails at once. Setting activity drops the cached
 * LoginHandler, so the next login call builds one from the new activity. login and loginByPhone
 * leave the Dart result in EngageFlutter.result to be answered later, while logout answers at
 * once.
 */
package flutter.plugins.channels

import android.content.Context
import com.ef.core.engage.utils.Utils
import flutter.plugins.EngageFlutter
import flutter.plugins.EngageFlutterActivity
import flutter.plugins.handlers.LoginHandler
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import timber.log.Timber

/**
 * The main channel between the Flutter pages and the app. Native calls Dart through invokeMethod, whose callback
 * gets the outcome. Dart asks the native login: the call's result is kept as EngageFlutter.result and answered by
 * the LoginHandler of the Flutter activity once the login ends (0 done, 2 failed).
 */
class NormalMethodHandler : MethodChannel.MethodCallHandler {

    var methodChannel: MethodChannel? = null
    var context: Context? = null

    var activity: EngageFlutterActivity? = null
        set(value) {
            field = value
            // Clearing here keeps the cached handler tied to one activity, so no handler outlives
            // a replaced activity's lifecycle.
            loginHandler = null
        }

    private var loginHandler: LoginHandler? = null

    fun initialise(binaryMessenger: BinaryMessenger, channel: String, context: Context) {
        this.context = context
        methodChannel = MethodChannel(binaryMessenger, channel)
        // From here on, incoming Dart calls reach onMethodCall.
        methodChannel?.setMethodCallHandler(this)
    }

    fun dispose() {
        // The handler is unregistered before the reference is dropped, so no further Dart calls
        // arrive.
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }

    /**
     * Without a channel the callback gets a failure at once.
     */
    fun invokeMethod(method: String, arguments: Any?, callback: ((MethodChannelResult) -> Unit)? = null) {
        // A mutable property can't be smart-cast, so it is copied to a local; the null check and
        // the call then use the same channel.
        val channel = methodChannel
        if (channel == null) {
            callback?.invoke(MethodChannelResult(false))
            return
        }
        channel.invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) {
                callback?.invoke(MethodChannelResult(true, result))
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                Timber.w(">>> Flutter $method failed : $errorCode $errorMessage")
                // Only the message reaches the callback; the error code is logged and dropped.
                callback?.invoke(MethodChannelResult(false, errorMessage))
            }

            override fun notImplemented() {
                Timber.w(">>> Flutter does not implement $method")
                // Like a missing channel, this gives a failure that carries no value.
                callback?.invoke(MethodChannelResult(false))
            }
        })
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Timber.d("Flutter -> Native :  ${call.method} | ${call.arguments}")
        when (call.method) {
            "login" -> {
                // With no activity, Dart gets the error no_activity at once and
                // EngageFlutter.result keeps its old value.
                val handler = loginHandler() ?: return result.error("no_activity", "No Flutter activity", null)
                // Stored before the login starts so that the handler can answer it when the login
                // ends; a second login call before then overwrites it.
                EngageFlutter.result = result
                // Missing arguments become empty strings here, whereas loginByPhone passes null
                // through.
                handler.login(call.argument<String>("account") ?: "", call.argument<String>("password") ?: "")
            }
            "loginByPhone" -> {
                val handler = loginHandler() ?: return result.error("no_activity", "No Flutter activity", null)
                EngageFlutter.result = result
                handler.loginByPhone(call.argument<String>("phone"), call.argument<String>("pinCode"), Utils.getDeviceBrand())
            }
            "logout" -> {
                val handler = loginHandler() ?: return result.error("no_activity", "No Flutter activity", null)
                handler.logout()
                // Success is sent as soon as handler.logout returns.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    private fun loginHandler(): LoginHandler? {
        val host = activity ?: return null
        // Built on first use and then reused until activity is set again; the true flag and the
        // activity's lifecycle are passed as they are.
        return loginHandler ?: LoginHandler(host, true, host.lifecycle).also { loginHandler = it }
    }
}
