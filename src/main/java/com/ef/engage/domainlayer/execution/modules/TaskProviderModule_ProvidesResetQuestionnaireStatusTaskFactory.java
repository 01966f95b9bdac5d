/*
 * Provides Dagger with the Task from TaskProviderModule.providesResetQuestionnaireStatusTask. The
 * factory binds one module and delegates every get to it, refusing to hand back null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesResetQuestionnaireStatusTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesResetQuestionnaireStatusTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  @Override
  public Task get() {
    // No caching happens here, so the module is called per request. A null Task makes
    // Preconditions throw NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesResetQuestionnaireStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesResetQuestionnaireStatusTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesResetQuestionnaireStatusTaskFactory(module);
  }

  /**
   * Calls the same provider method on the given module directly, skipping the factory but not the
   * null check.
   */
  public static Task proxyProvidesResetQuestionnaireStatusTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesResetQuestionnaireStatusTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
