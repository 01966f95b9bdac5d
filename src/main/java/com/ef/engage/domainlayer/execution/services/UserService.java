/*
 * Turns user-account requests from the app (login, sign-in, phone binding, password reset,
 * feedback, member settings, portrait upload and the push client token) into workflow runs. Most
 * methods share one pattern: take the injected Lazy flow, tag it with a FlowConstants id, put the
 * call's arguments into its data map under string keys, then hand flow.init() to the inherited
 * workflowProvider together with domainListener paired with a new event for that tag. Results
 * reach callers only through that listener and event, never through a return value. Two methods
 * instead call the data provider directly and wrap the result in an RxJava Observable, and a few
 * delegate straight to the user utilities.
 */
package com.ef.engage.domainlayer.execution.services;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.ef.core.basecomponent.model.AuthInfo;
import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.BindPhoneEvent;
import com.ef.engage.domainlayer.execution.events.ChangeEnrollmentLoginEvent;
import com.ef.engage.domainlayer.execution.events.CheckPasswordTokenEvent;
import com.ef.engage.domainlayer.execution.events.ExchangeThirdPartyTokenEvent;
import com.ef.engage.domainlayer.execution.events.GeneratePasswordTokenEvent;
import com.ef.engage.domainlayer.execution.events.GetMinAppVersionEvent;
import com.ef.engage.domainlayer.execution.events.GetResetPasswordEvent;
import com.ef.engage.domainlayer.execution.events.GetThirdPartyLoginInfoEvent;
import com.ef.engage.domainlayer.execution.events.LoginEvent;
import com.ef.engage.domainlayer.execution.events.SendCodeEvent;
import com.ef.engage.domainlayer.execution.events.SendFeedbackEvent;
import com.ef.engage.domainlayer.execution.events.SetPasswordEvent;
import com.ef.engage.domainlayer.execution.events.SignInEvent;
import com.ef.engage.domainlayer.execution.events.SwitchGeTuiClientTokenEvent;
import com.ef.engage.domainlayer.execution.events.UnbindPhoneEvent;
import com.ef.engage.domainlayer.execution.events.UpdateMemberSettingEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.events.UploadUserPortraitEvent;
import com.ef.engage.domainlayer.execution.events.VerifyPasswordEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserFeedback;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Class responsible for performing actions related to the user.
 */

public class UserService extends BaseProvider implements AbstractUserService {

    /**
     * Each flow is fetched through dagger Lazy, so it is built on the first get() and that same
     * Flow instance is returned by every later get(); methods that call get() several times
     * therefore tag, fill and init one object.
     */
    protected @Inject @Named("authenticationFlow") Lazy<Flow> loginFlow;
    protected @Inject @Named("initialiseFlow") Lazy<Flow> initialiseflow;
    protected @Inject @Named("updateUserContextFlow") Lazy<Flow> updateUserContextFlow;
    protected @Inject @Named("signInFlow") Lazy<Flow> signInFlow;
    protected @Inject @Named("unbindPhoneFlow") Lazy<Flow> unbindPhoneFlow;
    protected @Inject @Named("bindPhoneFlow") Lazy<Flow> bindPhoneFlow;
    protected @Inject @Named("changeEnrollmentLoginFlow") Lazy<Flow> changeEnrollmentLoginFlow;
    protected @Inject @Named("sendUserFeedbackFlow") Lazy<Flow> sendUserFeedbackFlow;
    protected @Inject @Named("verifyPasswordFlow") Lazy<Flow> verifyPasswordFlow;
    protected @Inject @Named("sendCodeFlow") Lazy<Flow> sendCodeFlow;
    protected @Inject @Named("generatePasswordTokenFlow") Lazy<Flow> generatePasswordTokenFlow;
    protected @Inject @Named("setPasswordFlow") Lazy<Flow> setPasswordFlow;
    protected @Inject @Named("checkPasswordTokenFlow") Lazy<Flow> checkPasswordTokenFlow;
    protected @Inject @Named("getResetPasswordFlow") Lazy<Flow> getResetPasswordFlow;
    protected @Inject @Named("getMinAppVersionFlow") Lazy<Flow> getMinAppVersionFlow;
    protected @Inject @Named("exchangeThirdPartyTokenFlow") Lazy<Flow> exchangeThirdPartyTokenFlow;
    protected @Inject @Named("getThirdPartyLoginInfoFlow") Lazy<Flow> getThirdPartyLoginInfoFlow;
    protected @Inject @Named("uploadUserPortraitFlow") Lazy<Flow> uploadUserPortraitFlow;
    protected @Inject @Named("switchGeTuiClientTokenFlow") Lazy<Flow> switchGeTuiClientTokenFlow;
    protected @Inject @Named("updateMemberSettingFlow") Lazy<Flow> updateMemberSettingFlow;

    /**
     * Shared user model; logout clears its initialised flag before anything else.
     */
    @Inject protected User  user;
    /**
     * Package-private injected helper that authenticateUser, loginFinished and
     * updateUserFeaturePersistence delegate to unchanged.
     */
    @Inject         AbstractUserUtilities userUtilities;

    /**
     * Fields are filled by the domain graph during construction, so every injected field above
     * stays null until this line runs and the instance must be made through this constructor.
     */
    public UserService() {
        DomainProvider.getDomainGraph().inject(this);
    }

    /**
     * Hands the auth info straight to the user utilities; no workflow is started here.
     */
    @Override
    public void authenticateUser(AuthInfo contextInfo) {
        userUtilities.authenticateUser(contextInfo);
    }

    @Override
    public void bindPhone(String mobileNumber, String verificationCode, String thirdPartyIdentity) {
        // The tag is set before the data is filled so that the same id can be reused below to pair
        // the BindPhoneEvent with this run.
        bindPhoneFlow.get().setTag(FlowConstants.BIND_PHONE_FLOW.getFlowId());
        bindPhoneFlow.get().getData().put("mobileNumber", mobileNumber);
        bindPhoneFlow.get().getData().put("verificationCode", verificationCode);
        bindPhoneFlow.get().getData().put("thirdPartyIdentity", thirdPartyIdentity);
        try {
            // Both workflow exceptions are printed and swallowed, so a flow that fails to init or
            // start gives the caller no signal and no BindPhoneEvent is delivered for it.
            workflowProvider.execute(bindPhoneFlow.get().init(), domainListener.setEventForTag(FlowConstants.BIND_PHONE_FLOW.getFlowId(), new BindPhoneEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeEnrollmentLogin(int levelId) {
        // Reuses the login-style switches: bind true asks for binding while skipNoNetwork false,
        // unlike login and initialise, lets the flow handle a missing network rather than skipping
        // it.
        changeEnrollmentLoginFlow.get().setTag(FlowConstants.CHANGE_ENROLLMENT_LOGIN.getFlowId());
        changeEnrollmentLoginFlow.get().getData().put("levelId", levelId);
        changeEnrollmentLoginFlow.get().getData().put("bind", true);
        changeEnrollmentLoginFlow.get().getData().put("skipNoNetwork", false);
        try {
            workflowProvider.execute(changeEnrollmentLoginFlow.get().init(), domainListener.setEventForTag(FlowConstants.CHANGE_ENROLLMENT_LOGIN.getFlowId(), new ChangeEnrollmentLoginEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkPasswordToken(String passwordToken) {
        // The token is passed as given; any check of its content happens inside the flow, and the
        // answer comes back as a CheckPasswordTokenEvent.
        checkPasswordTokenFlow.get().setTag(FlowConstants.CHECK_PASSWORD_TOKEN_FLOW.getFlowId());
        checkPasswordTokenFlow.get().getData().put("passwordToken", passwordToken);
        try {
            workflowProvider.execute(checkPasswordTokenFlow.get().init(), domainListener.setEventForTag(FlowConstants.CHECK_PASSWORD_TOKEN_FLOW.getFlowId(), new CheckPasswordTokenEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the flow-based methods this returns data synchronously: Observable.just evaluates its
     * argument at once, so the data provider call runs on the caller's thread when this method is
     * invoked, not on subscription.
     */
    @Override
    public Observable<String> exchangeThirdPartyId(@NonNull String thirdPartyIdentity) {
        try {
            return Observable.just(dataProvider.exchangeThirdPartyId(thirdPartyIdentity));
        } catch (DataAccessException e) {
            e.printStackTrace();
            // A DataAccessException is both printed and re-emitted as an error Observable, so
            // subscribers see the failure in onError instead of receiving a value.
            return Observable.error(e);
        }
    }

    @Override
    public void exchangeThirdPartyToken(String oauthToken) {
        exchangeThirdPartyTokenFlow.get().setTag(FlowConstants.EXCHANGE_THIRD_PARTY_TOKEN_FLOW.getFlowId());
        // The OAuth token is stored under the "thirdPartyIdentity" key, the same key bindPhone and
        // signIn use for their third-party identity argument.
        exchangeThirdPartyTokenFlow.get().getData().put("thirdPartyIdentity", oauthToken);
        try {
            workflowProvider.execute(exchangeThirdPartyTokenFlow.get().init(), domainListener.setEventForTag(FlowConstants.EXCHANGE_THIRD_PARTY_TOKEN_FLOW.getFlowId(), new ExchangeThirdPartyTokenEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void generatePasswordToken(String oldPassword, String mobileNumber,
                                      String verificationCode, String securityCode) {
        generatePasswordTokenFlow.get().setTag(FlowConstants.GENERATE_PASSWORD_TOKEN_FLOW.getFlowId());
        generatePasswordTokenFlow.get().getData().put("mobileNumber", mobileNumber);
        // The old password is stored under "currentPassword", the key verifyPassword also writes
        // to. The mobile number, verification code and security code travel alongside it so that
        // the flow has each of them available.
        generatePasswordTokenFlow.get().getData().put("currentPassword", oldPassword);
        generatePasswordTokenFlow.get().getData().put("verificationCode", verificationCode);
        generatePasswordTokenFlow.get().getData().put("securityCode", securityCode);
        try {
            workflowProvider.execute(generatePasswordTokenFlow.get().init(), domainListener.setEventForTag(FlowConstants.GENERATE_PASSWORD_TOKEN_FLOW.getFlowId(), new GeneratePasswordTokenEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMinAppVersion() {
        // Takes no input: only the tag is set and the flow's data map is left as it is before
        // init.
        getMinAppVersionFlow.get().setTag(FlowConstants.GET_MIN_APP_VERSION.getFlowId());
        try {
            workflowProvider.execute(getMinAppVersionFlow.get().init(), domainListener.setEventForTag(FlowConstants.GET_MIN_APP_VERSION.getFlowId(), new GetMinAppVersionEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getResetPassword() {
        // Same shape as getMinAppVersion; the result arrives as a GetResetPasswordEvent.
        getResetPasswordFlow.get().setTag(FlowConstants.GET_RESET_PASSWORD.getFlowId());
        try {
            workflowProvider.execute(getResetPasswordFlow.get().init(), domainListener.setEventForTag(FlowConstants.GET_RESET_PASSWORD.getFlowId(), new GetResetPasswordEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getThirdPartyLoginInfo() {
        // Like the other no-argument flows, nothing is put into the data map before init.
        getThirdPartyLoginInfoFlow.get().setTag(FlowConstants.GET_THIRD_PARTY_LOGIN_INFO_FLOW.getFlowId());
        try {
            workflowProvider.execute(getThirdPartyLoginInfoFlow.get().init(), domainListener.setEventForTag(FlowConstants.GET_THIRD_PARTY_LOGIN_INFO_FLOW.getFlowId(), new GetThirdPartyLoginInfoEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initialise(List<Integer> staticBlurbList, String supportedLanguages, String defaultLanguage) {
        // Guard that makes startup run at most once at a time: when the provider already holds a
        // flow tagged STARTUP, the call returns without touching the flow's data.
        if (workflowProvider.hasFlow(FlowConstants.STARTUP.getFlowId())) {
            return;
        }
        try {
            final Flow flow = initialiseflow.get();
            flow.setTag(FlowConstants.STARTUP.getFlowId());
            // The two language strings are grouped into one map under "languages" so that the flow
            // reads them as a single entry.
            Map<String, String> languagesMapping = new HashMap<>(2);
            languagesMapping.put("supportLanguages", supportedLanguages);
            languagesMapping.put("defaultLanguage", defaultLanguage);
            flow.getData().put("languages", languagesMapping);
            flow.getData().put("staticBlurbList", staticBlurbList);
            // bind true together with skipNoNetwork true is the same switch pair that both login
            // overloads send.
            flow.getData().put("bind", true);
            flow.getData().put("skipNoNetwork", true);
            // The plain domainListener is passed without pairing an event to the STARTUP tag,
            // unlike every other flow in this class.
            workflowProvider.execute(flow.init(), domainListener);

        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(String userName, String password, String cultureCode, List<Integer> staticBlurbList) {
        // Username and password overload: credentials go in as plain strings and checkPassword is
        // fixed to false; both overloads share the authentication flow and the LOGIN tag, so they
        // report through the same LoginEvent.
        final Flow flow = this.loginFlow.get();
        flow.getData().put("username", userName);
        flow.getData().put("password", password);
        flow.getData().put("cultureCode", cultureCode);
        flow.getData().put("staticBlurbList", staticBlurbList);
        flow.getData().put("checkPassword", false);
        flow.getData().put("bind", true);
        flow.getData().put("skipNoNetwork", true);
        // Here the tag is set after the data is filled, the reverse of most methods; only init and
        // execute below depend on it.
        flow.setTag(FlowConstants.LOGIN.getFlowId());
        try {
            workflowProvider.execute(flow.init(), domainListener.setEventForTag(FlowConstants.LOGIN.getFlowId(), new LoginEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    /**
     * AuthInfo overload: credentials travel as one object under "auth" instead of username and
     * password, and the caller chooses whether the flow checks the password.
     */
    @Override
    public void login(AuthInfo authInfo, String cultureCode, List<Integer> staticBlurbList, boolean isCheckPwd) {
        final Flow flow = this.loginFlow.get();
        // Keeps a reference to the flow's data map so that each put below writes into the map the
        // flow itself will read at init.
        Map<String, Object> dataContext = flow.getData();
        dataContext.put("auth", authInfo);
        dataContext.put("cultureCode", cultureCode);
        dataContext.put("staticBlurbList", staticBlurbList);
        dataContext.put("checkPassword", isCheckPwd);
        dataContext.put("bind", true);
        dataContext.put("skipNoNetwork", true);
        flow.setTag(FlowConstants.LOGIN.getFlowId());
        try {
            workflowProvider.execute(flow.init(), domainListener.setEventForTag(FlowConstants.LOGIN.getFlowId(), new LoginEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginFinished() {
        userUtilities.loginFinished();
    }

    @Override
    public void logout() {
        // Steps run in this order: the user model is marked uninitialised, the push token switch
        // flow is started with bind false, the data provider resets the logged-in user, the stored
        // legalDisclaimConfirmedTime entry is removed, and finally all WebView cookies are
        // cleared.
        user.setUserInitialized(false);
        // The unbinding flow is started before the data provider resets the logged-in user.
        switchGeTuiClientToken(false);
        if (dataProvider != null) {
            dataProvider.resetLoginedUser();
        }
        dataProvider.removeSP(null, "legalDisclaimConfirmedTime");
        // Passing null means no callback is wanted when the cookies have been removed.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Override
    public void sendCode(String phoneNumber, String sendCodeType) {
        sendCodeFlow.get().setTag(FlowConstants.SEND_CODE_FLOW.getFlowId());
        // The phone number goes under "mobileNumber", the same key bindPhone, signIn and
        // unbindPhone use, while the code type goes under "verificationTYpe" as written.
        sendCodeFlow.get().getData().put("mobileNumber", phoneNumber);
        sendCodeFlow.get().getData().put("verificationTYpe", sendCodeType);
        try {
            workflowProvider.execute(sendCodeFlow.get().init(), domainListener.setEventForTag(FlowConstants.SEND_CODE_FLOW.getFlowId(), new SendCodeEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendUserFeedback(UserFeedback feedback) {
        try {
            // The flow is fetched once into a local, and its own getTag() is used to pair the
            // event, which gives the same SEND_USER_FEEDBACK id set just above.
            final Flow flow  = sendUserFeedbackFlow.get();
            flow.setTag(FlowConstants.SEND_USER_FEEDBACK.getFlowId());
            flow.getData().put("feedback", feedback);
            workflowProvider.execute(flow.init(), domainListener.setEventForTag(flow.getTag(), new SendFeedbackEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPassword(String newPassword, String passwordToken) {
        // Second step of a reset: passwordToken is the token the token-generation or token-check
        // flows deal with, sent here together with the new password.
        setPasswordFlow.get().setTag(FlowConstants.SET_PASSWORD_FLOW.getFlowId());
        setPasswordFlow.get().getData().put("newPassword", newPassword);
        setPasswordFlow.get().getData().put("passwordToken", passwordToken);

        try {
            workflowProvider.execute(setPasswordFlow.get().init(), domainListener.setEventForTag(FlowConstants.SET_PASSWORD_FLOW.getFlowId(), new SetPasswordEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void signIn(String phoneNumber, String verificationCode, String deviceBrand, String thirdPartyIdentity) {
        signInFlow.get().setTag(FlowConstants.SIGN_IN_FLOW.getFlowId());
        // All four sign-in values go into the flow's own data map through this reference, so the
        // flow sees them once init runs.
        Map<String, Object> signInInfoMapping = signInFlow.get().getData();
        signInInfoMapping.put("mobileNumber", phoneNumber);
        signInInfoMapping.put("verificationCode", verificationCode);
        signInInfoMapping.put("deviceBrand", deviceBrand);
        signInInfoMapping.put("thirdPartyIdentity", thirdPartyIdentity);
        try {
            workflowProvider.execute(signInFlow.get().init(), domainListener.setEventForTag(FlowConstants.SIGN_IN_FLOW.getFlowId(), new SignInEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the web QR login at once and wraps the boolean answer; as with exchangeThirdPartyId,
     * the call happens before any subscription.
     */
    @Override
    public Observable<Boolean> submitQRCodeInfo(String qrCodeInfo) {
        try {
            return Observable.just(dataProvider.loginWebByQRCode(qrCodeInfo));
        } catch (DataAccessException e) {
            e.printStackTrace();
            return Observable.error(e);

        }
    }


    @Override
    public void switchGeTuiClientToken(boolean isBind) {
        // Used both by callers and by logout (with false); skipNoNetwork is always true here, so
        // both binding and unbinding ask the flow to skip when offline.
        switchGeTuiClientTokenFlow.get().setTag(FlowConstants.SWITCH_GETUI_CLIENT_TOKEN.getFlowId());
        switchGeTuiClientTokenFlow.get().getData().put("bind", isBind);
        switchGeTuiClientTokenFlow.get().getData().put("skipNoNetwork", true);
        try {
            workflowProvider.execute(switchGeTuiClientTokenFlow.get().init(),
                    domainListener.setEventForTag(FlowConstants.SWITCH_GETUI_CLIENT_TOKEN.getFlowId(), new SwitchGeTuiClientTokenEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void syncPortrait(int[] portraitContent) {
        uploadUserPortraitFlow.get().setTag(FlowConstants.SYNC_USER_PORTRAIT.getFlowId());
        // The portrait is passed as an int array under "portrait_content", a snake_case key unlike
        // the camelCase keys used elsewhere.
        uploadUserPortraitFlow.get().getData().put("portrait_content", portraitContent);
        try {
            workflowProvider.execute(uploadUserPortraitFlow.get().init(),
                    domainListener.setEventForTag(FlowConstants.SYNC_USER_PORTRAIT.getFlowId(), new UploadUserPortraitEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unbindPhone(String mobileNumber, String verificationCode,
                            String securityCode, String wechatUnionId) {
        // Carries the security code and the WeChat union id besides the number and code, so the
        // flow has what it needs to confirm the unbind.
        unbindPhoneFlow.get().setTag(FlowConstants.UNBIND_PHONE_FLOW.getFlowId());
        unbindPhoneFlow.get().getData().put("mobileNumber", mobileNumber);
        unbindPhoneFlow.get().getData().put("verificationCode", verificationCode );
        unbindPhoneFlow.get().getData().put("securityCode", securityCode);
        unbindPhoneFlow.get().getData().put("wechatUnionId", wechatUnionId);
        try {
            workflowProvider.execute(unbindPhoneFlow.get().init(),
                    domainListener.setEventForTag(FlowConstants.UNBIND_PHONE_FLOW.getFlowId(), new UnbindPhoneEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMemberSetting(String key, String value ) {
        // The setting name is stored under "settingkey" and its new value under "value".
        updateMemberSettingFlow.get().setTag(FlowConstants.UPDATE_MEMBER_SETTING.getFlowId());
        updateMemberSettingFlow.get().getData().put("settingkey", key);
        updateMemberSettingFlow.get().getData().put("value", value);
        try {
            workflowProvider.execute(updateMemberSettingFlow.get().init(),
                    domainListener.setEventForTag(FlowConstants.UPDATE_MEMBER_SETTING.getFlowId(),
                            new UpdateMemberSettingEvent().setMemberKey(key)));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateUserContext() {
        // Skips the refresh while a STARTUP flow or another UPDATE_USER_CONTEXT flow is held by
        // the provider, which stops duplicate context loads from overlapping each other or the
        // startup run.
        if (workflowProvider.hasFlow(FlowConstants.STARTUP.getFlowId()) || workflowProvider.hasFlow(FlowConstants.UPDATE_USER_CONTEXT.getFlowId())) {
            return;
        }
        try {
            final Flow flow = updateUserContextFlow.get();
            flow.setTag(FlowConstants.UPDATE_USER_CONTEXT.getFlowId());
            workflowProvider.execute(flow.init(), domainListener.setEventForTag(FlowConstants.UPDATE_USER_CONTEXT.getFlowId(), new UpdateUserContextEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateUserFeaturePersistence() {
        // Plain delegation to the user utilities.
        userUtilities.updateUserFeaturePersistence();
    }

    @Override
    public void verifyPassword(String waitForVerifyPassword) {
        // The tag constant is used as spelled, VERFIFY_PASSWORD_FLOW, both here and when pairing
        // the event.
        verifyPasswordFlow.get().setTag(FlowConstants.VERFIFY_PASSWORD_FLOW.getFlowId());
        // The password to check goes under "currentPassword", the same key generatePasswordToken
        // uses for the old password.
        verifyPasswordFlow.get().getData().put("currentPassword", waitForVerifyPassword);
        try {
            workflowProvider.execute(verifyPasswordFlow.get().init(), domainListener.setEventForTag(FlowConstants.VERFIFY_PASSWORD_FLOW.getFlowId(), new VerifyPasswordEvent()));
        } catch (WorkflowNotInitialisedException | WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

}
