/*
 * Wraps TaskProviderModule.providesLevelZeroLoadHomePageTask as a Dagger Factory of Task. The
 * create method binds a module instance, and get later forwards to it and turns a null answer into
 * an exception.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates on every invocation with no memoising, and a null Task from the module raises
    // NullPointerException carrying the message text.
    return Preconditions.checkNotNull(module.providesLevelZeroLoadHomePageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroLoadHomePageTaskFactory(module);
  }

  /**
   * Static route to the same provider method for code that holds a module but not a factory. A
   * null result is still rejected.
   */
  public static Task proxyProvidesLevelZeroLoadHomePageTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroLoadHomePageTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
