/*
 * Wraps TaskProviderModule.provideGetResetPasswordTask so Dagger can obtain a Task from it,
 * through a Factory instance from create or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvideGetResetPasswordTaskFactory implements Factory<Task> {
  /**
   * The single module every get() delegates to; it is set once in the constructor.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvideGetResetPasswordTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Each call reaches the module anew; a null return throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(module.provideGetResetPasswordTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvideGetResetPasswordTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvideGetResetPasswordTaskFactory(module);
  }

  public static Task proxyProvideGetResetPasswordTask(TaskProviderModule instance) {
    // Static route for callers that hold a module but no Factory, with the same null check.
    return Preconditions.checkNotNull(instance.provideGetResetPasswordTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
