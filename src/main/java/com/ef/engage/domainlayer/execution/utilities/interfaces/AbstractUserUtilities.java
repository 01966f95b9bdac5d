/*
 * Declares user and account operations: sign-up data, authentication, sign-in, user-context
 * loading, password and phone-binding flows, member settings, feedback, legal pages, banners and
 * version checks. String-returning account calls such as bindPhone, setPassword and
 * exchangeThirdPartyToken declare DataAccessException, whereas most loaders report through
 * DataLoadedResult. authenticateUser is overloaded to accept either an account and password or an
 * AuthInfo, and both forms yield AuthenticationInfo.
 */
package com.ef.engage.domainlayer.execution.utilities.interfaces;

import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.SignInData;
import com.ef.core.datalayer.repository.data.AuthenticationInfo;
import com.ef.core.datalayer.repository.data.FetchBannerData;
import com.ef.core.datalayer.repository.data.GetResetPasswordData;
import com.ef.core.datalayer.repository.data.LegalPageData;
import com.ef.core.datalayer.repository.data.MinAppVersionData;
import com.ef.core.datalayer.repository.data.SignUpData;
import com.ef.core.datalayer.repository.data.UserContextData;
import com.ef.engage.domainlayer.execution.services.results.DataLoadedResult;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.GetThirdPartyLoginInfo;
import com.ef.engage.domainlayer.model.UserFeedback;

import java.util.List;

public interface AbstractUserUtilities {

    DataLoadedResult<List<SignUpData>> getSignUpData();

    DataLoadedResult<AuthenticationInfo> authenticateUser(String account, String password);

    DataLoadedResult<UserContextData> loadUserContextData();

    /**
     * Takes the UserContextData that loadUserContextData, loadLoginUser or updateUserContextData
     * wrap, and returns a boolean.
     */
    boolean initUser(UserContextData userContext);

    DataLoadedResult sendUserFeedbackImpl(UserFeedback userFeedback);

    String bindPhone(String mobileNumber, String verificationCode, String thirdPartyIdentity) throws DataAccessException;

    String setPassword(String newPassword, String passwordToken) throws DataAccessException;

    /**
     * Takes four Strings in order: current password, mobile number, verification code and security
     * code. It returns a String, and setPassword takes a String passwordToken alongside the new
     * password.
     */
    String generatePasswordToken(String currentPassword, String mobileNumber, String verificationCode, String securityCode) throws DataAccessException;

    String exchangeThirdPartyToken(String currentToken) throws DataAccessException;

    boolean unbindPhone(String mobileNumber, String verificationCode, String securityCode, String wechatUnionId) throws DataAccessException;

    GetResetPasswordData getResetPassword(String type) throws DataAccessException;

    /**
     * Takes mobile number, PIN code, device brand and third-party identity, all as Strings, so the
     * argument order must be kept.
     */
    DataLoadedResult<SignInData> signIn(String mobileNumber, String pinCode, String deviceBrand, String thirdPartyIdentity);

    GetThirdPartyLoginInfo getThirdPartyLoginInfo() throws DataAccessException;

    Certification loadAuthenticatedInfo();

    void loginFinished();

    DataLoadedResult<AuthenticationInfo> authenticateUser(AuthInfo authInfo);

    String checkPasswordToken(String token) throws DataAccessException;

    DataLoadedResult<UserContextData> loadLoginUser();

    boolean contentUpdateRequired(UserContextData userContextData);

    void setLoginHostIfNeeded();

    boolean verifyPassword(String currentPassword) throws DataAccessException;

    void updateUserFeaturePersistence();

    void setCookies();

    boolean updateMemberSetting(String setting, String value) throws DataAccessException;

    DataLoadedResult<UserContextData> updateUserContextData();

    /**
     * Judges an int error code alone, so callers pass the code rather than the whole result.
     */
    boolean isUserForbidden(int errorCode);

    DataLoadedResult<Boolean> sendCode(String mobileNumber, String verificationType);

    boolean needLoadLegalPage();

    DataLoadedResult<LegalPageData> loadLegalPage();

    DataLoadedResult<FetchBannerData> fetchBanner();

    /**
     * Accepts the portrait data as an int[] rather than a byte[], and the result wraps a String.
     */
    DataLoadedResult<String> uploadUserPortrait(int[] bytes) throws DataAccessException;

    MinAppVersionData getMinAppVersion(boolean forceRefresh) throws DataAccessException;

    void isFreeTrialEnabled();

}
