/*
 * Dagger members injector for BadgesShareFlow. It holds a Provider for the task, and injectMembers
 * takes one Task from it and writes it straight into the flow's package-private field. The static
 * injectBadgesShareTask sets that field from a ready Task without a provider. create is a factory
 * that does the same as the constructor.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgesShareFlow_MembersInjector implements MembersInjector<BadgesShareFlow> {
  private final Provider<Task> badgesShareTaskProvider;

  public BadgesShareFlow_MembersInjector(Provider<Task> badgesShareTaskProvider) {
    this.badgesShareTaskProvider = badgesShareTaskProvider;
  }

  public static MembersInjector<BadgesShareFlow> create(Provider<Task> badgesShareTaskProvider) {
    return new BadgesShareFlow_MembersInjector(badgesShareTaskProvider);
  }

  @Override
  public void injectMembers(BadgesShareFlow instance) {
    injectBadgesShareTask(instance, badgesShareTaskProvider.get());
  }

  public static void injectBadgesShareTask(BadgesShareFlow instance, Task badgesShareTask) {
    instance.badgesShareTask = badgesShareTask;
  }
}
