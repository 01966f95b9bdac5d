/*
 * Sets the task field of a SetWeeklyResetInfoFlow from a stored Dagger provider. Both create and
 * the constructor only store the provider, and each injectMembers call asks it for a task before
 * assigning the field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetWeeklyResetInfoFlow_MembersInjector implements MembersInjector<SetWeeklyResetInfoFlow> {
  private final Provider<Task> setWeeklyResetInfoTaskProvider;

  public SetWeeklyResetInfoFlow_MembersInjector(Provider<Task> setWeeklyResetInfoTaskProvider) {
    this.setWeeklyResetInfoTaskProvider = setWeeklyResetInfoTaskProvider;
  }

  public static MembersInjector<SetWeeklyResetInfoFlow> create(
      Provider<Task> setWeeklyResetInfoTaskProvider) {
    return new SetWeeklyResetInfoFlow_MembersInjector(setWeeklyResetInfoTaskProvider);
  }

  @Override
  public void injectMembers(SetWeeklyResetInfoFlow instance) {
    // The provider is asked on every call, so whether two flows share one task depends on how the
    // binding is scoped.
    injectSetWeeklyResetInfoTask(instance, setWeeklyResetInfoTaskProvider.get());
  }

  public static void injectSetWeeklyResetInfoTask(SetWeeklyResetInfoFlow instance,
      Task setWeeklyResetInfoTask) {
    instance.setWeeklyResetInfoTask = setWeeklyResetInfoTask;
  }
}
