package com.ef.engage.domainlayer.execution.services.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.engage.domainlayer.model.UserFeedback;

import io.reactivex.Observable;

import java.util.List;

/**
 * User account operations. Only submitQRCodeInfo and exchangeThirdPartyId return values, both as
 * Observables, so the caller must subscribe to receive the result.
 */
public interface AbstractUserService {

    // Login
    void initialise(List<Integer> entities, String locale, String extension);
    void authenticateUser(AuthInfo authInfo);
    void login(AuthInfo authInfo, String locale, List<Integer> entities, boolean isLocaleChange);
    void login(String username, String password, String locale, List<Integer> entities);
    void logout();
    void getMinAppVersion();
    void loginFinished();
    void changeEnrollmentLogin(int isUserLogin);

    // MIS
    void signIn(String membername, String password, String locale, String extension);
    void exchangeThirdPartyToken(String thirdPartyId);
    void getThirdPartyLoginInfo();
    void sendCode(String userType, String type);
    void verifyPassword(String password);
    void updateUserContext();
    void updateUserFeaturePersistence();
    /**
     * setPassword may be null here.
     */
    void bindPhone(String userType, String code, @Nullable String setPassword);
    void unbindPhone(String userType, String code, String bindType, String setPassword);
    Observable<Boolean> submitQRCodeInfo(String qrCode);

    void checkPasswordToken(String token);
    void generatePasswordToken(String account, String mobile, String password, String verifyCode);
    void setPassword(String token, String password);
    void getResetPassword();

    void switchGeTuiClientToken(boolean isRemove);
    void syncPortrait(int[] portraitId);
    void updateMemberSetting(String clientId, String pushType);
    /**
     * platform must not be null.
     */
    Observable<String> exchangeThirdPartyId(@NonNull String platform);

    void sendUserFeedback(UserFeedback userFeedback);
}
