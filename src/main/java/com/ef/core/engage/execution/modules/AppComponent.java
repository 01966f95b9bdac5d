/*
 * Dagger root component for the app, assembled from seven provider modules under singleton scope.
 * Its builder takes BaseProviderModule and DomainProviderModule instances; build() then yields the
 * graph, and plus() obtains a DomainComponent from it. The inject methods perform members
 * injection. Each takes an object that already exists, such as the application, presenters,
 * activities, adapters, view models, flows, handlers, services, tasks, utilities or a provider. It
 * then fills that object's @Inject fields and methods from the graph. Two parallel sets of UI
 * types, one from deprecatedui and one from ui, each have their own methods.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.presenters.LessonPresenter;
import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.presenters.ModulePresenter;
import com.ef.core.engage.deprecatedui.screens.activity.HelpAndFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SendFeedbackSuccessActivity;
import com.ef.core.engage.deprecatedui.screens.adapter.LessonRecyclerAdapter;
import com.ef.core.engage.deprecatedui.screens.adapter.UnitPagerAdapter;
import com.ef.core.engage.deprecatedui.viewmodels.CertificationListViewModel;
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
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionnaireStatusViewModel;
import com.ef.core.engage.ui.viewmodels.ThirdPartyIdentityViewModel;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        EngageProviderModule.class,
        EngageFlowProviderModule.class,
        EngageTaskProviderModule.class,
        TaskProviderModule.class,
        FlowProviderModule.class,
        DomainProviderModule.class,
        BaseProviderModule.class
})
public interface AppComponent {
    // Obtains a DomainComponent from this component's graph.
    DomainComponent plus();

    // Only BaseProviderModule and DomainProviderModule can be passed in, so Dagger must create the
    // other five modules itself, which needs constructors it can call. If one of these two setters
    // is skipped, Dagger creates that module when it can; otherwise build() throws
    // IllegalStateException.
    @Component.Builder
    public interface Builder {
        AppComponent build();

        Builder baseProviderModule(BaseProviderModule baseProviderModule);

        Builder domainProviderModule(DomainProviderModule domainProviderModule);
    }

    // Members injection: Dagger fills the @Inject fields and methods of the given object but does
    // not construct it. It injects only members visible from the parameter's declared type and its
    // supertypes, so a subclass needs its own method.
    void inject(EFDroidApp app);

    // These overloads take the deprecatedui presenter, activity, adapter and view model types
    // imported by simple name above.
    void inject(LessonPresenter lessonPresenter);

    void inject(LevelPresenter levelPresenter);

    void inject(ModulePresenter modulePresenter);

    void inject(HelpAndFeedbackActivity helpAndFeedbackActivity);

    void inject(SendFeedbackActivity sendFeedbackActivity);

    void inject(SendFeedbackSuccessActivity sendFeedbackSuccessActivity);

    void inject(LessonRecyclerAdapter lessonRecyclerAdapter);

    void inject(UnitPagerAdapter unitPagerAdapter);

    void inject(CertificationListViewModel certificationListViewModel);

    void inject(ModuleViewModel mModuleViewModel);

    // EngageFlowProviderModule builds flows with plain new, and Dagger does not member-inject
    // objects returned by @Provides methods. A flow's @Inject members are therefore filled only
    // through these methods.
    void inject(CheckUnitFlow checkUnitFlow);

    void inject(CloseCareerTrackBannerFlow closeCareerTrackBannerFlow);

    void inject(ContentUpgradeFlow contentUpgradeFlow);

    void inject(CreateUnitFlow createUnitFlow);

    void inject(DownloadCheckedUnitFlow downloadUnitFlow);

    void inject(GetCouponsFlow getCouponsFlow);

    void inject(LevelMoveOnFlow levelMoveOnFlow);

    void inject(LoadLevelMoveOnStatusFlow loadingLevelMovingOnStatus);

    void inject(LoadMigrationStatusFlow loadMigrationStatusFlow);

    void inject(MigratingFlow migratingFlow);

    void inject(RemoveLocalDataFlow removeDataFlow);

    void inject(SetCouponsShownFlow setShownCouponFlow);

    void inject(SubmitAndSyncProgressFlow submitAndSyncProgressFlow);

    // Handlers, services, tasks and utilities follow the same members-injection pattern. Each type
    // needs its own method because Dagger picks the overload by the argument's static type.
    void inject(EnrollmentChangeHandler enrollmentChangeHandler);

    void inject(EnrollmentSyncHandler enrollmentSyncHandler);

    void inject(CareerTrackService careerTrackService);

    void inject(CheckUnitService checkUnitService);

    void inject(CouponServices couponServices);

    void inject(DownloadProgressService downloadProgressService);

    void inject(EngageUserService engageUserService);

    void inject(LevelMovingOnService levelMovingOnService);
    
    void inject(MigratingService migratingService);

    void inject(SmartEnglishProgressService smartEnglishProgressService);

    void inject(SmartEnglishService smartEnglishService);

    void inject(CheckContentMigrationPopupTask checkContentMigrationPopupTask);

    void inject(CheckUnitTask checkUnitTask);

    void inject(CloseCareerTrackBannerTask closeCareerTrackBannerTask);

    void inject(ContentUpgradeTask contentUpgradeTask);

    void inject(CreateUnitTask createUnitTask);

    void inject(GetCouponsTask getCouponsTask);

    void inject(LevelMoveOnTask levelMoveOnTask);

    void inject(LoadLevelMoveOnStatusTask loadLevelMoveOnStatusTask);

    void inject(LoadMigrationStatusTask loadMigrationStatusTask);

    void inject(MigratingTask migratingTask);

    void inject(RemoveLocalDataTask removeLocalDataTask);

    void inject(SetCouponsShownTask setCouponsShownTask);

    void inject(ShowCareerTrackBannerTask showCareerTrackBannerTask);

    void inject(SmartEnglishSyncEnrollmentTask smartEnglishSyncEnrollmentTask);

    void inject(DownloadProgressUtilities downloadProgressUtilities);

    void inject(EngageUserUtilities engageUserUtilities);

    void inject(EngageUtilities engageUtilities);

    void inject(EngageProvider engageProvider);

    // Fully qualified because the ui package reuses simple names already imported from
    // deprecatedui; these are separate types with separate overloads.
    void inject(com.ef.core.engage.ui.presenters.LessonPresenter presenter);

    void inject(com.ef.core.engage.ui.presenters.LevelPresenter presenter);

    void inject(com.ef.core.engage.ui.presenters.ModulePresenter presenter);

    void inject(com.ef.core.engage.ui.screens.activity.HelpAndFeedbackActivity activity);

    void inject(com.ef.core.engage.ui.screens.activity.SendFeedbackActivity activity);

    void inject(com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity activity);

    void inject(com.ef.core.engage.ui.screens.adapter.LessonRecyclerAdapter adapter);

    void inject(com.ef.core.engage.ui.screens.adapter.UnitPagerAdapter adapter);

    void inject(com.ef.core.engage.ui.viewmodels.CertificationListViewModel viewModel);

    void inject(com.ef.core.engage.ui.viewmodels.ModuleViewModel viewModel);

    // Imported by simple name, since no deprecatedui type with the same name is imported.
    void inject(OnBoardingTestResultViewModel viewModel);

    void inject(QuestionnaireStatusViewModel statusViewModel);

    void inject(ThirdPartyIdentityViewModel thirdPartyIdentityViewModel);
}
