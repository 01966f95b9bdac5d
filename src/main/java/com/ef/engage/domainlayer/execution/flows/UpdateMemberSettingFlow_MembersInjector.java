/*
 * Dagger MembersInjector for UpdateMemberSettingFlow. create and the constructor store one
 * Provider<Task>. injectMembers draws a task from it on every call and passes it to
 * injectUpdateMemberSettingTask, which sets the package-private field directly and overwrites any
 * earlier value.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateMemberSettingFlow_MembersInjector implements MembersInjector<UpdateMemberSettingFlow> {
  private final Provider<Task> updateMemberSettingTaskProvider;

  public UpdateMemberSettingFlow_MembersInjector(Provider<Task> updateMemberSettingTaskProvider) {
    this.updateMemberSettingTaskProvider = updateMemberSettingTaskProvider;
  }

  public static MembersInjector<UpdateMemberSettingFlow> create(
      Provider<Task> updateMemberSettingTaskProvider) {
    return new UpdateMemberSettingFlow_MembersInjector(updateMemberSettingTaskProvider);
  }

  @Override
  public void injectMembers(UpdateMemberSettingFlow instance) {
    injectUpdateMemberSettingTask(instance, updateMemberSettingTaskProvider.get());
  }

  /**
   * Can be called on its own to set or replace the task without going through a provider.
   */
  public static void injectUpdateMemberSettingTask(UpdateMemberSettingFlow instance,
      Task updateMemberSettingTask) {
    instance.updateMemberSettingTask = updateMemberSettingTask;
  }
}
