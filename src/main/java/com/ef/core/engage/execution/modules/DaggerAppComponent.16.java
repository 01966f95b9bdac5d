package com.ef.core.engage.execution.modules;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UploadStudyPlanShareFlow;
import com.ef.engage.domainlayer.execution.flows.UploadStudyPlanShareFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UploadUserPortraitFlow;
import com.ef.engage.domainlayer.execution.flows.UploadUserPortraitFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesAuthenticationFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesBindPhoneFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetMinAppVersionFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetResetPasswordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesInitialiseFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSendCodeFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSendUserFeedbackFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSetPasswordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSignInFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSyncUserPortraitFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUnbindPhoneFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUpdateUserContextFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesVerifyPasswordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesDailyCheckInTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesFetchBannerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLegalPageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesOnboardingListTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanOverallFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSubmitProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSyncProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateUserContextTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUploadStudyPlanShareTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUploadUserImageTaskFactory;
import com.ef.engage.domainlayer.execution.services.UserService;
import com.ef.engage.domainlayer.execution.services.UserService_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UploadStudyPlanShareTask;
import com.ef.engage.domainlayer.execution.tasks.UploadStudyPlanShareTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UploadUserImageTask;
import com.ef.engage.domainlayer.execution.tasks.UploadUserImageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger component that wires the application's dependencies. The nested domain
 * component injects the providers' dependencies into flows, tasks and services.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Source of the sync enrollment task only; no other member in this component reads it.
   */
  private EngageTaskProviderModule engageTaskProviderModule;

  /**
   * Every task instance here comes from a direct call on this module, so it must be non-null
   * before the domain component is used.
   */
  private TaskProviderModule taskProviderModule;

  /**
   * Every inject call invokes get() on these value providers, so whether injected objects share an
   * instance depends on the provider bound to each field.
   */
  private Provider<User> providesUserProvider;

  private Provider<Courseware> providesCoursewareProvider;

  private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

  private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

  private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;

  private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

  private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

  private Provider<IDataProvider> providesDataProvider;

  /**
   * Supplies the workflow executor given to each service through BaseProvider.
   */
  private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;

  /**
   * Supplies the domain listener given to each service through BaseProvider; read once per
   * injection.
   */
  private Provider<DomainListener> providesDomainListenerProvider;

  /**
   * Flow factories are kept as their concrete factory types and are only ever passed to
   * DoubleCheck.lazy as providers, never called directly here.
   */
  private FlowProviderModule_ProvidesAuthenticationFlowFactory
      providesAuthenticationFlowProvider;

  private FlowProviderModule_ProvidesInitialiseFlowFactory providesInitialiseFlowProvider;

  private FlowProviderModule_ProvidesSendUserFeedbackFlowFactory
      providesSendUserFeedbackFlowProvider;

  private FlowProviderModule_ProvidesUpdateUserContextFlowFactory
      providesUpdateUserContextFlowProvider;

  private FlowProviderModule_ProvidesSyncUserPortraitFlowFactory
      providesSyncUserPortraitFlowProvider;

  private FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory
      providesSwitchGeTuiClientTokenFlowProvider;

  private FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory
      providesChangeEnrollmentLoginFlowProvider;

  private FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory
      providesUpdateMemberSettingFlowProvider;

  private FlowProviderModule_ProvidesGetMinAppVersionFlowFactory
      providesGetMinAppVersionFlowProvider;

  private FlowProviderModule_ProvidesGetResetPasswordFlowFactory
      providesGetResetPasswordFlowProvider;

  private FlowProviderModule_ProvidesSignInFlowFactory providesSignInFlowProvider;

  private FlowProviderModule_ProvidesSendCodeFlowFactory providesSendCodeFlowProvider;

  private FlowProviderModule_ProvidesBindPhoneFlowFactory providesBindPhoneFlowProvider;

  private FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory
      providesCheckPasswordTokenFlowProvider;

  private FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory
      providesGeneratePasswordTokenFlowProvider;

  private FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory
      providesGetThirdPartyLoginInfoFlowProvider;

  private FlowProviderModule_ProvidesSetPasswordFlowFactory providesSetPasswordFlowProvider;

  private FlowProviderModule_ProvidesUnbindPhoneFlowFactory providesUnbindPhoneFlowProvider;

  private FlowProviderModule_ProvidesVerifyPasswordFlowFactory
      providesVerifyPasswordFlowProvider;

  private FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory
      provideExchangeThirdPartyTokenFlowProvider;

  /**
   * Inner, not static, so every inject method reads the enclosing component's provider and module
   * fields at call time. Those fields must be assigned before any inject method runs, or a get()
   * or module call here fails on a null field.
   */
  private final class DomainComponentImpl implements DomainComponent {

    /**
     * Returns the same instance it was given, now filled in, so callers may ignore the result.
     */
    @CanIgnoreReturnValue
    private UserService injectUserService(UserService userService) {
      // The three BaseProvider fields are set from providers right now, at injection time, unlike
      // the flows below, which stay unbuilt until first use.
      BaseProvider_MembersInjector.injectDomainListener(
          userService, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(userService, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(
          userService, providesWorkflowProvider.get());
      UserService_MembersInjector.injectUser(userService, providesUserProvider.get());
      // Each flow is wrapped in DoubleCheck.lazy, so it is not built when the service is injected
      // but on the first get() through the wrapper. Later get() calls on that wrapper return the
      // same first instance. Every injected service gets its own wrapper, so two services never
      // share a flow through it.
      UserService_MembersInjector.injectLoginFlow(
          userService, DoubleCheck.lazy(providesAuthenticationFlowProvider));
      UserService_MembersInjector.injectInitialiseflow(
          userService, DoubleCheck.lazy(providesInitialiseFlowProvider));
      UserService_MembersInjector.injectSendUserFeedbackFlow(
          userService, DoubleCheck.lazy(providesSendUserFeedbackFlowProvider));
      UserService_MembersInjector.injectUpdateUserContextFlow(
          userService, DoubleCheck.lazy(providesUpdateUserContextFlowProvider));
      // This field is filled from the SyncUserPortrait factory; the setter and factory names
      // differ, so search for both when tracing the portrait upload path.
      UserService_MembersInjector.injectUploadUserPortraitFlow(
          userService, DoubleCheck.lazy(providesSyncUserPortraitFlowProvider));
      UserService_MembersInjector.injectSwitchGeTuiClientTokenFlow(
          userService, DoubleCheck.lazy(providesSwitchGeTuiClientTokenFlowProvider));
      UserService_MembersInjector.injectChangeEnrollmentLoginFlow(
          userService, DoubleCheck.lazy(providesChangeEnrollmentLoginFlowProvider));
      UserService_MembersInjector.injectUpdateMemberSettingFlow(
          userService, DoubleCheck.lazy(providesUpdateMemberSettingFlowProvider));
      UserService_MembersInjector.injectGetMinAppVersionFlow(
          userService, DoubleCheck.lazy(providesGetMinAppVersionFlowProvider));
      UserService_MembersInjector.injectGetResetPasswordFlow(
          userService, DoubleCheck.lazy(providesGetResetPasswordFlowProvider));
      UserService_MembersInjector.injectSignInFlow(
          userService, DoubleCheck.lazy(providesSignInFlowProvider));
      UserService_MembersInjector.injectSendCodeFlow(
          userService, DoubleCheck.lazy(providesSendCodeFlowProvider));
      UserService_MembersInjector.injectBindPhoneFlow(
          userService, DoubleCheck.lazy(providesBindPhoneFlowProvider));
      UserService_MembersInjector.injectCheckPasswordTokenFlow(
          userService, DoubleCheck.lazy(providesCheckPasswordTokenFlowProvider));
      UserService_MembersInjector.injectGeneratePasswordTokenFlow(
          userService, DoubleCheck.lazy(providesGeneratePasswordTokenFlowProvider));
      UserService_MembersInjector.injectGetThirdPartyLoginInfoFlow(
          userService, DoubleCheck.lazy(providesGetThirdPartyLoginInfoFlowProvider));
      UserService_MembersInjector.injectSetPasswordFlow(
          userService, DoubleCheck.lazy(providesSetPasswordFlowProvider));
      UserService_MembersInjector.injectUnbindPhoneFlow(
          userService, DoubleCheck.lazy(providesUnbindPhoneFlowProvider));
      UserService_MembersInjector.injectVerifyPasswordFlow(
          userService, DoubleCheck.lazy(providesVerifyPasswordFlowProvider));
      UserService_MembersInjector.injectExchangeThirdPartyTokenFlow(
          userService, DoubleCheck.lazy(provideExchangeThirdPartyTokenFlowProvider));
      UserService_MembersInjector.injectUserUtilities(
          userService, providesUserUtilitiesProvider.get());
      return userService;
    }

    @CanIgnoreReturnValue
    private UpdateUserContextTask injectUpdateUserContextTask(
        UpdateUserContextTask updateUserContextTask) {
      UpdateUserContextTask_MembersInjector.injectUser(
          updateUserContextTask, providesUserProvider.get());
      UpdateUserContextTask_MembersInjector.injectUserUtilities(
          updateUserContextTask, providesUserUtilitiesProvider.get());
      UpdateUserContextTask_MembersInjector.injectCoursewareUtilities(
          updateUserContextTask, providesCoursewareUtilitiesProvider.get());
      UpdateUserContextTask_MembersInjector.injectEnrollmentUtilities(
          updateUserContextTask, providesEnrollmentUtilitiesProvider.get());
      UpdateUserContextTask_MembersInjector.injectCourseware(
          updateUserContextTask, providesCoursewareProvider.get());
      UpdateUserContextTask_MembersInjector.injectLocalizationUtilities(
          updateUserContextTask, providesLocalizationUtilitiesProvider.get());
      return updateUserContextTask;
    }

    @CanIgnoreReturnValue
    private UploadStudyPlanShareFlow injectUploadStudyPlanShareFlow(
        UploadStudyPlanShareFlow uploadStudyPlanShareFlow) {
      // The proxy calls the module method directly on each injection, with no provider or caching
      // in between, so the flow receives whatever that one call returns.
      UploadStudyPlanShareFlow_MembersInjector.injectUploadStudyPlanShareTask(
          uploadStudyPlanShareFlow,
          TaskProviderModule_ProvidesUploadStudyPlanShareTaskFactory
              .proxyProvidesUploadStudyPlanShareTask(taskProviderModule));
      return uploadStudyPlanShareFlow;
    }

    @CanIgnoreReturnValue
    private UploadStudyPlanShareTask injectUploadStudyPlanShareTask(
        UploadStudyPlanShareTask uploadStudyPlanShareTask) {
      UploadStudyPlanShareTask_MembersInjector.injectStudyPlanUtilities(
          uploadStudyPlanShareTask, providesStudyPlanUtilitiesProvider.get());
      return uploadStudyPlanShareTask;
    }

    @CanIgnoreReturnValue
    private UploadUserImageTask injectUploadUserImageTask(
        UploadUserImageTask uploadUserImageTask) {
      UploadUserImageTask_MembersInjector.injectUserUtilities(
          uploadUserImageTask, providesUserUtilitiesProvider.get());
      return uploadUserImageTask;
    }

    @CanIgnoreReturnValue
    private UploadUserPortraitFlow injectUploadUserPortraitFlow(
        UploadUserPortraitFlow uploadUserPortraitFlow) {
      UploadUserPortraitFlow_MembersInjector.injectUploadUserImageTask(
          uploadUserPortraitFlow,
          TaskProviderModule_ProvidesUploadUserImageTaskFactory
              .proxyProvidesUploadUserImageTask(taskProviderModule));
      return uploadUserPortraitFlow;
    }

    @CanIgnoreReturnValue
    private UpdateUserContextFlow injectUpdateUserContextFlow(
        UpdateUserContextFlow updateUserContextFlow) {
      UpdateUserContextFlow_MembersInjector.injectSubmitProgressTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesSubmitProgressTaskFactory
              .proxyProvidesSubmitProgressTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectDailyCheckInTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesDailyCheckInTaskFactory
              .proxyProvidesDailyCheckInTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectUpdateUserContextTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesUpdateUserContextTaskFactory
              .proxyProvidesUpdateUserContextTask(taskProviderModule));
      // Only this task comes from engageTaskProviderModule; every other task here comes from
      // taskProviderModule, so both module fields must be set before this method runs.
      UpdateUserContextFlow_MembersInjector.injectSyncEnrollmentTask(
          updateUserContextFlow,
          EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory
              .proxyProvidesSyncEnrollmentTask(engageTaskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectSyncProgressTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesSyncProgressTaskFactory
              .proxyProvidesSyncProgressTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectStudyPlanOverallTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesStudyPlanOverallFactory
              .proxyProvidesStudyPlanOverall(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectGetLegalDisclaimerTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory
              .proxyProvidesGetLegalDisclaimerTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory
              .proxyProvidesStudyDetailedPlanProgressPhoenix(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectLevelZeroCenterClassProgressTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory
              .proxyProvidesLevelZeroCenterClassProgressTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectLevelZeroUnitTargetsTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory
              .proxyProvidesLevelZeroUnitTargetsTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectLevelZeroHomePageTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory
              .proxyProvidesLevelZeroHomePageTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectLevelZeroEvaluationsTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory
              .proxyProvidesLevelZeroEvaluationsTask(taskProviderModule));
      // User and courseware are taken from their providers at injection time, so the flow receives
      // whatever get() returned at that moment, not a value looked up on each use.
      UpdateUserContextFlow_MembersInjector.injectUser(
          updateUserContextFlow, providesUserProvider.get());
      UpdateUserContextFlow_MembersInjector.injectGetScholarBadgeProgressTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory
              .proxyProvidesGetScholarBadgeProgressTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectCourseware(
          updateUserContextFlow, providesCoursewareProvider.get());
      UpdateUserContextFlow_MembersInjector.injectLegalPageTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesLegalPageTaskFactory
              .proxyProvidesLegalPageTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectOnboardingListTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesOnboardingListTaskFactory
              .proxyProvidesOnboardingListTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectFetchBannerTask(
          updateUserContextFlow,
          TaskProviderModule_ProvidesFetchBannerTaskFactory
              .proxyProvidesFetchBannerTask(taskProviderModule));
      UpdateUserContextFlow_MembersInjector.injectUserUtilities(
          updateUserContextFlow, providesUserUtilitiesProvider.get());
      return updateUserContextFlow;
    }
  }
}
