/*
 * Dagger injector that fills a ModulePrioritizeFlow's prioritizeTask field from a Task provider,
 * taking one task per injectMembers call.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModulePrioritizeFlow_MembersInjector implements MembersInjector<ModulePrioritizeFlow> {
  private final Provider<Task> prioritizeTaskProvider;

  public ModulePrioritizeFlow_MembersInjector(Provider<Task> prioritizeTaskProvider) {
    this.prioritizeTaskProvider = prioritizeTaskProvider;
  }

  public static MembersInjector<ModulePrioritizeFlow> create(Provider<Task> prioritizeTaskProvider) {
    return new ModulePrioritizeFlow_MembersInjector(prioritizeTaskProvider);
  }

  @Override
  public void injectMembers(ModulePrioritizeFlow instance) {
    // The provider is asked again on each call, so the binding's scope decides whether flows share
    // one task.
    injectPrioritizeTask(instance, prioritizeTaskProvider.get());
  }

  public static void injectPrioritizeTask(ModulePrioritizeFlow instance, Task prioritizeTask) {
    // This is a direct field write from the same package, so the field must not become private.
    instance.prioritizeTask = prioritizeTask;
  }
}
