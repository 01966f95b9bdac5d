/*
 * Lazily created singleton that connects this app's services to the classroom library's
 * EvcLauncher. initialize passes factories for Retrofit, logging, text, dialogs, leak watching,
 * tips, customization, bootstrap info and build config to EvcLauncher.Builder.
 * ensureClassroomInitialized rebuilds the launcher whenever it is missing or reports itself
 * unavailable. Each launch method calls it first and then returns silently if no launcher exists,
 * because initialize swallows its own failures. The demo-mode flag decides whether bootstrap info
 * comes from the library default or from the current user's bootstrap response. destroy clears
 * that flag.
 */
package com.ef.evc2015.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ef.evc.agora.AgoraExtensions;
import com.ef.evc.classroom.AppBuildConfig;
import com.ef.evc.classroom.EvcLauncher;
import com.ef.evc.classroom.UserBootstrapInfo;
import com.ef.evc.classroom.demo.EvcDemoSettings;
import com.ef.evc.classroom.demo.EvcDemoSettingsManager;
import com.ef.evc.classroom.dialogs.EvcDialogBase;
import com.ef.evc.classroom.dialogs.IEvcDialogProvider;
import com.ef.evc.classroom.localization.ITextProvider;
import com.ef.evc.classroom.logs.ICustomizedClassroomLogger;
import com.ef.evc.classroom.main.EnterClassParams;
import com.ef.evc.classroom.main.IExitGLHandler;
import com.ef.evc.classroom.retrofit.IRetrofitProvider;
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase;
import com.ef.evc.classroom.tracking.CrashlyticWrapper;
import com.ef.evc.classroom.tracking.ILeakWatchHandler;
import com.ef.evc2015.AppConfig;
import com.ef.evc2015.EFApplication;
import com.ef.evc2015.retrofit.RetrofitManager;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.LeakCanaryWrapper;
import com.ef.evc2015.utils.Utils;
import com.ef.evc2015.utils.UtilsKt;
import com.ef.evc2015.view.EvcDialog;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Retrofit;

public class ClassroomAdapter {
    private static final String TAG = "ClassroomAdapter";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ClassroomAdapter instance;
    private static final Gson gson = new Gson();
    private EvcLauncher evcLauncher;
    private static final String APP_ID = "SMART";

    /**
     * Read each time bootstrap info is built. enableDemoMode sets it and destroy clears it.
     */
    private volatile boolean isDemoMode;
    /**
     * Copied into the customize handler only while initialize runs, so a later change applies only
     * to the next rebuilt launcher.
     */
    private String webViewUserAgent;
    /**
     * Stays null until setAppBuildConfigInfo is called. getAppBuildConfig falls back to a release
     * default while it is null.
     */
    private AppBuildConfig appBuildConfig;

    private CrashlyticWrapper.IAnswerProxy createCrashlyticAnswerProxy() {
        return new CrashlyticAnswerProxy();
    }

    private ITextProvider createTextProvider() {
        return new ClassroomTextProvider();
    }

    private ICustomizedClassroomLogger createClassroomLogger() {
        return new ClassroomLogger();
    }

    private IExitGLHandler createExitGLHandler() {
        return new ExitGLHandler();
    }

    private IEvcDialogProvider createDialogProvider() {
        return new IEvcDialogProvider() {
            @Override
            public EvcDialogBase getEvcDialog(Context context) {
                return new EvcDialog(context);
            }
        };
    }

    private ILeakWatchHandler createLeakWatchHandler() {
        return new ILeakWatchHandler() {
            @Override
            public void watch(Object o) {
                LeakCanaryWrapper.getInstance().watch(o);
            }
        };
    }

    private IRetrofitProvider createRetrofitProvider() {
        return new IRetrofitProvider() {
            @Override
            public Retrofit getRetrofit(String baseUrl, int timeoutSeconds) {
                return RetrofitManager.build(baseUrl, timeoutSeconds);
            }
        };
    }

    /**
     * In demo mode this uses the library's default info. Otherwise it reads the current user's
     * bootstrapResponse, which must be non-null with evcApi, etownApi and staticResource present.
     * A null there throws into initialize's catch, and the existing launcher is left unchanged.
     */
    private UserBootstrapInfo createUserBootstrapInfo() {
        UserBootstrapInfo userBootstrapInfo;
        if (isDemoMode) {
            userBootstrapInfo = UserBootstrapInfo.getDefault();
            logBootstrapInfo(userBootstrapInfo, isDemoMode);
        } else {
            userBootstrapInfo = new UserBootstrapInfo();
            userBootstrapInfo.memberId = User.getCurrentUser().getMemberId();

            UtilsKt.logBootstrapResp(User.getCurrentUser().bootstrapResponse, false, "ClassroomAdapter-initialize");
            userBootstrapInfo.webBootstrapUrl = User.getCurrentUser().bootstrapResponse.evcApi.webBootstrapUrl;
            userBootstrapInfo.evcLoggingUrl = User.getCurrentUser().bootstrapResponse.evcApi.loggingUrl;
            userBootstrapInfo.getClientVersionUrl = User.getCurrentUser().bootstrapResponse.evcApi.getClientVersionUrl;

            // When the response lacks a client-version URL, the full response is logged first and
            // then a fixed relative path is used in its place.
            if (userBootstrapInfo.getClientVersionUrl == null) {
                logInvalidClientVersion(userBootstrapInfo.memberId, gson.toJson(User.getCurrentUser().bootstrapResponse));
                userBootstrapInfo.getClientVersionUrl = "/evc15/meeting/api/clientversion";
            }
            userBootstrapInfo.evcTrackingDomain = User.getCurrentUser().bootstrapResponse.etownApi.evcTrackingDomain;
            userBootstrapInfo.behaviorTrackingUrl = User.getCurrentUser().bootstrapResponse.etownApi.behaviorTrackingUrl;
            userBootstrapInfo.classTrackingUrl = User.getCurrentUser().bootstrapResponse.etownApi.classTrackingUrl;
            userBootstrapInfo.visitorTrackingUrl = User.getCurrentUser().bootstrapResponse.etownApi.visitorTrackingUrl;
            userBootstrapInfo.resourceCdnDomain = User.getCurrentUser().bootstrapResponse.staticResource.resourceCdnDomain;
            userBootstrapInfo.webResourceVersionUrl = User.getCurrentUser().bootstrapResponse.staticResource.webResourceVersionUrl;
            logBootstrapInfo(userBootstrapInfo, isDemoMode);
        }
        return userBootstrapInfo;
    }

    /**
     * Sends one record through logCommonFields with the demo flag as the string "true" or "false"
     * and the bootstrap info serialized as JSON.
     */
    private void logBootstrapInfo(UserBootstrapInfo userBootstrapInfo, boolean isDemoMode) {
        HashMap map = new HashMap<>();
        map.put("isDemoMode", isDemoMode ? "true" : "false");
        map.put("UserBootstrapInfo", gson.toJson(userBootstrapInfo));
        map.put("from-src", "initialize EvcLauncher");
        map.put("userID", userBootstrapInfo.memberId);
        UtilsKt.logCommonFields(map);
    }

    private void logInvalidClientVersion(String memberId, String response) {
        HashMap map = new HashMap<>();
        map.put("userID", memberId);
        map.put("UserBootstrapInfo", response);
        map.put("invalidClientVersionUrl", Boolean.TRUE);
        UtilsKt.logCommonFields(map);
    }

    private ClassroomCustomizeHandler createCustomizeHandler() {
        ClassroomCustomizeHandler classroomCustomizeHandler = new ClassroomCustomizeHandler();
        classroomCustomizeHandler.webViewUserAgent = webViewUserAgent;
        return classroomCustomizeHandler;
    }

    /**
     * The launcher is destroyed but its reference is kept, so the next ensureClassroomInitialized
     * rebuilds only if IsAvailable() reports false.
     */
    public void destroy() {
        Log.i(TAG, "destroy evcLauncher, disable demo mode");
        if (evcLauncher != null) {
            evcLauncher.destroy();
        }
        isDemoMode = false;
    }

    public void enableDemoMode() {
        Log.i(TAG, "enableDemoMode");
        // The flag is set before ensureClassroomInitialized, so a launcher built now gets demo
        // bootstrap info. A launcher that is already available is kept and switched by
        // setupDemoMode instead.
        isDemoMode = true;
        ensureClassroomInitialized();
        if (evcLauncher == null) {
            return;
        }
        evcLauncher.setupDemoMode(isDemoMode, EvcDemoSettings.getDefaultFetcher());
    }

    public void ensureClassroomInitialized() {
        Log.i(TAG, "ensureClassroomInitialized");
        // Rebuilds when there is no launcher yet, or when the existing one reports that it is
        // unavailable.
        if (evcLauncher == null || !evcLauncher.IsAvailable()) {
            initialize();
        }
    }

    public static ClassroomAdapter getInstance() {
        if (instance == null) {
            synchronized (ClassroomAdapter.class) {
                if (instance == null) {
                    instance = new ClassroomAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the config from setAppBuildConfigInfo when one was set. Otherwise it builds a new
     * release, non-debug default on each call without storing it, and this needs
     * EFApplication.getContext() to be non-null.
     */
    public AppBuildConfig getAppBuildConfig() {
        if(appBuildConfig != null){
            return appBuildConfig;
        }
        Context context = EFApplication.getContext();
        AppBuildConfig appBuildConfig = new AppBuildConfig();
        appBuildConfig.APPLICATION_ID = context.getPackageName();
        appBuildConfig.BUILD_TYPE = "release";
        appBuildConfig.DEBUG = false;
        appBuildConfig.FLAVOR = "Live";
        appBuildConfig.VERSION_CODE = Utils.getApplicationVersionCode(context);
        appBuildConfig.VERSION_NAME = Utils.getApplicationVersionName(context);
        appBuildConfig.TARGET_APPSTORE = "None";
        appBuildConfig.APP_IDENTIFIER = APP_ID;
        appBuildConfig.APP_TRACKING_IDENTITY_PREFIX = "";
        return appBuildConfig;
    }

    /**
     * Each step sits in one try block: if any factory or build() throws, the error is logged and
     * evcLauncher keeps its previous value. On success the new launcher replaces the old one and
     * is registered with AgoraExtensions.
     */
    public void initialize() {
        try {
            EvcLauncher.Builder builder = new EvcLauncher.Builder(EFApplication.getContext())
                    .setRetrofitProvider(createRetrofitProvider())
                    .setCustomizedClassroomLogger(createClassroomLogger())
                    .setCrashlyticAnswerProxy(createCrashlyticAnswerProxy())
                    .setTextProvider(createTextProvider())
                    .setUserBootstrapInfo(createUserBootstrapInfo())
                    .setEvcDomainFetcher(new EvcDomainFetcher())
                    .setLeakWatchHandler(createLeakWatchHandler())
                    .setExitGLHandler(createExitGLHandler())
                    .setAppBuildConfig(getAppBuildConfig())
                    .setEvcDialogProvider(createDialogProvider())
                    .setTipsInfoProvider(new ClassroomTipsProvider())
                    .setClassroomCustomizeHandler(createCustomizeHandler())
                    .setTrafficStats(AppConfig.enableTrafficeStats(EFApplication.getContext()), AppConfig.showLocalVideo(EFApplication.getContext()));
            EvcLauncher evcLauncher = builder.build();

            this.evcLauncher = evcLauncher;

            AgoraExtensions.registerAgoraEngine(evcLauncher);
        } catch (Exception e) {
            Log.e(TAG, "initialize EvcLauncher failed", e);
        }
    }

    /**
     * This method and the two launch methods below share one pattern: initialize if needed, then
     * skip the launch without any error if no launcher could be built.
     */
    public void launchClassroom(Activity activity, EnterClassParams enterClassParams, int requestCode) {
        ensureClassroomInitialized();
        if (evcLauncher == null) {
            return;
        }
        evcLauncher.launchClassroom(activity, enterClassParams, true, requestCode);
    }

    public void launchClassroomDemo(Activity activity, String classId, boolean renewEnv, int requestCode) {
        ensureClassroomInitialized();
        if (evcLauncher == null) {
            return;
        }
        evcLauncher.launchClassroomDemo(activity, classId, renewEnv, requestCode);
    }

    public void launchTechcheck(Activity activity, TechCheckConfigBase techCheckConfig, int requestCode) {
        ensureClassroomInitialized();
        if (evcLauncher == null) {
            return;
        }
        evcLauncher.launchTechcheck(activity, techCheckConfig, requestCode);
    }

    /**
     * The config is read when initialize builds the launcher, so this must be called before the
     * first build for the values to reach it. isDebug() reads these values from then on.
     */
    public void setAppBuildConfigInfo(String applicationId, String buildType, Boolean isDebug, String flavor, int versionCode, String versionName, String targetAppstore) {
        appBuildConfig = new AppBuildConfig();
        appBuildConfig.APPLICATION_ID = applicationId;
        appBuildConfig.BUILD_TYPE = buildType;
        appBuildConfig.DEBUG = isDebug;
        appBuildConfig.FLAVOR = flavor;
        appBuildConfig.VERSION_CODE = versionCode;
        appBuildConfig.VERSION_NAME = versionName;
        appBuildConfig.TARGET_APPSTORE = targetAppstore;
        appBuildConfig.APP_IDENTIFIER = APP_ID;
        appBuildConfig.APP_TRACKING_IDENTITY_PREFIX = "";
    }

    public void setWebViewUserAgent(String webViewUserAgent) {
        this.webViewUserAgent = webViewUserAgent;
    }

    /**
     * Delegates directly to EvcDemoSettingsManager and does not need a launcher.
     */
    public void showDemoClassSettings(Activity activity) {
        Log.i(TAG, "showDemoClassSettings");
        EvcDemoSettingsManager.showDemoClassSettings(activity);
    }
}
