package com.ef.core.engage.execution.modules;
import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetGoalFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSetGoalFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSyncCenterClassFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroSyncCenterClassFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LevelZeroUpdateEvaluationFlow;
import com.ef.engage.domainlayer.execution.flows.LevelZeroUpdateEvaluationFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LikeBuddyFlow;
import com.ef.engage.domainlayer.execution.flows.LikeBuddyFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LoadHimaStatusFlow;
import com.ef.engage.domainlayer.execution.flows.LoadHimaStatusFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LoadLevelFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLevelFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.LoadTestResultFlow;
import com.ef.engage.domainlayer.execution.flows.LoadTestResultFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesAuthenticateUserTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesInitBlurbTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroSetGoalTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLikeBuddyTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadHimaStatusTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadLevelTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadTestResultTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSyncProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetEvaluationTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetEvaluationTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetGoalTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroSetGoalTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroUnitTargetsTask;
import com.ef.engage.domainlayer.execution.tasks.LevelZeroUnitTargetsTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LikeBuddyTask;
import com.ef.engage.domainlayer.execution.tasks.LikeBuddyTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask;
import com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadHimaStatusTask;
import com.ef.engage.domainlayer.execution.tasks.LoadHimaStatusTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadLevelTask;
import com.ef.engage.domainlayer.execution.tasks.LoadLevelTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LoadProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.LoadTestResultTask;
import com.ef.engage.domainlayer.execution.tasks.LoadTestResultTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.LevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.LevelZeroUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.inject.Provider;

/**
 * Dagger component for the app layer. It keeps one Provider per binding plus the
 * TaskProviderModule, and DomainComponentImpl injects domain objects from these fields. Nothing
 * here builds objects itself: every value comes from a Provider or from a module method.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * These fields are not final and none is set in this class body. Every one must be assigned
     * before any inject method of DomainComponentImpl runs, or the first get() on it throws
     * NullPointerException.
     */
    private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;

    private Provider<Courseware> providesCoursewareProvider;

    private Provider<AbstractLevelZeroUtilities> providesLevelZeroUtilitiesProvider;

    private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

    private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;

    private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;

    private Provider<IDataProvider> providesDataProvider;

    private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

    private Provider<DomainListener> providesDomainListenerProvider;

    /**
     * This is held as the module instance, not as a Provider. The flows below get their tasks by
     * calling one of its provides methods at injection time.
     */
    private TaskProviderModule taskProviderModule;

    private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

    private Provider<AbstractProgressUtilities> providesProgressUtilitiesProvider;

    private Provider<User> providesUserProvider;

    /**
     * Non-static inner class so that it reads the outer component's fields through
     * DaggerAppComponent.this at call time. Every domain object injected here therefore shares the
     * same bindings as this AppComponent. Replacing a field on the outer instance changes what
     * later injections receive, but not objects already injected.
     */
    private final class DomainComponentImpl implements DomainComponent {

        /**
         * Fills the fields of the given object in place and returns that same object, so a caller
         * may chain or discard the result. Every inject method in this class follows this pattern.
         */
        @CanIgnoreReturnValue
        private LevelZeroUtilities injectLevelZeroUtilities(LevelZeroUtilities utilities) {
            // The inherited BaseProvider members are set before LevelZeroUtilities' own members,
            // which is Dagger's supertype-first order. Keep this order if a subclass setter ever
            // relies on an inherited field.
            BaseProvider_MembersInjector.injectDomainListener(utilities, DaggerAppComponent.this.providesDomainListenerProvider.get());
            BaseProvider_MembersInjector.injectDataProvider(utilities, DaggerAppComponent.this.providesDataProvider.get());
            BaseProvider_MembersInjector.injectWorkflowProvider(utilities, DaggerAppComponent.this.providesWorkflowProvider.get());
            // User and Courseware are read from their providers once, here. The utilities keep
            // those references, so a later change in what the providers return is not seen by this
            // object.
            LevelZeroUtilities_MembersInjector.injectUser(utilities, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroUtilities_MembersInjector.injectCourseware(utilities, DaggerAppComponent.this.providesCoursewareProvider.get());
            return utilities;
        }

        @CanIgnoreReturnValue
        private LoadActivitiesTask injectLoadActivitiesTask(LoadActivitiesTask task) {
            // Each get() runs per injection, so whether two tasks share a CoursewareUtilities or
            // Courseware depends only on how the provider is scoped.
            LoadActivitiesTask_MembersInjector.injectCoursewareUtilities(task, DaggerAppComponent.this.providesCoursewareUtilitiesProvider.get());
            LoadActivitiesTask_MembersInjector.injectDownloadUtilities(task, DaggerAppComponent.this.providesDownloadUtilitiesProvider.get());
            LoadActivitiesTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            return task;
        }

        @CanIgnoreReturnValue
        private LoadHimaStatusTask injectLoadHimaStatusTask(LoadHimaStatusTask task) {
            LoadHimaStatusTask_MembersInjector.injectEnrollmentUtilities(task, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return task;
        }

        @CanIgnoreReturnValue
        private LoadLocalBlurbFlow injectLoadLocalBlurbFlow(LoadLocalBlurbFlow flow) {
            // The proxy call invokes the module's provides method directly instead of going
            // through a Provider. Each injected flow causes one fresh call, so two flows get
            // separate task references unless the module itself returns a shared one.
            LoadLocalBlurbFlow_MembersInjector.injectInitStaticBlurbTask(flow, TaskProviderModule_ProvidesInitBlurbTaskFactory.proxyProvidesInitBlurbTask(taskProviderModule));
            return flow;
        }

        @CanIgnoreReturnValue
        private LoadTestResultFlow injectLoadTestResultFlow(LoadTestResultFlow flow) {
            // The flow receives both of its tasks at injection time, one module call each.
            // Swapping the module field afterwards does not affect a flow that is already built.
            LoadTestResultFlow_MembersInjector.injectAuthenticateUserTask(flow, TaskProviderModule_ProvidesAuthenticateUserTaskFactory.proxyProvidesAuthenticateUserTask(taskProviderModule));
            LoadTestResultFlow_MembersInjector.injectLoadTestResultTask(flow, TaskProviderModule_ProvidesLoadTestResultTaskFactory.proxyProvidesLoadTestResultTask(taskProviderModule));
            return flow;
        }

        @CanIgnoreReturnValue
        private LoadTestResultTask injectLoadTestResultTask(LoadTestResultTask task) {
            LoadTestResultTask_MembersInjector.injectEnrollmentUtilities(task, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return task;
        }

        @CanIgnoreReturnValue
        private LoadHimaStatusFlow injectLoadHimaStatusFlow(LoadHimaStatusFlow flow) {
            LoadHimaStatusFlow_MembersInjector.injectLoadHimaStatusTask(flow, TaskProviderModule_ProvidesLoadHimaStatusTaskFactory.proxyProvidesLoadHimaStatusTask(taskProviderModule));
            return flow;
        }

        @CanIgnoreReturnValue
        private LoadLevelFlow injectLoadLevelFlow(LoadLevelFlow flow) {
            // This flow needs the most wiring: seven tasks taken from the module plus User and
            // Courseware taken from providers. Every call is independent of the others, so the
            // order here only matters if a setter in LoadLevelFlow has side effects.
            LoadLevelFlow_MembersInjector.injectLoadLevelTask(flow, TaskProviderModule_ProvidesLoadLevelTaskFactory.proxyProvidesLoadLevelTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLoadProgressTask(flow, TaskProviderModule_ProvidesLoadProgressTaskFactory.proxyProvidesLoadProgressTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLevelZeroLoadUnitTargetsTask(flow,
                    TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory.proxyProvidesLevelZeroLoadUnitTargetsTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLevelZeroLoadCenterClassProgressTask(flow,
                    TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory.proxyProvidesLevelZeroLoadCenterClassProgressTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLevelZeroLoadHomePageTask(flow, TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory.proxyProvidesLevelZeroLoadHomePageTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectLevelZeroLoadEvaluationsTask(flow,
                    TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory.proxyProvidesLevelZeroLoadEvaluationsTask(taskProviderModule));
            // The User and Courseware references are fixed when the flow is injected. A flow built
            // before the user changes keeps the old User.
            LoadLevelFlow_MembersInjector.injectUser(flow, DaggerAppComponent.this.providesUserProvider.get());
            LoadLevelFlow_MembersInjector.injectGetStaticBadgeInfoListTask(flow, TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory.proxyProvidesGetStaticBadgeInfoListTask(taskProviderModule));
            LoadLevelFlow_MembersInjector.injectCourseware(flow, DaggerAppComponent.this.providesCoursewareProvider.get());
            return flow;
        }

        @CanIgnoreReturnValue
        private LoadLevelTask injectLoadLevelTask(LoadLevelTask task) {
            // LoadLevelTask draws on six bindings, and each get() is made fresh for this task. A
            // null from any provider is passed straight to the setter, since nothing here checks
            // it.
            LoadLevelTask_MembersInjector.injectUser(task, DaggerAppComponent.this.providesUserProvider.get());
            LoadLevelTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            LoadLevelTask_MembersInjector.injectLocalizationUtilities(task, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LoadLevelTask_MembersInjector.injectCoursewareUtilities(task, DaggerAppComponent.this.providesCoursewareUtilitiesProvider.get());
            LoadLevelTask_MembersInjector.injectProgressUtilities(task, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
            LoadLevelTask_MembersInjector.injectEnrollmentUtilities(task, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return task;
        }

        @CanIgnoreReturnValue
        private LoadProgressTask injectLoadProgressTask(LoadProgressTask task) {
            LoadProgressTask_MembersInjector.injectUser(task, DaggerAppComponent.this.providesUserProvider.get());
            LoadProgressTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            LoadProgressTask_MembersInjector.injectProgressUtilities(task, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
            LoadProgressTask_MembersInjector.injectEnrollmentUtilities(task, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
            return task;
        }

        @CanIgnoreReturnValue
        private LevelZeroSetEvaluationTask injectLevelZeroSetEvaluationTask(LevelZeroSetEvaluationTask task) {
            // The LevelZero utilities come from their own provider here. They are a separate
            // binding from the LevelZeroUtilities object filled by injectLevelZeroUtilities, and
            // whether the two are the same instance depends on how that provider is set up.
            LevelZeroSetEvaluationTask_MembersInjector.injectLevelZeroUtilities(task, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroSetEvaluationTask_MembersInjector.injectUser(task, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroSetEvaluationTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            return task;
        }

        @CanIgnoreReturnValue
        private LikeBuddyTask injectLikeBuddyTask(LikeBuddyTask task) {
            LikeBuddyTask_MembersInjector.injectStudyPlanUtilities(task, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
            return task;
        }

        @CanIgnoreReturnValue
        private LevelZeroSetGoalFlow injectLevelZeroSetGoalFlow(LevelZeroSetGoalFlow flow) {
            // The goal task and the unit-targets task come from two separate module calls, so the
            // flow holds two independent task references.
            LevelZeroSetGoalFlow_MembersInjector.injectLevelZeroSetGoalTask(flow, TaskProviderModule_ProvidesLevelZeroSetGoalTaskFactory.proxyProvidesLevelZeroSetGoalTask(taskProviderModule));
            LevelZeroSetGoalFlow_MembersInjector.injectLevelZeroUnitTargetsTask(flow,
                    TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory.proxyProvidesLevelZeroUnitTargetsTask(taskProviderModule));
            return flow;
        }

        @CanIgnoreReturnValue
        private LevelZeroSetGoalTask injectLevelZeroSetGoalTask(LevelZeroSetGoalTask task) {
            LevelZeroSetGoalTask_MembersInjector.injectLevelZeroUtilities(task, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroSetGoalTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            return task;
        }

        @CanIgnoreReturnValue
        private LevelZeroSyncCenterClassFlow injectLevelZeroSyncCenterClassFlow(LevelZeroSyncCenterClassFlow flow) {
            // The center-class progress task and the sync task are injected together. The flow
            // relies on both being set before it runs.
            LevelZeroSyncCenterClassFlow_MembersInjector.injectLevelZeroCenterClassProgressTask(flow,
                    TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory.proxyProvidesLevelZeroCenterClassProgressTask(taskProviderModule));
            LevelZeroSyncCenterClassFlow_MembersInjector.injectSyncProgressTask(flow, TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(taskProviderModule));
            return flow;
        }

        @CanIgnoreReturnValue
        private LevelZeroUnitTargetsTask injectLevelZeroUnitTargetsTask(LevelZeroUnitTargetsTask task) {
            LevelZeroUnitTargetsTask_MembersInjector.injectLevelZeroUtilities(task, DaggerAppComponent.this.providesLevelZeroUtilitiesProvider.get());
            LevelZeroUnitTargetsTask_MembersInjector.injectUser(task, DaggerAppComponent.this.providesUserProvider.get());
            LevelZeroUnitTargetsTask_MembersInjector.injectLocalizationUtilities(task, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
            LevelZeroUnitTargetsTask_MembersInjector.injectCourseware(task, DaggerAppComponent.this.providesCoursewareProvider.get());
            return task;
        }

        @CanIgnoreReturnValue
        private LevelZeroUpdateEvaluationFlow injectLevelZeroUpdateEvaluationFlow(LevelZeroUpdateEvaluationFlow flow) {
            // Both tasks come straight from the module, and this flow takes nothing from the
            // Provider fields.
            LevelZeroUpdateEvaluationFlow_MembersInjector.injectUpdateMemberSettingTask(flow,
                    TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory.proxyProvidesUpdateMemberSettingTask(taskProviderModule));
            LevelZeroUpdateEvaluationFlow_MembersInjector.injectLevelZeroEvaluationsTask(flow,
                    TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(taskProviderModule));
            return flow;
        }

        @CanIgnoreReturnValue
        private LikeBuddyFlow injectLikeBuddyFlow(LikeBuddyFlow flow) {
            LikeBuddyFlow_MembersInjector.injectLikeBuddyTask(flow, TaskProviderModule_ProvidesLikeBuddyTaskFactory.proxyProvidesLikeBuddyTask(taskProviderModule));
            return flow;
        }

    }
}
