package com.ef.core.engage.execution.modules;

import com.ef.core.datalayer.BaasConfig;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.services.interfaces.AbstractCareerTrackService;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.execution.services.interfaces.AbstractLevelMovingOnService;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesCertificationFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesCoursewareFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesDataProviderFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesDomainFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesDomainListenerFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesUserFactory;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule_ProvidesWorkflowProviderFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesActivityDataProviderFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesCoursewareServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesCoursewareUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesDownloadServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesDownloadUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesEnrollmentServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesGraduationEngineFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesLevelZeroServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesLevelZeroUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesLocalizationServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesLocalizationUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesProgressEngineFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesScoreEngineFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesStudyPlanServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesStudyPlanUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesUserServiceFactory;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesUserUtilitiesFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesAuthenticationFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesBindPhoneFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeLanguageFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesEnrollStageFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetMinAppVersionFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetResetPasswordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesInitialiseFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadHimaStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadTestResultFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesPersistProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesPersistWritingRecordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesResetHimaStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSendCodeFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSendUserFeedbackFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSetPasswordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSignInFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSubmitEnrollFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSyncEnrollmentFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSyncProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSyncUserPortraitFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUnbindPhoneFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUpdateUserContextFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesVerifyPasswordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesWritingStatusFlowFactory;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.DomainListener;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Implements AppComponent by keeping one provider per binding, all of them set by initialize from
 * the modules held in a Builder. Until initialize has run, every provider field is null, so
 * reading one earlier throws a NullPointerException.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * This field holds the module object itself, not a provider, because initialize copies it
   * straight from the builder. Nothing in initialize caches what this module produces.
   */
  private EngageTaskProviderModule engageTaskProviderModule;

  private FlowProviderModule flowProviderModule;

  /**
   * Flow fields are typed as the concrete factory class rather than Provider because they are
   * stored unwrapped. Wrapping one in DoubleCheck.provider returns a Provider, so the field type
   * would have to change with it.
   */
  private FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory
      provicesLevelZeroHomePageFlowProvider;

  private FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory
      provicesLevelZeroSetGoalFlowProvider;

  private FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory
      provideExchangeThirdPartyTokenFlowProvider;

  /**
   * Typed as the concrete factory, like the other flow fields, because initialize stores it
   * without DoubleCheck.
   */
  private EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory provideLevelMoveOnFlowProvider;

  /**
   * Service and utility fields are typed as Provider because DoubleCheck.provider returns that
   * interface. They hold the scoped wrapper, not the factory itself.
   */
  private Provider<AbstractLevelMovingOnService> provideLevelMovingOnServiceProvider;

  private EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory
      provideLoadingLevelMoveOnStatusFlowProvider;

  private Provider<ActivityDataProvider> providesActivityDataProvider;

  private FlowProviderModule_ProvidesAuthenticationFlowFactory
      providesAuthenticationFlowProvider;

  private FlowProviderModule_ProvidesBindPhoneFlowFactory providesBindPhoneFlowProvider;

  /**
   * This model object is scoped through DoubleCheck, so every caller of this provider gets the
   * same instance. A change made through one reference is seen by all of them.
   */
  private Provider<CareerTrackBannerInfo> providesCareerTrackBannerInfoProvider;

  private Provider<AbstractCareerTrackService> providesCareerTrackServiceProvider;

  /**
   * This is one shared instance per component, scoped like the other model objects. Callers that
   * need separate copies cannot get them from this provider.
   */
  private Provider<Certification> providesCertificationProvider;

  private FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory
      providesChangeEnrollmentLoginFlowProvider;

  private FlowProviderModule_ProvidesChangeLanguageFlowFactory
      providesChangeLanguageFlowProvider;

  private FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory
      providesCheckPasswordTokenFlowProvider;

  private EngageFlowProviderModule_ProvidesCheckUnitFlowFactory providesCheckUnitFlowProvider;

  private Provider<AbstractCheckUnitService> providesCheckUnitServiceProvider;

  private EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory
      providesCloseCareerTrackBannerFlowProvider;

  private EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory
      providesContentUpgradeFlowProvider;

  private Provider<AbstractCouponService> providesCouponServiceProvider;

  private EngageFlowProviderModule_ProvidesCouponsFlowFactory providesCouponsFlowProvider;

  /**
   * This is one Courseware per component. All holders of this provider share it and see each
   * other's changes to it.
   */
  private Provider<Courseware> providesCoursewareProvider;

  private Provider<AbstractCoursewareService> providesCoursewareServiceProvider;

  private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;

  private EngageFlowProviderModule_ProvidesCreateUnitFlowFactory providesCreateUnitFlowProvider;

  private Provider<IDataProvider> providesDataProvider;

  /**
   * This is one shared instance per component. A flag or state set on it by one caller is visible
   * to every other caller.
   */
  private Provider<DisplayNewContent> providesDisplayNewContentProvider;

  private Provider<DomainListener> providesDomainListenerProvider;

  /**
   * Yields a BaasConfig, built by the base module's domain factory, despite the field's name. It
   * is scoped, so the config is created once and reused.
   */
  private Provider<BaasConfig> providesDomainProvider;

  private Provider<AbstractDownloadProgressService> providesDownloadProgressServiceProvider;

  private Provider<AbstractDownloadProgressUtilities> providesDownloadProgressUtilitiesProvider;

  private Provider<AbstractDownloadService> providesDownloadServiceProvider;

  private EngageFlowProviderModule_ProvidesDownloadUnitFlowFactory
      providesDownloadUnitFlowProvider;

  private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;

  private Provider<AbstractEngageUserService> providesEngageUserServiceProvider;

  private Provider<AbstractEngageUserUtilities> providesEngageUserUtilitiesProvider;

  private Provider<AbstractEngageUtilities> providesEngageUtilitiesProvider;

  private FlowProviderModule_ProvidesEnrollStageFlowFactory
      providesEnrollStageFlowProvider;

  private Provider<AbstractEnrollmentChangeHandler> providesEnrollmentChangeHandlerProvider;

  private Provider<AbstractEnrolmentService> providesEnrollmentServiceProvider;

  private Provider<AbstractEnrollmentSyncHandler> providesEnrollmentSyncHandlerProvider;

  private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

  private FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory
      providesFetchQuestionnaireFlowProvider;

  private FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory
      providesGeneratePasswordTokenFlowProvider;

  private FlowProviderModule_ProvidesGetMinAppVersionFlowFactory
      providesGetMinAppVersionFlowProvider;

  private FlowProviderModule_ProvidesGetResetPasswordFlowFactory
      providesGetResetPasswordFlowProvider;

  private FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory
      providesGetThirdPartyLoginInfoFlowProvider;

  // Builds every provider from the builder's modules; services and utilities are scoped
  // through DoubleCheck, flow factories are stored as they are.
  private void initialize(final Builder builder) {
    // DoubleCheck.provider only wraps the factory; nothing is built here. The module method runs
    // on the first get(), and that result is returned on every later call. Concurrent first calls
    // from several threads still produce a single instance. Every factory in this method takes
    // only its module and no other field, so the assignments can be reordered freely. A factory
    // that took another provider would have to come after that provider's assignment, or it would
    // capture null.
    this.providesEnrollmentServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesEnrollmentServiceFactory.create(
                builder.domainProviderModule));
    this.providesDownloadUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesDownloadUtilitiesFactory.create(
                builder.domainProviderModule));
    this.providesDataProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesDataProviderFactory.create(
                builder.baseProviderModule));
    // This is one user object per component, shared by everything that reads it through this
    // provider.
    this.providesUserProvider =
        DoubleCheck.provider(BaseProviderModule_ProvidesUserFactory.create(builder.baseProviderModule));
    this.providesUserServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesUserServiceFactory.create(builder.domainProviderModule));
    this.providesEngageUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEngageUtilitiesFactory.create(builder.engageProviderModule));
    this.providesEnrollmentChangeHandlerProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEnrollmentChangeHandlerFactory.create(
                builder.engageProviderModule));
    this.providesEnrollmentSyncHandlerProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEnrollmentSyncHandlerFactory.create(
                builder.engageProviderModule));
    // This and the later SmartEnglish providers come from the engage module. Like the rest, they
    // are created lazily on first get().
    this.providesSmartEnglishServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesSmartEnglishServiceFactory.create(
                builder.engageProviderModule));
    this.providesDownloadProgressServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesDownloadProgressServiceFactory.create(
                builder.engageProviderModule));
    this.providesCheckUnitServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesCheckUnitServiceFactory.create(
                builder.engageProviderModule));
    this.providesEngageUserServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEngageUserServiceFactory.create(
                builder.engageProviderModule));
    this.providesCouponServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesCouponServiceFactory.create(
                builder.engageProviderModule));
    this.provideLevelMovingOnServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvideLevelMovingOnServiceFactory.create(
                builder.engageProviderModule));
    this.providesMigratingServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesMigratingServiceFactory.create(
                builder.engageProviderModule));
    this.providesDisplayNewContentProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesDisplayNewContentFactory.create(
                builder.engageProviderModule));
    this.providesCareerTrackServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesCareerTrackServiceFactory.create(
                builder.engageProviderModule));
    this.providesCareerTrackBannerInfoProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesCareerTrackBannerInfoFactory.create(
                builder.engageProviderModule));
    this.providesEngageUserUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEngageUserUtilitiesFactory.create(
                builder.engageProviderModule));
    this.providesDownloadProgressUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesDownloadProgressUtilitiesFactory.create(
                builder.engageProviderModule));
    this.providesCoursewareUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesCoursewareUtilitiesFactory.create(
                builder.domainProviderModule));
    this.providesLocalizationUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesLocalizationUtilitiesFactory.create(
                builder.domainProviderModule));
    this.providesEnrollmentUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesEnrollmentUtilitiesFactory.create(
                builder.engageProviderModule));
    // One DomainListener per component is shared through this provider. Anything registered on it
    // is seen by all holders.
    this.providesDomainListenerProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesDomainListenerFactory.create(
                builder.baseProviderModule));
    this.providesWorkflowProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesWorkflowProviderFactory.create(
                builder.baseProviderModule));
    // Courseware and Certification are built by the base module once each, on first use, and then
    // shared.
    this.providesCoursewareProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesCoursewareFactory.create(
                builder.baseProviderModule));
    this.providesCertificationProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesCertificationFactory.create(
                builder.baseProviderModule));
    this.providesActivityDataProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesActivityDataProviderFactory.create(
                builder.domainProviderModule));
    // These two modules are kept as objects rather than turned into providers. Whatever uses them
    // calls the module directly, with no caching from this class.
    this.engageTaskProviderModule = builder.engageTaskProviderModule;
    this.taskProviderModule = builder.taskProviderModule;
    this.providesSmartEnglishEnrollmentUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesSmartEnglishEnrollmentUtilitiesFactory.create(
                builder.engageProviderModule));
    this.providesSmartEnglishProgressUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesSmartEnglishProgressUtilitiesFactory.create(
                builder.engageProviderModule));
    this.providesCoursewareServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesCoursewareServiceFactory.create(
                builder.domainProviderModule));
    // Flow factories are not wrapped in DoubleCheck, so each get() calls the module method again
    // and returns whatever it returns on that call. Nothing here keeps one flow instance across
    // callers. Scoping a flow would make every caller share whatever state it holds.
    this.providesCloseCareerTrackBannerFlowProvider =
        EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesCouponsFlowProvider =
        EngageFlowProviderModule_ProvidesCouponsFlowFactory.create(
            builder.engageFlowProviderModule);
    // Unscoped, like the other flow factories in this block: each get() goes back to the module.
    this.providesSetCouponsShownFlowProvider =
        EngageFlowProviderModule_ProvidesSetCouponsShownFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesContentUpgradeFlowProvider =
        EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory.create(
            builder.engageFlowProviderModule);
    // This is scoped, unlike the flow factories around it. Its position among them has no effect,
    // because wrapping builds nothing until the first get().
    this.providesDownloadServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesDownloadServiceFactory.create(
                builder.domainProviderModule));
    // Level move-on flows are unscoped. The service they relate to,
    // provideLevelMovingOnServiceProvider, is scoped and assigned earlier, but no factory here
    // reads it.
    this.provideLevelMoveOnFlowProvider =
        EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory.create(
            builder.engageFlowProviderModule);
    this.provideLoadingLevelMoveOnStatusFlowProvider =
        EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesCreateUnitFlowProvider =
        EngageFlowProviderModule_ProvidesCreateUnitFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesCheckUnitFlowProvider =
        EngageFlowProviderModule_ProvidesCheckUnitFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesDownloadUnitFlowProvider =
        EngageFlowProviderModule_ProvidesDownloadUnitFlowFactory.create(
            builder.engageFlowProviderModule);
    // From here the flows come from builder.flowProviderModule, one module object shared by all of
    // them. Each factory calls it afresh on every get().
    this.providesAuthenticationFlowProvider =
        FlowProviderModule_ProvidesAuthenticationFlowFactory.create(
            builder.flowProviderModule);
    this.providesInitialiseFlowProvider =
        FlowProviderModule_ProvidesInitialiseFlowFactory.create(
            builder.flowProviderModule);
    this.providesSendUserFeedbackFlowProvider =
        FlowProviderModule_ProvidesSendUserFeedbackFlowFactory.create(
            builder.flowProviderModule);
    this.providesUpdateUserContextFlowProvider =
        FlowProviderModule_ProvidesUpdateUserContextFlowFactory.create(
            builder.flowProviderModule);
    this.providesSyncUserPortraitFlowProvider =
        FlowProviderModule_ProvidesSyncUserPortraitFlowFactory.create(
            builder.flowProviderModule);
    this.providesSwitchGeTuiClientTokenFlowProvider =
        FlowProviderModule_ProvidesSwitchGeTuiClientTokenFlowFactory.create(
            builder.flowProviderModule);
    this.providesChangeEnrollmentLoginFlowProvider =
        FlowProviderModule_ProvidesChangeEnrollmentLoginFlowFactory.create(
            builder.flowProviderModule);
    this.providesUpdateMemberSettingFlowProvider =
        FlowProviderModule_ProvidesUpdateMemberSettingFlowFactory.create(
            builder.flowProviderModule);
    this.providesGetMinAppVersionFlowProvider =
        FlowProviderModule_ProvidesGetMinAppVersionFlowFactory.create(
            builder.flowProviderModule);
    this.providesGetResetPasswordFlowProvider =
        FlowProviderModule_ProvidesGetResetPasswordFlowFactory.create(
            builder.flowProviderModule);
    // Unscoped: every get() asks the flow module again.
    this.providesSignInFlowProvider =
        FlowProviderModule_ProvidesSignInFlowFactory.create(
            builder.flowProviderModule);
    this.providesSendCodeFlowProvider =
        FlowProviderModule_ProvidesSendCodeFlowFactory.create(
            builder.flowProviderModule);
    this.providesBindPhoneFlowProvider =
        FlowProviderModule_ProvidesBindPhoneFlowFactory.create(
            builder.flowProviderModule);
    this.providesCheckPasswordTokenFlowProvider =
        FlowProviderModule_ProvidesCheckPasswordTokenFlowFactory.create(
            builder.flowProviderModule);
    this.providesGeneratePasswordTokenFlowProvider =
        FlowProviderModule_ProvidesGeneratePasswordTokenFlowFactory.create(
            builder.flowProviderModule);
    this.providesGetThirdPartyLoginInfoFlowProvider =
        FlowProviderModule_ProvidesGetThirdPartyLoginInfoFlowFactory.create(
            builder.flowProviderModule);
    this.providesSetPasswordFlowProvider =
        FlowProviderModule_ProvidesSetPasswordFlowFactory.create(
            builder.flowProviderModule);
    this.providesUnbindPhoneFlowProvider =
        FlowProviderModule_ProvidesUnbindPhoneFlowFactory.create(
            builder.flowProviderModule);
    this.providesVerifyPasswordFlowProvider =
        FlowProviderModule_ProvidesVerifyPasswordFlowFactory.create(
            builder.flowProviderModule);
    this.provideExchangeThirdPartyTokenFlowProvider =
        FlowProviderModule_ProvideExchangeThirdPartyTokenFlowFactory.create(
            builder.flowProviderModule);
    // This is scoped even though it sits among flow factories. The user utilities are built once
    // and shared.
    this.providesUserUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesUserUtilitiesFactory.create(
                builder.domainProviderModule));
    // The engage flow module supplies this and the next three flows, each unscoped.
    this.providesRemoveLocalDataFlowProvider =
        EngageFlowProviderModule_ProvidesRemoveLocalDataFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesSubmitAndSyncProgressFlowProvider =
        EngageFlowProviderModule_ProvidesSubmitAndSyncProgressFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesMigratingFlowProvider =
        EngageFlowProviderModule_ProvidesMigratingFlowFactory.create(
            builder.engageFlowProviderModule);
    this.providesLoadMigrationStatusFlowProvider =
        EngageFlowProviderModule_ProvidesLoadMigrationStatusFlowFactory.create(
            builder.engageFlowProviderModule);
    // Unscoped progress and writing flows from the flow module; a new call to the module happens
    // on each get().
    this.providesSyncProgressFlowProvider =
        FlowProviderModule_ProvidesSyncProgressFlowFactory.create(
            builder.flowProviderModule);
    this.providesPersistWritingRecordFlowProvider =
        FlowProviderModule_ProvidesPersistWritingRecordFlowFactory.create(
            builder.flowProviderModule);
    this.providesPersistProgressFlowProvider =
        FlowProviderModule_ProvidesPersistProgressFlowFactory.create(
            builder.flowProviderModule);
    this.providesWritingStatusFlowProvider =
        FlowProviderModule_ProvidesWritingStatusFlowFactory.create(
            builder.flowProviderModule);
    // This starts the block of scoped services, utilities and engines. Each is created once per
    // component, on first get().
    this.providesProgressUtilitiesProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesProgressUtilitiesFactory.create(
                builder.engageProviderModule));
    // Scoped: one BaasConfig per component. Later changes in the base module do not reach callers
    // that already hold the cached value.
    this.providesDomainProvider =
        DoubleCheck.provider(
            BaseProviderModule_ProvidesDomainFactory.create(
                builder.baseProviderModule));
    this.providesLocalizationServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesLocalizationServiceFactory.create(
                builder.domainProviderModule));
    this.providesSmartEnglishProgressServiceProvider =
        DoubleCheck.provider(
            EngageProviderModule_ProvidesSmartEnglishProgressServiceFactory.create(
                builder.engageProviderModule));
    this.providesStudyPlanServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesStudyPlanServiceFactory.create(
                builder.domainProviderModule));
    this.providesLevelZeroServiceProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesLevelZeroServiceFactory.create(
                builder.domainProviderModule));
    // The score, graduation and progress engines are each a single shared instance per component.
    this.providesScoreEngineProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesScoreEngineFactory.create(
                builder.domainProviderModule));
    this.providesGraduationEngineProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesGraduationEngineFactory.create(
                builder.domainProviderModule));
    this.providesProgressEngineProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesProgressEngineFactory.create(
                builder.domainProviderModule));
    this.providesStudyPlanUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesStudyPlanUtilitiesFactory.create(
                builder.domainProviderModule));
    this.providesLevelZeroUtilitiesProvider =
        DoubleCheck.provider(
            DomainProviderModule_ProvidesLevelZeroUtilitiesFactory.create(
                builder.domainProviderModule));
    // The enrollment and questionnaire flows that follow are unscoped. Each get() calls the flow
    // module again.
    this.providesSyncEnrollmentFlowProvider =
        FlowProviderModule_ProvidesSyncEnrollmentFlowFactory.create(
            builder.flowProviderModule);
    this.providesSubmitEnrollFlowProvider =
        FlowProviderModule_ProvidesSubmitEnrollFlowFactory.create(
            builder.flowProviderModule);
    this.providesEnrollStageFlowProvider =
        FlowProviderModule_ProvidesEnrollStageFlowFactory.create(
            builder.flowProviderModule);
    this.providesFetchQuestionnaireFlowProvider =
        FlowProviderModule_ProvidesFetchQuestionnaireFlowFactory.create(
            builder.flowProviderModule);
    this.providesLoadHimaStatusFlowProvider =
        FlowProviderModule_ProvidesLoadHimaStatusFlowFactory.create(
            builder.flowProviderModule);
    this.providesResetHimaStatusFlowProvider =
        FlowProviderModule_ProvidesResetHimaStatusFlowFactory.create(
            builder.flowProviderModule);
    this.providesLoadTestResultFlowProvider =
        FlowProviderModule_ProvidesLoadTestResultFlowFactory.create(
            builder.flowProviderModule);
    this.providesSaveQuestionnaireFlowProvider =
        FlowProviderModule_ProvidesSaveQuestionnaireFlowFactory.create(
            builder.flowProviderModule);
    this.providesResetQuestionnaireStatusFlowProvider =
        FlowProviderModule_ProvidesResetQuestionnaireStatusFlowFactory.create(
            builder.flowProviderModule);
    // Provices is spelled as it stands in the factory class name. These two are unscoped like the
    // other level zero flows.
    this.provicesLevelZeroHomePageFlowProvider =
        FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory.create(
            builder.flowProviderModule);
    this.provicesLevelZeroSetGoalFlowProvider =
        FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory.create(
            builder.flowProviderModule);
    this.providesLevelZeroSetEvaluationFlowProvider =
        FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory.create(
            builder.flowProviderModule);
    this.providesLevelZeroCompleteFlowProvider =
        FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory.create(
            builder.flowProviderModule);
    this.providesLevelZeroSyncCenterClassFlowProvider =
        FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory.create(
            builder.flowProviderModule);
    this.providesLevelZeroUpdateEvaluationFlowProvider =
        FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory.create(
            builder.flowProviderModule);
    // The last flows are unscoped as well. Once this method returns, every provider field it
    // assigns is non-null.
    this.providesChangeLanguageFlowProvider =
        FlowProviderModule_ProvidesChangeLanguageFlowFactory.create(
            builder.flowProviderModule);
    this.providesLoadLocalBlurbsFlowProvider =
        FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory.create(
            builder.flowProviderModule);
  }

}
