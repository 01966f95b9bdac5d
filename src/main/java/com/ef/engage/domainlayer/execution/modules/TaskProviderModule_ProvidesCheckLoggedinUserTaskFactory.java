/*
 * Bridges TaskProviderModule.providesCheckLoggedinUserTask into Dagger as a Factory of Task;
 * create builds the instance used by get(), while the static proxy calls the module directly.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesCheckLoggedinUserTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesCheckLoggedinUserTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module method runs on every get(); its result is not kept, and null throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesCheckLoggedinUserTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesCheckLoggedinUserTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesCheckLoggedinUserTaskFactory(module);
  }

  public static Task proxyProvidesCheckLoggedinUserTask(TaskProviderModule instance) {
    // Direct call on a passed module with the identical null guard.
    return Preconditions.checkNotNull(instance.providesCheckLoggedinUserTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
