package com.ef.core.engage.execution.modules;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.flows.LoginFlow;
import com.ef.engage.domainlayer.execution.flows.LoginFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow;
import com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.OpenMonthlyReportFlow;
import com.ef.engage.domainlayer.execution.flows.OpenMonthlyReportFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.PersistProgressFlow;
import com.ef.engage.domainlayer.execution.flows.PersistProgressFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow;
import com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ResetHimaStatusFlow;
import com.ef.engage.domainlayer.execution.flows.ResetHimaStatusFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeLanguageFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesPersistProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesPersistWritingRecordFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSyncProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesWritingStatusFlowFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideGetResetPasswordTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesAuthenticateUserTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesFetchBannerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLegalPageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadUserContextTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesOpenMonthlyReportTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesPersistProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesPersistWritingRecordTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesPrioritizeContentsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesResetHimaStatusTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanOverallFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory;
import com.ef.engage.domainlayer.execution.services.LocalizationService;
import com.ef.engage.domainlayer.execution.services.LocalizationService_MembersInjector;
import com.ef.engage.domainlayer.execution.services.ProgressService;
import com.ef.engage.domainlayer.execution.services.ProgressService_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.OnboardingListTask;
import com.ef.engage.domainlayer.execution.tasks.OnboardingListTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.OpenMonthlyReportTask;
import com.ef.engage.domainlayer.execution.tasks.OpenMonthlyReportTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.PersistProgressTask;
import com.ef.engage.domainlayer.execution.tasks.PersistProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask;
import com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask;
import com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.ResetHimaStatusTask;
import com.ef.engage.domainlayer.execution.tasks.ResetHimaStatusTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Every injection method dereferences these fields with get(). If any field is still null when
     * an injection method runs, that call throws NullPointerException. Provider.get() is called
     * again for each injected instance, and whether it returns a shared object depends on how the
     * provider is built.
     */
    private Provider<IDataProvider> providesDataProvider;

    private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;

    private Provider<DomainListener> providesDomainListenerProvider;

    private Provider<User> providesUserProvider;

    private Provider<AbstractProgressUtilities> providesProgressUtilitiesProvider;

    private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;

    private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

    private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

    private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;

    private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

    private Provider<Courseware> providesCoursewareProvider;

    private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

    /**
     * The flow factories are kept as concrete factory types because they are only passed to
     * DoubleCheck.lazy, which accepts them as Providers. They must be assigned before an injection
     * method that reads them runs. Otherwise DoubleCheck.lazy receives null.
     */
    private FlowProviderModule_ProvidesChangeLanguageFlowFactory providesChangeLanguageFlowProvider;

    private FlowProviderModule_ProvidesLoadLocalBlurbsFlowFactory providesLoadLocalBlurbsFlowProvider;

    private Provider<AbstractProgress> providesProgressEngineProvider;

    private Provider<AbstractGraduationEngine> providesGraduationEngineProvider;

    private FlowProviderModule_ProvidesSyncProgressFlowFactory providesSyncProgressFlowProvider;

    private FlowProviderModule_ProvidesPersistWritingRecordFlowFactory
            providesPersistWritingRecordFlowProvider;

    private FlowProviderModule_ProvidesPersistProgressFlowFactory providesPersistProgressFlowProvider;

    private FlowProviderModule_ProvidesWritingStatusFlowFactory providesWritingStatusFlowProvider;

    /**
     * Task-producing injections call the module's provides methods on this field for every
     * injected instance. There is no Provider or caching in between, so a new module call happens
     * each time a flow is injected. The field must be non-null before any flow injection runs.
     */
    private TaskProviderModule taskProviderModule;

    // Injects dependencies into domain-layer tasks, flows, services and utilities,
    // using the providers kept by the outer component.
    private final class DomainComponentImpl implements DomainComponent {

        /**
         * Each injection method sets fields on the instance it is given and returns that same
         * instance, which is why callers may ignore the return value. None of these methods
         * creates the object it injects.
         */
        @CanIgnoreReturnValue
        private LoadUserContextTask injectLoadUserContextTask(LoadUserContextTask instance) {
            // The user, three utility objects and the courseware are each fetched once, at
            // injection time, and stored on the task.
            LoadUserContextTask_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            LoadUserContextTask_MembersInjector.injectUserUtilities(
                    instance,
                    (AbstractUserUtilities) DaggerAppComponent.this.providesUserUtilitiesProvider
                            .get());
            LoadUserContextTask_MembersInjector.injectEnrollmentUtilities(
                    instance,
                    (AbstractEnrollmentUtilities)
                            DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            LoadUserContextTask_MembersInjector.injectLocalizationUtilities(
                    instance,
                    (AbstractLocalizationUtilities)
                            DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LoadUserContextTask_MembersInjector.injectCourseware(
                    instance, (Courseware) DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LocalizationService injectLocalizationService(LocalizationService instance) {
            // The members declared by BaseProvider are set first, then those declared by
            // LocalizationService. The same base-then-subclass order is used for every
            // BaseProvider subclass below.
            BaseProvider_MembersInjector.injectDomainListener(
                    instance,
                    (DomainListener) DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(
                    instance, (IDataProvider) DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(
                    instance,
                    (AbstractWorkflowExecutor) DaggerAppComponent.this.providesWorkflowProvider.get());
            LocalizationService_MembersInjector.injectLocalizationUtilities(
                    instance,
                    (AbstractLocalizationUtilities)
                            DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            // DoubleCheck.lazy wraps the factory so the language-change flow is built on the first
            // get() call, not at injection time. That Lazy then returns the same flow on every
            // later get(). Each call to this method makes a new Lazy, so two LocalizationService
            // instances never share one flow object.
            LocalizationService_MembersInjector.injectLanguageChangeFlow(
                    instance, DoubleCheck.lazy(DaggerAppComponent.this.providesChangeLanguageFlowProvider));
            LocalizationService_MembersInjector.injectGetLocalBlurbFlow(
                    instance,
                    DoubleCheck.lazy(DaggerAppComponent.this.providesLoadLocalBlurbsFlowProvider));
            LocalizationService_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            return instance;
        }

        /**
         * LocalizationUtilities receives the three BaseProvider members first, then the user and
         * the courseware. It gets no flows, unlike LocalizationService.
         */
        @CanIgnoreReturnValue
        private LocalizationUtilities injectLocalizationUtilities(LocalizationUtilities instance) {
            BaseProvider_MembersInjector.injectDomainListener(
                    instance,
                    (DomainListener) DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(
                    instance, (IDataProvider) DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(
                    instance,
                    (AbstractWorkflowExecutor) DaggerAppComponent.this.providesWorkflowProvider.get());
            LocalizationUtilities_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            LocalizationUtilities_MembersInjector.injectCourseware(
                    instance, (Courseware) DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LoginFlow injectLoginFlow(LoginFlow instance) {
            // Nine tasks come straight from the task module, and only the user utilities at the
            // end come through a Provider. Each call here asks the module for a fresh task
            // reference for this LoginFlow instance.
            LoginFlow_MembersInjector.injectAuthenticateUserTask(
                    instance,
                    TaskProviderModule_ProvidesAuthenticateUserTaskFactory
                            .proxyProvidesAuthenticateUserTask(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectGetResetPasswordTask(
                    instance,
                    TaskProviderModule_ProvideGetResetPasswordTaskFactory
                            .proxyProvideGetResetPasswordTask(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectLoadUserContextTask(
                    instance,
                    TaskProviderModule_ProvidesLoadUserContextTaskFactory
                            .proxyProvidesLoadUserContextTask(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectStudyPlanOverallTask(
                    instance,
                    TaskProviderModule_ProvidesStudyPlanOverallFactory
                            .proxyProvidesStudyPlanOverall(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectSwitchGeTuiClientTokenTask(
                    instance,
                    TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory
                            .proxyProvidesSwitchGeTuiClientTokenTask(
                                    DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectGetLegalDisclaimerTask(
                    instance,
                    TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory
                            .proxyProvidesGetLegalDisclaimerTask(DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectLegalPageTask(
                    instance,
                    TaskProviderModule_ProvidesLegalPageTaskFactory.proxyProvidesLegalPageTask(
                            DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectFetchBannerTask(
                    instance,
                    TaskProviderModule_ProvidesFetchBannerTaskFactory.proxyProvidesFetchBannerTask(
                            DaggerAppComponent.this.taskProviderModule));
            LoginFlow_MembersInjector.injectGetThirdPartyLoginInfoTask(
                    instance,
                    TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory
                            .proxyProvidesGetThirdPartyLoginInfoTask(DaggerAppComponent.this.taskProviderModule));
            // The user utilities are fetched through the outer provider, unlike the tasks above,
            // so their lifetime follows that provider rather than the module.
            LoginFlow_MembersInjector.injectUserUtilities(
                    instance,
                    (AbstractUserUtilities) DaggerAppComponent.this.providesUserUtilitiesProvider
                            .get());
            return instance;
        }

        /**
         * The prioritize task comes from the task module, while PrioritizeContentTask's own
         * download utilities are set by a separate method below.
         */
        @CanIgnoreReturnValue
        private ModulePrioritizeFlow injectModulePrioritizeFlow(ModulePrioritizeFlow instance) {
            ModulePrioritizeFlow_MembersInjector.injectPrioritizeTask(
                    instance,
                    TaskProviderModule_ProvidesPrioritizeContentsTaskFactory
                            .proxyProvidesPrioritizeContentsTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * The study-plan utilities, the user and the localization utilities are each taken from
         * their outer provider once per injected task.
         */
        @CanIgnoreReturnValue
        private OnboardingListTask injectOnboardingListTask(OnboardingListTask instance) {
            OnboardingListTask_MembersInjector.injectStudyPlanUtilities(
                    instance,
                    (AbstractStudyPlanUtilities)
                            DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
            OnboardingListTask_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            OnboardingListTask_MembersInjector.injectLocalizationUtilities(
                    instance,
                    (AbstractLocalizationUtilities)
                            DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            return instance;
        }

        /**
         * The flow receives its task from the module. The task's study-plan utilities are injected
         * by injectOpenMonthlyReportTask, which is a separate call.
         */
        @CanIgnoreReturnValue
        private OpenMonthlyReportFlow injectOpenMonthlyReportFlow(OpenMonthlyReportFlow instance) {
            OpenMonthlyReportFlow_MembersInjector.injectOpenMonthlyReportTask(
                    instance,
                    TaskProviderModule_ProvidesOpenMonthlyReportTaskFactory
                            .proxyProvidesOpenMonthlyReportTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private OpenMonthlyReportTask injectOpenMonthlyReportTask(OpenMonthlyReportTask instance) {
            OpenMonthlyReportTask_MembersInjector.injectStudyPlanUtilities(
                    instance,
                    (AbstractStudyPlanUtilities)
                            DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
            return instance;
        }

        /**
         * The persist-progress flow only receives its task here. The task's progress utilities are
         * set by injectPersistProgressTask.
         */
        @CanIgnoreReturnValue
        private PersistProgressFlow injectPersistProgressFlow(PersistProgressFlow instance) {
            PersistProgressFlow_MembersInjector.injectPersistProgressTask(
                    instance,
                    TaskProviderModule_ProvidesPersistProgressTaskFactory
                            .proxyProvidesPersistProgressTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersistProgressTask injectPersistProgressTask(PersistProgressTask instance) {
            PersistProgressTask_MembersInjector.injectProgressUtilities(
                    instance,
                    (AbstractProgressUtilities) DaggerAppComponent.this.providesProgressUtilitiesProvider
                            .get());
            return instance;
        }

        /**
         * Same split as the progress flow: the flow receives its task from the module, and the
         * task's progress utilities are set by injectPersistWritingRecordTask.
         */
        @CanIgnoreReturnValue
        private PersistWritingRecordFlow injectPersistWritingRecordFlow(
                PersistWritingRecordFlow instance) {
            PersistWritingRecordFlow_MembersInjector.injectPersistWritingRecordTask(
                    instance,
                    TaskProviderModule_ProvidesPersistWritingRecordTaskFactory
                            .proxyProvidesPersistWritingRecordTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private PersistWritingRecordTask injectPersistWritingRecordTask(
                PersistWritingRecordTask instance) {
            PersistWritingRecordTask_MembersInjector.injectProgressUtilities(
                    instance,
                    (AbstractProgressUtilities) DaggerAppComponent.this.providesProgressUtilitiesProvider
                            .get());
            return instance;
        }

        @CanIgnoreReturnValue
        private PrioritizeContentTask injectPrioritizeContentTask(PrioritizeContentTask instance) {
            PrioritizeContentTask_MembersInjector.injectDownloadUtilities(
                    instance,
                    (AbstractDownloadUtilities)
                            DaggerAppComponent.this.providesDownloadUtilitiesProvider.get());
            return instance;
        }

        /**
         * ProgressService mixes three kinds of injection: BaseProvider members through providers,
         * four flows deferred behind Lazy, and courseware plus two utility objects fetched
         * immediately.
         */
        @CanIgnoreReturnValue
        private ProgressService injectProgressService(ProgressService instance) {
            BaseProvider_MembersInjector.injectDomainListener(
                    instance,
                    (DomainListener) DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(
                    instance, (IDataProvider) DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(
                    instance,
                    (AbstractWorkflowExecutor) DaggerAppComponent.this.providesWorkflowProvider.get());
            ProgressService_MembersInjector.injectCourseware(
                    instance, (Courseware) DaggerAppComponent.this.providesCoursewareProvider.get());
            // All four flows are wrapped in DoubleCheck.lazy, so none of them is built while the
            // service is injected. Each is created once per service instance, on first use, and
            // then kept. Changing one of these to a direct get() would build the flow at injection
            // time.
            ProgressService_MembersInjector.injectSyncProgressFlow(
                    instance, DoubleCheck.lazy(DaggerAppComponent.this.providesSyncProgressFlowProvider));
            ProgressService_MembersInjector.injectPersistWritingRecordFlow(
                    instance,
                    DoubleCheck.lazy(DaggerAppComponent.this.providesPersistWritingRecordFlowProvider));
            ProgressService_MembersInjector.injectPersistProgressFlow(
                    instance,
                    DoubleCheck.lazy(DaggerAppComponent.this.providesPersistProgressFlowProvider));
            ProgressService_MembersInjector.injectWritingStatusFlow(
                    instance,
                    DoubleCheck.lazy(DaggerAppComponent.this.providesWritingStatusFlowProvider));
            ProgressService_MembersInjector.injectCoursewareUtilities(
                    instance,
                    (AbstractCoursewareUtilities)
                            DaggerAppComponent.this.providesCoursewareUtilitiesProvider.get());
            ProgressService_MembersInjector.injectProgressUtilities(
                    instance,
                    (AbstractProgressUtilities) DaggerAppComponent.this.providesProgressUtilitiesProvider
                            .get());
            return instance;
        }

        /**
         * ProgressUtilities gets both the progress engine and the graduation engine in addition to
         * the user and the courseware. Each is fetched once, at injection time.
         */
        @CanIgnoreReturnValue
        private ProgressUtilities injectProgressUtilities(ProgressUtilities instance) {
            BaseProvider_MembersInjector.injectDomainListener(
                    instance,
                    (DomainListener) DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(
                    instance, (IDataProvider) DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(
                    instance,
                    (AbstractWorkflowExecutor) DaggerAppComponent.this.providesWorkflowProvider.get());
            ProgressUtilities_MembersInjector.injectUser(
                    instance, (User) DaggerAppComponent.this.providesUserProvider.get());
            ProgressUtilities_MembersInjector.injectCourseware(
                    instance, (Courseware) DaggerAppComponent.this.providesCoursewareProvider.get());
            // Both engines are read from the outer providers during injection, so those providers
            // must already be assigned when this method is called.
            ProgressUtilities_MembersInjector.injectProgressEngine(
                    instance,
                    (AbstractProgress) DaggerAppComponent.this.providesProgressEngineProvider.get());
            ProgressUtilities_MembersInjector.injectGraduationEngine(
                    instance,
                    (AbstractGraduationEngine)
                            DaggerAppComponent.this.providesGraduationEngineProvider.get());
            return instance;
        }

        /**
         * The flow only receives its task from the module. The task's enrollment utilities are
         * injected by injectResetHimaStatusTask.
         */
        @CanIgnoreReturnValue
        private ResetHimaStatusFlow injectResetHimaStatusFlow(ResetHimaStatusFlow instance) {
            ResetHimaStatusFlow_MembersInjector.injectHimaTask(
                    instance,
                    TaskProviderModule_ProvidesResetHimaStatusTaskFactory
                            .proxyProvidesResetHimaStatusTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        /**
         * Only the enrollment utilities are injected here. The same provider is also used by
         * injectLoadUserContextTask.
         */
        @CanIgnoreReturnValue
        private ResetHimaStatusTask injectResetHimaStatusTask(ResetHimaStatusTask instance) {
            ResetHimaStatusTask_MembersInjector.injectEnrollmentUtilities(
                    instance,
                    (AbstractEnrollmentUtilities)
                            DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return instance;
        }
    }
}
