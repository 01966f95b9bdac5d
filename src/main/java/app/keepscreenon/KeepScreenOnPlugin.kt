/*
 * Bridges Flutter messages to a KeepScreenOnController. Attaching to the engine registers this
 * plugin as the ScreenAwakeApi handler and creates the controller, and the activity callbacks pass
 * the current Activity in or clear it. Detaching from the engine hands setUp null and drops the
 * controller, after which setKeepScreenOn and queryKeepScreenOn would hit a null !!.
 */
package app.keepscreenon

import androidx.annotation.NonNull
import app.keepscreenon.KeepScreenOnMessages.KeepScreenOnMessage
import app.keepscreenon.KeepScreenOnMessages.KeepScreenOnReply
import app.keepscreenon.KeepScreenOnMessages.ScreenAwakeApi
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger

class KeepScreenOnPlugin : FlutterPlugin, ScreenAwakeApi,
  ActivityAware {
  private var controller: KeepScreenOnController? = null

  override fun setKeepScreenOn(message: KeepScreenOnMessage?) {
    controller!!.setKeepScreenOn(message!!)
  }

  override fun queryKeepScreenOn(): KeepScreenOnReply {
    return controller!!.queryKeepScreenOn()
  }

  /**
   * Skipped when the engine is not attached, since the controller exists only between
   * onAttachedToEngine and onDetachedFromEngine.
   */
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    if (controller != null) {
      controller!!.setActivity(binding.activity)
    }
  }

  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    val messenger: BinaryMessenger = flutterPluginBinding.getBinaryMessenger()
    ScreenAwakeApi.setUp(messenger, this)
    controller = KeepScreenOnController()
  }

  override fun onDetachedFromActivity() {
    if (controller != null) {
      controller!!.setActivity(null)
    }
  }

  /**
   * A configuration change clears the Activity until onReattachedToActivityForConfigChanges
   * supplies the new one, so calls in between throw NoActivityException.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity()
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    val messenger: BinaryMessenger = binding.getBinaryMessenger()
    ScreenAwakeApi.setUp(messenger, null)
    controller = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }
}
