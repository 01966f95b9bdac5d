/*
 * Process-wide static registry holding the Android context and the pluggable providers and
 * handlers that classroom code reads through static getters. EvcLauncher fills it through the
 * setters. The setters for the context, build config, bootstrap info and domain fetcher throw
 * RuntimeException on missing input, while the dialog, text and tips setters substitute defaults
 * for null. destroy clears only the context, domain fetcher and bootstrap info, plus the current
 * demo state, so the other providers stay registered until replaced.
 */
package com.ef.evc.classroom;

import android.content.Context;

import com.ef.evc.classroom.common.LocalPathResolver;
import com.ef.evc.classroom.demo.EvcDemoState;
import com.ef.evc.classroom.dialogs.EvcDialog;
import com.ef.evc.classroom.dialogs.EvcDialogBase;
import com.ef.evc.classroom.dialogs.IEvcDialogProvider;
import com.ef.evc.classroom.handlers.IEvcDomainFetcher;
import com.ef.evc.classroom.localization.DefaultBlurbTextProvider;
import com.ef.evc.classroom.localization.ITextProvider;
import com.ef.evc.classroom.logs.FMLog;
import com.ef.evc.classroom.logs.ICustomizedClassroomLogger;
import com.ef.evc.classroom.main.IClassroomCallback;
import com.ef.evc.classroom.main.IExitGLHandler;
import com.ef.evc.classroom.main.customize.IClassroomCustomizeHandler;
import com.ef.evc.classroom.main.tipsview.DefaultTipsInfoProvider;
import com.ef.evc.classroom.main.tipsview.ITipsInfoProvider;
import com.ef.evc.classroom.retrofit.IRetrofitProvider;
import com.ef.evc.classroom.tracking.CrashlyticWrapper;
import com.ef.evc.classroom.tracking.ILeakWatchHandler;

public class ClassroomContext {
    private static Context mContext;

    private static ITextProvider mTextProvider;
    private static IEvcDialogProvider mEvcDialogProvider;
    private static ITipsInfoProvider mTipsInfoProvider;
    private static AppBuildConfig mAppBuildConfig;
    private static IEvcDomainFetcher mEvcDomainFetcher;
    private static IRetrofitProvider mRetrofitProvider;
    private static IExitGLHandler mExitGLHandler;
    private static UserBootstrapInfo mUserBootstrapInfo;
    private static ILeakWatchHandler mLeakWatchHandler;
    private static IClassroomCallback mClassroomCallback;
    private static IClassroomCustomizeHandler mClassroomCustomizeHandler;
    /**
     * Written directly by EvcLauncher from the builder; it is false until then.
     */
    public static boolean enableTrafficeStats;
    public static boolean showLocalVideo;

    private static ICustomizedClassroomLogger mLogger;
    private static CrashlyticWrapper.IAnswerProxy mAnswerProxy;

    /**
     * After this runs, EvcLauncher.IsAvailable returns false because the context, bootstrap info
     * and domain fetcher it checks are now null. The text, tips and dialog providers, logger,
     * callbacks and handlers are left in place.
     */
    public static void destroy(){
        FMLog.getInstance().w("ClassroomContext", "destroy");
        mContext = null ;
        mEvcDomainFetcher = null;
        mUserBootstrapInfo = null ;
        EvcDemoState.clearCurrentState();
    }

    public static CrashlyticWrapper.IAnswerProxy getAnswerProxy(){
        return mAnswerProxy;
    }

    public static AppBuildConfig getAppBuildConfig(){
        return mAppBuildConfig;
    }

    public static Context getApplicationContext(){
        return mContext;
    }

    public static IClassroomCallback getClassroomCallback() {
        return mClassroomCallback;
    }

    public static IClassroomCustomizeHandler getClassroomCustomizeHandler() {
        return mClassroomCustomizeHandler;
    }

    public static ICustomizedClassroomLogger getCustomizedClassroomLogger(){
        return mLogger;
    }

    public static IEvcDialogProvider getEvcDialogProvider(){
        return mEvcDialogProvider;
    }

    public static IEvcDomainFetcher getEvcDomainFetcher(){
        return mEvcDomainFetcher;
    }

    public static IExitGLHandler getExitGLHandler(){
        return mExitGLHandler;
    }

    public static ILeakWatchHandler getLeakWatchHandler(){
        return mLeakWatchHandler;
    }

    public static IRetrofitProvider getRetrofitProvider(){
        return mRetrofitProvider;
    }

    public static ITextProvider getTextProvider(){
        return mTextProvider;
    }

    public static ITipsInfoProvider getTipsInfoProvider(){
        return mTipsInfoProvider;
    }

    public static UserBootstrapInfo getUserBootstrapInfo(){
        return mUserBootstrapInfo;
    }

    /**
     * setApplicationContext runs first, so a null context fails with its RuntimeException before
     * getFilesDir is reached. LocalPathResolver then gets the app's internal files directory path
     * as its base.
     */
    public static void init(Context context){
        setApplicationContext(context);
        LocalPathResolver.init(context.getFilesDir().getPath());
    }

    public static void setAnswerProxy(CrashlyticWrapper.IAnswerProxy answerProxy){
        mAnswerProxy = answerProxy;
    }

    /**
     * Rejects a null config and a null or empty APP_IDENTIFIER. EvcLauncher later reads the stored
     * config's DEBUG flag and relies on this null check.
     */
    public static void setAppBuildConfig(AppBuildConfig appBuildConfig){
        if (appBuildConfig == null)
            throw new RuntimeException("AppBuildConfig is required.");
        if (appBuildConfig.APP_IDENTIFIER == null || appBuildConfig.APP_IDENTIFIER.isEmpty())
            throw new RuntimeException("APP_IDENTIFIER is required and length should between 1 and 5.");

        mAppBuildConfig = appBuildConfig;
    }

    public static void setApplicationContext(Context context){
        if (context == null)
            throw new RuntimeException("ApplicationContext is required.");

        mContext = context;
    }

    public static void setClassroomCallback(IClassroomCallback callback) {
        mClassroomCallback = callback;
    }

    public static void setClassroomCustomizeHandler(IClassroomCustomizeHandler handler) {
        mClassroomCustomizeHandler = handler;
    }

    /**
     * init is called on every non-null logger passed in, so registering the same logger twice
     * initializes it twice; passing null clears the logger without any call.
     */
    public static void setCustomizedClassroomLogger(ICustomizedClassroomLogger customizedClassroomLogger) {
        mLogger = customizedClassroomLogger;
        if (customizedClassroomLogger != null) {
            customizedClassroomLogger.init();
        }
    }

    /**
     * After this call the getter never returns null. A null argument installs a provider that
     * builds a new EvcDialog on each request, using the context passed to getEvcDialog rather than
     * the stored application context.
     */
    public static void setEvcDialogProvider(IEvcDialogProvider evcDialogProvider){
        // default IEvcDialogProvider
        if (evcDialogProvider != null) {
            mEvcDialogProvider = evcDialogProvider;
        }else{
            mEvcDialogProvider = new IEvcDialogProvider() {
                @Override
                public EvcDialogBase getEvcDialog(Context mContext) {
                    return new EvcDialog(mContext);
                }
            };
        }
    }

    /**
     * Required in the same way as the bootstrap info; destroy resets it to null.
     */
    public static void setEvcDomainFetcher(IEvcDomainFetcher evcDomainFetcher){
        if (evcDomainFetcher == null)
            throw new RuntimeException("IEvcDomainFetcher is required");

        mEvcDomainFetcher = evcDomainFetcher;
    }

    public static void setExitGLHandler(final IExitGLHandler exitGLHandler){
        mExitGLHandler = exitGLHandler;
    }

    public static void setLeakWatchHandler(ILeakWatchHandler leakWatchHandler){
        mLeakWatchHandler = leakWatchHandler;
    }

    public static void setRetrofitProvider(IRetrofitProvider retrofitProvider){
        mRetrofitProvider = retrofitProvider;
    }

    /**
     * A null argument falls back to the shared DefaultBlurbTextProvider instance, so the getter is
     * non-null once this has run.
     */
    public static void setTextProvider(ITextProvider textProvider) {
        if (textProvider != null) {
            mTextProvider = textProvider;
        }
        else {
            mTextProvider = DefaultBlurbTextProvider.getInstance();
        }
    }

    /**
     * A null argument installs a fresh DefaultTipsInfoProvider, so the getter is non-null
     * afterwards.
     */
    public static void setTipsInfoProvider(ITipsInfoProvider tipsInfoProvider){
        // default ITipsInfoProvider
        if (tipsInfoProvider != null) {
            mTipsInfoProvider = tipsInfoProvider;
        }else {
            mTipsInfoProvider = new DefaultTipsInfoProvider();
        }
    }

    /**
     * A null value throws, so after a successful set the getter returns null again only once
     * destroy has run.
     */
    public static void setUserBootstrapInfo(UserBootstrapInfo userBootstrapInfo){
        if (userBootstrapInfo == null)
            throw new RuntimeException("UserBootstrapInfo is required.");

        mUserBootstrapInfo = userBootstrapInfo;
    }
}
