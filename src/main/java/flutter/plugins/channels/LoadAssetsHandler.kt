/*
 * Serves image requests from Dart. A URL is checked for syntax, downloaded as a bitmap with Ion,
 * and returned as bytes in a map under imageData. Malformed URLs fail with code 404, and download
 * or decode errors fail with 444.
 */
package flutter.plugins.channels

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import com.ef.core.engage.ui.utils.MediaUtils
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.net.URI

class LoadAssetsHandler : MethodChannel.MethodCallHandler {

    var methodChannel: MethodChannel? = null
    var activity: Activity? = null

    private fun createImageMap(content: ByteArray): Map<String, ByteArray> {
        return mapOf("imageData" to content)
    }

    private fun downloadImage(url: String, result: MethodChannel.Result){
        Log.d("AssetLoading", "Download image $url")
        // URI.create throws IllegalArgumentException on bad syntax, for example a space inside the
        // URL, which ends the call before any download.
        try {
            URI.create(url)
        } catch (err: IllegalArgumentException) {
            result.error("404", "Invalid url", "")
            return
        }
        Ion.with(activity).load(url)
            .asBitmap()
            .setCallback(object: FutureCallback<Bitmap> {
                override fun onCompleted(e: Exception?, bitmap: Bitmap?) {
                    // A non-null exception wins even if a bitmap came back; otherwise the bitmap
                    // is converted with MediaUtils and sent.
                    if (e != null) {
                        result.error("444", "Parse Error", "")
                        Log.d("AssetLoading","Something wrong happens here with $url")
                    } else {
                        Log.d("AssetLoading","Image $url loaded")
                        result.success(createImageMap(MediaUtils.bitmapToToByteArray(bitmap)))
                    }
                }
            })
    }

    fun dispose() {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }

    fun initialise(binaryMessenger: BinaryMessenger, channel: String) {
        methodChannel = MethodChannel(binaryMessenger, channel)
        methodChannel?.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "downloadImage", "loadFromNative" -> {
                downloadImage(call.arguments<String>(), result)
            }
            else -> result.notImplemented()
        }
    }

}
