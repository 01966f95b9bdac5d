/*
 * Makes TaskProviderModule.providesCheckPasswordTokenTask available to Dagger as a Task Factory,
 * used through create and get() or through the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesCheckPasswordTokenTaskFactory implements Factory<Task> {
  /**
   * The only state: the module whose method get() calls, fixed at construction.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesCheckPasswordTokenTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Calls the module afresh each time and never caches; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesCheckPasswordTokenTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesCheckPasswordTokenTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesCheckPasswordTokenTaskFactory(module);
  }

  public static Task proxyProvidesCheckPasswordTokenTask(TaskProviderModule instance) {
    // Same guarded call against a given module instance.
    return Preconditions.checkNotNull(instance.providesCheckPasswordTokenTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
