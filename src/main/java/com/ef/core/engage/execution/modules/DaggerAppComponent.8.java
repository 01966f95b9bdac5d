package com.ef.core.engage.execution.modules;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.content.ContentResourceProviderImpl;
import com.ef.engage.domainlayer.content.ContentResourceProviderImpl_MembersInjector;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoadLevelFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoadLevelFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoginFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeEnrollmentLoginFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.CheckPasswordTokenFlow;
import com.ef.engage.domainlayer.execution.flows.CheckPasswordTokenFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ClientLogFlow;
import com.ef.engage.domainlayer.execution.flows.ClientLogFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.flows.ConfirmLegalDisclaimerFlow;
import com.ef.engage.domainlayer.execution.flows.ConfirmLegalDisclaimerFlow_MembersInjector;
import com.ef.engage.domainlayer.execution.modules.DomainComponent;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesChangeLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesClientLogFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetCommonTagFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesLoadLevelFlowFactory;
import com.ef.engage.domainlayer.execution.modules.FlowProviderModule_ProvidesSetCommonTagFlowFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesChangeLanguageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesCheckPasswordTokenTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesClientLogTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesConfirmLegalDisclaimerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadLevelTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesLoadUserContextTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSetEnrollmentTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesStudyPlanOverallFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesSyncProgressTaskFactory;
import com.ef.engage.domainlayer.execution.modules.TaskProviderModule_ProvidesUpdateUserContextTaskFactory;
import com.ef.engage.domainlayer.execution.services.CoursewareService;
import com.ef.engage.domainlayer.execution.services.CoursewareService_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.ChangeLanguageTask;
import com.ef.engage.domainlayer.execution.tasks.ChangeLanguageTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.CheckLoggedinUserTask;
import com.ef.engage.domainlayer.execution.tasks.CheckLoggedinUserTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.CheckPasswordTokenTask;
import com.ef.engage.domainlayer.execution.tasks.CheckPasswordTokenTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.ClientLogTask;
import com.ef.engage.domainlayer.execution.tasks.ClientLogTask_MembersInjector;
import com.ef.engage.domainlayer.execution.tasks.ConfirmLegalDisclaimerTask;
import com.ef.engage.domainlayer.execution.tasks.ConfirmLegalDisclaimerTask_MembersInjector;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.Courseware_MembersInjector;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Generated application component. The nested domain component injects members into
 * flows, tasks, and services by delegating to the generated member injectors.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * One module instance serves every task built below. Any state it holds is shared across all
   * injected flows.
   */
  private TaskProviderModule taskProviderModule;

  private EngageTaskProviderModule engageTaskProviderModule;

  private FlowProviderModule flowProviderModule;

  /**
   * The Provider fields are read through get() at each injection and are never cached in the
   * component.
   */
  private Provider<Courseware> providesCoursewareProvider;

  private Provider<User> providesUserProvider;

  private Provider<DomainListener> providesDomainListenerProvider;

  private Provider<IDataProvider> providesDataProvider;

  private Provider<AbstractWorkflowExecutor> providesWorkflowProvider;

  private Provider<AbstractEnrollmentUtilities> providesEnrollmentUtilitiesProvider;

  private Provider<AbstractCoursewareUtilities> providesCoursewareUtilitiesProvider;

  /**
   * Kept as concrete factory types because they are handed straight to DoubleCheck.lazy as
   * Providers. Each get() on them calls into flowProviderModule.
   */
  private FlowProviderModule_ProvidesLoadLevelFlowFactory providesLoadLevelFlowProvider;

  private FlowProviderModule_ProvidesChangeLevelFlowFactory providesChangeLevelFlowProvider;

  private FlowProviderModule_ProvidesClientLogFlowFactory providesClientLogFlowProvider;

  private FlowProviderModule_ProvidesChangeEnrollmentLevelFlowFactory providesChangeEnrollmentLevelFlowProvider;

  private FlowProviderModule_ProvidesChangeEnrollmentLoadLevelFlowFactory providesChangeEnrollmentLoadLevelFlowProvider;

  private FlowProviderModule_ProvidesGetPassedUnitAchievementFlowFactory providesGetPassedUnitAchievementFlowProvider;

  private Provider<AbstractUserUtilities> providesUserUtilitiesProvider;

  private Provider<AbstractLocalizationUtilities> providesLocalizationUtilitiesProvider;

  private Provider<AbstractStudyPlanUtilities> providesStudyPlanUtilitiesProvider;

  private Provider<ContentResourceProvider> providesContentResourceProvider;

  private Provider<ActivityDataProvider> providesActivityDataProvider;

  /**
   * Inner, non-static class, so every injection reads the outer component's module and provider
   * fields. Those fields must be assigned before any method here runs, or the first get() or proxy
   * call fails on null.
   */
  private final class DomainComponentImpl implements DomainComponent {

    /**
     * Fills the fields of an already constructed service in place and returns the same instance,
     * so callers may ignore the result. Each Provider.get() runs once here. The injected value is
     * fixed for this instance and later provider results are not seen by it.
     */
    @CanIgnoreReturnValue
    private CoursewareService injectCoursewareService(CoursewareService instance) {
      // The BaseProvider members go in first, then the CoursewareService members, matching
      // supertype-before-subtype order. Code in the subclass setters may rely on the base fields
      // already being set.
      BaseProvider_MembersInjector.injectDomainListener(instance, providesDomainListenerProvider.get());
      BaseProvider_MembersInjector.injectDataProvider(instance, providesDataProvider.get());
      BaseProvider_MembersInjector.injectWorkflowProvider(instance, providesWorkflowProvider.get());
      CoursewareService_MembersInjector.injectEnrollmentUtilities(instance, providesEnrollmentUtilitiesProvider.get());
      CoursewareService_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
      CoursewareService_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      CoursewareService_MembersInjector.injectUser(instance, providesUserProvider.get());
      // DoubleCheck.lazy defers building the flow until the service first calls get() on this
      // Lazy, then caches it for that Lazy only. Two injected services each get their own Lazy and
      // so their own flow.
      CoursewareService_MembersInjector.injectLoadLevelFlow(instance, DoubleCheck.lazy(providesLoadLevelFlowProvider));
      CoursewareService_MembersInjector.injectChangeLevelFlow(instance, DoubleCheck.lazy(providesChangeLevelFlowProvider));
      // Unlike the lazy flows, the common tag flows are built here through the module method. A
      // new instance is made each time a service is injected, and it is not cached.
      CoursewareService_MembersInjector.injectGetCommonTagFlow(instance, FlowProviderModule_ProvidesGetCommonTagFlowFactory.proxyProvidesGetCommonTagFlow(flowProviderModule));
      CoursewareService_MembersInjector.injectSetCommonTagFlow(instance, FlowProviderModule_ProvidesSetCommonTagFlowFactory.proxyProvidesSetCommonTagFlow(flowProviderModule));
      CoursewareService_MembersInjector.injectClientLogFlow(instance, DoubleCheck.lazy(providesClientLogFlowProvider));
      CoursewareService_MembersInjector.injectChangeEnrollmentLevelFlow(instance, DoubleCheck.lazy(providesChangeEnrollmentLevelFlowProvider));
      CoursewareService_MembersInjector.injectChangeEnrollmentLoadLevelFlow(instance, DoubleCheck.lazy(providesChangeEnrollmentLoadLevelFlowProvider));
      CoursewareService_MembersInjector.injectGetPassedUnitAchievementFlow(instance, DoubleCheck.lazy(providesGetPassedUnitAchievementFlowProvider));
      return instance;
    }

    /**
     * Fills only the members declared on ChangeLevelFlow, and returns the same instance so callers
     * may ignore the result.
     */
    @CanIgnoreReturnValue
    private ChangeLevelFlow injectChangeLevelFlow(ChangeLevelFlow instance) {
      // Each proxyProvides call runs the module method again, so this LoadLevelTask is a separate
      // instance from the one built for ChangeEnrollmentLoadLevelFlow. Tasks are not shared
      // between flows.
      ChangeLevelFlow_MembersInjector.injectLoadLevelTask(instance, TaskProviderModule_ProvidesLoadLevelTaskFactory.proxyProvidesLoadLevelTask(taskProviderModule));
      // Sync enrollment comes from engageTaskProviderModule, not taskProviderModule. Both modules
      // must be set for this flow to be injected.
      ChangeLevelFlow_MembersInjector.injectSyncEnrollmentTask(instance, EngageTaskProviderModule_ProvidesSyncEnrollmentTaskFactory.proxyProvidesSyncEnrollmentTask(engageTaskProviderModule));
      ChangeLevelFlow_MembersInjector.injectSyncProgressTask(instance, TaskProviderModule_ProvidesSyncProgressTaskFactory.proxyProvidesSyncProgressTask(taskProviderModule));
      ChangeLevelFlow_MembersInjector.injectLevelZeroLoadUnitTargetsTask(instance, TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory.proxyProvidesLevelZeroLoadUnitTargetsTask(taskProviderModule));
      ChangeLevelFlow_MembersInjector.injectLevelZeroLoadCenterClassProgressTask(instance, TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory.proxyProvidesLevelZeroLoadCenterClassProgressTask(taskProviderModule));
      ChangeLevelFlow_MembersInjector.injectLevelZeroLoadHomePageTask(instance, TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory.proxyProvidesLevelZeroLoadHomePageTask(taskProviderModule));
      ChangeLevelFlow_MembersInjector.injectLevelZeroLoadEvaluationsTask(instance, TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory.proxyProvidesLevelZeroLoadEvaluationsTask(taskProviderModule));
      // User and Courseware come from shared providers, while the tasks above are built fresh.
      // Whether the user and courseware are shared with other flows depends on those providers,
      // not on this method.
      ChangeLevelFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
      ChangeLevelFlow_MembersInjector.injectCourseware(instance, providesCoursewareProvider.get());
      return instance;
    }

    /**
     * Single dependency: a new ClientLogTask per injected flow. The task's own members are filled
     * separately by injectClientLogTask, not here.
     */
    @CanIgnoreReturnValue
    private ClientLogFlow injectClientLogFlow(ClientLogFlow instance) {
      ClientLogFlow_MembersInjector.injectClientLogTask(instance, TaskProviderModule_ProvidesClientLogTaskFactory.proxyProvidesClientLogTask(taskProviderModule));
      return instance;
    }

    /**
     * The task's only dependency is the courseware utilities, read once at injection time.
     */
    @CanIgnoreReturnValue
    private ClientLogTask injectClientLogTask(ClientLogTask instance) {
      ClientLogTask_MembersInjector.injectCoursewareUtilities(instance, providesCoursewareUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ChangeEnrollmentLoadLevelFlow injectChangeEnrollmentLoadLevelFlow(
        ChangeEnrollmentLoadLevelFlow instance) {
      // Set enrollment, load level, update user context and load progress are each built on this
      // call. Injecting the same flow twice replaces all four with new instances.
      ChangeEnrollmentLoadLevelFlow_MembersInjector.injectSetEnrollmentTask(instance, TaskProviderModule_ProvidesSetEnrollmentTaskFactory.proxyProvidesSetEnrollmentTask(taskProviderModule));
      ChangeEnrollmentLoadLevelFlow_MembersInjector.injectLoadLevelTask(instance, TaskProviderModule_ProvidesLoadLevelTaskFactory.proxyProvidesLoadLevelTask(taskProviderModule));
      ChangeEnrollmentLoadLevelFlow_MembersInjector.injectUpdateUserContextTask(instance, TaskProviderModule_ProvidesUpdateUserContextTaskFactory.proxyProvidesUpdateUserContextTask(taskProviderModule));
      ChangeEnrollmentLoadLevelFlow_MembersInjector.injectLoadProgressTask(instance, TaskProviderModule_ProvidesLoadProgressTaskFactory.proxyProvidesLoadProgressTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ChangeLanguageFlow injectChangeLanguageFlow(ChangeLanguageFlow instance) {
      ChangeLanguageFlow_MembersInjector.injectChangeLanguageTask(instance, TaskProviderModule_ProvidesChangeLanguageTaskFactory.proxyProvidesChangeLanguageTask(taskProviderModule));
      ChangeLanguageFlow_MembersInjector.injectGetStaticBadgeInfoListTask(instance, TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory.proxyProvidesGetStaticBadgeInfoListTask(taskProviderModule));
      ChangeLanguageFlow_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ConfirmLegalDisclaimerFlow injectConfirmLegalDisclaimerFlow(
        ConfirmLegalDisclaimerFlow instance) {
      ConfirmLegalDisclaimerFlow_MembersInjector.injectConfirmLegalDisclaimerTask(instance, TaskProviderModule_ProvidesConfirmLegalDisclaimerTaskFactory.proxyProvidesConfirmLegalDisclaimerTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private CheckPasswordTokenFlow injectCheckPasswordTokenFlow(CheckPasswordTokenFlow instance) {
      CheckPasswordTokenFlow_MembersInjector.injectCheckPasswordTokenTask(instance, TaskProviderModule_ProvidesCheckPasswordTokenTaskFactory.proxyProvidesCheckPasswordTokenTask(taskProviderModule));
      return instance;
    }

    @CanIgnoreReturnValue
    private ChangeEnrollmentLoginFlow injectChangeEnrollmentLoginFlow(
        ChangeEnrollmentLoginFlow instance) {
      // This flow and ChangeEnrollmentLoadLevelFlow both receive a SetEnrollmentTask. Each one
      // gets its own instance from the module.
      ChangeEnrollmentLoginFlow_MembersInjector.injectSetEnrollmentTask(instance, TaskProviderModule_ProvidesSetEnrollmentTaskFactory.proxyProvidesSetEnrollmentTask(taskProviderModule));
      ChangeEnrollmentLoginFlow_MembersInjector.injectLoadUserContextTask(instance, TaskProviderModule_ProvidesLoadUserContextTaskFactory.proxyProvidesLoadUserContextTask(taskProviderModule));
      // The module method for the study plan task is named without the Task suffix. The field it
      // fills is still injectStudyPlanOverallTask.
      ChangeEnrollmentLoginFlow_MembersInjector.injectStudyPlanOverallTask(instance, TaskProviderModule_ProvidesStudyPlanOverallFactory.proxyProvidesStudyPlanOverall(taskProviderModule));
      ChangeEnrollmentLoginFlow_MembersInjector.injectSwitchGeTuiClientTokenTask(instance, TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory.proxyProvidesSwitchGeTuiClientTokenTask(taskProviderModule));
      ChangeEnrollmentLoginFlow_MembersInjector.injectGetLegalDisclaimerTask(instance, TaskProviderModule_ProvidesGetLegalDisclaimerTaskFactory.proxyProvidesGetLegalDisclaimerTask(taskProviderModule));
      return instance;
    }

    /**
     * Uses the same user utilities provider as CheckLoggedinUserTask. Both tasks are filled from
     * one binding.
     */
    @CanIgnoreReturnValue
    private CheckPasswordTokenTask injectCheckPasswordTokenTask(CheckPasswordTokenTask instance) {
      CheckPasswordTokenTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      return instance;
    }

    /**
     * The localization utilities are read once, so this task keeps the value the provider returned
     * at injection time.
     */
    @CanIgnoreReturnValue
    private ChangeLanguageTask injectChangeLanguageTask(ChangeLanguageTask instance) {
      ChangeLanguageTask_MembersInjector.injectLocalizationUtilities(instance, providesLocalizationUtilitiesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private CheckLoggedinUserTask injectCheckLoggedinUserTask(CheckLoggedinUserTask instance) {
      CheckLoggedinUserTask_MembersInjector.injectUserUtilities(instance, providesUserUtilitiesProvider.get());
      return instance;
    }

    /**
     * Needs both the study plan utilities and the current user. Both are taken from their
     * providers at the moment of injection.
     */
    @CanIgnoreReturnValue
    private ConfirmLegalDisclaimerTask injectConfirmLegalDisclaimerTask(
        ConfirmLegalDisclaimerTask instance) {
      ConfirmLegalDisclaimerTask_MembersInjector.injectStudyPlanUtilities(instance, providesStudyPlanUtilitiesProvider.get());
      ConfirmLegalDisclaimerTask_MembersInjector.injectUser(instance, providesUserProvider.get());
      return instance;
    }

    /**
     * Only the content resource provider is injected into Courseware here. A Courseware handed out
     * by providesCoursewareProvider is not passed through this method by the code shown.
     */
    @CanIgnoreReturnValue
    private Courseware injectCourseware(Courseware instance) {
      Courseware_MembersInjector.injectContentResourceProvider(instance, providesContentResourceProvider.get());
      return instance;
    }

    /**
     * Fills the activity data provider of the concrete implementation. Any
     * ContentResourceProviderImpl built elsewhere has no activity data provider until it is passed
     * through here.
     */
    @CanIgnoreReturnValue
    private ContentResourceProviderImpl injectContentResourceProviderImpl(
        ContentResourceProviderImpl instance) {
      ContentResourceProviderImpl_MembersInjector.injectActivityDataProvider(instance, providesActivityDataProvider.get());
      return instance;
    }
  }
}
