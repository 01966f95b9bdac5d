/*
 * Adapts TaskProviderModule.providesBindPhoneTask to Dagger's Factory interface, so one module
 * method backs both get() and the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesBindPhoneTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesBindPhoneTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No caching: the module is consulted on each get(), and a null Task throws
    // NullPointerException with the message here.
    return Preconditions.checkNotNull(module.providesBindPhoneTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesBindPhoneTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesBindPhoneTaskFactory(module);
  }

  public static Task proxyProvidesBindPhoneTask(TaskProviderModule instance) {
    // The static twin of get(), run against a caller-supplied module.
    return Preconditions.checkNotNull(instance.providesBindPhoneTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
