/*
 * Provides the Task from TaskProviderModule.providesLevelZeroUnitTargetsTask to a Dagger graph.
 * One factory holds one module, and every get call is a checked delegation to it.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // The module is consulted on each call with no caching here. A null result throws
    // NullPointerException instead of reaching the graph.
    return Preconditions.checkNotNull(module.providesLevelZeroUnitTargetsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroUnitTargetsTaskFactory(module);
  }

  /**
   * Calls the provider method on the passed module without creating a factory, keeping the
   * non-null guarantee.
   */
  public static Task proxyProvidesLevelZeroUnitTargetsTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroUnitTargetsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
