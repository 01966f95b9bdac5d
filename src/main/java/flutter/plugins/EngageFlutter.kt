/*
 * Connects native Android screens to a Flutter module. The plugin part binds six channel handlers
 * to named channels when an engine attaches, and gives them the current activity. The companion
 * part exposes static functions that any native code can call to send method calls through those
 * same handlers. The handlers live in the companion, so every plugin instance and every caller
 * shares them, and initHandlers must have run before calls reach Dart. Most navigation flows
 * follow the same order: call initialize with a resolved base URL, then send a page-specific
 * method, then on a successful reply start EngageFlutterActivity on the cached engine with no
 * transition animation.
 */
package flutter.plugins

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.ef.core.basecomponent.utils.restartApp
import com.ef.core.engage.ApplicationConfig
import com.ef.core.engage.application.AndroidRunningStateService
import com.ef.core.engage.application.EFDroidApp
import flutter.plugins.channels.BootHandler
import flutter.plugins.channels.EvcMethodHandler
import flutter.plugins.channels.LoadAssetsHandler
import flutter.plugins.channels.MarketOverlayHandler
import flutter.plugins.channels.MethodChannelResult
import flutter.plugins.channels.NormalMethodHandler
import flutter.plugins.channels.TrackingHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.util.Locale
import timber.log.Timber

/**
 * The engine drives the FlutterPlugin and ActivityAware callbacks below, and they only wire and
 * unwire the shared companion handlers; all outbound calls go through companion functions.
 */
class EngageFlutter: FlutterPlugin, ActivityAware {
    companion object {
        /**
         * Each name must match the channel the Dart side opens, and initHandlers pairs each one
         * with exactly one handler.
         */
        const val FLUTTER_BOOT_EVENT_CHANNEL = "com.ef.engage/boot_event_channel"
        const val FLUTTER_NORMAL_METHOD_CHANNEL = "com.ef.engage/method_channel"
        const val FLUTTER_MARKETING_OVERLAY_METHOD_CHANNEL = "com.ef.engage/marketing_overlay"
        const val FLUTTER_LOAD_ASSET_CHANNEL = "com.ef.engage/asset_channel"
        const val FLUTTER_TRACKING_CHANNEL = "com.ef.engage/tracking_channel"
        const val FLUTTER_EVC_CHANNEL = "com.ef.engage/evc_channel"

        var result: MethodChannel.Result? = null

        /**
         * Set to true only after a successful initialize from setEFTVVideoListPage or
         * deregistration, and those two skip initialize once it is true; the other flows call
         * initialize whether or not it is set.
         */
        var init = false

        /**
         * The same instances are reinitialised on every engine attach and disposed on every
         * detach.
         */
        private var bootHandler: BootHandler = BootHandler()
        private var normalMethodHandler: NormalMethodHandler = NormalMethodHandler()
        private var marketOverlayHandler: MarketOverlayHandler = MarketOverlayHandler()
        private var loadAssetsHandler: LoadAssetsHandler = LoadAssetsHandler()
        private var trackingHandler: TrackingHandler = TrackingHandler()
        /**
         * Unlike the other handlers it is public, so code outside this class can reach or replace
         * it.
         */
        var evcMethodHandler: EvcMethodHandler = EvcMethodHandler()

        /**
         * Sends the credential map only when the certification token, the user and the user's
         * current language are all present; if any is missing, Dart gets an empty map rather than
         * a partial set. memberId is sent as a string.
         */
        private fun invokeWithCredentials(methodName: String, callback: ((MethodChannelResult) -> Unit)?) {
            val activityApplication = EFDroidApp.get()
            val domainProvider = activityApplication.domainProvider
            val certification = domainProvider.certification
            val user = EFDroidApp.get().domainProvider.user
            val args = if (certification != null && certification.token != null
                && user != null && user.currentLanguage != null) {
                mapOf(
                    "CMus" to certification.token,
                    "session" to certification.session,
                    "memberId" to user.memberId.toString(),
                    "languageCode" to user.currentLanguage!!.cultureCode,
                )
            } else {
                mapOf()
            }
            normalMethodHandler.invokeMethod(methodName, args, callback)
        }

        private fun resolveBaseUrl(): String {
            val session = EFDroidApp.get().domainProvider.session
            return if (session != null) {
                    val host = session.currentSecureHost
                    if (host.lowercase(Locale.ENGLISH).startsWith("http")) host
                    else "https://$host"
            } else {
                ApplicationConfig.getInstance().secureHostname
            }
        }

        /**
         * Callers destructure the reply as (success), so the first component of
         * MethodChannelResult is the success flag.
         */
        fun initialize(baseUrl: String, callback: (MethodChannelResult) -> Unit) {
            Log.d("EngageFlutter", "initialize")
            normalMethodHandler.invokeMethod(
                "initialize",
                mapOf(
                    "baseUrl" to baseUrl
                ), callback
            )
        }

        /**
         * action is the Dart method name to send. On first use it initialises and then forwards;
         * if initialize fails, nothing is sent, init stays false and callback is never called.
         */
        fun setEFTVVideoListPage(action: String, callback: ((MethodChannelResult) -> Unit)? = null) {
            if (!init){
                val baseUrl = resolveBaseUrl()
                Timber.i(">>> resolved url for EFTV : $baseUrl")
                initialize(baseUrl) { (success) ->
                    if (success) {
                        init = true
                        invokeWithCredentials(action, callback)
                    }
                }
            } else{
                invokeWithCredentials(action, callback)
            }
        }

        fun setAccountEntryPage(host: String, token: String, activity: Activity, thirdPartyIdentity: String? = null) {
            // The activity is started from the callback, so the whole flow runs on the UI thread.
            activity.runOnUiThread {
                initialize(host) { (success) ->
                    // Only continue once the Flutter side has been initialised.
                    if (success) {
                        // token is always sent; thirdPartyIdentity and a fixed bindType are added
                        // together, and only when an identity is given.
                        val arguments = mutableMapOf<String, Any>(
                            "token" to token
                        ).also {
                            if (thirdPartyIdentity != null) {
                                it["thirdPartyIdentity"] = thirdPartyIdentity
                                it["bindType"] = "WeChat"
                            }
                        }
                        normalMethodHandler.invokeMethod(
                            "gotoAccountEntryPage",
                            arguments
                        ) { result ->
                            Timber.d(">>> result : $result")
                            // The activity is started as soon as Dart replies, whatever the
                            // reply's success flag is.
                            activity.startActivity(
                                EngageFlutterActivity.withCachedEngine("flutter_engine_id")
                                    .build(activity)
                            )
                            // Zero enter and exit animations make the Flutter screen replace the
                            // native one at once.
                            activity.overridePendingTransition(0, 0)
                        }
                    }
                }
            }
        }

        /**
         * The id goes as a bare string argument, not a map.
         */
        fun isDailyEnglishChecked(id: String, callback: (MethodChannelResult) -> Unit) {
            normalMethodHandler?.invokeMethod("isDailyEnglishChecked", id, callback)
        }

        fun saveDailyEnglishTimeStamp(id: String) {
            normalMethodHandler?.invokeMethod("saveDailyEnglishTimeStamp", id)
        }

        /**
         * An empty string is sent as the argument, and the reply goes to callback.
         */
        fun fetchPaymentStatus(callback: ((MethodChannelResult) -> Unit)?) {
            normalMethodHandler.invokeMethod("fetchPaymentStatus", "", callback)
        }

        fun logout(memberId: Long) {
            normalMethodHandler?.invokeMethod("efUserLogOut", memberId.toString())
        }

        /**
         * Only the success flag of the reply is printed to standard output.
         */
        fun logoutTrialAccount() {
            normalMethodHandler?.invokeMethod("logoutTrialAccount", "") {
                System.out.println(it.success)
            }
        }

        /**
         * Calls initialize even when init is already true. setEFTVVideoListPage may then
         * initialise again: with init false, initialize runs twice before the page method is sent.
         * The activity starts only if both the initialisation and the page call succeed.
         */
        fun openEFTVVideoListPage(activity: Activity) {
            initialize(resolveBaseUrl()) { (success) ->
                if (success) {
                    setEFTVVideoListPage("showOrUpdateEFTVVideoListPage") { (success) ->
                        if (success) {
                            activity.startActivity(
                                EngageFlutterActivity.withCachedEngine("flutter_engine_id")
                                    .build(activity)
                            )
                            activity.overridePendingTransition(0, 0)
                        }
                    }
                }
            }
        }

        /**
         * Goes over the marketing overlay channel as method "action" with the raw action string.
         */
        fun handleTZAction(action: String) {
            marketOverlayHandler.invokeMethod("action", action)
        }

        /**
         * For identity "abc" the map is {bindType, thirdPartyIdentity: "abc"}. For a null or empty
         * identity with errorType "x" it is {bindType, errorType: "x"}. With both null only
         * bindType is sent. No callback is passed.
         */
        fun notifyOAuthIdentity(bindType: String = "wechat", identity: String?, errorType: String?) {
            val args = mutableMapOf<String, String>().apply {
                this["bindType"] = bindType
                if (TextUtils.isEmpty(identity)) {
                    if (errorType != null) this["errorType"] = errorType
                } else this["thirdPartyIdentity"] = identity!!
            }
            normalMethodHandler.invokeMethod("updateThirdPartyIdentityResult", args)
        }

        /**
         * Unlike the other flows, the Flutter activity is started before any initialisation or
         * page call, so it is already showing while the deregistration page is requested.
         */
        fun deregistration(activity: Activity) {
            with(activity) {
                startActivity(EngageFlutterActivity.withCachedEngine("flutter_engine_id").build(this))
                overridePendingTransition(0, 0)
            }
            if (!init){
                val baseUrl = resolveBaseUrl()
                Timber.i(">>> resolved url for deregistration : $baseUrl")
                initialize(baseUrl) { (success) ->
                    if (success) {
                        init = true
                        doDeregistration()
                    }
                }
            }else{
                doDeregistration()
            }
        }

        /**
         * Uses the same all-or-nothing credential rule as invokeWithCredentials and passes no
         * callback, so the reply is ignored.
         */
        fun doDeregistration() {
            val token = EFDroidApp.get().domainProvider.certification
            val user = EFDroidApp.get().domainProvider.user
            val args = if (token != null && token.token != null &&
                user != null && user.currentLanguage != null) {
                mapOf(
                    "CMus" to token.token,
                    "session" to token.session,
                    "memberId" to user.memberId.toString(),
                    "languageCode" to user.currentLanguage!!.cultureCode,
                )
            } else {
                mapOf()
            }
            normalMethodHandler.invokeMethod("openDeregisterAccountPage", args, null)
        }

        /**
         * Mutates the caller's map in place by adding "lng". Without a user language it falls back
         * to the device locale, for example language "en" with country "US" gives "en-US", and an
         * empty country gives "en-".
         */
        fun saveSuperPropertyToOnlineSales(properties: MutableMap<String, Any?>) {
            val activityApplication = EFDroidApp.get()
            val user = activityApplication.domainProvider.user
            val cultureCode = if (user != null && user.currentLanguage != null) {
             user.currentLanguage!!.cultureCode
        } else {
                "${Locale.getDefault().language}-${Locale.getDefault().country}"
            }

            properties["lng"] = cultureCode
            normalMethodHandler.invokeMethod("saveSuperPropertyToOnlineSales", properties)
        }

        fun showMatchResultCard(matched: Boolean, callback: ((MethodChannelResult) -> Unit)?) {
            normalMethodHandler.invokeMethod("showMatchResultCard", matched, callback)
        }

        /**
         * Both EVC calls use evcMethodHandler's channel, not the normal method channel.
         */
        fun enterEvc() {
            evcMethodHandler?.invokeMethod("enterEvc", "")
        }

        fun showEvcError(errorCode: Int) {
            evcMethodHandler?.invokeMethod("showEvcError", errorCode)
        }

        fun doNavigateToTeacherMatchPage(matched: Boolean, callback: ((MethodChannelResult) -> Unit)?) {
            normalMethodHandler.invokeMethod("gotoTeacherMatchResultPage", matched, callback)
        }

        /**
         * Reads the trial session token from the Flutter shared preferences file, where keys carry
         * the "flutter." prefix. If EngageFlutterActivity is already the current activity on a
         * non-empty stack, it asks Dart directly for the result page. Otherwise it starts that
         * activity and sends navigateToHomePage with nextStep so Dart continues to the result page
         * itself.
         */
        fun navigateToTeacherMatchedResultPage(activity: Activity, matched: Boolean,
                                               callback: ((MethodChannelResult) -> Unit)? = null) {
            val efApp = EFDroidApp.get()
            val token = efApp.domainProvider.getStringSP("FlutterSharedPreferences", "flutter.TrialSessionToken")
            if (token.isNotEmpty()) {
                val runningStateMonitorService = AndroidRunningStateService.get(efApp)
                if (runningStateMonitorService.currentStackActivityNumber > 0 && runningStateMonitorService.currentActivity is EngageFlutterActivity) {
                    doNavigateToTeacherMatchPage(matched, callback)
                } else {
                    Timber.i(">>> starting EngageFlutterActivity now")
                    activity.startActivity(EngageFlutterActivity.withCachedEngine("flutter_engine_id").build(activity))
                    normalMethodHandler.invokeMethod(
                        "navigateToHomePage", mapOf("nextStep" to "gotoTeacherMatchResultPage", "matched" to matched)) {
                         result -> Timber.w(">>> navigateToHomePage result : ${result.success}")
                         callback?.invoke(result)
                    }
                }
            }
            // Runs in every case, including an empty token, so the calling activity always closes.
            activity.finish()
        }

        /**
         * Does nothing when the trial token is empty. If the Flutter activity is on top it only
         * asks Dart to go home; otherwise it restarts the app through restartApp(false).
         */
        fun navigateToSalesHome(activity: Activity) {
            val efApp = EFDroidApp.get()
            val token = efApp.domainProvider.getStringSP("FlutterSharedPreferences", "flutter.TrialSessionToken")
            if (token.isNotEmpty()) {
                val runningStateMonitorService = AndroidRunningStateService.get(efApp)
                if (runningStateMonitorService.currentStackActivityNumber > 0 && runningStateMonitorService.currentActivity is EngageFlutterActivity) {
                    normalMethodHandler.invokeMethod("navigateToHomePage", "")
                }else{
                    activity.restartApp(false)
                }
            }
        }

        /**
         * The route is set before the activity starts so the cached engine opens on it. If the
         * call fails, neither the activity nor callback runs.
         */
        fun navigateToInitialRoute(route: FlutterRoute, activity: Activity, callback: Runnable? = null) {
            normalMethodHandler.invokeMethod("setInitialRoute", route.route) {
                if(it.success) {
                    activity.startActivity(
                        EngageFlutterActivity.withCachedEngine("flutter_engine_id")
                            .build(activity)
                    )
                    activity.overridePendingTransition(0, 0)
                    callback?.run()
                } else {
                    Timber.e(">>> Failed to setInitialRoute to ${route.route}")
                }
            }
        }
    }

    /**
     * Only the normal handler also receives the application context; every handler binds to the
     * channel name paired with it here.
     */
    private fun initHandlers(applicationContext: Context, binaryMessenger: BinaryMessenger) {
        bootHandler.initialise(binaryMessenger, FLUTTER_BOOT_EVENT_CHANNEL)
        normalMethodHandler.initialise(binaryMessenger, FLUTTER_NORMAL_METHOD_CHANNEL, applicationContext)
        marketOverlayHandler.initialise(binaryMessenger, FLUTTER_MARKETING_OVERLAY_METHOD_CHANNEL)
        loadAssetsHandler.initialise(binaryMessenger, FLUTTER_LOAD_ASSET_CHANNEL)
        trackingHandler.initialise(binaryMessenger, FLUTTER_TRACKING_CHANNEL)
        evcMethodHandler.initialise(binaryMessenger, FLUTTER_EVC_CHANNEL)
    }

    private var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        // The engine's DartExecutor serves as the BinaryMessenger the channels are created on.
        val binaryMessenger = binding.flutterEngine.dartExecutor
        initHandlers(context, binaryMessenger)
    }

    /**
     * Disposes all six shared handlers; the companion functions keep referring to these same
     * instances afterwards.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        bootHandler.dispose()
        loadAssetsHandler.dispose()
        marketOverlayHandler.dispose()
        normalMethodHandler.dispose()
        trackingHandler.dispose()
        evcMethodHandler.dispose()
    }

    /**
     * The marketing overlay and normal handlers are typed to EngageFlutterActivity, so attaching
     * to any other activity class throws ClassCastException at these casts.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        loadAssetsHandler.activity = activity
        marketOverlayHandler.activity = activity as EngageFlutterActivity
        normalMethodHandler.activity = activity as EngageFlutterActivity
        trackingHandler.activity = activity
        evcMethodHandler.activity = activity
    }

    /**
     * A configuration change brings a new activity instance, so every handler gets the same
     * reassignment as on first attach.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        loadAssetsHandler.activity = activity
        marketOverlayHandler.activity = activity as EngageFlutterActivity
        normalMethodHandler.activity = activity as EngageFlutterActivity
        trackingHandler.activity = activity
        evcMethodHandler.activity = activity
    }

    /**
     * Clears every activity reference so no handler keeps a destroyed activity.
     */
    override fun onDetachedFromActivity() {
        activity = null
        loadAssetsHandler.activity = null
        marketOverlayHandler.activity = null
        normalMethodHandler.activity = null
        trackingHandler.activity = null
        evcMethodHandler.activity = null
    }

    /**
     * Same clearing as a full detach; the new instance arrives through
     * onReattachedToActivityForConfigChanges.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
        loadAssetsHandler.activity = null
        marketOverlayHandler.activity = null
        normalMethodHandler.activity = null
        trackingHandler.activity = null
        evcMethodHandler.activity = null
    }
}
