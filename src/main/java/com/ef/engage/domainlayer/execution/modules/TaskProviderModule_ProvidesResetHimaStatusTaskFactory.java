/*
 * Wraps TaskProviderModule.providesResetHimaStatusTask as a Dagger Factory of Task. The module
 * kept at construction builds the Task for each get, and null results throw.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesResetHimaStatusTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesResetHimaStatusTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Each invocation goes back to the module with no stored result, and a null return becomes
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesResetHimaStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesResetHimaStatusTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesResetHimaStatusTaskFactory(module);
  }

  /**
   * Static path to the provider method for a caller-held module, with identical null handling.
   */
  public static Task proxyProvidesResetHimaStatusTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesResetHimaStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
