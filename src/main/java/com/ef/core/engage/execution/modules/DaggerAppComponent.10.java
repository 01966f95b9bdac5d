package com.ef.core.engage.execution.modules;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.flows.InitialiseFlow;
import com.ef.engage.domainlayer.execution.flows.InitialiseFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroCompleteFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroCompleteFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroHomePageFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroHomePageFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetEvaluationFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetEvaluationFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideGetMarketTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvideGetMinAppVersionTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesCheckLoggedinUserTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesFetchBannerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesInitBlurbTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLegalPageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroSetEvaluationTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanOverallFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSupportLanguagesFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateUserContextTaskFactory;
import com.ef.engage.domainlayer.execution.services.LevelZeroService;
import com.ef.engage.domainlayer.execution.services.LevelZeroService_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask;
import com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LegalPageTask;
import com.ef.engage.domainlayer.execution.tasks.LegalPageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroCenterClassProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroCenterClassProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroEvaluationsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroEvaluationsTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroHomePageTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroHomePageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadCenterClassProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadCenterClassProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadEvaluationsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadEvaluationsTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadHomePageTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadHomePageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadUnitTargetsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroLoadUnitTargetsTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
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
 * The component holds the app-level providers and the task module in fields. DomainComponentImpl
 * reads them through DaggerAppComponent.this, so every injection uses the values this outer
 * instance holds when it runs.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * The spelling of these field and factory names must match the factory classes imported above.
     */
    private FlowProviderModule_ProvicesLevelZeroHomePageFlowFactory provicesLevelZeroHomePageFlowProvider;

    private FlowProviderModule_ProvicesLevelZeroSetGoalFlowFactory provicesLevelZeroSetGoalFlowProvider;

    private Provider<Courseware> providesCoursewareProvider;

    /**
     * The data provider and domain listener are read only when a LevelZeroService is injected.
     */
    private Provider<IDataProvider> providesDataProvider;

    private Provider<DomainListener> providesDomainListenerProvider;

    private FlowProviderModule_ProvidesLevelZeroCompleteFlowFactory providesLevelZeroCompleteFlowProvider;

    private FlowProviderModule_ProvidesLevelZeroSetEvaluationFlowFactory providesLevelZeroSetEvaluationFlowProvider;

    private FlowProviderModule_ProvidesLevelZeroSyncCenterClassFlowFactory providesLevelZeroSyncCenterClassFlowProvider;

    private FlowProviderModule_ProvidesLevelZeroUpdateEvaluationFlowFactory providesLevelZeroUpdateEvaluationFlowProvider;

    private Provider<AbstractLevelZeroUtilities> providesLevelZeroUtilitiesProvider;

    private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

    private Provider<User> providesUserProvider;

    private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

    /**
     * The workflow executor is handed only to LevelZeroService, through its BaseProvider members.
     */
    private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;

    /**
     * The module is kept as an object, not as a Provider, because the task factories' proxy
     * methods take the module and call it directly.
     */
    private TaskProviderModule taskProviderModule;

    // Injects tasks, flows and services from the app-level providers.
    private final class DomainComponentImpl implements DomainComponent {
        /**
         * Every inject method sets fields on an instance that was already built and returns that
         * same instance. Callers may ignore the result, as the annotation allows.
         */
        @CanIgnoreReturnValue
        private InitStaticBlurbTask injectInitStaticBlurbTask(InitStaticBlurbTask instance) {
            // This task gets only the user and localization utilities. Unlike the other blurb and
            // level-zero tasks, it gets no courseware.
            InitStaticBlurbTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            InitStaticBlurbTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private InitialiseFlow injectInitialiseFlow(InitialiseFlow instance) {
            // The task calls go straight to the TaskProviderModule method on every injection.
            // Nothing here keeps the result, so each InitialiseFlow holds whatever task objects
            // the module returns at that moment.
            InitialiseFlow_MembersInjector.injectSupportLanguagesTask(instance, TaskProviderModule_ProvidesSupportLanguagesFactory.proxyProvidesSupportLanguages(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectCheckLoggedinUserTask(instance, TaskProviderModule_ProvidesCheckLoggedinUserTaskFactory.proxyProvidesCheckLoggedinUserTask(DaggerAppComponent.this.taskProviderModule));
            // LevelZeroCompleteFlow is given an update-user-context task through the same module
            // method. Nothing here makes the two flows share one instance.
            InitialiseFlow_MembersInjector.injectUpdateUserContextTask(instance, TaskProviderModule_ProvidesUpdateUserContextTaskFactory.proxyProvidesUpdateUserContextTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectInitStaticBlurbTask(instance, TaskProviderModule_ProvidesInitBlurbTaskFactory.proxyProvidesInitBlurbTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectStudyPlanOverallTask(instance, TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectSwitchGeTuiClientTokenTask(instance, TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory.proxyProvidesSwitchGeTuiClientTokenTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectGetMarketTask(instance, TaskProviderModule_ProvideGetMarketTaskFactory.proxyProvideGetMarketTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectGetLegalDisclaimerTask(instance, TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory.proxyProvidesGetLegalDisclaimerTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectGetMinAppVersionTask(instance, TaskProviderModule_ProvideGetMinAppVersionTaskFactory.proxyProvideGetMinAppVersionTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectLegalPageTask(instance, TaskProviderModule_ProvidesLegalPageTaskFactory.proxyProvidesLegalPageTask(DaggerAppComponent.this.taskProviderModule));
            InitialiseFlow_MembersInjector.injectFetchBannerTask(instance, TaskProviderModule_ProvidesFetchBannerTaskFactory.proxyProvidesFetchBannerTask(DaggerAppComponent.this.taskProviderModule));
            // Unlike the tasks above, user utilities come from an app-level Provider. Whether each
            // flow gets the same object depends on how that provider is scoped.
            InitialiseFlow_MembersInjector.injectUserUtilities(instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LegalPageTask injectLegalPageTask(LegalPageTask instance) {
            LegalPageTask_MembersInjector.injectUserUtilities(instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroCenterClassProgressTask injectLevelZeroCenterClassProgressTask(LevelZeroCenterClassProgressTask instance) {
            // Each get() asks the provider again at injection time, so a task sees the provider's
            // current binding, not one captured when the component was made.
            LevelZeroCenterClassProgressTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroCenterClassProgressTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroCenterClassProgressTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            // If providesCoursewareProvider, or any provider field read here, is still null, the
            // injection throws NullPointerException. All fields must be set before
            // DomainComponentImpl injects anything.
            LevelZeroCenterClassProgressTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroCompleteFlow injectLevelZeroCompleteFlow(LevelZeroCompleteFlow instance) {
            // LevelZeroCompleteFlow takes only tasks from the module. It receives no app-level
            // provider values directly.
            LevelZeroCompleteFlow_MembersInjector.injectUpdateMemberSettingTask(instance, TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory.proxyProvidesUpdateMemberSettingTask(DaggerAppComponent.this.taskProviderModule));
            LevelZeroCompleteFlow_MembersInjector.injectUpdateUserContextTask(instance, TaskProviderModule_ProvidesUpdateUserContextTaskFactory.proxyProvidesUpdateUserContextTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroEvaluationsTask injectLevelZeroEvaluationsTask(LevelZeroEvaluationsTask instance) {
            LevelZeroEvaluationsTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroEvaluationsTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroEvaluationsTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroEvaluationsTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroHomePageFlow injectLevelZeroHomePageFlow(LevelZeroHomePageFlow instance) {
            // This flow receives two module-built tasks, each obtained by a direct module call on
            // every injection.
            LevelZeroHomePageFlow_MembersInjector.injectLevelZeroHomePageTask(instance, TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(DaggerAppComponent.this.taskProviderModule));
            // LevelZeroSetEvaluationFlow uses the same module methods for evaluations and home
            // page tasks. Any change to those methods affects both flows.
            LevelZeroHomePageFlow_MembersInjector.injectLevelZeroEvaluationsTask(instance, TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroHomePageTask injectLevelZeroHomePageTask(LevelZeroHomePageTask instance) {
            // The home page tasks get utilities, user and localization but no courseware. Adding a
            // courseware member to them needs a matching call here.
            LevelZeroHomePageTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroHomePageTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroHomePageTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroLoadCenterClassProgressTask injectLevelZeroLoadCenterClassProgressTask(LevelZeroLoadCenterClassProgressTask instance) {
            // The center-class, evaluations and unit-targets tasks all receive the same four
            // app-level values in the same order.
            LevelZeroLoadCenterClassProgressTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroLoadCenterClassProgressTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroLoadCenterClassProgressTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroLoadCenterClassProgressTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroLoadEvaluationsTask injectLevelZeroLoadEvaluationsTask(LevelZeroLoadEvaluationsTask instance) {
            LevelZeroLoadEvaluationsTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroLoadEvaluationsTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroLoadEvaluationsTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroLoadEvaluationsTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroLoadHomePageTask injectLevelZeroLoadHomePageTask(LevelZeroLoadHomePageTask instance) {
            LevelZeroLoadHomePageTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroLoadHomePageTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroLoadHomePageTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroLoadUnitTargetsTask injectLevelZeroLoadUnitTargetsTask(LevelZeroLoadUnitTargetsTask instance) {
            LevelZeroLoadUnitTargetsTask_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroLoadUnitTargetsTask_MembersInjector.injectUser(instance, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroLoadUnitTargetsTask_MembersInjector.injectLocalizationUtilities(instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroLoadUnitTargetsTask_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroService injectLevelZeroService(LevelZeroService instance) {
            // LevelZeroService receives the BaseProvider injector's members, so it is a
            // BaseProvider subtype. The inherited listener, data provider and workflow executor
            // are set before the service's own fields.
            BaseProvider_MembersInjector.injectDomainListener(instance, DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(instance, DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(instance, DaggerAppComponent.this.providesWorkflowProvider.get());
            LevelZeroService_MembersInjector.injectCourseware(instance, DaggerAppComponent.this.providesCoursewareProvider.get());
            LevelZeroService_MembersInjector.injectLevelZeroUtilities(instance, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            // Each flow reaches the service wrapped by DoubleCheck.lazy: the flow is built only on
            // the service's first get() on that Lazy, and later calls return that same object.
            // Every call to this method makes a fresh Lazy, so two services never share a flow.
            LevelZeroService_MembersInjector.injectLevelZeroHomePageFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.provicesLevelZeroHomePageFlowProvider));
            // Same deferral as the home page flow. Building this flow is put off until the service
            // first reads it.
            LevelZeroService_MembersInjector.injectLevelZeroSetGoalFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.provicesLevelZeroSetGoalFlowProvider));
            LevelZeroService_MembersInjector.injectLevelZeroSetEvaluationFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLevelZeroSetEvaluationFlowProvider));
            LevelZeroService_MembersInjector.injectLevelZeroCompleteFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLevelZeroCompleteFlowProvider));
            LevelZeroService_MembersInjector.injectLevelZeroSyncCenterClassFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLevelZeroSyncCenterClassFlowProvider));
            // The six flow providers here are factory fields typed as concrete classes rather than
            // Provider. DoubleCheck.lazy still accepts them because each factory is a Provider of
            // its flow.
            LevelZeroService_MembersInjector.injectLevelZeroUpdateEvaluationFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLevelZeroUpdateEvaluationFlowProvider));
            return instance;
        }

        @CanIgnoreReturnValue
        private LevelZeroSetEvaluationFlow injectLevelZeroSetEvaluationFlow(LevelZeroSetEvaluationFlow instance) {
            // Three tasks are fetched from the module, each by a fresh call. The evaluations and
            // home page tasks are obtained separately from those given to LevelZeroHomePageFlow.
            LevelZeroSetEvaluationFlow_MembersInjector.injectLevelZeroSetEvaluationTask(instance, TaskProviderModule_ProvidesLevelZeroSetEvaluationTaskFactory.proxyProvidesLevelZeroSetEvaluationTask(DaggerAppComponent.this.taskProviderModule));
            LevelZeroSetEvaluationFlow_MembersInjector.injectLevelZeroEvaluationsTask(instance, TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(DaggerAppComponent.this.taskProviderModule));
            LevelZeroSetEvaluationFlow_MembersInjector.injectLevelZeroHomePageTask(instance, TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(DaggerAppComponent.this.taskProviderModule));
            return instance;
        }
    }
}
