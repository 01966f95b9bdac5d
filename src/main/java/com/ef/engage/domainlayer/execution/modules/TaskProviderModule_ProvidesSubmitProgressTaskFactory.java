/*
 * Supplies the Task built by TaskProviderModule.providesSubmitProgressTask(), either from a
 * factory made by create() around one module or from the static proxy given a module; neither
 * accepts null.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProviderModule_ProvidesSubmitProgressTaskFactory implements Factory<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule_ProvidesSubmitProgressTaskFactory(TaskProviderModule module) {
    this.module = module;
  }

  /**
   * The module is asked anew on each call, so this class never reuses a task; a null reply throws
   * NullPointerException.
   */
  @Override
  public Task get() {
    return Preconditions.checkNotNull(module.providesSubmitProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskProviderModule_ProvidesSubmitProgressTaskFactory create(TaskProviderModule module) {
    return new TaskProviderModule_ProvidesSubmitProgressTaskFactory(module);
  }

  public static Task proxyProvidesSubmitProgressTask(TaskProviderModule instance) {
    return Preconditions.checkNotNull(instance.providesSubmitProgressTask(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
