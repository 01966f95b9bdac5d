package com.ef.core.engage.execution.modules;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.HelpAndFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackSuccessActivity;
import com.ef.core.engage.deprecatedui.screens.adapter.LessonRecyclerAdapter;
import com.ef.core.engage.deprecatedui.screens.adapter.UnitPagerAdapter;
import com.ef.core.engage.deprecatedui.viewmodels.ModuleViewModel;
import com.ef.core.engage.execution.flows.CheckUnitFlow;
import com.ef.core.engage.execution.flows.CloseCareerTrackBannerFlow;
import com.ef.core.engage.execution.flows.ContentUpgradeFlow;
import com.ef.core.engage.execution.flows.CreateUnitFlow;
import com.ef.core.engage.execution.flows.DownloadCheckedUnitFlow;
import com.ef.core.engage.execution.flows.GetCouponsFlow;
import com.ef.core.engage.execution.flows.LevelMoveOnFlow;
import com.ef.core.engage.execution.flows.LoadLevelMoveOnStatusFlow;
import com.ef.core.engage.execution.flows.LoadMigrationStatusFlow;
import com.ef.core.engage.execution.flows.MigratingFlow;
import com.ef.core.engage.execution.flows.RemoveLocalDataFlow;
import com.ef.core.engage.execution.flows.SetCouponsShownFlow;
import com.ef.core.engage.execution.flows.SubmitAndSyncProgressFlow;
import com.ef.core.engage.execution.flows.SubmitAndSyncProgressFlow_MembersInjector;
import com.ef.core.engage.execution.handlers.EnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.EnrollmentSyncHandler;
import com.ef.core.engage.execution.services.CareerTrackService;
import com.ef.core.engage.execution.services.CheckUnitService;
import com.ef.core.engage.execution.services.CouponServices;
import com.ef.core.engage.execution.services.DownloadProgressService;
import com.ef.core.engage.execution.services.EngageUserService;
import com.ef.core.engage.execution.services.LevelMovingOnService;
import com.ef.core.engage.execution.services.MigratingService;
import com.ef.core.engage.execution.services.SmartEnglishProgressService;
import com.ef.core.engage.execution.services.SmartEnglishService;
import com.ef.core.engage.execution.tasks.CheckContentMigrationPopupTask;
import com.ef.core.engage.execution.tasks.CheckUnitTask;
import com.ef.core.engage.execution.tasks.CloseCareerTrackBannerTask;
import com.ef.core.engage.execution.tasks.ContentUpgradeTask;
import com.ef.core.engage.execution.tasks.CreateUnitTask;
import com.ef.core.engage.execution.tasks.GetCouponsTask;
import com.ef.core.engage.execution.tasks.LevelMoveOnTask;
import com.ef.core.engage.execution.tasks.LoadLevelMoveOnStatusTask;
import com.ef.core.engage.execution.tasks.LoadMigrationStatusTask;
import com.ef.core.engage.execution.tasks.MigratingTask;
import com.ef.core.engage.execution.tasks.RemoveLocalDataTask;
import com.ef.core.engage.execution.tasks.SetCouponsShownTask;
import com.ef.core.engage.execution.tasks.ShowCareerTrackBannerTask;
import com.ef.core.engage.execution.tasks.SmartEnglishSyncEnrollmentTask;
import com.ef.core.engage.execution.utilities.DownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.EngageUserUtilities;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.ui.presenters.LessonPresenter;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.viewmodels.CertificationListViewModel;
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionnaireStatusViewModel;
import com.ef.core.engage.ui.viewmodels.ThirdPartyIdentityViewModel;
import com.ef.core.engage.ui.viewmodels.ThirdPartyIdentityViewModel_MembersInjector;
import com.ef.engage.domainlayer.content.ActivityDataProviderImpl;
import com.ef.engage.domainlayer.content.ActivityDataProviderImpl_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.BadgesShareFlow;
import com.ef.engage.domainlayer.execution.flows.BadgesShareFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.BindPhoneFlow;
import com.ef.engage.domainlayer.execution.flows.BindPhoneFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLevelFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLevelFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager;
import com.ef.engage.domainlayer.execution.managers.CacheDataManager_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideBadgesShareTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesBindPhoneTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadLevelTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesPersistProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSetEnrollmentTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanOverallFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSubmitProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSyncProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateUserContextTaskFactory;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.execution.tasks.AuthenticateUserTask;
import com.ef.engage.domainlayer.execution.tasks.AuthenticateUserTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.BadgesShareTask;
import com.ef.engage.domainlayer.execution.tasks.BadgesShareTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.BindPhoneTask;
import com.ef.engage.domainlayer.execution.tasks.BindPhoneTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.User;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.inject.Provider;

/**
 * Wires dependencies into each supported target through its own overload of inject, so the
 * overload is chosen by the static type of the argument at the call site. A reference typed as a
 * supertype will not reach the subtype's overload.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Module instances held for the whole life of this component. The task-providing inject methods
   * here and in DomainComponentImpl call into these same two objects.
   */
  private TaskProviderModule taskProviderModule;

  private EngageTaskProviderModule engageTaskProviderModule;

  /**
   * Providers are held rather than values, so each dependency is fetched with get() at the moment
   * of injection, not when the component is built.
   */
  private Provider<IDataProvider> providesDataProvider;

  private Provider<User> providesUserProvider;

  private Provider<AbstractUserService> providesUserServiceProvider;

  private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

  private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;

  private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

  private Provider<Certification> providesCertificationProvider;

  /**
   * The constructor is private, so instances come only through Builder, and inject cannot be
   * reached before both setup steps below have returned.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
    // Runs strictly after initialize, so it may rely on anything the first step set up.
    initialize2(builder);
  }

  /**
   * Fills the fields of an instance that already exists rather than creating one. Calling it again
   * on the same instance overwrites every injected field with freshly fetched values.
   */
  @Override
  public void inject(SubmitAndSyncProgressFlow instance) {
    injectSubmitAndSyncProgressFlow(instance);
  }

  @Override
  public void inject(ThirdPartyIdentityViewModel instance) {
    injectThirdPartyIdentityViewModel(instance);
  }

  /**
   * Returns the same instance it was given, so callers may chain on it or ignore the result.
   */
  @CanIgnoreReturnValue
  private SubmitAndSyncProgressFlow injectSubmitAndSyncProgressFlow(
      SubmitAndSyncProgressFlow instance) {
    // Fields are set one after another in this order. If a module call or provider throws part way
    // through, the fields set before it stay set and the rest keep their previous values.
    SubmitAndSyncProgressFlow_MembersInjector.injectPersistProgressTask(
        instance,
        TaskProviderModule_ProvidesPersistProgressTaskFactory
            .proxyProvidesPersistProgressTask(taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectSubmitProgressTask(
        instance,
        TaskProviderModule_ProvidesSubmitProgressTaskFactory.proxyProvidesSubmitProgressTask(
            taskProviderModule));
    // The same module method also supplies ChangeEnrollmentLevelFlow's update-user-context task,
    // so changing it affects both flows.
    SubmitAndSyncProgressFlow_MembersInjector.injectUpdateUserContextTask(
        instance,
        TaskProviderModule_ProvidesUpdateUserContextTaskFactory
            .proxyProvidesUpdateUserContextTask(taskProviderModule));
    // This is the only task here taken from engageTaskProviderModule. All the other tasks in this
    // method come from taskProviderModule.
    SubmitAndSyncProgressFlow_MembersInjector.injectSyncEnrollmentTask(
        instance,
        EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory.proxyProvidesSyncEnrollmentTask(
            engageTaskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectSyncProgressTask(
        instance,
        TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(
            taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectStudyPlanOverallTask(
        instance,
        TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(
            taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(
        instance,
        TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory
            .proxyProvidesStudyDetailedPlanProgressPhoenix(taskProviderModule));
    SubmitAndSyncProgressFlow_MembersInjector.injectLevelZeroHomePageTask(
        instance,
        TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(
            taskProviderModule));
    // The User is read from the provider at injection time, so the flow holds whatever the
    // provider returned then, not any value it would return later.
    SubmitAndSyncProgressFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ThirdPartyIdentityViewModel injectThirdPartyIdentityViewModel(
      ThirdPartyIdentityViewModel instance) {
    // Both members come from the component's shared providers, the same ones used for
    // SubmitAndSyncProgressFlow's User.
    ThirdPartyIdentityViewModel_MembersInjector.injectUser(instance, providesUserProvider.get());
    ThirdPartyIdentityViewModel_MembersInjector.injectUserService(
        instance, providesUserServiceProvider.get());
    return instance;
  }

  /**
   * Each call returns a new DomainComponentImpl. Every one of them reads the providers and modules
   * of this component, so anything those hold is shared across all subcomponents.
   */
  @Override
  public DomainComponent plus() {
    return new DomainComponentImpl();
  }

  @Override
  public void inject(QuestionnaireStatusViewModel instance) {
    injectQuestionnaireStatusViewModel(instance);
  }

  @Override
  public void inject(CertificationListViewModel instance) {
    injectCertificationListViewModel(instance);
  }

  @Override
  public void inject(OnBoardingTestResultViewModel instance) {
    injectOnBoardingTestResultViewModel(instance);
  }

  @Override
  public void inject(LessonPresenter instance) {
    injectLessonPresenter(instance);
  }

  @Override
  public void inject(ModulePresenter instance) {
    injectModulePresenter(instance);
  }

  @Override
  public void inject(LevelPresenter instance) {
    injectLevelPresenter(instance);
  }

  /**
   * This LessonPresenter is the deprecatedui class of the same simple name. It is routed to
   * injectLessonPresenter2, and the overload is picked only by the fully qualified parameter type.
   */
  @Override
  public void inject(com.ef.core.engage.deprecatedui.presenters.LessonPresenter instance) {
    injectLessonPresenter2(instance);
  }

  /**
   * Same rule as the LessonPresenter overloads: the deprecatedui ModulePresenter goes to
   * injectModulePresenter2.
   */
  @Override
  public void inject(com.ef.core.engage.deprecatedui.presenters.ModulePresenter instance) {
    injectModulePresenter2(instance);
  }

  /**
   * The deprecatedui LevelPresenter goes to injectLevelPresenter2, apart from the ui.presenters
   * one above.
   */
  @Override
  public void inject(com.ef.core.engage.deprecatedui.presenters.LevelPresenter instance) {
    injectLevelPresenter2(instance);
  }

  @Override
  public void inject(EngageProvider instance) {
    injectEngageProvider(instance);
  }

  /**
   * The deprecatedui CertificationListViewModel has its own overload and routes to
   * injectCertificationListViewModel2.
   */
  @Override
  public void inject(
      com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel instance) {
    injectCertificationListViewModel2(instance);
  }

  @Override
  public void inject(LevelMoveOnTask instance) {
    injectLevelMoveOnTask(instance);
  }

  @Override
  public void inject(ContentUpgradeTask instance) {
    injectContentUpgradeTask(instance);
  }

  @Override
  public void inject(SetCouponsShownTask instance) {
    injectSetCouponsShownTask(instance);
  }

  @Override
  public void inject(LoadLevelMoveOnStatusTask instance) {
    injectLoadLevelMoveOnStatusTask(instance);
  }

  @Override
  public void inject(ShowCareerTrackBannerTask instance) {
    injectShowCareerTrackBannerTask(instance);
  }

  @Override
  public void inject(RemoveLocalDataTask instance) {
    injectRemoveLocalDataTask(instance);
  }

  @Override
  public void inject(GetCouponsTask instance) {
    injectGetCouponsTask(instance);
  }

  @Override
  public void inject(LoadMigrationStatusTask instance) {
    injectLoadMigrationStatusTask(instance);
  }

  @Override
  public void inject(CloseCareerTrackBannerTask instance) {
    injectCloseCareerTrackBannerTask(instance);
  }

  @Override
  public void inject(CheckUnitTask instance) {
    injectCheckUnitTask(instance);
  }

  @Override
  public void inject(CheckContentMigrationPopupTask instance) {
    injectCheckContentMigrationPopupTask(instance);
  }

  @Override
  public void inject(CreateUnitTask instance) {
    injectCreateUnitTask(instance);
  }

  @Override
  public void inject(EngageUserUtilities instance) {
    injectEngageUserUtilities(instance);
  }

  @Override
  public void inject(DownloadProgressUtilities instance) {
    injectDownloadProgressUtilities(instance);
  }

  @Override
  public void inject(EngageUtilities instance) {
    injectEngageUtilities(instance);
  }

  @Override
  public void inject(CloseCareerTrackBannerFlow instance) {
    injectCloseCareerTrackBannerFlow(instance);
  }

  @Override
  public void inject(CheckUnitFlow instance) {
    injectCheckUnitFlow(instance);
  }

  @Override
  public void inject(CreateUnitFlow instance) {
    injectCreateUnitFlow(instance);
  }

  @Override
  public void inject(GetCouponsFlow instance) {
    injectGetCouponsFlow(instance);
  }

  @Override
  public void inject(LoadMigrationStatusFlow instance) {
    injectLoadMigrationStatusFlow(instance);
  }

  @Override
  public void inject(RemoveLocalDataFlow instance) {
    injectRemoveLocalDataFlow(instance);
  }

  @Override
  public void inject(DownloadCheckedUnitFlow instance) {
    injectDownloadCheckedUnitFlow(instance);
  }

  @Override
  public void inject(LevelMoveOnFlow instance) {
    injectLevelMoveOnFlow(instance);
  }

  @Override
  public void inject(LoadLevelMoveOnStatusFlow instance) {
    injectLoadLevelMoveOnStatusFlow(instance);
  }

  @Override
  public void inject(SetCouponsShownFlow instance) {
    injectSetCouponsShownFlow(instance);
  }

  @Override
  public void inject(ContentUpgradeFlow instance) {
    injectContentUpgradeFlow(instance);
  }

  @Override
  public void inject(MigratingFlow instance) {
    injectMigratingFlow(instance);
  }

  @Override
  public void inject(EnrollmentChangeHandler instance) {
    injectEnrollmentChangeHandler(instance);
  }

  @Override
  public void inject(EnrollmentSyncHandler instance) {
    injectEnrollmentSyncHandler(instance);
  }

  @Override
  public void inject(CareerTrackService instance) {
    injectCareerTrackService(instance);
  }

  @Override
  public void inject(CouponServices instance) {
    injectCouponServices(instance);
  }

  @Override
  public void inject(SmartEnglishService instance) {
    injectSmartEnglishService(instance);
  }

  @Override
  public void inject(DownloadProgressService instance) {
    injectDownloadProgressService(instance);
  }

  @Override
  public void inject(LevelMovingOnService instance) {
    injectLevelMovingOnService(instance);
  }

  @Override
  public void inject(CheckUnitService instance) {
    injectCheckUnitService(instance);
  }

  @Override
  public void inject(EngageUserService instance) {
    injectEngageUserService(instance);
  }

  @Override
  public void inject(MigratingService instance) {
    injectMigratingService(instance);
  }

  @Override
  public void inject(EFDroidApp instance) {
    injectEFDroidApp(instance);
  }

  @Override
  public void inject(SmartEnglishSyncEnrollmentTask instance) {
    injectSmartEnglishSyncEnrollmentTask(instance);
  }

  @Override
  public void inject(SmartEnglishProgressService instance) {
    injectSmartEnglishProgressService(instance);
  }

  // The following targets have no injected members.
  @Override
  public void inject(HelpAndFeedbackActivity instance) {}

  /**
   * Deliberately empty: passing an instance leaves it untouched and does not fail.
   */
  @Override
  public void inject(SendFeedbackActivity instance) {}

  @Override
  public void inject(SendFeedbackSuccessActivity instance) {}

  @Override
  public void inject(LessonRecyclerAdapter instance) {}

  @Override
  public void inject(UnitPagerAdapter instance) {}

  @Override
  public void inject(ModuleViewModel instance) {}

  /**
   * Unlike the other task types in this component, MigratingTask receives nothing, so any
   * dependency it needs must reach it another way.
   */
  @Override
  public void inject(MigratingTask instance) {}

  /**
   * The ui.screens classes share simple names with the deprecatedui ones above, so the full
   * package in each signature is what tells the overloads apart.
   */
  @Override
  public void inject(com.ef.core.engage.ui.screens.activity.HelpAndFeedbackActivity instance) {}

  @Override
  public void inject(com.ef.core.engage.ui.screens.activity.SendFeedbackActivity instance) {}

  @Override
  public void inject(
      com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity instance) {}

  @Override
  public void inject(com.ef.core.engage.ui.screens.adapter.LessonRecyclerAdapter instance) {}

  @Override
  public void inject(com.ef.core.engage.ui.screens.adapter.UnitPagerAdapter instance) {}

  @Override
  public void inject(com.ef.core.engage.ui.viewmodels.ModuleViewModel instance) {}

  /**
   * Non-static inner class: it has no providers of its own and reaches the enclosing component's
   * fields through DaggerAppComponent.this, so it cannot exist without a parent instance.
   */
  private final class DomainComponentImpl implements DomainComponent {
    @CanIgnoreReturnValue
    private ActivityDataProviderImpl injectActivityDataProviderImpl(
        ActivityDataProviderImpl instance) {
      // The data provider is fetched at injection time from the parent. CacheDataManager gets its
      // data provider from the same source.
      ActivityDataProviderImpl_MembersInjector.injectDataProvider(
          instance, DaggerAppComponent.this.providesDataProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private AuthenticateUserTask injectAuthenticateUserTask(AuthenticateUserTask instance) {
      // User utilities and certification come from the parent's providers. BindPhoneTask also
      // draws its user utilities from this provider.
      AuthenticateUserTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      AuthenticateUserTask_MembersInjector.injectCertification(
          instance, DaggerAppComponent.this.providesCertificationProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ChangeEnrollmentLevelFlow injectChangeEnrollmentLevelFlow(
        ChangeEnrollmentLevelFlow instance) {
      // taskProviderModule here is the enclosing component's field, the same module object used by
      // the parent's own inject methods.
      ChangeEnrollmentLevelFlow_MembersInjector.injectSetEnrollmentTask(
          instance,
          TaskProviderModule_ProvidesSetEnrollmentTaskFactory.proxyProvidesSetEnrollmentTask(
              taskProviderModule));
      ChangeEnrollmentLevelFlow_MembersInjector.injectLoadLevelTask(
          instance,
          TaskProviderModule_ProvidesLoadLevelTaskFactory.proxyProvidesLoadLevelTask(
              taskProviderModule));
      ChangeEnrollmentLevelFlow_MembersInjector.injectUpdateUserContextTask(
          instance,
          TaskProviderModule_ProvidesUpdateUserContextTaskFactory
              .proxyProvidesUpdateUserContextTask(taskProviderModule));
      ChangeEnrollmentLevelFlow_MembersInjector.injectLoadProgressTask(
          instance,
          TaskProviderModule_ProvidesLoadProgressTaskFactory.proxyProvidesLoadProgressTask(
              taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private BadgesShareFlow injectBadgesShareFlow(BadgesShareFlow instance) {
      // The flow's task comes from the module, not from injectBadgesShareTask, so the task is
      // handed over with only what the module method itself supplies.
      BadgesShareFlow_MembersInjector.injectBadgesShareTask(
          instance,
          TaskProviderModule_ProvideBadgesShareTaskFactory.proxyProvideBadgesShareTask(
              taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private BadgesShareTask injectBadgesShareTask(BadgesShareTask instance) {
      // Study-plan and download utilities are both pulled from the parent's providers at the time
      // of this call.
      BadgesShareTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      BadgesShareTask_MembersInjector.injectDownloadUtilities(
          instance, DaggerAppComponent.this.providesDownloadUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private BindPhoneFlow injectBindPhoneFlow(BindPhoneFlow instance) {
      BindPhoneFlow_MembersInjector.injectBindPhoneTask(
          instance,
          TaskProviderModule_ProvidesBindPhoneTaskFactory.proxyProvidesBindPhoneTask(
              taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private BindPhoneTask injectBindPhoneTask(BindPhoneTask instance) {
      BindPhoneTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CacheDataManager injectCacheDataManager(CacheDataManager instance) {
      CacheDataManager_MembersInjector.injectDataProvider(
          instance, DaggerAppComponent.this.providesDataProvider.get());
      return instance;
    }
  }
}
