/*
 * Android Application subclass that sets up process-wide services when the app starts. onCreate
 * turns on StrictMode for debug builds, calls super, then runs initInst. initInst first stores the
 * application context in a static field that getContext() returns to the rest of the app. It then
 * brings up WorkManager, config, the classroom launcher, text blurbs, logging, preferences, local
 * paths, version info and survey subscriptions, and installs the crash handler last. Every later
 * step reads getContext(), so the context assignment must stay first.
 */
package com.ef.evc2015;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.ef.evc.classroom.ClassroomContext;
import com.ef.evc2015.adapter.ClassroomAdapter;
import com.ef.evc2015.blurb.BlurbService;
import com.ef.evc2015.preference.AppPreference;
import com.ef.evc2015.survey.SurveyManager;
import com.ef.evc2015.upgrade.VersionInfoHelper;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.CrashReportHandler;
import com.ef.evc2015.utils.LocalPathResolver;
import com.ef.evc2015.utils.Logger;

/**
 * Main application.
 */
public class EFApplication extends Application {

    private static final String TAG = EFApplication.class.getSimpleName();

    /**
     * Static so that code without a Context can reach the application context through
     * getContext(). It is null until initInst runs.
     */
    private static Context appContext;

    private String getFilesDirPath() {
        return appContext.getApplicationContext().getFilesDir().getPath();
    }

    private void initClassroomContext() {
        // Any failure is logged and swallowed, so startup continues even when the classroom
        // library cannot be prepared.
        try {
            ClassroomContext.init(appContext);
            User user = User.getCurrentUser();
            // The launcher is built only when a logged-in user has both responses. Outside demo
            // mode, building it reads fields of bootstrapResponse.
            if (user.loginResponse != null && user.bootstrapResponse != null) {
                ClassroomAdapter.getInstance().ensureClassroomInitialized();
            }
        } catch (Exception e) {
            Log.e(TAG, "initializeClassroomContext failed.", e);
        }
    }

    private static final String BUGLY_ID_DEV = "YOUR_BUGLY_ID_DEV";
    private static final String BUGLY_ID_LIVE = "YOUR_BUGLY_ID_LIVE";

    private void setCrashReportHandler() {
        // Thread.currentThread() is the thread running onCreate, so only that thread's uncaught
        // exceptions reach CrashReportHandler. The handler receives getContext(), so this call
        // must come after appContext is set.
        Thread.currentThread().setUncaughtExceptionHandler(new CrashReportHandler(getContext()));
    }

    private void enableStrictModeIfDebug() {
        if (isDebug()) {
            StrictMode.enableDefaults();
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Reads DEBUG from ClassroomAdapter's build config. Its built-in default has DEBUG false, so
     * this is true only after setAppBuildConfigInfo has been given true.
     */
    public static boolean isDebug() {
        return ClassroomAdapter.getInstance().getAppBuildConfig().DEBUG;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before any initialization needs them.
        MultiDex.install(base);
    }

    /**
     * Called from onCreate, after super.onCreate().
     */
    public void initInst(Application application) {
        appContext = application.getApplicationContext();
        // Tells the notification poll whether the app is in the foreground.
        application.registerActivityLifecycleCallbacks(AppLifeCycleMonitor.getInstance());

        // WorkManager.initialize may be called only once per process, so initInst must not run
        // twice.
        Configuration conf = new Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO) // Android本地日志级别
                .build();
        // 初始化WorkManager
        WorkManager.initialize(appContext, conf);

        AppConfig.init(appContext);
        initClassroomContext();

        // load static blurb
        BlurbService.getInstance().loadStaticBlurbs(appContext);

        Logger.setEnable(true);
        // Debug-level logging follows the same build-config flag as StrictMode.
        Logger.setEnableDebug(isDebug());

        // generate a instance
        AppPreference.getInstance();
        // Gives LocalPathResolver the app's internal files directory as its base path.
        LocalPathResolver.init(getFilesDirPath());

        // call this method when app start
        VersionInfoHelper.tryInitVersionInfoByUser();
        SurveyManager.subscribe();

        setCrashReportHandler();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        android.util.Log.d(TAG, "onConfigurationChanged, current locale:" + newConfig.locale);
        // Forwards configuration changes such as the locale logged above, so BlurbService can
        // respond to them.
        BlurbService.getInstance().onConfigurationChanged(appContext);
    }

    @Override
    public void onCreate() {
        enableStrictModeIfDebug();

        super.onCreate();
        initInst(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.w(TAG, "onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.d(TAG, "onTerminate");
    }
}
