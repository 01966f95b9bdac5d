/*
 * Sets the single Task field of GetPassedUnitAchievementFlow from a Provider captured at
 * construction. injectMembers pulls a Task from that provider and passes it to the static setter.
 * The setter assigns the field directly, so the field must stay non-private in this package.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetPassedUnitAchievementFlow_MembersInjector implements MembersInjector<GetPassedUnitAchievementFlow> {
  private final Provider<Task> getPassedUnitAchievementTaskProvider;

  public GetPassedUnitAchievementFlow_MembersInjector(
      Provider<Task> getPassedUnitAchievementTaskProvider) {
    this.getPassedUnitAchievementTaskProvider = getPassedUnitAchievementTaskProvider;
  }

  public static MembersInjector<GetPassedUnitAchievementFlow> create(
      Provider<Task> getPassedUnitAchievementTaskProvider) {
    return new GetPassedUnitAchievementFlow_MembersInjector(getPassedUnitAchievementTaskProvider);
  }

  @Override
  public void injectMembers(GetPassedUnitAchievementFlow instance) {
    injectGetPassedUnitAchievementTask(instance, getPassedUnitAchievementTaskProvider.get());
  }

  /**
   * Static, so a caller that already holds a Task can set the field without a Provider; a null
   * instance throws NullPointerException on the assignment.
   */
  public static void injectGetPassedUnitAchievementTask(GetPassedUnitAchievementFlow instance,
      Task getPassedUnitAchievementTask) {
    instance.getPassedUnitAchievementTask = getPassedUnitAchievementTask;
  }
}
