package com.ef.core.engage.execution.modules;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.application.EFDroidApp_MembersInjector;
import com.ef.core.engage.execution.flows.CreateUnitFlow_MembersInjector;
import com.ef.core.engage.execution.flows.DownloadCheckedUnitFlow;
import com.ef.core.engage.execution.flows.DownloadCheckedUnitFlow_MembersInjector;
import com.ef.core.engage.execution.flows.GetCouponsFlow;
import com.ef.core.engage.execution.flows.GetCouponsFlow_MembersInjector;
import com.ef.core.engage.execution.handlers.EnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.EnrollmentChangeHandler_MembersInjector;
import com.ef.core.engage.execution.handlers.EnrollmentSyncHandler;
import com.ef.core.engage.execution.handlers.EnrollmentSyncHandler_MembersInjector;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.services.DownloadProgressService;
import com.ef.core.engage.execution.services.DownloadProgressService_MembersInjector;
import com.ef.core.engage.execution.services.EngageUserService;
import com.ef.core.engage.execution.services.EngageUserService_MembersInjector;
import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;
import com.ef.core.engage.execution.services.interfaces.AbstractMigratingService;
import com.ef.core.engage.execution.tasks.CreateUnitTask;
import com.ef.core.engage.execution.tasks.CreateUnitTask_MembersInjector;
import com.ef.core.engage.execution.tasks.GetCouponsTask;
import com.ef.core.engage.execution.tasks.GetCouponsTask_MembersInjector;
import com.ef.core.engage.execution.utilities.DownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.EngageUserUtilities;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.EngageUtilities_MembersInjector;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishEnrollmentUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractSmartEnglishProgressUtilities;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.providers.EngageProvider_MembersInjector;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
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
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesDownloadContentsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadActivitiesTaskFactory;
import com.ef.engage.domainlayer.execution.services.UserService_MembersInjector;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger component that fills the injectable members of existing objects. Each inject method
 * writes into the instance it is given and returns that same object, so callers may ignore the
 * result. Every field below must be assigned before any inject method runs, because the methods
 * read the fields without checking them.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Task factories take this module directly. Each injection calls the module's provide method
   * again instead of reading a cached Provider field.
   */
  private EngageTaskProviderModule engageTaskProviderModule;

  private Provider<User> providesUserProvider;

  /**
   * Held as the concrete factory type, not as Provider, but it is only used through
   * DoubleCheck.lazy. The remove-local-data flow is therefore built on first use, not at injection
   * time.
   */
  private EngageFlowProviderModule_ProvidesRemoveLocalDataFlowFactory providesRemoveLocalDataFlowProvider;

  private Provider<Courseware> providesCoursewareProvider;

  private Provider<Certification> providesCertificationProvider;

  private Provider<DomainListener> providesDomainListenerProvider;

  private Provider<IDataProvider> providesDataProvider;

  private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;

  private Provider<AbstractCoursewareService> providesCoursewareServiceProvider;

  private Provider<ActivityDataProvider> providesActivityDataProvider;

  private Provider<AbstractDownloadProgressService>
      providesDownloadProgressServiceProvider;

  private Provider<AbstractDownloadProgressUtilities>
      providesDownloadProgressUtilitiesProvider;

  private Provider<AbstractDownloadService> providesDownloadServiceProvider;

  private Provider<AbstractCheckUnitService> providesCheckUnitServiceProvider;

  private Provider<AbstractEngageUserService> providesEngageUserServiceProvider;

  private Provider<AbstractCouponService> providesCouponServiceProvider;

  private Provider<AbstractLevelMovingOnService>
      provideLevelMovingOnServiceProvider;

  private Provider<AbstractMigratingService> providesMigratingServiceProvider;

  private Provider<AbstractEngageUtilities> providesEngageUtilitiesProvider;

  private Provider<AbstractEnrollmentUtilities>
      providesEnrollmentUtilitiesProvider;

  private Provider<AbstractEngageUserUtilities>
      providesEngageUserUtilitiesProvider;

  private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

  /**
   * Flow factories from here down to the exchange-token factory are only passed to
   * DoubleCheck.lazy. Each one is built when its Lazy is first read, and that instance is reused
   * afterwards.
   */
  private FlowProviderModule_ProvidesAuthenticationFlowFactory
      providesAuthenticationFlowProvider;

  private FlowProviderModule_ProvidesInitialiseFlowFactory providesInitialiseFlowProvider;

  private FlowProviderModule_ProvidesUpdateUserContextFlowFactory providesUpdateUserContextFlowProvider;

  private FlowProviderModule_ProvidesSendUserFeedbackFlowFactory
      providesSendUserFeedbackFlowProvider;

  private FlowProviderModule_ProvidesSyncUserPortraitFlowFactory providesSyncUserPortraitFlowProvider;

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

  private EngageFlowProviderModule_ProvidesSubmitAndSyncProgressFlowFactory
      providesSubmitAndSyncProgressFlowProvider;

  private FlowProviderModule_ProvidesSignInFlowFactory providesSignInFlowProvider;

  private FlowProviderModule_ProvidesSendCodeFlowFactory providesSendCodeFlowProvider;

  private FlowProviderModule_ProvidesBindPhoneFlowFactory
      providesBindPhoneFlowProvider;

  private FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory
      providesCheckPasswordTokenFlowProvider;

  private FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory
      providesGeneratePasswordTokenFlowProvider;

  private FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory
      providesGetThirdPartyLoginInfoFlowProvider;

  private FlowProviderModule_ProvidesSetPasswordFlowFactory
      providesSetPasswordFlowProvider;

  private FlowProviderModule_ProvidesUnbindPhoneFlowFactory
      providesUnbindPhoneFlowProvider;

  private FlowProviderModule_ProvidesVerifyPasswordFlowFactory
      providesVerifyPasswordFlowProvider;

  private FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory
      provideExchangeThirdPartyTokenFlowProvider;

  private Provider<DisplayNewContent> providesDisplayNewContentProvider;

  /**
   * Second task module, used for the load-activities and download-contents tasks. It is separate
   * from engageTaskProviderModule, so both must be set before injecting a DownloadCheckedUnitFlow.
   */
  private TaskProviderModule taskProviderModule;

  private Provider<AbstractSmartEnglishEnrollmentUtilities>
      providesSmartEnglishEnrollmentUtilitiesProvider;

  private Provider<AbstractSmartEnglishProgressUtilities>
      providesSmartEnglishProgressUtilitiesProvider;

  private Provider<AbstractCareerTrackService> providesCareerTrackServiceProvider;

  private Provider<CareerTrackBannerInfo> providesCareerTrackBannerInfoProvider;

  /**
   * Resolves the enrollment utilities immediately, at injection time.
   */
  @CanIgnoreReturnValue
  private CreateUnitTask injectCreateUnitTask(CreateUnitTask instance) {
    CreateUnitTask_MembersInjector.injectEnrollmentUtilities(
        instance, providesEnrollmentUtilitiesProvider.get());
    return instance;
  }

  /**
   * Sets four tasks, each taken straight from a module method. Changing which module is passed
   * changes where each task comes from.
   */
  @CanIgnoreReturnValue
  private DownloadCheckedUnitFlow injectDownloadCheckedUnitFlow(
      DownloadCheckedUnitFlow instance) {
    // CreateUnitFlow's injector accepts this instance, so the create and check tasks are set the
    // same way as on any CreateUnitFlow. They are set before the download-specific tasks.
    CreateUnitFlow_MembersInjector.injectCreateUnitTask(
        instance,
        EngageTaskProviderModule_ProvidesCreateUnitTaskFactory.proxyProvidesCreateUnitTask(
            engageTaskProviderModule));
    CreateUnitFlow_MembersInjector.injectCheckUnitTask(
        instance,
        EngageTaskProviderModule_ProvidesCheckUnitTaskFactory.proxyProvidesCheckUnitTask(
            engageTaskProviderModule));
    // The load and download tasks come from taskProviderModule, not engageTaskProviderModule.
    DownloadCheckedUnitFlow_MembersInjector.injectLoadActivities(
        instance,
        TaskProviderModule_ProvidesLoadActivitiesTaskFactory.proxyProvidesLoadActivitiesTask(
            taskProviderModule));
    DownloadCheckedUnitFlow_MembersInjector.injectDownload(
        instance,
        TaskProviderModule_ProvidesDownloadContentsTaskFactory
            .proxyProvidesDownloadContentsTask(taskProviderModule));
    return instance;
  }

  /**
   * Both dependencies are resolved eagerly. A provider that throws or fails here stops the whole
   * injection.
   */
  @CanIgnoreReturnValue
  private DownloadProgressService injectDownloadProgressService(
      DownloadProgressService instance) {
    DownloadProgressService_MembersInjector.injectDownloadProgressUtilities(
        instance, providesDownloadProgressUtilitiesProvider.get());
    DownloadProgressService_MembersInjector.injectDownloadService(
        instance, providesDownloadServiceProvider.get());
    return instance;
  }

  /**
   * Only the three BaseProvider members are set. This class has no further injected members in
   * this component.
   */
  @CanIgnoreReturnValue
  private DownloadProgressUtilities injectDownloadProgressUtilities(
      DownloadProgressUtilities instance) {
    // The domain listener, data provider and workflow provider are always injected in this order
    // for every BaseProvider subtype below. The values depend only on the providers, not on the
    // order.
    BaseProvider_MembersInjector.injectDomainListener(
        instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(
        instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(
        instance, providesWorkflowProvider.get());
    return instance;
  }

  /**
   * The application receives the engage-specific user utilities provider, not
   * providesUserUtilitiesProvider, even though the member is named userUtilities.
   */
  @CanIgnoreReturnValue
  private EFDroidApp injectEFDroidApp(EFDroidApp instance) {
    EFDroidApp_MembersInjector.injectUserUtilities(
        instance, providesEngageUserUtilitiesProvider.get());
    return instance;
  }

  /**
   * Nine services and models are each resolved once, at injection time. Whether they are shared
   * with other injected objects depends on how each provider was built.
   */
  @CanIgnoreReturnValue
  private EngageProvider injectEngageProvider(EngageProvider instance) {
    EngageProvider_MembersInjector.injectDownloadProgressService(
        instance, providesDownloadProgressServiceProvider.get());
    EngageProvider_MembersInjector.injectCheckUnitService(
        instance, providesCheckUnitServiceProvider.get());
    EngageProvider_MembersInjector.injectEngageUserService(
        instance, providesEngageUserServiceProvider.get());
    EngageProvider_MembersInjector.injectCouponService(
        instance, providesCouponServiceProvider.get());
    EngageProvider_MembersInjector.injectLevelMovingOnService(
        instance, provideLevelMovingOnServiceProvider.get());
    EngageProvider_MembersInjector.injectMigratingService(
        instance, providesMigratingServiceProvider.get());
    EngageProvider_MembersInjector.injectDisplayNewContent(
        instance, providesDisplayNewContentProvider.get());
    EngageProvider_MembersInjector.injectCareerTrackService(
        instance, providesCareerTrackServiceProvider.get());
    EngageProvider_MembersInjector.injectCareerTrackBannerInfo(
        instance, providesCareerTrackBannerInfoProvider.get());
    return instance;
  }

  /**
   * This method injects base-provider members first, then UserService members, then
   * EngageUserService members. The user and the user utilities are resolved eagerly. Every flow is
   * wrapped in DoubleCheck.lazy, so injecting this service builds none of them.
   */
  @CanIgnoreReturnValue
  private EngageUserService injectEngageUserService(
      EngageUserService instance) {
    BaseProvider_MembersInjector.injectDomainListener(
        instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(
        instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(
        instance, providesWorkflowProvider.get());
    // The user is fetched once here. Later changes to what the provider returns are not seen by
    // this instance.
    UserService_MembersInjector.injectUser(instance, providesUserProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the factory on the first get() and then caches
    // the result. Repeated reads of the login flow return one object.
    UserService_MembersInjector.injectLoginFlow(
        instance, DoubleCheck.lazy(providesAuthenticationFlowProvider));
    UserService_MembersInjector.injectInitialiseflow(
        instance, DoubleCheck.lazy(providesInitialiseFlowProvider));
    UserService_MembersInjector.injectSendUserFeedbackFlow(
        instance, DoubleCheck.lazy(providesSendUserFeedbackFlowProvider));
    UserService_MembersInjector.injectUpdateUserContextFlow(
        instance, DoubleCheck.lazy(providesUpdateUserContextFlowProvider));
    UserService_MembersInjector.injectUploadUserPortraitFlow(
        instance, DoubleCheck.lazy(providesSyncUserPortraitFlowProvider));
    UserService_MembersInjector.injectSwitchGeTuiClientTokenFlow(
        instance, DoubleCheck.lazy(providesSwitchGeTuiClientTokenFlowProvider));
    UserService_MembersInjector.injectChangeEnrollmentLoginFlow(
        instance, DoubleCheck.lazy(providesChangeEnrollmentLoginFlowProvider));
    UserService_MembersInjector.injectUpdateMemberSettingFlow(
        instance, DoubleCheck.lazy(providesUpdateMemberSettingFlowProvider));
    UserService_MembersInjector.injectGetMinAppVersionFlow(
        instance, DoubleCheck.lazy(providesGetMinAppVersionFlowProvider));
    UserService_MembersInjector.injectGetResetPasswordFlow(
        instance, DoubleCheck.lazy(providesGetResetPasswordFlowProvider));
    UserService_MembersInjector.injectSignInFlow(
        instance, DoubleCheck.lazy(providesSignInFlowProvider));
    UserService_MembersInjector.injectSendCodeFlow(
        instance, DoubleCheck.lazy(providesSendCodeFlowProvider));
    UserService_MembersInjector.injectBindPhoneFlow(
        instance, DoubleCheck.lazy(providesBindPhoneFlowProvider));
    UserService_MembersInjector.injectCheckPasswordTokenFlow(
        instance, DoubleCheck.lazy(providesCheckPasswordTokenFlowProvider));
    UserService_MembersInjector.injectGeneratePasswordTokenFlow(
        instance, DoubleCheck.lazy(providesGeneratePasswordTokenFlowProvider));
    UserService_MembersInjector.injectGetThirdPartyLoginInfoFlow(
        instance, DoubleCheck.lazy(providesGetThirdPartyLoginInfoFlowProvider));
    UserService_MembersInjector.injectSetPasswordFlow(
        instance, DoubleCheck.lazy(providesSetPasswordFlowProvider));
    UserService_MembersInjector.injectUnbindPhoneFlow(
        instance, DoubleCheck.lazy(providesUnbindPhoneFlowProvider));
    UserService_MembersInjector.injectVerifyPasswordFlow(
        instance, DoubleCheck.lazy(providesVerifyPasswordFlowProvider));
    UserService_MembersInjector.injectExchangeThirdPartyTokenFlow(
        instance, DoubleCheck.lazy(provideExchangeThirdPartyTokenFlowProvider));
    // The user utilities are resolved eagerly, in contrast to the flows just above. They use the
    // AbstractUserUtilities provider, not the engage user utilities.
    UserService_MembersInjector.injectUserUtilities(
        instance, providesUserUtilitiesProvider.get());
    // These two members are declared on EngageUserService itself, so they are set after the
    // inherited UserService members.
    EngageUserService_MembersInjector.injectRemoveLocalDataFlow(
        instance, DoubleCheck.lazy(providesRemoveLocalDataFlowProvider));
    EngageUserService_MembersInjector.injectSubmitAndSyncProgressFlow(
        instance, DoubleCheck.lazy(providesSubmitAndSyncProgressFlowProvider));
    return instance;
  }

  /**
   * The user, courseware and certification are each fetched once when this method runs. They are
   * set after the BaseProvider members.
   */
  @CanIgnoreReturnValue
  private EngageUserUtilities injectEngageUserUtilities(
      EngageUserUtilities instance) {
    BaseProvider_MembersInjector.injectDomainListener(
        instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(
        instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(
        instance, providesWorkflowProvider.get());
    UserUtilities_MembersInjector.injectUser(
        instance, providesUserProvider.get());
    UserUtilities_MembersInjector.injectCourseware(
        instance, providesCoursewareProvider.get());
    UserUtilities_MembersInjector.injectCertification(
        instance, providesCertificationProvider.get());
    return instance;
  }

  /**
   * The activity data provider is the only member beyond the BaseProvider three.
   */
  @CanIgnoreReturnValue
  private EngageUtilities injectEngageUtilities(EngageUtilities instance) {
    BaseProvider_MembersInjector.injectDomainListener(
        instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(
        instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(
        instance, providesWorkflowProvider.get());
    EngageUtilities_MembersInjector.injectActivityDataProvider(
        instance, providesActivityDataProvider.get());
    return instance;
  }

  /**
   * The enrollment and progress utilities come from the SmartEnglish providers, not from
   * providesEnrollmentUtilitiesProvider as CreateUnitTask uses.
   */
  @CanIgnoreReturnValue
  private EnrollmentChangeHandler injectEnrollmentChangeHandler(
      EnrollmentChangeHandler instance) {
    EnrollmentChangeHandler_MembersInjector.injectUser(
        instance, providesUserProvider.get());
    EnrollmentChangeHandler_MembersInjector.injectEnrollmentUtilities(
        instance, providesSmartEnglishEnrollmentUtilitiesProvider.get());
    EnrollmentChangeHandler_MembersInjector.injectProgressUtilities(
        instance, providesSmartEnglishProgressUtilitiesProvider.get());
    return instance;
  }

  /**
   * The user, courseware and courseware service are resolved at injection time. Nothing here is
   * lazy.
   */
  @CanIgnoreReturnValue
  private EnrollmentSyncHandler injectEnrollmentSyncHandler(
      EnrollmentSyncHandler instance) {
    EnrollmentSyncHandler_MembersInjector.injectUser(
        instance, providesUserProvider.get());
    EnrollmentSyncHandler_MembersInjector.injectCourseware(
        instance, providesCoursewareProvider.get());
    EnrollmentSyncHandler_MembersInjector.injectCoursewareService(
        instance, providesCoursewareServiceProvider.get());
    return instance;
  }

  /**
   * The coupons task comes from the module method each time this runs, not through a stored
   * Provider.
   */
  @CanIgnoreReturnValue
  private GetCouponsFlow injectGetCouponsFlow(GetCouponsFlow instance) {
    GetCouponsFlow_MembersInjector.injectGetCouponsTask(
        instance,
        EngageTaskProviderModule_ProvidesGetCouponsTaskFactory
            .proxyProvidesGetCouponsTask(engageTaskProviderModule));
    return instance;
  }

  /**
   * The engage utilities are resolved once at injection time.
   */
  @CanIgnoreReturnValue
  private GetCouponsTask injectGetCouponsTask(GetCouponsTask instance) {
    GetCouponsTask_MembersInjector.injectEngageUtilities(
        instance, providesEngageUtilitiesProvider.get());
    return instance;
  }
}
