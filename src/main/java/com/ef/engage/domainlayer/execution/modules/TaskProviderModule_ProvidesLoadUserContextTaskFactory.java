/*
 * Provides a Dagger graph with the Task built by TaskProviderModule.providesLoadUserContextTask.
 * The factory stores a module once, delegates each get to it, and blocks null from being returned.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLoadUserContextTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLoadUserContextTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Each get re-queries the module rather than reusing a prior Task. Null triggers
    // NullPointerException with the message.
    return Preconditions.checkNotNull(module.providesLoadUserContextTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLoadUserContextTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLoadUserContextTaskFactory(module);
  }

  /**
   * Lets code holding only a module call the provider method, still guarded against null.
   */
  public static Task proxyProvidesLoadUserContextTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadUserContextTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
