/*
 * Supplies a Task to a Dagger graph by forwarding each request to
 * TaskProviderModule.providesLevelZeroLoadCenterClassProgressTask and refusing a null result. The
 * graph builds one instance through create and calls get whenever it needs the Task.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module method runs again on every call because nothing is cached here, and a null return
    // throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.providesLevelZeroLoadCenterClassProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroLoadCenterClassProgressTaskFactory(module);
  }

  /**
   * Skips the factory object and calls the same module method on the given instance, with the same
   * null check.
   */
  public static Task proxyProvidesLevelZeroLoadCenterClassProgressTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroLoadCenterClassProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
