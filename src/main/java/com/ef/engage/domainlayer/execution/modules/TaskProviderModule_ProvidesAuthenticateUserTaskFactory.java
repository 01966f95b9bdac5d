/*
 * Turns TaskProviderModule.providesAuthenticateUserTask into a Dagger Factory of Task; the
 * instance path goes through create and get(), the direct path through the static proxy.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesAuthenticateUserTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesAuthenticateUserTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Delegates to the held module on every call without storing the result; if the module yields
    // null, checkNotNull throws NullPointerException.
    return Preconditions.checkNotNull(module.providesAuthenticateUserTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesAuthenticateUserTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesAuthenticateUserTaskFactory(module);
  }

  public static Task proxyProvidesAuthenticateUserTask(TaskProviderModule instance) {
    // Skips the Factory and calls the given module directly, still refusing null.
    return Preconditions.checkNotNull(instance.providesAuthenticateUserTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
