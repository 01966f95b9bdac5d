package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.execution.flows.SwitchGeTuiClientTokenFlow;
import com.ef.engage.domainlayer.execution.flows.SwitchGeTuiClientTokenFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SwitchStudyGroupFlow;
import com.ef.engage.domainlayer.execution.flows.SwitchStudyGroupFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow;
import com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.SyncProgressFlow;
import com.ef.engage.domainlayer.execution.flows.SyncProgressFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UmbracoByKeyFlow;
import com.ef.engage.domainlayer.execution.flows.UmbracoByKeyFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UnbindPhoneFlow;
import com.ef.engage.domainlayer.execution.flows.UnbindPhoneFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UpdateMemberSettingFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateMemberSettingFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.UpdateOnboardingStatusFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateOnboardingStatusFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesDailyCheckInTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesOnboardingListTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanOverallFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSubmitProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSwitchStudyGroupTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSyncProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUmbracoByKeyTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUmbracoDownLoadImageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUnbindPhoneTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateOnboardingStatusTaskFactory;
import com.ef.engage.domainlayer.execution.tasks.SwitchGeTuiClientTokenTask;
import com.ef.engage.domainlayer.execution.tasks.SwitchGeTuiClientTokenTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SwitchStudyGroupTask;
import com.ef.engage.domainlayer.execution.tasks.SwitchStudyGroupTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.SyncProgressTask;
import com.ef.engage.domainlayer.execution.tasks.SyncProgressTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UmbracoByKeyTask;
import com.ef.engage.domainlayer.execution.tasks.UmbracoByKeyTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UmbracoDownLoadImageTask;
import com.ef.engage.domainlayer.execution.tasks.UmbracoDownLoadImageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UnbindPhoneTask;
import com.ef.engage.domainlayer.execution.tasks.UnbindPhoneTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UpdateMemberSettingTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateMemberSettingTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.UpdateOnboardingStatusTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateOnboardingStatusTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.inject.Provider;

/**
 * Holds the providers and modules that DomainComponentImpl reads when it fills in flows and tasks.
 * No field here is final, and each is read at injection time. So every field must be assigned
 * before the first inject method runs, and a later reassignment is seen by every injection after
 * it.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Read through get() once per member per injection, so a task gets whatever this provider
   * returns at that moment. Whether two injections share one instance depends on the provider, not
   * on this class.
   */
  private Provider<AbstractProgressUtilities> providesProgressUtilitiesProvider;

  private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

  private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;

  /**
   * Courseware and User go to several tasks and to both sync flows. Each target gets them through
   * its own get() call.
   */
  private Provider<Courseware> providesCoursewareProvider;

  private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

  private Provider<User> providesUserProvider;

  private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

  private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

  private Provider<AbstractDownloadUtilities> providesDownloadUtilitiesProvider;

  /**
   * Supplies almost every task a flow receives. Its module methods are called directly on each
   * injection, not wrapped in a Provider field.
   */
  private TaskProviderModule taskProviderModule;

  /**
   * Used only for the SyncEnrollmentTask given to SyncEnrollmentFlow. Both this and
   * taskProviderModule must be set before that flow is injected.
   */
  private EngageTaskProviderModule engageTaskProviderModule;

  // Private methods inject members into domain flows and tasks using providers
  // from the enclosing component.
  private final class DomainComponentImpl implements DomainComponent {
    /**
     * The Error Prone annotation marks the return value as droppable: it is the same object passed
     * in, and callers that only need the members set may ignore it.
     */
    @CanIgnoreReturnValue
    private SwitchGeTuiClientTokenTask injectSwitchGeTuiClientTokenTask(
        SwitchGeTuiClientTokenTask instance) {
      SwitchGeTuiClientTokenTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      // Returns the argument itself, with its study plan utilities now set.
      return instance;
    }

    @CanIgnoreReturnValue
    private SwitchGeTuiClientTokenFlow injectSwitchGeTuiClientTokenFlow(
        SwitchGeTuiClientTokenFlow instance) {
      // The task given to the flow comes straight from the module method. This method does not
      // pass it through injectSwitchGeTuiClientTokenTask, so the module decides whether that
      // task's own members are filled.
      SwitchGeTuiClientTokenFlow_MembersInjector.injectSwitchGeTuiClientTokenTask(
          instance,
          TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory.proxyProvidesSwitchGeTuiClientTokenTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SwitchStudyGroupFlow injectSwitchStudyGroupFlow(SwitchStudyGroupFlow instance) {
      // Two tasks are set in this order. If the first module call throws, the flow is left with
      // neither task.
      SwitchStudyGroupFlow_MembersInjector.injectSwitchStudyGroup(
          instance,
          TaskProviderModule_ProvidesSwitchStudyGroupTaskFactory.proxyProvidesSwitchStudyGroupTask(
              DaggerAppComponent.this.taskProviderModule));
      // The same module method also feeds SyncEnrollmentFlow and SyncProgressFlow. Each injection
      // makes its own call, so flows share one task object only if the module returns a shared
      // one.
      SwitchStudyGroupFlow_MembersInjector.injectStudyPlanOverallTask(
          instance,
          TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private SwitchStudyGroupTask injectSwitchStudyGroupTask(SwitchStudyGroupTask instance) {
      // Sets study plan utilities only, the same single member that SwitchGeTuiClientTokenTask and
      // UmbracoByKeyTask receive.
      SwitchStudyGroupTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SyncEnrollmentTask injectSyncEnrollmentTask(SyncEnrollmentTask instance) {
      // Members are set one at a time in this order. If any get() throws, the members before it
      // stay set and the rest are not, leaving a partly injected task.
      SyncEnrollmentTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      SyncEnrollmentTask_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      SyncEnrollmentTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      SyncEnrollmentTask_MembersInjector.injectEnrollmentUtilities(
          instance, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
      SyncEnrollmentTask_MembersInjector.injectCoursewareUtilities(
          instance, DaggerAppComponent.this.providesCoursewareUtilitiesProvider.get());
      SyncEnrollmentTask_MembersInjector.injectLocalizationUtilities(
          instance, DaggerAppComponent.this.providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SyncEnrollmentFlow injectSyncEnrollmentFlow(SyncEnrollmentFlow instance) {
      // This flow receives thirteen tasks plus User and Courseware. SyncProgressFlow receives ten
      // of the same tasks; it lacks SyncEnrollmentTask, UmbracoDownLoadImageTask and
      // OnboardingListTask.
      SyncEnrollmentFlow_MembersInjector.injectSubmitProgressTask(
          instance,
          TaskProviderModule_ProvidesSubmitProgressTaskFactory.proxyProvidesSubmitProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      // This is the only task taken from engageTaskProviderModule rather than taskProviderModule.
      SyncEnrollmentFlow_MembersInjector.injectSyncEnrollmentTask(
          instance,
          EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory.proxyProvidesSyncEnrollmentTask(
              DaggerAppComponent.this.engageTaskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectSyncProgressTask(
          instance,
          TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectStudyPlanOverallTask(
          instance,
          TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(
          instance,
          TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory.proxyProvidesStudyDetailedPlanProgressPhoenix(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectDailyCheckInTask(
          instance,
          TaskProviderModule_ProvidesDailyCheckInTaskFactory.proxyProvidesDailyCheckInTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectGetScholarBadgeProgressTask(
          instance,
          TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory.proxyProvidesGetScholarBadgeProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectLevelZeroCenterClassProgressTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory.proxyProvidesLevelZeroCenterClassProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectLevelZeroUnitTargetsTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory.proxyProvidesLevelZeroUnitTargetsTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectLevelZeroEvaluationsTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(
              DaggerAppComponent.this.taskProviderModule));
      // This task reaches the flow from the module method. The injectUmbracoDownLoadImageTask
      // below is not applied to it here.
      SyncEnrollmentFlow_MembersInjector.injectUmbracoDownLoadImageTask(
          instance,
          TaskProviderModule_ProvidesUmbracoDownLoadImageTaskFactory.proxyProvidesUmbracoDownLoadImageTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectLevelZeroHomePageTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncEnrollmentFlow_MembersInjector.injectOnboardingListTask(
          instance,
          TaskProviderModule_ProvidesOnboardingListTaskFactory.proxyProvidesOnboardingListTask(
              DaggerAppComponent.this.taskProviderModule));
      // User and Courseware are fetched only after all thirteen tasks are set. A throwing get()
      // here leaves the tasks in place but these two unset.
      SyncEnrollmentFlow_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      SyncEnrollmentFlow_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SyncProgressTask injectSyncProgressTask(SyncProgressTask instance) {
      // The task gets its own User and Courseware through separate get() calls, apart from the
      // ones handed to SyncProgressFlow.
      SyncProgressTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      SyncProgressTask_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      // Progress utilities are needed only by this task among those shown; no other inject method
      // reads providesProgressUtilitiesProvider.
      SyncProgressTask_MembersInjector.injectProgressUtilities(
          instance, DaggerAppComponent.this.providesProgressUtilitiesProvider.get());
      SyncProgressTask_MembersInjector.injectEnrollmentUtilities(
          instance, DaggerAppComponent.this.providesEnrollmentUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SyncProgressFlow injectSyncProgressFlow(SyncProgressFlow instance) {
      // Same order as in SyncEnrollmentFlow for the shared tasks, except StudyPlanOverall comes
      // after GetScholarBadgeProgress here. Each task is a separate module call.
      SyncProgressFlow_MembersInjector.injectSubmitProgressTask(
          instance,
          TaskProviderModule_ProvidesSubmitProgressTaskFactory.proxyProvidesSubmitProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectSyncProgressTask(
          instance,
          TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectStudyPlanDetailedProgressPhoenixTask(
          instance,
          TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory.proxyProvidesStudyDetailedPlanProgressPhoenix(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectDailyCheckInTask(
          instance,
          TaskProviderModule_ProvidesDailyCheckInTaskFactory.proxyProvidesDailyCheckInTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectGetScholarBadgeProgressTask(
          instance,
          TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory.proxyProvidesGetScholarBadgeProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectStudyPlanOverallTask(
          instance,
          TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectLevelZeroCenterClassProgressTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory.proxyProvidesLevelZeroCenterClassProgressTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectLevelZeroUnitTargetsTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory.proxyProvidesLevelZeroUnitTargetsTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectLevelZeroEvaluationsTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory.proxyProvidesLevelZeroEvaluationsTask(
              DaggerAppComponent.this.taskProviderModule));
      SyncProgressFlow_MembersInjector.injectLevelZeroHomePageTask(
          instance,
          TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory.proxyProvidesLevelZeroHomePageTask(
              DaggerAppComponent.this.taskProviderModule));
      // Fetched last, as in SyncEnrollmentFlow, so a failing provider here leaves every task
      // already set.
      SyncProgressFlow_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      SyncProgressFlow_MembersInjector.injectCourseware(
          instance, DaggerAppComponent.this.providesCoursewareProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private UnbindPhoneTask injectUnbindPhoneTask(UnbindPhoneTask instance) {
      // Only user utilities are set, the same as for UpdateMemberSettingTask.
      UnbindPhoneTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private UnbindPhoneFlow injectUnbindPhoneFlow(UnbindPhoneFlow instance) {
      // As with the other flows, the task comes from the module method, and injectUnbindPhoneTask
      // is not run on it here.
      UnbindPhoneFlow_MembersInjector.injectUnbindPhoneTask(
          instance,
          TaskProviderModule_ProvidesUnbindPhoneTaskFactory.proxyProvidesUnbindPhoneTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private UmbracoByKeyTask injectUmbracoByKeyTask(UmbracoByKeyTask instance) {
      UmbracoByKeyTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private UmbracoByKeyFlow injectUmbracoByKeyFlow(UmbracoByKeyFlow instance) {
      // The task comes straight from the module. Its study plan utilities are set only if
      // something passes it through injectUmbracoByKeyTask.
      UmbracoByKeyFlow_MembersInjector.injectUmbracoByKeyTask(
          instance,
          TaskProviderModule_ProvidesUmbracoByKeyTaskFactory.proxyProvidesUmbracoByKeyTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private UpdateMemberSettingTask injectUpdateMemberSettingTask(UpdateMemberSettingTask instance) {
      UpdateMemberSettingTask_MembersInjector.injectUserUtilities(
          instance, DaggerAppComponent.this.providesUserUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private UpdateMemberSettingFlow injectUpdateMemberSettingFlow(UpdateMemberSettingFlow instance) {
      // The task is taken from taskProviderModule on every injection of this flow, not cached in
      // this component.
      UpdateMemberSettingFlow_MembersInjector.injectUpdateMemberSettingTask(
          instance,
          TaskProviderModule_ProvidesUpdateMemberSettingTaskFactory.proxyProvidesUpdateMemberSettingTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private UpdateOnboardingStatusTask injectUpdateOnboardingStatusTask(
        UpdateOnboardingStatusTask instance) {
      // Study plan utilities are set before User. If the utilities provider throws, User is never
      // fetched.
      UpdateOnboardingStatusTask_MembersInjector.injectStudyPlanUtilities(
          instance, DaggerAppComponent.this.providesStudyPlanUtilitiesProvider.get());
      UpdateOnboardingStatusTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private UpdateOnboardingStatusFlow injectUpdateOnboardingStatusFlow(
        UpdateOnboardingStatusFlow instance) {
      // One module call per injection. The returned task is not run through
      // injectUpdateOnboardingStatusTask here.
      UpdateOnboardingStatusFlow_MembersInjector.injectUpdateOnboardingStatusTask(
          instance,
          TaskProviderModule_ProvidesUpdateOnboardingStatusTaskFactory.proxyProvidesUpdateOnboardingStatusTask(
              DaggerAppComponent.this.taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private UmbracoDownLoadImageTask injectUmbracoDownLoadImageTask(
        UmbracoDownLoadImageTask instance) {
      // Needs both User and download utilities. This is the only place
      // providesDownloadUtilitiesProvider is read, and User is fetched first.
      UmbracoDownLoadImageTask_MembersInjector.injectUser(
          instance, DaggerAppComponent.this.providesUserProvider.get());
      UmbracoDownLoadImageTask_MembersInjector.injectDownloadUtilities(
          instance, DaggerAppComponent.this.providesDownloadUtilitiesProvider.get());
      return instance;
    }
  }
}
