/*
 * Serves the Task of TaskProviderModule.providesSubmitStudyPlanTask() to injection, through a
 * factory that holds one module or a static method taking the module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSubmitStudyPlanTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSubmitStudyPlanTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * No result is kept; each call runs the module method, and a null task throws
   * NullPointerException with this message.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesSubmitStudyPlanTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSubmitStudyPlanTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSubmitStudyPlanTaskFactory(module);
  }

  /**
   * Lets a caller with a module skip the factory; the null rule stays.
   */
  public static Task proxyProvidesSubmitStudyPlanTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSubmitStudyPlanTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
