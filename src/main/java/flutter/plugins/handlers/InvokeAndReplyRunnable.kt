/*
 * Runs the callback, then replies value to the pending EngageFlutter result; a null result gets no
 * reply, and an IllegalStateException is only printed.
 */
package flutter.plugins.handlers

import flutter.plugins.EngageFlutter

internal class InvokeAndReplyRunnable(val callback: () -> (Unit), val value: Int) : Runnable {
    override fun run() {
        try {
            callback.invoke()
            EngageFlutter.result?.success(value)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

}
