/*
 * Dagger MembersInjector for LevelZeroUpdateEvaluationFlow, holding one Provider for the
 * member-setting task and one for the evaluations task. injectMembers writes one Task from each
 * provider into the flow's package-private fields, and create builds the injector from the two
 * providers. The static inject methods each assign a single field from a Task the caller supplies.
 * The class relies on sharing the flows package with the flow.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroUpdateEvaluationFlow_MembersInjector
    implements MembersInjector<LevelZeroUpdateEvaluationFlow> {
  private final Provider<Task> updateMemberSettingTaskProvider;

  private final Provider<Task> levelZeroEvaluationsTaskProvider;

  public LevelZeroUpdateEvaluationFlow_MembersInjector(
      Provider<Task> updateMemberSettingTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider) {
    this.updateMemberSettingTaskProvider = updateMemberSettingTaskProvider;
    this.levelZeroEvaluationsTaskProvider = levelZeroEvaluationsTaskProvider;
  }

  public static MembersInjector<LevelZeroUpdateEvaluationFlow> create(
      Provider<Task> updateMemberSettingTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider) {
    return new LevelZeroUpdateEvaluationFlow_MembersInjector(
        updateMemberSettingTaskProvider, levelZeroEvaluationsTaskProvider);
  }

  @Override
  public void injectMembers(LevelZeroUpdateEvaluationFlow instance) {
    // Member setting is assigned first, then evaluations, matching the constructor parameters.
    instance.updateMemberSettingTask = updateMemberSettingTaskProvider.get();
    instance.levelZeroEvaluationsTask = levelZeroEvaluationsTaskProvider.get();
  }

  public static void injectUpdateMemberSettingTask(
      LevelZeroUpdateEvaluationFlow instance, Task updateMemberSettingTask) {
    instance.updateMemberSettingTask = updateMemberSettingTask;
  }

  public static void injectLevelZeroEvaluationsTask(
      LevelZeroUpdateEvaluationFlow instance, Task levelZeroEvaluationsTask) {
    instance.levelZeroEvaluationsTask = levelZeroEvaluationsTask;
  }
}
