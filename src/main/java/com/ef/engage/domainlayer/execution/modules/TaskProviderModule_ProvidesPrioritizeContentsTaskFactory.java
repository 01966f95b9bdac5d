/*
 * Supplies the Task from TaskProviderModule.providesPrioritizeContentsTask to a Dagger graph. The
 * stored module is consulted on every get, and a null result is never passed through.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesPrioritizeContentsTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesPrioritizeContentsTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module runs on each call rather than once, and null causes Preconditions to throw
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesPrioritizeContentsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesPrioritizeContentsTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesPrioritizeContentsTaskFactory(module);
  }

  /**
   * Same checked call as get, made on the instance handed in instead of the stored field.
   */
  public static Task proxyProvidesPrioritizeContentsTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesPrioritizeContentsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
