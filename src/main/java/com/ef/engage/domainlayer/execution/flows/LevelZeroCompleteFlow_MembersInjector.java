/*
 * Implements Dagger's MembersInjector for LevelZeroCompleteFlow. It holds one Provider per
 * injected Task field, and injectMembers writes each provider's result straight into the flow's
 * package-private fields. The static create factory builds the injector, and the two static inject
 * methods let a caller set a single field directly. This class must stay in the same package as
 * the flow because those fields have no access modifier.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LevelZeroCompleteFlow_MembersInjector implements MembersInjector<LevelZeroCompleteFlow> {
  private final Provider<Task> updateMemberSettingTaskProvider;

  private final Provider<Task> updateUserContextTaskProvider;

  public LevelZeroCompleteFlow_MembersInjector(Provider<Task> updateMemberSettingTaskProvider,
      Provider<Task> updateUserContextTaskProvider) {
    this.updateMemberSettingTaskProvider = updateMemberSettingTaskProvider;
    this.updateUserContextTaskProvider = updateUserContextTaskProvider;
  }

  public static MembersInjector<LevelZeroCompleteFlow> create(
      Provider<Task> updateMemberSettingTaskProvider, Provider<Task> updateUserContextTaskProvider) {
    return new LevelZeroCompleteFlow_MembersInjector(
        updateMemberSettingTaskProvider, updateUserContextTaskProvider);
  }

  @Override
  public void injectMembers(LevelZeroCompleteFlow instance) {
    // The providers are queried in field order, member setting first, and every injectMembers call
    // asks them again instead of reusing earlier results.
    instance.updateMemberSettingTask = updateMemberSettingTaskProvider.get();
    instance.updateUserContextTask = updateUserContextTaskProvider.get();
  }

  public static void injectUpdateMemberSettingTask(
      LevelZeroCompleteFlow instance, Task updateMemberSettingTask) {
    instance.updateMemberSettingTask = updateMemberSettingTask;
  }

  public static void injectUpdateUserContextTask(
      LevelZeroCompleteFlow instance, Task updateUserContextTask) {
    instance.updateUserContextTask = updateUserContextTask;
  }
}
