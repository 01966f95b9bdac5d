/*
 * Gives Dagger a Factory of Task backed by TaskProviderModule.providesGetAllBadgesTask, reached
 * via create and get() or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetAllBadgesTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetAllBadgesTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module is consulted anew on each get() with nothing stored; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesGetAllBadgesTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetAllBadgesTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetAllBadgesTaskFactory(module);
  }

  public static Task proxyProvidesGetAllBadgesTask(TaskProviderModule instance) {
    // Static form taking the module explicitly, same null check.
    return Preconditions.checkNotNull(instance.providesGetAllBadgesTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
