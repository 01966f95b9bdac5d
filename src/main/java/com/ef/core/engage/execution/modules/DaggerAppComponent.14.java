package com.ef.core.engage.execution.modules;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.flows.StudyPlanProgressFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanProgressFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.StudyPlanRankingFlow;
import com.ef.engage.domainlayer.execution.flows.StudyPlanRankingFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SubmitEnrollFlow;
import com.ef.engage.domainlayer.execution.flows.SubmitEnrollFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SubmitStudyPlanFlow;
import com.ef.engage.domainlayer.execution.flows.SubmitStudyPlanFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesBadgesShareFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesDailyCheckInFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetAllBadgesFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetProverbFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLikeBuddyFlowFactory;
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
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanOverallFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanProgressFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanRankingTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSubmitEnrollTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSubmitStudyPlanTaskFactory;
import com.ef.engage.domainlayer.execution.services.StudyPlanService;
import com.ef.engage.domainlayer.execution.services.StudyPlanService_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanOverallTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanOverallTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanProgressTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanRankingTask;
import com.ef.engage.domainlayer.execution.tasks.StudyPlanRankingTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SubmitEnrollTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitEnrollTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SubmitStudyPlanTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitStudyPlanTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask;
import com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.StudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.StudyPlanUtilities_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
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
 * App-wide component that hands out the shared dependencies and the study plan flows. Every
 * provider field must be assigned before any DomainComponentImpl method runs, because calling
 * get() on a null field throws NullPointerException.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<DomainListener> providesDomainListenerProvider;

  private Provider<IDataProvider> providesDataProvider;

  private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;

  private Provider<User> providesUserProvider;

  private Provider<Courseware> providesCoursewareProvider;

  private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

  private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

  private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

  /**
   * The flow fields keep their concrete factory types instead of Provider. They are passed
   * straight to DoubleCheck.lazy, so each of these types must implement Provider for its flow.
   */
  private FlowProviderModule_ProvidesSubmitStudyPlanFlowFactory
      providesSubmitStudyPlanFlowProvider;

  private FlowProviderModule_ProvidesSwitchStudyGroupFlowFactory
      providesSwitchStudyGroupFlowProvider;

  private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

  private FlowProviderModule_ProvidesStudyPlanInfoFlowFactory providesStudyPlanInfoFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanOverallFlowFactory
      providesStudyPlanOverallFlowProvider;

  private Provider<AbstractProgressUtilities> providesProgressUtilitiesProvider;

  private FlowProviderModule_ProvidesStudyPlanProgressFlowFactory
      providesStudyPlanProgressFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanDetailedProgressPhoenixFlowFactory
      providesStudyPlanDetailedProgressPhoenixFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanCheckInInfoFlowFactory
      providesStudyPlanCheckInInfoFlowProvider;

  private FlowProviderModule_ProvidesDailyCheckInFlowFactory providesDailyCheckInFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanRankingFlowFactory
      providesStudyPlanRankingFlowProvider;

  private FlowProviderModule_ProvidesStudyPlanMonthlyReportFlowFactory
      providesStudyPlanMonthlyReportFlowProvider;

  private FlowProviderModule_ProvidesGetWeeklyResetInfoFlowFactory
      providesGetWeeklyResetInfoFlowProvider;

  private FlowProviderModule_ProvidesSetWeeklyResetInfoFlowFactory
      providesSetWeeklyResetInfoFlowProvider;

  private FlowProviderModule_ProvidesLikeBuddyFlowFactory providesLikeBuddyFlowProvider;

  private FlowProviderModule_ProvidesGetProverbFlowFactory providesGetProverbFlowProvider;

  private FlowProviderModule_ProvidesUploadStudyPlanShareFlowFactory
      providesUploadStudyPlanShareFlowProvider;

  private FlowProviderModule_ProvidesGetAllBadgesFlowFactory providesGetAllBadgesFlowProvider;

  private FlowProviderModule_ProvidesUmbracoByKeyFlowFactory providesUmbracoByKeyFlowProvider;

  private FlowProviderModule_ProvidesOpenMonthlyReportFlowFactory
      providesOpenMonthlyReportFlowProvider;

  private FlowProviderModule_ProvidesGetGoalLevelInfoAndProverbFlowFactory
      providesGetGoalLevelInfoAndProverbFlowProvider;

  private FlowProviderModule_ProvidesConfirmLegalDisclaimerFlowFactory
      providesConfirmLegalDisclaimerFlowProvider;

  private FlowProviderModule_ProvidesGetScholarBadgeProgressFlowFactory
      providesGetScholarBadgeProgressFlowProvider;

  private FlowProviderModule_ProvidesBadgesShareFlowFactory providesBadgesShareFlowProvider;

  private FlowProviderModule_ProvidesUpdateOnboardingStatusFlowFactory
      providesUpdateOnboardingStatusFlowProvider;

  /**
   * Read on every task injection below. Its provides methods are called directly each time, and
   * nothing in this class caches their result.
   */
  private TaskProviderModule taskProviderModule;

  // Injects dependencies into study plan flows, tasks, services and utilities.
  private final class DomainComponentImpl implements DomainComponent {
    /**
     * Each get() runs once, when this method runs. The task keeps the references it got then and
     * does not see what the providers return later. The instance passed in is returned, so callers
     * can inject in place and drop the result.
     */
    @CanIgnoreReturnValue
    private StudyPlanOverallTask injectStudyPlanOverallTask(StudyPlanOverallTask instance) {
      StudyPlanOverallTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      StudyPlanOverallTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      StudyPlanOverallTask_MembersInjector.injectLocalizationUtilities(
          instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanProgressFlow injectStudyPlanProgressFlow(StudyPlanProgressFlow instance) {
      // The task comes from the module method, not from a Provider, so every flow injection asks
      // the module again.
      StudyPlanProgressFlow_MembersInjector.injectStudyPlanProgress(
          instance, TaskProviderModule_ProvidesStudyPlanProgressFactory.proxyProvidesStudyPlanProgress(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanProgressTask injectStudyPlanProgressTask(StudyPlanProgressTask instance) {
      // Same three dependencies, in the same order, as the overall task.
      StudyPlanProgressTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      StudyPlanProgressTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      StudyPlanProgressTask_MembersInjector.injectLocalizationUtilities(
          instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanRankingFlow injectStudyPlanRankingFlow(StudyPlanRankingFlow instance) {
      // As with the progress flow, the ranking task is taken from the module on each injection.
      StudyPlanRankingFlow_MembersInjector.injectStudyPlanRankingTask(
          instance,
          TaskProviderModule_ProvidesStudyPlanRankingTaskFactory.proxyProvidesStudyPlanRankingTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private StudyPlanRankingTask injectStudyPlanRankingTask(StudyPlanRankingTask instance) {
      StudyPlanRankingTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    /**
     * Base-class members (listener, data provider, workflow executor) are set first and the
     * service's own members after. All of them are set before the instance is returned.
     */
    @CanIgnoreReturnValue
    private StudyPlanService injectStudyPlanService(StudyPlanService instance) {
      BaseProvider_MembersInjector.injectDomainListener(
          instance, DaggerAppComponent.this.providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(
          instance, DaggerAppComponent.this.providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(
          instance, DaggerAppComponent.this.providesWorkflowProvider.get());
      StudyPlanService_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      StudyPlanService_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      // Each flow is wrapped in DoubleCheck.lazy, so injecting the service builds no flow. A
      // flow's factory runs on the first get() of its Lazy. Later get() calls on that Lazy return
      // the same object, even across threads. Each DoubleCheck.lazy call makes a new Lazy, so the
      // caching is per service instance. Two injected services each trigger their own factory
      // call.
      StudyPlanService_MembersInjector.injectSubmitStudyPlanFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesSubmitStudyPlanFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanInfoFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanInfoFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanOverallFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanOverallFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanProgressFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanProgressFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanDetailedProgressPhoenixFlow(
          instance,
          DoubleCheck.lazy(
              DaggerAppComponent.this.providesStudyPlanDetailedProgressPhoenixFlowProvider));
      StudyPlanService_MembersInjector.injectSwitchStudyGroupFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesSwitchStudyGroupFlowProvider));
      StudyPlanService_MembersInjector.injectDailyCheckInFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesDailyCheckInFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanRankingFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanRankingFlowProvider));
      StudyPlanService_MembersInjector
          .injectStudyPlanMonthlyReportFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanMonthlyReportFlowProvider));
      StudyPlanService_MembersInjector.injectGetWeeklyResetInfoFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetWeeklyResetInfoFlowProvider));
      StudyPlanService_MembersInjector.injectSetWeeklyResetInfoFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesSetWeeklyResetInfoFlowProvider));
      StudyPlanService_MembersInjector.injectLikeBuddyFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesLikeBuddyFlowProvider));
      StudyPlanService_MembersInjector.injectGetProverbFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetProverbFlowProvider));
      StudyPlanService_MembersInjector.injectUploadStudyPlanShareFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesUploadStudyPlanShareFlowProvider));
      // The action badge list member is filled from the all-badges flow factory. There is no
      // separate action badge factory in this component.
      StudyPlanService_MembersInjector.injectGetActionBadgeListFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetAllBadgesFlowProvider));
      StudyPlanService_MembersInjector.injectStudyPlanCheckInInfoFlow(
          instance,
          DoubleCheck.lazy(DaggerAppComponent.this.providesStudyPlanCheckInInfoFlowProvider));
      StudyPlanService_MembersInjector.injectUmbracoByKeyFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesUmbracoByKeyFlowProvider));
      StudyPlanService_MembersInjector.injectOpenMonthlyReportFlow(
          instance, DoubleCheck.lazy(DaggerAppComponent.this.providesOpenMonthlyReportFlowProvider));
      StudyPlanService_MembersInjector
          .injectGetGoalLevelInfoAndProverbFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetGoalLevelInfoAndProverbFlowProvider));
      StudyPlanService_MembersInjector
          .injectConfirmLegalDisclaimerFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesConfirmLegalDisclaimerFlowProvider));
      StudyPlanService_MembersInjector
          .injectGetScholarBadgeProgressFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesGetScholarBadgeProgressFlowProvider));
      StudyPlanService_MembersInjector
          .injectBadgesShareFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesBadgesShareFlowProvider));
      StudyPlanService_MembersInjector
          .injectUpdateOnboardingStatusFlow(instance, DoubleCheck.lazy(DaggerAppComponent.this.providesUpdateOnboardingStatusFlowProvider));
      return instance;
    }

    /**
     * The base-class members come before the user. This is the same order as for the service.
     */
    @CanIgnoreReturnValue
    private StudyPlanUtilities injectStudyPlanUtilities(StudyPlanUtilities instance) {
      BaseProvider_MembersInjector.injectDomainListener(
          instance, DaggerAppComponent.this.providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(
          instance, DaggerAppComponent.this.providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(
          instance, DaggerAppComponent.this.providesWorkflowProvider.get());
      StudyPlanUtilities_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SubmitEnrollFlow injectSubmitEnrollFlow(SubmitEnrollFlow instance) {
      // The enroll task is taken from the module on each injection of the flow.
      SubmitEnrollFlow_MembersInjector.injectSubmitEnrollTask(
          instance, TaskProviderModule_ProvidesSubmitEnrollTaskFactory.proxyProvidesSubmitEnrollTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SubmitEnrollTask injectSubmitEnrollTask(SubmitEnrollTask instance) {
      SubmitEnrollTask_MembersInjector.injectEnrollmentUtilities(
          instance, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SubmitProgressTask injectSubmitProgressTask(SubmitProgressTask instance) {
      // Progress utilities and user are both read from their providers at injection time.
      SubmitProgressTask_MembersInjector.injectProgressUtilities(
          instance, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
      SubmitProgressTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SubmitStudyPlanFlow injectSubmitStudyPlanFlow(SubmitStudyPlanFlow instance) {
      // This flow gets two tasks, both taken from the module on each injection. The overall task
      // is the same kind that injectStudyPlanOverallTask fills. Whether those tasks already have
      // their members depends on the module methods.
      SubmitStudyPlanFlow_MembersInjector.injectSubmitStudyPlanTask(
          instance, TaskProviderModule_ProvidesSubmitStudyPlanTaskFactory.proxyProvidesSubmitStudyPlanTask(taskProviderModule));
      SubmitStudyPlanFlow_MembersInjector.injectStudyPlanOverallTask(
          instance, TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SubmitStudyPlanTask injectSubmitStudyPlanTask(SubmitStudyPlanTask instance) {
      // Utilities and user are taken from the providers once per injection.
      SubmitStudyPlanTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      SubmitStudyPlanTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SupportLanguagesTask injectSupportLanguagesTask(SupportLanguagesTask instance) {
      // Needs both localization and user utilities. Each is read from its provider when this
      // method runs.
      SupportLanguagesTask_MembersInjector.injectLocalizationUtilities(
          instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
      SupportLanguagesTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      return instance;
    }
  }
}
