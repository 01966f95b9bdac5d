/*
 * Dagger MembersInjector for LevelZeroSetGoalFlow with one Provider per Task field. injectMembers
 * takes a Task from the set-goal provider, then one from the unit-targets provider, and writes
 * them into the flow's package-private fields. create is a static factory over the constructor,
 * and the two static inject methods assign a given Task to a single field without consulting any
 * provider.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroSetGoalFlow_MembersInjector implements MembersInjector<LevelZeroSetGoalFlow> {
  private final Provider<Task> levelZeroSetGoalTaskProvider;

  private final Provider<Task> levelZeroUnitTargetsTaskProvider;

  public LevelZeroSetGoalFlow_MembersInjector(Provider<Task> levelZeroSetGoalTaskProvider,
      Provider<Task> levelZeroUnitTargetsTaskProvider) {
    this.levelZeroSetGoalTaskProvider = levelZeroSetGoalTaskProvider;
    this.levelZeroUnitTargetsTaskProvider = levelZeroUnitTargetsTaskProvider;
  }

  public static MembersInjector<LevelZeroSetGoalFlow> create(
      Provider<Task> levelZeroSetGoalTaskProvider,
      Provider<Task> levelZeroUnitTargetsTaskProvider) {
    // The arguments are forwarded in declaration order; both have type Provider<Task>, so the
    // compiler would not catch them being swapped.
    return new LevelZeroSetGoalFlow_MembersInjector(levelZeroSetGoalTaskProvider, levelZeroUnitTargetsTaskProvider);
  }

  @Override
  public void injectMembers(LevelZeroSetGoalFlow instance) {
    instance.levelZeroSetGoalTask = levelZeroSetGoalTaskProvider.get();
    instance.levelZeroUnitTargetsTask = levelZeroUnitTargetsTaskProvider.get();
  }

  public static void injectLevelZeroSetGoalTask(LevelZeroSetGoalFlow instance, Task levelZeroSetGoalTask) {
    instance.levelZeroSetGoalTask = levelZeroSetGoalTask;
  }

  public static void injectLevelZeroUnitTargetsTask(LevelZeroSetGoalFlow instance,
      Task levelZeroUnitTargetsTask) {
    instance.levelZeroUnitTargetsTask = levelZeroUnitTargetsTask;
  }
}
