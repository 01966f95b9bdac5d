/*
 * Bridges TaskProviderModule.providesSetCommonTagTask to a Dagger graph as a Factory of Task. Each
 * get is forwarded to the bound module, and a null result throws.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSetCommonTagTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSetCommonTagTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module runs anew on every call, and a null Task is stopped by Preconditions with
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesSetCommonTagTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSetCommonTagTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSetCommonTagTaskFactory(module);
  }

  /**
   * Static call of the same provider method on a supplied module instance, keeping the null check.
   */
  public static Task proxyProvidesSetCommonTagTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSetCommonTagTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
