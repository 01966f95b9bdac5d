/*
 * Fills every injected field of an EngageUserService, including inherited ones, from providers
 * captured at construction. injectMembers works from the top of the hierarchy down. It sets the
 * base provider's domain listener, data provider and workflow executor first, then the user
 * service's user, flows and user utilities, and last the two flows this class adds. Plain
 * dependencies are resolved at once with get(). Each flow provider is instead wrapped in
 * DoubleCheck.lazy, so no flow is built until the service first asks for it. create and the
 * constructor take the same providers in the same order.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.services.UserService_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class EngageUserService_MembersInjector implements MembersInjector<EngageUserService> {
    /**
     * One provider is held per injected member. The first three serve fields declared on
     * BaseProvider, the run through userUtilitiesProvider serves UserService, and the last two
     * serve EngageUserService itself.
     */
    private final Provider<DomainListener> domainListenerProvider;
    private final Provider<IDataProvider> dataProvider;
    private final Provider<AbstractWorkflowExecutor> workflowProvider;
    private final Provider<User> userProvider;
    private final Provider<Flow> loginFlowProvider;
    private final Provider<Flow> initialiseflowProvider;
    private final Provider<Flow> sendUserFeedbackFlowProvider;
    private final Provider<Flow> updateUserContextFlowProvider;
    private final Provider<Flow> uploadUserPortraitFlowProvider;
    private final Provider<Flow> switchGeTuiClientTokenFlowProvider;
    private final Provider<Flow> changeEnrollmentLoginFlowProvider;
    private final Provider<Flow> updateMemberSettingFlowProvider;
    private final Provider<Flow> getMinAppVersionFlowProvider;
    private final Provider<Flow> getResetPasswordFlowProvider;
    private final Provider<Flow> signInFlowProvider;
    private final Provider<Flow> sendCodeFlowProvider;
    private final Provider<Flow> bindPhoneFlowProvider;
    private final Provider<Flow> checkPasswordTokenFlowProvider;
    private final Provider<Flow> generatePasswordTokenFlowProvider;
    private final Provider<Flow> getThirdPartyLoginInfoFlowProvider;
    private final Provider<Flow> setPasswordFlowProvider;
    private final Provider<Flow> unbindPhoneFlowProvider;
    private final Provider<Flow> verifyPasswordFlowProvider;
    private final Provider<Flow> exchangeThirdPartyTokenFlowProvider;
    private final Provider<AbstractUserUtilities> userUtilitiesProvider;
    /**
     * These two providers back the only holders that EngageUserService declares itself; every
     * provider above serves an inherited member.
     */
    private final Provider<Flow> removeLocalDataFlowProvider;
    private final Provider<Flow> submitAndSyncProgressFlowProvider;

    /**
     * Parameters are positional and many share the type Provider<Flow>, so type checking cannot
     * catch two flow providers passed in swapped order. A swap would silently hand a service
     * method the wrong flow. Any added member needs a field, a parameter here and in create, and a
     * line in injectMembers.
     */
    public EngageUserService_MembersInjector(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<User> userProvider, Provider<Flow> loginFlowProvider, Provider<Flow> initialiseflowProvider, Provider<Flow> sendUserFeedbackFlowProvider, Provider<Flow> updateUserContextFlowProvider, Provider<Flow> uploadUserPortraitFlowProvider, Provider<Flow> switchGeTuiClientTokenFlowProvider, Provider<Flow> changeEnrollmentLoginFlowProvider, Provider<Flow> updateMemberSettingFlowProvider, Provider<Flow> getMinAppVersionFlowProvider, Provider<Flow> getResetPasswordFlowProvider, Provider<Flow> signInFlowProvider, Provider<Flow> sendCodeFlowProvider, Provider<Flow> bindPhoneFlowProvider, Provider<Flow> checkPasswordTokenFlowProvider, Provider<Flow> generatePasswordTokenFlowProvider, Provider<Flow> getThirdPartyLoginInfoFlowProvider, Provider<Flow> setPasswordFlowProvider, Provider<Flow> unbindPhoneFlowProvider, Provider<Flow> verifyPasswordFlowProvider, Provider<Flow> exchangeThirdPartyTokenFlowProvider, Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<Flow> removeLocalDataFlowProvider, Provider<Flow> submitAndSyncProgressFlowProvider) {  
        this.domainListenerProvider = domainListenerProvider;  
        this.dataProvider = dataProvider;  
        this.workflowProvider = workflowProvider;  
        this.userProvider = userProvider;  
        this.loginFlowProvider = loginFlowProvider;  
        this.initialiseflowProvider = initialiseflowProvider;  
        this.sendUserFeedbackFlowProvider = sendUserFeedbackFlowProvider;  
        this.updateUserContextFlowProvider = updateUserContextFlowProvider;  
        this.uploadUserPortraitFlowProvider = uploadUserPortraitFlowProvider;  
        this.switchGeTuiClientTokenFlowProvider = switchGeTuiClientTokenFlowProvider;  
        this.changeEnrollmentLoginFlowProvider = changeEnrollmentLoginFlowProvider;  
        this.updateMemberSettingFlowProvider = updateMemberSettingFlowProvider;  
        this.getMinAppVersionFlowProvider = getMinAppVersionFlowProvider;  
        this.getResetPasswordFlowProvider = getResetPasswordFlowProvider;  
        this.signInFlowProvider = signInFlowProvider;  
        this.sendCodeFlowProvider = sendCodeFlowProvider;  
        this.bindPhoneFlowProvider = bindPhoneFlowProvider;  
        this.checkPasswordTokenFlowProvider = checkPasswordTokenFlowProvider;  
        this.generatePasswordTokenFlowProvider = generatePasswordTokenFlowProvider;  
        this.getThirdPartyLoginInfoFlowProvider = getThirdPartyLoginInfoFlowProvider;  
        this.setPasswordFlowProvider = setPasswordFlowProvider;  
        this.unbindPhoneFlowProvider = unbindPhoneFlowProvider;  
        this.verifyPasswordFlowProvider = verifyPasswordFlowProvider;  
        this.exchangeThirdPartyTokenFlowProvider = exchangeThirdPartyTokenFlowProvider;  
        this.userUtilitiesProvider = userUtilitiesProvider;  
        this.removeLocalDataFlowProvider = removeLocalDataFlowProvider;  
        this.submitAndSyncProgressFlowProvider = submitAndSyncProgressFlowProvider;  
    }

    /**
     * Static factory with the same parameter list as the constructor; it returns the
     * MembersInjector interface, so callers need not depend on this class.
     */
    public static MembersInjector<EngageUserService> create(Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider, Provider<User> userProvider, Provider<Flow> loginFlowProvider, Provider<Flow> initialiseflowProvider, Provider<Flow> sendUserFeedbackFlowProvider, Provider<Flow> updateUserContextFlowProvider, Provider<Flow> uploadUserPortraitFlowProvider, Provider<Flow> switchGeTuiClientTokenFlowProvider, Provider<Flow> changeEnrollmentLoginFlowProvider, Provider<Flow> updateMemberSettingFlowProvider, Provider<Flow> getMinAppVersionFlowProvider, Provider<Flow> getResetPasswordFlowProvider, Provider<Flow> signInFlowProvider, Provider<Flow> sendCodeFlowProvider, Provider<Flow> bindPhoneFlowProvider, Provider<Flow> checkPasswordTokenFlowProvider, Provider<Flow> generatePasswordTokenFlowProvider, Provider<Flow> getThirdPartyLoginInfoFlowProvider, Provider<Flow> setPasswordFlowProvider, Provider<Flow> unbindPhoneFlowProvider, Provider<Flow> verifyPasswordFlowProvider, Provider<Flow> exchangeThirdPartyTokenFlowProvider, Provider<AbstractUserUtilities> userUtilitiesProvider, Provider<Flow> removeLocalDataFlowProvider, Provider<Flow> submitAndSyncProgressFlowProvider) {
        return new EngageUserService_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, userProvider, loginFlowProvider, initialiseflowProvider, sendUserFeedbackFlowProvider, updateUserContextFlowProvider, uploadUserPortraitFlowProvider, switchGeTuiClientTokenFlowProvider, changeEnrollmentLoginFlowProvider, updateMemberSettingFlowProvider, getMinAppVersionFlowProvider, getResetPasswordFlowProvider, signInFlowProvider, sendCodeFlowProvider, bindPhoneFlowProvider, checkPasswordTokenFlowProvider, generatePasswordTokenFlowProvider, getThirdPartyLoginInfoFlowProvider, setPasswordFlowProvider, unbindPhoneFlowProvider, verifyPasswordFlowProvider, exchangeThirdPartyTokenFlowProvider, userUtilitiesProvider, removeLocalDataFlowProvider, submitAndSyncProgressFlowProvider);
    }

    @Override
    public void injectMembers(EngageUserService instance) {
        // These are resolved eagerly and stored as plain objects. The service methods use
        // domainListener and workflowProvider directly, so injection must finish before any of
        // those methods runs.
        BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());


        BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());


        BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());


        // The user is fetched at injection time, so this service keeps whichever object the
        // provider returned here, even if the provider would later return another.
        UserService_MembersInjector.injectUser(instance, userProvider.get());


        // From here on, each flow provider is wrapped in a new DoubleCheck.lazy. The provider is
        // not called until the service's first get(), and later get() calls return that same flow.
        // This is what lets submitAndSyncProgress call get() several times and still work on one
        // tagged flow.
        UserService_MembersInjector.injectLoginFlow(instance, DoubleCheck.lazy(loginFlowProvider));


        UserService_MembersInjector.injectInitialiseflow(instance, DoubleCheck.lazy(initialiseflowProvider));


        UserService_MembersInjector.injectSendUserFeedbackFlow(instance, DoubleCheck.lazy(sendUserFeedbackFlowProvider));


        UserService_MembersInjector.injectUpdateUserContextFlow(instance, DoubleCheck.lazy(updateUserContextFlowProvider));


        UserService_MembersInjector.injectUploadUserPortraitFlow(instance, DoubleCheck.lazy(uploadUserPortraitFlowProvider));


        UserService_MembersInjector.injectSwitchGeTuiClientTokenFlow(instance, DoubleCheck.lazy(switchGeTuiClientTokenFlowProvider));


        UserService_MembersInjector.injectChangeEnrollmentLoginFlow(instance, DoubleCheck.lazy(changeEnrollmentLoginFlowProvider));


        UserService_MembersInjector.injectUpdateMemberSettingFlow(instance, DoubleCheck.lazy(updateMemberSettingFlowProvider));


        UserService_MembersInjector.injectGetMinAppVersionFlow(instance, DoubleCheck.lazy(getMinAppVersionFlowProvider));


        UserService_MembersInjector.injectGetResetPasswordFlow(instance, DoubleCheck.lazy(getResetPasswordFlowProvider));


        UserService_MembersInjector.injectSignInFlow(instance, DoubleCheck.lazy(signInFlowProvider));


        UserService_MembersInjector.injectSendCodeFlow(instance, DoubleCheck.lazy(sendCodeFlowProvider));


        UserService_MembersInjector.injectBindPhoneFlow(instance, DoubleCheck.lazy(bindPhoneFlowProvider));


        UserService_MembersInjector.injectCheckPasswordTokenFlow(instance, DoubleCheck.lazy(checkPasswordTokenFlowProvider));


        UserService_MembersInjector.injectGeneratePasswordTokenFlow(instance, DoubleCheck.lazy(generatePasswordTokenFlowProvider));


        UserService_MembersInjector.injectGetThirdPartyLoginInfoFlow(instance, DoubleCheck.lazy(getThirdPartyLoginInfoFlowProvider));


        UserService_MembersInjector.injectSetPasswordFlow(instance, DoubleCheck.lazy(setPasswordFlowProvider));


        UserService_MembersInjector.injectUnbindPhoneFlow(instance, DoubleCheck.lazy(unbindPhoneFlowProvider));


        UserService_MembersInjector.injectVerifyPasswordFlow(instance, DoubleCheck.lazy(verifyPasswordFlowProvider));


        // The inherited flow holders end here. Their order follows the constructor but does not
        // affect behaviour, because wrapping a provider in DoubleCheck.lazy does not call it.
        UserService_MembersInjector.injectExchangeThirdPartyTokenFlow(instance, DoubleCheck.lazy(exchangeThirdPartyTokenFlowProvider));


        // User utilities, unlike the flows around them, are resolved eagerly, so any cost of
        // building them is paid during injection rather than on first use.
        UserService_MembersInjector.injectUserUtilities(instance, userUtilitiesProvider.get());

        // The two flows declared on EngageUserService are set last, through this class's own
        // static setters, since these fields belong to EngageUserService rather than to
        // UserService.
        injectRemoveLocalDataFlow(instance, DoubleCheck.lazy(removeLocalDataFlowProvider));
        // If a provider's get() above throws, injection stops partway: earlier fields stay set and
        // later ones stay null.
        injectSubmitAndSyncProgressFlow(instance, DoubleCheck.lazy(submitAndSyncProgressFlowProvider));
    }

    /**
     * Assigns the field directly, which works because the field is protected and this class is in
     * the same package. The holder is stored as is, so passing one Lazy to two services makes them
     * share one cached flow.
     */
    public static void injectRemoveLocalDataFlow(EngageUserService instance, Lazy<Flow> removeLocalDataFlow) {
        instance.removeLocalDataFlow = removeLocalDataFlow;
    }

    /**
     * Same pattern for the progress-sync holder that submitAndSyncProgress reads.
     */
    public static void injectSubmitAndSyncProgressFlow(EngageUserService instance, Lazy<Flow> submitAndSyncProgressFlow) {
        instance.submitAndSyncProgressFlow = submitAndSyncProgressFlow;
    }
}
