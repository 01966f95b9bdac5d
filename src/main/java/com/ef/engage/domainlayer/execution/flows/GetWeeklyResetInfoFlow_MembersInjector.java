/*
 * Sets the Task field of GetWeeklyResetInfoFlow from a Provider kept since construction; create is
 * a static factory that does the same as the constructor.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetWeeklyResetInfoFlow_MembersInjector
    implements MembersInjector<GetWeeklyResetInfoFlow> {
  private final Provider<Task> getWeeklyResetInfoTaskProvider;

  public GetWeeklyResetInfoFlow_MembersInjector(Provider<Task> getWeeklyResetInfoTaskProvider) {
    this.getWeeklyResetInfoTaskProvider = getWeeklyResetInfoTaskProvider;
  }

  public static MembersInjector<GetWeeklyResetInfoFlow> create(
      Provider<Task> getWeeklyResetInfoTaskProvider) {
    return new GetWeeklyResetInfoFlow_MembersInjector(getWeeklyResetInfoTaskProvider);
  }

  @Override
  public void injectMembers(GetWeeklyResetInfoFlow instance) {
    // One get() per injection, then a direct field write through the static setter, which other
    // code can also call with a Task it obtained itself.
    injectGetWeeklyResetInfoTask(instance, getWeeklyResetInfoTaskProvider.get());
  }

  public static void injectGetWeeklyResetInfoTask(GetWeeklyResetInfoFlow instance,
      Task getWeeklyResetInfoTask) {
    instance.getWeeklyResetInfoTask = getWeeklyResetInfoTask;
  }
}
