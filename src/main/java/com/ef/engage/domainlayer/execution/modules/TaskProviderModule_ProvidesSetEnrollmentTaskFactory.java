/*
 * Hands Dagger the Task built by TaskProviderModule.providesSetEnrollmentTask. The module stored
 * at creation serves every get, and a null return is converted into an exception.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSetEnrollmentTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSetEnrollmentTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Each call re-queries the module without keeping a result, and null leads to
    // NullPointerException with the message.
    return Preconditions.checkNotNull(module.providesSetEnrollmentTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSetEnrollmentTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSetEnrollmentTaskFactory(module);
  }

  /**
   * Runs the provider method against a given module without a factory, still refusing null.
   */
  public static Task proxyProvidesSetEnrollmentTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSetEnrollmentTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
