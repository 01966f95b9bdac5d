/*
 * Wraps TaskProviderModule.providesLoadTestResultTask so a Dagger graph can request a Task through
 * get. The module bound by create answers each request, and null is turned into an exception.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLoadTestResultTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLoadTestResultTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The provider method runs afresh on every call, and a null return makes Preconditions throw
    // NullPointerException.
    return Preconditions.checkNotNull(module.providesLoadTestResultTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLoadTestResultTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLoadTestResultTaskFactory(module);
  }

  /**
   * Calls the module method directly on a given instance, with the same non-null enforcement.
   */
  public static Task proxyProvidesLoadTestResultTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLoadTestResultTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
