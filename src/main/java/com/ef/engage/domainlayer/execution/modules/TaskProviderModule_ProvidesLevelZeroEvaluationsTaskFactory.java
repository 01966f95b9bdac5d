/*
 * Lets Dagger draw a Task from TaskProviderModule.providesLevelZeroEvaluationsTask, through an
 * instance built by create or via the static proxy call.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates on each call and stores nothing; if the module returns null, NullPointerException
    // is thrown with the message here.
    return Preconditions.checkNotNull(module.providesLevelZeroEvaluationsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroEvaluationsTaskFactory(module);
  }

  public static Task proxyProvidesLevelZeroEvaluationsTask(TaskProviderModule instance) {
    // Same null-checked call against a module the caller passes in.
    return Preconditions.checkNotNull(instance.providesLevelZeroEvaluationsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
