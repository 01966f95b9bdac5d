/*
 * Fills the single Task field of a SubmitEnrollFlow through Dagger's MembersInjector contract.
 * create wraps the provider, and each injectMembers call asks it for a Task and passes that Task
 * to the static injectSubmitEnrollTask.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubmitEnrollFlow_MembersInjector implements MembersInjector<SubmitEnrollFlow> {
  private final Provider<Task> submitEnrollTaskProvider;

  public SubmitEnrollFlow_MembersInjector(Provider<Task> submitEnrollTaskProvider) {
    this.submitEnrollTaskProvider = submitEnrollTaskProvider;
  }

  public static MembersInjector<SubmitEnrollFlow> create(Provider<Task> submitEnrollTaskProvider) {
    return new SubmitEnrollFlow_MembersInjector(submitEnrollTaskProvider);
  }

  @Override
  public void injectMembers(SubmitEnrollFlow instance) {
    injectSubmitEnrollTask(instance, submitEnrollTaskProvider.get());
  }

  /**
   * Assigns the field directly, so SubmitEnrollFlow.submitEnrollTask must stay visible within this
   * package or this line stops compiling.
   */
  public static void injectSubmitEnrollTask(SubmitEnrollFlow instance, Task submitEnrollTask) {
    instance.submitEnrollTask = submitEnrollTask;
  }
}
