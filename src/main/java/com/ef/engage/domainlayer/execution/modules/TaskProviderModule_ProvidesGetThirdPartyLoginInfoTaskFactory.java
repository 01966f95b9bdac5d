/*
 * Adapts TaskProviderModule.providesGetThirdPartyLoginInfoTask to Dagger's Factory of Task, used
 * through create and get() or directly through the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory implements Factory<Task> {
  /**
   * Held for the Factory's lifetime; every get() delegates here.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No caching: each call reaches the module, and a null Task throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.providesGetThirdPartyLoginInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetThirdPartyLoginInfoTaskFactory(module);
  }

  public static Task proxyProvidesGetThirdPartyLoginInfoTask(TaskProviderModule instance) {
    // Same guarded delegation on a module passed by the caller.
    return Preconditions.checkNotNull(instance.providesGetThirdPartyLoginInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
