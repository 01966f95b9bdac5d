/*
 * Serves the Task from TaskProviderModule.providesChangeLanguageTask to Dagger, either via a
 * Factory built by create or the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesChangeLanguageTaskFactory implements Factory<Task> {
  /**
   * Held for the life of the Factory and never reassigned.
   */
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesChangeLanguageTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates each time and stores nothing; a null from the module throws NullPointerException
    // rather than returning.
    return Preconditions.checkNotNull(module.providesChangeLanguageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesChangeLanguageTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesChangeLanguageTaskFactory(module);
  }

  public static Task proxyProvidesChangeLanguageTask(TaskProviderModule instance) {
    // Same delegation and null check without a Factory instance.
    return Preconditions.checkNotNull(instance.providesChangeLanguageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
