/*
 * Turns TaskProviderModule.providesSubmitEnrollTask() into a Factory of Task for dependency
 * injection; the factory keeps one module, while the static proxy works on any module passed to
 * it, and both reject null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSubmitEnrollTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSubmitEnrollTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Each call invokes the module method again and stores nothing; null makes it throw
   * NullPointerException with the message below.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesSubmitEnrollTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSubmitEnrollTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSubmitEnrollTaskFactory(module);
  }

  public static Task proxyProvidesSubmitEnrollTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSubmitEnrollTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
