/*
 * Answers the Dart call doEnterClassroom by parsing the passed URL and entering the classroom,
 * running a tech check first when no valid one is stored for the URL's server code. A failure at
 * any step ends in EngageFlutter.showEvcError with a numeric code. The activity field is read by
 * the parser, the tech check launch and the UI-thread posting. Native code can also push calls to
 * Dart through invokeMethod.
 */
package flutter.plugins.channels

import android.app.Activity
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.engage.application.EFDroidApp
import com.ef.evc.classroom.base.ICallback
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase
import com.ef.evc.classroom.tracking.EtownTrackingHelper
import com.ef.evc2015.adapter.ClassroomAdapter
import com.ef.evc2015.freepl.FreePLUrlParser
import com.ef.evc2015.freepl.FreePLUrlResult
import com.ef.evc2015.rtccheck.TechCheckState
import flutter.plugins.EngageFlutter
import flutter.plugins.EngageFlutterActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import timber.log.Timber

class EvcMethodHandler : MethodChannel.MethodCallHandler {

    private val urlParser: FreePLUrlParser by lazy {
        FreePLUrlParser()
    }


    var methodChannel: MethodChannel? = null
    var activity: Activity? = null
    var techCheckState: TechCheckState? = null
    /**
     * Each tech check launch overwrites this; the class only stores it and never calls it.
     */
    var techCheckCallback: ICallback<Int>? = null

    /**
     * On success the lambda starts the EVC screen and returns true; on failure the error code is
     * shown and the second argument is ignored.
     */
    private fun enterClassroom(result: FreePLUrlResult, behavior: EtownTrackingHelper.Behavior) {

        urlParser.doEnterClassroom(
            activity,
            result,
            behavior,
            { EngageFlutter.enterEvc(); true },
            { error, _ ->
                showError(error)
            }
        )
    }


    /**
     * A valid stored check plus an online app enters directly, and going offline shows code 500.
     * With no valid check, one is launched: its failure code is shown, and its success enters with
     * the EvcTechCheckEnter behavior.
     */
    private fun enterWithTechCheck(result: FreePLUrlResult, evcServerCode: String) {
        if (TechCheckState.get(activity).haveValidTechCheck(evcServerCode)) {
            val app = EFDroidApp.get()

            if (!AndroidConnectivityService.getInstance(app.context).isAppOnline) {
                showError(500)
            } else {
                enterClassroom(result, EtownTrackingHelper.Behavior.PLRedirectingToClass)
            }
        } else {
            launchTechCheck(
                TechCheckConfigBase(evcServerCode),
                object : ICallback<Int> {

                    override fun onFailure(response: Int) {
                        showError(response)
                    }

                    override fun onSuccess(response: Int) {
                        enterClassroom(result, EtownTrackingHelper.Behavior.EvcTechCheckEnter)
                    }
                })
        }
    }

    /**
     * Saves the callback before starting the tech check with the shared request code.
     */
    private fun launchTechCheck(techCheckConfig: TechCheckConfigBase, callback: ICallback<Int>) {
        this.techCheckCallback = callback
        ClassroomAdapter.getInstance()
            .launchTechcheck(activity, techCheckConfig, EngageFlutterActivity.TECH_CHECK_REQUEST_CODE)
        activity?.overridePendingTransition(com.ef.core.engage.R.anim.slide_up_in, com.ef.evc.agora.R.anim.stay)
    }

    private fun handleUrl(url: String) {
        val result = urlParser.parse(url)
        when (result) {
            // A None parse shows code 500; Token and FreePlInfo both take the tech check path with
            // their own evcServerCode.
            FreePLUrlResult.None -> showError(500)
            is FreePLUrlResult.Token -> enterWithTechCheck(
                result,
                result.evcServerCode
            )
            is FreePLUrlResult.FreePlInfo -> enterWithTechCheck(
                result,
                result.evcServerCode
            )
        }
    }

    /**
     * Always returns true, which is the value the failure lambda in enterClassroom yields.
     */
    private fun showError(errorCode: Int): Boolean {
        EngageFlutter.showEvcError(errorCode)
        return true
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
        // The warnings do not stop the call. The safe calls below send nothing when either field
        // is null; otherwise the call runs on the UI thread.
        if (activity == null) {
            Timber.w(">>> Method  $method cancelled due to invalid activity")
        }
        if (methodChannel == null) {
            Timber.w(">>> Method  $method cancelled due to invalid methodChannel")
        }
        activity?.runOnUiThread { methodChannel?.invokeMethod(method, arguments) }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "doEnterClassroom" -> {
                // The cast throws if Dart passes anything but a String.
                handleUrl(call.arguments as String)
            }

            else -> {
                result.notImplemented()
            }
        }
    }
}
