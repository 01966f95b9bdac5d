/*
 * Sets up process-wide services when the application starts. onCreate configures the image cache,
 * fonts and the default event bus in every process, then returns early unless the process name
 * matches the main package. In the main process it builds the dependency graph through
 * getDomainProvider and keeps a device GUID. It also registers connectivity and foreground
 * listeners and initialises tracking, modules, router, push, a cached Flutter engine and speech
 * scoring. Auth info is kept in a private preferences file: notifyModuleStatusIfAny restores it at
 * start, syncModuleStatus rewrites it after login, and onHandleInvalidToken removes it.
 */
package com.ef.core.engage.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.AsyncTask
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDexApplication

import com.ef.android.base.DeviceStorageMonitor
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.android.base.service.AndroidStorageService
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.event.AuthInvalidatedEvent
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.basecomponent.utils.devHttpScheme
import com.ef.core.basecomponent.utils.appStarted
import com.ef.core.basecomponent.utils.customHttpHeaders
import com.ef.core.basecomponent.utils.trackingEnable
import com.ef.core.basecomponent.utils.buildEnvironment
import com.ef.core.basecomponent.utils.initGeneralWebView
import com.ef.core.basecomponent.utils.restartApp
import com.ef.core.datalayer.BaasConfig
import com.ef.core.engage.ApplicationConfig
import com.ef.core.engage.R
import com.ef.core.engage.application.interfaces.EngageRunningStateMonitor
import com.ef.core.engage.execution.modules.AppComponent
import com.ef.core.engage.execution.modules.DaggerAppComponent
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities
import com.ef.core.engage.handlers.ForegroundStateChangeHandler
import com.ef.core.engage.handlers.OnlineStateChangeHandler
import com.ef.core.engage.providers.EngageProvider
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider
import com.ef.core.engage.services.EFIntentService
import com.ef.core.engage.services.EFPushService
import com.ef.core.engage.smartenglish.AppEventBusIndex
import com.ef.core.engage.ui.screens.activity.SplashActivity
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity
import com.ef.core.engage.ui.utils.CalligraphyInterceptorEx
import com.ef.core.engage.utils.FontManager
import com.ef.core.engage.utils.GeneralWebView
import com.ef.core.engage.utils.canGet
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.application.EFECApplication
import com.ef.efekta.tracklayer.TrackConfig
import com.ef.efekta.tracklayer.TrackManager
import com.ef.efekta.tracklayer.sdks.exception.InvalidTokenException
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule
import com.ef.engage.domainlayer.execution.modules.DomainComponent
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule
import com.ef.engage.domainlayer.model.Certification
import com.ef.engage.domainlayer.providers.DomainProvider
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider
import com.ef.evc2015.EFApplication
import com.ef.evc2015.adapter.ClassroomAdapter
import com.ef.evc2015.utils.DesTools
import com.ef.library.audioprocessor.SpeechScoring
import com.ef.library.audioprocessor.data.AuthenticationCredentials
import com.ef.library.audioprocessor.core.LogLevel
import com.ef.library.audioprocessor.data.ServerEndpoint
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.igexin.sdk.PushManager
import com.koushikdutta.ion.Ion
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.annotation.RouterProvider
import com.sankuai.waimai.router.annotation.RouterService
import com.sankuai.waimai.router.common.DefaultRootUriHandler
import com.sankuai.waimai.router.components.DefaultLogger
import com.sankuai.waimai.router.components.DefaultOnCompleteListener
import com.sankuai.waimai.router.core.Debugger
import com.sankuai.waimai.router.core.RootUriHandler
import com.tencent.bugly.crashreport.CrashReport

import flutter.plugins.EngageFlutter

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.viewpump.ViewPump

import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Registers the application with the router as a singleton Context service under the key
 * "/application"; provideApplication hands out the same instance.
 */
@RouterService(
    interfaces = [Context::class],
    key = ["/application"],
    singleton = true
)
class EFDroidApp : MultiDexApplication() {

    @Volatile
    var isInitialised = false

    var isAppActivated = false

    companion object {

        /**
         * Preferences file and key holding the stored auth info; notifyModuleStatusIfAny,
         * persistOriginalAuthInfo and onHandleInvalidToken all use this pair.
         */
        private val PREF_APP_AUTH = "app_auth"
        private val KEY_ONE_APP_AUTH = "one_app_auth"

        private const val platform = "Android"

        /**
         * Upper bound of 100 MiB for the Ion image file cache; configureImageLoader uses the
         * smaller of this and the free internal storage.
         */
        const val IMAGE_CACHE_SIZE = 100 * 1024 * 1024L

        /**
         * Preference key under which the device GUID is kept, so the same GUID is reused on later
         * launches.
         */
        const val DEVICE_GUID_KEY = "deviceGuidKey"

        /**
         * Assigned near the start of onCreate; get(), provideApplication() and isLive() throw if
         * called before that.
         */
        private lateinit var sApp: EFDroidApp

        /**
         * Filled from the package version name in onCreate, before getDomainProvider and the user
         * agent strings read it.
         */
        private var appVersion: String = ""

        /**
         * Passed to speech scoring as its sound pressure measurement interval, converted to Long
         * in initAsrEngage.
         */
        const val SOUND_PRESSURE_MEASURE_INTERVAL = 50

        /**
         * Directory name that removeCompromisedAcousticModelData deletes under filesDir when
         * unpacking the bundled acoustic model fails.
         */
        const val HMM_PACKAGE = "hub4wsj_sc_8k"

        @JvmStatic
        fun get(): EFDroidApp {
            return sApp
        }

        /**
         * memoryClass is the per-app heap limit in megabytes; it is only written to the log in
         * getDomainProvider.
         */
        private fun getHeapSize(context: Context): Int {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE)
            return (am as ActivityManager).memoryClass
        }

        @RouterProvider
        @JvmStatic
        fun provideApplication(): EFDroidApp {
            return sApp
        }

        @JvmStatic
        fun isDebug(): Boolean {
            return ApplicationConfig.getInstance().isDebug()
        }

        /**
         * Compares the configured environment with the R.string.live resource; tracking setup
         * passes isDebug() || !isLive() as its debug flag, so any non-live environment counts as
         * debug there.
         */
        @JvmStatic
        fun isLive(): Boolean {
            return ApplicationConfig.getInstance().environment == `get`().context.getString(R.string.live)
        }
    }

    /**
     * Assigned only in the main process; it stays null in every other process.
     */
    var engageProvider: AbstractEngageProvider? = null
        protected set

    private val gson = Gson()

    private lateinit var appRunningStateMonitor: EngageRunningStateMonitor
    private lateinit var deviceStorageMonitor: DeviceStorageMonitor

    private lateinit var audioManager: AudioManager
    /**
     * Host activity used by onHandleInvalidToken: the last created or resumed BaseActivity of
     * either package, cleared when that same instance is destroyed.
     */
    private var activity: AppCompatActivity? = null
    /**
     * Read from domain preferences or newly generated in onCreate; null in processes other than
     * the main one.
     */
    var deviceGuid: String? = null
        private set

    lateinit var context: Context
        protected set

    @Inject
    protected lateinit var userUtilities: AbstractEngageUserUtilities

    /**
     * Built lazily by getDomainProvider.
     */
    private lateinit var domainProviderInstance: DomainProvider

    /**
     * Delegates to getDomainProvider, so the first read builds the graph; the JvmName keeps this
     * getter from clashing with the explicit getDomainProvider() on the JVM.
     */
    val domainProvider: AbstractDomainProvider
        @JvmName("domainProvider") get() = getDomainProvider()

    /**
     * Assigned inside getDomainProvider; reading it or appComponent before the first call throws.
     */
    lateinit var domainComponent: DomainComponent
        private set

    lateinit var appComponent: AppComponent
        private set

    /**
     * The order matters: context, sApp, ApplicationConfig and appVersion must be set before
     * getDomainProvider, isDebug and isLive read them.
     */
    override fun onCreate() {
        super.onCreate()
        // The Context of the application
        context = applicationContext

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        sApp = this

        // Must run before anything calls ApplicationConfig.getInstance(), including
        // getDomainProvider and the tracking setup.
        ApplicationConfig.init(context)

        // Throws IllegalStateException if the app cannot find its own package info.
        appVersion = this.versionName

        configureImageLoader()

        configureFonts()

        FontManager.getInstance().initialize(applicationContext, R.xml.fonts)

        // installDefaultEventBus fails if a default bus already exists, so this runs before the
        // first EventBus.getDefault() call at the register step below.
        configureEventBus()

        // Everything above runs in every process; the rest only in the main process. If the
        // process name cannot be found, isMainProcess is false and startup stops here too.
        if (isMainProcess.not()) {
            return
        }

        // Builds the Dagger graph and injects userUtilities; the steps after this rely on
        // domainProvider being ready.
        getDomainProvider()

        engageProvider = EngageProvider.getInstance()

        // First launch: a random UUID is generated and saved. Later launches: the saved value is
        // read back, so the GUID stays stable until app data is cleared.
        if (domainProvider.hasStringSP(null, DEVICE_GUID_KEY)) {
             deviceGuid  = domainProvider.getStringSP(null, DEVICE_GUID_KEY)
        } else {
            deviceGuid = UUID.randomUUID().toString()
            domainProvider.saveStringSP(null, DEVICE_GUID_KEY, deviceGuid)
        }

        // muteAudioFocus and abandonAudioFocus need this field; outside the main process it stays
        // uninitialised and those calls throw.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Register network state change listener.
        AndroidConnectivityService.getInstance(this)
            .addListener(OnlineStateChangeHandler(domainProvider))

        // Register foreground state listener.
        AndroidRunningStateService.get(this)
            .addStateListener(ForegroundStateChangeHandler(domainProvider))

        // Runs on every main-process start and unpacks the bundled acoustic model into filesDir
        // again.
        installAcousticModelData()

        val environment = ApplicationConfig.getInstance()
        // Publishes the environment name and HTTP scheme into shared utility globals that other
        // modules read.
        buildEnvironment = environment.environment
        devHttpScheme = environment.httpsScheme

        // Subscribe to events on the wire.
        EventBus.getDefault().register(this)

        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)
        // Tracking is set up from the stored flag before any login. initModules then restores the
        // stored auth and starts the router.
        initTrackingBeforeLogin()
        initModules()
        observeActivityLifeCycle()

        PushManager.getInstance().initialize(this, EFPushService::class.java);
        PushManager.getInstance().registerPushIntentService(this, EFIntentService::class.java);
        Log.d("EFIntentService", "EFIntentService: initialize and register finished: ");
        // Starts a Flutter engine now, so later Flutter screens can take it from the cache instead
        // of starting one.
        preWarmFlutterEngine()
        initGeneralWebView(GeneralWebView());
        // Runs last; syncModuleStatus writes credentials into speechScoring, so it needs this step
        // to have run first.
        initAsrEngage()
    }


    /**
     * Creates the scorer against the CN production endpoint with a local model database file.
     * Offline mode is switched on before initialize(), and sound pressure measuring is switched on
     * after it.
     */
    private fun initAsrEngage() {
        speechScoring = SpeechScoring(this, ServerEndpoint.SERVER_CN_PRODUCTION,
            LogLevel.Verbose, "speech_scoring_model.db", null)
        speechScoring.offlineModeEnabled = true
        speechScoring.initialize()
        speechScoring.soundPressureMeasureEnabled = true
        speechScoring.soundPressureMeasureInterval = SOUND_PRESSURE_MEASURE_INTERVAL.toLong()
    }
    // 实例化评分类
    lateinit var speechScoring :SpeechScoring
        private set

    /**
     * Builds the header map with the app user agent, publishes it to the global customHttpHeaders
     * and returns it for BaasConfig.
     */
    private fun configureCustomHttpHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["User-Agent"] = getAppUserAgent()
        customHttpHeaders = headers
        return headers
    }

    /**
     * Cache size is the smaller of the free internal storage and IMAGE_CACHE_SIZE. For example, 40
     * MiB free gives 40 MiB, and 2 GiB free gives 100 MiB. The log shows whole megabytes,
     * truncated.
     */
    private fun configureImageLoader() {
        val fileCache = Ion.getDefault(context).configure().responseCache.fileCache
        var maxCacheSize = Utils.getAvailableInternalStorageSize()
        if (maxCacheSize >= IMAGE_CACHE_SIZE) {
            maxCacheSize = IMAGE_CACHE_SIZE
        }
        fileCache.setMaxSize(maxCacheSize)

        Timber.i(
            ">>> Configured image cache size: %d MB",
            maxCacheSize / (1024L * 1024L)
        )
    }

    /**
     * Installs a ViewPump interceptor that applies the default font to inflated views; the
     * fontPath attribute lets a single view choose another font.
     */
    private fun configureFonts() {
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptorEx(
                    CalligraphyConfig.Builder()
                        .setDefaultFontPath(getString(R.string.base_lib_circular_book))
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                    )
                )
                .build()
        )
    }


    /**
     * Joins three generated subscriber indexes into the default bus so subscriber lookup uses the
     * indexes across the modules.
     */
    private fun configureEventBus() {
        EventBus.builder()
            .addIndex(AppEventBusIndex())
            .addIndex(com.ef.evc2015.MyEventBusIndex())
            .addIndex(com.ef.efec.myec.MyEventBusIndex())
            .installDefaultEventBus()
    }


    /**
     * Runs the default Dart entrypoint and caches the engine under "flutter_engine_id"; Flutter
     * screens must use that exact id to reuse it.
     */
    private fun preWarmFlutterEngine() {
        // Instantiate a FlutterEngine.
        val flutterEngine = FlutterEngine(this)

        // Start executing Dart code to pre-warm the FlutterEngine.
        flutterEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint.createDefault()
        )

        // Cache the pre-warmed FlutterEngine.
        FlutterEngineCache.getInstance().put("flutter_engine_id", flutterEngine)
        // The cache holds this same engine object, so the plugin added after caching is still
        // registered on the cached engine.
        flutterEngine.plugins.add(EngageFlutter())

    }

    /**
     * Applies the stored "trackingConfiguration" flag both to TrackConfig and to the global
     * trackingEnable, so the two agree.
     */
    private fun initTrackingBeforeLogin() {
        val enabled = domainProvider.getBooleanSP(null, "trackingConfiguration")
        val config = TrackConfig(context)
        config.isTrackingEnabled = enabled
        TrackManager.getInstance().setTrackConfig(config)
        trackingEnable = enabled

        // An InvalidTokenException is only printed, so startup goes on without failing.
        try {
            TrackManager.getInstance().onInit(
                this,
                Utils.getEndPoint(),
                isDebug() || !isLive()
            )
        } catch (e: InvalidTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * Initialises the module singletons and fixed build info, restores any stored auth, then
     * initialises the router.
     */
    private fun initModules() {
        EFECApplication.initInst(this)
        ClassroomAdapter.getInstance()
            .setAppBuildConfigInfo(
                "com.ef.core.engage.smartenglish",
                "release",
                false,
                "googleplayLive",
                85,
                "2.1.36",
                "None"
            )
        // Gives a web view user agent of the form "Android/SmartEnglish:" followed by appVersion.
        ClassroomAdapter.getInstance().setWebViewUserAgent(
            String.format(
                Locale.ENGLISH,
                "%s/%s:%s",
                platform,
                "SmartEnglish",
                appVersion
            )
        )
        EFApplication().initInst(this)

        // Restores any auth info saved by an earlier session into the authentication service.
        notifyModuleStatusIfAny()
        initRouter(sApp)
    }

    /**
     * The lint suppression covers the anonymous AsyncTask below. After the router, this method
     * also starts crash reporting and calls TrackManager.onInit again with the same arguments as
     * initTrackingBeforeLogin.
     */
    @SuppressLint("StaticFieldLeak")
    private fun initRouter(context: Context) {
        // Logger that passes errors to DefaultLogger; router logging and debug mode are then
        // switched off.
        Debugger.setLogger(object : DefaultLogger() {
            override fun handleError(throwable: Throwable) {
                super.handleError(throwable)
            }
        })
        Debugger.setEnableLog(false);
        Debugger.setEnableDebug(false);

        // The root handler gets the global completion listener before Router.init, so every routed
        // request reports through it.
        val uriHandler: RootUriHandler = DefaultRootUriHandler(context)
        uriHandler.setGlobalOnCompleteListener(DefaultOnCompleteListener.INSTANCE)
        Router.init(uriHandler)

        // lazyInit loads the router handlers on a background thread, so the main thread does not
        // wait during startup.
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun doInBackground(vararg voids: Void?): Void? {
                Router.lazyInit()
                return null
            }
        }.execute()

        //项目Bugly初始化
        CrashReport.initCrashReport(applicationContext, resources.getString(R.string.bugly_app_id), false)
        Log.d("Bugly", "App Id is: " + resources.getString(R.string.bugly_app_id))
        try {
            TrackManager.getInstance().onInit(
                this,
                Utils.getEndPoint(),
                isDebug() || !isLive()
            )
        } catch (e: InvalidTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * If the stored value looks like a plain JSON object (starts with "{", ends with "}") and
     * parses as a Certification, it is encrypted and written back. For example, a stored "{...}"
     * is replaced with DesTools' encrypted form, then decrypted and pushed to the auth service. A
     * value that fails to parse goes straight to desDecrypt unchanged.
     */
    private fun notifyModuleStatusIfAny() {
        val storage = getSharedPreferences(PREF_APP_AUTH, Context.MODE_PRIVATE)
        if (storage.contains(KEY_ONE_APP_AUTH)) {
            // Falls back to "" when the key holds null.
            var authInfo = storage.getString(KEY_ONE_APP_AUTH, "")
            // Plain JSON auth info is re-stored in encrypted form.
            if (!TextUtils.isEmpty(authInfo) && authInfo!!.startsWith("{") && authInfo.endsWith("}")) {
                var info: Certification? = null
                try {
                    info = gson.fromJson(authInfo, Certification::class.java)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }

                if (info != null) {
                    authInfo = persistOriginalAuthInfo(authInfo)
                }
            }

            updateAuthInfo(DesTools.desDecrypt(authInfo, Certification::class.java))
        }
    }

    /**
     * Encrypts the JSON, queues the write with apply(), and returns the encrypted string so the
     * caller keeps working with the stored form.
     */
    private fun persistOriginalAuthInfo(authInfo: String?): String? {
        val encryptedAuthInfo = DesTools.desEncrypt(authInfo)
        getSharedPreferences(PREF_APP_AUTH, Context.MODE_PRIVATE).edit()
            .putString(KEY_ONE_APP_AUTH, encryptedAuthInfo).apply()
        return encryptedAuthInfo
    }

    /**
     * Copies token, session, data store, member id and both connected hosts into the shared
     * authentication service.
     */
    private fun updateAuthInfo(info: Certification) {
        ServiceManager.authenticationService.setAuthInfo(
            info.getToken(),
            info.getSession(),
            info.getDataStore(),
            info.getMemberId(),
            info.connectedHost,
            info.connectedSecureHost
        )
    }

    /**
     * Tracks the host activity on create and resume. A non-splash activity recreated from saved
     * state triggers restartApp(false); a SplashActivity recreated this way carries on normally.
     */
    private fun observeActivityLifeCycle() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Timber.w(">>> activity created %s", activity.javaClass.name)
                updateHostActivity(activity)

                savedInstanceState?.let {
                    Timber.w(">>> restart from saved state : %s ", it.toString())

                    restartWithPersistedState(activity)
                }
            }

            private fun restartWithPersistedState(activity: Activity) {
                if (activity !is SplashActivity<*>) {
                    activity.restartApp(false)
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                Timber.w(">>> activity Resumed %s", activity.javaClass.name)
                updateHostActivity(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                Timber.w(">>> activity Paused %s", activity.javaClass.name)
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            // Compares by identity, so only the activity held as host is cleared. When the
            // running-state monitor counts zero stacked activities, the canGet and appStarted
            // globals are reset.
            override fun onActivityDestroyed(activity: Activity) {
                Timber.w(">>> activity Destroyed %s", activity.javaClass.name)
                if (this@EFDroidApp.activity === activity) {
                    this@EFDroidApp.activity = null
                }
                val currentCount = appStateService.currentStackActivityNumber
                if (currentCount == 0) {
                    canGet = false
                    appStarted = false
                }
            }
        })
    }

    /**
     * Produces "Android/SmartEnglish:<appVersion>(okhttp/4.8.1)"; configureCustomHttpHeaders uses
     * it as the HTTP User-Agent.
     */
    fun getAppUserAgent(): String {
        return String.format(
            Locale.ENGLISH,
            "%s/%s:%s(%s)",
            platform,
            "SmartEnglish",
            appVersion,
            "okhttp/4.8.1"
        )
    }

    /**
     * Only the two BaseActivity types become host; any other activity leaves the earlier host in
     * place.
     */
    private fun updateHostActivity(activity: Activity) {
        if (activity is BaseActivity<*, *>) {
            this.activity = activity
        } else if (activity is com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity<*, *>) {
            this.activity = activity
        }
    }

    /**
     * Turns a missing package info into an IllegalStateException carrying the original message.
     */
    private val versionName: String
        get() {
            return try {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalStateException(e.message)
            }
        }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    fun getAppVersion(): String {
        return EFDroidApp.appVersion
    }

    /**
     * Created on first call from AndroidStorageService and reused after that; the check is not
     * synchronized.
     */
    fun getDeviceStorageMonitor(): DeviceStorageMonitor {
        if (!::deviceStorageMonitor.isInitialized) {
            deviceStorageMonitor = AndroidStorageService.getInstance(get())
        }
        return deviceStorageMonitor
    }

    /**
     * Synchronized, so concurrent first calls build the graph once. BaasConfig is filled from the
     * configured hosts, then AppComponent and its DomainComponent subcomponent are built. The
     * static component is set before DomainProvider is constructed, and finally both the app and
     * the provider are injected.
     */
    @Synchronized
    fun getDomainProvider(): AbstractDomainProvider {
        if (!::domainProviderInstance.isInitialized) {
            val environment = ApplicationConfig.getInstance()
            val config = BaasConfig(
                environment.hostname,
                environment.secureHostname,
                environment.backupHostname,
                environment.backupSecureHostname,
                environment.signUpHostname,
                4,
                platform,
                appVersion,
                isDebug()
            )

            // configureCustomHttpHeaders also publishes the same map globally, so the config and
            // the global headers share one user agent.
            config.setCustomHeaders(configureCustomHttpHeaders())

            Log.d("Memory", getHeapSize(context).toString())

            val baseProviderModule = BaseProviderModule(
                context, config
            )

            // appComponent
            appComponent = DaggerAppComponent.builder().baseProviderModule(baseProviderModule)
                .domainProviderModule(DomainProviderModule(this)).build()

            // domainComponent
            domainComponent = appComponent.plus()

            DomainProvider.setDomainComponent(domainComponent)

            domainProviderInstance = DomainProvider(
                this, config, ProductConfig.getProviderModule(),
                ProductConfig.isDefaultEventProcessingEnabled()
            )

            domainProviderInstance.configureGraduationEngine(
                50,
                100
            )

            // Fills the @Inject userUtilities field; certification reads it.
            appComponent.inject(this)
            domainComponent.inject(domainProviderInstance)

        }
        return domainProviderInstance
    }

    /**
     * Runs on the main thread. The stored auth is always removed first, so the next start has
     * nothing to restore. Logout is shown only if a host activity exists, the user is initialised
     * and the reason is TOKEN_EXPIRED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleInvalidToken(event: AuthInvalidatedEvent?) {
        Timber.w(">>> logout event processing started")

        getSharedPreferences(PREF_APP_AUTH, Context.MODE_PRIVATE).edit()
            .remove(KEY_ONE_APP_AUTH).apply()

        Log.d("Logout", "The activity is null "+ (activity == null).toString())
        Log.d("Logout", "The user is initialized "+ domainProvider.getUser().isUserInitialized())
        if ((activity != null) && domainProvider.getUser().isUserInitialized()) {
            Timber.w(">>> logout event proceeded, invalid reason : %s", event!!.reason)

            if (InvalidReason.TOKEN_EXPIRED == event!!.reason) {
                if (activity is BaseActivity<*, *>) {
                    (activity as BaseActivity<*, *>).notifyLogoutState()
                } else if (activity is com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity<*, *>) {
                    (activity as com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity<*, *>).notifyLogoutState()
                }
            }
        }
    }

    /**
     * True only when the current process name equals the package name exactly, so a secondary
     * process named with a colon suffix reads as not main.
     */
    protected val isMainProcess: Boolean
        protected get() {
            val processPackageName = getProcessName(context)
            return "com.ef.core.engage.smartenglish" == processPackageName
        }

    /**
     * Finds the entry whose pid matches this process. Returns null if the process list is null or
     * no entry matches with a non-null name.
     */
    protected fun getProcessName(context: Context): String? {
        Log.d("SmartEnglish Process", "Start to get the process name")
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses ?: return null
        for (process in processes) {
            if (process.pid == android.os.Process.myPid()) {
                if (process.processName != null) {
                    Log.d("SmartEnglish Process", process.processName)
                    return process.processName
                }
            }
        }
        Log.d("SmartEnglish Process", "Cannot get the package name")
        return null
    }

    /**
     * The member id from the domain user overrides the loaded one. The info is then pushed to the
     * authentication service and stored as encrypted JSON, which is the form
     * notifyModuleStatusIfAny reads on the next start. Speech scoring gets the token with the score
     * server's key.
     */
    fun syncModuleStatus() {
        val info: Certification = certification
        Timber.w(">>> login info synced for member %d", info.getMemberId())
        updateAuthInfo(info)
        persistOriginalAuthInfo(gson.toJson(info))
        speechScoring.authenticationCredentials = AuthenticationCredentials(info.getToken(), speechScoring.scoringServer.analytics.second)
    }

    /**
     * Each read loads fresh info from userUtilities, so getDomainProvider must already have run to
     * inject it.
     */
    private val certification: Certification
        private get() {
            val userId: Long = getDomainProvider().getUser().getMemberId()
            val info: Certification = userUtilities.loadAuthenticatedInfo()
            info.setMemberId(userId)
            return info
        }

    /**
     * Created on first read from AndroidRunningStateService and reused; onActivityDestroyed reads
     * the activity count through it.
     */
    val appStateService: EngageRunningStateMonitor
        get() {
            if (!::appRunningStateMonitor.isInitialized) {
                appRunningStateMonitor = AndroidRunningStateService.get(get())
            }
            return appRunningStateMonitor
        }

    /**
     * Unpacks the bundled zip into filesDir. On IOException the HMM_PACKAGE directory is deleted,
     * so no partly written model directory remains.
     */
    private fun installAcousticModelData() {
        val dir = filesDir.absolutePath

        try {
            Utils.unpackZip(context.assets.open("hub4wsj_sc_8k.zip"), dir)
        } catch (e: IOException) {
            e.printStackTrace()
            removeCompromisedAcousticModelData()
        }
    }

    private fun removeCompromisedAcousticModelData() {
        val dir = filesDir.absolutePath + File.separator + HMM_PACKAGE
        val hmmPackage = File(dir)
        hmmPackage.deleteRecursively()
    }

    // 设置焦点
    fun muteAudioFocus() {
        // Asks for permanent focus on the music stream without a listener, so focus changes are
        // not reported back here.
        audioManager.requestAudioFocus(
            null,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    // 释放焦点
    fun abandonAudioFocus() {
        // Passes the same null listener used in muteAudioFocus when giving focus back.
        audioManager.abandonAudioFocus(null)
    }

    /**
     * Resolves the label resource of the given context's package. Any exception, such as a label
     * with no resource id (labelRes 0), is printed and null is returned.
     */
    fun getAppName(context: Context): String? {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val labelRes = packageInfo.applicationInfo.labelRes
            return context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
