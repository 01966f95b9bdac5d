/*
 * Exposes TaskProviderModule.providesStudyPlanOverall() as a Factory of Task: create() binds a
 * factory to one module, and proxyProvidesStudyPlanOverall() calls a given module directly; both
 * paths reject a null task.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesStudyPlanOverallFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesStudyPlanOverallFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Every call reaches the module again, so whether callers share a task rests with the module
   * method; null ends in NullPointerException.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesStudyPlanOverall(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesStudyPlanOverallFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesStudyPlanOverallFactory(module);
  }

  public static Task proxyProvidesStudyPlanOverall(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanOverall(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
