/*
 * Wraps TaskProviderModule.providesLegalPageTask as a Dagger Factory of Task, usable via create
 * and get() or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLegalPageTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLegalPageTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No stored result: the module runs on every call, and a null Task throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.providesLegalPageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLegalPageTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLegalPageTaskFactory(module);
  }

  public static Task proxyProvidesLegalPageTask(TaskProviderModule instance) {
    // Same guarded delegation on a caller-supplied module.
    return Preconditions.checkNotNull(instance.providesLegalPageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
