/*
 * Adapts TaskProviderModule.providesOnboardingListTask into a Dagger Factory of Task. The module
 * kept from construction produces the Task on each get, and a null result throws.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesOnboardingListTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesOnboardingListTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module is asked every time and nothing is retained, so a null answer surfaces as
    // NullPointerException here.
    return Preconditions.checkNotNull(module.providesOnboardingListTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesOnboardingListTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesOnboardingListTaskFactory(module);
  }

  /**
   * Static call of the same provider method on a supplied module, using the same null check.
   */
  public static Task proxyProvidesOnboardingListTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesOnboardingListTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
