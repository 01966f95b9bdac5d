/*
 * Lets a Dagger graph obtain the Task from TaskProviderModule.providesLevelZeroSetEvaluationTask.
 * The factory keeps its module, forwards each get to it, and throws instead of passing on null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroSetEvaluationTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroSetEvaluationTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Calls through to the module every time rather than reusing an earlier Task, and null
    // triggers NullPointerException with the quoted message.
    return Preconditions.checkNotNull(module.providesLevelZeroSetEvaluationTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroSetEvaluationTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroSetEvaluationTaskFactory(module);
  }

  /**
   * Invokes the provider method on the given module directly, with the same null rejection as get.
   */
  public static Task proxyProvidesLevelZeroSetEvaluationTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroSetEvaluationTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
