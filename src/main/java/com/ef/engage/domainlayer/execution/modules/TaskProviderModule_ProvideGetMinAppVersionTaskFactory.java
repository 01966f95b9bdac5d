/*
 * Exposes TaskProviderModule.provideGetMinAppVersionTask to Dagger as a Factory of Task, either as
 * an instance built by create or through the static proxy call.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvideGetMinAppVersionTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvideGetMinAppVersionTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Nothing is cached here: each get() asks the module again, and a null result throws
    // NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(module.provideGetMinAppVersionTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvideGetMinAppVersionTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvideGetMinAppVersionTaskFactory(module);
  }

  public static Task proxyProvideGetMinAppVersionTask(TaskProviderModule instance) {
    // Same null check, but on a module passed in, so no Factory object is needed.
    return Preconditions.checkNotNull(instance.provideGetMinAppVersionTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
