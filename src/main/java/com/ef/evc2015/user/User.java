/*
 * Holds the signed-in user's state as a process-wide singleton rebuilt from AppPreference: the
 * decrypted cached login response, the last bootstrap response, the account type and, for
 * NEW_HOUSE accounts, the stored authorization pair. Permission checks and URL getters read the
 * bootstrap response. getEtownDomain and getAuthenticationHeader branch on the account type:
 * SCHOOL uses the eTown domain and the login token, and any other type uses the new-house host and
 * header builder. External and trial users are set in place, with a business unit as the domain
 * and no login response. logout only drops the singleton, so the next getCurrentUser builds a
 * fresh one from preferences.
 */
package com.ef.evc2015.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.evc2015.AppConfig;
import com.ef.evc2015.EFApplication;
import com.ef.evc2015.newhouse.NewHouseAuthenticationBuilder;
import com.ef.evc2015.notification.NotificationWorker;
import com.ef.evc2015.preference.AppPreference;
import com.ef.evc2015.retrofit.model.AuthenticationHeader;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.retrofit.model.LoginResponse;
import com.ef.evc2015.utils.DesTools;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;
import com.ef.evc2015.utils.UtilsKt;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Model bean for user.
 */
public class User {


    public enum UserType {
        Normal,
        FreePL, //free pl user
        External
    }

    public enum AccountType {
        NEW_HOUSE,
        SCHOOL
    }

    /**
     * Process-wide flag that neither logout nor the constructor touches; only
     * setIsEvcBootstrapReloaded changes it.
     */
    private static volatile boolean evcBootstrapReloaded = false;

    private static volatile User currentUser;

    /**
     * The property {@link #loginResponse} is null if the user is flagged as an external or free pl user.
     */
    public LoginResponse loginResponse;
    public UserType userType;
    @Nullable
    public BootstrapResponse bootstrapResponse;
    public Bitmap userAvatarBmp;

    private String memberId;
    private String cachedEtownDomain;

    private String newHouseAuthorization;
    private String schoolAccessToken;

    private AccountType accountType;

    /**
     * Lazily builds the user from stored preferences on first use or after logout, and logs
     * whichever cached responses were found. It is synchronized so two threads cannot build two
     * instances.
     */
    public static synchronized User getCurrentUser() {
        if (currentUser == null) {
            currentUser = new User();
            if (currentUser.loginResponse != null) {
                UtilsKt.logLoginResp(currentUser.loginResponse);
            }
            if (currentUser.bootstrapResponse != null) {
                UtilsKt.logBootstrapResp(currentUser.bootstrapResponse, false, "initialized in User");
            }
        }
        return currentUser;
    }

    /**
     * return true if no logout happened since App launch and both loginResponse and bootstrapResponse are set
     */
    public static synchronized boolean isAvailable() {
        return currentUser != null && currentUser.loginResponse != null && currentUser.bootstrapResponse != null;
    }

    public static synchronized boolean isEvcBootstrapReloaded() {
        return evcBootstrapReloaded;
    }

    /**
     * Goes through getCurrentUser, so it can build the user from preferences as a side effect. It
     * returns false when there is no bootstrap response or config.
     */
    public static boolean isOmnitureTrackingEnabled() {
        if(User.getCurrentUser().bootstrapResponse != null
                && User.getCurrentUser().bootstrapResponse.config != null) {
            return User.getCurrentUser().bootstrapResponse.config.enableOmniture;
        }
        return false;
    }

    public static synchronized void setIsEvcBootstrapReloaded(boolean isReloaded) {
        evcBootstrapReloaded = isReloaded;
    }

    /**
     * Like the other canAccess checks, this returns false whenever the bootstrap response or its
     * user context is missing; this one also logs the bootstrap response.
     */
    public boolean canAccessGL() {
        BootstrapResponse bootstrapResponse = this.bootstrapResponse;
        if(bootstrapResponse != null && bootstrapResponse.userContext != null) {
            UtilsKt.logBootstrapResp(bootstrapResponse, false, "User-canAccessGL");
            return this.bootstrapResponse.userContext.canAccessGL;
        }
        return false;
    }

    public boolean canAccessLifeClub() {
        if(bootstrapResponse != null && bootstrapResponse.userContext != null) {
            return bootstrapResponse.userContext.canAccessLifeClub;
        }
        return false;
    }

    public boolean canAccessOC() {
        if(bootstrapResponse != null && bootstrapResponse.userContext != null) {
            return bootstrapResponse.userContext.canAccessCROC;
        }
        return false;
    }

    public boolean canAccessPL() {
        if(bootstrapResponse != null && bootstrapResponse.userContext != null) {
            return bootstrapResponse.userContext.canAccessPL;
        }
        return false;
    }
    public boolean canAccessStudyPlanQR() {
        if(bootstrapResponse != null && bootstrapResponse.userContext != null) {
            return bootstrapResponse.userContext.hasInitialStudyPlan;
        }
        return false;
    }


    private String resolveEtownDomain() {
        AuthInfo authInfo = AppPreference.getInstance().getAuthInfo();

        if(loginResponse != null && authInfo != null){
            String schema = "https://";
            String host = schema + authInfo.getHttps();
            Log.d(Utils.TAG, "Host is: " + host);
            return host;
        }

        if(cachedEtownDomain == null && loginResponse != null) {
            cachedEtownDomain = AppConfig.getEtownDomain(loginResponse.dataStore);
        }
        return cachedEtownDomain;
    }

    /**
     * A decryption failure is only printed, which leaves loginResponse null as though nothing was
     * cached. The bootstrap JSON is parsed without such a guard.
     */
    private User() {
        {
            String cachedLoginResponse = AppPreference.getInstance().getUserLoginInfo();
            if (cachedLoginResponse != null) {
                try {
                    loginResponse = DesTools.desDecrypt(cachedLoginResponse, LoginResponse.class);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            String lastBootstrapResponse = AppPreference.getInstance().getLastBootstrapInfo();
            if (lastBootstrapResponse != null) {
                bootstrapResponse = new Gson().fromJson(lastBootstrapResponse, BootstrapResponse.class);
            }
        }

        // Read after the responses so that a NEW_HOUSE account can restore its authorization and
        // access-token pair.
        accountType = AppPreference.getInstance().getAccountType();

        if(accountType == AccountType.NEW_HOUSE){
            setNewHouseAuthInfo(AppPreference.getInstance().getNewHouseAuthInfo());
        }

        // The notification worker starts only when both cached responses loaded, which is the same
        // condition isAvailable checks.
        if(loginResponse != null && bootstrapResponse != null) {
            Logger.i(Utils.TAG, ">>> Evc bootstrap cache hit, starting the polling service now");
            NotificationWorker.getInstance().start(EFApplication.getContext());
        }
    }

    /**
     * Turns the current object into an external user. Clearing loginResponse makes
     * resolveEtownDomain return bizUnit and getMemberId return the given memberId; accountType is
     * left unchanged.
     */
    public void setExternalUser(String bizUnit, String memberId, BootstrapResponse bootstrapResponse) {
        userType = UserType.External;
        this.cachedEtownDomain = bizUnit;
        this.memberId = memberId;
        this.bootstrapResponse = bootstrapResponse;
        this.loginResponse = null;
        UtilsKt.logBootstrapResp(bootstrapResponse, false, "From external User");
    }

    /**
     * Same as setExternalUser, but marks the user as FreePL.
     */
    public void setTrialUser(String bizunit, String memberId, BootstrapResponse bootstrapResponse) {
        userType = UserType.FreePL;
        this.cachedEtownDomain = bizunit;
        this.memberId = memberId;
        this.bootstrapResponse = bootstrapResponse;
        this.loginResponse = null;
        UtilsKt.logBootstrapResp(bootstrapResponse, false, "From trial User");
    }

    /**
     * Only the static reference is cleared and polling stopped. This object and AppPreference keep
     * their data, so a later getCurrentUser reloads whatever is still stored.
     */
    public void logout() {

        currentUser = null;

        NotificationWorker.getInstance().stop();
    }

    /**
     * These bootstrap getters require a non-null bootstrapResponse; getTrackingDomain also needs
     * etownApi, and getAvatarUrl needs the user context.
     */
    public String getResourceCdnDomain() {
        return bootstrapResponse.getResourceCdnDomain();
    }

    public String getWebResourceVersionUrl() {
        return bootstrapResponse.getWebResourceVersionUrl();

    }

    public String getEvcDomain(String key) {
        return bootstrapResponse.getEvcDomain(key);
    }

    public String getBootstrapUrl(String key) {
        return bootstrapResponse.getBootstrapUrl(key);
    }

    public String getLoadMediaStateUrl(String key) {
        return bootstrapResponse.getLoadMediaStateUrl(key);
    }

    public String getLoggingUrl(String key) {
        return bootstrapResponse.getLoggingUrl(key);
    }

    public String getTrackingDomain() {
        return bootstrapResponse.etownApi.evcTrackingDomain;
    }

    public String getTechCheckTokenUrl() {
        return bootstrapResponse.getTechCheckTokenUrl();
    }

    public String getClassAttendanceTokenUrl() {
        return bootstrapResponse.getClassAttendanceTokenUrl();
    }

    public String getAvatarUrl() {
        String avatarUrl = bootstrapResponse.userContext.avatarImageUrl;
        if(accountType == AccountType.SCHOOL){
            String etownDomain = getEtownDomain();
            avatarUrl = etownDomain + avatarUrl;
        }
        return  avatarUrl;
    }

    public String getBlurbUrl() {
        final String etownDomain = (getEtownDomain() != null) ? getEtownDomain() : AppConfig.getEtownDomainCN();
        String url = (bootstrapResponse != null && bootstrapResponse.etownApi != null && bootstrapResponse.etownApi.blurbUrl != null) ?
                bootstrapResponse.etownApi.blurbUrl : "/services/api/proxy/queryproxy";
        return Uri.parse(etownDomain).buildUpon().path(url).build().toString();
    }

    /**
     * An explicitly set member ID wins. Otherwise it is copied once from the login response and
     * then kept, even if the login response changes later.
     */
    public String getMemberId() {
        if (memberId == null && loginResponse != null) {
            memberId = loginResponse.memberId;
        }
        return memberId;
    }

    /**
     * Returns the eTown domain for school accounts, otherwise the new house host.
     */
    public String getEtownDomain() {
        // A null account type falls to the else branch, because the field is read directly rather
        // than through getAccountType.
        if(accountType == AccountType.SCHOOL){
            return resolveEtownDomain();
        }else {
           return AppConfig.getNewHouseHost();
        }
    }

    public String getNewHouseObtainSchoolTokenUrl(){
        return AppConfig.getNewHouseHost() + AppConfig.getHostConfig().getNewHouseObtainSchoolTokenPath();
    }

    public String getNewHouseCheckEmailUrl(){
        return AppConfig.getNewHouseHost() + AppConfig.getHostConfig().getNewHouseCheckEmailPath();
    }

    public String getNewHouseBootstrapUrl(){
        return AppConfig.getNewHouseHost() + AppConfig.getHostConfig().getNewHouseBootstrapPath();
    }

    /**
     * Updates memory and preferences together, so a user rebuilt after logout sees the same type.
     */
    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
        AppPreference.getInstance().setAccountType(accountType);
    }

    /**
     * Missing "Authorization" or "X-EF-ACCESS" keys become null values, and a null map would
     * throw.
     */
    public void setNewHouseAuthInfo(Map<String, String> authHeader){
        setNewHouseAuthInfo(authHeader.get("Authorization"), authHeader.get("X-EF-ACCESS"));
    }

    /**
     * Kept only in these fields; unlike setAccountType, nothing here writes them to AppPreference.
     */
    public void setNewHouseAuthInfo(String authorization, String accessToken){
        newHouseAuthorization = authorization;
        schoolAccessToken = accessToken;
    }

    /**
     * NEW_HOUSE uses the stored authorization and access token. Every other type, null included,
     * uses the login token and session ID, and gets null when there is no login response.
     */
    public Map<String, String> getAuthenticationHeader() {
        if (accountType == AccountType.NEW_HOUSE) {
            return NewHouseAuthenticationBuilder.buildAuthHeader(newHouseAuthorization, schoolAccessToken);
        } else {
            if (loginResponse != null) {
                return AuthenticationHeader.build(loginResponse.token, loginResponse.sessionId);
            }
        }

        return null;
    }

    public String getAuthenticationFragment() {
        return NewHouseAuthenticationBuilder.buildAuthFragment();
    }

    public String getSchoolAccessToken() {
        return schoolAccessToken;
    }

    /**
     * Falls back once to the stored type while the field is null.
     */
    public AccountType getAccountType() {
        if(accountType == null){
            accountType = AppPreference.getInstance().getAccountType();
        }
        return accountType;
    }
}
