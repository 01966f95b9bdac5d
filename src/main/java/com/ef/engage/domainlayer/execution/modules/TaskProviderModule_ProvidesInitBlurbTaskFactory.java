/*
 * Supplies Dagger with the Task from TaskProviderModule.providesInitBlurbTask, through a Factory
 * from create or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesInitBlurbTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesInitBlurbTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Each get() calls the module anew and caches nothing; null throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.providesInitBlurbTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesInitBlurbTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesInitBlurbTaskFactory(module);
  }

  public static Task proxyProvidesInitBlurbTask(TaskProviderModule instance) {
    // Static counterpart of get() for a given module.
    return Preconditions.checkNotNull(instance.providesInitBlurbTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
