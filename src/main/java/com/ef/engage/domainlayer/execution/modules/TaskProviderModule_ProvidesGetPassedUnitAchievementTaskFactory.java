/*
 * Presents TaskProviderModule.providesGetPassedUnitAchievementTask to Dagger as a Factory of Task,
 * with create and get() for instance callers and a static proxy for direct ones.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetPassedUnitAchievementTaskFactory implements Factory<Task> {
  /**
   * Module reference fixed by the constructor and read on each get().
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetPassedUnitAchievementTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No caching: the module runs on every request, and null makes checkNotNull throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesGetPassedUnitAchievementTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetPassedUnitAchievementTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetPassedUnitAchievementTaskFactory(module);
  }

  public static Task proxyProvidesGetPassedUnitAchievementTask(TaskProviderModule instance) {
    // Same call and null guard against an explicit module instance.
    return Preconditions.checkNotNull(instance.providesGetPassedUnitAchievementTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
