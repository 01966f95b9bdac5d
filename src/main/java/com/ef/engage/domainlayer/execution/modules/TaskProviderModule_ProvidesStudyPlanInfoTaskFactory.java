/*
 * Hands the Task built by TaskProviderModule.providesStudyPlanInfoTask() to dependency injection,
 * either through get() on a factory bound to one module or through the static proxy that takes the
 * module; both refuse null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesStudyPlanInfoTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesStudyPlanInfoTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here, so each call runs the module method again; a null result throws
   * NullPointerException with the message below.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesStudyPlanInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesStudyPlanInfoTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesStudyPlanInfoTaskFactory(module);
  }

  public static Task proxyProvidesStudyPlanInfoTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
