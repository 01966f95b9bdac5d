/*
 * Dagger MembersInjector for UpdateOnboardingStatusFlow that keeps one Provider<Task> supplied
 * through create or the constructor. A static inject method copies the task into the flow's
 * package-private field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateOnboardingStatusFlow_MembersInjector implements MembersInjector<UpdateOnboardingStatusFlow> {
  private final Provider<Task> updateOnboardingStatusTaskProvider;

  public UpdateOnboardingStatusFlow_MembersInjector(
      Provider<Task> updateOnboardingStatusTaskProvider) {
    this.updateOnboardingStatusTaskProvider = updateOnboardingStatusTaskProvider;
  }

  public static MembersInjector<UpdateOnboardingStatusFlow> create(
      Provider<Task> updateOnboardingStatusTaskProvider) {
    return new UpdateOnboardingStatusFlow_MembersInjector(updateOnboardingStatusTaskProvider);
  }

  @Override
  public void injectMembers(UpdateOnboardingStatusFlow instance) {
    // Asks the provider for a task on every call, so injecting the same flow twice replaces the
    // first task with whatever the provider returns the second time.
    injectUpdateOnboardingStatusTask(instance, updateOnboardingStatusTaskProvider.get());
  }

  public static void injectUpdateOnboardingStatusTask(UpdateOnboardingStatusFlow instance,
      Task updateOnboardingStatusTask) {
    instance.updateOnboardingStatusTask = updateOnboardingStatusTask;
  }
}
