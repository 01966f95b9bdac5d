/*
 * Carries out user-account work on behalf of the domain layer: login and session handling, phone
 * binding, password tokens, legal-page and app-version checks, feature flags and the loaded user
 * context. Nearly every call goes to the inherited dataProvider. Some methods let
 * DataAccessException propagate to the caller. Others return a DataLoadedResult that starts
 * successful and, on failure, is marked unsuccessful and given the exception's error object. The
 * injected User and Certification models are shared state that several methods write into. Small
 * values such as day and minute stamps, legal-page flags and bound WeChat details are kept in
 * key-value preferences through dataProvider's SP methods.
 */
package com.ef.engage.domainlayer.execution.utilities;

import android.text.TextUtils;
import android.util.Log;

import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.SignInData;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.FetchBannerData;
import com.ef.core.datalayer.repository.data.GetResetPasswordData;
import com.ef.core.datalayer.repository.data.GetThirdPartyLoginInfoData;
import com.ef.core.datalayer.repository.data.LegalPageData;
import com.ef.core.datalayer.repository.data.MinAppVersionData;
import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.GetThirdPartyLoginInfo;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserFeedback;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

/**
 * Data provider specific utility functions.
 */
public class UserUtilities extends BaseProvider implements AbstractUserUtilities {

    public static final int ERROR_EXPIRED_TOKEN = 403;
    public static final int ERROR_ACCOUNT_FORBIDDEN = 108;
    /**
     * Codes that isUserForbidden treats as a forbidden user; adding a code here is enough to make
     * that check match it.
     */
    private static final int[] USER_FORBIDDEN_ERROR_CODES = new int[]{ERROR_EXPIRED_TOKEN, ERROR_ACCOUNT_FORBIDDEN};
    public static final int ERROR_WEBSITE_QR_CODE_EXPIRED = 5000;
    public static final int ERROR_SERVER_INTERNAL = 500;

    /**
     * Preference keys in the default (null-named) file that needLoadLegalPage reads as strings.
     */
    public static final String LEGAL_PAGE_URL = "legalPageUrl";
    public static final String IS_VISIBLE = "legalPageIsVisible";
    public static final String NEED_AGREE = "legalPageNeedAgree";

    private static final String CONTENT_UPDATE_TAG = "contentUpdateTag";
    /**
     * Content updates are due after 7 whole days; the day count comes from dividing epoch
     * milliseconds by 86400000, the number of milliseconds in a day.
     */
    private static final int CONTENT_UPDATE_THRESHOLD = 7;
    private static final int MILLI_SECOND_TO_DAYS_FACTOR = 86400000;

    private static final int MILLI_SECOND_TO_MINUTES_FACTOR = 60000;
    /**
     * A saved minute stamp under TIME_STAMP_KEY_NAME in "minAppVersionFile" suppresses a new
     * app-version fetch for 10 minutes; 60000 converts milliseconds to minutes.
     */
    private static final int TIME_STAMP_VALID_THROTTLE = 10;
    private static final String TIME_STAMP_KEY_NAME = "timeStampKey";
    private static final String SITE_VERSION = "siteVersion";

    /**
     * Shared user model; initUser, getThirdPartyLoginInfo and uploadUserPortrait write into it,
     * and getThirdPartyLoginInfo reads its member id.
     */
    @Inject
    protected User user;

    @Inject
    protected Courseware courseware;

    /**
     * Shared certification object filled from the stored session by loadAuthenticatedInfo and
     * setCookies.
     */
    @Inject
    protected Certification certification;

    /**
     * Fields, including the inherited dataProvider, are filled from the domain graph here, so the
     * graph must be set up before any instance is created.
     */
    public UserUtilities() {
        DomainProvider.getDomainGraph().inject(this);
    }

    @Override
    public DataLoadedResult<AuthenticationInfo> authenticateUser(AuthInfo authInfo) {
        // Builds AuthenticationInfo from credentials the caller already holds and registers it
        // with dataProvider; this overload makes no login request and never marks the result
        // unsuccessful.
        DataLoadedResult<AuthenticationInfo> result = new DataLoadedResult<>(true);
        AuthenticationInfo info = new AuthenticationInfo(authInfo.getToken(), authInfo.getSessionId(), authInfo.getMemberId(), authInfo.getHttp(), authInfo.getHttps(), authInfo.getDataStore());
        dataProvider.addAuthenticatedUser(info);
        result.setData(info);
        Log.e("Login", "Login Success in the service");
        return result;
    }

    @Override
    public String bindPhone(String mobileNumber, String verificationCode, String thirdPartyIdentity) throws DataAccessException{
        return dataProvider.bindPhone(mobileNumber, verificationCode, thirdPartyIdentity);
    }

    @Override
    public String checkPasswordToken(String token) throws DataAccessException {
        return dataProvider.checkPasswordToken(token);
    }

    @Override
    public boolean contentUpdateRequired(UserContextData userContextData) {

        // Works in whole days since the epoch. The first call only stores today's day and returns
        // false. Later calls return true once the stored day is at least 7 days old, and then
        // store today's day so the next 7-day window starts. Example: stored 19000, today 19006
        // gives false and keeps 19000; today 19007 gives true and stores 19007.
        long timestamp = getTimeStampByDay();
        boolean needUpdate = false;

        if(dataProvider.hasLongSP(null, CONTENT_UPDATE_TAG)) {
            if(timestamp - dataProvider.getLongSP(null, CONTENT_UPDATE_TAG) >= CONTENT_UPDATE_THRESHOLD) {
                needUpdate = true;
                dataProvider.saveLongSP(null, CONTENT_UPDATE_TAG, timestamp);
            }
        }
        else {
            needUpdate = false;
            dataProvider.saveLongSP(null, CONTENT_UPDATE_TAG, timestamp);

            Log.d("BlurbUpdate", "The status of blurb update is false");
        }

        return needUpdate;
    }
    
    /**
     * Integer division truncates to whole UTC days since the epoch, so the value changes at UTC
     * midnight, not local midnight.
     */
    private long getTimeStampByDay() {

        long millis = System.currentTimeMillis();

        return millis / MILLI_SECOND_TO_DAYS_FACTOR;
    }

    /**
     * Whole minutes since the epoch, returned as a string because the stamp is kept as a string
     * preference.
     */
    private String getTimeStampByCurrentTime() {

        long millis = System.currentTimeMillis();

        return String.valueOf(millis / MILLI_SECOND_TO_MINUTES_FACTOR);
    }

    /**
     * True only when a minute stamp is stored and isTimeStampValid finds it fresh; a missing or
     * empty stamp counts as expired.
     */
    private boolean hasValidTimeStamp() {
        String minAppVersionFileName = dataProvider.getStringSP("minAppVersionFile", TIME_STAMP_KEY_NAME);
        if (!TextUtils.isEmpty(minAppVersionFileName)) {
            if (isTimeStampValid(minAppVersionFileName)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean isTimeStampValid(String minAppVersionFileName) {

        String currentTimeString = getTimeStampByCurrentTime();

        // Long.valueOf throws NumberFormatException if the stored stamp is not a number. Example:
        // stored 28000000 and now 28000009 differ by 9, which is under 10, so the stamp is valid;
        // at 28000010 it has expired.
        long currentTime = Long.valueOf(currentTimeString);
        long beforeTime = Long.valueOf(minAppVersionFileName);

        if ((currentTime - beforeTime) < TIME_STAMP_VALID_THROTTLE) {
            return true;
        }
        return false;
    }

    /**
     * Drops the stale stamp so that, if the fetch below throws, no stamp is left and the next call
     * tries again.
     */
    private void removeExpiredTimeStamp() {
        if (dataProvider.hasStringSP("minAppVersionFile", TIME_STAMP_KEY_NAME)) {
            dataProvider.removeSP("minAppVersionFile", TIME_STAMP_KEY_NAME);
        }
    }

    private void saveCurrentTimeStamp() {
        String currentTimeString = getTimeStampByCurrentTime();
        dataProvider.saveStringSP("minAppVersionFile", TIME_STAMP_KEY_NAME, currentTimeString);
    }

    @Override
    public String exchangeThirdPartyToken(String token) throws DataAccessException{
        return dataProvider.exchangeThirdPartyId(token);
    }

    @Override
    public DataLoadedResult<FetchBannerData> fetchBanner() {
        DataLoadedResult<FetchBannerData> result = new DataLoadedResult<>(true);
        try {
            FetchBannerData data = dataProvider.fetchBanner();
            result.setData(data);
        } catch (DataAccessException exception) {
            result.setSuccessful(false);
            result.setErrorInfo(exception.getErrorObject());
        }
        return result;
    }

    @Override
    public String generatePasswordToken(String currentPassword, String mobileNumber, String verificationCode, String securityCode) throws DataAccessException {
        return dataProvider.generatePasswordToken(currentPassword, mobileNumber, verificationCode, securityCode);
    }

    /**
     * Without forceRefresh, a stamp younger than 10 minutes makes this return null with no
     * request, so null means either "checked recently" or a null reply from the server. With
     * forceRefresh the stamp is ignored. If the fetch throws, no new stamp is saved and the next
     * call retries.
     */
    @Override
    public MinAppVersionData getMinAppVersion(boolean forceRefresh) throws DataAccessException {

        if (!forceRefresh) {
            if (hasValidTimeStamp()) {
                return null;
            }
            removeExpiredTimeStamp();
        }

        MinAppVersionData minAppVersionData = dataProvider.getMinAppVersion();
        if (minAppVersionData != null) {
            // save minimum app version and download URLs to preferences
            dataProvider.saveStringSP("minAppVersionFile", "minAppVersion", minAppVersionData.getMinAppVersion());
            dataProvider.saveStringSP("minAppVersionFile", "appApkUrl", minAppVersionData.getNewAppApkURL());
            dataProvider.saveStringSP("minAppVersionFile", "appUrl", minAppVersionData.getNewAppURL());
        }
        // The stamp is saved even when the provider returned null, so an empty reply also holds
        // off refetching for 10 minutes.
        saveCurrentTimeStamp();
        return minAppVersionData;
    }

    @Override
    public GetResetPasswordData getResetPassword(String type) throws DataAccessException {
        return dataProvider.getResetPasswordVersion(type);
    }

    /**
     * Wraps the sign-up info request in a result; on failure the error object is kept and no data
     * is set.
     */
    @Override
    public DataLoadedResult<List<SignUpData>> getSignUpData() {
        DataLoadedResult<List<SignUpData>> result = new DataLoadedResult<>(true);
        try {
            List<SignUpData> signUpData = dataProvider.getSignUpInfo();
            result.setData(signUpData);
            Log.e("Login", "Login Success in the service");
        } catch (DataAccessException e) {
            e.printStackTrace();
            Log.e("Login", "Login Failed in the service");
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public GetThirdPartyLoginInfo getThirdPartyLoginInfo() throws DataAccessException {

        // A null reply is passed through as null, and nothing is written to preferences.
        GetThirdPartyLoginInfoData data = dataProvider.getThirdPartyLoginInfo();

        if (data == null) {
            return null;
        }

        // The bound WeChat id and name are stored only when an id is present, in a preference file
        // named after the current member id. This means user must already hold a context with that
        // id.
        if (!TextUtils.isEmpty(data.getWeChatId())) {
            dataProvider.saveStringSP(String.valueOf(user.getMemberId()), "bind_wechat_union_id", data.getWeChatId());
            dataProvider.saveStringSP(String.valueOf(user.getMemberId()), "bind_wechat_name", data.getWeChatName());
        }

        return GetThirdPartyLoginInfo.Companion.clone(data);
    }

    @Override
    public synchronized boolean initUser(UserContextData userContextData) {
        Log.d("RedDot", " " + userContextData.getMemberId());
        user.setUserContextData(userContextData);
        user.setLanguage(dataProvider.loadCultureCodeData());
        user.setUserInitialized(true);
        return user.isUserInitialized();
    }

    @Override
    public void isFreeTrialEnabled() {
        if (dataProvider.hasBooleanSP("FlutterSharedPreferences", "flutter.TrialFeatureEnabled")) {
            return;
        }
        try {
            boolean enable = dataProvider.isFreeTrialEnabled();
            dataProvider.saveBooleanSP("FlutterSharedPreferences", "flutter.TrialFeatureEnabled", enable);
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isUserForbidden(int errorCode) {
        for (int code : USER_FORBIDDEN_ERROR_CODES) {
            if (errorCode == code) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Certification loadAuthenticatedInfo() {
        SessionInfo sessionInfo = dataProvider.loadSession();
        Preconditions.checkArgument(sessionInfo != null);
        certification.setToken(sessionInfo.getToken());
        certification.setSession(sessionInfo.getSession());
        certification.setDataStore(sessionInfo.getDataStore());
        certification.setConnectedHost(sessionInfo.getCurrentHost());
        certification.setConnectedSecureHost(sessionInfo.getCurrentSecureHost());

        return certification;
    }

    @Override
    public DataLoadedResult<LegalPageData> loadLegalPage() {
        DataLoadedResult<LegalPageData> result = new DataLoadedResult<>(true);
        try {
            LegalPageData data = dataProvider.loadLegalPage();
            result.setData(data);
            Log.e("Login", "Login Success in the service");
        } catch (DataAccessException e) {
            e.printStackTrace();
            Log.e("Login", "Login Failed in the service");
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public synchronized DataLoadedResult<UserContextData> loadLoginUser() {
        DataLoadedResult<UserContextData> result = new DataLoadedResult<>(true);
        UserContextData data = dataProvider.loadLoginUser();
        if (data != null) {
            result.setData(data);
        } else {
            result.setSuccessful(false);
        }
        return result;
    }


    @Override
    public synchronized DataLoadedResult<UserContextData> loadUserContextData() {
        DataLoadedResult<UserContextData> result = new DataLoadedResult<>(true);
        try {
            UserContextData data = dataProvider.loadUserContext();
            result.setData(data);
        } catch (DataAccessException e) {
            e.printStackTrace();
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }

        return result;
    }

    @Override
    public void loginFinished() {
        dataProvider.setLoginFinished();
    }

    @Override
    public boolean needLoadLegalPage() {
        String url = dataProvider.getStringSP(null, IS_VISIBLE);
        String isNeed = dataProvider.getStringSP(null, NEED_AGREE);
        String legalUrl = dataProvider.getStringSP(null, LEGAL_PAGE_URL);
        Log.d("Legal", "IsVisible " + url + " NeedAccept " + isNeed + " LegalPageUrl " + legalUrl);
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(isNeed) || TextUtils.isEmpty(legalUrl) || url.equals("true") && isNeed.equals("true");
    }

    @Override
    public DataLoadedResult<Boolean> sendCode(String mobileNumber, String verificationType) {
        DataLoadedResult<Boolean> result = new DataLoadedResult<>(true);
        try {
            boolean success = dataProvider.sendCode(mobileNumber, verificationType);
            result.setData(success);
        } catch (DataAccessException e) {
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public DataLoadedResult sendUserFeedbackImpl(UserFeedback userFeedback) {
        DataLoadedResult result = new DataLoadedResult(true);
        try {
            dataProvider.submitContactUsCase(userFeedback.getCategoryId(), userFeedback.getSubCategoryId(),
                    userFeedback.isHasAsr(), userFeedback.getDescription(), userFeedback.getSnapshotPath(), userFeedback.getDebugStr());
        } catch (DataAccessException e) {
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public void setCookies() {
        Preconditions.checkArgument(dataProvider.loadSession() != null);
        certification.setToken(dataProvider.loadSession().getToken());
        certification.setSession(dataProvider.loadSession().getSession());
        certification.setDataStore(dataProvider.loadSession().getDataStore());
    }

    @Override
    public void setLoginHostIfNeeded() {
        dataProvider.setLoginHostIfNeeded();
    }

    @Override
    public String setPassword(String newPassword, String passwordToken) throws DataAccessException {
        return dataProvider.setPassword(newPassword, passwordToken);
    }

    @Override
    public DataLoadedResult<SignInData> signIn(String mobileNumber, String pinCode, String deviceBrand, String thirdPartyIdentity) {
        DataLoadedResult<SignInData> result = new DataLoadedResult<>(true);
        try {
            SignInData signInData = dataProvider.signIn(mobileNumber, pinCode, deviceBrand, thirdPartyIdentity);
            result.setData(signInData);
        } catch (DataAccessException e) {
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

    @Override
    public boolean unbindPhone(String mobileNumber, String verificationCode, String securityCode, String wechatUnionId) throws DataAccessException {
        return dataProvider.unbindPhone(mobileNumber, verificationCode, securityCode, wechatUnionId);
    }

    @Override
    public boolean updateMemberSetting(String propName, String propValue) throws DataAccessException{
        return dataProvider.updateMemberSetting(propName, propValue);
    }

    @Override
    public synchronized DataLoadedResult<UserContextData> updateUserContextData() {
        DataLoadedResult<UserContextData> result = new DataLoadedResult<>(true);
        try {
            UserContextData data = dataProvider.updateUserContextFromServer();
            result.setData(data);
        } catch (DataAccessException e) {
            e.printStackTrace();
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }

        return result;
    }

    @Override
    public void updateUserFeaturePersistence() {
        dataProvider.updateUserFeaturePersistence();
    }

    @Override
    public synchronized DataLoadedResult<String> uploadUserPortrait(int[] imageData) throws DataAccessException {
        DataLoadedResult<String> result = new DataLoadedResult<>(true);
        String imageUrl = dataProvider.uploadUserPortrait(imageData);
        result.setData(imageUrl);
        user.setPortraitUrl(imageUrl);
        user.setDefaultImg(false);
        dataProvider.setPortraitUploaded(imageUrl);
        return result;
    }

    @Override
    public boolean verifyPassword(String currentPassword) throws DataAccessException {
        return dataProvider.verifyPassword(currentPassword);
    }

    @Override
    public synchronized DataLoadedResult<AuthenticationInfo> authenticateUser(String account, String password) {
        DataLoadedResult<AuthenticationInfo> result = new DataLoadedResult<>(true);
        try {
            AuthenticationInfo info = dataProvider.authenticateUser(account, password);
            result.setData(info);
            Log.e("Login", "Login Success in the service");
        } catch (DataAccessException e) {
            e.printStackTrace();
            Log.e("Login", "Login Failed in the service");
            result.setSuccessful(false);
            result.setErrorInfo(e.getErrorObject());
        }
        return result;
    }

}
