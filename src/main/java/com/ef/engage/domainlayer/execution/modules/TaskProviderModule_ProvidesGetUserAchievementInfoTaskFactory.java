/*
 * Hands Dagger the Task built by TaskProviderModule.providesGetUserAchievementInfoTask, via a
 * Factory instance from create or the static proxy call.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesGetUserAchievementInfoTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesGetUserAchievementInfoTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module is called again on every get() with nothing stored; should it return null,
    // NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(module.providesGetUserAchievementInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesGetUserAchievementInfoTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesGetUserAchievementInfoTaskFactory(module);
  }

  public static Task proxyProvidesGetUserAchievementInfoTask(TaskProviderModule instance) {
    // Static form of the same null-checked call.
    return Preconditions.checkNotNull(instance.providesGetUserAchievementInfoTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
