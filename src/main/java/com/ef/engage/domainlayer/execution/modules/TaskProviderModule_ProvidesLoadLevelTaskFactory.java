/*
 * Exposes TaskProviderModule.providesLoadLevelTask as a Dagger Factory of Task. Each get delegates
 * to the stored module and refuses a null result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLoadLevelTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLoadLevelTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No Task is cached, so the module runs per call, and null becomes a NullPointerException
    // carrying the message.
    return Preconditions.checkNotNull(module.providesLoadLevelTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLoadLevelTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLoadLevelTaskFactory(module);
  }

  /**
   * Static entry to the same module method for a caller-held instance, with null still rejected.
   */
  public static Task proxyProvidesLoadLevelTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadLevelTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
