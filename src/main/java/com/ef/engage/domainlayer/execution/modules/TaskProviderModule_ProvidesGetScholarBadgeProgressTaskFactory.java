/*
 * Bridges TaskProviderModule.providesGetScholarBadgeProgressTask into Dagger as a Factory of Task,
 * reachable through create and get() or the static proxy method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory implements Factory<Task> {
  /**
   * The module behind every get(), assigned once at construction.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Asks the module each time, keeping no result; a null return throws NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(module.providesGetScholarBadgeProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetScholarBadgeProgressTaskFactory(module);
  }

  public static Task proxyProvidesGetScholarBadgeProgressTask(TaskProviderModule instance) {
    // Same null-checked call with the module given explicitly.
    return Preconditions.checkNotNull(instance.providesGetScholarBadgeProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
