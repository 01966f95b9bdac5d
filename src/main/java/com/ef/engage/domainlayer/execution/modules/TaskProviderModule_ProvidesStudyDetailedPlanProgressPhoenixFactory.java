/*
 * Supplies the Task from TaskProviderModule.providesStudyDetailedPlanProgressPhoenix to a Dagger
 * graph. The factory binds a module at creation, forwards every get to it, and converts a null
 * result into an exception rather than returning it.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // Nothing is stored between calls, so each get runs the module method again, and null makes
    // Preconditions throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesStudyDetailedPlanProgressPhoenix(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesStudyDetailedPlanProgressPhoenixFactory(module);
  }

  /**
   * Lets a caller holding only a module reach the provider method, with identical null
   * enforcement.
   */
  public static Task proxyProvidesStudyDetailedPlanProgressPhoenix(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesStudyDetailedPlanProgressPhoenix(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
