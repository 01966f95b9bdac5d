/*
 * Lets Dagger obtain a Task from TaskProviderModule.providesGetProverbTask, through a Factory from
 * create or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetProverbTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetProverbTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates on each get() and stores nothing; a null Task throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.providesGetProverbTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetProverbTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetProverbTaskFactory(module);
  }

  public static Task proxyProvidesGetProverbTask(TaskProviderModule instance) {
    // Static equivalent of get() on a passed module.
    return Preconditions.checkNotNull(instance.providesGetProverbTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
