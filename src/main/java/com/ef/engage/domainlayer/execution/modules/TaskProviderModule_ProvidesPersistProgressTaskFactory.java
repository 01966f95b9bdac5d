/*
 * Bridges TaskProviderModule.providesPersistProgressTask to Dagger as a Factory of Task. The
 * factory holds its module and forwards each get to it, converting a null result into an
 * exception.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesPersistProgressTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesPersistProgressTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Every call reaches the module again because no Task is kept here, and null raises
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesPersistProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesPersistProgressTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesPersistProgressTaskFactory(module);
  }

  /**
   * Direct static invocation of the provider method on the passed module, keeping the non-null
   * check.
   */
  public static Task proxyProvidesPersistProgressTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesPersistProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
