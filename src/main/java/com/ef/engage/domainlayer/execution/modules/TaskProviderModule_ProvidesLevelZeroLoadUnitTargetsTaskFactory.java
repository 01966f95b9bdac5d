/*
 * Exposes TaskProviderModule.providesLevelZeroLoadUnitTargetsTask to a Dagger graph as a Factory
 * of Task. The module passed to create or the constructor is kept, and each get call is forwarded
 * to it under a non-null check.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Nothing is stored between calls, so each get reaches the module again. A null return becomes
    // a NullPointerException.
    return Preconditions.checkNotNull(module.providesLevelZeroLoadUnitTargetsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesLevelZeroLoadUnitTargetsTaskFactory(module);
  }

  /**
   * Same call and check as get, made on a caller-supplied module instance instead of the stored
   * field.
   */
  public static Task proxyProvidesLevelZeroLoadUnitTargetsTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesLevelZeroLoadUnitTargetsTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
