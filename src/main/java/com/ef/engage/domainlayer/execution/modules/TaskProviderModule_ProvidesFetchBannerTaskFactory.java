/*
 * Feeds Dagger the Task from TaskProviderModule.providesFetchBannerTask, through a Factory from
 * create or the static proxy method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesFetchBannerTaskFactory implements Factory<Task> {
  /**
   * Set once and read by every get().
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesFetchBannerTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates on each call without caching; a null return throws NullPointerException.
    return Preconditions.checkNotNull(module.providesFetchBannerTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesFetchBannerTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesFetchBannerTaskFactory(module);
  }

  public static Task proxyProvidesFetchBannerTask(TaskProviderModule instance) {
    // Static counterpart of get(), applied to a caller-supplied module.
    return Preconditions.checkNotNull(instance.providesFetchBannerTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
