/*
 * Declares user account operations in two groups. The login group covers initialisation,
 * authentication, the two login forms, logout, the minimum app version and login completion. The
 * MIS group covers phone sign-in, verification codes, third-party tokens and login info, binding
 * and unbinding phones, password tokens and reset, client token binding, portrait sync, member
 * settings and feedback. Only submitQRCodeInfo and exchangeThirdPartyId return values, each an
 * RxJava Observable. Every other method returns nothing.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.engage.domainlayer.model.UserFeedback;

import io.reactivex.Observable;

import java.util.List;

public interface AbstractUserService {

    // Login
    void initialise(List<Integer> staticBlurbList, String supportedLanguages, String defaultLanguage);
    void authenticateUser(AuthInfo authInfo);
    /**
     * This login overload takes an AuthInfo and an isCheckPwd flag.
     */
    void login(AuthInfo authInfo, String cultureCode, List<Integer> staticBlurbList, boolean isCheckPwd);
    /**
     * This login overload takes a raw user name and password instead, and has no isCheckPwd flag.
     */
    void login(String userName, String password, String cultureCode, List<Integer> staticBlurbList);
    void logout();
    void getMinAppVersion();
    void loginFinished();
    void changeEnrollmentLogin(int levelId);

    // MIS
    void signIn(String phoneNumber, String verificationCode, String deviceBrand, String thirdPartyIdentity);
    void exchangeThirdPartyToken(String oauthToken);
    void getThirdPartyLoginInfo();
    void sendCode(String phoneNumber, String sendCodeType);
    void verifyPassword(String password);
    void updateUserContext();
    void updateUserFeaturePersistence();
    /**
     * thirdPartyIdentity may be null here.
     */
    void bindPhone(String mobileNumber, String verificationCode, @Nullable String thirdPartyIdentity);
    void unbindPhone(String mobileNumber, String verificationCode, String securityCode, String wechatUnionId);
    /**
     * The outcome arrives as an Observable<Boolean>, so a caller must subscribe to the stream to
     * see it.
     */
    Observable<Boolean> submitQRCodeInfo(String qrCode);

    void checkPasswordToken(String token);
    void generatePasswordToken(String oldPassword, String mobileNumber, String verificationCode, String securityCode);
    void setPassword(String newPassword, String passwordToken);
    void getResetPassword();

    void switchGeTuiClientToken(boolean isBind);
    void syncPortrait(int[] portraitContent);
    void updateMemberSetting(String key, String value);
    /**
     * thirdPartyIdentity must not be null.
     */
    Observable<String> exchangeThirdPartyId(@NonNull String thirdPartyIdentity);

    void sendUserFeedback(UserFeedback userFeedback);
}
