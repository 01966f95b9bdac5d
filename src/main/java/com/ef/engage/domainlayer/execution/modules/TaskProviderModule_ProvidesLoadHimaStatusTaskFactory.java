/*
 * Bridges TaskProviderModule.providesLoadHimaStatusTask to a Dagger graph as a Factory of Task.
 * The module given to create is kept and asked for the Task on each get, with null rejected.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLoadHimaStatusTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLoadHimaStatusTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module is called again on each request, and a null return throws NullPointerException.
    return Preconditions.checkNotNull(module.providesLoadHimaStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLoadHimaStatusTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLoadHimaStatusTaskFactory(module);
  }

  /**
   * Runs the same provider method on a supplied module, bypassing the factory but not the null
   * check.
   */
  public static Task proxyProvidesLoadHimaStatusTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadHimaStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
