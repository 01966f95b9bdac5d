package flutter.plugins.channels

import android.app.Activity
import com.ef.core.engage.utils.TrackingUtils
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import timber.log.Timber

/**
 * tracking channel communication
 */
class TrackingHandler : MethodChannel.MethodCallHandler {

    /**
     * communicate via methodChannel
     */
    var methodChannel: MethodChannel? = null

    var activity: Activity? = null

    /**
     * Registers this handler on a new channel; calling it again replaces the previous channel
     * reference.
     */
    fun initialise(binaryMessenger: BinaryMessenger, channel: String) {
        this.methodChannel = MethodChannel(binaryMessenger, channel)
        this.methodChannel!!.setMethodCallHandler(this)
    }

    fun dispose() {
        methodChannel?.setMethodCallHandler(null)
        methodChannel = null
    }

    /**
     * Unknown method names get notImplemented so the Flutter side sees a missing-method error
     * instead of waiting.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Timber.d("Flutter -> Native :  ${call.method} | ${call.arguments}")
        when (call.method) {
            "trackingOcb" -> trackOcbEvent(call, result)
            "trackingPayment" -> {
                trackingPayment(call, result)
            }
            "trackingProduct" -> trackProduct(call, result)
            "tracking" -> trackEvent(call, result)
            else -> result.notImplemented()
        }
    }

    /**
     * Track the event with provided parameters
     * This event used to track events from the flutter code
     * additional parameters will be added to the payload as per requirements
     * studentID defaulted to 0 when missing
     * @param call contains the event name and parameters
     * @param result contains response
     */
    fun trackEvent(call: MethodCall, result: MethodChannel.Result) {
        val mutableMap: MutableMap<String, Any?> =
            call.arguments as? MutableMap<String, Any?> ?: kotlin.run {
                Timber.e(">>> Unsupported arguments from Flutter : ${call.arguments}")
                result.error("INVALID_ARGUMENTS", "Unsupported arguments from Flutter", null)
                return
            }
        // A missing eventName does not stop tracking; the event is sent under the name "--".
        val eventName = mutableMap.get("eventName")?.toString() ?: "--"
        if (eventName == "--") {
            Timber.w(">>> eventName not found in the tracking parameters")
        }
        // Super properties are merged after the Flutter arguments, so on a shared key the super
        // property value wins.
        val props = TrackingUtils.getSuperProperties(activity)
        mutableMap.putAll(props)

        // Runs after the merge, so 0 is used only when neither Flutter nor the super properties
        // supplied studentID.
        if (mutableMap.containsKey("studentID").not())
            mutableMap["studentID"] = 0

        // Removed so the name is sent only as the event name, not also as a property.
        mutableMap.remove("eventName")
        TrackingUtils.track(eventName, mutableMap)

        result.success(null)
    }

    /**
     * Track the event with provided parameters
     * This event used to track events from the flutter code
     * additional parameters will be added to the payload as per requirements
     * @param call contains the event name and parameters
     * @param result contains response
     */
    fun trackOcbEvent(call: MethodCall, result: MethodChannel.Result) {
        // The !! throws if Flutter omits eventName.
        val eventName: String = call.argument("eventName")!!
        val props = TrackingUtils.getSuperProperties(activity)
        // Here Flutter arguments are merged last, so they override super properties with the same
        // key, the reverse of trackEvent.
        val arguments = call.arguments as? Map<String, Any?>
        arguments?.let { props.putAll(it) }
        TrackingUtils.track(eventName, props)
        result.success(null)
    }

    /**
     * Track product page events
     * additional parameters will be added to the payload
     * @param call contains parameters
     * @param result contains response
     */
    private fun trackProduct(call: MethodCall, result: MethodChannel.Result) {
        try {
            val mutableMap: MutableMap<String, Any?> =
                call.arguments as? MutableMap<String, Any?> ?: kotlin.run {
                    Timber.e(">>> Unsupported arguments from Flutter : ${call.arguments}")
                    result.error("INVALID_ARGUMENTS", "Unsupported arguments from Flutter", null)
                    return
                }
            // Unlike trackEvent, eventName stays in the payload and no studentID default is added.
            val eventName = mutableMap.get("eventName")?.toString() ?: "--"
            if (eventName == "--") {
                Timber.w(">>> eventName not found in the tracking parameters")
            }
            val props = TrackingUtils.getSuperProperties(activity)
            mutableMap.putAll(props)

            TrackingUtils.track(eventName, mutableMap)

            result.success(null)
        } catch (e: Exception) {
            Timber.e(">>> tracking ProductPage failed")
            e.printStackTrace()
        }
    }

    /**
     * Track a payment event with its session id and order number
     * @param call contains parameters
     * @param result contains response
     */
    fun trackingPayment(call: MethodCall, result: MethodChannel.Result) {
        // The !! throws if eventName is missing; sessionId and orderNumber may be null.
        val eventName: String = call.argument("eventName")!!
        val sessionId: String? = call.argument("sessionId")
        val orderNumber: String? = call.argument("orderNumber")
        val props = TrackingUtils.getTrackingPaymentProperties(activity, sessionId, orderNumber)
        TrackingUtils.track(eventName, props)

        result.success(null)
    }
}
