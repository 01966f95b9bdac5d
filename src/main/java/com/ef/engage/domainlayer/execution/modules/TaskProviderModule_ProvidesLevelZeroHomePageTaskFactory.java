/*
 * Presents TaskProviderModule.providesLevelZeroHomePageTask as a Dagger Factory of Task, reached
 * through create and get() or directly by the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No caching: every get() asks the module again, and a null Task throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.providesLevelZeroHomePageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroHomePageTaskFactory(module);
  }

  public static Task proxyProvidesLevelZeroHomePageTask(TaskProviderModule instance) {
    // Static path to the same guarded call, needing no Factory instance.
    return Preconditions.checkNotNull(instance.providesLevelZeroHomePageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
