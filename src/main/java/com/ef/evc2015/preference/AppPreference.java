/*
 * Keeps app settings and login data in the shared preferences store inherited from
 * BaseAppPreference, with typed getters and setters for each key. The constructor reads the video
 * size defaults, the Wi-Fi-only flag and the web container version once and caches them in fields,
 * so their setters update both the field and the store. The instance registers with the EventBus
 * when it is built. Through the auth events it tracks, in memory and not on disk, whether an
 * account is authenticated. getNewHouseAuthInfo builds a header map of the shape the
 * NotificationAPI methods take.
 */
package com.ef.evc2015.preference;

import android.text.TextUtils;

import com.ef.core.basecomponent.event.AuthInvalidatedEvent;
import com.ef.core.basecomponent.event.AuthenticatedEvent;
import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.evc.classroom.main.WebContainerVersion;
import com.ef.evc2015.ClassroomConstants;
import com.ef.evc2015.EFApplication;
import com.ef.evc2015.R;
import com.ef.evc2015.adapter.ClassroomAdapter;
import com.ef.evc2015.event.WifiOnlyChangedEvent;
import com.ef.evc2015.login.LoginService;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppPreference extends BaseAppPreference {
    private static final String USER_LOGIN_INFO = "userlogininfo";
    private static final String LAST_BOOTSTRAP_INFO = "lastbootsrapinfo";
    /**
     * This key and SCHOOL_ACCESS_TOKEN double as HTTP header names in getNewHouseAuthInfo: the
     * stored auth value goes under Authorization and the access token under X-EF-ACCESS.
     */
    public static final String NEW_HOUSE_AUTH_INFO = "Authorization";
    public static final String SCHOOL_ACCESS_TOKEN = "X-EF-ACCESS";
    public static final String EFID = "newHouseAccessToken";
    private static final String ACCOUNT_TYPE = "accountType";
    private static final String KEY_ONLY_WIFI = "onlyWifi";
    private static final String KEY_LAST_APP_DOWNLOADING_TASK_ID = "lastAppDownloadingTaskId";
    private static final String KEY_DEFAULT_VIDEO_WIDTH = "defaultVideoWidth";
    private static final String KEY_DEFAULT_VIDEO_SIZE_RATIO = "defaultVideoSizeRatio";
    private static final String KEY_WEB_CONTAINER_VERSION = "webContainerVersion";
    private static final String USER_NAME = "username";
    private static final String EVENTS = "events";
    private boolean onlyWifi = true;

    private WebContainerVersion webContainerVersion;
    private int defaultVideoWidth = ClassroomConstants.DEFAULT_VIDEO_WIDTH;
    private float defaultVideoSizeRatio = ClassroomConstants.DEFAULT_VIDEO_SIZE_RATIO;

    /**
     * Hides BaseAppPreference.INSTANCE, so this getInstance and the base class's getInstance hand
     * out different objects.
     */
    protected static AppPreference INSTANCE = null;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static AppPreference getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppPreference();
        }

        return INSTANCE;
    }

    /**
     * The superclass constructor runs first and loads userId. A missing or empty stored JSON falls
     * back to a version taken from the string resource; otherwise the JSON is parsed with the
     * inherited Gson. Registering with the EventBus last means handleAuthInfo and handleLogout can
     * only receive events once the fields are loaded.
     */
    public AppPreference() {

        String webContainerVersionJson = get(KEY_WEB_CONTAINER_VERSION, "");
        if (TextUtils.isEmpty(webContainerVersionJson)) {
            webContainerVersion = new WebContainerVersion();
            webContainerVersion.setVersion(EFApplication.getContext().getString(R.string.default_web_container_version));
        } else {
            webContainerVersion = this.gson.fromJson(webContainerVersionJson, WebContainerVersion.class);
        }
        onlyWifi = get(KEY_ONLY_WIFI, true);
        defaultVideoWidth = get(KEY_DEFAULT_VIDEO_WIDTH, ClassroomConstants.DEFAULT_VIDEO_WIDTH);
        defaultVideoSizeRatio = get(KEY_DEFAULT_VIDEO_SIZE_RATIO, ClassroomConstants.DEFAULT_VIDEO_SIZE_RATIO);

        EventBus.getDefault().register(this);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void logout() {
        super.logout();
    }


    /**
     * Passing null to putString removes the key, so both auth headers and the EFID read back as
     * null afterwards.
     */
    public void clearNewHouseAuthInfo(){
        set(NEW_HOUSE_AUTH_INFO, null);
        set(SCHOOL_ACCESS_TOKEN, null);
        set(EFID, null);
    }

    public void setUserLoginInfo(String loginInfo) {
        set(USER_LOGIN_INFO, loginInfo);
    }

    public String getUserLoginInfo() {
        return get(USER_LOGIN_INFO, null);
    }

    public void setUsername(String username) {
        set(USER_NAME, username);
    }

    public String getUsername() {
        return get(USER_NAME, "");
    }

    public void setLastBootstrapInfo(String lastBootstrapInfo) {
        set(LAST_BOOTSTRAP_INFO, lastBootstrapInfo);
    }

    public String getLastBootstrapInfo() {
        return get(LAST_BOOTSTRAP_INFO, null);
    }

    public void setNewHouseAuthInfo(String authInfo, String accessToken) {
        set(NEW_HOUSE_AUTH_INFO, authInfo);
        set(SCHOOL_ACCESS_TOKEN, accessToken);
    }

    public void setEFID(String key){
        set(EFID, key);
    }

    public String getEFID(){
        return get(EFID, null);
    }

    /**
     * A value is null when nothing was stored, for example after clearNewHouseAuthInfo. The map is
     * built fresh on each call, so changes made to it are not written back.
     */
    public Map<String, String> getNewHouseAuthInfo() {
        Map<String, String> headers = new HashMap<>();
        headers.put(NEW_HOUSE_AUTH_INFO, get(NEW_HOUSE_AUTH_INFO, null));
        headers.put(SCHOOL_ACCESS_TOKEN, get(SCHOOL_ACCESS_TOKEN, null));

        return headers;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    /**
     * The value is stored before WifiOnlyChangedEvent is posted, so subscribers that call
     * isOnlyWifi already see the new value.
     */
    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        set(KEY_ONLY_WIFI, onlyWifi);

        EventBus.getDefault().post(new WifiOnlyChangedEvent());
    }

    /**
     * Returns 0 when no id has been stored.
     */
    public long getLastApkDownloadingTaskId() {
        return get(KEY_LAST_APP_DOWNLOADING_TASK_ID, 0L);
    }

    public void setLastApkDownloadingTaskId(long lastApkDownloadingTaskId) {
        set(KEY_LAST_APP_DOWNLOADING_TASK_ID, lastApkDownloadingTaskId);
    }

    public int getDefaultVideoWidth() {
        return defaultVideoWidth;
    }

    public void setDefaultVideoWidth(int defaultVideoWidth) {
        this.defaultVideoWidth = defaultVideoWidth;
        set(KEY_DEFAULT_VIDEO_WIDTH, defaultVideoWidth);
    }

    public float getDefaultVideoSizeRatio() {
        return defaultVideoSizeRatio;
    }

    public void setDefaultVideoSizeRatio(float defaultVideoSizeRatio) {
        this.defaultVideoSizeRatio = defaultVideoSizeRatio;
        set(KEY_DEFAULT_VIDEO_SIZE_RATIO, defaultVideoSizeRatio);
    }

    public WebContainerVersion getWebContainerVersion() {
        return webContainerVersion;
    }

    /**
     * Stored as Gson JSON so the constructor can rebuild the object on the next start.
     */
    public void setWebContainerVersion(WebContainerVersion webContainerVersion) {
        this.webContainerVersion = webContainerVersion;
        set(KEY_WEB_CONTAINER_VERSION, gson.toJson(webContainerVersion));
    }

    /**
     * Parses before storing, so malformed JSON throws from Gson and leaves both the field and the
     * stored value unchanged.
     */
    public void setWebContainerVersion(String versionJson) {
        this.webContainerVersion = this.gson.fromJson(versionJson, WebContainerVersion.class);
        set(KEY_WEB_CONTAINER_VERSION, versionJson);
    }

    /**
     * Stores the enum's ordinal. Null removes the key, after which getAccountType returns SCHOOL.
     */
    public void setAccountType(User.AccountType accountType) {
        if (accountType == null) {
            set(ACCOUNT_TYPE, null);
        } else {
            set(ACCOUNT_TYPE, accountType.ordinal());
        }
    }

    /**
     * A missing key reads as SCHOOL's ordinal and so yields SCHOOL. Any stored ordinal other than
     * SCHOOL's maps to NEW_HOUSE.
     */
    public User.AccountType getAccountType() {
        User.AccountType defaultAccount = User.AccountType.SCHOOL;
        int typeOrdinal = get(ACCOUNT_TYPE, defaultAccount.ordinal());
        if(typeOrdinal != defaultAccount.ordinal()){
            return User.AccountType.NEW_HOUSE;
        } else {
            return defaultAccount;
        }
    }

    public void setEvents(String events) {
        set(EVENTS, events);
    }

    public String getEvents() {
        return get(EVENTS, null);
    }

    /**
     * Held only in memory: it is null after each construction until an AuthenticatedEvent arrives.
     * Volatile so that a write made on the main thread is visible to readers on any thread.
     */
    private volatile AuthInfo authInfo;

    /**
     * Delivered on the main thread; replaces any earlier auth info with the one from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAuthInfo(AuthenticatedEvent event){
        Logger.i("AppPref", ">>> account authenticated");

        authInfo = event.getAuthInfo();
    }

    /**
     * Drops the in-memory auth info first, so isAuthenticated already reports false before
     * LoginService.logout and the ClassroomAdapter teardown run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogout(AuthInvalidatedEvent event) {
        Logger.i("AppPref", ">>> account authentication invalidated");

        authInfo = null;

        LoginService loginService = new LoginService();
        loginService.logout();

        ClassroomAdapter adapter = ClassroomAdapter.getInstance();
        adapter.destroy();
    }

    /**
     * Reflects only the in-memory authInfo, not the stored userId that isLogin checks.
     */
    public boolean isAuthenticated() {
        return authInfo != null;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }
}
