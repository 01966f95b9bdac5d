/*
 * Feeds a Dagger graph the Task from TaskProviderModule.providesLoadProgressTask. The factory
 * remembers its module and forwards every get call there after checking the result is not null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLoadProgressTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLoadProgressTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Goes to the module on each call without storing the outcome. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesLoadProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLoadProgressTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLoadProgressTaskFactory(module);
  }

  /**
   * Same checked delegation as get, aimed at the instance passed in rather than the field.
   */
  public static Task proxyProvidesLoadProgressTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
