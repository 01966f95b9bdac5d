/*
 * Exposes TaskProviderModule.providesGetStaticBadgeInfoListTask as a Dagger Factory of Task,
 * served by an instance built with create or by the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Calls the module on every get() and caches nothing; a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(module.providesGetStaticBadgeInfoListTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetStaticBadgeInfoListTaskFactory(module);
  }

  public static Task proxyProvidesGetStaticBadgeInfoListTask(TaskProviderModule instance) {
    // Static route to the same guarded call, needing only a module instance.
    return Preconditions.checkNotNull(instance.providesGetStaticBadgeInfoListTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
