/*
 * Routes TaskProviderModule.providesGeneratePasswordTokenTask into Dagger as a Task Factory,
 * usable through an instance built by create or via the static proxy call.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGeneratePasswordTokenTaskFactory implements Factory<Task> {
  /**
   * The module each get() calls into; fixed at construction and not replaced.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGeneratePasswordTokenTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No caching: every call reaches the module, and a null Task throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.providesGeneratePasswordTokenTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGeneratePasswordTokenTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGeneratePasswordTokenTaskFactory(module);
  }

  public static Task proxyProvidesGeneratePasswordTokenTask(TaskProviderModule instance) {
    // Calls the given module directly, with the same guard.
    return Preconditions.checkNotNull(instance.providesGeneratePasswordTokenTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
