/*
 * Fills the dependency fields of an already built UserService from twenty-five javax.inject
 * providers that it holds from construction. injectMembers first passes the domain listener, data
 * provider and workflow executor to BaseProvider_MembersInjector. It then sets the user, twenty
 * workflow Flow handles and the user utilities through this class's static inject methods. The
 * listener, data provider, executor, user and utilities are fetched from their providers while
 * injection runs. Each Flow is instead wrapped with DoubleCheck.lazy, so its provider is not
 * called until the service first asks for that flow. The static setters write straight into
 * UserService fields, so those fields must stay visible to this package and keep the names and
 * types used here.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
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

/**
 * Implements Dagger's MembersInjector contract: it sets fields on a UserService that something
 * else constructed, and never creates the UserService itself.
 */
public final class UserService_MembersInjector implements MembersInjector<UserService> {
  /**
   * Read with one get() call on each injectMembers call, and the result is stored on the service
   * right away.
   */
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  /**
   * Its get() runs during injection rather than on first use, so building the User happens as part
   * of injectMembers.
   */
  private final Provider<User> userProvider;

  /**
   * injectMembers never calls get() on this provider or on the nineteen Flow providers after it;
   * each one is wrapped in a lazy handle and is only called when the service first calls get() on
   * that handle.
   */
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

  /**
   * Fetched eagerly like the user, but last of all the injected members.
   */
  private final Provider<AbstractUserUtilities> userUtilitiesProvider;

  /**
   * Keeps the providers without calling get(), so no dependency is built until injectMembers runs.
   * Twenty parameters share the type Provider<Flow>, so passing two of them in swapped positions
   * still compiles but puts each flow into the other's field. The order must therefore match both
   * the field list and create.
   */
  public UserService_MembersInjector(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Flow> loginFlowProvider,
      Provider<Flow> initialiseflowProvider,
      Provider<Flow> sendUserFeedbackFlowProvider,
      Provider<Flow> updateUserContextFlowProvider,
      Provider<Flow> uploadUserPortraitFlowProvider,
      Provider<Flow> switchGeTuiClientTokenFlowProvider,
      Provider<Flow> changeEnrollmentLoginFlowProvider,
      Provider<Flow> updateMemberSettingFlowProvider,
      Provider<Flow> getMinAppVersionFlowProvider,
      Provider<Flow> getResetPasswordFlowProvider,
      Provider<Flow> signInFlowProvider,
      Provider<Flow> sendCodeFlowProvider,
      Provider<Flow> bindPhoneFlowProvider,
      Provider<Flow> checkPasswordTokenFlowProvider,
      Provider<Flow> generatePasswordTokenFlowProvider,
      Provider<Flow> getThirdPartyLoginInfoFlowProvider,
      Provider<Flow> setPasswordFlowProvider,
      Provider<Flow> unbindPhoneFlowProvider,
      Provider<Flow> verifyPasswordFlowProvider,
      Provider<Flow> exchangeThirdPartyTokenFlowProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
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
  }

  /**
   * Static factory that only forwards to the constructor with the same twenty-five providers in
   * the same order. Any change to the parameter order has to be made here and in the constructor
   * together.
   */
  public static MembersInjector<UserService> create(
      Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<User> userProvider,
      Provider<Flow> loginFlowProvider,
      Provider<Flow> initialiseflowProvider,
      Provider<Flow> sendUserFeedbackFlowProvider,
      Provider<Flow> updateUserContextFlowProvider,
      Provider<Flow> uploadUserPortraitFlowProvider,
      Provider<Flow> switchGeTuiClientTokenFlowProvider,
      Provider<Flow> changeEnrollmentLoginFlowProvider,
      Provider<Flow> updateMemberSettingFlowProvider,
      Provider<Flow> getMinAppVersionFlowProvider,
      Provider<Flow> getResetPasswordFlowProvider,
      Provider<Flow> signInFlowProvider,
      Provider<Flow> sendCodeFlowProvider,
      Provider<Flow> bindPhoneFlowProvider,
      Provider<Flow> checkPasswordTokenFlowProvider,
      Provider<Flow> generatePasswordTokenFlowProvider,
      Provider<Flow> getThirdPartyLoginInfoFlowProvider,
      Provider<Flow> setPasswordFlowProvider,
      Provider<Flow> unbindPhoneFlowProvider,
      Provider<Flow> verifyPasswordFlowProvider,
      Provider<Flow> exchangeThirdPartyTokenFlowProvider,
      Provider<AbstractUserUtilities> userUtilitiesProvider) {
    return new UserService_MembersInjector(domainListenerProvider, dataProvider, workflowProvider, userProvider, loginFlowProvider, initialiseflowProvider, sendUserFeedbackFlowProvider, updateUserContextFlowProvider, uploadUserPortraitFlowProvider, switchGeTuiClientTokenFlowProvider, changeEnrollmentLoginFlowProvider, updateMemberSettingFlowProvider, getMinAppVersionFlowProvider, getResetPasswordFlowProvider, signInFlowProvider, sendCodeFlowProvider, bindPhoneFlowProvider, checkPasswordTokenFlowProvider, generatePasswordTokenFlowProvider, getThirdPartyLoginInfoFlowProvider, setPasswordFlowProvider, unbindPhoneFlowProvider, verifyPasswordFlowProvider, exchangeThirdPartyTokenFlowProvider, userUtilitiesProvider);
  }

  /**
   * Assigns the handle exactly as given, with no null check, and replaces any earlier value. The
   * direct field write only compiles while bindPhoneFlow on UserService is reachable from this
   * package; the same holds for every static setter below.
   */
  public static void injectBindPhoneFlow(UserService instance, Lazy<Flow> bindPhoneFlow) {
    instance.bindPhoneFlow = bindPhoneFlow;
  }

  public static void injectChangeEnrollmentLoginFlow(UserService instance,
      Lazy<Flow> changeEnrollmentLoginFlow) {
    instance.changeEnrollmentLoginFlow = changeEnrollmentLoginFlow;
  }

  public static void injectCheckPasswordTokenFlow(UserService instance,
      Lazy<Flow> checkPasswordTokenFlow) {
    instance.checkPasswordTokenFlow = checkPasswordTokenFlow;
  }

  public static void injectExchangeThirdPartyTokenFlow(UserService instance,
      Lazy<Flow> exchangeThirdPartyTokenFlow) {
    instance.exchangeThirdPartyTokenFlow = exchangeThirdPartyTokenFlow;
  }

  public static void injectGeneratePasswordTokenFlow(UserService instance,
      Lazy<Flow> generatePasswordTokenFlow) {
    instance.generatePasswordTokenFlow = generatePasswordTokenFlow;
  }

  public static void injectGetMinAppVersionFlow(UserService instance,
      Lazy<Flow> getMinAppVersionFlow) {
    instance.getMinAppVersionFlow = getMinAppVersionFlow;
  }

  public static void injectGetResetPasswordFlow(UserService instance,
      Lazy<Flow> getResetPasswordFlow) {
    instance.getResetPasswordFlow = getResetPasswordFlow;
  }

  public static void injectGetThirdPartyLoginInfoFlow(UserService instance,
      Lazy<Flow> getThirdPartyLoginInfoFlow) {
    instance.getThirdPartyLoginInfoFlow = getThirdPartyLoginInfoFlow;
  }

  /**
   * The lower-case f in initialiseflow matches the UserService field name; renaming either one
   * alone breaks this assignment at compile time.
   */
  public static void injectInitialiseflow(UserService instance, Lazy<Flow> initialiseflow) {
    instance.initialiseflow = initialiseflow;
  }

  public static void injectLoginFlow(UserService instance, Lazy<Flow> loginFlow) {
    instance.loginFlow = loginFlow;
  }

  public static void injectSendCodeFlow(UserService instance, Lazy<Flow> sendCodeFlow) {
    instance.sendCodeFlow = sendCodeFlow;
  }

  public static void injectSendUserFeedbackFlow(UserService instance,
      Lazy<Flow> sendUserFeedbackFlow) {
    instance.sendUserFeedbackFlow = sendUserFeedbackFlow;
  }

  public static void injectSetPasswordFlow(UserService instance, Lazy<Flow> setPasswordFlow) {
    instance.setPasswordFlow = setPasswordFlow;
  }

  public static void injectSignInFlow(UserService instance, Lazy<Flow> signInFlow) {
    instance.signInFlow = signInFlow;
  }

  public static void injectSwitchGeTuiClientTokenFlow(UserService instance,
      Lazy<Flow> switchGeTuiClientTokenFlow) {
    instance.switchGeTuiClientTokenFlow = switchGeTuiClientTokenFlow;
  }

  public static void injectUnbindPhoneFlow(UserService instance, Lazy<Flow> unbindPhoneFlow) {
    instance.unbindPhoneFlow = unbindPhoneFlow;
  }

  public static void injectUpdateMemberSettingFlow(UserService instance,
      Lazy<Flow> updateMemberSettingFlow) {
    instance.updateMemberSettingFlow = updateMemberSettingFlow;
  }

  public static void injectUpdateUserContextFlow(UserService instance,
      Lazy<Flow> updateUserContextFlow) {
    instance.updateUserContextFlow = updateUserContextFlow;
  }

  public static void injectUploadUserPortraitFlow(UserService instance,
      Lazy<Flow> uploadUserPortraitFlow) {
    instance.uploadUserPortraitFlow = uploadUserPortraitFlow;
  }

  /**
   * Unlike the flow setters, this one takes a ready User rather than a Lazy handle, so whoever
   * calls it decides when the User is built.
   */
  public static void injectUser(UserService instance, User user) {
    instance.user = user;
  }

  /**
   * Like injectUser, this takes a built instance rather than a Lazy handle.
   */
  public static void injectUserUtilities(UserService instance,
      AbstractUserUtilities userUtilities) {
    instance.userUtilities = userUtilities;
  }

  public static void injectVerifyPasswordFlow(UserService instance,
      Lazy<Flow> verifyPasswordFlow) {
    instance.verifyPasswordFlow = verifyPasswordFlow;
  }

  /**
   * Expects an already constructed UserService. Each call overwrites all twenty-five fields and
   * creates fresh lazy wrappers, so flows cached by an earlier injection are dropped and built
   * again on their next get().
   */
  @Override
  public void injectMembers(UserService instance) {
    // The three members covered by BaseProvider_MembersInjector are set first, each from one get()
    // call on its provider. If a provider throws, injection stops there and every later field
    // keeps its previous value, which is null on a new instance.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // The User is obtained here, before any flow handle is assigned, so it is already in place
    // when the service later resolves a flow.
    injectUser(instance, userProvider.get());
    // DoubleCheck.lazy calls loginFlowProvider on the first get() of the returned handle and
    // returns that same Flow on every later get(). It locks so that concurrent first calls still
    // build only one Flow. For example, two get() calls on this handle give one Flow object and
    // cost one provider call.
    injectLoginFlow(instance, DoubleCheck.lazy(loginFlowProvider));
    injectInitialiseflow(instance, DoubleCheck.lazy(initialiseflowProvider));
    injectSendUserFeedbackFlow(instance, DoubleCheck.lazy(sendUserFeedbackFlowProvider));
    injectUpdateUserContextFlow(instance, DoubleCheck.lazy(updateUserContextFlowProvider));
    injectUploadUserPortraitFlow(instance, DoubleCheck.lazy(uploadUserPortraitFlowProvider));
    // Built the same way as the login handle; every flow line down to the exchange-token one
    // follows this pattern, so their providers stay untouched during injection.
    injectSwitchGeTuiClientTokenFlow(instance, DoubleCheck.lazy(switchGeTuiClientTokenFlowProvider));
    injectChangeEnrollmentLoginFlow(instance, DoubleCheck.lazy(changeEnrollmentLoginFlowProvider));
    injectUpdateMemberSettingFlow(instance, DoubleCheck.lazy(updateMemberSettingFlowProvider));
    injectGetMinAppVersionFlow(instance, DoubleCheck.lazy(getMinAppVersionFlowProvider));
    injectGetResetPasswordFlow(instance, DoubleCheck.lazy(getResetPasswordFlowProvider));
    injectSignInFlow(instance, DoubleCheck.lazy(signInFlowProvider));
    injectSendCodeFlow(instance, DoubleCheck.lazy(sendCodeFlowProvider));
    injectBindPhoneFlow(instance, DoubleCheck.lazy(bindPhoneFlowProvider));
    injectCheckPasswordTokenFlow(instance, DoubleCheck.lazy(checkPasswordTokenFlowProvider));
    injectGeneratePasswordTokenFlow(instance, DoubleCheck.lazy(generatePasswordTokenFlowProvider));
    injectGetThirdPartyLoginInfoFlow(instance, DoubleCheck.lazy(getThirdPartyLoginInfoFlowProvider));
    injectSetPasswordFlow(instance, DoubleCheck.lazy(setPasswordFlowProvider));
    injectUnbindPhoneFlow(instance, DoubleCheck.lazy(unbindPhoneFlowProvider));
    injectVerifyPasswordFlow(instance, DoubleCheck.lazy(verifyPasswordFlowProvider));
    // Last of the twenty lazy flow handles; at this point not one Flow has been built by
    // injection.
    injectExchangeThirdPartyTokenFlow(instance, DoubleCheck.lazy(exchangeThirdPartyTokenFlowProvider));
    // Fetched eagerly and last, after every flow handle is assigned. If this provider throws, all
    // earlier fields, including the flow handles, are already set on the instance.
    injectUserUtilities(instance, userUtilitiesProvider.get());
  }
}
