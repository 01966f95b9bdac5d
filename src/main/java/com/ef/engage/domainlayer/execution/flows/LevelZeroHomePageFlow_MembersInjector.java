/*
 * Dagger MembersInjector for LevelZeroHomePageFlow, keeping a Provider for each of the flow's two
 * Task fields. injectMembers pulls one Task from each provider and assigns it to the matching
 * package-private field. The static create method builds the injector, and the static per-field
 * methods assign a Task supplied by the caller instead of using a provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroHomePageFlow_MembersInjector implements MembersInjector<LevelZeroHomePageFlow> {
  private final Provider<Task> levelZeroHomePageTaskProvider;

  private final Provider<Task> levelZeroEvaluationsTaskProvider;

  public LevelZeroHomePageFlow_MembersInjector(Provider<Task> levelZeroHomePageTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider) {
    this.levelZeroHomePageTaskProvider = levelZeroHomePageTaskProvider;
    this.levelZeroEvaluationsTaskProvider = levelZeroEvaluationsTaskProvider;
  }

  public static MembersInjector<LevelZeroHomePageFlow> create(
      Provider<Task> levelZeroHomePageTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider) {
    return new LevelZeroHomePageFlow_MembersInjector(
        levelZeroHomePageTaskProvider, levelZeroEvaluationsTaskProvider);
  }

  @Override
  public void injectMembers(LevelZeroHomePageFlow instance) {
    // The home-page field is filled before the evaluations field, following the constructor's
    // parameter order rather than the flow's field order.
    instance.levelZeroHomePageTask = levelZeroHomePageTaskProvider.get();
    instance.levelZeroEvaluationsTask = levelZeroEvaluationsTaskProvider.get();
  }

  public static void injectLevelZeroHomePageTask(
      LevelZeroHomePageFlow instance, Task levelZeroHomePageTask) {
    instance.levelZeroHomePageTask = levelZeroHomePageTask;
  }

  public static void injectLevelZeroEvaluationsTask(
      LevelZeroHomePageFlow instance, Task levelZeroEvaluationsTask) {
    instance.levelZeroEvaluationsTask = levelZeroEvaluationsTask;
  }
}
