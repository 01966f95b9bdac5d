package com.ef.evc.classroom;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ef.evc.classroom.common.Utils;
import com.ef.evc.classroom.demo.EvcDemoSettings;
import com.ef.evc.classroom.demo.EvcDemoState;
import com.ef.evc.classroom.dialogs.IEvcDialogProvider;
import com.ef.evc.classroom.handlers.IEvcDomainFetcher;
import com.ef.evc.classroom.localization.DefaultBlurbTextProvider;
import com.ef.evc.classroom.localization.ITextProvider;
import com.ef.evc.classroom.localization.TextProvider;
import com.ef.evc.classroom.logs.ICustomizedClassroomLogger;
import com.ef.evc.classroom.main.EnterClassParams;
import com.ef.evc.classroom.main.IClassroomCallback;
import com.ef.evc.classroom.main.IExitGLHandler;
import com.ef.evc.classroom.main.customize.IClassroomCustomizeHandler;
import com.ef.evc.classroom.main.tipsview.ITipsInfoProvider;
import com.ef.evc.classroom.preference.AppPreference;
import com.ef.evc.classroom.retrofit.IRetrofitProvider;
import com.ef.evc.classroom.rtccheck.RtcCheckActivity;
import com.ef.evc.classroom.rtccheck.TechCheckConfigBase;
import com.ef.evc.classroom.tracking.CrashlyticWrapper;
import com.ef.evc.classroom.tracking.EtownTrackingHelper;
import com.ef.evc.classroom.tracking.ILeakWatchHandler;

public class EvcLauncher {

    /**
     * The context is registered first, then the required bootstrap info and build config. Each
     * required setter throws RuntimeException on a missing value, and a throw partway through
     * leaves the values already set in ClassroomContext in place.
     */
    public EvcLauncher(Builder builder){
        ClassroomContext.init(builder.mContext);
        ClassroomContext.setUserBootstrapInfo(builder.mUserBootstrapInfo);
        ClassroomContext.setAppBuildConfig(builder.mAppBuildConfig);
        ClassroomContext.setExitGLHandler(builder.mExitGLHandler);
        ClassroomContext.setLeakWatchHandler(builder.mLeakWatchHandler);
        ClassroomContext.setRetrofitProvider(builder.mRetrofitProvider);
        ClassroomContext.setCustomizedClassroomLogger(builder.mCustomizedClassroomLogger);
        ClassroomContext.setAnswerProxy(builder.mAnswerProxy);
        ClassroomContext.setTextProvider(builder.mTextProvider);
        ClassroomContext.setEvcDialogProvider(builder.mEvcDialogProvider);
        ClassroomContext.setTipsInfoProvider(builder.mTipsInfoProvider);
        ClassroomContext.setClassroomCustomizeHandler(builder.mClassroomCustomizeHandler);
        ClassroomContext.setEvcDomainFetcher(builder.mEvcDomainFetcher);
        // Both Builder fields are Boolean and are unboxed here. setTrafficStats must therefore
        // have been called with non-null values before build, otherwise this line throws
        // NullPointerException.
        ClassroomContext.enableTrafficeStats = builder.enableTrafficeStats;
        ClassroomContext.showLocalVideo = builder.showLocalVideo;
        ClassroomContext.setClassroomCallback(builder.mClassroomCallback);

        // Logging is switched on unconditionally; only debug logging depends on the build config.
        com.ef.evc.classroom.logs.Logger.setEnable(true);
        // getAppBuildConfig cannot be null here, because setAppBuildConfig above throws on null.
        com.ef.evc.classroom.logs.Logger.setEnableDebug(ClassroomContext.getAppBuildConfig().DEBUG);
        EtownTrackingHelper.tryInitTrackingServiceByUser();

        AppPreference.getInstance();
    }

    /**
     * True only when all seven checked entries are set. After the constructor the text, tips and
     * dialog providers always hold defaults, so in practice this turns false once destroy has
     * cleared the context, bootstrap info and domain fetcher.
     */
    public boolean IsAvailable(){
        return ClassroomContext.getApplicationContext() != null
                && ClassroomContext.getUserBootstrapInfo() != null
                && ClassroomContext.getTextProvider() != null
                && ClassroomContext.getTipsInfoProvider() != null
                && ClassroomContext.getEvcDialogProvider() != null
                && ClassroomContext.getEvcDomainFetcher() != null
                && ClassroomContext.getAppBuildConfig() != null;
    }

    public void destroy(){
        ClassroomContext.destroy();
    }

    public void launchClassroom(Activity context, EnterClassParams param, boolean isReverse, int requestCode){
        Utils.loadMainClassroomActivity(context, new Uri.Builder()
                .scheme(ClassroomConstants.CLASSROOM_URL_SCHEME)
                .authority(ClassroomConstants.CLASSROOM_URL_HOST_CLASSROOM)
                .appendQueryParameter(ClassroomConstants.QUERY_STRING_KEY_ACCESS_KEY, param.accessKey)
                .appendQueryParameter(ClassroomConstants.QUERY_STRING_KEY_TOKEN, param.attendanceToken)
                .appendQueryParameter(ClassroomConstants.QUERY_STRING_KEY_BOOTSTRP, ClassroomContext.getUserBootstrapInfo().getBootstrapUrl(param.evcServerCode))
                .appendQueryParameter(ClassroomConstants.QUERY_STRING_KEY_RESOURCE_PATH, ClassroomContext.getUserBootstrapInfo().getResourceCdnDomain())
                .appendQueryParameter(ClassroomConstants.QUERY_STRING_KEY_LOGGING_URL,ClassroomContext.getUserBootstrapInfo().getEvcLoggingUrl(param.evcServerCode))
                .appendQueryParameter(ClassroomConstants.PARAM_memberId,param.memberId)
                .appendQueryParameter(ClassroomConstants.PARAM_classId,param.classId)
                .appendQueryParameter(ClassroomConstants.PARAM_classType, param.classType)
                .appendQueryParameter(ClassroomConstants.PARAM_academicLevel,param.academicLevel)
                .appendQueryParameter(ClassroomConstants.PARAM_serverCode,param.evcServerCode)
                .build().toString(),isReverse, requestCode);
    }

    /**
     * Utils.launchClassroomDemo takes requestCode before isReverse, the reverse of this method's
     * order and of loadMainClassroomActivity, so keep the argument swap when editing.
     */
    public void launchClassroomDemo(Activity context, String demoId, boolean isReverse, int requestCode){
        Utils.launchClassroomDemo(context, demoId, requestCode, isReverse);
    }

    public void launchTechcheck(Activity context, TechCheckConfigBase config, int requestCode){
        RtcCheckActivity.Companion.start(context, config, requestCode);
    }

    public void reloadDefaultCultureCode() {
        DefaultBlurbTextProvider.getInstance().reloadDefaultCultureCode();
    }

    /**
     * Sets the culture on the TextProvider singleton, not on the provider registered in
     * ClassroomContext. A custom ITextProvider given to the builder is not reached through this
     * call unless it is that same singleton.
     */
    public void setCultureCode(String cultureCode){
        TextProvider.getInstance().setCultureCode(cultureCode);
    }

    /**
     * Writes the flag and the fetcher into whatever EvcDemoState.current() returns at call time.
     */
    public void setupDemoMode(boolean isDemo, EvcDemoSettings.IEvcDemoSettingsFetcher evcDemoSettingsFetcher) {
        EvcDemoState.current().isDemoModeEnabled = isDemo;
        EvcDemoState.current().setEvcDemoSettingsFetcher(evcDemoSettingsFetcher);
    }

    /**
     * Only the context is fixed at construction. Every setter just stores its argument and returns
     * this for chaining, and no validation happens until build runs the EvcLauncher constructor.
     */
    public static class Builder {
        private final Context mContext;
        private IExitGLHandler mExitGLHandler;
        private ILeakWatchHandler mLeakWatchHandler;
        private IRetrofitProvider mRetrofitProvider;
        private UserBootstrapInfo mUserBootstrapInfo;
        private AppBuildConfig mAppBuildConfig;
        private ICustomizedClassroomLogger mCustomizedClassroomLogger ;
        private CrashlyticWrapper.IAnswerProxy mAnswerProxy;
        private ITextProvider mTextProvider;
        private IEvcDialogProvider mEvcDialogProvider;
        private ITipsInfoProvider mTipsInfoProvider;
        private IEvcDomainFetcher mEvcDomainFetcher;
        private IClassroomCustomizeHandler mClassroomCustomizeHandler;
        /**
         * Boxed, so both stay null unless setTrafficStats is called; see the unboxing in the
         * EvcLauncher constructor.
         */
        private Boolean enableTrafficeStats;
        private Boolean showLocalVideo;
        private IClassroomCallback mClassroomCallback;

        public Builder(Context context){
            mContext = context;
        }

        /**
         * A RuntimeException for a missing required value in the constructor surfaces here. The
         * throws Exception clause makes callers handle a checked exception, even though the
         * constructor itself throws only unchecked ones.
         */
        public EvcLauncher build() throws Exception{
            return new EvcLauncher(this);
        }

        public Builder setAppBuildConfig(AppBuildConfig appBuildConfig) {
            mAppBuildConfig = appBuildConfig;
            return this;
        }

        public Builder setClassroomCallback(IClassroomCallback classroomCallback) {
            this.mClassroomCallback = classroomCallback;
            return this;
        }

        public Builder setClassroomCustomizeHandler(IClassroomCustomizeHandler handler) {
            this.mClassroomCustomizeHandler = handler;
            return this;
        }

        public Builder setCrashlyticAnswerProxy(CrashlyticWrapper.IAnswerProxy answerProxy){
            mAnswerProxy = answerProxy;
            return this;
        }

        public Builder setCustomizedClassroomLogger(ICustomizedClassroomLogger logger) {
            mCustomizedClassroomLogger = logger;
            return this;
        }

        public Builder setEvcDialogProvider(IEvcDialogProvider evcDialogProvider) {
            mEvcDialogProvider = evcDialogProvider;
            return this;
        }

        public Builder setEvcDomainFetcher(IEvcDomainFetcher evcDomainFetcher){
            mEvcDomainFetcher = evcDomainFetcher;
            return this;
        }

        public Builder setExitGLHandler(IExitGLHandler exitGLHandler) {
            mExitGLHandler = exitGLHandler;
            return this;
        }

        public Builder setLeakWatchHandler(ILeakWatchHandler leakWatchHandler) {
            mLeakWatchHandler = leakWatchHandler;
            return this;
        }

        public Builder setRetrofitProvider(IRetrofitProvider retrofitProvider) {
            mRetrofitProvider = retrofitProvider;
            return this;
        }

        public Builder setTextProvider(ITextProvider textProvider) {
            mTextProvider = textProvider;
            return this;
        }

        public Builder setTipsInfoProvider(ITipsInfoProvider tipsInfoProvider){
            mTipsInfoProvider = tipsInfoProvider;
            return this;
        }

        public Builder setTrafficStats(Boolean enableTrafficeStats, Boolean showLocalVideo){
            this.enableTrafficeStats = enableTrafficeStats;
            this.showLocalVideo=showLocalVideo;
            return this;
        }

        public Builder setUserBootstrapInfo(UserBootstrapInfo userBootstrapInfo) {
            mUserBootstrapInfo = userBootstrapInfo;
            return this;
        }
    }
}
