/*
 * Provides a Dagger graph with the Task from TaskProviderModule.providesSetWeeklyResetInfoTask.
 * The factory keeps one module and delegates each get to it, rejecting a null result.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSetWeeklyResetInfoTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSetWeeklyResetInfoTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No Task is remembered between calls, so the module is asked every time. A null answer makes
    // Preconditions throw NullPointerException.
    return Preconditions.checkNotNull(module.providesSetWeeklyResetInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSetWeeklyResetInfoTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSetWeeklyResetInfoTaskFactory(module);
  }

  /**
   * Calls the same provider method on the passed module instead of the stored field, under the
   * same null check.
   */
  public static Task proxyProvidesSetWeeklyResetInfoTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSetWeeklyResetInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
