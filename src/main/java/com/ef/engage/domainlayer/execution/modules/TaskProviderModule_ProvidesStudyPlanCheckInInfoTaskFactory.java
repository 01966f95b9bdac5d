/*
 * Adapts TaskProviderModule.providesStudyPlanCheckInInfoTask into a Dagger Factory of Task. The
 * module stored by create or the constructor serves each get, and a null result throws instead of
 * reaching the graph.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesStudyPlanCheckInInfoTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesStudyPlanCheckInInfoTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module is consulted afresh on each call and no result is kept, and null raises
    // NullPointerException carrying the quoted text.
    return Preconditions.checkNotNull(module.providesStudyPlanCheckInInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesStudyPlanCheckInInfoTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesStudyPlanCheckInInfoTaskFactory(module);
  }

  /**
   * Runs the same provider method on a caller-supplied module without a factory, guarded by the
   * same null check.
   */
  public static Task proxyProvidesStudyPlanCheckInInfoTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanCheckInInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
