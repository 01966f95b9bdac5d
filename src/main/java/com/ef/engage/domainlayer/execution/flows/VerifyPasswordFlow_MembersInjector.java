/*
 * Dagger MembersInjector for VerifyPasswordFlow, storing one task provider and assigning its value
 * to the flow's single injected field.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyPasswordFlow_MembersInjector implements MembersInjector<VerifyPasswordFlow> {
  private final Provider<Task> verifyPasswordTaskProvider;

  public VerifyPasswordFlow_MembersInjector(Provider<Task> verifyPasswordTaskProvider) {
    this.verifyPasswordTaskProvider = verifyPasswordTaskProvider;
  }

  public static MembersInjector<VerifyPasswordFlow> create(
      Provider<Task> verifyPasswordTaskProvider) {
    return new VerifyPasswordFlow_MembersInjector(verifyPasswordTaskProvider);
  }

  @Override
  public void injectMembers(VerifyPasswordFlow instance) {
    // Each call asks the provider again, so a provider that returns new instances gives each flow
    // its own task.
    injectVerifyPasswordTask(instance, verifyPasswordTaskProvider.get());
  }

  public static void injectVerifyPasswordTask(VerifyPasswordFlow instance,
      Task verifyPasswordTask) {
    instance.verifyPasswordTask = verifyPasswordTask;
  }
}
