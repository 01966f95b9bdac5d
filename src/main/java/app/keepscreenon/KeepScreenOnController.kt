/*
 * Reads and toggles the window keep-screen-on flag of whichever Activity was last passed to
 * setActivity. Both public calls throw NoActivityException while no Activity is held, and the
 * private flag check relies on that guard having run first.
 */
package app.keepscreenon

import android.app.Activity
import android.view.WindowManager
import app.keepscreenon.KeepScreenOnMessages.KeepScreenOnMessage
import app.keepscreenon.KeepScreenOnMessages.KeepScreenOnReply

class KeepScreenOnController {
  private var activity: Activity? = null

  private fun isKeepScreenOnFlagSet(): Boolean {
    val window = activity!!.window
    return (window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0
  }

  fun setActivity(activity: Activity?) {
    this.activity = activity
  }

  /**
   * Touches the window only when the requested state differs from the current flag. A null
   * keepScreenOn value makes the !! throw.
   */
  fun setKeepScreenOn(message: KeepScreenOnMessage) {
    val activity = this.activity ?: throw NoActivityException()
    val flagSet = isKeepScreenOnFlagSet()
    if (message.keepScreenOn!!) {
      if (!flagSet) {
        activity.window
          .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      }
    } else if (flagSet) {
      activity.window
        .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }

  fun queryKeepScreenOn(): KeepScreenOnReply {
    if (activity == null) {
      throw NoActivityException()
    }
    val result = KeepScreenOnReply()
    result.keepScreenOn = isKeepScreenOnFlagSet()
    return result
  }
}
