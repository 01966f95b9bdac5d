/*
 * Hands Dagger the Task built by TaskProviderModule.providesLevelZeroLoadEvaluationsTask and wraps
 * the call in a null check. The module is bound at construction, and get delegates to it on
 * demand.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory implements Factory<Task> {
  /**
   * Set once in the constructor without a null check, so a null module only fails later, when get
   * dereferences it.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Each call asks the module for a fresh result and keeps none, and null makes Preconditions
    // throw NullPointerException.
    return Preconditions.checkNotNull(module.providesLevelZeroLoadEvaluationsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroLoadEvaluationsTaskFactory(module);
  }

  public static Task proxyProvidesLevelZeroLoadEvaluationsTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroLoadEvaluationsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
