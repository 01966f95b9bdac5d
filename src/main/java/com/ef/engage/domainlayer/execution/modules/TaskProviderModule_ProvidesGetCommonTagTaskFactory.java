/*
 * Wraps TaskProviderModule.providesGetCommonTagTask as a Dagger Factory of Task, usable as an
 * instance from create or through the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetCommonTagTaskFactory implements Factory<Task> {
  /**
   * Stored once; every get() delegates to it.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetCommonTagTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates each time without caching, and a null Task from the module throws
    // NullPointerException rather than returning.
    return Preconditions.checkNotNull(module.providesGetCommonTagTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetCommonTagTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetCommonTagTaskFactory(module);
  }

  public static Task proxyProvidesGetCommonTagTask(TaskProviderModule instance) {
    // Same guarded call on a module the caller supplies.
    return Preconditions.checkNotNull(instance.providesGetCommonTagTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
