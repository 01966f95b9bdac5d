/*
 * Binds an event channel on the given messenger to itself as stream handler; onListen and onCancel
 * do nothing, so no events are sent, and dispose only drops the reference.
 */
package flutter.plugins.channels

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

class BootHandler :
    EventChannel.StreamHandler {

    private var channel: EventChannel? = null

    fun dispose() {
        channel = null
    }

    fun initialise(binaryMessenger: BinaryMessenger, channel: String) {
        this.channel = EventChannel(binaryMessenger, channel)
        this.channel?.setStreamHandler(this)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    }

    override fun onCancel(arguments: Any?) {
    }
}
