/*
 * Lets Dagger draw a Task from TaskProviderModule.providesDailyCheckInTask, using either a Factory
 * instance built by create or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesDailyCheckInTaskFactory implements Factory<Task> {
  /**
   * Module captured once by the constructor and used by each get().
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesDailyCheckInTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Asks the module each time and caches nothing; null becomes NullPointerException rather than
    // a returned value.
    return Preconditions.checkNotNull(module.providesDailyCheckInTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesDailyCheckInTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesDailyCheckInTaskFactory(module);
  }

  public static Task proxyProvidesDailyCheckInTask(TaskProviderModule instance) {
    // Static form of the same call and null check.
    return Preconditions.checkNotNull(instance.providesDailyCheckInTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
