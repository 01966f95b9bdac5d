/*
 * Wraps TaskProviderModule.providesStudyPlanProgress() so injection can ask for its Task: get()
 * uses the module fixed at construction, and the static proxy uses whatever module it is handed.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesStudyPlanProgressFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesStudyPlanProgressFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * No caching: the module method runs on each call, and a null result raises NullPointerException
   * with the message below.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesStudyPlanProgress(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesStudyPlanProgressFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesStudyPlanProgressFactory(module);
  }

  public static Task proxyProvidesStudyPlanProgress(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyPlanProgress(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
