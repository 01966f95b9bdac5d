/*
 * Wraps TaskProviderModule.providesSetPasswordTask as a Dagger Factory of Task. The bound module
 * produces the Task on each get, and null is never passed on.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSetPasswordTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSetPasswordTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module method runs on each invocation, and a null result throws NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(module.providesSetPasswordTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSetPasswordTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSetPasswordTaskFactory(module);
  }

  /**
   * Direct static access to the provider method for a caller-held module, with the same null
   * handling.
   */
  public static Task proxyProvidesSetPasswordTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSetPasswordTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
