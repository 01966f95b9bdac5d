/*
 * Supplies the Task built by TaskProviderModule.providesUpdateOnboardingStatusTask(), either via a
 * factory holding one module or via a static method that takes the module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesUpdateOnboardingStatusTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesUpdateOnboardingStatusTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Runs the module method on each call with no caching; a null return throws NullPointerException
   * with the message below.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesUpdateOnboardingStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesUpdateOnboardingStatusTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesUpdateOnboardingStatusTaskFactory(module);
  }

  /**
   * Static form of get() for callers without a factory; null fails the same way.
   */
  public static Task proxyProvidesUpdateOnboardingStatusTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesUpdateOnboardingStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
