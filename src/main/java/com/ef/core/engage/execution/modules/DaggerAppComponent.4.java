package com.ef.core.engage.execution.modules;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.engage.execution.flows.CheckUnitFlow;
import com.ef.core.engage.execution.flows.CheckUnitFlow_MembersInjector;
import com.ef.core.engage.execution.flows.CloseCareerTrackBannerFlow;
import com.ef.core.engage.execution.flows.CloseCareerTrackBannerFlow_MembersInjector;
import com.ef.core.engage.execution.flows.ContentUpgradeFlow;
import com.ef.core.engage.execution.flows.ContentUpgradeFlow_MembersInjector;
import com.ef.core.engage.execution.flows.CreateUnitFlow;
import com.ef.core.engage.execution.flows.CreateUnitFlow_MembersInjector;
import com.ef.core.engage.execution.model.DisplayNewContent;
import com.ef.core.engage.execution.services.CareerTrackService;
import com.ef.core.engage.execution.services.CareerTrackService_MembersInjector;
import com.ef.core.engage.execution.services.CheckUnitService;
import com.ef.core.engage.execution.services.CheckUnitService_MembersInjector;
import com.ef.core.engage.execution.services.CouponServices;
import com.ef.core.engage.execution.services.CouponServices_MembersInjector;
import com.ef.core.engage.execution.tasks.CheckContentMigrationPopupTask;
import com.ef.core.engage.execution.tasks.CheckContentMigrationPopupTask_MembersInjector;
import com.ef.core.engage.execution.tasks.CheckUnitTask;
import com.ef.core.engage.execution.tasks.CheckUnitTask_MembersInjector;
import com.ef.core.engage.execution.tasks.CloseCareerTrackBannerTask;
import com.ef.core.engage.execution.tasks.CloseCareerTrackBannerTask_MembersInjector;
import com.ef.core.engage.execution.tasks.ContentUpgradeTask;
import com.ef.core.engage.execution.tasks.ContentUpgradeTask_MembersInjector;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.viewmodels.CertificationListViewModel;
import com.ef.core.engage.ui.viewmodels.CertificationListViewModel_MembersInjector;
import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule_ProvidesContentResourceProviderFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesBadgesShareFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesClientLogFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesDailyCheckInFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesDownloadFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetAllBadgesFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetProverbFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLikeBuddyFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanOverallFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesStudyPlanRankingFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUmbracoByKeyFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger component that sets the fields of framework-created objects. Three wrapping styles appear
 * below, and they decide how many instances a target sees. A bare .get() resolves once, at
 * injection time. DoubleCheck.lazy defers resolution until first use and then caches it per
 * target. Passing the Provider itself lets the target request a value on every call.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AbstractEngageUtilities> providesEngageUtilitiesProvider;
  private FlowProviderModule_ProvidesDownloadFlowFactory providesDownloadFlowProvider;
  private FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory providesSubmitStudyPlanFlowProvider;
  private FlowProviderModule_ProvidesStudyPlanInfoFlowFactory providesStudyPlanInfoFlowProvider;
  private FlowProviderModule_ProvidesStudyPlanOverallFlowFactory providesStudyPlanOverallFlowProvider;
  private FlowProviderModule_ProvidesStudyPlanProgressFlowFactory providesStudyPlanProgressFlowProvider;
  private FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory providesStudyPlanDetailedProgressPhoenixFlowProvider;
  private FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory providesSwitchStudyGroupFlowProvider;
  private FlowProviderModule_ProvidesDailyCheckInFlowFactory providesDailyCheckInFlowProvider;
  private FlowProviderModule_ProvidesStudyPlanRankingFlowFactory providesStudyPlanRankingFlowProvider;
  private FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory providesStudyPlanMonthlyReportFlowProvider;
  private FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory providesGetWeeklyResetInfoFlowProvider;
  private FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory providesSetWeeklyResetInfoFlowProvider;
  private FlowProviderModule_ProvidesLikeBuddyFlowFactory providesLikeBuddyFlowProvider;
  private FlowProviderModule_ProvidesGetProverbFlowFactory providesGetProverbFlowProvider;
  private FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory providesUploadStudyPlanShareFlowProvider;
  private FlowProviderModule_ProvidesGetAllBadgesFlowFactory providesGetAllBadgesFlowProvider;
  private FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory providesStudyPlanCheckInInfoFlowProvider;
  private FlowProviderModule_ProvidesUmbracoByKeyFlowFactory providesUmbracoByKeyFlowProvider;
  private FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory providesOpenMonthlyReportFlowProvider;
  private FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory providesGetGoalLevelInfoAndProverbFlowProvider;
  private FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory providesConfirmLegalDisclaimerFlowProvider;
  private FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory providesGetScholarBadgeProgressFlowProvider;
  private FlowProviderModule_ProvidesBadgesShareFlowFactory providesBadgesShareFlowProvider;
  private FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory providesUpdateOnboardingStatusFlowProvider;
  private FlowProviderModule_ProvidesLoadLevelFlowFactory providesLoadLevelFlowProvider;
  private FlowProviderModule_ProvidesChangeLevelFlowFactory providesChangeLevelFlowProvider;
  private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;
  private FlowProviderModule_ProvidesClientLogFlowFactory providesClientLogFlowProvider;
  private FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory providesChangeEnrollmentLevelFlowProvider;
  private FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory providesChangeEnrollmentLoadLevelFlowProvider;
  private FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory providesGetPassedUnitAchievementFlowProvider;
  private Provider<ContentResourceProvider> providesContentResourceProvider;
  private FlowProviderModule flowProviderModule;
  private EngageTaskProviderModule engageTaskProviderModule;
  private EngageFlowProviderModule_ProvidesCheckUnitFlowFactory providesCheckUnitFlowProvider;
  private EngageFlowProviderModule_ProvidesCloseCareerTrackBannerFlowFactory providesCloseCareerTrackBannerFlowProvider;
  private EngageFlowProviderModule_ProvidesCreateUnitFlowFactory providesCreateUnitFlowProvider;
  private Provider<IDataProvider> providesDataProvider;
  private Provider<DisplayNewContent> providesDisplayNewContentProvider;
  private Provider<DomainListener> providesDomainListenerProvider;
  private Provider<User> providesUserProvider;
  private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;

  /**
   * Every flow factory here shares the builder's FlowProviderModule, and none is wrapped in
   * DoubleCheck. Each get() therefore calls the module method again with no caching in this class.
   * Only the ContentResourceProvider at the end is wrapped to be held once.
   */
  private void initialize2(final DaggerAppComponent.Builder builder) {
    this.providesDownloadFlowProvider = FlowProviderModule_ProvidesDownloadFlowFactory.create(builder.flowProviderModule);
    this.providesSubmitStudyPlanFlowProvider = FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanInfoFlowProvider = FlowProviderModule_ProvidesStudyPlanInfoFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanOverallFlowProvider = FlowProviderModule_ProvidesStudyPlanOverallFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanProgressFlowProvider = FlowProviderModule_ProvidesStudyPlanProgressFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanDetailedProgressPhoenixFlowProvider = FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory.create(builder.flowProviderModule);
    this.providesSwitchStudyGroupFlowProvider = FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory.create(builder.flowProviderModule);
    this.providesDailyCheckInFlowProvider = FlowProviderModule_ProvidesDailyCheckInFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanRankingFlowProvider = FlowProviderModule_ProvidesStudyPlanRankingFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanMonthlyReportFlowProvider = FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory.create(builder.flowProviderModule);
    this.providesGetWeeklyResetInfoFlowProvider = FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory.create(builder.flowProviderModule);
    this.providesSetWeeklyResetInfoFlowProvider = FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory.create(builder.flowProviderModule);
    this.providesLikeBuddyFlowProvider = FlowProviderModule_ProvidesLikeBuddyFlowFactory.create(builder.flowProviderModule);
    this.providesGetProverbFlowProvider = FlowProviderModule_ProvidesGetProverbFlowFactory.create(builder.flowProviderModule);
    this.providesUploadStudyPlanShareFlowProvider = FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory.create(builder.flowProviderModule);
    this.providesGetAllBadgesFlowProvider = FlowProviderModule_ProvidesGetAllBadgesFlowFactory.create(builder.flowProviderModule);
    this.providesStudyPlanCheckInInfoFlowProvider = FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory.create(builder.flowProviderModule);
    this.providesUmbracoByKeyFlowProvider = FlowProviderModule_ProvidesUmbracoByKeyFlowFactory.create(builder.flowProviderModule);
    this.providesOpenMonthlyReportFlowProvider = FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory.create(builder.flowProviderModule);
    this.providesGetGoalLevelInfoAndProverbFlowProvider = FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory.create(builder.flowProviderModule);
    this.providesConfirmLegalDisclaimerFlowProvider = FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory.create(builder.flowProviderModule);
    this.providesGetScholarBadgeProgressFlowProvider = FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory.create(builder.flowProviderModule);
    this.providesBadgesShareFlowProvider = FlowProviderModule_ProvidesBadgesShareFlowFactory.create(builder.flowProviderModule);
    this.providesUpdateOnboardingStatusFlowProvider = FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory.create(builder.flowProviderModule);
    this.providesLoadLevelFlowProvider = FlowProviderModule_ProvidesLoadLevelFlowFactory.create(builder.flowProviderModule);
    this.providesChangeLevelFlowProvider = FlowProviderModule_ProvidesChangeLevelFlowFactory.create(builder.flowProviderModule);
    // Keeps the module itself, not just factories built from it. The task proxies below call
    // module methods directly in the same way through engageTaskProviderModule.
    this.flowProviderModule = builder.flowProviderModule;
    this.providesClientLogFlowProvider = FlowProviderModule_ProvidesClientLogFlowFactory.create(builder.flowProviderModule);
    this.providesChangeEnrollmentLevelFlowProvider = FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory.create(builder.flowProviderModule);
    this.providesChangeEnrollmentLoadLevelFlowProvider = FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory.create(builder.flowProviderModule);
    this.providesGetPassedUnitAchievementFlowProvider = FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory.create(builder.flowProviderModule);
    // DoubleCheck.provider makes the first get() create the instance. Every later get() on this
    // component returns that same object, and the locking makes this hold across threads. Dropping
    // the wrapper would give a fresh ContentResourceProvider per request, whatever the module
    // returns.
    this.providesContentResourceProvider = DoubleCheck.provider(DomainProviderModule_ProvidesContentResourceProviderFactory.create(builder.domainProviderModule));
  }

  /**
   * Fills the injectable members of an existing CareerTrackService and returns the same instance.
   * Callers may use the result or ignore it.
   */
  @CanIgnoreReturnValue
  private CareerTrackService injectCareerTrackService(CareerTrackService instance) {
    // The three BaseProvider members are set before the subclass's own fields, following Dagger's
    // supertype-first order. The same order repeats in the other BaseProvider subclasses below.
    // These three values are resolved now, so the service keeps whatever instances existed at
    // injection time.
    BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
    // A new Lazy is built per call, so each service gets its own cache. The banner flow is first
    // requested on the service's first Lazy.get(), then reused for that service only.
    CareerTrackService_MembersInjector.injectCloseCareerTrackBannerFlow(instance, DoubleCheck.lazy(providesCloseCareerTrackBannerFlowProvider));
    return instance;
  }

  /**
   * Only the download utilities are injected, resolved eagerly at injection time.
   */
  @CanIgnoreReturnValue
  private CertificationListViewModel injectCertificationListViewModel(CertificationListViewModel instance) {
    CertificationListViewModel_MembersInjector.injectDownloadUtilities(instance, providesDownloadUtilitiesProvider.get());
    return instance;
  }

  /**
   * The deprecated view model shares its simple name with the one in ui.viewmodels, so its type is
   * written fully qualified here.
   */
  @CanIgnoreReturnValue
  private com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel injectCertificationListViewModel2(
      com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel instance) {
    com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel_MembersInjector.injectDownloadUtilities(instance, providesDownloadUtilitiesProvider.get());
    return instance;
  }

  /**
   * Both values are fetched at injection time. Whether two tasks share an instance depends on how
   * each provider is built, not on this method.
   */
  @CanIgnoreReturnValue
  private CheckContentMigrationPopupTask injectCheckContentMigrationPopupTask(
      CheckContentMigrationPopupTask instance) {
    CheckContentMigrationPopupTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
    CheckContentMigrationPopupTask_MembersInjector.injectDisplayNewContent(instance, providesDisplayNewContentProvider.get());
    return instance;
  }

  /**
   * The task comes from calling the module method directly, without a provider or cache. Each
   * injected CheckUnitFlow gets the result of a separate call.
   */
  @CanIgnoreReturnValue
  private CheckUnitFlow injectCheckUnitFlow(CheckUnitFlow instance) {
    CheckUnitFlow_MembersInjector.injectCheckUnitTask(instance, EngageTaskProviderModule_ProvidesCheckUnitTaskFactory.proxyProvidesCheckUnitTask(engageTaskProviderModule));
    return instance;
  }

  /**
   * The user is fetched once at injection time, and later changes to the provider's output are not
   * seen by this service. Each flow dependency is wrapped differently, as the next comments
   * explain.
   */
  @CanIgnoreReturnValue
  private CheckUnitService injectCheckUnitService(CheckUnitService instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
    CheckUnitService_MembersInjector.injectUser(instance, providesUserProvider.get());
    // This passes the Provider itself, not a Lazy. Every get() on it inside the service asks the
    // factory again and is not cached per service. Wrapping it in DoubleCheck.lazy would change
    // that to one instance per service.
    CheckUnitService_MembersInjector.injectCreateUnitFlow(instance, providesCreateUnitFlowProvider);
    // Each of these Lazy wrappers caches its first result for this service instance only.
    CheckUnitService_MembersInjector.injectCheckUnitFlow(instance, DoubleCheck.lazy(providesCheckUnitFlowProvider));
    CheckUnitService_MembersInjector.injectDownloadCheckedUnitFlow(instance, DoubleCheck.lazy(providesDownloadUnitFlowProvider));
    return instance;
  }

  /**
   * The user and both utilities are resolved when the task is injected, not when it runs.
   */
  @CanIgnoreReturnValue
  private CheckUnitTask injectCheckUnitTask(CheckUnitTask instance) {
    CheckUnitTask_MembersInjector.injectUser(instance, providesUserProvider.get());
    CheckUnitTask_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
    CheckUnitTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
    return instance;
  }

  /**
   * Like CheckUnitFlow, the task here is produced by a direct module call on each injection.
   */
  @CanIgnoreReturnValue
  private CloseCareerTrackBannerFlow injectCloseCareerTrackBannerFlow(CloseCareerTrackBannerFlow instance) {
    CloseCareerTrackBannerFlow_MembersInjector.injectCloseCareerTrackBannerTask(instance, EngageTaskProviderModule_ProvidesCloseCareerTrackBannerTaskFactory.proxyProvidesCloseCareerTrackBannerTask(engageTaskProviderModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private CloseCareerTrackBannerTask injectCloseCareerTrackBannerTask(CloseCareerTrackBannerTask instance) {
    CloseCareerTrackBannerTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
    return instance;
  }

  /**
   * Direct module call per injection, with no caching at this level.
   */
  @CanIgnoreReturnValue
  private ContentUpgradeFlow injectContentUpgradeFlow(ContentUpgradeFlow instance) {
    ContentUpgradeFlow_MembersInjector.injectContentUpgradeTask(instance, EngageTaskProviderModule_ProvidesContentUpgradeTaskFactory.proxyProvidesContentUpgradeTask(engageTaskProviderModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private ContentUpgradeTask injectContentUpgradeTask(ContentUpgradeTask instance) {
    ContentUpgradeTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
    return instance;
  }

  /**
   * The two coupon flows are deferred and cached per service by their Lazy wrappers. The user, set
   * last, is resolved immediately like the BaseProvider members.
   */
  @CanIgnoreReturnValue
  private CouponServices injectCouponServices(CouponServices instance) {
    BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
    CouponServices_MembersInjector.injectGetCouponsFlow(instance, DoubleCheck.lazy(providesCouponsFlowProvider));
    CouponServices_MembersInjector.injectSetCouponsShownFlow(instance, DoubleCheck.lazy(providesSetCouponsShownFlowProvider));
    CouponServices_MembersInjector.injectUser(instance, providesUserProvider.get());
    return instance;
  }

  /**
   * Both tasks come from separate direct module calls. The CheckUnitTask given to a CreateUnitFlow
   * comes from a different call than the one given to any CheckUnitFlow, so they share an object
   * only if the module method returns one.
   */
  @CanIgnoreReturnValue
  private CreateUnitFlow injectCreateUnitFlow(CreateUnitFlow instance) {
    CreateUnitFlow_MembersInjector.injectCreateUnitTask(instance, EngageTaskProviderModule_ProvidesCreateUnitTaskFactory.proxyProvidesCreateUnitTask(engageTaskProviderModule));
    CreateUnitFlow_MembersInjector.injectCheckUnitTask(instance, EngageTaskProviderModule_ProvidesCheckUnitTaskFactory.proxyProvidesCheckUnitTask(engageTaskProviderModule));
    return instance;
  }
}
