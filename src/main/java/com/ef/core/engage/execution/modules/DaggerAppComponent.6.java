package com.ef.core.engage.execution.modules;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.core.engage.execution.flows.LevelMoveOnFlow;
import com.ef.core.engage.execution.flows.LevelMoveOnFlow_MembersInjector;
import com.ef.core.engage.execution.flows.LoadLevelMoveOnStatusFlow;
import com.ef.core.engage.execution.flows.LoadLevelMoveOnStatusFlow_MembersInjector;
import com.ef.core.engage.execution.flows.LoadMigrationStatusFlow;
import com.ef.core.engage.execution.flows.LoadMigrationStatusFlow_MembersInjector;
import com.ef.core.engage.execution.flows.MigratingFlow;
import com.ef.core.engage.execution.flows.MigratingFlow_MembersInjector;
import com.ef.core.engage.execution.flows.RemoveLocalDataFlow;
import com.ef.core.engage.execution.flows.RemoveLocalDataFlow_MembersInjector;
import com.ef.core.engage.execution.flows.SetCouponsShownFlow;
import com.ef.core.engage.execution.flows.SetCouponsShownFlow_MembersInjector;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler;
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.core.engage.execution.services.LevelMovingOnService;
import com.ef.core.engage.execution.services.LevelMovingOnService_MembersInjector;
import com.ef.core.engage.execution.services.MigratingService;
import com.ef.core.engage.execution.services.MigratingService_MembersInjector;
import com.ef.core.engage.execution.services.SmartEnglishProgressService;
import com.ef.core.engage.execution.services.SmartEnglishProgressService_MembersInjector;
import com.ef.core.engage.execution.services.SmartEnglishService;
import com.ef.core.engage.execution.services.SmartEnglishService_MembersInjector;
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService;
import com.ef.core.engage.execution.tasks.LevelMoveOnTask;
import com.ef.core.engage.execution.tasks.LevelMoveOnTask_MembersInjector;
import com.ef.core.engage.execution.tasks.LoadLevelMoveOnStatusTask;
import com.ef.core.engage.execution.tasks.LoadLevelMoveOnStatusTask_MembersInjector;
import com.ef.core.engage.execution.tasks.LoadMigrationStatusTask;
import com.ef.core.engage.execution.tasks.LoadMigrationStatusTask_MembersInjector;
import com.ef.core.engage.execution.tasks.RemoveLocalDataTask;
import com.ef.core.engage.execution.tasks.RemoveLocalDataTask_MembersInjector;
import com.ef.core.engage.execution.tasks.SetCouponsShownTask;
import com.ef.core.engage.execution.tasks.SetCouponsShownTask_MembersInjector;
import com.ef.core.engage.execution.tasks.ShowCareerTrackBannerTask;
import com.ef.core.engage.execution.tasks.ShowCareerTrackBannerTask_MembersInjector;
import com.ef.core.engage.execution.tasks.SmartEnglishSyncEnrollmentTask;
import com.ef.core.engage.execution.tasks.SmartEnglishSyncEnrollmentTask_MembersInjector;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.presenters.LessonPresenter;
import com.ef.core.engage.ui.presenters.LessonPresenter_MembersInjector;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.presenters.LevelPresenter_MembersInjector;
import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.presenters.ModulePresenter_MembersInjector;
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel;
import com.ef.core.engage.ui.viewmodels.OnBoardingTestResultViewModel_MembersInjector;
import com.ef.core.engage.ui.viewmodels.QuestionnaireStatusViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionnaireStatusViewModel_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesPersistProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesPersistWritingRecordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSyncProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesWritingStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateUserContextTaskFactory;
import com.ef.engage.domainlayer.execution.services.ProgressService_MembersInjector;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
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
 * Implements AppComponent by filling the members of objects that already exist. Each inject method
 * calls Provider.get() at injection time, so whether two targets share an instance depends on the
 * scope of the binding behind each provider, not on this class.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * The modules are kept as fields because task bindings are called through the module instance
     * itself, not through a cached provider.
     */
    private EngageTaskProviderModule engageTaskProviderModule;
    private TaskProviderModule taskProviderModule;
    private Provider<AbstractEngageUtilities> providesEngageUtilitiesProvider;
    private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;
    private Provider<DomainListener> providesDomainListenerProvider;
    private Provider<IDataProvider> providesDataProvider;
    private Provider<AbstractEnrollmentChangeHandler> providesEnrollmentChangeHandlerProvider;
    private Provider<AbstractEnrollmentSyncHandler> providesEnrollmentSyncHandlerProvider;
    private Provider<Courseware> providesCoursewareProvider;
    /**
     * These are stored as concrete factory types rather than Provider, but each is only ever
     * handed to DoubleCheck.lazy, which takes any Provider.
     */
    private EngageFlowProviderModule_ProvideLevelMoveOnFlowFactory provideLevelMoveOnFlowProvider;
    private EngageFlowProviderModule_ProvidesMigratingFlowFactory providesMigratingFlowProvider;
    private Provider<AbstractEngageUserUtilities> providesEngageUserUtilitiesProvider;
    private Provider<AbstractEnrolmentService> providesEnrollmentServiceProvider;
    private Provider<AbstractDownloadProgressUtilities> providesDownloadProgressUtilitiesProvider;
    private EngageFlowProviderModule_ProvidesLoadMigrationStatusFlowFactory providesLoadMigrationStatusFlowProvider;
    private EngageFlowProviderModule_ProvideLoadingLevelMoveOnStatusFlowFactory provideLoadingLevelMoveOnStatusFlowProvider;
    private Provider<User> providesUserProvider;
    private Provider<AbstractSmartEnglishService> providesSmartEnglishServiceProvider;
    private EngageFlowProviderModule_ProvidesContentUpgradeFlowFactory providesContentUpgradeFlowProvider;
    private Provider<CareerTrackBannerInfo> providesCareerTrackBannerInfoProvider;
    private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;
    private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;
    private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;
    private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;
    private FlowProviderModule_ProvidesSyncProgressFlowFactory providesSyncProgressFlowProvider;
    private FlowProviderModule_ProvidesPersistWritingRecordFlowFactory providesPersistWritingRecordFlowProvider;
    private FlowProviderModule_ProvidesPersistProgressFlowFactory providesPersistProgressFlowProvider;
    private FlowProviderModule_ProvidesWritingStatusFlowFactory providesWritingStatusFlowProvider;
    private Provider<AbstractProgressUtilities> providesProgressUtilitiesProvider;

    /**
     * The argument is returned unchanged, so callers may ignore the result. The presenter receives
     * the same change and sync handler bindings as the sync enrollment task.
     */
    @CanIgnoreReturnValue
    private LessonPresenter injectLessonPresenter(LessonPresenter instance) {
        LessonPresenter_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        LessonPresenter_MembersInjector.injectEnrollmentChangeHandler(instance, providesEnrollmentChangeHandlerProvider.get());
        LessonPresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }

    /**
     * This serves the deprecated presenter and uses exactly the same three bindings as
     * injectLessonPresenter. A change to one of those bindings reaches both presenter types.
     */
    @CanIgnoreReturnValue
    private com.ef.core.engage.deprecatedui.presenters.LessonPresenter injectLessonPresenter2(
            com.ef.core.engage.deprecatedui.presenters.LessonPresenter instance) {
        com.ef.core.engage.deprecatedui.presenters.LessonPresenter_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        com.ef.core.engage.deprecatedui.presenters.LessonPresenter_MembersInjector.injectEnrollmentChangeHandler(instance, providesEnrollmentChangeHandlerProvider.get());
        com.ef.core.engage.deprecatedui.presenters.LessonPresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private LevelMoveOnFlow injectLevelMoveOnFlow(LevelMoveOnFlow instance) {
        // The proxy calls the module method directly on every injection and caches nothing. Each
        // LevelMoveOnFlow gets whatever that module method returns at that moment.
        LevelMoveOnFlow_MembersInjector.injectLevelMovingOnTask(instance, EngageTaskProviderModule_ProvidesLevelMovingOnTaskFactory.proxyProvidesLevelMovingOnTask(engageTaskProviderModule));
        // The user is read once, here. The flow keeps that reference, so a later change to the
        // User binding is not seen by an already injected flow.
        LevelMoveOnFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
        LevelMoveOnFlow_MembersInjector.injectUpdateUserContextTask(instance, TaskProviderModule_ProvidesUpdateUserContextTaskFactory.proxyProvidesUpdateUserContextTask(taskProviderModule));
        return instance;
    }

    @CanIgnoreReturnValue
    private LevelMoveOnTask injectLevelMoveOnTask(LevelMoveOnTask instance) {
        LevelMoveOnTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private LevelMovingOnService injectLevelMovingOnService(LevelMovingOnService instance) {
        // Supertype (BaseProvider) members are injected before the subclass's own members,
        // following the rule that supertype members come first. Keep that order if fields are
        // added, so subclass members are never set on an object whose base members are still
        // unset.
        BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
        LevelMovingOnService_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
        // DoubleCheck.lazy wraps the factory so the flow is built on the first Lazy.get() and
        // reused after that by this service instance. Each call here makes a new Lazy, so two
        // injected services do not share that cached flow through this wrapper. Injecting the
        // service also does not build the flow or the task the flow pulls from the module.
        LevelMovingOnService_MembersInjector.injectLevelMoveOnFlow(instance, DoubleCheck.lazy(provideLevelMoveOnFlowProvider));
        // Same lazy rule as the move-on flow. Loading status and moving on are built separately,
        // so using one never builds the other.
        LevelMovingOnService_MembersInjector.injectLoadLevelMoveOnStatusFlow(instance, DoubleCheck.lazy(provideLoadingLevelMoveOnStatusFlowProvider));
        return instance;
    }

    @CanIgnoreReturnValue
    private LevelPresenter injectLevelPresenter(LevelPresenter instance) {
        LevelPresenter_MembersInjector.injectSmartEnglishService(instance, providesSmartEnglishServiceProvider.get());
        LevelPresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }

    /**
     * This serves the deprecated LevelPresenter with the same smart English service and sync
     * handler bindings as the current one.
     */
    @CanIgnoreReturnValue
    private com.ef.core.engage.deprecatedui.presenters.LevelPresenter injectLevelPresenter2(
            com.ef.core.engage.deprecatedui.presenters.LevelPresenter instance) {
        com.ef.core.engage.deprecatedui.presenters.LevelPresenter_MembersInjector.injectSmartEnglishService(instance, providesSmartEnglishServiceProvider.get());
        com.ef.core.engage.deprecatedui.presenters.LevelPresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private LoadLevelMoveOnStatusFlow injectLoadLevelMoveOnStatusFlow(
            LoadLevelMoveOnStatusFlow instance) {
        LoadLevelMoveOnStatusFlow_MembersInjector.injectLoadLevelMoveOnStatusTask(instance, EngageTaskProviderModule_ProvidesLoadLevelMoveOnStatusTaskFactory.proxyProvidesLoadLevelMoveOnStatusTask(engageTaskProviderModule));
        return instance;
    }

    @CanIgnoreReturnValue
    private LoadLevelMoveOnStatusTask injectLoadLevelMoveOnStatusTask(LoadLevelMoveOnStatusTask instance) {
        LoadLevelMoveOnStatusTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private LoadMigrationStatusFlow injectLoadMigrationStatusFlow(LoadMigrationStatusFlow instance) {
        LoadMigrationStatusFlow_MembersInjector.injectLoadMigratingStatusTask(instance, EngageTaskProviderModule_ProvidesLoadMigratingStatusTaskFactory.proxyProvidesLoadMigratingStatusTask(engageTaskProviderModule));
        return instance;
    }

    @CanIgnoreReturnValue
    private LoadMigrationStatusTask injectLoadMigrationStatusTask(LoadMigrationStatusTask instance) {
        // This field is filled from the engage utilities binding, the same one used for
        // LevelMoveOnTask and SetCouponsShownTask. Changing that binding changes all of them.
        LoadMigrationStatusTask_MembersInjector.injectMigratingUtilities(instance, providesEngageUtilitiesProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private MigratingFlow injectMigratingFlow(MigratingFlow instance) {
        MigratingFlow_MembersInjector.injectMigratingTask(instance, EngageTaskProviderModule_ProvidesMigratingTaskFactory.proxyProvidesMigratingTask(engageTaskProviderModule));
        return instance;
    }

    @CanIgnoreReturnValue
    private MigratingService injectMigratingService(MigratingService instance) {
        BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
        // Both flows are deferred, so building a MigratingService never builds a migrating or
        // status task. Each Lazy builds its flow at most once.
        MigratingService_MembersInjector.injectMigratingFlow(instance, DoubleCheck.lazy(providesMigratingFlowProvider));
        MigratingService_MembersInjector.injectLoadMigrationStatusFlow(instance, DoubleCheck.lazy(providesLoadMigrationStatusFlowProvider));
        return instance;
    }

    @CanIgnoreReturnValue
    private ModulePresenter injectModulePresenter(ModulePresenter instance) {
        ModulePresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }

    /**
     * This serves the deprecated ModulePresenter with the same sync handler binding as the current
     * one.
     */
    @CanIgnoreReturnValue
    private com.ef.core.engage.deprecatedui.presenters.ModulePresenter injectModulePresenter2(
            com.ef.core.engage.deprecatedui.presenters.ModulePresenter instance) {
        com.ef.core.engage.deprecatedui.presenters.ModulePresenter_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private OnBoardingTestResultViewModel injectOnBoardingTestResultViewModel(
            OnBoardingTestResultViewModel instance) {
        // The data provider comes from the same binding the BaseProvider services receive, so the
        // view model and the services see whatever sharing that binding gives.
        OnBoardingTestResultViewModel_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        OnBoardingTestResultViewModel_MembersInjector.injectEnrollmentService(instance, providesEnrollmentServiceProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private QuestionnaireStatusViewModel injectQuestionnaireStatusViewModel(
            QuestionnaireStatusViewModel instance) {
        QuestionnaireStatusViewModel_MembersInjector.injectEnrollmentService(instance, providesEnrollmentServiceProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private RemoveLocalDataFlow injectRemoveLocalDataFlow(RemoveLocalDataFlow instance) {
        // The remove and load-progress tasks are taken straight from the module on each injection,
        // so every flow instance gets its own module call for each task.
        RemoveLocalDataFlow_MembersInjector.injectRemoveLocalData(instance, EngageTaskProviderModule_ProvidesRemoveLocalDataTaskFactory.proxyProvidesRemoveLocalDataTask(engageTaskProviderModule));
        RemoveLocalDataFlow_MembersInjector.injectLoadProgressTask(instance, EngageTaskProviderModule_ProvidesLoadProgressTaskFactory.proxyProvidesLoadProgressTask(engageTaskProviderModule));
        return instance;
    }

    @CanIgnoreReturnValue
    private RemoveLocalDataTask injectRemoveLocalDataTask(RemoveLocalDataTask instance) {
        // Both utilities are resolved when the task is injected, not when it runs.
        RemoveLocalDataTask_MembersInjector.injectEngageUserUtilities(instance, providesEngageUserUtilitiesProvider.get());
        RemoveLocalDataTask_MembersInjector.injectDownloadProgressUtilities(instance, providesDownloadProgressUtilitiesProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private SetCouponsShownFlow injectSetCouponsShownFlow(SetCouponsShownFlow instance) {
        SetCouponsShownFlow_MembersInjector.injectSetCouponsShownTask(instance, EngageTaskProviderModule_ProvidesSetCouponsTaskFactory.proxyProvidesSetCouponsTask(engageTaskProviderModule));
        return instance;
    }

    @CanIgnoreReturnValue
    private SetCouponsShownTask injectSetCouponsShownTask(SetCouponsShownTask instance) {
        SetCouponsShownTask_MembersInjector.injectEngageUtilities(instance, providesEngageUtilitiesProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private ShowCareerTrackBannerTask injectShowCareerTrackBannerTask(
            ShowCareerTrackBannerTask instance) {
        // The banner info is read once at injection. The task keeps that reference afterwards.
        ShowCareerTrackBannerTask_MembersInjector.injectCareerTrackBannerInfo(instance, providesCareerTrackBannerInfoProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private SmartEnglishProgressService injectSmartEnglishProgressService(
            SmartEnglishProgressService instance) {
        BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
        // ProgressService members go after BaseProvider and before SmartEnglishProgressService, in
        // supertype-to-subtype order. The four flows are lazy and are built only when the service
        // first asks for each one.
        ProgressService_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
        ProgressService_MembersInjector.injectSyncProgressFlow(instance, DoubleCheck.lazy(providesSyncProgressFlowProvider));
        ProgressService_MembersInjector.injectPersistWritingRecordFlow(instance, DoubleCheck.lazy(providesPersistWritingRecordFlowProvider));
        ProgressService_MembersInjector.injectPersistProgressFlow(instance, DoubleCheck.lazy(providesPersistProgressFlowProvider));
        ProgressService_MembersInjector.injectWritingStatusFlow(instance, DoubleCheck.lazy(providesWritingStatusFlowProvider));
        ProgressService_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
        ProgressService_MembersInjector.injectProgressUtilities(instance, providesProgressUtilitiesProvider.get());
        SmartEnglishProgressService_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private SmartEnglishService injectSmartEnglishService(SmartEnglishService instance) {
        BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
        BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
        // Only the content upgrade flow is lazy here. The base members are resolved right away
        // when the service is injected.
        SmartEnglishService_MembersInjector.injectContentUpgradeFlow(instance, DoubleCheck.lazy(providesContentUpgradeFlowProvider));
        return instance;
    }

    @CanIgnoreReturnValue
    private SmartEnglishSyncEnrollmentTask injectSmartEnglishSyncEnrollmentTask(
            SmartEnglishSyncEnrollmentTask instance) {
        // SyncEnrollmentTask base members are set before the SmartEnglishSyncEnrollmentTask
        // members below. The domain listener here comes from the same binding the services
        // receive.
        SyncEnrollmentTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
        SyncEnrollmentTask_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
        SyncEnrollmentTask_MembersInjector.injectUser(instance, providesUserProvider.get());
        SyncEnrollmentTask_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
        SyncEnrollmentTask_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
        SyncEnrollmentTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
        SmartEnglishSyncEnrollmentTask_MembersInjector.injectEnrollmentChangeHandler(instance, providesEnrollmentChangeHandlerProvider.get());
        SmartEnglishSyncEnrollmentTask_MembersInjector.injectEnrollmentSyncHandler(instance, providesEnrollmentSyncHandlerProvider.get());
        SmartEnglishSyncEnrollmentTask_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
        return instance;
    }
}
