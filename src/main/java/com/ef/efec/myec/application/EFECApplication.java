/*
 * Acts as the process-wide hub that the rest of the app reaches through getInstance. On creation
 * it makes the working directory, derives screen scale values, prepares an activity stack and
 * registers with EventBus. When an AuthenticatedEvent arrives, it restores serialized objects from
 * preference storage into the static UserSessionData holders; an AuthInvalidatedEvent wipes them.
 * System message beans are scanned by message type to fill the upgrade, free club and online OC
 * holders. init must run before any method that touches applicationContext, since nearly all of
 * them dereference it.
 */
package com.ef.efec.myec.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.event.AuthInvalidatedEvent;
import com.ef.core.basecomponent.event.AuthenticatedEvent;
import com.ef.core.basecomponent.event.LanguageChangedEvent;
import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.core.basecomponent.model.InvalidReason;
import com.ef.core.basecomponent.service.ILanguageService;
import com.ef.efec.myec.R;
import com.ef.efec.myec.global.BookingFilterSettingsData;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.NativeBackupBlurbResource;
import com.ef.efec.myec.global.UserDefinedLanguage;
import com.ef.efec.myec.global.UserSessionDataApkOptionalUpgrade;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataCultureCodeMap;
import com.ef.efec.myec.global.UserSessionDataFreeClubEntitled;
import com.ef.efec.myec.global.UserSessionDataLogin;
import com.ef.efec.myec.global.UserSessionDataOnlineOcPDF;
import com.ef.efec.myec.global.UserSessionDataOnlineOcVideo;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.global.UserShowCenterDistanceOption;
import com.ef.efec.myec.language.EcLanguageService;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.Bootstrap;
import com.ef.efec.myec.service.MainService;
import com.ef.efec.myec.servicebean.LoginLoadCultureMapResponseBean;
import com.ef.efec.myec.servicebean.LoginLoadResourceMapResponseBean;
import com.ef.efec.myec.servicebean.LoginLoadStudentContextResponseBean;
import com.ef.efec.myec.servicebean.LoginResponseBean;
import com.ef.efec.myec.servicebean.SystemMessageResponseBean;
import com.ef.efec.myec.utils.FileUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.SerializeUtil;
import com.ef.efec.myec.utils.SpUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EFECApplication 应用程序
 *
 */

public class EFECApplication extends Application {
    /**
     * Log tag prefix; most log calls append an underscore and the method name, for example TAG +
     * "_initCultureMap".
     */
    private static final String TAG = EFECApplication.class.getSimpleName();
    /**
     * Singleton reference, assigned inside init. It stays null until onCreate or initInst has run,
     * so getInstance can return null very early in startup.
     */
    private static EFECApplication instance = null;
    /**
     * Set to true by handleLanguageEvent and changed otherwise only through setLanguageChanging;
     * callers read it with isLanguageChanging.
     */
    private boolean languageChanging = false;
    /**
     * Static copy of the application context, assigned in init. Methods such as getCountry,
     * getLanguage and the SpUtil accessors dereference it directly, so calling them before init
     * throws a NullPointerException.
     */
    public static Context applicationContext;
    public static int height;
    /**
     * The three scale values below are derived in init from the screen pixel width against a
     * 750-pixel base.
     */
    public static double margin10;
    public static double margin20;
    /**
     * Worked example: a 1080-pixel-wide screen gives rate 1080 / 750 = 1.44, so margin20 is 28.8
     * and margin10 is 14.4.
     */
    public static double rate;
    public static double screenWidth;
    public static int width;
    /**
     * Activities enter through pushActivity and leave through removeActivity; getTopActivity peeks
     * the most recently pushed one.
     */
    private Stack<Activity> activityStack;
    /**
     * Set to true at the start of init.
     */
    private static volatile boolean initialized = false;
    /**
     * Volatile because the event handlers write it on the main thread while getAuthInfo may be
     * called from any thread; it is null before authentication and after logout.
     */
    private volatile AuthInfo authInfo;
    /**
     * Created lazily by getLanguageService on the first call.
     */
    private ILanguageService<LoginLoadResourceMapResponseBean> languageService;

    /**
     * Returns whatever init last stored; there is no lazy creation here, so callers must tolerate
     * null before startup has finished.
     */
    public synchronized static EFECApplication getInstance() {
        return instance;
    }

    /**
     * Builds and initializes an instance only when none exists yet; later calls ignore the app
     * argument and return the existing singleton. Being synchronized on the class, concurrent
     * first calls still produce a single instance.
     */
    public static synchronized EFECApplication initInst(Application app) {
        // When onCreate has already run, instance is set, so this branch is skipped and the
        // framework-created object is returned.
        if (instance == null) {
            instance = new EFECApplication();
            instance.init(app);
        }
        return instance;
    }

    /**
     * Wipes everything tied to the logged-in user. It resets the backend, drops the login and
     * student context flags, overwrites both persisted objects with a serialized null, clears the
     * booking filter cache, empties the saved domain so the next initFromSavedData falls back to
     * R.string.hostname, deletes the files under the base path and resets the student context
     * holder. Culture map, blurb resources and remote images are left in place.
     */
    private void clearLoginSessionData() {
        BackEnd.getInstance().reset();

        // Clearing these two flags makes getLoginState report false straight away, even before the
        // slower storage cleanup below finishes.
        UserSessionDataLogin.bInitiated = false;
        UserSessionDataStudentContext.bInitiated = false;
        UserSessionDataStudentContext.userUploadAvatar = false;
        // 从本地偏好清除用户数据
        saveObjectPermanently(applicationContext, null, "login_login_data");
        // Same null-overwrite as the previous line, applied to the student context key that
        // initFromSavedData reads back on the next authentication.
        saveObjectPermanently(applicationContext, null, "login_student_context_data");
        // 清除预约过滤器设置
        clearBookingFilterSettings();
        // 清除本地存储域名备份
        SpUtil.saveSP(applicationContext, "relocated_domain_name", "");
        // 清除用户存储内容
        cleanupUserExternalStorageData();
        // 清除本地Session信息
        UserSessionDataStudentContext.reset();
    }

    /**
     * Resets the optional upgrade holder to empty strings rather than null, and marks it not
     * initiated.
     */
    private void clearApkUpgradeData() {
        UserSessionDataApkOptionalUpgrade.version = "";
        UserSessionDataApkOptionalUpgrade.url = "";
        UserSessionDataApkOptionalUpgrade.text = "";
        UserSessionDataApkOptionalUpgrade.bInitiated = false;
    }

    /**
     * Resets the free club holder to an empty text and clears its flag.
     */
    private void clearFreeClubData() {
        UserSessionDataFreeClubEntitled.text = "";
        UserSessionDataFreeClubEntitled.bInitiated = false;
    }

    /**
     * Resets the online OC PDF holder to an empty url and clears its flag.
     */
    private void clearOnlineOcPdfData() {
        UserSessionDataOnlineOcPDF.url = "";
        UserSessionDataOnlineOcPDF.bInitiated = false;
    }

    /**
     * Resets the online OC video holder to an empty url and clears its flag.
     */
    private void clearOnlineOcVideoData() {
        UserSessionDataOnlineOcVideo.url = "";
        UserSessionDataOnlineOcVideo.bInitiated = false;
    }

    /**
     * Creates the working directory at Constants.BASE_PATH; cleanupUserExternalStorageData later
     * deletes the contents of this same path on logout.
     */
    private void createBaseDirectory() {
        FileUtil.createDir(Constants.BASE_PATH);
    }

    /**
     * Region part of the current configuration locale, for example "CN" for zh_CN; it is an empty
     * string when the locale carries no region.
     */
    private String getCountry() {
        Locale locale = applicationContext.getResources().getConfiguration().locale;
        return locale.getCountry();
    }

    /**
     * Loads the bundled default culture map, persists it under login_culture_map_data and installs
     * it into UserSessionDataCultureCodeMap. Gson returns null for empty input, which is caught by
     * the check below; the body itself is used without a null check.
     */
    private void initCultureMapFromAssets() {
        String cultureMapData = FileUtil.getJsonFromAssets(applicationContext, "settings/default_language_map.json");
        LoginLoadCultureMapResponseBean responseBean = new Gson().fromJson(cultureMapData, LoginLoadCultureMapResponseBean.class);
        if (responseBean == null) {
            LogCat.e(TAG + "_initCultureMapFromFile", "Failed to parse JSON data!!!");
            return;
        }
        // The map may be null; it is still saved and passed on, and initCultureMap then marks the
        // culture map as not initiated.
        Map<String, String> cultureMapSource = responseBean.getBody().getMap();
        if (cultureMapSource != null) {
            for (String key : cultureMapSource.keySet()) {
                LogCat.e(TAG + "_initCultureMapFromFile", "key = " + key + " cultureCode = " + cultureMapSource.get(key));
            }
        }
        // Because this overwrites the stored key, the later read of login_culture_map_data in
        // initFromSavedData gets back this bundled map.
        saveObjectPermanently(applicationContext, cultureMapSource, "login_culture_map_data");
        initCultureMap(cultureMapSource);
    }

    /**
     * Rebuilds the in-memory session from persisted data, in a fixed order: backend domain first,
     * then the culture map and supported language list, then the native fallback strings, and
     * finally each serialized object read back and pushed into its holder. It is called from
     * handleAuthentication right after the new domain has been saved.
     */
    private void initFromSavedData() {
        Context iContext = this.applicationContext;

        // Domain precedence: the saved relocated_domain_name wins, and R.string.hostname is used
        // only when that value is empty. Since handleAuthentication saves the https address first,
        // that address is what normally lands here.
        BackEnd.getInstance().SERVER_URL_DOMAIN_NAME =
                SpUtil.getSP(this.applicationContext, "relocated_domain_name");
        LogCat.e(TAG + "_init", "Relocated domain name = " + BackEnd.getInstance().SERVER_URL_DOMAIN_NAME);
        if (TextUtils.isEmpty(BackEnd.getInstance().SERVER_URL_DOMAIN_NAME)) {
            BackEnd.getInstance().SERVER_URL_DOMAIN_NAME = iContext.getString(R.string.hostname);
        }
        LogCat.e(TAG + "_init", "Relocated domain name = " + BackEnd.getInstance().SERVER_URL_DOMAIN_NAME);

        // 初始化用户定义语言
        initCultureMapFromAssets();
        // The list of supported languages is rebuilt from scratch on every call, so repeated
        // authentications do not add duplicates.
        initSupportedUserDefinedLanguages();

        // 初始化本地语言包备分
        Map<String, String> nativeBlurbResourceMap = initNativeBlurbResourceMap();
        // The fallback strings come from local resources, so they are available even when no
        // server blurb map has been stored.
        initNativeBackupBlurbResource(nativeBlurbResourceMap);

        // 恢复存储数据
        LoginResponseBean loginLoadBean = (LoginResponseBean) readObjectFromSP(
                iContext, "login_login_data");
        // Each key must hold an object of the type cast here; readObjectFromSP returns null when a
        // key cannot be read, and each init method below treats null as absent data.
        Map<String, String> cultureMap = (Map<String, String>) readObjectFromSP(
                iContext, "login_culture_map_data");
        Map<String, String> blurbResourceMap = (Map<String, String>) readObjectFromSP(
                iContext, "login_resource_map_data");
        Map<String, String> remoteImagesMap = (Map<String, String>) readObjectFromSP(
                iContext, "login_remote_image_data");
        LoginLoadStudentContextResponseBean studentContextBean = (LoginLoadStudentContextResponseBean) readObjectFromSP(
                iContext, "login_student_context_data");
        SystemMessageResponseBean systemMessageBean = (SystemMessageResponseBean) readObjectFromSP(
                iContext, "login_system_message_data");

        // 初始化用户存储数据
        initUserSessionData(loginLoadBean);
        // The culture map read back here is the bundled one just saved by
        // initCultureMapFromAssets.
        initCultureMap(cultureMap);
        initBlurbResource(blurbResourceMap);
        initRemoteImages(remoteImagesMap);
        initStudentContextData(studentContextBean);
        // The same system message bean feeds three handlers; each one scans for its own message
        // type and clears its own holder when that type is missing or the bean is null.
        initFreeClubEntitled(systemMessageBean);
        initOnlineOcVideo(systemMessageBean);
        initOnlineOcPDF(systemMessageBean);
    }

    /**
     * Tests whether the current locale's name, written in that same language, begins with the
     * Chinese word for Chinese. For zh_CN the display name is "中文 (中国)", which matches; en_US
     * gives "English (United States)", which does not. Upper-casing the first character has no
     * effect on Chinese characters. In init its result is only logged.
     */
    private Boolean isSystemLanguageChinese() {
        Boolean iRst = false;
        Configuration searchConfiguration = this.applicationContext.getResources().getConfiguration();
        Locale searchLocale = searchConfiguration.locale;
        String languageString = searchLocale.getDisplayName(searchLocale);
        // Requires at least two characters before building the capitalized copy.
        if (languageString != null && languageString.length() > 1) {
            LogCat.e(TAG + "_isZhCn", "locale = " + languageString);
            StringBuilder newStr = new StringBuilder();
            newStr.append(Character.toUpperCase(languageString.charAt(0)));
            newStr.append(languageString.substring(1));
            String speNewStr = newStr.toString();
            if (speNewStr.startsWith("中文")) {
                iRst = true;
            }
        }
        return iRst;
    }

    /**
     * handleLogout passes false, so a logout clears data without relaunching the app.
     */
    private void clearSessionOptionalRestart(boolean restart) {
        clearLoginSessionData();
        if (restart) {
            restartApplication();
        }
    }

    /**
     * Applies a Configuration set to defaults, so values such as font scale return to 1 and any
     * earlier override is discarded. init runs this before it reads and logs the locale and host
     * names.
     */
    private void resetDisplayConfiguration() {
        Resources res = this.applicationContext.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Builds a culture code from the system locale and asks UserDefinedLanguage to check it. Only
     * Chinese and Indonesian get a region suffix: zh with CN gives "zh-CN" and id with ID gives
     * "id-ID", while en with US stays "en". These forms match the keys registered in
     * initSupportedUserDefinedLanguages.
     */
    public int checkSystemLanguageSupported() {
        String lang = this.getLanguage();
        String country = this.getCountry();

        String cultureCode = lang;
        if ("zh".equals(lang) || "id".equals(lang) || "in".equals(lang)) {
            if (!TextUtils.isEmpty(country)) {
                cultureCode += "-" + country;
            }
        }
        return UserDefinedLanguage.checkCultureCodeSupported(cultureCode);
    }

    /**
     * cleanupUserExternalStorageData 清理用户存储数据
     */
    public void cleanupUserExternalStorageData() {
        // The delete result is only logged; clearLoginSessionData carries on with its remaining
        // steps either way.
        boolean bDeleteRst = FileUtil.delAllFile(Constants.BASE_PATH);
        if (bDeleteRst) {
            LogCat.e(TAG + "_cleanupUserExternalStorageData", "-- Clean user external data SUCCESS --");
        } else {
            LogCat.e(TAG + "_cleanupUserExternalStorageData", "-- Clean user external data FAILED !! --");
        }
    }

    /**
     * clearRelatedCachedDataOnLanguageSwitched 清理语言切换相关数据
     */
    public void clearRelatedCachedDataOnLanguageSwitched() {
        // 清除预约过滤器设置
        clearBookingFilterSettings();
    }

    /**
     * Drops both the last update time and the cached filter settings; this runs on logout and on a
     * language switch.
     */
    private void clearBookingFilterSettings() {
        BookingFilterSettingsData.latestUpdateDate = null;
        BookingFilterSettingsData.filterSettingsData = null;
    }
    /**
     * Calls finish on each stacked activity from the bottom up and stops at the first null entry.
     * The entries are not removed here; removeActivity is the method that takes them off the
     * stack.
     */
    public void finishAllActivity() {
        if (null != activityStack) {
            int size = activityStack.size();
            for (int i = 0; i < size; i++) {
                Activity activity = activityStack.get(i);
                if (activity == null) {
                    break;
                }
                activity.finish();
            }
        }
        LogCat.e(TAG + "_finishAllActivity", "All activities removed from stack");
    }

    /**
     * Kills the current process at once, so no later cleanup in this class runs, including
     * stopMainService.
     */
    public void forceExitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Flags 0 requests only the basic package info. An empty string is returned when the version
     * name is null or empty, or when any exception occurs, such as a missing package.
     */
    public String getAppVersionName() {
        try {
            // ---get the package info---
            PackageManager pm = applicationContext.getPackageManager();
            String packageName = applicationContext.getPackageName();
            int flags = 0;
            PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
            String versionName = packageInfo.versionName;
            if (null != versionName && versionName.length() > 0) {
                return versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Null before the first AuthenticatedEvent and again after handleLogout.
     */
    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    /**
     * Java reports Indonesian with the legacy code "in", so it is normalized to "id"; an id_ID
     * locale therefore yields "id".
     */
    public String getLanguage() {
        Locale locale = this.applicationContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("in".equals(language)) {
            language = "id";
        }
        return language;
    }

    /**
     * Looks the key up in the culture map installed by initCultureMap; the result is logged and
     * returned unchanged, so it can be null when the key is absent.
     */
    public String getLanguageCodeForWeb(String key) {
        LogCat.e(TAG + "_getLanguageCodeForWeb", "key = " + key);
        String languageCode = UserSessionDataCultureCodeMap.getStringByKey(key);
        LogCat.e(TAG + "_getLanguageCodeForWeb", "languageCode = " + languageCode);
        return languageCode;
    }

    /**
     * Lazily creates the language service on the first call; synchronized so concurrent callers
     * share one instance. applicationContext must already be set.
     */
    public synchronized ILanguageService<LoginLoadResourceMapResponseBean> getLanguageService() {
        if (null == languageService) {
            languageService = new EcLanguageService(new Bootstrap(applicationContext));
        }
        return languageService;
    }

    /**
     * Logged in means that the login data, blurb resources and student context have all been
     * initiated. The culture map flag is logged but does not affect the result.
     */
    public boolean getLoginState() {
        LogCat.e(TAG + "_getLoginState", "CultureCodeMap.bInitiated = " + UserSessionDataCultureCodeMap.bInitiated);
        LogCat.e(TAG + "_getLoginState", "UserSessionData.bInitiated = " + UserSessionDataLogin.bInitiated);
        LogCat.e(TAG + "_getLoginState", "BlurbResource.bInitiated = " + UserSessionDataBlurbResource.bInitiated);
        LogCat.e(TAG + "_getLoginState", "StudentContext.bInitiated = " + UserSessionDataStudentContext.bInitiated);
        return (UserSessionDataLogin.bInitiated
                && UserSessionDataBlurbResource.bInitiated
                && UserSessionDataStudentContext.bInitiated);
    }

    /**
     * Falls back to the Application's own getString when the static context has not been assigned
     * yet.
     */
    @NonNull
    public String getStringById(@StringRes int resId) {
        if (applicationContext != null) {
            return applicationContext.getString(resId);
        }
        return super.getString(resId);
    }

    /**
     * Stack.peek throws EmptyStackException on an empty stack; that case is caught and returns
     * null, as does an uninitialized stack.
     */
    public Activity getTopActivity() {
        if (null != activityStack) {
            try {
                return activityStack.peek();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads the preference stored by saveUserCenterDistanceOption under the same key.
     */
    public String getUserCenterDistanceOption() {
        return SpUtil.getSP(applicationContext, UserShowCenterDistanceOption.SHOW_CENTER_DISTANCE);
    }

    /**
     * Paired with saveUserLegalNeedAgree; the value when nothing was saved depends on SpUtil.
     */
    public boolean getUserLegalNeedAgree() {
        return SpUtil.getBooleanSp(applicationContext, "legal_need_agree");
    }

    /**
     * Paired with saveUserLegalPageVisible under the key "legal_page_visible".
     */
    public boolean getUserLegalPageVisible() {
        return SpUtil.getBooleanSp(applicationContext, "legal_page_visible");
    }

    /**
     * Written by saveUserSetLanguageCultureCode, including when handleLanguageEvent sees a
     * different code.
     */
    public String getUserSetLanguageCultureCode() {
        return SpUtil.getSP(applicationContext, "user_set_language_culture_code");
    }

    /**
     * Paired with saveUserSetLanguageType under the key "user_set_language_type".
     */
    public int getUserSetLanguageType() {
        return SpUtil.getIntSP(applicationContext, "user_set_language_type");
    }

    /**
     * Runs on the main thread for each AuthenticatedEvent. It stores the auth info, saves its
     * https address as the relocated domain, rebuilds the session from stored data, then persists
     * and applies login data built from the new auth info. Saving the domain must come before
     * initFromSavedData, because that method reads it back. Applying the fresh login bean last
     * replaces whatever older login data initFromSavedData restored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAuthentication(AuthenticatedEvent event) {
        LogCat.e(TAG, ">>> authenticated ");
        authInfo = event.getAuthInfo();
        String https = authInfo.getHttps();
        if(!https.startsWith("https")) {
            https = "https://" + https;
        }
        LogCat.w(TAG, String.format("secure=%s", https));
        SpUtil.saveSP(applicationContext,"relocated_domain_name",https);

        initFromSavedData();

        LoginResponseBean loginLoadBean = LoginResponseBean.from(this.authInfo);

        // Persisting the new bean means the next initFromSavedData restores this login rather than
        // an older one.
        saveObjectPermanently(applicationContext, loginLoadBean, "login_login_data");

        initUserSessionData(loginLoadBean);

    }

    /**
     * Saves the new culture code only when it differs, ignoring case, from the stored one; "zh-cn"
     * against a stored "zh-CN" therefore skips the write. The changing flag is set either way and
     * stays set until setLanguageChanging clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLanguageEvent(LanguageChangedEvent event){
        String cultureCode = event.getCultureCode();
        if(!cultureCode.equalsIgnoreCase(getUserSetLanguageCultureCode())) {
            saveUserSetLanguageCultureCode(cultureCode);
        }
        languageChanging = true;
    }

    /**
     * Clears the auth info and all session data without restarting the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogout(AuthInvalidatedEvent event) {
        LogCat.e(TAG, ">>> auth invalidated");
        authInfo = null;
        clearSessionOptionalRestart(false);
    }

    /**
     * Prepares the singleton: it records the context and itself as instance, creates the working
     * directory, derives the scale values, creates the activity stack if it is absent, resets the
     * display configuration, logs the environment and registers for events. EventBus rejects
     * registering the same subscriber twice, so init must run only once per object.
     */
    public void init(Application app) {
        initialized = true;

        // Assigned through this, but the field is static, so every instance shares this context.
        this.applicationContext = app.getApplicationContext();

        // When called from onCreate, this makes the framework-created Application the singleton
        // that getInstance returns.
        instance = this;

        // 创建程序工作目录
        createBaseDirectory();

        // 获取屏幕尺寸
        DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // screenWidth is a double, so this is floating-point division; a 720-pixel width gives a
        // rate of 0.96.
        rate = screenWidth / 750;
        margin20 = 20 * rate;
        margin10 = 10 * rate;

        // 创建 Activity 堆栈
        if (null == activityStack) {
            activityStack = new Stack<>();
        }

        // Runs before the resource strings below are read, so they resolve against the reset
        // configuration.
        resetDisplayConfiguration();
        Resources resources = applicationContext.getResources();

        LogCat.e(TAG, "environment_hostname = " + resources.getString(R.string.hostname));
        LogCat.e(TAG, "environment_secure_hostname = " + resources.getString(R.string.secure_hostname));
        LogCat.e(TAG, "Language = " + getLanguage());
        LogCat.e(TAG, "Country = " + getCountry());
        LogCat.e(TAG, "Language is Chinese? " + this.isSystemLanguageChinese());

        // After registration the three @Subscribe handlers start receiving authentication,
        // language and invalidation events.
        EventBus.getDefault().register(this);
    }

    /**
     * Looks for the first message of type NewVersion and copies its version, url and text into
     * UserSessionDataApkOptionalUpgrade, returning true. A null bean, body or message list, a
     * missing type, or an exception from getData clears the holder and returns false. When the
     * data map is null, the flag is still set but the earlier strings are kept. Each of the three
     * keys must be present in data.
     */
    public boolean initApkOptionalUpgradeData(SystemMessageResponseBean responseBean) {
        boolean bInitRst = false;

        if (responseBean == null) {
            LogCat.e(TAG + "_initApkOptionalUpgradeData", "No System Message Data found.");
            clearApkUpgradeData();
            return bInitRst;
        }

        SystemMessageResponseBean.Body body = responseBean.getBody();
        if (body == null) {
            LogCat.e(TAG + "_initApkOptionalUpgradeData", "--> Respond data is null.");
            clearApkUpgradeData();
            return bInitRst;
        }

        List<SystemMessageResponseBean.Body.Message> messageList = body.getMessages();
        if (messageList == null || messageList.size() <= 0) {
            LogCat.e(TAG + "_initApkOptionalUpgradeData", "--> Message list is null.");
            clearApkUpgradeData();
            return bInitRst;
        }

        boolean bHasVersion = false;
        // The first matching message wins; the break skips any later NewVersion entries.
        for (SystemMessageResponseBean.Body.Message message : messageList) {
            if ("NewVersion".equals(message.getType())) {
                bHasVersion = true;
                Map<String, Object> data;

                try {
                    // Any exception here is handled by clearing the data and returning false.
                    data = message.getData();
                } catch (Exception e) {
                    LogCat.e(TAG + "_initApkOptionalUpgradeData", "Object data casting error");
                    clearApkUpgradeData();
                    e.printStackTrace();
                    return bInitRst;
                }

                if (data != null) {
                    UserSessionDataApkOptionalUpgrade.version = data.get("version").toString();
                    UserSessionDataApkOptionalUpgrade.url = data.get("url").toString();
                    UserSessionDataApkOptionalUpgrade.text = data.get("text").toString();
                }
                UserSessionDataApkOptionalUpgrade.bInitiated = true;
                bInitRst = true;
                break;
            }
        }

        // Reached with bHasVersion true only after a successful match, in which case bInitRst is
        // already true.
        if (!bHasVersion) {
            LogCat.e(TAG + "_initApkOptionalUpgradeData", "--> New Version tag not found.");
            clearApkUpgradeData();
            return bInitRst;
        }

        return bInitRst;
    }

    /**
     * Stores the map reference itself. On null only the flag is cleared, so a previously installed
     * map stays reachable.
     */
    public void initBlurbResource(Map<String, String> resourceMap) {
        if (resourceMap == null) {
            LogCat.e(TAG + "_initBlurbResource", "No Blurb Resource found.");
            UserSessionDataBlurbResource.bInitiated = false;
            return;
        }
        LogCat.e(TAG + "_initBlurbResource", "Init Blurb Resource with saved data");
        UserSessionDataBlurbResource.resourceMap = resourceMap;
        UserSessionDataBlurbResource.bInitiated = true;
    }

    /**
     * Same pattern as initBlurbResource: a null map clears the flag but keeps the old map.
     */
    public void initCultureMap(Map<String, String> cultureMap) {
        if (cultureMap == null) {
            LogCat.e(TAG + "_initCultureMap", "No Culture Map found.");
            UserSessionDataCultureCodeMap.bInitiated = false;
            return;
        }
        LogCat.e(TAG + "_initCultureMap", "Init Culture Map with saved data");
        UserSessionDataCultureCodeMap.cultureMap = cultureMap;
        UserSessionDataCultureCodeMap.bInitiated = true;
    }

    /**
     * Same scan as initApkOptionalUpgradeData, but for the first CalendarOfflineTip message,
     * copying only its text. bHasVersion here means that the tip type was found. On a match it
     * returns true even when data is null, and the text key must be present otherwise.
     */
    public boolean initFreeClubEntitled(SystemMessageResponseBean responseBean) {
        boolean bInitRst = false;

        if (responseBean == null) {
            LogCat.e(TAG + "_initFreeClubEntitled", "No System Message Data found.");
            clearFreeClubData();
            return bInitRst;
        }

        SystemMessageResponseBean.Body body = responseBean.getBody();
        if (body == null) {
            LogCat.e(TAG + "_initFreeClubEntitled", "--> Respond data is null.");
            clearFreeClubData();
            return bInitRst;
        }

        List<SystemMessageResponseBean.Body.Message> messageList = body.getMessages();
        if (messageList == null || messageList.size() <= 0) {
            LogCat.e(TAG + "_initFreeClubEntitled", "--> Message list is null.");
            clearFreeClubData();
            return bInitRst;
        }

        boolean bHasVersion = false;
        for (SystemMessageResponseBean.Body.Message message : messageList) {
            if ("CalendarOfflineTip".equals(message.getType())) {
                bHasVersion = true;
                Map<String, Object> data;

                try {
                    data = message.getData();
                } catch (Exception e) {
                    LogCat.e(TAG + "_initFreeClubEntitled", "Object data casting error");
                    clearFreeClubData();
                    e.printStackTrace();
                    return bInitRst;
                }

                if (data != null) {
                    UserSessionDataFreeClubEntitled.text = data.get("text").toString();
                }
                UserSessionDataFreeClubEntitled.bInitiated = true;
                bInitRst = true;
                break;
            }
        }

        if (!bHasVersion) {
            LogCat.e(TAG + "_initFreeClubEntitled", "--> CalendarOfflineTip tag not found.");
            clearFreeClubData();
            return bInitRst;
        }

        return bInitRst;
    }

    /**
     * Installs the locally built fallback strings; on null only the flag is cleared.
     */
    public void initNativeBackupBlurbResource(Map<String, String> resourceMap) {
        if (resourceMap == null) {
            LogCat.e(TAG + "_initNativeBackupBlurbResource", "No Blurb Resource found.");
            NativeBackupBlurbResource.bInitiated = false;
            return;
        }
        LogCat.e(TAG + "_initNativeBackupBlurbResource", "Init Blurb Resource with saved data");
        NativeBackupBlurbResource.resourceMap = resourceMap;
        NativeBackupBlurbResource.bInitiated = true;
    }

    /**
     * Builds a new map on each call from the app's string resources, resolved for the current
     * configuration. Its keys follow the same dashed naming as the server blurb resources, for
     * example "main-error-internet".
     */
    public Map<String, String> initNativeBlurbResourceMap() {
        Map<String, String> resourceMap = new HashMap<String, String>();
        resourceMap.put("main-error-internet", getStringById(R.string.error_network));
        resourceMap.put("main-error-http-timeout", getStringById(R.string.error_http_timeout));
        resourceMap.put("guide-start", getStringById(R.string.guide_start));
        resourceMap.put("login-un", getStringById(R.string.prompt_username));
        resourceMap.put("login-pw", getStringById(R.string.prompt_password));
        resourceMap.put("login-login", getStringById(R.string.action_sign_in));
        resourceMap.put("main-double-click-exit", getStringById(R.string.double_click_to_exit));
        resourceMap.put("apk-download", getStringById(R.string.user_center_download_apk_download));
        resourceMap.put("apk-install", getStringById(R.string.user_center_download_apk_install));
        resourceMap.put("apk-cancel", getStringById(R.string.user_center_download_apk_cancel));
        resourceMap.put("apk-retry", getStringById(R.string.user_center_download_apk_retry));
        resourceMap.put("apk-download-status-processing", getStringById(R.string.user_center_download_apk_download_status_processing));
        resourceMap.put("apk-download-status-successful", getStringById(R.string.user_center_download_apk_download_status_successful));
        resourceMap.put("apk-download-status-failed", getStringById(R.string.user_center_download_apk_download_status_failed));
        resourceMap.put("apk-download-status-cancelled", getStringById(R.string.user_center_download_apk_download_status_canceled));

        resourceMap.put("permission-request", getStringById(R.string.permission_request));
        resourceMap.put("permissions-not-granted", getStringById(R.string.permissions_not_granted));
        resourceMap.put("permission-scan-rationale", getStringById(R.string.permission_scan_rationale));
        resourceMap.put("permission-scan-denied", getStringById(R.string.permission_scan_denied));
        resourceMap.put("permission-photo-rationale", getStringById(R.string.permission_photo_rationale));
        resourceMap.put("permission-photo-denied", getStringById(R.string.permission_photo_denied));
        resourceMap.put("permission-contacts-rationale", getStringById(R.string.permission_contacts_rationale));
        resourceMap.put("permission-contacts-denied", getStringById(R.string.permission_contacts_denied));
        resourceMap.put("permission-location-denied", getStringById(R.string.permission_location_denied));

        resourceMap.put("setting-location-not-enabled", getStringById(R.string.setting_location_not_enabled));
        return resourceMap;
    }

    /**
     * Finds the first OnlineOcPdf message and copies its url into UserSessionDataOnlineOcPDF. It
     * clears the holder and returns false when the bean, body, list or type is missing, or when
     * getData throws; a match returns true even when data is null.
     */
    public boolean initOnlineOcPDF(SystemMessageResponseBean responseBean) {
        boolean bInitRst = false;

        if (responseBean == null) {
            LogCat.e(TAG + "_initOnlineOcPDF", "No System Message Data found.");
            clearOnlineOcPdfData();
            return bInitRst;
        }

        SystemMessageResponseBean.Body body = responseBean.getBody();
        if (body == null) {
            LogCat.e(TAG + "_initOnlineOcPDF", "--> Respond data is null.");
            clearOnlineOcPdfData();
            return bInitRst;
        }

        List<SystemMessageResponseBean.Body.Message> messageList = body.getMessages();
        if (messageList == null || messageList.size() <= 0) {
            LogCat.e(TAG + "_initOnlineOcPDF", "--> Message list is null.");
            clearOnlineOcPdfData();
            return bInitRst;
        }

        boolean bHasVersion = false;
        for (SystemMessageResponseBean.Body.Message message : messageList) {
            if ("OnlineOcPdf".equals(message.getType())) {
                bHasVersion = true;
                Map<String, Object> data;

                try {
                    data = message.getData();
                } catch (Exception e) {
                    LogCat.e(TAG + "_initOnlineOcPDF", "Object data casting error");
                    clearOnlineOcPdfData();
                    e.printStackTrace();
                    return bInitRst;
                }

                if (data != null) {
                    UserSessionDataOnlineOcPDF.url = data.get("url").toString();
                }
                UserSessionDataOnlineOcPDF.bInitiated = true;
                bInitRst = true;
                break;
            }
        }

        if (!bHasVersion) {
            LogCat.e(TAG + "_initOnlineOcPDF", "--> OnlineOcPDF tag not found.");
            clearOnlineOcPdfData();
            return bInitRst;
        }

        return bInitRst;
    }

    /**
     * Mirrors initOnlineOcPDF for the first OnlineOcVideo message, filling
     * UserSessionDataOnlineOcVideo.url from the url key.
     */
    public boolean initOnlineOcVideo(SystemMessageResponseBean responseBean) {
        boolean bInitRst = false;

        if (responseBean == null) {
            LogCat.e(TAG + "_initOnlineOcVideo", "No System Message Data found.");
            clearOnlineOcVideoData();
            return bInitRst;
        }

        SystemMessageResponseBean.Body body = responseBean.getBody();
        if (body == null) {
            LogCat.e(TAG + "_initOnlineOcVideo", "--> Respond data is null.");
            clearOnlineOcVideoData();
            return bInitRst;
        }

        List<SystemMessageResponseBean.Body.Message> messageList = body.getMessages();
        if (messageList == null || messageList.size() <= 0) {
            LogCat.e(TAG + "_initOnlineOcVideo", "--> Message list is null.");
            clearOnlineOcVideoData();
            return bInitRst;
        }

        boolean bHasVersion = false;
        for (SystemMessageResponseBean.Body.Message message : messageList) {
            if ("OnlineOcVideo".equals(message.getType())) {
                bHasVersion = true;
                Map<String, Object> data;

                try {
                    data = message.getData();
                } catch (Exception e) {
                    LogCat.e(TAG + "_initOnlineOcVideo", "Object data casting error");
                    clearOnlineOcVideoData();
                    e.printStackTrace();
                    return bInitRst;
                }

                if (data != null) {
                    UserSessionDataOnlineOcVideo.url = data.get("url").toString();
                }
                UserSessionDataOnlineOcVideo.bInitiated = true;
                bInitRst = true;
                break;
            }
        }

        if (!bHasVersion) {
            LogCat.e(TAG + "_initOnlineOcVideo", "--> OnlineOcVideo tag not found.");
            clearOnlineOcVideoData();
            return bInitRst;
        }

        return bInitRst;
    }

    /**
     * Stores the image map reference; on null only the flag is cleared, so earlier images are
     * kept.
     */
    public void initRemoteImages(Map<String, String> images) {
        if (images == null) {
            LogCat.e(TAG + "_initRemoteImages", "No image urls found.");
            UserSessionDataRemoteImages.bInitiated = false;
            return;
        }
        LogCat.e(TAG + "_initRemoteImages", "Init image urls with saved data");
        UserSessionDataRemoteImages.images = images;
        UserSessionDataRemoteImages.bInitiated = true;
    }

    /**
     * Copies each optional section of the student context into UserSessionDataStudentContext. A
     * null bean clears the flag, while a null body returns early and leaves the flag and all
     * fields unchanged. A missing section keeps its earlier values, except the elite card version,
     * which drops to 0. The flag is set true whenever a body is present, even if every section is
     * absent.
     */
    public void initStudentContextData(LoginLoadStudentContextResponseBean responseBean) {
        if (responseBean == null) {
            LogCat.e(TAG + "_initStudentContextData", "No User Student Context Data found.");
            UserSessionDataStudentContext.bInitiated = false;
            return;
        }

        LoginLoadStudentContextResponseBean.Body body = responseBean.getBody();
        if (body == null) {
            return;
        }

        LoginLoadStudentContextResponseBean.Body.Profile profile = body.getProfile();
        if (profile != null) {
            UserSessionDataStudentContext.userName = profile.getUserName();
            UserSessionDataStudentContext.memberTypeCode = profile.getMemberTypeCode();
            UserSessionDataStudentContext.partnerCode = profile.getPartnerCode();
            UserSessionDataStudentContext.divisionCode = profile.getDivisionCode();
            UserSessionDataStudentContext.email = profile.getEmail();
            UserSessionDataStudentContext.firstName = profile.getFirstName();
            UserSessionDataStudentContext.lastName = profile.getLastName();
            UserSessionDataStudentContext.countryCode = profile.getCountryCode();
            UserSessionDataStudentContext.gender = profile.getGender();
            UserSessionDataStudentContext.id = profile.getId();
        }

        LoginLoadStudentContextResponseBean.Body.EcContext ecContext = body.getEcContext();
        if (ecContext != null) {
            UserSessionDataStudentContext.serverTime = ecContext.getServerTime();
            UserSessionDataStudentContext.cacheServer = ecContext.getCacheServer();
            UserSessionDataStudentContext.siteVersion = ecContext.getSiteVersion();
        }

        LoginLoadStudentContextResponseBean.Body.Student student = body.getStudent();
        if (student != null) {
            UserSessionDataStudentContext.isHome = student.isHome();
            UserSessionDataStudentContext.currentLevel = student.getCurrentLevel();
            UserSessionDataStudentContext.currentUnit = student.getCurrentUnit();
            UserSessionDataStudentContext.schoolId = student.getSchoolId();
            UserSessionDataStudentContext.schoolName = student.getSchoolName();
            UserSessionDataStudentContext.eliteCode = student.getEliteCode();
            // getAutoCheckin returns a boxed Boolean; the null check avoids unboxing null and
            // makes a missing value false.
            if (student.getAutoCheckin() != null) {
                UserSessionDataStudentContext.autoCheckin = student.getAutoCheckin();
            } else {
                UserSessionDataStudentContext.autoCheckin = false;
            }
            UserSessionDataStudentContext.isCouponFree = student.isCouponFree();
            UserSessionDataStudentContext.activateDate = student.getActivateDate();
            UserSessionDataStudentContext.expireDate = student.getExpireDate();
            UserSessionDataStudentContext.stageName = student.getStageName();
        }

        // Assigned without a check, so a body lacking an avatar url sets the field to null.
        UserSessionDataStudentContext.avatarUrl = body.getAvatarUrl();

        // Each action url is looked up by server key, and a key missing from the map leaves its
        // field null.
        Map<String, String> actions = body.getActions();
        if (actions != null) {
            UserSessionDataStudentContext.actionLogout = actions.get("logout");
            UserSessionDataStudentContext.actionBlurb = actions.get("blurb");
            UserSessionDataStudentContext.actionBookingClassList = actions.get("loadbookclasslist");
            UserSessionDataStudentContext.actionBookingClassDetail = actions.get("loadclassdetail");
            UserSessionDataStudentContext.actionBookingFilterSettings = actions.get("loadbookfiltersettings");
            UserSessionDataStudentContext.actionBookingHistoryFilterSettings = actions.get("loadhistoryfiltersettings");
            UserSessionDataStudentContext.actionBookingFilterQueryTeacher = actions.get("loadteacher");
            UserSessionDataStudentContext.actionBookingListClassList = actions.get("mybookinglist");
            UserSessionDataStudentContext.actionBookingBookClass = actions.get("bookclass");
            UserSessionDataStudentContext.actionBookingStandbyClass = actions.get("standbyclass");
            UserSessionDataStudentContext.actionBookingWaitClass = actions.get("waitclass");
            UserSessionDataStudentContext.actionBookingTentativelyBookClass = actions.get("tentativelybookclass");
            UserSessionDataStudentContext.actionBookingCancelClass = actions.get("cancelclass");
            UserSessionDataStudentContext.actionBookingCheckIn = actions.get("enterclass");
            UserSessionDataStudentContext.actionBookingInviteFriend = actions.get("ecinvitefriend");
            UserSessionDataStudentContext.actionBookingEditFriend = actions.get("eceditfriend");
            UserSessionDataStudentContext.actionBookingDeleteFriend = actions.get("ecdeletefriend");
            UserSessionDataStudentContext.actionBookingLoadPreviewFunnel = actions.get("loadpreviewfunnel");
            UserSessionDataStudentContext.actionBookingViewPreviewClass = actions.get("viewpreviewclass");
            UserSessionDataStudentContext.actionBookingCheckInClass = actions.get("checkinclass");
            UserSessionDataStudentContext.actionBookingViewClassToken = actions.get("viewclasstoken");
            UserSessionDataStudentContext.actionBookingGrabSeat = actions.get("grabseat");
            UserSessionDataStudentContext.actionBookingLoadReschedulingInfo = actions.get("loadreschedulinginfo");
            UserSessionDataStudentContext.actionBookingLoadSuspendedSeats = actions.get("loadsuspendedseats");
            UserSessionDataStudentContext.actionBookingReschedule = actions.get("reschedule");
            UserSessionDataStudentContext.actionBookingLoadRecommendation = actions.get("loadrecommendation");
            UserSessionDataStudentContext.actionBookingClassListOnline = actions.get("loadonlineclasslist");
            UserSessionDataStudentContext.actionBookingClassDetailOnline = actions.get("loadonlineclassdetail");
            UserSessionDataStudentContext.actionBookingBookClassOnline = actions.get("bookonlineclass");
            UserSessionDataStudentContext.actionBookingCancelClassOnline = actions.get("cancelonlineclass");
            UserSessionDataStudentContext.actionBookingGetPLTopics = actions.get("loadpltopics");
            UserSessionDataStudentContext.actionBookingSetReminder = actions.get("setonlineclassreminder");
            UserSessionDataStudentContext.actionBookingCancelReminder = actions.get("cancelonlineclassreminder");
            UserSessionDataStudentContext.actionHomeRegisterForNotificationPush = actions.get("registerfornotificationpush");
            UserSessionDataStudentContext.actionHomeLoadNotificationMessage = actions.get("pullnotification");
            UserSessionDataStudentContext.actionHomeReadNotificationMessage = actions.get("readnotification");
            UserSessionDataStudentContext.actionHomeLoadAppHome = actions.get("apphome");
            UserSessionDataStudentContext.actionHomeLoadCheckInClassList = actions.get("loadcheckinlist");
            UserSessionDataStudentContext.actionHomeLoadRecommendedClassList = actions.get("recommendedclasslist");
            UserSessionDataStudentContext.actionSettingsGetAvatar = actions.get("getavatar");
            UserSessionDataStudentContext.actionSettingsUploadAvatar = actions.get("uploadavatar");
            UserSessionDataStudentContext.actionSettingsLoadMySettings = actions.get("mysetting");
            // Uses the same "pullnotification" and "readnotification" keys as the home fields
            // above, so both pairs hold the same urls.
            UserSessionDataStudentContext.actionSettingsLoadNotificationMessage = actions.get("pullnotification");
            UserSessionDataStudentContext.actionSettingsReadNotificationMessage = actions.get("readnotification");
            UserSessionDataStudentContext.actionSettingsContactUs = actions.get("contactus");
            UserSessionDataStudentContext.actionSettingsLegal = actions.get("legal");
            UserSessionDataStudentContext.actionSettingsLoadEliteCard = actions.get("elitecard");
            UserSessionDataStudentContext.actionMyPageUrl = actions.get("mypage");
            UserSessionDataStudentContext.actionMainRemindOverall = actions.get("remind");
            UserSessionDataStudentContext.actionLoginLoadResourceMapFilterByKeys = actions.get("resourcemap");
            UserSessionDataStudentContext.actionPushLoadNotificationDetail = actions.get("loadnotificationdetail");
            UserSessionDataStudentContext.actionLoadNotificationProfile = actions.get("loadnotificationprofile");
            UserSessionDataStudentContext.actionSaveNotificationSwitcher = actions.get("saveswitcher");
            UserSessionDataStudentContext.actionLoadSystemMessage = actions.get("systemmessage");
            UserSessionDataStudentContext.actionBookmarkList = actions.get("loadbookmarks");
            UserSessionDataStudentContext.actionRemoveBookmark = actions.get("removebookmark");
            UserSessionDataStudentContext.actionAddBookmark = actions.get("addbookmark");
            UserSessionDataStudentContext.actionRemoveAllBookmarks = actions.get("removeallbookmarks");
            UserSessionDataStudentContext.actionLoadUpcomingLessons = actions.get("upcominglist");
        }

        // These server values update only the in-memory holder; the persisted legal preferences
        // are written separately through saveUserLegalNeedAgree and saveUserLegalPageVisible.
        LoginLoadStudentContextResponseBean.Body.Legal legal = body.getLegal();
        if (legal != null) {
            UserSessionDataStudentContext.isLegalPageVisible = legal.isVisible();
            UserSessionDataStudentContext.isLegalNeedAgree = legal.isNeedAgree();
        }

        LoginLoadStudentContextResponseBean.Body.EliteCard eliteCard = body.getEliteCard();
        if (eliteCard != null) {
            UserSessionDataStudentContext.eliteCardVersion = eliteCard.getVersion();
            UserSessionDataStudentContext.eliteCardBackground = eliteCard.getBackgroundColor();
            UserSessionDataStudentContext.eliteCardBackgroundOverlay = eliteCard.getBackgroundOverlay();
            UserSessionDataStudentContext.eliteCardBackgroundImageKey = eliteCard.getBackgroundImageKey();
            UserSessionDataStudentContext.eliteCardLogoImageKey = eliteCard.getLogoImageKey();
            UserSessionDataStudentContext.eliteCardHeader = eliteCard.getHeader();
            UserSessionDataStudentContext.eliteCardTitle = eliteCard.getTitle();
            UserSessionDataStudentContext.eliteCardSubtitle = eliteCard.getSubtitle();
            UserSessionDataStudentContext.eliteCardContent = eliteCard.getContent();
            UserSessionDataStudentContext.eliteCardComment = eliteCard.getComment();
        } else {
            // A version of 0 marks the absence of an elite card; the other card fields keep
            // whatever they held before.
            UserSessionDataStudentContext.eliteCardVersion = 0L;
        }

        LoginLoadStudentContextResponseBean.Body.About about = body.getAbout();
        if (about != null) {
            UserSessionDataStudentContext.aboutLogoImageKey = about.getLogoImageKey();
            UserSessionDataStudentContext.aboutCopyright = about.getCopyright();
        }

        // Together with the login and blurb flags, this makes getLoginState return true.
        UserSessionDataStudentContext.bInitiated = true;
    }

    /**
     * Rebuilds the selectable language list in a fixed order: en, zh-CN, zh-HK, es, id-ID, ru.
     * Each entry is a single-key map from culture code to native name. Clearing the list first
     * makes repeated calls idempotent, and the list is created when it is still null.
     */
    public void initSupportedUserDefinedLanguages() {
        if (UserDefinedLanguage.supportedLanguages == null) {
            UserDefinedLanguage.supportedLanguages = new ArrayList<>();
        }

        UserDefinedLanguage.supportedLanguages.clear();
        Map<String, String> lang = new HashMap<>();
        lang.put("en", "English");
        UserDefinedLanguage.supportedLanguages.add(lang);

        lang = new HashMap<>();
        lang.put("zh-CN", "简体中文");
        UserDefinedLanguage.supportedLanguages.add(lang);

        lang = new HashMap<>();
        lang.put("zh-HK", "繁體中文");
        UserDefinedLanguage.supportedLanguages.add(lang);

        lang = new HashMap<>();
        lang.put("es", "Español");
        UserDefinedLanguage.supportedLanguages.add(lang);

        lang = new HashMap<>();
        lang.put("id-ID", "Bahasa Indonesia");
        UserDefinedLanguage.supportedLanguages.add(lang);

        lang = new HashMap<>();

        lang.put("ru", "Русский");
        UserDefinedLanguage.supportedLanguages.add(lang);
    }

    /**
     * Fills the login holder from a login bean. A null bean clears the flag. Product, platform,
     * version, culture code and lastUpdate are set before the body check, so a bean with a null
     * body updates them but leaves the flag unchanged. The culture code field receives getCountry,
     * for example "CN", rather than a language code.
     */
    public void initUserSessionData(LoginResponseBean responseBean) {
        if (responseBean == null) {
            LogCat.e(TAG + "_initUserSessionData", "No User Login Data found.");
            UserSessionDataLogin.bInitiated = false;
            return;
        }

        LogCat.e(TAG + "_initUserSessionData", "Init User session data with saved login data");
        UserSessionDataLogin.productId = Constants.PRODUCT_ID;
        UserSessionDataLogin.platform = "Android";
        UserSessionDataLogin.appVersion = Constants.APP_VERSION;
        UserSessionDataLogin.cultureCode = this.getCountry();
        // lastUpdate restarts at 0 on each initialization.
        UserSessionDataLogin.lastUpdate = 0;

        LoginResponseBean.Body body = responseBean.getBody();
        if (body == null) {
            return;
        }

        LoginResponseBean.Body.LoginResult loginResult = body.getLoginResult();
        // A body without a login result still marks the login as initiated, keeping any earlier
        // token values.
        if (loginResult != null) {
            UserSessionDataLogin.token = loginResult.getToken();
            UserSessionDataLogin.sessionId = loginResult.getSessionId();
            UserSessionDataLogin.memberId = loginResult.getMemberId();
            UserSessionDataLogin.dataStore = loginResult.getDataStore();
            UserSessionDataLogin.http = loginResult.getHttp();
            UserSessionDataLogin.https = loginResult.getHttps();
        }

        UserSessionDataLogin.bInitiated = true;
    }

    /**
     * Treats the app as foreground when a running process named after the package has
     * IMPORTANCE_FOREGROUND; a null context gives false.
     */
    public boolean isInForeground(Context activity) {
        if (null != activity) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningTaskInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningTaskInfos) {
                if (runningAppProcessInfo.processName.equals(activity.getPackageName())
                        && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLanguageChanging() {
        return languageChanging;
    }

    /**
     * Only asks the authentication service to invalidate the session with TOKEN_EXPIRED; local
     * session data is cleared by handleLogout, not here.
     */
    public void logout() {
        LogCat.e(TAG, ">>> myEC logout event");
        ServiceManager.INSTANCE.getAuthenticationService().invalid(InvalidReason.TOKEN_EXPIRED);
    }

    /**
     * The framework calls this on its own Application instance, and init(this) makes that object
     * the singleton and registers it for events.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogCat.e(TAG, " -- onCreate -- ");
        init(this);
    }

    @Override
    public void onTerminate() {
        // Stops the main service before the superclass teardown.
        LogCat.e(TAG, " -- onTerminate -- ");
        stopMainService();
        super.onTerminate();
    }

    /**
     * Skips activities already in the stack, so each appears at most once; before init creates the
     * stack, this call does nothing.
     */
    public  void pushActivity(Activity activity) {
        if (null != activityStack) {
            if (!activityStack.contains(activity)) {
                activityStack.push(activity);
                LogCat.e(TAG + "_pushActivity", "Activity [" + activity.getClass().getSimpleName() + "] pushed in stack");
            }
        }
    }

    /**
     * 恢复永久存储的序列化对象
     *
     * @param iContext 上下文
     * @param iStr     存储关键字
     * @return 序列化对象
     */
    public<T> T readObjectFromSP(Context iContext, String iStr) {
        // Any exception from reading or deserializing is logged and yields null, so callers treat
        // a failed read the same as a missing key. The cast to T is unchecked because of erasure;
        // a type mismatch shows up at the caller's assignment, not here.
        Object oRst = null;
        try {
            oRst = SerializeUtil.deSerialization(SerializeUtil.getObject(iContext, iStr));
            if (oRst != null) {
                LogCat.e(TAG + "_readObjectFromSP", "Read Object from SP successful -> " + oRst.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogCat.e(TAG + "_readObjectFromSP", "Read Object from SP Failed.");
        }
        return (T) oRst;
    }

    /**
     * Stack.remove drops the first matching entry and does nothing when the activity is absent;
     * the log line calls getClass, so the activity must not be null.
     */
    public void removeActivity(Activity activity) {
        if (null != activityStack) {
            activityStack.remove(activity);
            LogCat.e(TAG + "_removeActivity", "Activity [" + activity.getClass().getSimpleName() + "] removed from stack");
        }
    }

    /**
     * Relaunches the app's launcher activity. NEW_TASK is needed because the start comes from the
     * application context rather than an activity, and CLEAR_TOP together with NO_ANIMATION brings
     * the launcher activity to the front without a transition.
     */
    public void restartApplication() {
        String packageName = applicationContext.getPackageName();
        PackageManager packageManager = applicationContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        applicationContext.startActivity(intent);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to prePath/addPath. The createNewFile result is
     * ignored, and an existing file is truncated by the output stream. Errors are only printed, so
     * callers get no signal of failure.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void saveBitmap(Bitmap bitmap, String prePath, String addPath) {
        File file = new File(prePath, addPath);
        try {
            file.createNewFile();
            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                fos.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the data and stores it under the given key. A null value is allowed and is how
     * clearLoginSessionData wipes a stored object; any failure is logged and swallowed.
     */
    public <T> void saveObjectPermanently(Context iContext, T iData, String iStr) {
        try {
            SerializeUtil.saveObject(iContext, iStr, SerializeUtil.serialize(iData));
            LogCat.e(TAG + "_saveObjectPermanently", "Save Object to SP Succeeded.");
        } catch (Exception e) {
            e.printStackTrace();
            LogCat.e(TAG + "_saveObjectPermanently", "Save Object to SP Failed.");
        }
    }

    /**
     * Stores the distance option under the key that getUserCenterDistanceOption reads.
     */
    public void saveUserCenterDistanceOption(String centerDistanceOption) {
        SpUtil.saveSP(applicationContext, UserShowCenterDistanceOption.SHOW_CENTER_DISTANCE, centerDistanceOption);
    }

    /**
     * Stores the legal agreement flag read by getUserLegalNeedAgree.
     */
    public void saveUserLegalNeedAgree(boolean needAgree) {
        SpUtil.saveBooleanSP(applicationContext, "legal_need_agree", needAgree);
    }

    /**
     * Stores the legal page visibility flag read by getUserLegalPageVisible.
     */
    public void saveUserLegalPageVisible(boolean isVisible) {
        SpUtil.saveBooleanSP(applicationContext, "legal_page_visible", isVisible);
    }

    /**
     * Overwrites the stored culture code; handleLanguageEvent calls this only when the code
     * actually differs.
     */
    public void saveUserSetLanguageCultureCode(String cultureCode) {
        SpUtil.saveSP(applicationContext, "user_set_language_culture_code", cultureCode);
    }

    /**
     * Stores the language type read by getUserSetLanguageType.
     */
    public void saveUserSetLanguageType(int type) {
        SpUtil.saveIntSP(applicationContext, "user_set_language_type", type);
    }

    /**
     * The way to clear the flag that handleLanguageEvent sets.
     */
    public void setLanguageChanging(boolean isChanging) {
        languageChanging = isChanging;
    }

    /**
     * Starts MainService with an explicit intent built against the application context.
     */
    public void startMainService() {
        Intent mIntent = new Intent();
        mIntent.setClass(this.applicationContext, MainService.class);
        this.applicationContext.startService(mIntent);
    }

    /**
     * Mirrors startMainService with the same explicit intent; onTerminate calls it.
     */
    public void stopMainService() {
        Intent mIntent = new Intent();
        mIntent.setClass(this.applicationContext, MainService.class);
        this.applicationContext.stopService(mIntent);
    }
}
