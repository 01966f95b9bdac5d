/*
 * Turns TaskProviderModule.providesGetWeeklyResetInfoTask into a Dagger Factory of Task, reachable
 * through create and get() or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetWeeklyResetInfoTaskFactory implements Factory<Task> {
  /**
   * Set by the constructor and never reassigned.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetWeeklyResetInfoTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates each time without keeping the result; a null Task throws NullPointerException
    // rather than being returned.
    return Preconditions.checkNotNull(module.providesGetWeeklyResetInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetWeeklyResetInfoTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetWeeklyResetInfoTaskFactory(module);
  }

  public static Task proxyProvidesGetWeeklyResetInfoTask(TaskProviderModule instance) {
    // Direct call on an explicit module with the identical null guard.
    return Preconditions.checkNotNull(instance.providesGetWeeklyResetInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
