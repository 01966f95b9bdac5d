/*
 * Provides the Task from TaskProviderModule.providesStudyPlanRankingTask() through a factory bound
 * to a single module, or through a static call on a given module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesStudyPlanRankingTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesStudyPlanRankingTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesStudyPlanRankingTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesStudyPlanRankingTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesStudyPlanRankingTaskFactory(module);
  }

  /**
   * Same check as get(), without building a factory.
   */
  public static Task proxyProvidesStudyPlanRankingTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanRankingTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
