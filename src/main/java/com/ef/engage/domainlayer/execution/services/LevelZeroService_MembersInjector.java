/*
 * Supplies every injected field of LevelZeroService, including the three it inherits from
 * BaseProvider, from javax.inject Providers held in final fields. injectMembers reads the
 * providers in a fixed order: first the BaseProvider fields, then courseware and
 * levelZeroUtilities, which are fetched at once. The six flows come last, each wrapped by
 * DoubleCheck.lazy, so a flow is built only when the service first calls get() and is cached after
 * that. The static inject methods assign the service's fields directly, which works because those
 * fields have package access and this class shares the service's package.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.core.datalayer.repository.IDataProvider;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.BaseProvider_MembersInjector;
import com.ef.engage.domainlayer.providers.DomainListener;
import com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Holds only the providers, so one instance can inject any number of LevelZeroService objects.
 */
public final class LevelZeroService_MembersInjector implements MembersInjector<LevelZeroService> {
  /**
   * Providers for the three BaseProvider fields; get() is called on each once per injectMembers
   * call.
   */
  private final Provider<DomainListener> domainListenerProvider;

  private final Provider<IDataProvider> dataProvider;

  private final Provider<AbstractWorkflowExecutor> workflowProvider;

  /**
   * Eager dependencies, resolved during injection rather than on first use.
   */
  private final Provider<Courseware> coursewareProvider;

  private final Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider;

  /**
   * Flow providers are never called here directly; injectMembers wraps each one in
   * DoubleCheck.lazy.
   */
  private final Provider<Flow> levelZeroHomePageFlowProvider;

  private final Provider<Flow> levelZeroSetGoalFlowProvider;

  private final Provider<Flow> levelZeroSetEvaluationFlowProvider;

  private final Provider<Flow> levelZeroCompleteFlowProvider;

  private final Provider<Flow> levelZeroSyncCenterClassFlowProvider;

  private final Provider<Flow> levelZeroUpdateEvaluationFlowProvider;

  /**
   * Stores all eleven providers without calling any of them, so no dependency is built until
   * injectMembers runs.
   */
  public LevelZeroService_MembersInjector(Provider<DomainListener> domainListenerProvider,
      Provider<IDataProvider> dataProvider, Provider<AbstractWorkflowExecutor> workflowProvider,
      Provider<Courseware> coursewareProvider,
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<Flow> levelZeroHomePageFlowProvider, Provider<Flow> levelZeroSetGoalFlowProvider,
      Provider<Flow> levelZeroSetEvaluationFlowProvider,
      Provider<Flow> levelZeroCompleteFlowProvider,
      Provider<Flow> levelZeroSyncCenterClassFlowProvider,
      Provider<Flow> levelZeroUpdateEvaluationFlowProvider) {
    this.domainListenerProvider = domainListenerProvider;
    this.dataProvider = dataProvider;
    this.workflowProvider = workflowProvider;
    this.coursewareProvider = coursewareProvider;
    this.levelZeroUtilitiesProvider = levelZeroUtilitiesProvider;
    this.levelZeroHomePageFlowProvider = levelZeroHomePageFlowProvider;
    this.levelZeroSetGoalFlowProvider = levelZeroSetGoalFlowProvider;
    this.levelZeroSetEvaluationFlowProvider = levelZeroSetEvaluationFlowProvider;
    this.levelZeroCompleteFlowProvider = levelZeroCompleteFlowProvider;
    this.levelZeroSyncCenterClassFlowProvider = levelZeroSyncCenterClassFlowProvider;
    this.levelZeroUpdateEvaluationFlowProvider = levelZeroUpdateEvaluationFlowProvider;
  }

  /**
   * Same as the constructor. Argument order must match exactly: all six flow providers share the
   * type Provider<Flow>, so a swap would still compile but put the wrong flow into a field.
   */
  public static MembersInjector<LevelZeroService> create(
      Provider<DomainListener> domainListenerProvider, Provider<IDataProvider> dataProvider,
      Provider<AbstractWorkflowExecutor> workflowProvider, Provider<Courseware> coursewareProvider,
      Provider<AbstractLevelZeroUtilities> levelZeroUtilitiesProvider,
      Provider<Flow> levelZeroHomePageFlowProvider, Provider<Flow> levelZeroSetGoalFlowProvider,
      Provider<Flow> levelZeroSetEvaluationFlowProvider,
      Provider<Flow> levelZeroCompleteFlowProvider,
      Provider<Flow> levelZeroSyncCenterClassFlowProvider,
      Provider<Flow> levelZeroUpdateEvaluationFlowProvider) {
    return new LevelZeroService_MembersInjector(domainListenerProvider, dataProvider,
        workflowProvider, coursewareProvider, levelZeroUtilitiesProvider,
        levelZeroHomePageFlowProvider, levelZeroSetGoalFlowProvider,
        levelZeroSetEvaluationFlowProvider, levelZeroCompleteFlowProvider,
        levelZeroSyncCenterClassFlowProvider, levelZeroUpdateEvaluationFlowProvider);
  }

  /**
   * Each static setter assigns one field and overwrites any value it held, so a single dependency
   * can be replaced without touching the others.
   */
  public static void injectCourseware(LevelZeroService instance, Courseware courseware) {
    instance.courseware = courseware;
  }

  /**
   * Takes an already built Lazy, so the caller decides whether the flow is cached.
   */
  public static void injectLevelZeroCompleteFlow(LevelZeroService instance,
      Lazy<Flow> levelZeroCompleteFlow) {
    instance.levelZeroCompleteFlow = levelZeroCompleteFlow;
  }

  public static void injectLevelZeroHomePageFlow(LevelZeroService instance,
      Lazy<Flow> levelZeroHomePageFlow) {
    instance.levelZeroHomePageFlow = levelZeroHomePageFlow;
  }

  public static void injectLevelZeroSetEvaluationFlow(LevelZeroService instance,
      Lazy<Flow> levelZeroSetEvaluationFlow) {
    instance.levelZeroSetEvaluationFlow = levelZeroSetEvaluationFlow;
  }

  public static void injectLevelZeroSetGoalFlow(LevelZeroService instance,
      Lazy<Flow> levelZeroSetGoalFlow) {
    instance.levelZeroSetGoalFlow = levelZeroSetGoalFlow;
  }

  public static void injectLevelZeroSyncCenterClassFlow(LevelZeroService instance,
      Lazy<Flow> levelZeroSyncCenterClassFlow) {
    instance.levelZeroSyncCenterClassFlow = levelZeroSyncCenterClassFlow;
  }

  public static void injectLevelZeroUpdateEvaluationFlow(LevelZeroService instance,
      Lazy<Flow> levelZeroUpdateEvaluationFlow) {
    instance.levelZeroUpdateEvaluationFlow = levelZeroUpdateEvaluationFlow;
  }

  public static void injectLevelZeroUtilities(LevelZeroService instance,
      AbstractLevelZeroUtilities levelZeroUtilities) {
    instance.levelZeroUtilities = levelZeroUtilities;
  }

  /**
   * Order of the steps below: inherited fields, then eager fields, then lazy flows. If a provider
   * throws, every field after it stays null.
   */
  @Override
  public void injectMembers(LevelZeroService instance) {
    // BaseProvider fields come first because each service method uses workflowProvider and
    // domainListener.
    BaseProvider_MembersInjector.injectDomainListener(instance, domainListenerProvider.get());
    BaseProvider_MembersInjector.injectDataProvider(instance, dataProvider.get());
    BaseProvider_MembersInjector.injectWorkflowProvider(instance, workflowProvider.get());
    // courseware and levelZeroUtilities are built now, so a failure in creating them shows up
    // during injection.
    injectCourseware(instance, coursewareProvider.get());
    injectLevelZeroUtilities(instance, levelZeroUtilitiesProvider.get());
    // Each DoubleCheck.lazy call makes a new Lazy, so different services injected here each cache
    // their own first result from the provider.
    injectLevelZeroHomePageFlow(instance, DoubleCheck.lazy(levelZeroHomePageFlowProvider));
    injectLevelZeroSetGoalFlow(instance, DoubleCheck.lazy(levelZeroSetGoalFlowProvider));
    injectLevelZeroSetEvaluationFlow(instance, DoubleCheck.lazy(levelZeroSetEvaluationFlowProvider));
    injectLevelZeroCompleteFlow(instance, DoubleCheck.lazy(levelZeroCompleteFlowProvider));
    // The sync and update flows follow the same lazy wrapping; only the line layout differs.
    injectLevelZeroSyncCenterClassFlow(instance,
        DoubleCheck.lazy(levelZeroSyncCenterClassFlowProvider));
    injectLevelZeroUpdateEvaluationFlow(instance,
        DoubleCheck.lazy(levelZeroUpdateEvaluationFlowProvider));
  }
}
