/*
 * Adapts TaskProviderModule.providesLevelZeroSetGoalTask into a Dagger Factory of Task.
 * Construction stores the module, and get forwards to it and fails fast on null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroSetGoalTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroSetGoalTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Asks the module anew per call, and if it yields null, Preconditions throws
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesLevelZeroSetGoalTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroSetGoalTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroSetGoalTaskFactory(module);
  }

  /**
   * Static shortcut that runs the same module method on a supplied instance. Null is refused the
   * same way.
   */
  public static Task proxyProvidesLevelZeroSetGoalTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroSetGoalTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
