/*
 * Handles the Dart call display by starting EngageFlutterActivity again with the given URL in the
 * tzUrl extra. It also lets native code call Dart through invokeMethod.
 */
package flutter.plugins.channels

import android.content.Intent
import android.net.Uri
import android.util.Log
import flutter.plugins.EngageFlutterActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class MarketOverlayHandler : MethodChannel.MethodCallHandler {

    var methodChannel: MethodChannel? = null
    var activity: EngageFlutterActivity? = null

    private fun openTimezone(urlString: String){
        Log.d("ShowTZ", urlString)
        Uri.parse(urlString)
        // The intent targets the same activity class; with a null activity nothing starts.
        val intent = Intent(activity, EngageFlutterActivity::class.java).apply {
            putExtra("tzUrl", urlString)
        }
        activity?.startActivity(intent)
    }

    fun dispose() {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }

    fun initialise(binaryMessenger: BinaryMessenger, channel: String) {
        methodChannel = MethodChannel(binaryMessenger, channel)
        methodChannel?.setMethodCallHandler(this)
    }

    fun invokeMethod(method: String, arguments: Any) {
        // Sends only when the channel is set, and on the calling thread, unlike the UI-thread
        // posting in the EVC handler.
        methodChannel?.invokeMethod(method, arguments)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "display" -> {
                openTimezone(call.arguments as String)
                // Success is reported as soon as the start is requested, not after the screen
                // opens.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

}
