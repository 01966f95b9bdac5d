/*
 * Exposes the Task of TaskProviderModule.providesSyncProgressTask() to dependency injection, by
 * get() on a factory holding one module or by a static proxy given a module, and refuses null
 * either way.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSyncProgressTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSyncProgressTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * The module method runs on every call; no task is stored here, and a null return throws
   * NullPointerException.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesSyncProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSyncProgressTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSyncProgressTaskFactory(module);
  }

  public static Task proxyProvidesSyncProgressTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSyncProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
