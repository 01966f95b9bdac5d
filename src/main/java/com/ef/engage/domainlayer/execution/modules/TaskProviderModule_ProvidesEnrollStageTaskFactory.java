/*
 * Adapts TaskProviderModule.providesEnrollStageTask to Dagger's Factory of Task, via create and
 * get() or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesEnrollStageTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesEnrollStageTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No stored result: the module is called each time, and null throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.providesEnrollStageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesEnrollStageTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesEnrollStageTaskFactory(module);
  }

  public static Task proxyProvidesEnrollStageTask(TaskProviderModule instance) {
    // Direct, static call on the given module with the same null guard.
    return Preconditions.checkNotNull(instance.providesEnrollStageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
