/*
 * Dagger MembersInjector for LevelZeroSetEvaluationFlow, holding three Task providers that match
 * the flow's three @Named fields. injectMembers assigns each field from its provider, and create
 * wraps the constructor. Each of the three static inject methods sets one field from a Task passed
 * in. Because the fields are package-private, this class must stay in the flows package for these
 * assignments to compile.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroSetEvaluationFlow_MembersInjector
    implements MembersInjector<LevelZeroSetEvaluationFlow> {
  private final Provider<Task> levelZeroSetEvaluationTaskProvider;

  private final Provider<Task> levelZeroEvaluationsTaskProvider;

  private final Provider<Task> levelZeroHomePageTaskProvider;

  /**
   * The parameter order is set-evaluation, evaluations, home page, and create passes them through
   * in that same order. All three share the type Provider<Task>, so swapping two arguments would
   * compile and silently put the wrong Task in a field.
   */
  public LevelZeroSetEvaluationFlow_MembersInjector(
      Provider<Task> levelZeroSetEvaluationTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider,
      Provider<Task> levelZeroHomePageTaskProvider) {
    this.levelZeroSetEvaluationTaskProvider = levelZeroSetEvaluationTaskProvider;
    this.levelZeroEvaluationsTaskProvider = levelZeroEvaluationsTaskProvider;
    this.levelZeroHomePageTaskProvider = levelZeroHomePageTaskProvider;
  }

  public static MembersInjector<LevelZeroSetEvaluationFlow> create(
      Provider<Task> levelZeroSetEvaluationTaskProvider,
      Provider<Task> levelZeroEvaluationsTaskProvider,
      Provider<Task> levelZeroHomePageTaskProvider) {
    return new LevelZeroSetEvaluationFlow_MembersInjector(
        levelZeroSetEvaluationTaskProvider,
        levelZeroEvaluationsTaskProvider,
        levelZeroHomePageTaskProvider);
  }

  @Override
  public void injectMembers(LevelZeroSetEvaluationFlow instance) {
    // Every call asks each provider for a Task again and overwrites the current field value.
    instance.levelZeroSetEvaluationTask = levelZeroSetEvaluationTaskProvider.get();
    instance.levelZeroEvaluationsTask = levelZeroEvaluationsTaskProvider.get();
    instance.levelZeroHomePageTask = levelZeroHomePageTaskProvider.get();
  }

  public static void injectLevelZeroSetEvaluationTask(
      LevelZeroSetEvaluationFlow instance, Task levelZeroSetEvaluationTask) {
    instance.levelZeroSetEvaluationTask = levelZeroSetEvaluationTask;
  }

  public static void injectLevelZeroEvaluationsTask(
      LevelZeroSetEvaluationFlow instance, Task levelZeroEvaluationsTask) {
    instance.levelZeroEvaluationsTask = levelZeroEvaluationsTask;
  }

  public static void injectLevelZeroHomePageTask(
      LevelZeroSetEvaluationFlow instance, Task levelZeroHomePageTask) {
    instance.levelZeroHomePageTask = levelZeroHomePageTask;
  }
}
