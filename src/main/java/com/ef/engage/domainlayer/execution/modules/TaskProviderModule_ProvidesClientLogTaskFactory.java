/*
 * Hands Dagger the Task produced by TaskProviderModule.providesClientLogTask, by way of a Factory
 * from create or the static proxy method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesClientLogTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesClientLogTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No memoization: each request goes to the module, and a null Task is turned into a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesClientLogTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesClientLogTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesClientLogTaskFactory(module);
  }

  public static Task proxyProvidesClientLogTask(TaskProviderModule instance) {
    // Static equivalent of get() for a module supplied by the caller.
    return Preconditions.checkNotNull(instance.providesClientLogTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
