/*
 * Exposes TaskProviderModule.providesLevelZeroCenterClassProgressTask to Dagger as a Factory of
 * Task, with create and get() serving instance callers and the static proxy serving direct ones.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory implements Factory<Task> {
  /**
   * The module each get() delegates to; set once at construction.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Calls the module on every request and keeps nothing; a null result makes checkNotNull throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesLevelZeroCenterClassProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroCenterClassProgressTaskFactory(module);
  }

  public static Task proxyProvidesLevelZeroCenterClassProgressTask(TaskProviderModule instance) {
    // Static form taking the module explicitly, same null check.
    return Preconditions.checkNotNull(instance.providesLevelZeroCenterClassProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
