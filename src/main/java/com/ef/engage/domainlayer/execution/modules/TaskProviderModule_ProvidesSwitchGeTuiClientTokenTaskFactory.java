/*
 * Supplies the Task returned by TaskProviderModule.providesSwitchGeTuiClientTokenTask(), through a
 * factory tied to one module or a static call on any module.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * Asks the module again on every call and keeps nothing; a null result throws
   * NullPointerException with the message below.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesSwitchGeTuiClientTokenTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSwitchGeTuiClientTokenTaskFactory(module);
  }

  /**
   * Static form of get() for code that already holds the module.
   */
  public static Task proxyProvidesSwitchGeTuiClientTokenTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSwitchGeTuiClientTokenTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
