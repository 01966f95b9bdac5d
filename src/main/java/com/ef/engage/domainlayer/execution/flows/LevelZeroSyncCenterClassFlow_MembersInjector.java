/*
 * Dagger MembersInjector for LevelZeroSyncCenterClassFlow. It stores one Provider for the
 * center-class progress task and one for the sync-progress task, and injectMembers copies one Task
 * from each into the flow's package-private fields. The static create method is a factory over the
 * constructor, and the two static inject methods let a caller set either field to a given Task.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroSyncCenterClassFlow_MembersInjector implements MembersInjector<LevelZeroSyncCenterClassFlow> {
  private final Provider<Task> levelZeroCenterClassProgressTaskProvider;

  private final Provider<Task> syncProgressTaskProvider;

  public LevelZeroSyncCenterClassFlow_MembersInjector(Provider<Task> levelZeroCenterClassProgressTaskProvider,
      Provider<Task> syncProgressTaskProvider) {
    this.levelZeroCenterClassProgressTaskProvider = levelZeroCenterClassProgressTaskProvider;
    this.syncProgressTaskProvider = syncProgressTaskProvider;
  }

  public static MembersInjector<LevelZeroSyncCenterClassFlow> create(
      Provider<Task> levelZeroCenterClassProgressTaskProvider, Provider<Task> syncProgressTaskProvider) {
    return new LevelZeroSyncCenterClassFlow_MembersInjector(
        levelZeroCenterClassProgressTaskProvider, syncProgressTaskProvider);
  }

  @Override
  public void injectMembers(LevelZeroSyncCenterClassFlow instance) {
    // Each injectMembers call queries both providers again, so repeated injection on the same flow
    // replaces both fields.
    instance.levelZeroCenterClassProgressTask = levelZeroCenterClassProgressTaskProvider.get();
    instance.syncProgressTask = syncProgressTaskProvider.get();
  }

  public static void injectLevelZeroCenterClassProgressTask(LevelZeroSyncCenterClassFlow instance,
      Task levelZeroCenterClassProgressTask) {
    instance.levelZeroCenterClassProgressTask = levelZeroCenterClassProgressTask;
  }

  public static void injectSyncProgressTask(LevelZeroSyncCenterClassFlow instance, Task syncProgressTask) {
    instance.syncProgressTask = syncProgressTask;
  }
}
